/*
 * A header card for one SemblableDeal, showing its image, sale-start label, price tags,
 * struck-through shop price and a remind button. The constructor inflates the layout, looks up the
 * child views, fills them from the deal and registers on the default EventBus. The view registers
 * again on attach if needed and unregisters on detach. The remind button chooses set or cancel by
 * comparing its own label. RemindEvent posts later switch that label for this deal's sell-tip id.
 * The context is cast to Activity for finishing and for the sell-tip calls, so it must be one.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.selltip.SellTipData;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.pintuan.model.SemblableDeal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DiscountCache;
import unnamed.DrawableResources;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes;
import unnamed.RemindEvent;
import unnamed.SellTipHelper;
import unnamed.StatisticSender;
import unnamed.StringResourceIds;
import unnamed.StringUtil;
import unnamed.ViewIdResources;

public class SemblableTopView extends LinearLayout {

    public Context context;
    public SemblableDeal deal;
    public ImageView imageView;
    public TextView statusView;
    public TextView titleView;
    public TextView tagView;
    public TextView priceView;
    public TextView shopPriceView;
    public Button setTipButton;
    public TextView tag2View;
    public RelativeLayout dealLayout;

    public SemblableTopView(Context context, SemblableDeal deal) {
        super(context);
        this.context = context;
        this.deal = deal;
        // Inflation must come before bindViews, which looks up the inflated children, and
        // bindViews before bindData, which writes to them.
        LayoutInflater.from(context).inflate(LayoutRes.pintuan_item_semblable_top, this, true);
        bindViews();
        bindData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when an already-registered subscriber registers again, so this only
        // registers after a detach has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public final void bindData() {
        // With no image URL, a plain background is set and no load is started.
        if (!StringUtil.isEmptyString(deal.getImage())) {
            ImageLoadHelper.loadWithPlaceholderAndFailure(imageView,
                    deal.getImage(), DrawableResources.default_img_item_list, -1);
        } else {
            imageView.setImageResource(DrawableResources.pintuan_app_white_bg);
        }

        if (TextUtils.isEmpty(deal.getSale_start_cn())) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
            statusView.setBackgroundResource(DrawableResources.pintuan_state_0);
            statusView.setText(deal.getSale_start_cn());
        }
        titleView.setText(deal.getTitle());
        // INVISIBLE rather than GONE keeps the tag's space in the layout when there is no price
        // difference.
        if (!TextUtils.isEmpty(deal.getDiffPrice())) {
            String price = String.format(context.getString(StringResourceIds.pintuan_product_price_duosheng), deal.getDiffPrice());
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(price);
        } else {
            tagView.setVisibility(View.INVISIBLE);
        }
        tag2View.setVisibility(deal.isHbTagShow() ? View.VISIBLE : View.GONE);
        // A cached discount entry for this deal's zid takes priority over the deal's own price.
        if (DiscountCache.discountItems.containsKey(deal.getZid())) {
            priceView.setText(DiscountCache.discountItems.get(deal.getZid()).getTuan_price());
        } else {
            priceView.setText(deal.getPrice());
        }

        // The whole formatted shop price is struck through and drawn in opaque grey.
        String shopPrice = String.format(context.getString(StringResourceIds.pintuan_product_price), deal.getShop_price());
        SpannableString ss = new SpannableString(shopPrice);
        StrikethroughSpan span = new StrikethroughSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff878686);
                ds.setStrikeThruText(true);
            }
        };
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shopPriceView.setText(ss);

        // Read once per bind; the click listener acts on this captured object.
        final SellTipData sellTipData = deal.getSellTipData();
        setTipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tao800Application.isLoggedIn()) {
                    // The current label decides the action: the remind label sets a tip, the
                    // cancel label cancels one, and any other label does nothing. Logged-out users
                    // are sent to login instead.
                    if (setTipButton.getText().toString().equals(context.getResources().getString(StringResourceIds.pintuan_lb_middle_remind))) {
                        setSellTip(sellTipData, true);
                    } else if (setTipButton.getText().toString().equals(context.getResources().getString(StringResourceIds.pintuan_lb_middle_remind_cancel))) {
                        setSellTip(sellTipData, false);
                    }
                } else {
                    SchemeHelper.login(context, 1);
                }
            }
        });

        if (Tao800Application.isLoggedIn()) {
            // For logged-in users, a false result from the local check shows the cancel label and
            // a true result shows the remind label. Logged-out users always see the remind label.
            if (!SellTipHelper.isFavorLocalWithSuffix(sellTipData.id, "5", sellTipData.begin_time)) {
                setTipButton.setText(StringResourceIds.pintuan_lb_middle_remind_cancel);
            } else {
                setTipButton.setText(StringResourceIds.pintuan_lb_middle_remind);
            }
        } else {
            setTipButton.setText(StringResourceIds.pintuan_lb_middle_remind);
        }

        dealLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
                // The statistic is sent after finish() is requested on the host activity.
                StatisticSender.sendStatistic("deallist", 1, 1, deal.getDeal_id(),
                        deal.getStaticKeyStr(), "page_exchange");
            }
        });
    }

    /**
     * true calls favorOnActivity, false calls cancelSellTip; both need the context to be an
     * Activity.
     */
    public void setSellTip(SellTipData sellTipData, boolean isRemind) {
        if (isRemind) {
            SellTipHelper.favorOnActivity((Activity) context, sellTipData, null);
        } else {
            SellTipHelper.cancelSellTip((Activity) context, sellTipData);
        }
    }

    public final void bindViews() {
        imageView  = findViewById(ViewIdResources.image_iv);
        statusView  = findViewById(ViewIdResources.status_tv);
        titleView = findViewById(ViewIdResources.title_tv);
        tagView  = findViewById(ViewIdResources.tag_tv);
        priceView  = findViewById(ViewIdResources.price_tv);
        shopPriceView  = findViewById(ViewIdResources.shop_price_tv);
        setTipButton  = findViewById(ViewIdResources.set_tip_btn);
        TextView rmbmarkView  = findViewById(ViewIdResources.rmb_mark_tv);
        tag2View  = findViewById(ViewIdResources.tag2_tv);
        dealLayout  = findViewById(ViewIdResources.deal_rl);
    }

    /**
     * Delivered on the main thread. Only successful events whose id matches this deal's sell-tip
     * id change the label: type 500 shows the cancel label, 501 the remind label, and any other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetOrCancelTip(RemindEvent event) {
        LogUtil.i("SemblableTopView", "SemblableTopView收到event");
        if (event.success && event.id.equals(deal.getSellTipData().id)) {
            if (event.type == 500) {
                setTipButton.setText(StringResourceIds.pintuan_lb_middle_remind_cancel);
            } else if (event.type == 501) {
                setTipButton.setText(StringResourceIds.pintuan_lb_middle_remind);
            }
        }
    }
}
