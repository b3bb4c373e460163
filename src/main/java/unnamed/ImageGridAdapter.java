/*
 * Backs a grid view of device pictures with two kinds of cell: when showCamera is set, position 0
 * is a camera cell and every picture sits one position later. The pictures are held in
 * selectedItems, and the selection is held separately as a list of paths, so it can be set before
 * or apart from the data. Every cell tap, whether camera or picture, goes to the single
 * OnGridItemClickListener. The adapter never changes the selection on a tap; the host calls
 * toggleItem or setSelectedPaths, and each of these redraws the grid through notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker's grid: an optional camera cell first, then the pictures, each with a
 * selection box when several may be chosen.
 */
public class ImageGridAdapter extends BaseAdapter {

    public interface OnGridItemClickListener {
        /**
         * item is null for the camera cell, and position counts the camera cell when it is shown.
         */
        void onGridItemClick(ImageItem item, int position);
    }

    private final Context context;
    /**
     * Cells are square: the parent width divided by this value, which must be above zero or
     * getView divides by zero.
     */
    private final int columns;
    private boolean showCamera;
    /**
     * When false, the selection boxes are hidden but taps still reach the callback.
     */
    private boolean selectionEnabled = true;
    /** The pictures shown (positions without the camera cell). */
    public ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
    /**
     * Holds paths, not items, and compares them with exact String equality, whereas
     * ImageItem.equals ignores case.
     */
    private final List<String> selectedPaths = new ArrayList<String>();
    private OnGridItemClickListener callback;

    public ImageGridAdapter(Context context, boolean showCamera, int columns) {
        this.context = context;
        this.showCamera = showCamera;
        this.columns = columns;
    }

    public void setData(List<ImageItem> items) {
        // Copies the list, so later changes to the caller's list do not show until setData is
        // called again; null gives an empty grid.
        selectedItems = items == null ? new ArrayList<ImageItem>() : new ArrayList<ImageItem>(items);
        notifyDataSetChanged();
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        // Replaces the whole selection; a null list clears it.
        selectedPaths.clear();
        if (paths != null) {
            selectedPaths.addAll(paths);
        }
        notifyDataSetChanged();
    }

    public void toggleItem(ImageItem item) {
        // remove returns false when the path was not selected, so the same call either unselects
        // or selects.
        if (!selectedPaths.remove(item.path)) {
            selectedPaths.add(item.path);
        }
        notifyDataSetChanged();
    }

    public boolean isSelected(ImageItem item) {
        // A null item counts as unselected.
        return item != null && selectedPaths.contains(item.path);
    }

    public int getSelectedCount() {
        return selectedPaths.size();
    }

    /** Hands a picture to the click callback as if its cell had been tapped. */
    public void performItemClick(ImageItem item) {
        // indexOf uses ImageItem.equals, which matches by path regardless of case; the camera
        // offset is then added back so the callback gets the same position a tap would give.
        // Example: with the camera shown, the picture at index 2 is reported as position 3; a
        // picture not in the grid is ignored.
        int index = selectedItems.indexOf(item);
        if (callback != null && index >= 0) {
            callback.onGridItemClick(item, index + (showCamera ? 1 : 0));
        }
    }

    public void setCameraVisible(boolean visible) {
        // Redraws only when the value actually changes.
        if (showCamera != visible) {
            showCamera = visible;
            notifyDataSetChanged();
        }
    }

    public boolean hasCameraItem() {
        return showCamera;
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setCallback(OnGridItemClickListener callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // Example: 3 pictures with the camera shown give 4 cells.
        return selectedItems.size() + (showCamera ? 1 : 0);
    }

    @Override
    public ImageItem getItem(int position) {
        // Example: with the camera shown, position 0 maps to -1 and returns null, and position 1
        // returns the first picture.
        int i = showCamera ? position - 1 : position;
        return i < 0 || i >= selectedItems.size() ? null : selectedItems.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds, camera and picture, so the grid only recycles a cell into a position of its
        // own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Before the parent is measured its width is 0, so the screen width is used instead; for
        // example, 1080 pixels over 4 columns gives 270-pixel cells.
        int size = parent.getWidth() > 0 ? parent.getWidth() / columns
                : context.getResources().getDisplayMetrics().widthPixels / columns;
        if (getItemViewType(position) == 0) {
            // The instanceof test also guards the reuse, so only a TextView is recycled as the
            // camera cell.
            TextView camera = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            camera.setText("拍摄照片");
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(Color.DKGRAY);
            camera.setTextColor(Color.WHITE);
            camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // Reports a null item with the camera's position, which is 0.
            camera.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onGridItemClick(null, position);
                }
            });
            return camera;
        }
        FrameLayout cell;
        ImageView image;
        CheckBox check;
        if (convertView instanceof FrameLayout) {
            cell = (FrameLayout) convertView;
            // Children are found by index, the image at 0 and the box at 1, matching the order in
            // which they are added when a new cell is built below.
            image = (ImageView) cell.getChildAt(0);
            check = (CheckBox) cell.getChildAt(1);
        } else {
            cell = new FrameLayout(context);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            check = new CheckBox(context);
            // Not clickable, so a tap on the box reaches the cell's listener instead of flipping
            // the box by itself.
            check.setClickable(false);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        // Set on every bind because the cell size is recomputed from the current width on each
        // call.
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        final ImageItem item = getItem(position);
        if (item != null) {
            ImageLoader.load(image, ImageLoader.toSource(item.path));
            check.setVisibility(selectionEnabled ? View.VISIBLE : View.GONE);
            // The checked state comes from the path list on each bind, so a recycled cell never
            // keeps another picture's state.
            check.setChecked(selectedPaths.contains(item.path));
        }
        // Rebound on every call, since a recycled cell moves to a new position and item.
        cell.setOnClickListener(v -> {
            if (callback != null) {
                callback.onGridItemClick(item, position);
            }
        });
        return cell;
    }
}
