/*
 * A styled dialog that shows a title, up to three lines of text, an optional checkbox and confirm
 * and cancel buttons. The one-argument constructor inflates the layout and caches its views.
 * Callers then fill in text through setDialogText or setDialogTextforBindPhone, which also hide
 * any button whose label is empty. Click handling is attached through setOnPositiveListener, which
 * dismisses the dialog after each click.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class IntegralResultDialog extends Dialog {
    public TextView mTitleTv, mFirstTv,mFirstTvforBind, mSecondTv, mThirdTv, mCancelTv, mEnsureTv;
    private Context mContext;
    private CheckBox mCheckBox;
    private String mInvitationCode;

    /**
     * Neither this constructor nor the two-argument one stores the context or inflates the layout,
     * so mContext and the view fields are left null.
     */
    protected IntegralResultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public IntegralResultDialog(Context context, int dialogTheme) {
        super(context, dialogTheme);
    }

    public IntegralResultDialog(Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        initView();
    }


    private void initView() {
        setContentView(R.layout.layer_integral_result_dialog);
        mTitleTv = (TextView) findViewById(R.id.tv_dialog_title);
        mFirstTv = (TextView) findViewById(R.id.tv_first_line);
        mFirstTvforBind = (TextView) findViewById(R.id.tv_first_line_for_bind);
        mSecondTv = (TextView) findViewById(R.id.tv_second_line);
        mThirdTv = (TextView) findViewById(R.id.tv_third_line);
        mCheckBox = (CheckBox) findViewById(R.id.cb_check_box);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mEnsureTv = (TextView) findViewById(R.id.tv_ensure);
        // The third line is drawn underlined and antialiased.
        mThirdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mThirdTv.getPaint().setAntiAlias(true);
    }

    public void setThirdDialogText(String thirdStr) {
        mThirdTv.setText(thirdStr);
    }

    public void setInvitationCode(String invitationCode) {
        mInvitationCode = invitationCode;
    }

    /**
     * 设置dialog文字
     */
    public void setDialogText(String title, String firstLine, String secondLine, String sure, String cancel) {
        // Writes the first line to mFirstTv; the second line is hidden when it is empty or null.
        mTitleTv.setText(title);
        mFirstTv.setText(firstLine);
        //设置按钮是否显示
        setBtnVisible(sure, cancel);
        //如果有第二行confirm
        if (TextUtils.isEmpty(secondLine)) {
            mSecondTv.setVisibility(View.GONE);
        } else {
            mSecondTv.setText(secondLine);
            mSecondTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置dialog文字
     */
    public void setDialogTextforBindPhone(String title, String firstLine, String secondLine, String sure, String cancel) {
        // Needs mContext, which only the one-argument constructor sets. Characters 15 and 16 of
        // firstLine are colored, so firstLine must be at least 17 characters long or setSpan
        // throws. The text goes to mFirstTvforBind and leaves mFirstTv untouched.
        mTitleTv.setTextColor(mContext.getResources().getColor(R.color.v_title_bg));
        mTitleTv.setText(title);
        SpannableString spanableInfo = new SpannableString(firstLine);
        int
                start = 15;
        int
                end = 17;
        spanableInfo.setSpan(new
                ForegroundColorSpan(mContext.getResources().getColor(R.color.v_title_bg)), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mFirstTvforBind.setText(spanableInfo);
        //设置按钮是否显示
        setBtnVisibleforBind(sure, cancel);
        //如果有第二行confirm
        if (TextUtils.isEmpty(secondLine)) {
            mSecondTv.setVisibility(View.GONE);
        } else {
            mSecondTv.setText(secondLine);
            mSecondTv.setVisibility(View.VISIBLE);
        }
    }

    private void setBtnVisible(String sure, String cancel) {
        // A null or empty label hides that button's whole container; otherwise the container is
        // shown with the label.
        if (TextUtils.isEmpty(sure)) {
            findViewById(R.id.rlayout_ensure).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlayout_ensure).setVisibility(View.VISIBLE);
            mEnsureTv.setText(sure);
        }
        if (TextUtils.isEmpty(cancel)) {
            findViewById(R.id.rlayout_cancel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlayout_cancel).setVisibility(View.VISIBLE);
            mCancelTv.setText(cancel);
        }
    }

    private void setBtnVisibleforBind(String sure, String cancel) {
        if (TextUtils.isEmpty(sure)) {
            findViewById(R.id.rlayout_ensure).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlayout_ensure).setVisibility(View.VISIBLE);
            mEnsureTv.setText(sure);
            // The bind variant enlarges the confirm label to 18 scaled pixels.
            mEnsureTv.setTextSize(18);
        }
        if (TextUtils.isEmpty(cancel)) {
            findViewById(R.id.rlayout_cancel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlayout_cancel).setVisibility(View.VISIBLE);
            mCancelTv.setText(cancel);
        }
    }

    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The checkbox becomes visible only once a listener is attached.
        mCheckBox.setVisibility(View.VISIBLE);
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    /**
     * 确定和取消点击事件
     */
    public void setOnPositiveListener(final OnDialogClick listener) {
        // Both buttons call the listener before dismissing, so a single listener must handle both
        // the positive and the negative click.
        mEnsureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onPositiveClick();
                IntegralResultDialog.this.dismiss();
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onNegativeClick();
                IntegralResultDialog.this.dismiss();
            }
        });
    }


    /**
     * Callback for the two buttons; each call is followed by dismissing the dialog.
     */
    public interface OnDialogClick {
        void onPositiveClick();

        void onNegativeClick();
    }

}
