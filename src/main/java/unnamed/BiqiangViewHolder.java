package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.tmail.view.TMailTodayBiqiangItemView;
import com.fenlezo.zhe800.tmail.view.TMailTodayBiqiangMoreView;

/** A row of today's must-buy list: a deal (type 1) or the trailing "more" link (type 2). */
public class BiqiangViewHolder extends RecyclerView.ViewHolder {
    public final int type;
    public TMailTodayBiqiangItemView itemView;
    public TMailTodayBiqiangMoreView moreView;

    public BiqiangViewHolder(TMailTodayBiqiangItemView view, int type) {
        super(view);
        this.itemView = view;
        this.type = type;
    }

    public BiqiangViewHolder(TMailTodayBiqiangMoreView view, int type) {
        super(view);
        this.moreView = view;
        this.type = type;
    }
}
