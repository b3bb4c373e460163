/*
 * Limits an EditText to a maximum length and reports whether its text reaches a minimum length.
 * Every constructor calls init, which adds one watcher. After each edit, the watcher trims any
 * overflow back to maxLength and shows a toast. It then tells the optional listener whether the
 * length reaches minLength, so a submit button can follow it.
 */
package com.fenlezo.tao800.userCenter.feedback.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 对EditText进行扩展，使其限制输入文字的长度，并能在提交时控制是否已达到最小长度，来决定submit按钮是否可用
 */
public class FeedBackEditText extends EditText {

    private Context context;

    private int minLength = 7;
    private int maxLength = 300;

    /**
     * Built from the initial maxLength of 300. setMinMax rebuilds it, so a custom text from
     * setToastStr must be set after setMinMax or it is overwritten.
     */
    private String toastMessage = "小八提醒，最多输入" + maxLength + "字哦~";

    private InvalidateListener invalidateListener = null;


    public void setMinMax(int min, int max) {
        minLength = min;
        maxLength = max;

        toastMessage = "小八提醒，最多输入" + maxLength + "字哦~";
    }

    public void setToastStr(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    public void setOnInvalidate(InvalidateListener listener) {
        invalidateListener = listener;
    }


    public FeedBackEditText(Context context) {
        super(context);
        init(context);
    }

    public FeedBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedBackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 添加watcher
        addTextChangedListener(new LengthLimitWatcher());
    }


    class LengthLimitWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 控制输入长度的逻辑
            if (s.length() > maxLength) {
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                s.delete(maxLength, s.length());
                // setText runs this watcher again, but the new length equals maxLength, so the
                // trim branch is skipped that time. setSelection then keeps the cursor at the end.
                FeedBackEditText.this.setText(s.subSequence(0, maxLength));
                FeedBackEditText.this.setSelection(maxLength);
            }

            // 在这里控制按钮是否可用
            if (invalidateListener != null && minLength != 0) {
                // 控制提交按钮是否可用
                invalidateListener.onValidityChanged(s.length() >= minLength);
            }
        }
    }

    public interface InvalidateListener {

        void onValidityChanged(boolean isValid);
    }
}
