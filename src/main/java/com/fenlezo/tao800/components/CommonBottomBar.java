/*
 * A bottom bar with a white label, an orange label and a submit text view. Only the submit view is
 * wired for clicks, and its taps go to an optional BottomBarListener.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * 底部按钮栏
 */
public class CommonBottomBar extends RelativeLayout implements View.OnClickListener {

    private TextView mWhiteTv, mOrangeTv, mSubmitTv;

    public CommonBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CommonBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonBottomBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_bottom_bar, this);
        mWhiteTv = (TextView) view.findViewById(R.id.tv_white_text);
        mOrangeTv = (TextView) view.findViewById(R.id.tv_orange_text);
        mSubmitTv = (TextView) view.findViewById(R.id.tv_exchange_submit);
        mSubmitTv.setOnClickListener(this);
    }

    /**
     * 
     * 
     * @param white 白色文字
     * @param orange 橙色文字
     * @param submit 提交按钮文字
     */
    public void setBottomText(CharSequence white, String orange, String submit) {
        // white takes a CharSequence, so styled text can be passed for it; the other two take
        // plain Strings.
        mWhiteTv.setText(white);
        mOrangeTv.setText(orange);
        mSubmitTv.setText(submit);
    }

    /**
     * 根据加减按钮, 来设置已选择商品数量
     * 
     * @param content
     */
    public void setCountTv(String content) {
        // Changes only the white label and leaves the orange text and the submit text as they
        // were.
        mWhiteTv.setText(content);
    }

    /**
     * 得到提交按钮
     * 
     * @return
     */
    public TextView getSubmitBtn() {
        // Returns the live view. Calling setOnClickListener on it replaces this bar's listener,
        // after which onBottomClick no longer fires.
        return mSubmitTv;
    }

    @Override
    public void onClick(View view) {
        // Taps made before setOnBottomClick, or after passing null, are ignored.
        if (listener != null) listener.onBottomClick();
    }

    /**
     * 设置底部按钮的监听
     * 
     * @param listener
     */
    public void setOnBottomClick(BottomBarListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one listener; setting another replaces the previous one.
     */
    private BottomBarListener listener;

    /**
     * 底部按钮的监听, 使用回调的方式
     */
    public interface BottomBarListener {
        /**
         * 当前点击提交按钮的监听回调
         */
        public void onBottomClick();

    }

}
