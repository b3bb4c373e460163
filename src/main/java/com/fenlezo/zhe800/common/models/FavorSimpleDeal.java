/*
 * Adapts a SimpleDeal for a favourites list by adding the show_cart and favorite_promotion_text
 * keys and overriding how a row's cart token, go-ping button, ping tag image and similar label are
 * shown. Most decisions combine deal.type and deal.goods_type with the source-type code that
 * CommonUtils2.resolveSourceType derives from status, begin_time and expire_time.
 */
package com.fenlezo.zhe800.common.models;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.CommonUtils2;
import unnamed.ImageLoader2;
import unnamed.JsonObjectWrapper;

public class FavorSimpleDeal extends SimpleDeal {
    public int show_cart;
    public String favorite_promotion_text;
    public boolean isDeleteFavoredDeal = false;

    public FavorSimpleDeal(JsonObjectWrapper vm) throws Exception {
        super(vm);
        show_cart = vm.optInt("show_cart");
        favorite_promotion_text = vm.optString("favorite_promotion_text");
        // Runs after the superclass has parsed corner, so the cleared list_top_icon overrides
        // whatever the JSON supplied.
        if (corner != null) {
            corner.list_top_icon = "";
        }
    }

    @Override
    public String getResetLabelText() {
        return favorite_promotion_text;
    }


    @Override
    public boolean isPreSaleFinish() {
        // True only for deal type 1 or 2 with goods_type 8 and resolved source type 4;
        // isPreSaleSelling is the same test with source type 2.
        if ((deal.type == 1 || deal.type == 2) && CommonUtils2.resolveSourceType(status, begin_time, expire_time) == 4 && deal.goods_type == 8) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isPreSaleSelling() {
        if ((deal.type == 1 || deal.type == 2) && CommonUtils2.resolveSourceType(status, begin_time, expire_time) == 2 && deal.goods_type == 8) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the token for deal type 1 or 2 with source type 2, or when isPreSaleFinish holds, and
     * returns whether it became visible. Example: type 1, goods_type 8, source type 4 fails the
     * first test but passes the second.
     */
    @Override
    public boolean setAddCartView(ImageView addCartToken) {
        // This local shadows the status field, so the raw field is passed as this.status.
        int status = CommonUtils2.resolveSourceType(this.status, begin_time, expire_time);
        if ((deal.type == 1 || deal.type == 2) && status == 2) {
            addCartToken.setVisibility(View.VISIBLE);
            return true;
        }
        if (isPreSaleFinish()) {
            addCartToken.setVisibility(View.VISIBLE);
            return true;
        }
        addCartToken.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean setAddCart(ImageView addCartToken) {
        // Driven only by show_cart: 1 shows the token and any other value hides it.
        if (show_cart == 1) {
            addCartToken.setVisibility(View.VISIBLE);
            return true;
        } else {
            addCartToken.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void setGoPingView(TextView goPingBtn) {
        // Value 2 shows this button, so a single show_cart value never makes both the cart token
        // and this button visible.
        if (show_cart == 2) {
            goPingBtn.setVisibility(View.VISIBLE);
        } else {
            goPingBtn.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void setPingTagImg(ImageView pingImg) {
        // Needs a ping deal, a non-null corner and a non-empty grid_top_icon; in any other case
        // the image is hidden.
        if (isPingDeal() && corner != null && !TextUtils.isEmpty(corner.grid_top_icon)) {
            ImageLoader2.loadImage(pingImg, corner.grid_top_icon, false);
            pingImg.setVisibility(View.VISIBLE);
        } else {
            pingImg.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean setSimilarView(TextView isSimilarDeal) {
        isSimilarDeal.setVisibility(View.VISIBLE);
        return true;
    }

}
