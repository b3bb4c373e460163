/*
 * Declares the callbacks a sale-before screen implements: showing a no-deal state, reacting once
 * seller info is ready, or displaying a regular or PinTuan deal with its XmppInfo.
 */
package unnamed;

import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.domain.SaleBeforePinTuanDealInfo;
import com.fenlezo.zhe800.im.model.XmppInfo;

public interface SaleBeforeView extends BaseView{
    void showNoDeal();

    /** The seller config has arrived (after loadSellerInfo succeeded). */
    void onSellerInfoReady();

    void showSaleBeforeDeal(SaleBeforeDealInfo saleBeforeDealInfo, XmppInfo xmppInfo);

    void showSaleBeforePinTuanDeal(SaleBeforePinTuanDealInfo saleBeforePinTuanDeal, XmppInfo xmppInfo);

}
