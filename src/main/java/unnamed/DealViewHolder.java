/*
 * Binds a TMailDeal and its list position to a TMailDealItem view.
 */
package unnamed;

import android.view.View;

import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailDealItem;

public class DealViewHolder extends BaseViewHolder {

    public TMailDealItem itemView ;

    public DealViewHolder(View itemView) {
        super(itemView);

        // The cast throws ClassCastException if the view passed in is not a TMailDealItem.
        this.itemView = (TMailDealItem) itemView ;
    }

    @Override
    public void bind(TMailDeal deal, int position) {
        itemView.deal = deal;
        itemView.position = position;
        itemView.bindDeal(deal);
    }
}
