package unnamed;

import android.app.Activity;
import android.content.Context;

import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;

/**
 * Asks a user without a bound phone to bind one before signing. Confirming opens the phone-bind
 * screen for request code 170, whose "isBind" result the sign activity passes back to the header.
 */
public class BindPhoneHelper {
    public static final int REQUEST_BIND_PHONE = 170;

    public static void show(final Context context, String title, String description) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setContent(title == null ? "" : title, description == null ? "" : description, "", "去绑定", "取消");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                if (context instanceof Activity) {
                    UserAccountBindActivity.invoke((Activity) context, REQUEST_BIND_PHONE, REQUEST_BIND_PHONE);
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
        dialog.show();
    }
}
