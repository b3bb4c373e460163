/*
 * Shows an app's icon, name and description with a points line and a confirm button. The
 * constructor sizes the card and prepares a colored points line. setDownLoadAppInfo fills every
 * field from one DownloadApps record. setOnClickListner attaches the caller's handler to the
 * button, which does not dismiss the dialog by itself.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.DownloadApps;

/**
 * 应用下载引导窗口
 */
public class DownloadAppDialog extends Dialog {

    private LinearLayout container;
    private ImageView mAppIcon;
    private TextView mAppName;
    private TextView mAppDesc;
    private TextView mScoreTip;
    private TextView mSureBtn;
    private SpannableStringBuilder stringBuilder;

    public DownloadAppDialog(Context context) {
        super(context, R.style.dialog_style);
        initView();
    }

    private void initView() {
        setContentView(R.layout.include_download_app_dialog);
        container = (LinearLayout) findViewById(R.id.container_download);
        // The card spans the screen width less 80dp; for example, 1080px minus 240px at 3x density
        // gives 840px.
        container.getLayoutParams().width = ScreenUtil.WIDTH - ScreenUtil.dip2px(getContext(), 80);
        mAppIcon = (ImageView) findViewById(R.id.img_download_app_icon);
        mAppName = (TextView) findViewById(R.id.tv_download_app_name);
        mAppDesc = (TextView) findViewById(R.id.tv_download_app_desc);
        mScoreTip = (TextView) findViewById(R.id.tv_score_tip);
        mSureBtn = (TextView) findViewById(R.id.tv_sure_btn);
        stringBuilder = new SpannableStringBuilder("免费获得+3积分流程");
        // Characters 4 and 5 of the initial text, "+3", are colored red.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ef4949")), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setDownLoadAppInfo(DownloadApps appInfo) {
        Image13lLoader.getInstance().loadImage(appInfo.pic, mAppIcon);
        mAppName.setText(appInfo.displayname);
        mAppDesc.setText(appInfo.description);
        // Offset 5 holds the "3" of the initial text, and replacing it with the point value, for
        // example 10, yields "+10" in the line.
        stringBuilder.replace(5, 6, "" + appInfo.point);
        mScoreTip.setText(stringBuilder);
        // The "{$}" placeholder in the button string is replaced with the same point value.
        mSureBtn.setText(getContext().getResources().getString(R.string.sign_sure_btn).replace("{$}", "" + appInfo.point));

    }

    public void setOnClickListner(View.OnClickListener listner) {
        mSureBtn.setOnClickListener(listner);

    }
}
