/*
 * Adapter that shows the tabs from the inherited mList in a grid of four columns, using the
 * inherited mInflater to build each cell. List entries may be null and then show a blank name.
 * selectedIndex picks the one tab drawn in the highlight color, and showAllDividers decides
 * whether the last row keeps its bottom lines.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTabBean;
import com.fenlezo.zhe800.framework.develop.LogUtil;

/**
 *  品牌分组Tab Adapter，数据可以存在空白位置
 */
public class BrandTabGridAdapter extends BaseListAdapter2<BrandTabBean> {
    /**
     * Starts at 0, so the first tab is highlighted until setSelectedIndex is called.
     */
    public int selectedIndex;
    public boolean showAllDividers = true;

    public BrandTabGridAdapter(Context context) {
        super(context);
    }


    public void setSelectedIndex(int position) {
        // Returns early when the index is unchanged, which avoids redrawing the whole grid for
        // nothing.
        if (selectedIndex == position) {
            return;
        }
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.debug("BrandTabGridAdapter", "getView position : " + position);
        TabViewHolder viewHolder = null;
        BrandTabBean item = mList.get(position);
        // A view is reused only when it has a holder tag; otherwise a new one is inflated without
        // a parent and its holder is attached.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (TabViewHolder) convertView.getTag();
        } else {
            viewHolder = new TabViewHolder();
            convertView = mInflater.inflate(R.layout
                    .module_brand_tab_category_item_layout, null);
            viewHolder.setNameView((TextView) convertView
                    .findViewById(R.id.category_grid_item_name));

            viewHolder.setBottomLine((TextView) convertView.findViewById
                    (R.id.category_change_grid_item_bottom_line));
            viewHolder.setRightLine((TextView) convertView.findViewById
                    (R.id.category_change_grid_item_right_line));
            convertView.setTag(viewHolder);
        }

        // Cells in the last of the four columns, at positions 3, 7, 11 and so on, hide their right
        // divider; INVISIBLE keeps the space it takes.
        if ((position) % 4 == 3) {
            viewHolder.getRightLine().setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getRightLine().setVisibility(View.VISIBLE);
        }

        if (showAllDividers) {
            viewHolder.getBottomLine().setVisibility(View.VISIBLE);
        } else {
            // Hides the bottom line in the last row: with 10 tabs ceil(10/4) = 3 rows gives a
            // limit of (3-1)*4-1 = 7, so positions 8 and 9 lose it; with 8 tabs the limit is 3, so
            // positions 4 to 7 do.
            if (position > ((int) Math.ceil(((double) mList.size()) / 4) - 1) * 4 - 1) {
                viewHolder.getBottomLine().setVisibility(View.INVISIBLE);
            } else {
                viewHolder.getBottomLine().setVisibility(View.VISIBLE);
            }
        }

        // A null entry is a blank slot, shown with an empty name but still as a visible cell.
        String name = item == null ? "" : item.title;
        viewHolder.getNameView().setVisibility(View.VISIBLE);
        viewHolder.getNameView().setText(name);

        // Both colors are set each time, because a recycled cell may still carry the other color.
        if (position == selectedIndex) {
            viewHolder.getNameView()
                    .setTextColor(Color.parseColor("#e60044"));

        } else {
            viewHolder.getNameView()
                    .setTextColor(Color.parseColor("#4D5765"));
        }
        return convertView;
    }

    public class TabViewHolder {
        public TextView nameView;
        public TextView bottomLine;
        public TextView rightLine;

        public TextView getNameView() {
            return nameView;
        }

        public TextView setNameView(TextView nameView) {
            this.nameView = nameView;
            return nameView;
        }

        public TextView getBottomLine() {
            return bottomLine;
        }

        public TextView setBottomLine(TextView bottomLine) {
            this.bottomLine = bottomLine;
            return bottomLine;
        }

        public TextView getRightLine() {
            return rightLine;
        }

        public TextView setRightLine(TextView rightLine) {
            this.rightLine = rightLine;
            return rightLine;
        }


    }

}
