/*
 * Holds the views of one category row. Each view is looked up once by id when the holder is
 * created, so binding code reads fields instead of searching the tree. Each cast assumes the view
 * with that id has that type. An id absent from the layout simply leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;

public class CategoryViewHolder extends ItemViewHolder3 {
    /**
     * 数量
     */
    public TextView tvBrandCountText;

    public TextView tvName;

    public TextView tvCollect;

    public RecyclerView rvChildItems;

    public TextView tvExpendedText;

    public ImageView ivUpArrow;

    public ImageView ivLogo;

    public RelativeLayout rlExpandedLayout;
    public RelativeLayout rlClickableRegin;//可点击区域的整个容器


    public CategoryViewHolder(View itemView) {
        super(itemView);
        // With a null itemView, every field stays null and no lookup is attempted.
        if (itemView != null) {
            tvBrandCountText = (TextView) itemView.findViewById(R.id.tv_brand_count_text);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvCollect = (TextView) itemView.findViewById(R.id.collect);
            rvChildItems = (RecyclerView) itemView.findViewById(R.id.rv_child_items);
            tvExpendedText = (TextView) itemView.findViewById(R.id.tv_expended_text);
            ivUpArrow = (ImageView) itemView.findViewById(R.id.iv_up_arrow);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            rlExpandedLayout = (RelativeLayout) itemView.findViewById(R.id.rl_expanded_layout);
            rlClickableRegin = (RelativeLayout) itemView.findViewById(R.id.rl_clickable_regin);
        }
    }
}
