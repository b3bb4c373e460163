/*
 * Builds a share text that wraps a Base64 token of "1-" plus the password between dollar signs and
 * shows it. A button tap copies the text to the clipboard and launches the QQ or WeChat app. If
 * the target app is not installed, a toast is shown and nothing is copied. Either way the dialog
 * closes, and the overridden dismiss also finishes the host activity when it is a ShareActivity.
 */
package com.fenlezo.tao800.share.operations.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;

import unnamed.ToastUtil;

/**
 * 创建分享口令 dialog
 * <p/>
 */

public class CreatePasswordShareDialog extends Dialog {

    Context context;
    @BindView(R.id.tv_password_content)
    TextView tvPasswordContent;
    @BindView(R.id.tv_jump_to_qq)
    TextView tvJumpToQq;
    @BindView(R.id.tv_jump_to_weixin)
    TextView tvJumpToWeixin;

    String shareContent;
    ClipboardManager clipboardManager;

    public CreatePasswordShareDialog(Context context, String password, String title) {
        super(context, R.style.dialog_style);
        this.context = context;
        clipboardManager = (ClipboardManager) this.context.getSystemService(Context
                .CLIPBOARD_SERVICE);
        initView(password, title);
    }

    private void initView(String password, String title) {
        setContentView(R.layout.layer_create_password_dialog);
        ButterKnife.bind(this);
        // Example: password "abc" encodes "1-abc" as MS1hYmM=, giving …【title】$MS1hYmM=$. NO_WRAP
        // keeps the token on one line, and getBytes uses the platform default charset.
        shareContent = "复制这条信息，打开“手机示例商城”即可看到【" + title + "】" + "$" + Base64
                .encodeToString(("1-" + password).getBytes(), Base64.NO_WRAP) +
                "$";
        tvPasswordContent.setText(shareContent);
    }

    @OnClick({R.id.tv_jump_to_qq, R.id.tv_jump_to_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump_to_qq:
                jumpToApp("com.tencent.mobileqq", "QQ");
                break;
            case R.id.tv_jump_to_weixin:
                jumpToApp("com.tencent.mm", "微信");
                break;
            default:
                break;
        }
    }

    private void copyToClipboard() {
        // Spaces are stripped before copying, so a title containing spaces is pasted without them,
        // while the text on screen keeps them.
        ClipData clip = ClipData.newPlainText("text", shareContent.replaceAll(" ", ""));
        clipboardManager.setPrimaryClip(clip);
    }

    private void jumpToApp(String packName, String appName) {
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(packName);
        if (intent == null) {
            ToastUtil.show(context, "未安装" + appName);
        } else {
            copyToClipboard();
            context.startActivity(intent);
        }
        // Guarded so only a showing dialog is dismissed; through the override, this also finishes
        // a ShareActivity host.
        if (isShowing()) dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (context instanceof ShareActivity) ((Activity) context).finish();
    }
}
