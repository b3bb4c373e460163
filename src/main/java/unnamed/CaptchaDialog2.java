/*
 * Shows a full-screen dialog where the user types the text of a captcha image, then confirms it or
 * asks for a new image. The dialog only loads images and reports user actions; a CaptchaListener
 * supplied by the caller does the refreshing and verifying. A refresh tap sets verifying and calls
 * onRefresh. A load started through refreshCaptcha ends in a completion or failure callback that
 * clears verifying again, so taps made while a load is pending are ignored. Confirm checks for
 * empty input before passing the text to onConfirm.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

/**
 * Describe: 图片图形验证码弹框
 */
public class CaptchaDialog2 extends Dialog {
    public Context context;
    public ImageView captchaImage;
    public ImageView cleanButton;
    public TextView errorText;
    public EditText captchaInput;
    public RelativeLayout captchaLayout;
    public RelativeLayout refreshLayout;
    public ProgressBar progressBar;
    /**
     * Set by a refresh tap and cleared only when an image load completes or fails; while it is
     * true, further refresh taps return at once.
     */
    public boolean verifying;
    /**
     * Read by both loadCaptcha and refreshCaptcha, so changing it has no visible effect until one
     * of them runs.
     */
    public String captchaUrl = "";
    public CaptchaListener listener;
    public TextView confirmButton, cancelButton;

    public CaptchaDialog2(Context c) {
        super(c, R.style.dialog_style);
        this.context = c;
        initViews();
    }

    @Override
    public void dismiss() {
        // The cast requires the dialog to be built with an Activity context. The keyboard is
        // hidden before the dialog closes, for the cancel button and for any other dismiss call.
        CommonUtils2.hideKeyboard((Activity) context, captchaInput);
        super.dismiss();
    }

    public void showInputError() {
        errorText.setText("图片验证码错误");
    }

    public final void loadCaptchaImage(String imageUrl) {
        // onLoadingFailed resets state as a failed load, and onLoadingComplete as a successful one.
        SimpleImageLoader.getInstance().displayImage(imageUrl, captchaImage,
                new ImageLoadingAdapter() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                  FailReason failReason) {
                        onCaptchaLoadFailed();
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
                        // A successful load unlocks refresh taps and clears the old answer, which
                        // belonged to the previous image. It hides the progress bar and keeps the
                        // new image.
                        verifying = false;
                        captchaInput.setText("");
                        updateLoadingState(true);
                    }
                });
    }

    public final void initViews() {
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width and height make the dialog window fill the
        // screen before the layout is set.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setContentView(R.layout.usercenter_img_captha);

        confirmButton = (TextView) findViewById(R.id.captcha_dialog_confirm_btn);
        cancelButton = (TextView) findViewById(R.id.captcha_dialog_cancel_btn);
        captchaImage = (ImageView) findViewById(R.id.img_captcha);
        cleanButton = (ImageView) findViewById(R.id.clean_captcha_img);
        captchaInput = (EditText) findViewById(R.id.et_captcha);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_captcha);
        errorText = (TextView) findViewById(R.id.img_captcha_dialog_content);
        refreshLayout = (RelativeLayout) findViewById(R.id.layout_refresh);
        captchaLayout = (RelativeLayout) findViewById(R.id.layout_captcha);
        // The image area and the refresh area share the same guarded handler, so a tap on either
        // one requests only one refresh at a time.
        captchaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifying) {
                    return;
                }
                // The flag is raised before calling out, so a second tap that arrives before the
                // load callback is dropped.
                verifying = true;
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifying) {
                    return;
                }
                verifying = true;
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaInput.setText("");
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("jordan", "图片验证码点击确认!_______________________");
                // Only emptiness is checked here; whether the text is correct is left to the
                // listener, which can report a wrong answer through showInputError.
                if (CommonUtils2.isEmptyOrNull(captchaInput.getText().toString())) {
                    errorText.setText("请输入图片验证码");
                    return;
                }
                if (listener != null) {
                    LogUtil.debug("jordan", "图片验证码进行认证!____________________");
                    listener.onConfirm(captchaInput.getText().toString());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs inside the constructor, before setCaptchaUrl can be called, so this first load uses
        // the initial empty captchaUrl.
        loadCaptcha();
    }

    public interface CaptchaListener {
        void onConfirm(String captcha);

        void onRefresh();
    }

    public final void loadCaptcha() {
        loadCaptchaImage(captchaUrl);
    }

    public void onCaptchaLoadFailed() {
        // Mirrors the success path so that a failed image does not leave refresh taps locked.
        verifying = false;
        captchaInput.setText("");
        updateLoadingState(false);
    }

    public void refreshCaptcha() {
        // Same as loadCaptcha: it reloads whatever captchaUrl currently holds.
        loadCaptchaImage(captchaUrl);
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public final void updateLoadingState(boolean success) {
        // The progress bar is hidden for either outcome, and only a failure replaces the image
        // with the app_pic_fail drawable.
        progressBar.setVisibility(View.GONE);
        if (!success) {
            captchaImage.setImageResource(R.drawable.app_pic_fail);
        }
    }

    public void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }
}
