package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;

public class DialogNotifyNotificationState extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener {

    private TextView mTvIknow;
    private TextView mTvNomore;
    private Context mContext;
    private OnChoiceObserver onChoiceObserver;

    /**
     * Only the first observer is kept; later calls, or any call after the two-argument
     * constructor, are ignored.
     */
    public void setOnChoiceObserver(OnChoiceObserver observer) {
        if (onChoiceObserver == null) {
            this.onChoiceObserver = observer;
        }
    }

    public DialogNotifyNotificationState(Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
    }

    public DialogNotifyNotificationState(Context context, OnChoiceObserver observer) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        this.onChoiceObserver = observer;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_notify_notification_state);
        // With outside touches disabled, a cancel, and with it onCancel, comes only from the back
        // key or a direct cancel() call.
        setCanceledOnTouchOutside(false);

        mTvIknow = (TextView) findViewById(R.id.tv_notify_iknow);
        mTvNomore = (TextView) findViewById(R.id.tv_notify_nomore);

        mTvIknow.setOnClickListener(this);
        mTvNomore.setOnClickListener(this);

        setOnCancelListener(this);
    }

    /**
     * 点击好的,下次继续提醒
     */
    private void notifyKnown() {
        PreferencesUtils.putBoolean(IntentBundleFlag.SHOULD_NOTIFY_NOMORE, false);
        PreferencesUtils.putBoolean(IntentBundleFlag.SHOULD_NOTIFY, false);
        onChoiceObserver.onChoice();

    }

    /**
     * 点击不再提醒
     */
    private void notifyNomore() {
        PreferencesUtils.putBoolean(IntentBundleFlag.SHOULD_NOTIFY_NOMORE, true);
        PreferencesUtils.putBoolean(IntentBundleFlag.SHOULD_NOTIFY, false);
        onChoiceObserver.onChoice();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_notify_nomore:
                notifyNomore();
                // dismiss does not fire the cancel listener, so onChoice runs once per click.
                dismiss();
                break;
            case R.id.tv_notify_iknow:
                notifyKnown();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        notifyKnown();
    }

    public interface OnChoiceObserver {
        public void onChoice();
    }

}
