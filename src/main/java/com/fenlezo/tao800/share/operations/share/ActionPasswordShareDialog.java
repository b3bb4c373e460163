/*
 * Shows a modal dialog with the caller's title that offers two choices. One only dismisses; the
 * other opens a web view at a URL built from the stored password, then dismisses. The constructor
 * inflates and binds the views, so the bound fields are ready once it returns.
 */
package com.fenlezo.tao800.share.operations.share;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;

import unnamed.ToastUtil;

/**
 * 行动口令分享 dialog
 * <p/>
 */

public class ActionPasswordShareDialog extends Dialog {

    private Context context;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_jump_to_dealdetail)
    TextView tvJumpToDealdetail;

    private String password;

    public ActionPasswordShareDialog(Context context, String title, String password) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.password = password;
        initView(title);
    }

    /**
     * ButterKnife.bind must come after setContentView, or the bound TextViews cannot be found.
     * Touches outside the dialog do not close it.
     */
    private void initView(String title) {
        setContentView(R.layout.layer_action_password_dialog);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        mTitle.setText(title);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_jump_to_dealdetail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_jump_to_dealdetail:
                // The page URL is built from the password with an empty second argument, and the
                // first argument passed to invoke is also empty.
                CommonWebViewActivity5_W2.invoke(context, "", ToastUtil.buildUrl(password, ""));
                dismiss();
                break;
            default:
                break;
        }
    }
}
