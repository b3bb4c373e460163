/*
 * Binds the user centre's order row: initView finds each entry view and gives it a string tag, and
 * bindData hands the row's OrderHolder and the adapter's callback to UserCenterHelper2 to show the
 * counts. bindData relies on counts having been set by initView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The user centre's order row: all orders, to pay, to ship, to receive, refund, Taobao orders;
 * the counts come from the adapter's callback map.
 */
public class OrderViewHolder extends AdapterViewHolder<UserCenterAdapter> {
    public OrderHolder counts;
    public View orderAll;
    public View waitPay;
    public View waitReceive;
    public View waitComment;
    public View afterSale;
    public View more;

    public OrderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        counts = new OrderHolder(itemView);
        orderAll = tagged(itemView, ViewIds9.rl_my_order, "header_tag_deal_order");
        waitPay = tagged(itemView, ViewIds9.user_order_to_paylayout, "header_tag_order_topay");
        // waitComment holds the to-send entry (view order_to_sent, tag header_tag_order_tosend).
        waitComment = tagged(itemView, ViewIds9.order_to_sent, "header_tag_order_tosend");
        waitReceive = tagged(itemView, ViewIds9.user_order_to_receivelayout, "header_tag_order_toreceive");
        afterSale = tagged(itemView, ViewIds9.user_order_to_refundlayout, "header_tag_order_toreturn");
        more = tagged(itemView, ViewIds9.tb_order_layout, "header_tag_taobao_order");
    }

    /**
     * An id that is not in itemView makes findViewById return null, and setTag then throws.
     */
    public static View tagged(View itemView, int id, String tag) {
        View view = itemView.findViewById(id);
        view.setTag(tag);
        return view;
    }

    @Override
    public void bindData(Context context, UserCenterAdapter adapter, int position) {
        // The cast needs the context to be an Activity; any other Context throws
        // ClassCastException.
        UserCenterHelper2.showOrderCounts((Activity) context, counts, adapter.getCallback());
    }
}
