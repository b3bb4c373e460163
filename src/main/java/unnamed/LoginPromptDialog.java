/*
 * Dialog that asks the user to log in. The constructor applies the dialog style and builds its
 * views at once. The login button starts login through SchemeHelper with the owning activity and
 * then dismisses; the close icon only dismisses.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

public class LoginPromptDialog extends Dialog {

    public Activity activity;
    public Button loginButton;
    public ImageView closeButton;

    public LoginPromptDialog(Activity activity) {
        super(activity, Styles.dialog_style);
        this.activity = activity;
        initViews();
    }

    public final void initViews() {
        setContentView(LayoutRes4.sign_normal_nologin_dlg);
        loginButton = findViewById(ViewIds7.bt_login);
        closeButton = findViewById(ViewIds7.iv_nologin_close);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeHelper.login(activity);
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
