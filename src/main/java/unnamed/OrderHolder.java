/*
 * Finds the four order-count badges (to pay, to send, to receive, to refund) in the row view once,
 * through ViewIds9 ids. An id absent from the row leaves its field null, since findViewById
 * returns null for it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The order-count badges of the user centre's order row.
 */
public class OrderHolder {
    public TextView payCountView;
    public TextView shipCountView;
    public TextView receiveCountView;
    public TextView refundCountView;

    public OrderHolder(View itemView) {
        payCountView = (TextView) itemView.findViewById(ViewIds9.order_to_pay_number);
        shipCountView = (TextView) itemView.findViewById(ViewIds9.order_to_sent_number);
        receiveCountView = (TextView) itemView.findViewById(ViewIds9.order_to_receive_number);
        refundCountView = (TextView) itemView.findViewById(ViewIds9.order_to_refund_number);
    }
}
