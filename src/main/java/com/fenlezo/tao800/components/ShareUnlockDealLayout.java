/*
 * Renders one deal as a grid card with its image, title, price, a status badge and a free-shipping
 * label, and gates taps behind a lock. The host calls needLocked before initDealView because
 * binding reads isLock; initType and initExposeParams feed values that are read only when the card
 * is tapped. When locking is on, only the first three positions open a deal page. Later positions
 * show a lock overlay, and tapping it asks the hosting ShareUnclockTopicActivity to show its share
 * layer.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.ShareUnclockTopicActivity;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.utils.Tao800Util;

public class ShareUnlockDealLayout extends LinearLayout {
    private Activity mContext;
    private int densityWidth;
    private TextView mDealTitleTv;
    private TextView mDealPriceTv;
    private ImageView mDealImageIv;
    private RelativeLayout mDealLockRlayout;
    private RelativeLayout mDealImgRlayout;
    private Deal mDeal;
    private ImageView mDealStatusIv;
    private TextView mDealBaoYouTv;
    private boolean isLock;

    public ShareUnlockDealLayout(Context context) {
        super(context);
        init(context);
    }

    public ShareUnlockDealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The cast requires an Activity context and throws ClassCastException otherwise. mContext
        // must be assigned before mesureImage runs, because that method reads it.
        mContext = (Activity) context;
        densityWidth = ScreenUtil.getScreenDensity(mContext);

        LayoutInflater.from(getContext()).inflate(R.layout.layer_share_deal_unclock_item, this);
        mDealImgRlayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
        // Sizes the image box so two cards fit side by side. The height is written straight into
        // the inflated layout params before the first layout pass.
        mDealImgRlayout.getLayoutParams().height = mesureImage();
        mDealStatusIv = (ImageView) findViewById(R.id.iv_deal_status);
        mDealLockRlayout = (RelativeLayout) findViewById(R.id.rlayout_deal_lock);
        mDealTitleTv = (TextView) findViewById(R.id.tv_deal_title);
        mDealImageIv = (ImageView) findViewById(R.id.iv_deal_hd1);
        mDealPriceTv = (TextView) findViewById(R.id.tv_deal_price);
        mDealBaoYouTv = (TextView) findViewById(R.id.tv_deal_baoyou);
    }

    /**
     * Empty defaults keep these non-null when they are passed to the web view without a prior
     * initType call.
     */
    private String mSourceType = "";
    private String mSourceTypeId = "";

    public void initType(String sourceType, String sourceTypeId) {
        mSourceType = sourceType;
        mSourceTypeId = sourceTypeId;
    }

    public void initDealView(final Deal deal, final int position) {
        this.mDeal = deal;
        Image13lLoader.getInstance().loadImageFade(mDeal.getImageUrl(), mDealImageIv);
        mDealTitleTv.setText(deal.shortTitle);
        mDealPriceTv.setText("￥" + Tao800Util.getPrice(deal.price));
        // The badge is reset first because a card may be rebound with another deal. It shows only
        // for status 1, 3 or 4, each with its own drawable, and stays hidden for any other value.
        mDealStatusIv.setVisibility(View.GONE);
        if (Tao800Util.getDealStatus(deal) == 1) {
            mDealStatusIv.setVisibility(View.VISIBLE);
            mDealStatusIv.setImageResource(R.drawable.ic_lock_will_start);
        } else if (Tao800Util.getDealStatus(deal) == 3) {
            mDealStatusIv.setVisibility(View.VISIBLE);
            mDealStatusIv.setImageResource(R.drawable.ic_lock_sell_out);
        } else if (Tao800Util.getDealStatus(deal) == 4) {
            mDealStatusIv.setVisibility(View.VISIBLE);
            mDealStatusIv.setImageResource(R.drawable.ic_lock_finish);
        }
        LogUtil.d("----------------position =====" + position);
        // With locking on, positions 0 to 2 stay open. From position 3 on, the lock overlay covers
        // the card and replaces the status badge.
        if (isLock) {
            if (position < 3) {
                mDealLockRlayout.setVisibility(View.GONE);
            } else {
                mDealStatusIv.setVisibility(View.GONE);
                mDealLockRlayout.setVisibility(View.VISIBLE);
            }
        } else {
            mDealLockRlayout.setVisibility(View.GONE);
        }
        if (deal.isBaoYou) {
            mDealBaoYouTv.setVisibility(View.VISIBLE);
        } else {
            mDealBaoYouTv.setVisibility(View.GONE);
        }

        // The overlay handles its own taps. This cast requires the host to be
        // ShareUnclockTopicActivity.
        mDealLockRlayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShareUnclockTopicActivity) mContext).showShareDealLayer(deal);
            }
        });

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLock is read at tap time, so a later needLocked call changes how already bound
                // cards respond. Locked cards from position 3 on ignore taps on the card itself.
                if (!isLock || position < 3) {
                    // Type "1" opens the detail page; any other value, null included, takes the
                    // else branch. Reported positions are 1-based, so position 0 is sent as "1".
                    if ("1".equals(deal.deal_type)) {
                        Analytics2.onEvent2(mExposePageInfo, "deallist", (position + 1) + "", deal.id, "", "2");
                        DealDetailWebViewActivity6_w3.invoke(mContext, deal);
                    } else {//淘宝
                        // When this application flag is set, nativeDealUrl opens in the common web
                        // view and no analytics event is sent.
                        if (Tao800Application.isNativeDealWebView) {
                            DealCommonWebViewActivity6_w3.invoke(mContext, deal.nativeDealUrl);
                        } else {
                            Analytics2.onEvent2(mExposePageInfo, "deallist", (position + 1) + "", deal.id, "", "1");
                            DealTaoBaoWebViewActivity5_w2.invoke(mContext, mContext.getString(R.string.zhi_webview_tittle), deal, mSourceType, mSourceTypeId, true, position, mExposePageInfo,
                                    unnamed.DomainRuleManager.getInstance().getTaoBaoCookie());
                        }
                    }
                }
            }
        });
    }

    private ExposePageInfo mExposePageInfo;

    public void initExposeParams(ExposePageInfo exposePageInfo) {
        mExposePageInfo = exposePageInfo;
    }

    public void needLocked(boolean needLocked) {
        this.isLock = needLocked;
    }

    private boolean isDealNew(Deal deal) {
        return deal.today == 1;
    }

    /**
     * Worked example: if ScreenUtil.WIDTH is 1080 and dip2px(20f) returns 60, the height is (1080
     * - 60 - 10) / 2 = 505 pixels, and integer division drops any half pixel.
     */
    private int mesureImage() {
        // A WIDTH of 0 means the display size has not been read yet, so it is filled in from this
        // activity first.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(mContext);
        }
        return ((ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 20f)) - 10) / 2;
    }
}
