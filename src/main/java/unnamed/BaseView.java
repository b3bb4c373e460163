package unnamed;

import com.fenlezo.zhe800.im.model.XmppInfo;

/**
 * Screen side of the IM presenters (DealDetailPresenter and others): loading state, load errors
 * and the seller/XMPP config answer.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showLoadError();

    void onXmppConfigLoaded(XmppInfo xmppInfo);

    void onXmppConfigFailed();
}
