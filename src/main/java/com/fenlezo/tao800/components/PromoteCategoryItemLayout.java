/*
 * One grid tile: it inflates an icon, a description label and a counter label, then fills them
 * from server values, falling back to a given default text and drawable. initView and
 * initQiandaoView fill the views in the same way. initQiandaoView also sets isInitQiandao, which
 * the grid checks to keep the current description on later refreshes. setQiandao overwrites the
 * description and shows the counter only when a number is given.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.utils.Tao800Util;

/**
 * 8 个Tab  Item
 */
public class PromoteCategoryItemLayout extends RelativeLayout {


    //图  层
    private ImageView mLogoImageView;
    //描述
    private TextView mDescriptionTextView;

    private Context mContext;

    private TextView mQiandao;

    /**
     * Starts false, becomes true on the first initQiandaoView call and is never reset in this
     * class.
     */
    private boolean isInitQiandao = false;

    public PromoteCategoryItemLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }


    public PromoteCategoryItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {

        LayoutInflater.from(mContext).inflate(R.layout.item_promote_category_item, this);
        mLogoImageView = (ImageView) findViewById(R.id.promote_category_img);//图层
        mDescriptionTextView = (TextView) findViewById(R.id.promote_category_txt);//描述
        mQiandao = (TextView) findViewById(R.id.promote_qiandao);//数值
    }

    /**
     * An empty description shows defaultDesc. An imageUrl that Tao800Util.isNull rejects sets
     * defaultImg directly; any other URL goes to the image loader with defaultImg passed along.
     */
    public void initView(final String description,
                         String imageUrl, String defaultDesc, int defaultImg) {
        //描述
        if (!TextUtils.isEmpty(description)) {
            mDescriptionTextView.setText(description);
        } else {
            mDescriptionTextView.setText(defaultDesc);//活动没有时显示的默认值
        }
        //图片
        if (!Tao800Util.isNull(imageUrl)) {
            Image13lLoader.getInstance()
                    .loadImage(imageUrl, mLogoImageView, defaultImg, 0);
        } else {
            mLogoImageView.setImageResource(defaultImg);//活动没有时显示的默认值
        }
    }

    public void initQiandaoView(final String description,
                                String imageUrl, String defaultDesc, int defaultImg) {
        isInitQiandao = true;
        //描述
        if (!TextUtils.isEmpty(description)) {
            mDescriptionTextView.setText(description);
        } else {
            mDescriptionTextView.setText(defaultDesc);//活动没有时显示的默认值
        }
        //图片
        if (!Tao800Util.isNull(imageUrl)) {
            Image13lLoader.getInstance()
                    .loadImage(imageUrl, mLogoImageView, defaultImg, 0);
        } else {
            mLogoImageView.setImageResource(defaultImg);//活动没有时显示的默认值
        }
    }

    /**
     * An empty num hides the counter and clears its text, so a stale number cannot reappear if the
     * counter is later made visible.
     */
    public void setQiandao(String title, String num) {

        mDescriptionTextView.setText(title);
        if (!TextUtils.isEmpty(num)) {
            mQiandao.setText(num);
            mQiandao.setVisibility(VISIBLE);
        } else {
            mQiandao.setVisibility(GONE);
            mQiandao.setText("");
        }

    }


    public boolean isInitQiandao() {
        return isInitQiandao;
    }


    /**
     * Returns whatever text the label shows now, last set by initView, initQiandaoView or
     * setQiandao.
     */
    public String getDes() {
        return mDescriptionTextView.getText().toString();
    }
}
