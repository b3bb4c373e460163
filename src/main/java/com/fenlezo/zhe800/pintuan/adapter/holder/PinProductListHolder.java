/*
 * Holds the views of one product card and fills them from a Product in bind. The constructor
 * caches the view references once, along with the click listener and a flag that hides the action
 * button. bind chooses the state badge and the button background from the product state. It also
 * shows up to two buyer portraits, the sales count, the first tag, a struck-through shop price,
 * and a main price that prefers the tuan price in ItemFilter.priceMap. A click on the product
 * container reports the holder's current adapter position to the ProductClickListener.
 */
package com.fenlezo.zhe800.pintuan.adapter.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.Product;

import java.util.List;

import unnamed.DrawableIds;
import unnamed.IdRes3;
import unnamed.ImageLoader;
import unnamed.ItemFilter;
import unnamed.ProductClickListener;
import unnamed.StringRes2;

public class PinProductListHolder extends RecyclerView.ViewHolder {

    public View productContainer;
    public TextView title;
    public SimpleDraweeView cornerIcon;
    public TextView price;
    public TextView rmbMark;
    public TextView shopPrice;
    public ImageView image;
    public TextView button;
    public TextView imgState;

    public TextView salesNumber;
    public ImageView portraitLeft;
    public ImageView portraitRight;
    public TextView tagOne;

    public Context context;
    /**
     * When true, bind hides the button with INVISIBLE, so it still takes up space and the card
     * layout does not shift.
     */
    public boolean isFlagged;
    public ProductClickListener listener;

    public PinProductListHolder(View itemView, ProductClickListener listener, boolean isFlagged) {
        super(itemView);
        context = itemView.getContext();
        this.listener = listener;
        this.isFlagged = isFlagged;
        productContainer = itemView.findViewById(IdRes3.product_container);
        RelativeLayout productLayout = (RelativeLayout) itemView.findViewById(IdRes3.product_layout);
        title = (TextView) itemView.findViewById(IdRes3.product_title);
        cornerIcon = (SimpleDraweeView) itemView.findViewById(IdRes3.corner_icon_iv);
        shopPrice = (TextView) itemView.findViewById(IdRes3.shop_price);
        rmbMark = (TextView) itemView.findViewById(IdRes3.rmb_mark);
        // Fake bold is set on the paint once here, so it is not repeated on every bind.
        rmbMark.getPaint().setFakeBoldText(true);
        price = (TextView) itemView.findViewById(IdRes3.price);
        image = (ImageView) itemView.findViewById(IdRes3.image);
        imgState = (TextView) itemView.findViewById(IdRes3.img_state);
        button = (TextView) itemView.findViewById(IdRes3.button);

        salesNumber = (TextView) itemView.findViewById(IdRes3.sales_number);
        portraitLeft = (ImageView) itemView.findViewById(IdRes3.portrait_left_iv);
        portraitRight = (ImageView) itemView.findViewById(IdRes3.portrait_right_iv);
        tagOne = (TextView) itemView.findViewById(IdRes3.tag_one);

    }

