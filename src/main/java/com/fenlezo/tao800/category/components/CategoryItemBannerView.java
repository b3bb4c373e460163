/*
 * Renders the banner ads for a second-level category as a vertical column of images. setModel
 * passes the model's bannerResult JSON to renderBanners. renderBanners rebuilds one sized
 * ImageView per array entry and loads its "pic" URL. Tapping a banner opens its "url" through
 * SchemeHelper and sends an exposure record. Click handling reads the category urlName from the
 * model stored by setModel.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.models.SecondCategoryIconListModel;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import unnamed.ExposeManager;
import unnamed.ImageLoadHelper;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.StatisticContext;
import unnamed.TrackedClickListener;

/**
 * 二级类目广告位
 */
public class CategoryItemBannerView extends FrameLayout {

    /**
     * Kept for dp conversion, image views and scheme navigation in the click handlers.
     */
    public Context context;
    /**
     * Only assigned in setModel, and only when bannerResult is non-empty. Click handlers and
     * sendExpose read model.mCategory from it.
     */
    public SecondCategoryIconListModel model;
    public LinearLayout operatingLocLayout; //banner容器


    public CategoryItemBannerView(Context context) {
        super(context);
        init(context);
    }

    public CategoryItemBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryItemBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.category_item_banner_view,this);
        operatingLocLayout = (LinearLayout) view.findViewById(R.id.operatingLocLinearLayout);
    }

    /**
     * 渲染banner列表
     */
    public final void renderBanners(String res) {
        // Clears banners from an earlier call so that repeated calls do not stack images.
        if (operatingLocLayout.getChildCount() >= 1) {
            operatingLocLayout.removeAllViews();
        }
        final JsonArrayWrapper bannerList = new JsonArrayWrapper(res);

        // An empty array hides the whole container.
        if (bannerList.length() <= 0) {
            operatingLocLayout.setVisibility(GONE);
        } else {
            // Width example: if the screen width is 1080 and dipToPx(context, 19) is 57, then 1080
            // / 5 * 3.6 = 777.6, which truncates to 777. Subtracting 57 * 2 gives a width of 663.
            int width = (int) (ScreenUtil.getWidth() / 5 * 3.6)
                    - ScreenUtil.dipToPx(context, 19) * 2;
            // Height is 40 percent of the width using integer math, so a width of 663 gives 2652 /
            // 10 = 265.
            int height = width * 4 / 10;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width, height);
            // A bottom margin of 10 dp separates stacked banners. One params object is reused by
            // every image.
            layoutParams.setMargins(0, 0, 0,
                    ScreenUtil.dipToPx(context, 10));
            // One image is created per array entry, showing the placeholder drawable as both its
            // placeholder and its background until the URL loads.
            for (int i = 0; i < bannerList.length(); i++) {
                ImageView imageView = ImageLoadHelper.createPlaceholderImageView(context,
                        layoutParams,
                        R.drawable.default_img_big_img_list);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setBackgroundResource(R.drawable.default_img_big_img_list);
                operatingLocLayout.addView(imageView);
                // Shows the container again in case an earlier empty render hid it.
                if (operatingLocLayout.getVisibility() != View.VISIBLE) {
                    operatingLocLayout.setVisibility(View.VISIBLE);
                }
                final JsonObjectWrapper banner = bannerList.getObject(i);
                ImageLoadHelper.setImageUrl(imageView,banner.optString("pic"));
                // Position is 1-based as a string, so the first banner reports "1" both in
                // tracking and in sendExpose.
                final String index =(i+1)+"";
                imageView.setOnClickListener(new TrackedClickListener(){

                    @Override
                    public String getStaticKey() {
                        // The statistics key combines the banner's "id" with the current model's
                        // category urlName.
                        return StatisticContext.buildStaticKey(banner.optString("id"), model.mCategory.urlName);
                    }

                    @Override
                    public String getModelName() {
                        return "banner";
                    }

                    @Override
                    public String getModelIndex() {
                        return "";
                    }

                    @Override
                    public String getModelItemIndex() {
                        return index;
                    }

                    @Override
                    public String getVisitType() {
                        return "page_exchange";
                    }

                    // The parent tracking click runs first. Then the banner's "url" is opened and
                    // the exposure is sent with the same id and index.
                    @Override public void onClick(View v) {
                        super.onClick(v);
                        SchemeHelper.startFromAllScheme(context,banner.optString("url"));
                        sendExpose(banner.optString("id"),index);
                    }
                });
            }
        }
    }

    /**
     * An empty bannerResult leaves both the stored model and the banners already shown unchanged.
     */
    public void setModel(SecondCategoryIconListModel model){
        if (operatingLocLayout != null){
            if (!TextUtils.isEmpty(model.bannerResult)){
                this.model = model;
                renderBanners(model.bannerResult);
            }
        }
    }


    /**
     * Reports a "banner" exposure for the list page of the model's category. modelIndex is fixed
     * at "0", while the click tracker's getModelIndex returns "".
     */
    public final void sendExpose(String id,String index) {
        ExposeBean bean = new ExposeBean();
        bean.posType = "list";
        bean.posValue = "list_"+model.mCategory.urlName;
        bean.modelname = "banner";
        bean.modelIndex = "0";
        bean.modelId = id;
        bean.visit_type = "page_exchange";
        bean.modelItemIndex = index;

        ExposeManager.reportSafely(bean);
    }

}
