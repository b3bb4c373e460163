/*
 * Binds limited-buy category tags into the cells of a four-column grid, showing each tag's name
 * and drawing divider lines between cells. Each cell reuses a recycled view and its
 * CategoryViewHolder when the view carries a tag, and otherwise inflates a new layout. The right
 * divider is hidden on the fourth column. The bottom divider is either always shown or hidden on
 * the last row, depending on showBottomLine. The name of the cell at selectedPosition is drawn in
 * a highlight color.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp;

import pl.droidsonroids.gif.GifImageView;

public class LimitedBuyCategoryAdapter extends BaseListAdapter2<LBTagResp.LbTag> {
    /**
     * When false, getView hides the bottom divider on every cell of the last row.
     */
    public boolean showBottomLine = true;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Positions start at 0, so -1 matches no cell and leaves every name in the unchecked color.
     */
    public int selectedPosition = -1;
    public LimitedBuyCategoryAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CategoryViewHolder holder;
        LBTagResp.LbTag item = mList.get(position);
        // A recycled view with no holder tag cannot be reused, so a fresh cell is inflated.
        if(view==null || view.getTag() == null){
            holder = new CategoryViewHolder();
            view = mInflater.inflate(R.layout.lb_category_change_grid_item, null);
            holder.setNameView((TextView) view.findViewById(R.id.category_change_grid_item_name));
            holder.setBottomLine((TextView) view.findViewById(R.id.category_change_grid_item_bottom_line));
            holder.setRightLine((TextView) view.findViewById(R.id.category_change_grid_item_right_line));
            holder.setGifView((GifImageView) view.findViewById(R.id.iv_gif));
            view.setTag(holder);
        }else {
            holder = (CategoryViewHolder) view.getTag();
        }
        // Column index is position % 4, so index 3 is the rightmost column, which has no neighbour
        // to divide from.
        if(position % 4 == 3){
            holder.getRightLine().setVisibility(View.INVISIBLE);
        }else {
            holder.getRightLine().setVisibility(View.VISIBLE);
        }
        //最后一行底部边线是否展示
        if(showBottomLine){
            holder.getBottomLine().setVisibility(View.VISIBLE);
        }else {
            // Rounds up so a partial last row counts; for example, 10 items give 3 rows, cells 8
            // and 9 pass the test below and lose their bottom line, and cells 0 to 7 keep it.
            int rows = (int) Math.ceil(mList.size()/4.0);
            //最后一行全部不显示，其它行显示
            if(position > (rows-1)*4-1)
                holder.getBottomLine().setVisibility(View.INVISIBLE);
            else
                holder.getBottomLine().setVisibility(View.VISIBLE);
        }
        // Clears and hides the GIF view on every bind so a recycled cell never shows a leftover
        // image, and makes sure the name is visible.
        holder.getGifView().setImageBitmap(null);
        holder.getGifView().setVisibility(View.GONE);
        holder.getNameView().setVisibility(View.VISIBLE);
        holder.getNameView().setText(item.getCategory_name());
        // Only the one cell at selectedPosition gets the highlight color, and every other cell is
        // reset to the unchecked color so recycled views don't keep a stale highlight.
        if(position == selectedPosition)
            holder.getNameView().setTextColor(holder.getNameView().getContext().getResources().getColor(R.color.lb_session_pink_color));
        else
            holder.getNameView().setTextColor(holder.getNameView().getContext().getResources().getColor(R.color.lb_category_left_view_unchecked_tv));
        return view;
    }

    /**
     * Caches the cell's child views so a recycled cell skips the findViewById lookups.
     */
    public class CategoryViewHolder{
        public TextView nameView;
        public TextView bottomLine;
        public TextView rightLine;
        public GifImageView gifView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public TextView getBottomLine() {
            return bottomLine;
        }

        public void setBottomLine(TextView bottomLine) {
            this.bottomLine = bottomLine;
        }

        public TextView getRightLine() {
            return rightLine;
        }

        public void setRightLine(TextView rightLine) {
            this.rightLine = rightLine;
        }

        public GifImageView getGifView() {
            return gifView;
        }

        public void setGifView(GifImageView gifView) {
            this.gifView = gifView;
        }
    }

}
