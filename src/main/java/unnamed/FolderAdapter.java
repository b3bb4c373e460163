/*
 * Backs a picture-folder list that has one extra leading row. Position 0 is the all-pictures row,
 * and any position p above 0 shows folder p-1. Rows are built in code as a 72dp square cover
 * followed by a label. selectedPosition marks one row, and the list is redrawn only when that
 * position changes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The picture folders list: "all pictures" first, then each folder with its cover and count. */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own copy of the folders, so later edits to the caller's list show only after
     * the next setFolders call.
     */
    private final List<ImageFolder> folders = new ArrayList<ImageFolder>();
    private int selectedPosition;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void setFolders(List<ImageFolder> list) {
        folders.clear();
        // A null list just clears the folders, leaving only the all-pictures row.
        if (list != null) {
            folders.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Counts every folder's items, treating null as zero; folders holding 3 and 5 items give 8.
     */
    private int totalCount() {
        int n = 0;
        for (ImageFolder f : folders) {
            n += f.items == null ? 0 : f.items.size();
        }
        return n;
    }

    @Override
    public int getCount() {
        // Adds one for the all-pictures row, so the count is 1 even with no folders.
        return folders.size() + 1;
    }

    /** Null for the "all pictures" row (position 0). */
    @Override
    public ImageFolder getItem(int position) {
        return position == 0 ? null : folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        ImageView cover;
        TextView label;
        // Reusing a row depends on the layout built below: child 0 is the cover, child 1 the
        // label.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            cover = (ImageView) row.getChildAt(0);
            label = (TextView) row.getChildAt(1);
        } else {
            // Converts 72dp to pixels; at density 2.0 the cover is 144px square.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            label = new TextView(context);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            row.addView(label);
        }
        ImageFolder folder = getItem(position);
        if (folder == null) {
            label.setText("所有图片 (" + totalCount() + ")");
            // The all-pictures row borrows the first folder's cover and leaves the image unchanged
            // when there are no folders.
            ImageFolder first = folders.isEmpty() ? null : folders.get(0);
            if (first != null && first.category != null) {
                ImageLoader.load(cover, ImageLoader.toSource(first.category.path));
            }
        } else {
            label.setText(folder.name + " (" + (folder.items == null ? 0 : folder.items.size()) + ")");
            if (folder.category != null) {
                ImageLoader.load(cover, ImageLoader.toSource(folder.category.path));
            }
        }
        // The selected state is set on every bind, so recycled rows never keep an old highlight.
        row.setSelected(position == selectedPosition);
        return row;
    }
}
