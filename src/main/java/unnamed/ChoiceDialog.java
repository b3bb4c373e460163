/*
 * Builds its content in code: a vertical LinearLayout padded 16dp that holds title, message and
 * confirm text views. The choices constructor reuses that layout and hides those three views. It
 * then appends one centered row per choice. Each row closes the dialog before reporting its index.
 * setContent and the text setters act on the confirm form's views.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog: either a title + message with one confirm button (ChoiceListener gets tag 0),
 * or a list of choices (OnChoiceListener gets the index of the chosen one).
 */
public class ChoiceDialog extends Dialog {
    public interface ChoiceListener {
        void choose(int tag);
    }

    public interface OnChoiceListener {
        void onChoice(int which);
    }

    public final LinearLayout root;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView confirmView;

    public ChoiceDialog(Context context, final ChoiceListener listener) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // dp to px is 16 times the display density, truncated: at density 2.75 this gives 44 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        messageView = new TextView(context);
        // Half the padding goes above the message and the full padding below it, spacing it from
        // the title and the button.
        messageView.setPadding(0, pad / 2, 0, pad);
        confirmView = new TextView(context);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setText("确定");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and the listener always gets 0.
                dismiss();
                if (listener != null) {
                    listener.choose(0);
                }
            }
        });
        root.addView(titleView);
        root.addView(messageView);
        root.addView(confirmView);
        setContentView(root);
    }

    public ChoiceDialog(Context context, String[] choices, final OnChoiceListener listener) {
        // The null ChoiceListener leaves the hidden confirm view reporting nothing.
        this(context, (ChoiceListener) null);
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < choices.length; i++) {
            // A final copy gives each click listener its own index: the third row reports 2.
            final int which = i;
            TextView item = new TextView(context);
            item.setText(choices[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, pad, 0, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onChoice(which);
                    }
                }
            });
            root.addView(item);
        }
    }

    /** A null or empty title hides the title line. */
    public void setContent(String title, String message) {
        titleView.setText(title);
        // Only the title hides when empty; the message line stays visible.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
    }

    public void setButtonText(String text) {
        confirmView.setText(text);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setMessageTextSize(int sp) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
