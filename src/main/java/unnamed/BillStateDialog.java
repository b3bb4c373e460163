/*
 * Builds a modal dialog from the bill_state_dialog layout and styles it with DialogStyler once the
 * views are bound. Callers fill it with showContent, which switches to the two-button row and
 * shows or hides the title, message and each button by whether its text is empty. They then attach
 * setClickListener, so either button reports to the listener and closes the dialog. The
 * constructor runs initViews before styling, and every other method relies on the view fields it
 * sets.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, a message and up to two buttons
 */
public class BillStateDialog extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public TextView cancelTv;
    public TextView ensureTv;
    /**
     * Shown only when there is no title, so it takes the title's place in the layout.
     */
    public View noTitlePositionView;

    /**
     * showContent always shows this two-button row and hides the one-button row.
     */
    public View twoButtonLayout;
    public View oneButtonLayout;


    public BillStateDialog(Context context) {
        super(context, R.style.dialog_style);
        initViews();
        DialogStyler.style(this,context);
    }

    /**
     * init view
     */
    public final void initViews() {
        // The layout must be set first, because findViewById on a dialog finds nothing until
        // content exists.
        setContentView(R.layout.bill_state_dialog);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_first_line);
        cancelTv = (TextView) findViewById(R.id.tv_cancel);
        ensureTv = (TextView) findViewById(R.id.tv_ensure);
        TextView one_ok_tv = (TextView) findViewById(R.id.tv_one_ok);
        noTitlePositionView = (View) findViewById(R.id.no_title_positon_view);

        twoButtonLayout = (View) findViewById(R.id.ll_two_btn);
        oneButtonLayout = (View) findViewById(R.id.ll_one_btn);

    }

    /**
     * set button texts, if value is empty, button will gone
     */
    public final void setButtonTexts(String doActionStr, String cancelStr) {
        // Visibility is toggled on the enclosing rlayout containers rather than the text views, so
        // a hidden button leaves no gap; setButtonTexts("OK", null) shows only the ensure
        // container.
        if (TextUtils.isEmpty(doActionStr)) {
            findViewById(R.id.rlayout_ensure).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlayout_ensure).setVisibility(View.VISIBLE);
            ensureTv.setText(doActionStr);
        }

        if (TextUtils.isEmpty(cancelStr)) {
            findViewById(R.id.rlayout_cancel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlayout_cancel).setVisibility(View.VISIBLE);
            cancelTv.setText(cancelStr);
        }

    }

    @Override
    public void dismiss() {
        // Exceptions from the platform dismiss are printed and swallowed, so the click handlers
        // below can call dismiss without crashing the app.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BillStateDialog setMessageMaxLines(int maxLine) {
        messageView.setMaxLines(maxLine);
        // The new params are LinearLayout params with full width and wrapped height, so the
        // message view's parent is expected to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        messageView.setLayoutParams(layoutParams1);
        return this;
    }

    /**
     * set the dialog's texts, if value is empty, its view gone
     */
    public BillStateDialog showContent(String title,
                                           String message,
                                           final String doActionStr,
                                           final String canelStr) {

        twoButtonLayout.setVisibility(View.VISIBLE);
        oneButtonLayout.setVisibility(View.GONE);

        // An empty or null title hides the title view and gives the message darker #333333 text;
        // with a title the message gets the lighter #666666, so the message color depends on the
        // title.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            noTitlePositionView.setVisibility(View.VISIBLE);
            messageView.setTextColor(Color.parseColor("#333333"));
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            noTitlePositionView.setVisibility(View.GONE);
            messageView.setTextColor(Color.parseColor("#666666"));
        }

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);

        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }

        // doActionStr drives the ensure button and canelStr the cancel button, each hidden when
        // its text is empty.
        setButtonTexts(doActionStr, canelStr);

        return BillStateDialog.this;
    }

    /**
     * set button click listener
     */
    public BillStateDialog setClickListener(final OnDialogClickListener clickListener) {

        // Each handler runs its callback before dismissing, so the callback sees the dialog still
        // showing; clickListener must be non-null because it is called directly.
        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPositiveClick();
                BillStateDialog.this.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onNegativeClick();
                BillStateDialog.this.dismiss();
            }
        });

        return BillStateDialog.this;
    }


    /**
     * onPositiveClick is fired from ensureTv and onNegativeClick from cancelTv.
     */
    public interface OnDialogClickListener {
        /**
         * right click
         */
        void onPositiveClick();

        /**
         * left click
         */
        void onNegativeClick();

    }


}
