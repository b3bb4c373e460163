/*
 * Builds, shows and dismisses a single cart shortcut popup near the bottom of the screen for one
 * Activity. The constructor makes a PopupContainer. showCartPopup builds a PopupItem, adds it to
 * that container and wraps the container in a PopupWindow. A tap on the item goes to the
 * PopupCallback when one is set; otherwise it opens the cart page URI through SchemeHelper.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenlezo.zhe800.common.share.components.popup.PopupContainer;
import com.fenlezo.zhe800.common.share.components.popup.PopupItem;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

public class CartPopupManager {
    public PopupContainer container;
    /**
     * Window created by showCartPopup around the container; null until the first show.
     */
    public PopupWindow cartPopup;
    public PopupWindow secondPopup;
    public PopupItem popupItem;

    public PopupCallback callback;
    public Activity activity;

    public CartPopupManager(Activity activity) {
        this.activity = activity;
        this.container = new PopupContainer(activity);
    }

    public void updateContainer() {
        if (this.container != null) {
        }
    }

    /**
     * 隐藏所有弹窗
     */
    public void dismissAll() {
        dismissCartPopup();
        dismissSecondPopup();
    }

    /**
     * 隐藏购物车弹窗
     */
    public final void dismissCartPopup() {
        //清除容器内的所有view
        if (this.container != null) {
            this.container.removeAllViews();
            this.container.removeAllViewsInLayout();
            // With the container gone, a later showCartPopup on this instance skips its whole show
            // block, so nothing appears again until a new manager is built.
            this.container = null;
        }

        // The isShowing check lets this run even when the popup was never shown or is already
        // dismissed.
        if (this.cartPopup != null && this.cartPopup.isShowing()) {
            this.cartPopup.dismiss();
        }
    }

    public void dismissSecondPopup() {
        if (this.secondPopup != null && this.secondPopup.isShowing()) {
            this.secondPopup.dismiss();
        }
    }

    public void checkEmpty(String staticKey) {
        if (TextUtils.isEmpty(staticKey)) {
        }
    }

    /**
     * 设置购物车item的static key
     */
    public void setItemStaticKey(String staticKey) {
        if (popupItem != null) {
            this.popupItem.setStatic_key(staticKey);
        }
    }

    /**
     * 显示弹窗
     *
     * @param view 弹窗依附的view
     */
    public void showCartPopup(View view) {
        //弹窗所依托的Activity
        if (activity.isFinishing()) {
            // A finishing Activity cannot host a new window, so nothing is built at all.
            return;
        }

        // Each show makes a fresh item, so setItemStaticKey only reaches the most recently built
        // one.
        popupItem = new PopupItem(activity);
        //控制显示个数的view
        popupItem.setCartNumVisibility(8);
        //图片
        popupItem.setIconImgBackground(DrawableIds4.icon_shopping_cart);
        //分隔线
        popupItem.setSpiltLineVisibility(8);
        popupItem.setItemTag("popup_cart");
        //添加点击事件的监听
        popupItem.setCallback(new ImageUploadListener() {
            @Override
            public void clickedItem(String str) {
                if (callback != null) {
                    callback.onPopupClick();
                } else {
                    //进入购物车页面
                    SchemeHelper.startFromAllScheme(activity, "zhe800://m.zhe800.com/mid/cart/home");
                }
            }
        });
        boolean isNullPopup = false;
        //将item添加到container中
        if (this.container != null) {
            this.container.addView(popupItem);
            this.cartPopup = PopupUtils2.createPopupWindow(this.container, isNullPopup);
            //窗口高度
            int windowHeight = DensityUtil2.getDisplayMetrics(activity).heightPixels;
            //计算位置
            float cartHeight = 75.0F;
            float popUpHeight = 5.0F;
            // The popup sits one cart height above the bottom edge, and on devices whose
            // Build.MANUFACTURER matches the string checked here, ignoring case, the offset
            // doubles. Example: if dp2px(activity, 75) returns 225 on a 1920-pixel-high display, y
            // is 1920 - 225 = 1695, or 1920 - 450 = 1470 on the matching devices.
            int height = ("MEIZU".equalsIgnoreCase(Build.MANUFACTURER) ? DensityUtil2.dp2px(activity, cartHeight) * 2 : DensityUtil2.dp2px(activity, cartHeight));

            // Gravity 0 makes x and y plain offsets from the top-left of the anchor's window; x is
            // 5 dp in from the left edge.
            this.cartPopup.showAtLocation(view, 0, DensityUtil2.dp2px(activity, popUpHeight), windowHeight - height);
        }
    }


    /**
     * Lets the owner replace the default cart navigation on an item tap; the public callback field
     * is read at tap time, so it can be set before or after showing.
     */
    public interface PopupCallback {
        void onPopupClick();
    }
}
