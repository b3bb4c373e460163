package unnamed;

import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.domain.SaleBeforePinTuanDealInfo;
import com.fenlezo.zhe800.im.domain.SaleBeforeShopInfo;
import com.fenlezo.zhe800.im.model.XmppInfo;

/**
 * Seller chat screen side of DealDetailPresenter: shows the deal (or group-buy deal) together with
 * its shop; xmppInfo is null when no seller config was fetched.
 */
public interface ShopView extends BaseView {
    void showDealWithShop(SaleBeforeDealInfo dealInfo, SaleBeforeShopInfo shopInfo, XmppInfo xmppInfo);

    void showPinTuanDealWithShop(SaleBeforePinTuanDealInfo dealInfo, SaleBeforeShopInfo shopInfo, XmppInfo xmppInfo);
}
