/*
 * Contract a screen implements so its logic layer can drive it. It covers loading, progress and
 * empty states; orders, delivery, coupons and seller tabs; seller exchange results for a session;
 * navigation; and paging outcomes.
 */
package unnamed;

import com.fenlezo.zhe800.im.domain.IMSellerExchangeStatus;
import com.fenlezo.zhe800.im.model.IMCouponInfo;
import com.fenlezo.zhe800.im.model.resp.DeliverResp;
import com.fenlezo.zhe800.im.model.resp.OrderListResp;
import com.fenlezo.zhe800.im.model.resp.SellerTabResp;

import java.util.List;

public interface ImView {
  void showLoading();

  void showError();

  void refreshOrders();

  void refreshDeliver();

  void showOrderList(List<OrderListResp.DataBean> response);

  /**
   * Takes the same arguments as onSellerExchanged, so implementers must tell the two callbacks
   * apart by name.
   */
  void onSellerExchangeStatus(String sessionId,IMSellerExchangeStatus status);

  void showDeliverInfo(DeliverResp.DataBean dataBean);

  void showCoupons(List<IMCouponInfo> list);

  void showEmpty();

  public void refreshCoupons();

  void hideLoading();

  void toZheServer(int code);

  public void goH5Smart(String goUrl);

  void showToast(String text);

  void showSellerTabs(List<SellerTabResp.DataBean> data);

  void refreshSellerTabs();

  void showChangeSellerLoading();

  void hideChangeSellerLoading();

  void onSellerExchanged(String sessionId, IMSellerExchangeStatus status);

  void showProgress();

  void hideProgress();

  void showLoadAllComplete();

  void finishLoadMore();

  void showLoadMoreError();

  public void onRequestFailed();
  public void onRequestFinished();
}
