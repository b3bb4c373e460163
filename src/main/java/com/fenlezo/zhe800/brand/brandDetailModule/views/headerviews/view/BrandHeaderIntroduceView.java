/*
 * Displays a brand header with a logo, a title, a detail text, an optional label and a collect
 * icon. The caller stores a BrandHeaderIntroBean with setBrandHeaderIntroBean and then calls
 * bindData with the collect state; binding before the bean is set throws. Taps on the collect icon
 * are tracked and forwarded to the ClickCallBack. Every setCollectBtnView call after the first
 * plays a bounce animation on the icon.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandHeaderIntroBean;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.ClickCallBack;
import unnamed.StringUtil;
import unnamed.DrawableIds4;
import unnamed.ViewIds8;
import unnamed.LayoutRes6;
import unnamed.TrackedClickListener;
import unnamed.ImageLoadHelper;

public class BrandHeaderIntroduceView extends RelativeLayout{
    public Context context;
    public SimpleDraweeView logoImage;
    public TextView titleText;
    public RelativeLayout collectLayout;
    public ImageView collectIcon;
    public TextView priceRegionText;
    public BrandHeaderIntroBean introBean;
    public TextView labelText;
    /**
     * True until the first setCollectBtnView call, so the initial bind shows the icon without
     * animating.
     */
    public boolean firstBind = true;
    public ClickCallBack commCallBack;
    public String staticKey = "";
    public BrandHeaderIntroduceView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
        initClick();
    }

    public void setBrandId(String brandId){

    }

    public BrandHeaderIntroduceView(Context context, AttributeSet attr) {
        super(context,attr);
        this.context = context;
        initViews(context);
        initClick();
    }

    public final void initViews(Context context) {
        // Sets up display info from this view's context when the screen width is still unknown,
        // before dp values are converted.
        if (ScreenUtil.getWidth() == 0){
            ScreenUtil.setContextDisplay(this.context);
        }
        int tvWidth =0;
        // The title's maximum width is 126 dp when the reported density is 0 and 170 dp otherwise,
        // converted to pixels.
        if(ScreenUtil.getScreenDensity() ==0){
            tvWidth = ScreenUtil.dip2px(this.context, 126);
        }else {
            tvWidth = ScreenUtil.dip2px(this.context, 170);
        }
        View.inflate(context, LayoutRes6.brand_detail_header_introduce_layout, this);
        logoImage= (SimpleDraweeView) findViewById(ViewIds8.img_brand_logo);
        titleText = (TextView) findViewById(ViewIds8.tv_brand_title);
        titleText.setMaxWidth(tvWidth);
        priceRegionText = (TextView) findViewById(ViewIds8.tv_brand_price_region);
        collectIcon = (ImageView) findViewById(ViewIds8.img_collect_icon);
        collectLayout = (RelativeLayout) findViewById(ViewIds8.rl_collect);
        labelText = (TextView) findViewById(ViewIds8.tv_comments_label);
    }

    public final void initClick() {
        collectIcon.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The callback is optional; without one, only the click tracking happens.
                if (commCallBack != null) {
                    commCallBack.callBack();
                }

            }

            @Override
            public String getStaticKey() {
                return staticKey;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "favorite";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "3";
            }
        });
    }
    public void bindData(boolean isCollect) {
        setBrandIntroduceViewInfo(isCollect);
    }

    public final void playCollectAnimation() {
        AnimatorSet set = new AnimatorSet();
        // Both axes run together over 800 ms, shrinking to 0.7, overshooting to 1.3 and settling
        // through 0.9 back to 1.0.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(collectIcon, "scaleX", 0.7f, 1.3f, 0.9f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(collectIcon, "scaleY", 0.7f, 1.3f, 0.9f, 1.0f);

        set.setDuration(800);
        set.play(scaleX).with(scaleY);
        set.start();
    }

    private void setBrandIntroduceViewInfo(boolean isCollect) {

        titleText.setText(introBean.getBrandTitle());
        priceRegionText.setText(introBean.getBrandDetail());
        // Brand type "1" always loads the URL with the default placeholder and failure image;
        // other types show the library logo icon when the URL is empty.
        if("1".equals(introBean.getBrandType())){
            ImageLoadHelper.loadWithPlaceholderAndFailure(logoImage, introBean.getBrandLogoImgUrl(), DrawableIds4.img_default_list, DrawableIds4.img_default_list);
        }else  {
            if(StringUtil.isEmptyString(introBean.getBrandLogoImgUrl())){
                logoImage.setImageResource(DrawableIds4.brand_library_logo_icon_v2);
            }else{
                ImageLoadHelper.loadWithPlaceholderAndFailure(logoImage, introBean.getBrandLogoImgUrl(), DrawableIds4.img_default_list, DrawableIds4.img_default_list);
            }
        }

        // The label is shown only when non-empty; otherwise it is removed from the layout.
        if (introBean.getLabel() != null && !TextUtils.isEmpty(introBean.getLabel())) {
            labelText.setText(introBean.getLabel());
            labelText.setVisibility(VISIBLE);
        } else {
            labelText.setVisibility(GONE);
        }
        setCollectBtnView(isCollect);

    }

    public void setBrandHeaderIntroBean(BrandHeaderIntroBean introBean) {
        this.introBean = introBean;
    }

    public void setCollectBtnView(boolean isCollect) {

        if(collectIcon != null){
            if(isCollect){
                collectIcon.setImageResource(DrawableIds4.collected_icon_v2);
            }else{
                collectIcon.setImageResource(DrawableIds4.uncollect_icon_v2);
            }
        }


        // Example: bindData(false) followed later by setCollectBtnView(true) first sets the
        // uncollected icon without animation, then the collected icon with the bounce.
        if (!firstBind) {
            playCollectAnimation();
        } else {
            firstBind = false;
        }
    }
    public void setFaceCommCallBack(ClickCallBack commCallBack){
        this.commCallBack = commCallBack;
    }
    /**
     * Returns the collect area's bottom edge in screen pixels, e.g. a top at 300 and a height of
     * 48 give 348. It returns 0 when the layout is missing and only the top offset before the view
     * is measured.
     */
    public int getCollectionImgBottomViewInScreenPosY(){
        int[] xy = new int[2];
        int bottom  = 0;
        if(collectLayout != null){
            collectLayout.getLocationOnScreen(xy);
            bottom = xy[1] + collectLayout.getMeasuredHeight();
        }
        return bottom;
    }

    public void setStatic_key(String key){
        staticKey = key;
    }

}
