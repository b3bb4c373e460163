package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress row placed inside the screen's own layout (not a window): a spinner and a message.
 * "show" with a message only shows the message, without the spinner (a result, e.g. "获取失败").
 */
public class ProgressView {

    private final LinearLayout root;
    private final ProgressBar spinner;
    private final TextView message;

    public ProgressView(Context context) {
        root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        spinner = new ProgressBar(context);
        message = new TextView(context);
        root.addView(spinner);
        root.addView(message);
        root.setVisibility(View.GONE);
    }

    public View getView() {
        return root;
    }

    /** Adds the row to the activity's container with the given id. */
    public void attach(Activity activity, int containerId) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        if (container != null && root.getParent() == null) {
            container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    /** Shows the spinner with the message while work runs. */
    public void show(String text, Object owner) {
        show(text, owner, true);
    }

    public void show(String text, Object owner, boolean showSpinner) {
        message.setText(text);
        spinner.setVisibility(showSpinner ? View.VISIBLE : View.GONE);
        root.setVisibility(View.VISIBLE);
    }

    public void show(String text) {
        show(text, null, false);
    }

    public boolean isShowing() {
        return root.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }

    public void dismiss() {
        hide();
    }
}
