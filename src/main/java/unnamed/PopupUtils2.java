/*
 * Small helpers for popup windows: one builds a wrap-content PopupWindow around a given view, the
 * other sets the cart count badge on a popup item.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenlezo.zhe800.common.share.components.popup.PopupItem;

public class PopupUtils2 {
    public static PopupWindow createPopupWindow(View contentView, boolean outSide) {
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // Focusability follows outSide; the empty BitmapDrawable gives the window a non-null
        // background.
        popupWindow.setFocusable(outSide);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

    /**
     * 设置购物车icon下面数字
     */
    public static void setCartNum(PopupItem popupItem, int num) {
        // Trace: -1 and 0 hide the badge, 42 shows "42", 150 shows "99+"; other negatives are
        // shown as their own text.
        if (num == -1 || num == 0) {
            popupItem.setCartNumVisibility(View.GONE);
        } else {
            if (num <= 99) {
                popupItem.setCartNumText(String.valueOf(num));
            } else {
                popupItem.setCartNumText("99+");
            }
        }
    }
}
