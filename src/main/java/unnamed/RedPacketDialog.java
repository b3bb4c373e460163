/*
 * Bottom-anchored dialog, as wide as the screen, with a close button and a button that opens a
 * fixed web page through the scheme helper. The constructor first styles the window: 60% dim, no
 * decor padding, a transparent background and a window animation from a style resource. It then
 * installs a dismiss listener that forwards to the optional public callback, and only after that
 * inflates the content. Back presses, outside touches and the close button all end in dismiss, so
 * each one reaches that callback if it is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class RedPacketDialog extends Dialog {


    public Button closeButton;
    public TextView lookButton;
    public OnDismissCallback dismissCallback;
    public Context context;

    public RedPacketDialog(Context context, int themeResID) {
        super(context, themeResID);
        this.context = context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setDimAmount(0.6f);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Width comes from ScreenUtil's screen width and gravity is set to bottom, so the dialog
        // spans the display along its lower edge.
        WindowManager.LayoutParams lps = window.getAttributes();
        lps.width = ScreenUtil.getWidth();
        window.setAttributes(lps);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(StyleRes.pintuan_coupon_dialog_anim);
        // The callback is read when the dismiss happens, so it may be assigned any time before
        // then.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss2();
                }
            }
        });
        initViews();
    }

    public void initViews() {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.pintuan_redpacket_dialog, null, false);
        // The inflated view is added with MATCH_PARENT width and WRAP_CONTENT height, so the
        // dialog is only as tall as its content.
        this.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        closeButton = contentView.findViewById(ViewIdResources.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketDialog.this.dismiss();
            }
        });

        lookButton = contentView.findViewById(ViewIdResources.look_redpacket);
        lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeHelper.startFromAllScheme(context, "http://pina.m.shop.example/hongbao/index.html");
            }
        });

    }

    /**
     * Only calls show when the dialog is hidden, so repeated calls leave a visible dialog
     * untouched.
     */
    public void showIfNotShowing() {
        if (!this.isShowing()) {
            show();
        }
    }

    public interface OnDismissCallback {
        void onDismiss2();
    }

}
