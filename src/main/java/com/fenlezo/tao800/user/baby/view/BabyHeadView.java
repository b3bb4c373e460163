/*
 * Builds a title bar from an inflated layout with a back area, a title text and an optional
 * right-hand text. Taps on the back area and on the right text go to one registered
 * TitleClickListener. Each constructor inflates the layout and wires both click handlers, so the
 * public view fields are set once construction ends. The listener can be attached or replaced at
 * any time afterwards, and taps made while it is null are dropped.
 */
package com.fenlezo.tao800.user.baby.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class BabyHeadView extends RelativeLayout {

    public TitleClickListener titleClickListener;
    public LinearLayout backLayout;
    public TextView titleView;
    public TextView rightContentView;

    public BabyHeadView(Context context) {
        super(context);
        initView(context);
    }

    public BabyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BabyHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view itself, so the children found below belong to this bar. The right
     * text starts hidden until setRightContent or setRightContentVisible shows it.
     */
    public final void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.baby_head_title_view, this);
        backLayout = (LinearLayout) findViewById(R.id.baby_back_layout);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener set after construction
                // still gets the click.
                if (titleClickListener != null) {
                    titleClickListener.onBackClick();
                }
            }
        });
        titleView = (TextView) findViewById(R.id.baby_txt_title);
        rightContentView = (TextView) findViewById(R.id.baby_txt_right_content);
        rightContentView.setVisibility(GONE);
        rightContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleClickListener != null) {
                    titleClickListener.onRightClick();
                }
            }
        });
    }

    public void setOnTitleClick(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * Null or empty text hides the right view instead of showing a blank one. Any non-empty text
     * makes it visible with that text.
     */
    public void setRightContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            rightContentView.setVisibility(VISIBLE);
            rightContentView.setText(content);
        } else {
            rightContentView.setVisibility(GONE);
        }
    }

    /**
     * Only changes visibility; the text last set by setRightContent stays in place.
     */
    public void setRightContentVisible(boolean visible){
        if (visible) {
            rightContentView.setVisibility(VISIBLE);
        }else{
            rightContentView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface TitleClickListener {
        void onBackClick();
        void onRightClick();
    }
}
