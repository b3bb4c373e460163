/*
 * Recommendation header that stays hidden until a title is given. init inflates the layout into
 * the view and looks up the title TextView, then sets the view to GONE. setText is the only call
 * that makes it visible, so callers decide when it shows by whether they call setText.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * 推荐标题栏，设置文字后才显示
 */
public class BaoYouRecommendHeaderView extends FrameLayout {

    public TextView titleView;

    public BaoYouRecommendHeaderView(Context context) {
        super(context);
        this.init(context);
    }

    public BaoYouRecommendHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public BaoYouRecommendHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public final void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.layer_baoyou_recommend_header,this);
        titleView = (TextView) findViewById(R.id.title_recommend_header);
        // Starts hidden on purpose, so the header takes no space in the list until setText is
        // called.
        setVisibility(GONE);
    }

    /**
     * Shows the header for any text passed in, including null or empty, because only titleView is
     * checked. If the layout has no title_recommend_header view, titleView is null and the header
     * stays hidden.
     */
    public void setText(String title){
        if (titleView != null){
            titleView.setText(title);
            setVisibility(VISIBLE);
        }
    }
}
