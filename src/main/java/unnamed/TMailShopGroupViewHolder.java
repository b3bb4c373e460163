/*
 * A list view holder for a shop group row: the item view must be a TMailShopGroupItem, since the
 * constructor casts it, and bind stores the deal and flag on that item before calling its
 * bindDeal.
 */
package unnamed;

import android.view.View;

import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailShopGroupItem;

public class TMailShopGroupViewHolder extends BaseViewHolder {
    public TMailShopGroupItem shopGroupItem;

    public TMailShopGroupViewHolder(View itemView) {
        super(itemView);
        this.shopGroupItem = (TMailShopGroupItem) itemView;
    }

    @Override
    public void bind(TMailDeal deal, int padingTopFlag) {
        this.shopGroupItem.deal = deal;
        this.shopGroupItem.position = padingTopFlag;
        this.shopGroupItem.bindDeal(deal);
    }
}
