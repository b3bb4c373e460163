/*
 * Builds its whole layout in code: a white vertical panel holding the title, message, second line
 * and check box, then a right-aligned row with the negative and positive buttons. Text setters
 * show a line only when its text is non-empty, so lines that are never set stay hidden. A button
 * press goes through click, which passes 1 or 0 to the single stored listener, or simply dismisses
 * when no listener is set. The many setters of the same shape all route into setTexts,
 * setTitleAndMessage or the shared listener field.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog: title, message, optional second line and "don't ask again" box, and one or
 * two buttons. The positive button reports 1 and the negative one 0 to the listener.
 */
public class ConfirmDialog extends Dialog {

    /** Either {@link #onClick(int)} or the two button methods may be implemented. */
    public interface OnButtonClickListener {
        /**
         * Only 1 counts as positive; 0, and any other value, goes to onNegativeClick.
         */
        default void onClick(int which) {
            if (which == 1) {
                onPositiveClick();
            } else {
                onNegativeClick();
            }
        }

        /**
         * Both defaults do nothing, so a listener that overrides only one of them ignores the
         * other button.
         */
        default void onPositiveClick() {
        }

        default void onNegativeClick() {
        }
    }

    public interface ConfirmDialogListener extends OnButtonClickListener {
    }

    public interface Listener extends OnButtonClickListener {
    }

    public interface OnChooseListener extends OnButtonClickListener {
        void choose(int which);

        /**
         * Overriding onClick hands the raw 0 or 1 to choose, so onPositiveClick and
         * onNegativeClick are never reached through this listener.
         */
        @Override
        default void onClick(int which) {
            choose(which);
        }
    }

    private final TextView titleView;
    private final TextView messageView;
    private final TextView subMessageView;
    private final CheckBox checkBox;
    private final Button positiveButton;
    private final Button negativeButton;
    /**
     * Single slot shared by every listener setter and by the two-argument constructor; the last
     * one set wins. While it is null, the buttons just dismiss the dialog.
     */
    private OnButtonClickListener listener;

    public ConfirmDialog(Context context) {
        this(context, false);
    }

    /** With showCheckBox, a "don't remind again" box shows under the message. */
    public ConfirmDialog(Context context, boolean showCheckBox) {
        super(context);
        // Pixel value of 16dp; at density 2.0 this is 32, which gives 16 px of bottom padding.
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        titleView = text(context, 17);
        messageView = text(context, 15);
        subMessageView = text(context, 13);
        checkBox = new CheckBox(context);
        checkBox.setText("不再提示");
        // Hidden with GONE, so the box takes no space unless it was requested.
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(subMessageView);
        root.addView(checkBox);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        negativeButton.setText("取消");
        positiveButton.setText("确定");
        // Negative is added first, so it sits to the left of the positive button in a
        // left-to-right layout.
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons);
        // The dialog is four fifths of the screen width in pixels, for example 1080 * 4 / 5 = 864;
        // the integer division truncates.
        setContentView(root, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        positiveButton.setOnClickListener(v -> click(1));
        negativeButton.setOnClickListener(v -> click(0));
        // A null title and message make both views GONE until a setter supplies text.
        setTitleAndMessage(null, null);
    }

    public ConfirmDialog(Context context, OnButtonClickListener listener) {
        this(context, false);
        this.listener = listener;
    }

    private static int dp(Context c, int dp) {
        // applyDimension returns a float that the cast truncates; for example, 8dp at density 1.5
        // gives 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    private static TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(0, 0, 0, dp(context, 8));
        return tv;
    }

    private void click(int which) {
        // With a listener the dialog is not dismissed here; the listener must call dismiss itself,
        // as ConfirmDialog3 does.
        if (listener != null) {
            listener.onClick(which);
        } else {
            dismiss();
        }
    }

    private static void setOrHide(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the view; any other text shows it.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    // ---- listener ----

    public void setListener(OnButtonClickListener listener) { this.listener = listener; }
    public void setOnButtonClickListener(OnButtonClickListener listener) { this.listener = listener; }
    public void setConfirmDialogListener(OnButtonClickListener listener) { this.listener = listener; }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        // Reports check box changes; the box only appears when the two-argument constructor was
        // given true.
        checkBox.setOnCheckedChangeListener(l);
    }

    // ---- texts ----

    /** Colours the negative button's text with the colour resource. */
    public void setNegativeTextColor(int colorRes) {
        // Takes a colour resource id, which is resolved through the dialog's context.
        negativeButton.setTextColor(getContext().getResources().getColor(colorRes));
    }

    /** Colours the title with the colour resource. */
    public void setTitleColor(int colorRes) {
        titleView.setTextColor(getContext().getResources().getColor(colorRes));
    }


    /**
     * Returns this so calls can be chained; the second line and the buttons are left untouched.
     */
    public ConfirmDialog setTitleAndMessage(String title, String message) {
        setOrHide(titleView, title);
        setOrHide(messageView, message);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        // Sets the text without hiding anything, so the positive button stays visible even for
        // empty text, unlike setCancelText.
        positiveButton.setText(text);
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        setOrHide(negativeButton, text);
        return this;
    }

    public void setPositiveText(String text) { setConfirmText(text); }
    public void setNegativeText(String text) { setCancelText(text); }

    /** Title, message, a second message line, the positive and the negative button; an empty negative text leaves one button. */
    public void setTexts(String title, String message, String subMessage, String positive, String negative) {
        setTitleAndMessage(title, message);
        setOrHide(subMessageView, subMessage);
        // An empty positive text keeps the current label, which is "确定" by default or an earlier
        // setConfirmText value.
        if (!TextUtils.isEmpty(positive)) {
            positiveButton.setText(positive);
        }
        setOrHide(negativeButton, negative);
    }

    /**
     * setContent, setup, setInfo and setDialogContent with five arguments all forward unchanged to
     * setTexts.
     */
    public void setContent(String title, String message, String subMessage, String positive, String negative) {
        setTexts(title, message, subMessage, positive, negative);
    }

    public void setup(String title, String message, String subMessage, String positive, String negative) {
        setTexts(title, message, subMessage, positive, negative);
    }

    public void setInfo(String title, String message, String subMessage, String positive, String negative) {
        setTexts(title, message, subMessage, positive, negative);
    }

    public void setDialogContent(String title, String message, String subMessage, String positive, String negative) {
        setTexts(title, message, subMessage, positive, negative);
    }

    public void setContent(String title, String message, String positive, String negative) {
        // Passes null for the second line, which hides it.
        setTexts(title, message, null, positive, negative);
    }

    public void setContent(String title, String message) {
        setTitleAndMessage(title, message);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setContent(String title, String message, String positive) {
        // A null negative text hides the cancel button, so this form gives a single-button dialog.
        setTexts(title, message, null, positive, null);
    }
}
