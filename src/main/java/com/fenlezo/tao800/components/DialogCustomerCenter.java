/*
 * Shows a dialog whose title holds a phone number. Confirm tries to call that number directly, and
 * cancel only closes the dialog. Touches outside do not close it.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.tao800.R;

public class DialogCustomerCenter extends Dialog {

    private TextView mTitle;
    private TextView mCancelButton;
    private TextView mConfirmButton;
    private Context mContext;

    public DialogCustomerCenter(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_customercenter);
        setCanceledOnTouchOutside(false);
        mTitle = (TextView) findViewById(R.id.wish_dialog_title);
        mCancelButton = (TextView) findViewById(R.id.wish_dialog_cancel_btn);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Does nothing when the dialog is not showing.
                if (!isShowing()) {
                    return;
                }
                dismiss();
            }
        });
        mConfirmButton = (TextView) findViewById(R.id.wish_dialog_confirm_btn);

        mConfirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // The number is read from the title text at click time, so whatever the title
                // shows then is the number dialled.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTitle.getText().toString()));
                try {
                    mContext.startActivity(intent);
                    Analytics.onEvent(mContext, "kefu", "s:2");
                } catch (SecurityException e) {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
                return;
            }
        });
    }

    public static enum State {
        DELETE, CHECK;
    }

    /**
     * The views exist as soon as the constructor returns, so this can be called any time after
     * construction.
     */
    public void setTextColor() {
        mConfirmButton.setTextColor(mContext.getResources().getColor(R.color.black));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.v_title_bg));
    }
}
