/*
 * Shows a full-screen image-captcha prompt where the user types the answer, refreshes the image or
 * cancels. The constructor builds the views and starts loading at once. Loading goes through
 * loadCaptcha, which asks UserAuth for an image URL and token, then loadCaptchaImage, which keeps
 * the token only once the bitmap arrives. Every failure along the way ends in resetCaptcha. The
 * loading flag blocks overlapping refreshes, and confirm hands the kept token and typed text to
 * the registered CaptchaListener without closing the dialog.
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

import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

/**
 * 图片验证码弹框
 */
public class CaptchaDialog extends Dialog {

    public Context context;
    //验证码图片加载中标记
    public boolean loading;
    public TextView confirmButton;
    public TextView cancelButton;
    public ImageView captchaImage;
    public ImageView cleanButton;
    public EditText captchaInput;
    public ProgressBar progressBar;
    public TextView contentText;
    /**
     * Token for the image on screen. It is set only in onLoadingComplete, and confirm sends
     * nothing while it is null or empty.
     */
    public String captchaToken;
    public CaptchaListener listener;

    public RelativeLayout refreshLayout;

    public CaptchaDialog(Context context) {
        super(context, RStyle.dialog_style);
        this.context = context;
        initViews();
    }

    @Override
    public void dismiss() {
        // Casts context to Activity, so the dialog must be built with an Activity context or
        // dismiss throws ClassCastException.
        CommonUtils2.hideKeyboard((Activity) context,captchaInput);
        super.dismiss();
    }

    // 提示图片验证码错误
    public void showImageError(){
        contentText.setText("图片验证码错误");
    }

    public final void loadCaptchaImage(final String url, final String token){
        SimpleImageLoader.getInstance().loadImage(url, new ImageLoadingAdapter() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Image failure takes the same path as a failed token fetch: clear the flag and
                // input, and show the failure picture.
                resetCaptcha();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The token is kept only after its image is shown. The input is cleared because
                // any earlier answer belonged to the previous image.
                captchaToken = token;
                loading = false;
                captchaInput.setText("");
                captchaImage.setImageBitmap(loadedImage);
                showLoadResult(true);
            }
        });
    }

    public final void initViews() {
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT in both directions makes the dialog window cover
        // the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        window.setAttributes(lp);

        setContentView(RLayout.layer_img_captcha);

        confirmButton = findViewById(RId.captcha_dialog_confirm_btn);
        cancelButton = findViewById(RId.captcha_dialog_cancel_btn);
        captchaImage = findViewById(RId.img_captcha);
        cleanButton = findViewById(RId.clean_captcha_img);
        captchaInput = findViewById(RId.et_captcha);
        progressBar = findViewById(RId.progress_bar_captcha);
        contentText = findViewById(RId.img_captcha_dialog_content);
        refreshLayout = findViewById(RId.layout_refresh);
        // 点击刷新验证码，加载中时忽略
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a fetch is in flight, further taps are dropped until loadCaptchaImage or
                // resetCaptcha clears the flag.
                if(loading){
                    return;
                }
                loading = true;
                loadCaptcha();
            }
        });

        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captchaInput.setText("");
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows the prompt text and stops before the listener is reached.
                if(CommonUtils2.isEmptyOrNull(captchaInput.getText().toString())){
                    contentText.setText("请输入图片验证码");
                    return;
                }
                // Both a listener and a token are needed; otherwise the tap is silently ignored.
                if (listener != null && !CommonUtils2.isEmptyOrNull(captchaToken)) {
                    listener.onConfirm(captchaToken, captchaInput.getText().toString());
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //加载验证码图片
        loadCaptcha();
    }

    public final void loadCaptcha(){
        // Fetches the image URL and token for the login-captcha endpoint. An empty token counts as
        // a failure, just like onKeywordsFail.
        UserAuth.fetchUrlAndKeywords(NetworkUtils.getNetwork().PASSPORT_LOGIN_CAPTCHA, new UserAuth.KeywordsCallback() {
            @Override
            public void onKeywordsFail() {
                resetCaptcha();
            }

            @Override
            public void loadSuc(String url, String token) {
                if(!StringUtil.isEmptyString(token)){
                    loadCaptchaImage(url,token);
                }else{
                    resetCaptcha();
                }
            }
        });
    }

    // 加载失败时恢复状态并清空输入
    public final void resetCaptcha(){
        loading = false;
        captchaInput.setText("");
        showLoadResult(false);
    }

    public final void showLoadResult(boolean success){
        // The progress bar is hidden in both cases. Only a failure swaps in the failure drawable,
        // because on success the caller has already set the bitmap.
        progressBar.setVisibility(View.GONE);
        if (!success) {
            captchaImage.setImageResource(RDrawable.app_pic_fail);
        }
    }


    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public interface CaptchaListener {
        void onConfirm(String token, String captcha);
    }
}
