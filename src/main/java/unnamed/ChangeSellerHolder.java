package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * "Change seller" tip row: the text (with its clickable part).
 */
public class ChangeSellerHolder {
    public TextView textView;

    public ChangeSellerHolder(View itemView) {
        textView = (TextView) itemView.findViewById(ViewIds12.tv_change_seller);
    }

    public TextView getTextView() {
        return textView;
    }
}
