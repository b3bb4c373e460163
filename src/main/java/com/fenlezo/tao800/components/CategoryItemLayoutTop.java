/*
 * The same category item as CategoryItemLayout, but it inflates layout_bottom_category_tiem_top
 * and offers only the URL-based initView. The constructors inflate the layout and look up the
 * title, description and logo views that initView fills.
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

public class CategoryItemLayoutTop extends RelativeLayout {

    private RelativeLayout mCategoryRlayout;
    private TextView mCategoryTV;
    private TextView mCategoryDesTV;
    private ImageView mCategoryIv;
    private Context mContext;

    public CategoryItemLayoutTop (Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CategoryItemLayoutTop (Context context,AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as the root makes the layout's views children, so the findViewById
        // calls below resolve within this item.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_category_tiem_top, this);
        mCategoryRlayout = (RelativeLayout) findViewById(R.id.rlayout_category_item);
        mCategoryTV = (TextView) findViewById(R.id.tv_category_title);
        mCategoryDesTV = (TextView) findViewById(R.id.tv_category_des);
        mCategoryIv = (ImageView) findViewById(R.id.iv_category_logo);
    }

    /**
     * Sets title and description. The logo is loaded through Image13lLoader with
     * R.drawable.transparent only when imgUrl is set according to Tao800Util.isNull. An unset URL
     * leaves the ImageView as it was.
     */
    public void initView(String text, String text2, String imgUrl, int textColorResID){
        mCategoryTV.setText(text);
        mCategoryDesTV.setText(text2);
        if (!Tao800Util.isNull(imgUrl)) {
            Image13lLoader.getInstance().loadImage(imgUrl,mCategoryIv,R.drawable.transparent,0);
        }
    }
}
