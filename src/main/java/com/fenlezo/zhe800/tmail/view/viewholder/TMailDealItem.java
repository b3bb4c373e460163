/*
 * Grid deal cell with a square picture area half the screen width less a margin. Below it are a
 * title with an optional source badge, the price, a struck-through list price and one of several
 * labels. bindDeal fills everything from a TMailDeal, with setTitleV2ForDeal choosing the badge
 * and setTitleText composing the title around it. The square size is computed in initView and
 * recomputed by updateSize on attach and on configuration change. ConfigChangedEvent2 also
 * triggers updateSize, but only while the cell is attached, since it registers on attach and
 * unregisters on detach.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.tmail.model.TMailDeal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ColorRes5;
import unnamed.ConfigChangedEvent2;
import unnamed.DimenRes;
import unnamed.DrawableIds8;
import unnamed.ImageLoader2;
import unnamed.LayoutIds;
import unnamed.ResourceIds2;
import unnamed.StringResourceIds2;
import unnamed.StringUtil;
import unnamed.TMailDealClickHandler;

/**
 * 老格子
 */
@SuppressWarnings("deprecation")
public class TMailDealItem extends TMailItem {

    public ImageView dealImage;
    public RelativeLayout picLayout;
    public TextView beforeTitleView;
    public TextView titleView;
    public TextView priceView;
    public TextView originPriceView;
    public TextView couponView;
    public TextView dealLabel;
    public TextView buyLabel;

    public int itemSize;

