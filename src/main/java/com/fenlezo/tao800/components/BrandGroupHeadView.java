/*
 * A group header that inflates a layout holding an icon, a title and a discount label; initData
 * fills them. Each argument is applied only when non-null and non-empty, so a blank value leaves
 * the previous text or image in place. The discount gets "折起" appended, e.g. "5" becomes "5折起".
 * The icon is loaded asynchronously through Image13lLoader.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;

public class BrandGroupHeadView extends LinearLayout {
    private Context mContext;

    public BrandGroupHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BrandGroupHeadView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    ImageView icon;//组图标
    TextView titleText, discountText;//组标题，折扣

    /**
     * Runs from both constructors, so the child references exist before initData. They are null
     * only if the layout lacks those ids, which initData checks.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layer_brand_group_deals_headview, this);
        icon = (ImageView) findViewById(R.id.iv_group_pic);
        titleText = (TextView) findViewById(R.id.tv_group_title);
        discountText = (TextView) findViewById(R.id.tv_group_discount);
    }

    /**
     * 初始化view
     * @param title 标题
     * @param imgUrl 组图标的url
     * @param discount 折扣
     */
    public void initData(String title, String imgUrl, String discount) {

        if (title != null && !"".equals(title) && titleText != null) {
            titleText.setText(title);
        }

        if (imgUrl != null && !"".equals(imgUrl) && icon != null) {
            Image13lLoader.getInstance().loadImage(imgUrl, icon);
        }

        if (discount != null && !"".equals(discount) && discountText != null) {
            discountText.setText(discount + "折起");
        }

    }


}
