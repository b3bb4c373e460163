/*
 * A reusable settings-style row that inflates its own layout into this LinearLayout, caches the
 * icon, title and right-hand text views, and lets callers fill them through setters. Taps anywhere
 * on the inner row layout are forwarded to the single InfoClickListener supplied through
 * setOnInfoClick.
 */
package com.fenlezo.tao800.user.baby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class BabyInfoItem extends LinearLayout {
    private Context context;
    private RelativeLayout itemLayout;
    private ImageView leftIcon;
    private TextView leftTitle;
    private TextView rightNotify;

    public BabyInfoItem(Context context) {
        super(context);
        init(context);
    }

    public BabyInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BabyInfoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors share this method. The views can only be looked up after inflate has
     * run, and every setter relies on these fields being non-null.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.baby_info_item, this);
        itemLayout = ((RelativeLayout) findViewById(R.id.layout_item));
        itemLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Taps before setOnInfoClick has run are ignored.
                if (infoClickListener != null)
                    infoClickListener.onClick2();
            }
        });
        leftIcon = ((ImageView) findViewById(R.id.img_left_icon));
        leftTitle = ((TextView) findViewById(R.id.txt_left_title));
        rightNotify = ((TextView) findViewById(R.id.txt_right_notify));
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden icon also gives up its space and the title
     * moves left.
     */
    public void setLeftIconVisible(boolean visible) {
        if (visible)
            this.leftIcon.setVisibility(View.VISIBLE);
        else
            this.leftIcon.setVisibility(View.GONE);
    }

    /**
     * This always makes the icon visible, which undoes an earlier setLeftIconVisible(false). The
     * resource is applied as the background, not as the image source.
     */
    public void setLeftIcon(int icon) {
        this.leftIcon.setVisibility(View.VISIBLE);
        this.leftIcon.setBackgroundResource(icon);
    }

    public void setLeftTitle(String title) {
        this.leftTitle.setText(title);
    }

    public void setLeftTitle(CharSequence title) {
        this.leftTitle.setText(title);
    }

    public void setRightContent(String content) {
        this.rightNotify.setText(content);
    }

    private InfoClickListener infoClickListener;

    public void setOnInfoClick(InfoClickListener infoClickListener) {
        this.infoClickListener = infoClickListener;
    }

    /**
     * The callback for taps on the row carries no view or position, so rows can only be told apart
     * by giving each item its own listener.
     */
    public static abstract interface InfoClickListener {
        public abstract void onClick2();
    }

}
