/*
 * Sets up a ConfirmDialog with fixed title, message and two button texts. Its one button listener
 * closes the dialog and opens the app's notification settings when which is 1. It then calls the
 * stored ChoiceListener for either button. All three setters replace that same listener, so the
 * last one set is the one called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Asks the user to turn on notifications before a sale reminder is set: "去开启" opens the app's
 * notification settings; either answer then continues with the reminder.
 */
public class ChoiceDialog2 extends ConfirmDialog {

    public interface ChoiceListener {
        void onChoice();
    }

    private ChoiceListener choiceListener;

    public ChoiceDialog2(final Context context) {
        super(context);
        setTexts("开启通知", "系统通知已关闭，开启后才能收到开卖提醒", null, "去开启", "暂不");
        setListener(new OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                dismiss();
                if (which == 1) {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    // NEW_TASK lets the settings screen start even when the context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                if (choiceListener != null) {
                    choiceListener.onChoice();
                }
            }
        });
    }

    public void setChoiceListener(ChoiceListener listener) { this.choiceListener = listener; }
    public void setOnChoiceListener(ChoiceListener listener) { this.choiceListener = listener; }
    public void setListener(ChoiceListener listener) { this.choiceListener = listener; }
}
