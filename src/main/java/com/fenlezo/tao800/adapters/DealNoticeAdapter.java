/*
 * Binds deal rows on the notice screen: image, prices with a discount label, a store badge, start
 * time, title and a reminder icon. Each row tap checks SellTipTable through isSetTip and either
 * registers or removes a sell reminder via SignSellTipUtil, then animates the icons. The row
 * becomes unclickable at the tap and clickable again when the icon animation ends or when the sign
 * or remove call fails, so taps cannot overlap.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;

/*
 * @Describe 消息界面通知list适配器
 */

public class DealNoticeAdapter extends AbstractListAdapter<Deal> {
    private ImagePool mImagePool = new ImagePool();

    public DealNoticeAdapter(Activity context) {
        super(context);
    }

    /**
     * Caches the row's views so a recycled convertView skips the findViewById lookups.
     */
    class ViewHolder {
        private RelativeLayout mDealImgRlayout;
        private ImageView mRemindTimeNorIv, mRemindTimeSelIv;
        private ImageView image;
        ImageView tianmaoIv;
        ImageView shangchengIv;
        private TextView remindTimeTv;
        private TextView titleTv;
        private TextView curPriceTv;
        private TextView originalPriceTv;
        private TextView discountTv;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final Deal deal = getList().get(i);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_notice_deal_list, null);
            holder.mRemindTimeNorIv = (ImageView) convertView.findViewById(R.id.iv_remind_nor);
            holder.mRemindTimeSelIv = (ImageView) convertView.findViewById(R.id.iv_remind_sel);
            holder.mDealImgRlayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_deal_image);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_deal_pic);
            holder.tianmaoIv = (ImageView) convertView.findViewById(R.id.iv_tianmao);
            holder.shangchengIv = (ImageView) convertView.findViewById(R.id.iv_shangcheng);
            holder.remindTimeTv = (TextView) convertView.findViewById(R.id.tv_remind_time);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.curPriceTv = (TextView) convertView.findViewById(R.id.tv_curprice);
            holder.originalPriceTv = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
            holder.discountTv = (TextView) convertView.findViewById(R.id.tv_detail_discount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image container height is recomputed from screen width on every bind; see
        // mesureImage.
        holder.mDealImgRlayout.getLayoutParams().height = mesureImage();
        Image13lLoader.getInstance().loadImage(deal.getImageUrl(), holder.image);
        // U+00A5 yen sign before the current price; the span sets only character 0, that sign, to
        // 16 dp, since the true flag means dip units.
        SpannableString spannable = new SpannableString("\u00a5" + Tao800Util.getPrice(deal.price));
        spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.curPriceTv.setText(spannable);
        Tao800Util.setPaintFlags(holder.originalPriceTv);
        holder.originalPriceTv.setText("\uffe5" + Tao800Util.getPrice(deal.list_price));
        // An empty string from Tao800Util.getDiscount falls back to the label 0折.
        if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price, deal.list_price))) {
            holder.discountTv.setText(Tao800Util.getDiscount(deal.price, deal.list_price) + "折");
        } else {
            holder.discountTv.setText("0" + "折");
        }
        // Badges are reset to GONE first because a recycled row may still show the previous deal's
        // badge; shop_type 1 shows ic_tianmao, 0 shows ic_taobao, and other values leave it
        // hidden.
        holder.tianmaoIv.setVisibility(View.GONE);
        if (deal.shop_type == 1) {
            holder.tianmaoIv.setVisibility(View.VISIBLE);
            holder.tianmaoIv.setImageResource(R.drawable.ic_tianmao);
        } else if (deal.shop_type == 0) {
            holder.tianmaoIv.setVisibility(View.VISIBLE);
            holder.tianmaoIv.setImageResource(R.drawable.ic_taobao);
        }
        holder.shangchengIv.setVisibility(View.GONE);
        // deal_type "1" overrides the shop badge: a deal with shop_type 1 and deal_type "1" ends
        // up showing only shangchengIv.
        if ("1".equals(deal.deal_type)) {
            holder.tianmaoIv.setVisibility(View.GONE);
            holder.shangchengIv.setVisibility(View.VISIBLE);
        }

        // begin_time is shown with the suffix 开抢; the title prefers shortTitle unless
        // StringUtil.isNull flags it, then falls back to title.
        holder.remindTimeTv.setText(deal.begin_time + "开抢");
        holder.titleTv.setText(StringUtil.isNull(deal.shortTitle) ? deal.title : deal.shortTitle);
        // At rest only the selected icon can be visible, and only when the deal is already in
        // SellTipTable; the normal icon appears just during showRemindView's animation.
        holder.mRemindTimeNorIv.setVisibility(View.GONE);
        holder.mRemindTimeSelIv.setVisibility(View.GONE);
        if (isSetTip(deal)) {
            holder.mRemindTimeSelIv.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling clicks blocks a second toggle until the animation ends or the call
                // fails; the reminder state is read again here rather than taken from bind time.
                v.setClickable(false);
                if (isSetTip(deal)) {
                    tipCancleAuction(deal, v, holder.mRemindTimeSelIv);
                } else {
                    tipAction(deal, v, holder.mRemindTimeNorIv, holder.mRemindTimeSelIv);
                }
            }
        });

        return convertView;
    }

    /**
     * 当前提醒的处理
     *
     * @param deal
     */
    private void tipAction(final Deal deal, final View clickView, final ImageView hideView, final ImageView showView) {
        // Logs a clock event tagged d: plus the id, then asks SignSellTipUtil.sign to register the
        // reminder. On success it requests the reminder count for the deal, animates from the
        // normal to the selected icon and toasts that the user will be reminded 5 minutes before
        // the sale; on failure it only restores clickability.
        Analytics.onEvent(mContext, "clock", "d:" + deal.id);
        boolean result = SignSellTipUtil.sign(deal);
        if (result) {
            SignSellTipUtil.getDealSellTipCount(deal.id);
            showRemindView(clickView, hideView, showView);
            Tao800Util.showToast(mContext, "设置成功,开卖前5分钟提醒你");
        } else {
            clickView.setClickable(true);
        }
    }

    /**
     * isSetTip为true的本地删除
     *
     * @param deal
     */
    private void tipCancleAuction(final Deal deal, View clickView, ImageView hideView) {
        // Removes the reminder through SignSellTipUtil.remove; success fades out the selected icon
        // and toasts the cancellation, failure just restores clickability.
        boolean result = SignSellTipUtil.remove(deal);
        if (result) {
            hideRemindView(clickView, hideView);
            Tao800Util.showToast(mContext, "取消提醒成功");
        } else {
            clickView.setClickable(true);
        }
    }

    /**
     * Shows the normal icon, plays remind_icon_out on it, and only when the animation ends swaps
     * it for the selected icon and re-enables the row.
     */
    private void showRemindView(final View clickView, final ImageView hideView, final ImageView showView) {
        hideView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.remind_icon_out);
        hideView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clickView.setClickable(true);
                hideView.setVisibility(View.GONE);
                showView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Plays remind_icon_in on the selected icon and hides it at the end, re-enabling the row at
     * the same moment.
     */
    private void hideRemindView(final View clickView, final ImageView hideView) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.remind_icon_in);
        hideView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clickView.setClickable(true);
                hideView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A deal counts as reminded when SellTipTable returns a row for its id; any exception from the
     * lookup is logged and treated as not set.
     */
    private boolean isSetTip(Deal mDeal) {
        boolean isSet = false;
        try {
            Deal tipDeal = SellTipTable.getInstance().getDealById(mDeal.id);
            if (tipDeal != null) {
                isSet = true;
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return isSet;
    }

    /**
     * Height is (screen width minus 21 dp) times 185 divided by 285 in integer math: if
     * ScreenUtil.dip2px gives 63 on a 1080-pixel-wide display, the height is 1017 * 185 / 285 =
     * 660. The cast of mContext to Activity holds because the constructor takes an Activity.
     */
    private int mesureImage() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int mPageWidth = display.getWidth();
        return  (mPageWidth - ScreenUtil.dip2px(mContext, 21)) * 185 / 285;
    }
}
