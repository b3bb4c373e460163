/*
 * Sends an add-coupon request through CouponApi on an io thread, handles the reply on the Android
 * main thread and reports the outcome as a toast. For two particular error codes it also passes
 * the code on to the CouponCallback. The observer is registered with refresher.
 */
package unnamed;



import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.fenlezo.zhe800.pintuan.model.AddCoupon;

public class CouponAddPresenter extends PageRefresher {
  public Context context;

  public CouponCallback listener;

  public CouponAddPresenter(Context context, CouponCallback listener) {
    this.context = context;
    this.listener = listener;
  }

  /**
   * Returns at once; the result reaches the user only through toasts and the listener.
   */
  public void addCoupon(String couponCode, int couponId, String serviceUrl, String activityId) {
    DisposableObserver<AddCoupon> observer = new DisposableObserver<AddCoupon>() {
      @Override
      public void onNext(AddCoupon coupon) {
        if (coupon != null && coupon.isSuccess()) {
          ToastUtil.show(context.getString(StringResourceIds.pintuan_coupon_dialog_add_success), false);
        } else {
          if (coupon.getCodes() == null || coupon.getCodes().isEmpty()) {
            ToastUtil.show(context.getString(StringResourceIds.pintuan_coupon_dialog_add_fail3), false);
          } else {
            // Only the first entry of getCodes() is looked at. The two listed codes each get their
            // own message and are passed to listener as the same string; any other code gets the
            // generic failure text.
            if (coupon.getCodes().get(0).equals("20108")) {
              ToastUtil.show(context.getString(StringResourceIds.pintuan_coupon_dialog_add_fail2), false);
              if (listener != null) {
                listener.onCouponError("20108");
              }
            } else if (coupon.getCodes().get(0).equals("20106")) {
              ToastUtil.show(context.getString(StringResourceIds.pintuan_coupon_dialog_add_fail1), false);
              if (listener != null) {
                listener.onCouponError("20106");
              }
            } else {
              ToastUtil.show(context.getString(StringResourceIds.pintuan_coupon_dialog_add_fail3), false);
            }
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        // Any failure of the request shows the generic failure text, and listener is not told.
        e.printStackTrace();
        ToastUtil.show(context.getString(StringResourceIds.pintuan_coupon_dialog_add_fail3), false);
      }

      @Override
      public void onComplete() {
      }
    };
    // Schedulers.io() keeps the request off the main thread, and observeOn(mainThread) makes
    // onNext and onError run where context and toasts can be used.
    CouponApi.getInstance().addCoupon(couponCode, couponId, serviceUrl, activityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    refresher.add(observer);
  }

  public interface CouponCallback {
    void onCouponError(String error);
  }
}
