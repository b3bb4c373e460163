/*
 * Callbacks for two kinds of pre-sale deal, each delivered with the shop info and XMPP info.
 */
package unnamed;

import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.domain.SaleBeforePinTuanDealInfo;
import com.fenlezo.zhe800.im.domain.SaleBeforeShopInfo;
import com.fenlezo.zhe800.im.model.XmppInfo;

public interface SaleBeforeListener extends SaleBeforeContract {
    void onSaleDeal(SaleBeforeDealInfo saleBeforeDealInfo, SaleBeforeShopInfo saleBeforeShopInfo, XmppInfo xmppInfo);

    void onPinTuanDeal(SaleBeforePinTuanDealInfo saleBeforePinTuanDealInfo, SaleBeforeShopInfo saleBeforeShopInfo, XmppInfo xmppInfo);
}
