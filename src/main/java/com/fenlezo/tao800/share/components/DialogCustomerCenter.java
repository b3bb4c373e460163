/*
 * A fixed-layout dialog that shows a phone number in its title view and offers cancel and call
 * buttons. Confirm first tries a direct call to "tel:" plus the title text. If that throws
 * SecurityException, it opens the dialer with the same number instead, and the analytics event is
 * recorded only when the direct call starts without error. Cancel dismisses the dialog if it is
 * showing; touches outside do not dismiss it.
 */
package com.fenlezo.tao800.share.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.analytics.Analytics;

public class DialogCustomerCenter extends Dialog {
    public TextView titleView;
    public TextView cancelButton;
    public TextView confirmButton;
    public Context context;


    public DialogCustomerCenter(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        init();
    }

    /**
     * The title text must hold the number before confirm is pressed, because the tel: URI is built
     * from it at click time.
     */
    public final void init() {
        setContentView(R.layout.dialog_customercenter);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.wish_dialog_title);
        cancelButton = (TextView) findViewById(R.id.wish_dialog_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isShowing())
                    dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        confirmButton = (TextView) findViewById(R.id.wish_dialog_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + titleView.getText().toString()));
                try {
                    context.startActivity(phoneIntent);
                    Analytics.onEvent(context, "kefu", "s:2");
                } catch (SecurityException e) {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, phoneIntent.getData()));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public enum State {
        DELETE, CHECK
    }


    /**
     * Recolors the confirm button and title from resources; it has no effect on the click
     * behavior.
     */
    public void applyColors() {

        confirmButton.setTextColor(context.getResources().getColor(R.color.black));
        titleView.setTextColor(context.getResources().getColor(R.color.v_title_bg));


    }

}
