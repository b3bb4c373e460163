/*
 * Asks whether to resend a failed message. Both buttons go through onClick. With a listener set,
 * the listener receives onReSend or onCancel and is left to close the dialog itself. Without one,
 * either button just closes the dialog through disMissDialog. The listener can be set or replaced
 * at any time.
 */
package com.fenlezo.framework.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenlezo.tao800.R;

public class MessageErrorDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private MessageReSendListener mListener;

    public MessageErrorDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    public MessageErrorDialog(Activity context) {
        super(context, R.style.dialog_style);
        mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.layout_message_send_error);
        findViewById(R.id.tv_message_send_error_cancel).setOnClickListener(this);
        findViewById(R.id.tv_message_send_error_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_message_send_error_ok:
                if (mListener != null) {
                    mListener.onReSend();
                } else {
                    disMissDialog();
                }
                break;
            case R.id.tv_message_send_error_cancel:
                if (mListener != null) {
                    mListener.onCancel();
                } else {
                    disMissDialog();
                }
                break;
        }

    }

    /**
     * 消失
     */
    public void disMissDialog() {
        // Dismissing is skipped while the owning activity is finishing or when the dialog is not
        // showing, so late calls after the screen starts closing do nothing.
        if (!mContext.isFinishing() && isShowing()) {
            this.dismiss();
        }
    }

    /**
     * 设置listener
     */
    public void setMessageReSendListener(MessageReSendListener listener) {
        mListener = listener;
    }

    public interface MessageReSendListener {
        public void onReSend();

        public void onCancel();
    }
}
