/*
 * A category item view that inflates layout_bottom_category_tiem and shows a title, a description
 * and a logo. Callers fill it either through initView with an image URL or through initViewTest
 * with a drawable resource id.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.utils.Tao800Util;

public class CategoryItemLayout extends RelativeLayout {

    private RelativeLayout mCategoryRlayout;
    private TextView mCategoryTV;
    private TextView mCategoryDesTV;
    private ImageView mCategoryIv;
    private Context mContext;

    public CategoryItemLayout (Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CategoryItemLayout (Context context,AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as the root makes the layout's views children of this item, so the
        // lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_category_tiem, this);
        mCategoryRlayout = (RelativeLayout) findViewById(R.id.rlayout_category_item);
        mCategoryTV = (TextView) findViewById(R.id.tv_category_title);
        mCategoryDesTV = (TextView) findViewById(R.id.tv_category_des);
        mCategoryIv = (ImageView) findViewById(R.id.iv_category_logo);
    }

    /**
     * Sets both texts. The logo is requested from Image13lLoader only when Tao800Util.isNull says
     * imgUrl is set, with R.drawable.transparent passed along. Otherwise the ImageView is left
     * unchanged.
     */
    public void initView(String text, String text2, String imgUrl, int textColorResID){
        mCategoryTV.setText(text);
        mCategoryDesTV.setText(text2);
        if (!Tao800Util.isNull(imgUrl)) {
            Image13lLoader.getInstance().loadImage(imgUrl,mCategoryIv,R.drawable.transparent,0);
        }
    }
    
    /**
     * Here imgUrl is a drawable resource id, not a URL. It is set on the ImageView directly, with
     * no loader involved.
     */
    public void initViewTest(String text, String text2, int imgUrl){
        mCategoryTV.setText(text);
        mCategoryDesTV.setText(text2);
        mCategoryIv.setImageResource(imgUrl);
    }

}
