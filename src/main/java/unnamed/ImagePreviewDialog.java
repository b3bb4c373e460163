/*
 * The constructor builds everything: a black frame with a ViewPager over a copy of the pictures, a
 * one-based index label at the top left and a selection box at the top right. The field current
 * follows the page shown and is the picture the box acts on. No selection state is kept here;
 * after each page change and each box click, updateLabels reads the checked state and the selected
 * count from the grid adapter, so the labels mirror the grid.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of pictures of the photo grid, paged sideways from the given position. The
 * box on top selects or unselects the picture shown through the grid's own click handling, so the
 * selection limit and the host's callbacks apply as on the grid.
 */
public class ImagePreviewDialog extends Dialog {

    private final ImageGridAdapter gridAdapter;
    /**
     * Shown only as the denominator of the box label; the limit itself is not checked in this
     * class.
     */
    private final int maxSelectCount;
    /**
     * A copy, so the page count is fixed at construction even if the caller's list changes.
     */
    private final List<ImageItem> images;
    private final TextView indexText;
    private final CheckBox selectBox;
    /**
     * Index of the page shown, kept within the range of the copy.
     */
    private int current;

    public ImagePreviewDialog(Activity activity, int position, ImageGridAdapter gridAdapter, int maxSelectCount,
                              List<ImageItem> images) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.gridAdapter = gridAdapter;
        this.maxSelectCount = maxSelectCount;
        this.images = images == null ? new ArrayList<ImageItem>() : new ArrayList<ImageItem>(images);
        // Clamps into range. Example: position 7 with 5 pictures gives 4 and -2 gives 0; an empty
        // list gives min(7, -1) = -1, which is raised to 0.
        this.current = Math.max(0, Math.min(position, this.images.size() - 1));

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PreviewAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indexText = new TextView(activity);
        indexText.setTextColor(Color.WHITE);
        // Raw pixels on every side.
        indexText.setPadding(24, 24, 24, 24);
        root.addView(indexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        selectBox = new CheckBox(activity);
        selectBox.setTextColor(Color.WHITE);
        root.addView(selectBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the empty list, where current is 0 but there is no picture; with a null
                // grid adapter the click only refreshes the labels.
                if (current < ImagePreviewDialog.this.images.size() && ImagePreviewDialog.this.gridAdapter != null) {
                    // The grid's callback decides whether the picture is added or removed; this
                    // dialog only passes the click on.
                    ImagePreviewDialog.this.gridAdapter.performItemClick(ImagePreviewDialog.this.images.get(current));
                }
                // The CheckBox has already flipped itself on the click; this resets it from the
                // adapter, so a click the callback did not act on leaves the box as it was.
                updateLabels();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored before the refresh so that updateLabels reads the new page.
                current = position;
                updateLabels();
            }
        });
        // Without animation, so the dialog opens directly on the requested picture.
        pager.setCurrentItem(current, false);
        // Fills the labels even when no page event fires, as at position 0.
        updateLabels();
    }

    private void updateLabels() {
        // Example: the third of 9 pictures reads "3/9".
        indexText.setText(images.isEmpty() ? "" : (current + 1) + "/" + images.size());
        boolean selected = gridAdapter != null && !images.isEmpty() && gridAdapter.isSelected(images.get(current));
        selectBox.setChecked(selected);
        // Example: 2 pictures chosen with a limit of 9 reads "2/9".
        selectBox.setText(gridAdapter == null ? "" : gridAdapter.getSelectedCount() + "/" + maxSelectCount);
        // Hidden when there is nothing to select.
        selectBox.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Pages are built on demand and dropped by the pager; each page's view is its own key.
     */
    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Device paths are turned into file URIs through toSource before loading.
            ImageLoader.load(imageView, ImageLoader.toSource(images.get(position).path));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap on a picture closes the preview.
                    dismiss();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
