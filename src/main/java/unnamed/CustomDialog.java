/*
 * Builds dialogs entirely in code. Builder lays out a title, a message and up to two buttons, and
 * DialogBuilder lays out a caller-supplied view above one cancel button. Both fill a vertical
 * white LinearLayout, set it as the content of a new CustomDialog and apply the cancelable flag.
 * Both make their buttons through the shared button helper. Each call to create builds a fresh
 * dialog, which then needs showTip or show to appear.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog built in code: title, message or a content view, and up to two buttons. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Shows the dialog with the content it was given. */
    public void showTip() {
        show();
    }

    /**
     * A given listener receives the dialog and which (BUTTON_NEGATIVE or BUTTON_POSITIVE), and the
     * dialog stays open unless the listener dismisses it; with no listener the click only
     * dismisses.
     */
    private static Button button(final Dialog dialog, CharSequence text, final DialogInterface.OnClickListener l, final int which) {
        Button b = new Button(dialog.getContext());
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return b;
    }

    /** Title, message and buttons. */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positive;
        private DialogInterface.OnClickListener negative;
        /**
         * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) { this.title = title; return this; }
        /**
         * Resource ids are resolved with getText, which keeps any styling in the string resource.
         */
        public Builder setTitle(int titleId) { return setTitle(context.getText(titleId)); }
        public Builder setMessage(CharSequence message) { this.message = message; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener l) {
            positiveText = text;
            positive = l;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener l) {
            return setPositiveButton(context.getText(textId), l);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener l) {
            negativeText = text;
            negative = l;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener l) {
            return setNegativeButton(context.getText(textId), l);
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // 16 dp in pixels; e.g. density 2.0 gives 32 px on the left, top and right and 16 px
            // at the bottom.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad / 2);
            // TextUtils.isEmpty treats null and empty alike, so an unset title adds no row.
            if (!TextUtils.isEmpty(title)) {
                TextView t = new TextView(context);
                t.setText(title);
                t.setTextSize(17);
                root.addView(t);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView m = new TextView(context);
                m.setText(message);
                m.setTextSize(15);
                root.addView(m);
            }
            LinearLayout buttons = new LinearLayout(context);
            // Button texts are checked only for null. The negative button is added first, so it
            // sits left of the positive one in the default horizontal row.
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negative, DialogInterface.BUTTON_NEGATIVE));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positive, DialogInterface.BUTTON_POSITIVE));
            }
            // The button row is added even when it holds no buttons.
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

    /** A content view with a cancel button under it. */
    public static class DialogBuilder {
        private final Context context;
        private boolean cancelable = true;
        private View content;
        private CharSequence title;
        private DialogInterface.OnClickListener negative;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public DialogBuilder setTitle(int titleId) { this.title = context.getString(titleId); return this; }
        public DialogBuilder setContentView(View content) { this.content = content; return this; }
        public DialogBuilder setNegativeButton(DialogInterface.OnClickListener l) { this.negative = l; return this; }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (title != null) {
                // The title is set as the dialog window's title through Dialog.setTitle, not
                // placed in root; getString in setTitle drops any resource styling.
                dialog.setTitle(title);
            }
            if (content != null) {
                root.addView(content);
            }
            // The cancel button is always added; it calls the negative listener if one was set,
            // and otherwise it only dismisses.
            root.addView(button(dialog, "取消", negative, DialogInterface.BUTTON_NEGATIVE));
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
