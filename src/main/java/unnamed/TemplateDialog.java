package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.sign.model.template.TemplateDialogInfo;

/**
 * Popup of the sign page template: the template's picture, opening its url when tapped, and a
 * close mark unless the template hides it. A logged-out tap starts login for request code 1000;
 * the sign activity opens dialogInfo.url when that login returns.
 */
public class TemplateDialog extends Dialog {
    /** Request code of the login started from the picture. */
    public static final int REQUEST_LOGIN = 1000;

    public Activity activity;
    public TemplateDialogInfo dialogInfo;
    public ImageView pictureView;
    public TextView closeView;

    public TemplateDialog(Activity activity) {
        super(activity, Styles.dialog_style);
        this.activity = activity;
        FrameLayout root = new FrameLayout(activity);
        pictureView = new ImageView(activity);
        pictureView.setAdjustViewBounds(true);
        root.addView(pictureView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        closeView = new TextView(activity);
        closeView.setText("×");
        closeView.setTextSize(24);
        closeView.setPadding(24, 8, 24, 8);
        root.addView(closeView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTemplateUrl();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Binds the current dialogInfo before showing; without one nothing is shown. */
    @Override
    public void show() {
        if (dialogInfo == null || activity == null || activity.isFinishing()) {
            return;
        }
        ImageLoader.load(pictureView, dialogInfo.pic);
        closeView.setVisibility(dialogInfo.hide_close ? View.GONE : View.VISIBLE);
        setCancelable(!dialogInfo.hide_close);
        super.show();
    }

    public final void openTemplateUrl() {
        if (dialogInfo == null || TextUtils.isEmpty(dialogInfo.url)) {
            dismiss();
            return;
        }
        if (Tao800Application.isLogin()) {
            SchemeHelper.startFromAllScheme(activity, dialogInfo.url);
        } else {
            SchemeHelper.login(activity, REQUEST_LOGIN);
        }
        dismiss();
    }
}
