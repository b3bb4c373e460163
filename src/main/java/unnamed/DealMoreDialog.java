/*
 * Builds a title-less dialog holding a white vertical column of three tappable text rows for
 * messages, home and footprints. Tapping a row closes the dialog, logs a titlebar click with the
 * deal id and that row's index and name, then runs the row's action. The messages row opens the
 * message center only for an active user and otherwise starts login. The home row opens the main
 * screen and finishes the host activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;
import com.fenlezo.tao800.user.activities.BrowseHistoryActivity;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;

/**
 * The "more" menu of a deal page: my messages (login first), home, footprints. Each choice is
 * logged as a titlebar click of the deal.
 */
public class DealMoreDialog extends Dialog {
    public final Activity activity;
    public final String dealId;

    public DealMoreDialog(Activity activity, String dealId) {
        super(activity);
        this.activity = activity;
        this.dealId = dealId;
        // The no-title feature has to be requested before setContentView at the end of the
        // constructor, because the platform rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Rows appear top to bottom in the order addItem is called; the index string is only what
        // the click log records as the row's position.
        addItem(root, "消息", "2", "mymessage", new Runnable() {
            @Override
            public void run() {
                if (Tao800Application.isUserActive()) {
                    UserMessageCenterActivity.invoke(DealMoreDialog.this.activity, 186);
                } else {
                    SchemeHelper.login(DealMoreDialog.this.activity, null, 161);
                }
            }
        });
        addItem(root, "首页", "3", "home", new Runnable() {
            @Override
            public void run() {
                MainActivity.invoke(DealMoreDialog.this.activity);
                // The host deal page is finished after home is launched, so it is closed rather
                // than left under the home screen.
                DealMoreDialog.this.activity.finish();
            }
        });
        addItem(root, "足迹", "4", "footprint", new Runnable() {
            @Override
            public void run() {
                BrowseHistoryActivity.invoke(DealMoreDialog.this.activity);
            }
        });
        setContentView(root);
    }

    /**
     * Each row is a full-width TextView whose click listener closes over index, name and action,
     * so one call fully wires one menu entry.
     */
    public final void addItem(LinearLayout root, String text, final String index, final String name, final Runnable action) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(40, 30, 120, 30);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The element id is "detai_" plus the deal id, so dealId "123" gives "detai_123".
                ExposeTracker2.logClick("detai", "detai_" + dealId, "titlebar", index, name);
                action.run();
            }
        });
        root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
