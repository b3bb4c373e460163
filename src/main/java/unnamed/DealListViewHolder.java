/*
 * Holds references to one row's views, looked up once by id: a title bar with title, discount and
 * label texts, a nested RecyclerView for deals and a top divider.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;

public class DealListViewHolder extends ItemViewHolder3 {
    public TextView   titleView;
    public TextView   discountView;
    public TextView   labelView;
    public RelativeLayout titleBarLayout;
    public RecyclerView dealListView;
    public View topDividerView;


    public DealListViewHolder(View v) {
        super(v);
        // A null view leaves every field null, so callers must check before use.
        if (v != null) {
            titleView = (TextView) v.findViewById(R.id.tv_title);
            discountView = (TextView) v.findViewById(R.id.tv_discount);
            labelView = (TextView) v.findViewById(R.id.tv_label);
            titleBarLayout = (RelativeLayout) v.findViewById(R.id.rl_zc_titlebar);
            dealListView = (RecyclerView) v.findViewById(R.id.rv_deal_list);
            topDividerView = v.findViewById(R.id.v_top_divider);
        }
    }

}
