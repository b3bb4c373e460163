package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.list.components.loadingFooter.ProgressFooter;

public class FooterViewHolder2 extends ItemViewHolder3 {
    public LinearLayout loadingMoreView;
    public ImageView noMoreDataView;
    public TextView emptyTipView;
    public ProgressFooter progressFooter;

    public FooterViewHolder2(View view) {
        super(view);
        loadingMoreView = (LinearLayout) view.findViewById(R.id.ll_loading_more_view);
        noMoreDataView = (ImageView) view.findViewById(R.id.no_more_data_view);
        emptyTipView = (TextView) view.findViewById(R.id.tv_empty_tip);
        progressFooter = (ProgressFooter) view.findViewById(R.id.progress_bar);
    }
}
