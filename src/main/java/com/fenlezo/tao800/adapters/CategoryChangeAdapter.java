/*
 * Binds Category names into a grid of four columns and draws the divider lines between cells. The
 * right divider is hidden for each cell in the fourth column. The bottom divider of the last row
 * is hidden only after initShowMoreCategoryButton(false) has been called.
 */
package com.fenlezo.tao800.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.Category;

public class CategoryChangeAdapter extends AbstractListAdapter<Category> {

    /**
     * True by default, so every cell keeps its bottom line until the flag is turned off.
     */
    private boolean isShowLastLineBottomLine = true;

    public CategoryChangeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.category_change_grid_item, null);
            holder.mItemTv = (TextView) convertView
                    .findViewById(R.id.category_change_grid_item_name);
            holder.mItemBottomLine = (TextView) convertView
                    .findViewById(R.id.category_change_grid_item_bottom_line);
            holder.mItemRightLine = (TextView) convertView
                    .findViewById(R.id.category_change_grid_item_right_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A cell's row is position / 4. When the count is a multiple of 4, the last row index is
        // size/4 - 1, otherwise it is size/4. With 10 items the last row is 2 (positions 8 and 9).
        // With 8 items it is 1 (positions 4 to 7).
        int last_line_num = mList.size() / 4;
        // Position % 4 == 3 is the rightmost of the four columns, where no right divider is
        // needed.
        if (position % 4 == 3) {
            holder.mItemRightLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mItemRightLine.setVisibility(View.VISIBLE);
        }

        if (isShowLastLineBottomLine) {
            holder.mItemBottomLine.setVisibility(View.VISIBLE);
        } else {
            if (mList.size() % 4 == 0) {
                if (position / 4 == (last_line_num - 1)) {
                    holder.mItemBottomLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.mItemBottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                if (position / 4 == (last_line_num)) {
                    holder.mItemBottomLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.mItemBottomLine.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.mItemTv.setText(mList.get(position).name);

        return convertView;
    }

    /**
     * Only changes the flag. Cells bound after the call use the new value, and cells already drawn
     * keep their lines.
     */
    public void initShowMoreCategoryButton(boolean isShowLastLineBottomLine) {
        this.isShowLastLineBottomLine = isShowLastLineBottomLine;
    }

    class ViewHolder {
        private TextView mItemTv;
        private TextView mItemBottomLine;
        private TextView mItemRightLine;
    }

}
