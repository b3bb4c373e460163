/*
 * Static helpers for popup windows and the choice buttons placed in them. showPopupWindow shows a
 * popup at once, centered over a parent view, and restores the activity window to full opacity
 * when the popup is dismissed. This pairs with setWindowAlpha for callers that dim the window
 * first. createPopupWindow only builds a popup for the caller to show.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.util.TypedValue;

public class PopupUtils {
    public static PopupWindow showPopupWindow(final Activity activity, View parentView, View contentView) {
        PopupWindow orderPopupWindow = new PopupWindow();
        orderPopupWindow.setContentView(contentView);
        orderPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        orderPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        orderPopupWindow.setFocusable(true);
        orderPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        orderPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        // Dismissal sets alpha back to 1.0 whatever value the caller set, so a dimmed activity
        // does not stay dimmed after the popup closes.
        orderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindowAlpha(activity, 1.0f);
            }
        });
        return orderPopupWindow;
    }

    /**
     * A wrap-content popup around contentView, not shown yet. A focusable popup is dismissed by
     * the back key and by touches outside it.
     */
    public static PopupWindow createPopupWindow(View contentView, boolean focusable) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(focusable);
        return popupWindow;
    }

    public static RadioButton createOrderChoiceButton(Context context) {
        RadioButton radioButton = new RadioButton(context);
        // A transparent button drawable hides the radio circle, leaving only the text and the
        // right-hand drawable visible.
        radioButton.setButtonDrawable(android.R.color.transparent);
        // Horizontal padding is 10dp and vertical padding 14dp, converted to pixels for this
        // display.
        int padding2 = DensityUtil2.dip2px(context, 10f);
        int paddingTop = DensityUtil2.dip2px(context, 14f);
        radioButton.setPadding(padding2, paddingTop, padding2, paddingTop);
        // The size is already in pixels from sp2px, so COMPLEX_UNIT_PX keeps it from being scaled
        // a second time.
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1f * DensityUtil2.sp2px(context, 6f));
        radioButton.setTextColor(Color.parseColor("#545C66"));

        Drawable drawable = context.getResources().getDrawable(DrawableResIds.order_choose_bg);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, null, drawable, null);

        return radioButton;
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        // A null activity is ignored.
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            // The attributes are written back with setAttributes, since changing the returned
            // object alone does not update the window.
            activity.getWindow().setAttributes(params);
        }
    }
}
