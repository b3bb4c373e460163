/*
 * Binds a deal to a big-image item view. The constructor casts the held view to TMailBigImgItem,
 * and bindDeal sets the deal and position on it before calling its own bindDeal.
 */
package unnamed;

import android.view.View;

import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailBigImgItem;

public class TMailBigImgViewHolder extends BaseViewHolder {
    public TMailBigImgItem itemView;

    public TMailBigImgViewHolder(View view) {
        super(view);
        itemView = (TMailBigImgItem) view;
    }


    @Override
    public void bindDeal(TMailDeal deal, int postion) {
        itemView.deal = deal;
        itemView.position = postion;
        itemView.bindDeal(deal);
    }
}
