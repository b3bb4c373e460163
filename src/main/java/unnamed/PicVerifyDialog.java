/*
 * Dialog for typing a picture captcha. A progress bar, the loaded captcha (firstImage) and
 * verifyImage share one area. loadCaptcha, showVerifyImage and the refresh tap switch which one is
 * visible. bindListener must be called to connect the ensure, cancel and refresh areas to a
 * VerifyCallback, and until then they have no click listener. The clear icon only empties the
 * input.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PicVerifyDialog extends Dialog {
    public TextView tvCancel;
    public TextView tvEnsure;
    public EditText etCode;
    public ProgressBar progressBar;
    public ImageView firstImage;
    public ImageView verifyImage;
    public RelativeLayout thirdLayout;

    public PicVerifyDialog(Context context) {
        super(context, FrameworkStyles.picverify_dialog_style);
        initViews();
    }

    /**
     * The dialog opens in the loading state. The captcha is INVISIBLE, so it keeps its layout
     * space, and verifyImage is GONE.
     */
    public final void initViews() {
        setContentView(ImSwitchLayouts.dialog_pic_verify);
        tvCancel = (TextView) findViewById(ImSwitchIds.tv_cancel);
        tvEnsure = (TextView) findViewById(ImSwitchIds.tv_ensure);
        etCode = (EditText) findViewById(ImSwitchIds.et_first);
        // Kept local because only its click listener needs it.
        ImageView clearImage = (ImageView) findViewById(ImSwitchIds.iv_second);
        thirdLayout = (RelativeLayout) findViewById(ImSwitchIds.rlt_third);
        progressBar = (ProgressBar) findViewById(ImSwitchIds.pb_first);
        progressBar.setVisibility(View.VISIBLE);
        firstImage = (ImageView) findViewById(ImSwitchIds.iv_first);
        firstImage.setVisibility(View.INVISIBLE);
        verifyImage = (ImageView) findViewById(ImSwitchIds.iv_verify);
        verifyImage.setVisibility(View.GONE);

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCode.setText("");
            }
        });
    }

    public void loadCaptcha(String url) {
        progressBar.setVisibility(View.VISIBLE);
        // On success the captcha replaces the spinner. On failure nothing changes, so the progress
        // bar stays visible.
        ImageLoadHelper.loadWithCallback(firstImage, url, new ImageLoadHelper.SuccessCallback() {
            @Override
            public void onSuccess() {
               firstImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                verifyImage.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Throwable throwable) {

            }
        });
    }

    /**
     * Hides the captcha and spinner to show verifyImage in their place.
     */
    public void showVerifyImage() {
        firstImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        verifyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the trimmed input and clears the field, so " ab12 " gives "ab12" and leaves the box
     * empty.
     */
    public String takeCode(){
        String code = etCode.getText().toString().trim();
            etCode.setText("");
        return code;
    }

    public void bindListener(final VerifyCallback callback) {
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty after trimming shows a prompt toast instead of calling back.
                // A valid submit neither clears the field nor dismisses the dialog, so both are
                // left to the callback.
                String code = etCode.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    callback.onSubmit(code);
                } else {
                    Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the field is cleared and the dialog dismissed.
                callback.onCancel();
                etCode.setText("");
                dismiss();
            }
        });
        thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the loading state. A new captcha appears only when a later
                // loadCaptcha succeeds.
                progressBar.setVisibility(View.VISIBLE);
                firstImage.setVisibility(View.GONE);
                verifyImage.setVisibility(View.GONE);
                callback.onRefresh();
            }
        });
    }

    /**
     * Callbacks for the three user actions. onSubmit always receives non-empty trimmed text.
     */
    public interface VerifyCallback {
        void onCancel();
        void onRefresh();
        void onSubmit(String code);
    }
}