    public void bind(final Product product) {
        // A null product returns early, which leaves a recycled card showing whatever it was last
        // bound to.
        if (product == null) {
            return;
        }
        ImageLoader.load(image, product.getImage());
        if (!TextUtils.isEmpty(product.getCorner_icon())) {
            cornerIcon.setVisibility(View.VISIBLE);
            ImageLoader.load(cornerIcon, product.getCorner_icon());
        } else {
            cornerIcon.setVisibility(View.GONE);
        }

        // State 1 greys the button and shows the sale-start text as a badge only if that text is
        // present. State 3 shows a fixed sold-out badge with a grey button. State 2 and any other
        // value hide the badge and use the red button.
        if (product.getState() == 1) {
            if (TextUtils.isEmpty(product.getSale_start_cn())) {
                imgState.setVisibility(View.GONE);
            } else {
                imgState.setVisibility(View.VISIBLE);
                imgState.setBackgroundResource(DrawableIds.pintuan_state_0);
                imgState.setText(product.getSale_start_cn());
            }
            button.setBackgroundResource(DrawableIds.pintuan_bg_corner_grey);

        } else if (product.getState() == 2) {
            imgState.setVisibility(View.GONE);
            button.setBackgroundResource(DrawableIds.pintuan_bg_corner_red_2);
        } else if (product.getState() == 3) {
            imgState.setVisibility(View.VISIBLE);
            imgState.setBackgroundResource(DrawableIds.pintuan_state_0);
            imgState.setText("已抢光");
            button.setBackgroundResource(DrawableIds.pintuan_bg_corner_grey);
        } else {
            imgState.setVisibility(View.GONE);
            button.setBackgroundResource(DrawableIds.pintuan_bg_corner_red_2);
        }


        title.setText(product.getOnelineTitle());
        // The cast requires salesNumber's parent to be a LinearLayout.
        LinearLayout.LayoutParams salesNumberParams = (LinearLayout.LayoutParams) salesNumber.getLayoutParams();
        List<String> userHeadList = product.getUser_head();
        // With no heads, both portraits are hidden and the sales text moves flush left. Otherwise
        // it sits 10dp after them; with 3 heads, only the first two are loaded.
        if (userHeadList == null || userHeadList.isEmpty()) {
            portraitLeft.setVisibility(View.GONE);
            portraitRight.setVisibility(View.GONE);
            salesNumberParams.leftMargin = 0;
            // The margin is written back in both branches because recycled cards keep the last
            // value set.
            salesNumber.setLayoutParams(salesNumberParams);
        } else {

            if (userHeadList.size() == 1) {
                portraitLeft.setVisibility(View.VISIBLE);
                portraitRight.setVisibility(View.GONE);
                ImageLoader.load(portraitLeft, userHeadList.get(0));
            } else if (userHeadList.size() > 1) {
                portraitLeft.setVisibility(View.VISIBLE);
                portraitRight.setVisibility(View.VISIBLE);
                ImageLoader.load(portraitLeft, userHeadList.get(0));
                ImageLoader.load(portraitRight, userHeadList.get(1));
            }
            salesNumberParams.leftMargin = ScreenUtil.dip2px(context, 10);
            salesNumber.setLayoutParams(salesNumberParams);
        }

        // Activity type 1 hides the sales count completely; every other type shows the formatted
        // count.
        if(product.getActivity_type() == 1){
            salesNumber.setVisibility(View.GONE);
        }else{
            salesNumber.setVisibility(View.VISIBLE);
            salesNumber.setText(String.format(context.getString(StringRes2.pintuan_list_product_sale_number), String.valueOf(product.getSales_number())));
        }

        // getTags(false) must not return null. INVISIBLE, rather than GONE, keeps the tag's slot
        // so the neighbouring views stay in place.
        if (!product.getTags(false).isEmpty()) {
            tagOne.setText(product.getTags(false).get(0));
            tagOne.setVisibility(View.VISIBLE);
        } else {
            tagOne.setVisibility(View.INVISIBLE);
        }

        // The formatted shop price is struck through across its full length, in the opaque grey
        // 0xFF878686 set by the span.
        SpannableString shop_price = new SpannableString(String.format(context.getString(StringRes2.pintuan_product_price_list_product), product.getShop_price()));
        StrikethroughSpan delStyleSpan = new StrikethroughSpan() {
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF878686);
                ds.setStrikeThruText(true);
            }
        };
        shop_price.setSpan(delStyleSpan, 0, shop_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shopPrice.setText(shop_price);
        // This follows the same rule as the group list: a priceMap entry for the zid overrides the
        // product's own price.
        if (ItemFilter.priceMap.containsKey(product.getZid())) {
            price.setText(ItemFilter.priceMap.get(product.getZid()).getTuan_price());
        } else {
            price.setText(product.getPrice());
        }

        // Set on every bind, although isFlagged is fixed per holder, because the button's
        // visibility is never changed anywhere else.
        button.setVisibility(isFlagged ? View.INVISIBLE : View.VISIBLE);

        // A new listener replaces the old one on each bind. It asks for getAdapterPosition at
        // click time, so it reports the card's current position even after items have moved.
        productContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onProductClick(getAdapterPosition(), v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


}
