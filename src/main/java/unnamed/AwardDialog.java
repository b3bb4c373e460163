/*
 * Shows the outcome of the red-packet rain in an AlertDialog: a prize title and message, or a
 * fallback message. Dismissing the dialog in any way posts FinishViewEvent on the default
 * EventBus. Showing it posts BooleanHolder(false).
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.fenlezo.tao800.home.models.RedPacket.AwardData2;
import com.fenlezo.zhe800.common.models.RedPacket.RedPacketConfigData;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of the red-packet rain: the prize won (with a button that opens it) or, without a prize,
 * the message of the draw. Closing it ends the rain views.
 */
public class AwardDialog {

    private final Context context;

    private AlertDialog dialog;

    public AwardDialog(Context context) {
        this.context = context;
    }

    public void show(final AwardData2 awardData, RedPacketConfigData configData, String message) {
        // Without a context nothing is shown, and while a dialog is open further calls are
        // ignored, so dialogs never stack.
        if (context == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        // A win needs non-null data, the static AwardData2.awardType equal to 0 and a non-empty
        // name; any other case uses the message branch.
        boolean won = awardData != null && AwardData2.awardType == 0 && !TextUtils.isEmpty(awardData.name);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (won) {
            builder.setTitle("恭喜获得");
            // The price is appended after a space only when it is non-empty.
            builder.setMessage(TextUtils.isEmpty(awardData.price) ? awardData.name : awardData.name + " " + awardData.price);
            // The "use" button appears only when the prize has a link, which SchemeHelper opens.
            if (!TextUtils.isEmpty(awardData.url)) {
                builder.setPositiveButton("去使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        SchemeHelper.startFromAllScheme(context, awardData.url);
                    }
                });
            }
        } else {
            // An empty message falls back to the built-in "no red packet" text.
            builder.setMessage(TextUtils.isEmpty(message) ? "很遗憾，没有抢到红包" : message);
        }
        builder.setNegativeButton("知道了", null);
        // The dismiss listener fires for the button, the back key and outside taps alike, so
        // FinishViewEvent is posted whichever way the dialog closes.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                EventBus.getDefault().post(new FinishViewEvent());
            }
        });
        dialog = builder.create();
        dialog.show();
        EventBus.getDefault().post(new BooleanHolder(false));
    }
}
