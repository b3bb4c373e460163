/*
 * A brand row built on AbsItem. bindViews binds the brand text views after the shared ones, and
 * setView fills them, plus the shared picture, label and status views, from the SimpleDeal and its
 * brand part. inflateLayout must have bound the views, and setSimpleDeal must have supplied a
 * deal, before setView runs.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ViewIds;

public class AbsBrandItem extends AbsItem {

    public TextView firstTitle;
    public TextView firstRight;
    public TextView secondTitle;
    public TextView brandCoupon;
    public LinearLayout brandCouponLayout;

    public AbsBrandItem(Context context) {
        super(context);
    }

    public AbsBrandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViews(View viewRoot) {
        super.bindViews(viewRoot);
        leftTopImage = (ImageView) viewRoot.findViewById(ViewIds.iv_left_top);
        firstTitle = (TextView) viewRoot.findViewById(ViewIds.tv_first_title);
        firstRight = (TextView) viewRoot.findViewById(ViewIds.tv_first_right);
        secondTitle = (TextView) viewRoot.findViewById(ViewIds.tv_second_title);
        brandCoupon = (TextView) viewRoot.findViewById(ViewIds.tv_brand_coupon);
        brandCouponLayout = (LinearLayout) viewRoot.findViewById(ViewIds.brand_coupon_layout);
    }

    @Override
    public void setView(int position) {
        // Closes a delete panel left open on another row before this row is rebound. This only
        // happens in delete mode.
        hideOtherDeleteView();
        this.position = position;
        simpleDeal.setIsGrid(isGrid);
        simpleDeal.setImage(iconLayout);
        simpleDeal.showBigImageBottomText(bottomLabelInfo);
        simpleDeal.setSimpleDealStatus(dealStatus);
        simpleDeal.brand.setFirstLine(firstTitle);
        simpleDeal.brand.setBrandSecondLine(secondTitle, firstRight);
        // Passes 1 as the second argument, where AbsDealItem passes 0.
        simpleDeal.setImgBottomRight(rightBottom, 1);
    }

}