    public TMailDealItem(Context context) {
        super(context);
        setOnClickListener(new TMailDealClickHandler(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bus registration is tied to attachment; onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this);
        // A resize event sent while detached was missed.
        updateSize();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void initView(Context context) {
        // Order matters: views must be inflated before findViews, and picLayout must be found
        // before setLayoutParams sizes it.
        inflateLayout(context);
        findViews();
        setLayoutParams(context);
    }

    public void bindDeal(TMailDeal tMailDeal) {
        // Picture area and title are made visible on every bind, because setTitleText hides the
        // title when a deal has an empty title.
        picLayout.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        setTitleV2ForDeal(tMailDeal, titleView, beforeTitleView);

        String price = tMailDeal.mDeal.price;
        if (!TextUtils.isEmpty(price)) {
            priceView.setText(buildPriceSpan(price));
        }

        // Label rules: with a coupon_price, both labels are hidden and couponView shows home_tags
        // if present. Without one, couponView is hidden and promotion_text wins over bottom_text,
        // with both labels hidden when neither is set.
        if (!TextUtils.isEmpty(tMailDeal.mDeal.coupon_price)) {
            dealLabel.setVisibility(GONE);
            buyLabel.setVisibility(GONE);
            if (!TextUtils.isEmpty(tMailDeal.mDeal.home_tags)) {
                couponView.setText(tMailDeal.mDeal.home_tags);
                couponView.setVisibility(VISIBLE);
            } else {
                couponView.setVisibility(GONE);
            }
        } else {
            couponView.setVisibility(GONE);
            if (!TextUtils.isEmpty(tMailDeal.mDeal.promotion_text)) {
                buyLabel.setVisibility(GONE);
                dealLabel.setVisibility(VISIBLE);
                dealLabel.setText(tMailDeal.mDeal.promotion_text);
            } else if (!TextUtils.isEmpty(tMailDeal.mDeal.bottom_text)) {
                buyLabel.setVisibility(VISIBLE);
                dealLabel.setVisibility(GONE);
                buyLabel.setText(tMailDeal.mDeal.bottom_text);
            } else {
                buyLabel.setVisibility(GONE);
                dealLabel.setVisibility(GONE);
            }
        }
        if (!TextUtils.isEmpty(tMailDeal.mDeal.list_price)) {
            originPriceView.setText(formatOriginPrice(tMailDeal.mDeal.list_price));
            // Adds the strike-through flag to the existing paint flags instead of replacing them.
            originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originPriceView.setText("");
        }

        String image_url = tMailDeal.image_url;
        // New square parameters of itemSize on each bind keep the image matching the current cell
        // size.
        dealImage.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
        ImageLoader2.displayImage(dealImage, image_url, true);
    }

    public final void updateSize() {
        ScreenUtil.setContextDisplay(context);
        // Example: with a 1080 px screen and the 35.5 dp margin converting to 107 px, itemSize is
        // (1080 - 107) / 2 = 486. That value is used for the cell width and both sides of the
        // picture square.
        itemSize = (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 35.5f)) / 2;
        getLayoutParams().width = itemSize;
        picLayout.getLayoutParams().width = itemSize;
        picLayout.getLayoutParams().height = itemSize;
        dealImage.getLayoutParams().width = itemSize;
        dealImage.getLayoutParams().height = itemSize;
    }

    public void findViews() {
        dealImage = findView(ResourceIds2.tmail_image_deal);
        picLayout = findView(ResourceIds2.lay_pic);
        beforeTitleView = findView(ResourceIds2.tv_before_title);
        titleView = findView(ResourceIds2.tv_title);
        priceView = findView(ResourceIds2.deal_price);
        originPriceView = findView(ResourceIds2.tv_origin_price);
        couponView = findView(ResourceIds2.tv_coupon);
        dealLabel = findView(ResourceIds2.tv_deal_label);
        buyLabel = findView(ResourceIds2.tv_buy_label);
    }

    public SpannableString buildPriceSpan(String price) {
        // Example: "12.50" splits into "12" and "50", so index is 2 and the smaller size and
        // normal style cover ".50", chars 2 to 5. The regex "\\." matches a literal dot, and text
        // without one is returned unstyled.
        if (price.contains(".")) {
            String[] split = price.split("\\.");
            int index = split[0].length();
            SpannableString ss = new SpannableString(price);
            // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take the same styling.
            ss.setSpan(new AbsoluteSizeSpan(Application.getInstance().getResources().getDimensionPixelSize(DimenRes.tmail_grid_second_line_price_small_text_size)), index, price.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.NORMAL), index, price.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            return ss;
        }
        return new SpannableString(price);
    }

    public String formatOriginPrice(String price) {
         // The list price is inserted into the tmail_deal_price format string resource.
         return context.getString(StringResourceIds2.tmail_deal_price, price);
    }

    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.tmail_item_deal, this);
    }

    public final void setTitleText(TextView titleV2View, String titleV2, boolean isShow, TextView before_title_v2) {
        if (titleV2View == null) return;
        if (!StringUtil.isEmptyString(titleV2)) {
            if (isShow) {
                // The prefix is the badge text plus an ideographic space, drawn fully transparent
                // at 10 dp. It shows nothing but takes up width, so the visible title starts after
                // a gap sized to the badge shown in before_title_v2.
                int colorText = 0x00000000;
                int textSize = 10;
                String before_title_v2_str = before_title_v2.getText().toString();
                before_title_v2_str += "\u3000";
                StringBuilder sb = new StringBuilder(before_title_v2_str);
                sb.append(titleV2);
                SpannableStringBuilder sp = new SpannableStringBuilder(sb.toString());
                sp.setSpan(new ForegroundColorSpan(colorText), 0, before_title_v2_str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(textSize, true), 0, before_title_v2_str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                titleV2View.setText(sp);
                titleV2View.setVisibility(VISIBLE);
                before_title_v2.setVisibility(VISIBLE);
            } else {
                titleV2View.setText(titleV2);
                before_title_v2.setVisibility(GONE);
            }
        } else {
            // An empty title leaves its view INVISIBLE, so it still holds its space, and removes
            // the badge with GONE.
            titleV2View.setVisibility(INVISIBLE);
            before_title_v2.setVisibility(GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSize();
    }

    public void setLayoutParams(Context context) {
        // Uses the same half-width formula as updateSize, but here only picLayout gets new
        // parameters of that size.
        itemSize = (ScreenUtil.getWidth() - ScreenUtil.dip2px(this.context, 35.5f)) / 2;
        picLayout.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
    }

    public void setTitleV2ForDeal(TMailDeal deal, TextView titleV2View, TextView beforeTitleV2View) {
        boolean isShow = true;
        boolean isTianmao = false;
        boolean isTaoBao = false;
        boolean isJD = false;
        String deal_type = "";
        // deal_type is matched exactly: "tmall", "tb" or "jd" each set a label, text color and
        // background for the badge. The three values are distinct, so at most one flag is set; any
        // other value, or none, hides the badge and shows the plain title.
        if (TextUtils.isEmpty(deal.deal_type) || !"tmall".equals(deal.deal_type)) {
        } else {
            //tmall
            deal_type = "天猫";
            isTianmao = true;
        }
        if (!TextUtils.isEmpty(deal.deal_type) && "tb".equals(deal.deal_type)) {
            //淘宝
            deal_type = "淘宝";
            isTaoBao = true;
        }
        if (!TextUtils.isEmpty(deal.deal_type) && "jd".equals(deal.deal_type)) {
            // 京东
            deal_type = "京东";
            isJD = true;
        }

        if (isTianmao) {
            beforeTitleV2View.setText(deal_type);
            beforeTitleV2View.setTextColor(beforeTitleV2View.getResources().getColor(ColorRes5.ttj_deal_type_text_color_tianmao));
            beforeTitleV2View.setBackgroundResource(DrawableIds8.ttj_deal_type_before_title_tianmao);
        } else if (isTaoBao) {
            beforeTitleV2View.setText(deal_type);
            beforeTitleV2View.setTextColor(beforeTitleV2View.getResources().getColor(ColorRes5.ttj_deal_type_text_color_taobao));
            beforeTitleV2View.setBackgroundResource(DrawableIds8.ttj_deal_type_before_title_taobao);
        } else if (isJD) {
            beforeTitleV2View.setText(deal_type);
            beforeTitleV2View.setTextColor(beforeTitleV2View.getResources().getColor(ColorRes5.ttj_deal_type_text_color_jd));
            beforeTitleV2View.setBackgroundResource(DrawableIds8.ttj_deal_type_before_title_jd);
        } else {
            beforeTitleV2View.setVisibility(GONE);
            isShow = false;
        }

        // The badge text is set before this call because setTitleText reads it back to build the
        // transparent prefix.
        setTitleText(titleV2View, deal.title, isShow, beforeTitleV2View);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        updateSize();
    }

}
