/*
 * Pull-to-refresh header built as a RelativeLayout that inflates its own layout and exposes an
 * image and a description text. The one- and two-argument constructors chain to the three-argument
 * one, which stores the context and runs initView. The setters rely on initView having found both
 * child views, so they work only after construction has finished.
 */
package com.fenlezo.zhe800.common.ultraPullToRefresh.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.LayoutRes9;
import unnamed.ViewIdResources2;

public class PreFrameLayoutHeaderView extends RelativeLayout {
    public ImageView headerImg;
    public TextView headerDesc;
    public Context context;

    public PreFrameLayoutHeaderView(Context context) {
        this(context, null);
    }

    public PreFrameLayoutHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreFrameLayoutHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must run before setDesc or setImageResc, since both use the views found here. initView
        // is final, so a subclass cannot override it while this constructor is running.
        initView();
    }


    public final void initView() {
        View.inflate(context, LayoutRes9.pre_framelayout_header_view, this);
        headerImg = (ImageView) findViewById(ViewIdResources2.v2_detail_header_img);
        headerDesc = (TextView) findViewById(ViewIdResources2.v2_detail_header_desc);
    }

    public void setDesc(String desc) {
        headerDesc.setText(desc);
    }

    /**
     * Each call makes the image visible; nothing in this class hides it again.
     */
    public void setImageResc(int imageResc) {
        headerImg.setVisibility(VISIBLE);
        headerImg.setImageResource(imageResc);
    }
}
