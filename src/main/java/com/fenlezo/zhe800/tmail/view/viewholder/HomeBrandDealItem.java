/*
 * Brand flash-sale deal cell that inflates its layout, sends clicks to HomeBrandDealClickHandler,
 * and reapplies screen display settings when the configuration changes. It hears of configuration
 * changes through the framework callback or through a ConfigChangedEvent2 posted on EventBus. It
 * registers with EventBus in its constructor, unregisters when detached from the window and
 * registers again on reattach. Two helpers write a current price and a struck-through original
 * price into given text views, hiding the view when a needed string is empty.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.HomeBrandDealClickHandler;
import unnamed.LayoutIds;
import unnamed.PriceSpanUtil;
import unnamed.ResourceIds2;
import unnamed.StringUtil;

/**
 *  品牌闪购 商品item
 */
public class HomeBrandDealItem extends HomeBrandItem {

    public HomeBrandDealItem(Context context) {
        // The base constructor calls initView, so the layout is inflated before the EventBus
        // registration and click listener below.
        super(context);
        EventBus.getDefault().register(this);
        setOnClickListener(new HomeBrandDealClickHandler(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, so the check avoids a second registration on the
        // first attach, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps the bus from delivering to a view that has left the
        // window; the attach hook restores it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void initView(Context context) {
        // Inflation must come first, because the lookups in bindViews search the inflated
        // children.
        inflateLayout(context);
        bindViews();
    }

    public final void applyScreenDisplay() {
        ScreenUtil.setContextDisplay(context);
    }

    public void bindViews() {
        ImageView dealImage = (ImageView) findChildView(ResourceIds2.tmail_image_deal);
        RelativeLayout picLayout = (RelativeLayout) findChildView(ResourceIds2.lay_pic);
        TextView titleView = (TextView) findChildView(ResourceIds2.tv_title);
        TextView secondLeftView = (TextView) findChildView(ResourceIds2.tv_second_left);
        TextView originPriceView = (TextView) findChildView(ResourceIds2.tv_origin_price);
        TextView couponLabelView = (TextView) findChildView(ResourceIds2.tv_coupon_label);
        TextView couponView = (TextView) findChildView(ResourceIds2.tv_coupon);
        TextView dealLabelView = (TextView) findChildView(ResourceIds2.tv_deal_label);
        TextView taobaoOrTmailView = (TextView) findChildView(ResourceIds2.tv_taobao_or_tmail);
        TextView buyLabelView = (TextView) findChildView(ResourceIds2.tv_buy_label);
        TextView newDealLabel = (TextView) findChildView(ResourceIds2.new_deal_label);
    }

    public void inflateLayout(Context context) {
        // Inflates with this view as root, so the layout's views become children of the cell.
        LayoutInflater.from(context).inflate(LayoutIds.home_brand_item_deal,this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyScreenDisplay();
    }

    public void setCustomPriceV2(TextView priceView, String mPrice, String priceIcon) {
        if (priceView == null) return;
        // Both strings are required; if either is empty the view is hidden instead of showing a
        // partial price.
        if (StringUtil.isEmptyString(mPrice) || StringUtil.isEmptyString(priceIcon)) {
            priceView.setVisibility(GONE);
            return;
        }
        priceView.setVisibility(VISIBLE);
        // Both strings go through PriceSpanUtil.parsePrice before formatPriceSpan builds the
        // styled text.
        priceView.setText(PriceSpanUtil.formatPriceSpan(
                PriceSpanUtil.parsePrice(mPrice),PriceSpanUtil.parsePrice(priceIcon),12,20));
    }

    public void setOriginPrice(TextView originPriceView, String discountPrice, String originPrice) {
        if (originPriceView == null) return;
        if (StringUtil.isEmptyString(discountPrice) || StringUtil.isEmptyString(originPrice)) {
            originPriceView.setVisibility(GONE);
            return;
        }
        originPriceView.setVisibility(VISIBLE);
        SpannableStringBuilder sp= PriceSpanUtil.formatPriceSpan(
                PriceSpanUtil.parsePrice(discountPrice),PriceSpanUtil.parsePrice(originPrice),12,12);
        // The strike-through covers the whole formatted span, from index 0 to its length.
        sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        originPriceView.setText(sp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        applyScreenDisplay();
    }

}
