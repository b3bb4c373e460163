/*
 * Finds an item's image view and its current and original price text views by id when the holder
 * is created.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class ProductViewHolder2 extends ItemViewHolder3 {
    public ImageView image;
    public TextView originalPrice;
    public TextView currentPrice;

    public ProductViewHolder2(View itemView) {
        super(itemView);
        // With a null itemView, all three fields stay null.
        if (itemView != null) {
            RelativeLayout rl_container = itemView.findViewById(R.id.ll_container);
            image = itemView.findViewById(R.id.iv_image);
            currentPrice = itemView.findViewById(R.id.tv_curprice);
            originalPrice = itemView.findViewById(R.id.tv_oriprice);
        }
    }
}
