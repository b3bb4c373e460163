/*
 * A bottom bar with two text fields and a submit text that forwards taps to an optional
 * BottomClickListener. The layout is inflated into this view, and only the submit text gets a
 * click listener, so taps elsewhere on the bar are not reported.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class CommonBottomBar extends RelativeLayout implements View.OnClickListener {

    public TextView countTextView, orangeTextView, submitTextView;

    public BottomClickListener bottomClickListener;

    public interface BottomClickListener {
        void onBottomClick();
    }

    public CommonBottomBar(Context context) {
        super(context);
        initView();
    }

    public CommonBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_bottom_bar, this);
        countTextView = (TextView) view.findViewById(R.id.tv_white_text);
        orangeTextView = (TextView) view.findViewById(R.id.tv_orange_text);
        submitTextView = (TextView) view.findViewById(R.id.tv_exchange_submit);
        submitTextView.setOnClickListener(this);
    }

    /**
     * text1 is a CharSequence so styled text can go into the count field; the other two fields
     * take plain strings.
     */
    public void setBottomText(CharSequence text1, String text2, String text3) {
        countTextView.setText(text1);
        orangeTextView.setText(text2);
        submitTextView.setText(text3);
    }

    public void setCountTv(String text) {
        countTextView.setText(text);
    }

    public void setOnBottomClick(BottomClickListener listener) {
        this.bottomClickListener = listener;
    }

    /**
     * Gives out the submit view for direct changes; giving it another click listener would stop
     * onClick from running.
     */
    public TextView getSubmitBtn() {
        return submitTextView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is ignored.
        if (bottomClickListener != null) {
            bottomClickListener.onBottomClick();
        }
    }
}
