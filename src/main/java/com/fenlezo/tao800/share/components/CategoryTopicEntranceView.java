/*
 * Shows a row of four theme images; each opens a category deal list, and the third slot may open a
 * web page instead. The view treats its context as an Activity and sets its own height from the
 * screen width when it is attached to a window. onClick handles images one, two and four, each
 * launching with its own list type. bindEntrance configures the third slot: it either loads a
 * remote image that opens a link or falls back to the low-price entrance. Every launch passes the
 * category last given to setCategory.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;

import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;

public class CategoryTopicEntranceView extends LinearLayout implements View.OnClickListener {

    private Activity activity;
    private int screenWidth;
    private float heightRatio =1f;// 控件的宽高比，固定宽。
    private ImageView themeImage1,themeImage2,themeImage3,themeImage4;
    private Category category;

    public CategoryTopicEntranceView(Context context) {
        super(context);
        this.initView(context);
    }
    public CategoryTopicEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        // The cast throws ClassCastException if the view is inflated with a context that is not an
        // Activity; that activity is needed later to start screens.
        this.activity = ((Activity)context);
        // Copied once at construction, so later changes to DisplayUtil.screenWidth are not seen
        // here.
        this.screenWidth = DisplayUtil.screenWidth;
        LayoutInflater.from(this.activity).inflate(R.layout.include_one_level_classification_category_topic, this);
        themeImage1 = (ImageView) findViewById(R.id.iv_theme1);
        themeImage2 = (ImageView) findViewById(R.id.iv_theme2);
        themeImage3 = (ImageView) findViewById(R.id.iv_theme3);
        themeImage4 = (ImageView) findViewById(R.id.iv_theme4);
        // The third image also starts with this listener, but bindEntrance or initLowPriceEntrance
        // replace it, and onClick has no case for it.
        themeImage1.setOnClickListener(this);
        themeImage2.setOnClickListener(this);
        themeImage3.setOnClickListener(this);
        themeImage4.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Height is one image height plus top and bottom padding, where the image height is
        // ((screen width − 6 × half margin) / 4) times the whole-number part of heightRatio. For
        // example, (1080 − 6×10) / 4 = 255, and adding 2×15 padding gives 285 px. This runs at
        // attach time, when the parent has already supplied layout params.
        getLayoutParams().height = ((int) heightRatio * ((screenWidth - (getResources().getDimensionPixelSize(R.dimen.theme_pic_magin_half) * 6)) / 4))
                + (getResources().getDimensionPixelSize(R.dimen.theme_around_padding) * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Turns the third slot into the low-price ranking entrance with a bundled image; bindEntrance
     * also falls back to this.
     */
    public void initLowPriceEntrance() {
        themeImage3.setImageResource(R.drawable.image_entrance_low_price_ranking);
        themeImage3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Writes the jutag preference before launching, as onClick does for the other
                // slots; the saved age and sex preferences are passed along.
                PreferenceUtil.putString("jutag", "recommend");
                CategoryDealActivityV2.invoke(activity, category,
                        CategoryActivityType.DIJIA,
                        PreferenceUtil.getString("age"),
                        PreferenceUtil.getString("sex"));
                EventTracker.onEvent("recommend", "3", "price");
            }
        });
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void bindEntrance(String imgUrl, String linkUrl){
        // Both the image and the link must be non-empty; otherwise the slot falls back to the
        // low-price entrance.
        if (!ToastUtil.isEmpty(imgUrl) && !ToastUtil.isEmpty(linkUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, themeImage3);
            themeImage3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    EventTracker.onEvent("recommend","3","youph");
                    // The link gets a source parameter appended before the web screen opens it.
                    CommonWebViewActivity5_W2.invoke(activity, "", ToastUtil.addSourceParam(linkUrl, "jutagrecommend"));
                }
            });
        }else {
            initLowPriceEntrance();
            return;
        }
    }
    @Override
    public void onClick(View v) {
        // Written on every tap, including ids that match no case.
        PreferenceUtil.putString("jutag", "recommend");
        switch (v.getId()) {
            case R.id.iv_theme1:
                CategoryDealActivityV2.invoke(activity, category,
                        CategoryActivityType.SHANGXIN,
                        PreferenceUtil.getString("age"),
                        PreferenceUtil.getString("sex"));
                EventTracker.onEvent("recommend","1","today");
                break;
            case R.id.iv_theme2:
                CategoryDealActivityV2.invoke(activity, category,
                        CategoryActivityType.XIAOLIANG,
                        PreferenceUtil.getString("age"),
                        PreferenceUtil.getString("sex"));
                EventTracker.onEvent("recommend","2","sale");
                break;
            case R.id.iv_theme4:
                CategoryDealActivityV2.invoke(activity, category,
                        CategoryActivityType.FENGQIANG,
                        PreferenceUtil.getString("age"),
                        PreferenceUtil.getString("sex"));
                EventTracker.onEvent("recommend","4","last");
                break;

            default:
                break;
        }
    }

}
