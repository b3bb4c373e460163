/*
 * Shows a yes/no dialog whose text is set through setText and reports the answer as the string
 * "true" or "false" to an optional FaceCommCallBack. With the one-argument constructor there is no
 * callback, so both buttons only close the dialog. Touches outside do not close it.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.R;

public class DialogEvaluationIm extends Dialog {

    private TextView mTitle;
    private TextView mCancelButton;
    private TextView mConfirmButton;
    private Context mContext;
    private FaceCommCallBack mFaceCommCallBack = null;

    public DialogEvaluationIm(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
        init();
    }

    public DialogEvaluationIm(Context context, FaceCommCallBack faceCommCallBack) {
        super(context, R.style.dialog_style);
        mFaceCommCallBack = faceCommCallBack;
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_evaluationim);
        setCanceledOnTouchOutside(false);
        mTitle = (TextView) findViewById(R.id.wish_dialog_title);
        mCancelButton = (TextView) findViewById(R.id.wish_dialog_cancel_btn);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Clicks after dismissal are ignored, so "false" is not reported again.
                if (!isShowing()) {
                    return;
                }
                if (mFaceCommCallBack != null) {
                    mFaceCommCallBack.callBack("false");
                }
                dismiss();


            }
        });
        mConfirmButton = (TextView) findViewById(R.id.wish_dialog_confirm_btn);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Unlike cancel, confirm has no showing check and dismisses before it reports
                // "true".
                dismiss();
                if (mFaceCommCallBack != null) {
                    mFaceCommCallBack.callBack("true");
                }
                return;
            }
        });
    }

    /**
     * Returns this dialog so the call can be chained, for example with show().
     */
    public DialogEvaluationIm setText(String text) {
        mTitle.setText(text);
        return DialogEvaluationIm.this;
    }

}
