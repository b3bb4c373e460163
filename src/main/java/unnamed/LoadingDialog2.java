/*
 * Shows a loading dialog with a LoadingView and a tip line. show() does nothing when its Activity
 * is finishing; otherwise it starts the loading animation, picks the tip text, applies the stored
 * touch-outside flag and the window styling, then shows the dialog. dismiss() stops the animation
 * and clears the tip, so the next show() picks a random brand tip unless a message is set again. A
 * back key press goes to the OnBackListener when one is set.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.LoadingView;

public class LoadingDialog2 extends Dialog {
    public TextView tipText;
    public LoadingView loadingView;
    public Window window;

    public String []brandTips;
    public Context context;

    /**
     * Defaults to false; only show() hands it to the Dialog.
     */
    public boolean canceledOnTouchOutside = false;

    public OnBackListener callback;
    public String tipMessage;

    public LoadingDialog2(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        this.setContentView(R.layout.layer_loading_dialog);
        tipText = (TextView) findViewById(R.id.tv_brand_tip);
        loadingView = (LoadingView)findViewById(R.id.loading_view);
    }

    /**
     * Shows the custom tip message, or a random brand tip when none is set.
     */
    public final void updateTipText() {
        if (CommonUtils2.isEmptyOrNull(tipMessage)) {
            brandTips = context.getResources().getStringArray(R.array.brand_tips);
            // Math.random() is in [0,1), so the index stays within 0..length-1; with five tips,
            // 0.99 * 5 truncates to 4.
            int index = (int) (Math.random() * brandTips.length);
            tipText.setText(brandTips[index]);
        }else{
            tipText.setText(tipMessage);
        }
    }

    public void setCallback(OnBackListener callback) {
        this.callback = callback;
    }

    public void setTipMessage(String message){
        this.tipMessage = message;
    }

    public void setMessage(String message) {
        setTipMessage(message);
    }

    public void setLoadingText(String message) {
        setTipMessage(message);
    }

    @Override
    public void dismiss() {
        // Exceptions are printed and swallowed; if super.dismiss() throws, the loading flag and
        // the tip fields keep their values.
        try {
            super.dismiss();
            loadingView.setLoading(false);
            brandTips = null;
            tipMessage = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupWindow() {
        window = getWindow();
        window.setWindowAnimations(R.style.CalendarDialogAnimation);
        // A color of 0 has alpha 0, so the window background is fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0x0000000));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when a listener is set; the default handling is then skipped, so
        // the dialog stays open unless the listener closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != callback) {
            callback.callBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only stores the flag; it is applied when the dialog is shown.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    @Override
    public void show() {
        // Nothing is started or shown over a finishing Activity.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loadingView.setLoading(true);
        updateTipText();
        // The super call is needed because this class's override only stores the flag.
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        setupWindow();
        super.show();
    }

    public interface OnBackListener {
        void callBack();
    }
}
