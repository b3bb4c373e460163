/*
 * Builds a two-button confirm dialog whose listener closes it on any press and acts only when
 * which is 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/** Asks the user to turn on push notifications; "去开启" opens the app's notification settings. */
public class PushDialog extends ConfirmDialog {

    public final String posType;
    public final String position;

    public PushDialog(final Activity activity, String posType, String position) {
        super(activity);
        this.posType = posType;
        this.position = position;
        setTexts("打开推送通知", "开启通知，第一时间获取优惠和开卖提醒", null, "去开启", "暂不");
        setListener(new OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                dismiss();
                // Settings.ACTION_APP_NOTIFICATION_SETTINGS is an Android O action, and
                // EXTRA_APP_PACKAGE picks this app's page. Any other button only closes the
                // dialog.
                if (which == 1) {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);
                }
            }
        });
    }
}
