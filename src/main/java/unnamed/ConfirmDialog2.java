/*
 * Shows a one-button confirmation dialog and reports the result through ChooseListener: 1 when the
 * button is tapped and 0 when the dialog is cancelled. The constructor calls initViews, so the
 * view fields exist before any of the chainable setters run. show applies the window animation and
 * transparent background every time. An optional BackCallback can take over the back key.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class ConfirmDialog2 extends Dialog {
    public TextView detailView;
    public TextView confirmView;
    public BackCallback callBack;
    public ChooseListener listener;
    public Window window;

    /**
     * The listener may be null; both the click and cancel paths check it before calling it.
     */
    public ConfirmDialog2(Context context, ChooseListener l) {
        super(context, R.style.dialog_style);
        listener = l;
        initViews();
    }

    /**
     * The setters dereference detailView and confirmView, so this must run before them, which the
     * constructor ensures.
     */
    public final void initViews() {
        setContentView(R.layout.dialog_confirm_one_btn_v2);
        // A touch outside does not cancel the dialog, so only the back key or an explicit cancel
        // reaches the cancel listener.
        setCanceledOnTouchOutside(false);
        detailView = (TextView) findViewById(R.id.sign_dialog_detail);
        confirmView = (TextView) findViewById(R.id.confirm_btn);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check stops a tap made while the dialog is going away from
                // reporting 1 again.
                if (isShowing()) {
                    if (listener != null) {
                        listener.choose(1);
                    }
                    dismiss();
                }
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.choose(0);
                }
                dismiss();
            }
        });
    }

    public void setCallBack(BackCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * A null or empty string leaves the button text from the layout unchanged.
     */
    public ConfirmDialog2 setConfirmText(String str) {
        if (str != null && !"".equals(str)) {
            confirmView.setText(str);
        }
        return this;
    }

    public ConfirmDialog2 setConfirmTextSize(int size) {
        if (confirmView != null) {
            confirmView.setTextSize(size);
        }
        return this;
    }

    /**
     * Empty input keeps the existing detail text and only writes a debug log.
     */
    public ConfirmDialog2 setDetailText(String str) {
        if (!TextUtils.isEmpty(str)) {
            detailView.setText(str);
        } else {
            LogUtil.d("DialogBindPhone detail text empty!");
        }
        return this;
    }

    public ConfirmDialog2 setDetailTextSize(int size) {
        if (detailView != null) {
            detailView.setTextSize(size);
        }
        return this;
    }



    /**
     * Called from show, so the style is set again on each display.
     */
    public ConfirmDialog2 applyWindowStyle() {
        window = getWindow();
        window.setWindowAnimations(R.style.CalendarDialogAnimation);//设置窗口弹出动画.....
        window.setBackgroundDrawableResource(R.color.transparent);//设置对话框背景为透明
        return this;
    }

    /**
     * With a callback set, the back key is consumed: the dialog is neither cancelled nor
     * dismissed, and the listener is not told. Without one, default Dialog handling runs, which
     * can cancel the dialog and so report 0.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callBack != null) {
                callBack.callBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        applyWindowStyle();
        super.show();
    }

    public interface BackCallback {
        void callBack();
    }

    public interface ChooseListener {
        /**
         * @param chooser 1 when confirmed, 0 when cancelled
         */
        void choose(int chooser);
    }
}
