/*
 * A dialog about notification settings that cannot be closed by touching outside it. Each of its
 * three buttons logs a "remind" event with a different t value and then dismisses the dialog.
 * Building the dialog already sets the shown flag in preferences, even if show is never called.
 * The generated ButterKnife binding connects the buttons to onClick.
 */
package com.fenlezo.tao800.share.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.analytics.Analytics;

import unnamed.PreferenceUtil;

public class H5SetNotificationDialog extends Dialog {

    public Context mContext;

    public H5SetNotificationDialog(Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.h5_set_notification_dialog);
        // Must run after setContentView, because the binding looks up the buttons in the window's
        // content.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        PreferenceUtil.putBoolean("has_show_h5_set_notification_dialog", true);
    }

    @OnClick({R.id.btn_close, R.id.btn_right, R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                //关闭
                Analytics.onEvent(mContext, "remind", "s:h5,t:0");
                dismiss();
                break;
            case R.id.btn_right:
                try {
                    //打开通知栏开关
                    Intent intent = new Intent("android.settings.SETTINGS");
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Analytics.onEvent(mContext, "remind", "s:h5,t:1");
                dismiss();
                break;
            case R.id.btn_left:
                //取消
                Analytics.onEvent(mContext, "remind", "s:h5,t:2");
                dismiss();
                break;
            default:
                break;
        }
    }
}
