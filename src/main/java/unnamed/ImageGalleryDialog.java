/*
 * Builds its whole view in the constructor: a black full-screen frame holding a ViewPager with one
 * ImageView per entry of images, and an indicator text pinned near the bottom. The pager adapter
 * creates each page on demand and removes it when the page leaves the pager's range. A page-change
 * listener refreshes the indicator through showIndicator and then reports the new position to the
 * listener field. Because init runs inside the constructor and setListener can only be called
 * afterwards, the starting page is never reported to a listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Full-screen image browser: one page per image, the title (if any) and "n/total" below. A tap
 * closes it; a listener hears the page the user moved to.
 */
public class ImageGalleryDialog extends Dialog {

    public interface ImageGalleryDialogListener {
        void onImageSelected(int position);
    }

    public final List<String> images;
    /**
     * Optional; when null or shorter than images, the extra pages get no title, and a null entry
     * skips that page's title.
     */
    public final List<String> titles;
    /**
     * May be negative or past the end; init clamps a negative value to 0 and only moves the pager
     * when the index is in range.
     */
    public final int startIndex;
    public ImageGalleryDialogListener listener;
    /**
     * Created in init and rewritten by showIndicator on every page change.
     */
    public TextView indicator;

    public ImageGalleryDialog(Context context, List<String> images, int startIndex) {
        // Title-less form: passes null titles, so the indicator shows only the counter.
        this(context, images, null, startIndex);
    }

    public ImageGalleryDialog(Context context, List<String> images, List<String> titles, int startIndex) {
        // The fullscreen black theme hides the status bar; the fields are set before init because
        // the adapter and showIndicator read them.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.images = images;
        this.titles = titles;
        this.startIndex = startIndex;
        init(context);
    }

    public void setListener(ImageGalleryDialogListener listener) {
        this.listener = listener;
    }

    public final void init(Context context) {
        // Must come before setContentView below, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Raw pixels, not scaled for screen density.
        lp.bottomMargin = 60;
        root.addView(indicator, lp);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog window over the whole screen so the black frame covers it.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives an empty pager instead of failing.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the test
                // here and destroyItem can cast the key back to a View.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Entries are parsed as URI strings as given, with no path-to-URI conversion such
                // as ImageLoader.toSource performs.
                ImageLoadHelper.setUriImage(imageView, Uri.parse(String.valueOf(images.get(position))));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any tap on a page closes the whole gallery.
                        dismiss();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Keeps only the pages near the current one attached to the pager.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator is updated before the listener runs, so a listener that reads the
                // text sees the new page.
                showIndicator(position);
                if (listener != null) {
                    listener.onImageSelected(position);
                }
            }
        });
        // Example: a startIndex of -3 gives 0; with 5 images, a startIndex of 2 moves to the third
        // page without animation and shows "3/5".
        int index = startIndex < 0 ? 0 : startIndex;
        if (images != null && index < images.size()) {
            pager.setCurrentItem(index, false);
        }
        // Called directly so that the label is set even when the pager starts on page 0 and fires
        // no page event.
        showIndicator(index);
    }

    /**
     * The counter is one-based: position 1 of 4 images reads "2/4", and with the title "Beach" it
     * reads "Beach  2/4", with two spaces. With no images the counter is empty, so only a title,
     * if there is one, is shown.
     */
    public final void showIndicator(int position) {
        int total = images == null ? 0 : images.size();
        String text = total == 0 ? "" : (position + 1) + "/" + total;
        if (titles != null && position >= 0 && position < titles.size() && titles.get(position) != null) {
            text = titles.get(position) + "  " + text;
        }
        indicator.setText(text);
    }
}
