/*
 * A large-image card for one goods record in a list. It shows the image, title, prices, a status
 * badge, a top tag, a coupon/store line, a source label and a favorite toggle. Construction
 * inflates the layout, looks up the child views and sets the image area's height from the screen
 * width. initDealView then fills every view from a Goods and wires the favorite button, which
 * posts add or remove requests and, on status 201 or 409, updates the icon and the local favorite
 * id set. setInfluencedByPromote only works after initDealView, and showDoubleElevenIcon falls
 * back to showBaoKuan when its badge image fails to load.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.FaceOneBrandGoods;
import com.fenlezo.tao800.models.HomePromotion;
import com.fenlezo.tao800.models.facedomain.Goods;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 商品列表样式 长图样式
 */
public class BrandBigDataItemLayout extends LinearLayout {

    private TextView mDealTitle; //商品标题描述
    private ImageView mDealIv; //商品大图
    private ImageView ivToptab; //右上角标签
    private TextView mwhere; //特卖 品牌 主题
    private ImageView mFavorIv; //收藏按钮
    private TextView curPrice; //现价
    private TextView originalPrice; //原价
    private TextView tvStore; //天猫 淘宝
    private TextView mSellCountTv; // 已抢，还剩
    private ImageView dealStatusWillStartImg;//待开始抢购
    /**
     * Shows the sold-out or finished badge; initDealView swaps its image resource per status and
     * hides it otherwise.
     */
    private ImageView dealStatusOtherImg;

    /**
     * Points label; getScore picks the value by user grade, formatted as "+N积分".
     */
    private TextView mBackIntegrationTv;
    private TextView mFreePostTv; //包邮

    private String mSourceType = "";
    private String mSourceTypeId = "";
    /**
     * Set by initDealView; stays null until then, which setInfluencedByPromote checks before
     * touching the title.
     */
    private Goods mDeal;
    /**
     * The constructor's context cast to Activity; used for resources, toasts and launching the
     * login screen.
     */
    private Activity mContext;
    private RelativeLayout mContainer; //包含左右所有控件的大布局
    private RelativeLayout rl_right_text; //右边内容
    private RelativeLayout mDealImgRlayout; //图片区域
    private ImageView iv_baokuan; //爆款
    private ImageView iv_doubleleven; //双十一

    /**
     * getImageUrl picks the image size by this value: 1 uses image_url_si2, 2 uses image_url_si3,
     * anything else uses image_url_si1.
     */
    private int densityWidth; // 屏幕密度等级

    /**
     * Both constructors run init, which casts the context to Activity, so passing any other
     * Context throws ClassCastException.
     */
    public BrandBigDataItemLayout(Context context) {
        super(context);
        init(context);
    }

    public BrandBigDataItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Recorded by setInfluencedByPromote; the title itself is rendered at call time from these
     * arguments.
     */
    private boolean influencedByPromote = false;
    private HomePromotion.Tip tip;

    /**
     * 根据促销提示设置标题
     *
     * @param influencedByPromote
     */
    public void setInfluencedByPromote(boolean influencedByPromote, HomePromotion.Tip tip) {

        // Calling this before initDealView does nothing, because the title depends on the deal's
        // type fields.
        if (mDeal == null) {
            return;
        }
        this.influencedByPromote = influencedByPromote;
        this.tip = tip;
        // Uses shortTitle unless StringUtil.isNull reports it empty, in which case the full title
        // is used.
        String title = StringUtil.isNull(mDeal.shortTitle) ? mDeal.title : mDeal.shortTitle;
        // With the flag on but a null tip, no branch runs and the title stays as initDealView set
        // it.
        if (influencedByPromote) {

            if (tip != null) {
                // The trailing space is inside the red span. For example, tip "X" gives prompt "X
                // " of length 2, so characters 0 to 2 are colored and the title follows uncolored.
                String prompt = tip.tip + " ";
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(prompt);
                builder.append(title);
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.v_price_red_color)), 0, prompt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                // Classifies the deal: deal_type "0" with shop_type 0 is isTbDeal, "0" with
                // shop_type 1 is isTmDeal, and "1" is isTsDeal. deal_type must be non-null, since
                // equals is called on it.
                boolean isTbDeal = mDeal.deal_type.equals(String.valueOf(0)) && mDeal.shop_type == 0 ? true : false;
                boolean isTmDeal = mDeal.deal_type.equals(String.valueOf(0)) && mDeal.shop_type == 1 ? true : false;
                boolean isTsDeal = mDeal.deal_type.equals(String.valueOf(1)) ? true : false;


                boolean promoteTaobao = tip.taobao == 1 ? true : false;
                boolean promoteTmall = tip.tmall == 1 ? true : false;
                boolean promoteShop = tip.shop == 1 ? true : false;
                // Net effect of the chain: the prefixed title is shown when an enabled flag
                // matches the deal's kind. With all three flags on, every deal gets the prefix,
                // even one of no listed kind. With none on, the plain title is shown. Example:
                // taobao=1, tmall=0, shop=1 and deal_type "1" takes the fifth branch and shows the
                // prefix.
                if (promoteTaobao && !promoteTmall && !promoteShop) {
                    if (isTbDeal) {
                        mDealTitle.setText(builder);
                    } else {
                        mDealTitle.setText(title);
                    }
                } else if (!promoteTaobao && promoteTmall && !promoteShop) {
                    if (isTmDeal) {
                        mDealTitle.setText(builder);
                    } else {
                        mDealTitle.setText(title);
                    }
                } else if (!promoteTaobao && !promoteTmall && promoteShop) {
                    if (isTsDeal) {
                        mDealTitle.setText(builder);
                    } else {
                        mDealTitle.setText(title);
                    }
                } else if (promoteTaobao && promoteTmall && !promoteShop) {
                    if (isTbDeal || isTmDeal) {
                        mDealTitle.setText(builder);
                    } else {
                        mDealTitle.setText(title);
                    }
                } else if (promoteTaobao && !promoteTmall && promoteShop) {
                    if (isTbDeal || isTsDeal) {
                        mDealTitle.setText(builder);
                    } else {
                        mDealTitle.setText(title);
                    }
                } else if (!promoteTaobao && promoteTmall && promoteShop) {
                    if (isTmDeal || isTsDeal) {
                        mDealTitle.setText(builder);
                    } else {
                        mDealTitle.setText(title);
                    }
                } else if (promoteTaobao && promoteTmall && promoteShop) {
                    mDealTitle.setText(builder);
                } else {
                    mDealTitle.setText(title);
                }
            }
        } else {
            mDealTitle.setText(title);
        }
    }

    private void init(Context context) {
        mContext = (Activity) context;
        densityWidth = ScreenUtil.getScreenDensity(mContext);
        LayoutInflater.from(getContext()).inflate(R.layout.layer_brand_big_data_item, this);
        setBackgroundColor(context.getResources().getColor(R.color.lottery_gray));
        mDealImgRlayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
        // The image area's height is set before first layout from mesureImage, so it matches half
        // the usable screen width.
        mDealImgRlayout.getLayoutParams().height = mesureImage();
        mContainer = (RelativeLayout) findViewById(R.id.ll_out_containter);
        rl_right_text = (RelativeLayout) findViewById(R.id.rl_right_text);
        mwhere = (TextView) findViewById(R.id.tv_where);

        iv_baokuan = (ImageView) findViewById(R.id.iv_baokuan);
        iv_doubleleven = (ImageView) findViewById(R.id.iv_doubleleven);
        setBitmap();
        mDealIv = (ImageView) findViewById(R.id.iv_deal_pic);
        mDealTitle = (TextView) findViewById(R.id.tv_title);
        ivToptab = (ImageView) findViewById(R.id.iv_top_tab);
        mFavorIv = (ImageView) findViewById(R.id.iv_deal_favor);
        curPrice = (TextView) findViewById(R.id.tv_curprice);
        originalPrice = (TextView) findViewById(R.id.tv_detail_original_price);
        tvStore = (TextView) findViewById(R.id.tv_store_name);
        mBackIntegrationTv = (TextView) findViewById(R.id.tv_back_integration);
        mFreePostTv = (TextView) findViewById(R.id.iv_baoyou);
        mSellCountTv = (TextView) findViewById(R.id.tv_sell_count);
        dealStatusOtherImg = (ImageView) findViewById(R.id.iv_deal_status_other);
        dealStatusWillStartImg = (ImageView) findViewById(R.id.iv_deal_status_will_start);
    }

    public void initType(String category, String category_id) {
        mSourceType = category;
        mSourceTypeId = category_id;
    }

    /**
     * Binds one deal to every child view; it can run again on the same view, so each view's state
     * is set explicitly rather than assumed.
     */
    public void initDealView(final Goods deal, int position) {
        mDeal = deal;
        Image13lLoader.getInstance().loadImageFade(getImageUrl(mDeal), mDealIv);
        // Sets the default title; a later setInfluencedByPromote call may replace it with a
        // prefixed one.
        Tao800Util.setItemTitle(false, "", new Deal(deal), mDealTitle);
        // Both status badges are reset first so a badge from a previous binding does not persist.
        dealStatusOtherImg.setVisibility(View.GONE);
        dealStatusWillStartImg.setVisibility(GONE);
        // toptab codes feed setToptabImage (0 hidden, 1 new, 3 exclusive). dealStatus maps
        // getDealStatus 1, 3 and 4 to 0, 1 and 3, and any other status leaves it at 2.
        int toptab = 0;
        int dealStatus = 2;
        if (Tao800Util.getDealStatus(deal) == 1) {//即将开始
            dealStatus = 0;
            dealStatusWillStartImg.setVisibility(VISIBLE);
        } else if (Tao800Util.getDealStatus(deal) == 3) {//已抢光
            dealStatus = 1;
            dealStatusOtherImg.setVisibility(VISIBLE);
            dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_sellout);
        } else if (Tao800Util.getDealStatus(deal) == 4) {//已结束
            dealStatus = 3;
            dealStatusOtherImg.setVisibility(VISIBLE);
            dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_finish);
        } else {
            // Only an ongoing deal can carry the new tag; upcoming, sold-out and finished deals
            // keep toptab 0.
            if (isDealNew(deal)) {
                toptab = 1;
            }
        }
        // For an ongoing exclusive deal, code 3 overrides the new tag. Example: today == 1 sets
        // toptab 1, then isZhuanXiang raises it to 3.
        if (deal.isZhuanXiang && (dealStatus == -1 || dealStatus == 2)) {
            if (toptab < 3) {
                toptab = 3;
            }
        }
        setToptabImage(ivToptab, toptab);
        if (deal.isBackIntegration) {
            mBackIntegrationTv.setVisibility(VISIBLE);
            if (getScore(deal) == 0) {
                mBackIntegrationTv.setVisibility(GONE);
            } else {
                mBackIntegrationTv.setText("+" + String.valueOf(getScore(deal)) + "积分");
            }
        } else {
            mBackIntegrationTv.setVisibility(GONE);
        }
        mBackIntegrationTv.setVisibility(View.GONE);
        if (deal.isBaoYou) {
            mFreePostTv.setVisibility(VISIBLE);
        } else {
            mFreePostTv.setVisibility(GONE);
        }
        // Only the currency sign (index 0 to 1) is sized to 12dp; the `true` makes
        // AbsoluteSizeSpan treat the size as dip.
        SpannableString spannable = new SpannableString("￥" + Tao800Util.getPrice(deal.price));
        spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        curPrice.setText(spannable);
        // Upcoming deals hide the sell count with INVISIBLE, which keeps its space in the layout;
        // other deals let setSellCount fill it.
        if (dealStatus == 0) {
            mSellCountTv.setVisibility(View.INVISIBLE);
        } else {
            Tao800Util.setSellCount(mSellCountTv, new Deal(deal));
        }
        //优惠券
        Tao800Util.initListDealCouponInfoView(tvStore, deal.couponInfos, deal.deal_type, deal.shop_type);
        // Label priority: deal_type2 1, then deal_type2 2, then deal_type "1", then shop_type 1 or
        // 0, else empty text. The "1".equals form tolerates a null deal_type.
        if (deal.deal_type2 == 1) {
            mwhere.setText("品牌特卖");
        } else if (deal.deal_type2 == 2) {
            mwhere.setText("主题馆");
        } else if ("1".equals(deal.deal_type)) {
            mwhere.setText("特卖商城");
        } else {
            if (deal.shop_type == 1) {
                mwhere.setText("去天猫");
            } else if (deal.shop_type == 0) {
                mwhere.setText("去淘宝");
            } else {
                mwhere.setText("");
            }
        }
        Tao800Util.setPaintFlags(originalPrice);
        originalPrice.setText("￥" + Tao800Util.getPrice(deal.list_price));
        //favor
        if (Session2.isLogin()) {
            if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_sel);
            } else {
                mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
            }
        } else {
            mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
        }
        // Logged-out taps open login. Logged-in taps with no network show a toast and send
        // nothing. Otherwise the action is chosen from the favorite id set at click time, not from
        // the icon.
        mFavorIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Session2.isLogin()) {
                    if (!SuNetEvn.getInstance().isHasNet()) {
                        Tao800Util.showToast(mContext, mContext.getString(R.string.label_net_error));
                        return;
                    }
                    if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                        cancleFavorDeal(deal, (ImageView) v);
                    } else {
                        favorDeal(deal, (ImageView) v);
                    }
                } else {
                    UserLoginActivity.invoke(mContext);
                }
            }

        });

    }

    /**
     * Grades 0 to 4 pick the matching score field, and any other grade value falls back to
     * z4Score.
     */
    private int getScore(Goods deal) {
        int score = 0;
        switch (Tao800Application.userGrade) {
            case 0:
                score = deal.z0Score;
                break;
            case 1:
                score = deal.z1Score;
                break;
            case 2:
                score = deal.z2Score;
                break;
            case 3:
                score = deal.z3Score;
                break;
            case 4:
                score = deal.z4Score;
                break;
            default:
                score = deal.z4Score;
                break;
        }
        return score;
    }

    /**
     * The button is disabled until any response arrives, so repeated taps cannot send overlapping
     * requests. The request goes to DEAL_FAVOR_URL + "/" + id with the session cookie. A JSON
     * status of 201 or 409 clears the icon and removes the id locally. An empty body or a parse
     * failure leaves both unchanged. The mDeal parameter shadows the field and is the deal passed
     * in.
     */
    private void cancleFavorDeal(final Goods mDeal, final ImageView favorImageView) {
        favorImageView.setClickable(false);
        final HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + mDeal.id, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statuscode, String result) {
                LogUtil.d("---------- cancel status------------" + statuscode + " ; " + result);
                favorImageView.setClickable(true);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        int status = new JSONObject(result).optInt("status");
                        if (status == 201 || status == 409) {
                            favorImageView.setImageResource(R.drawable.ic_deal_big_favor_nor);
                            FavoriteUtil.deleteDealFromfavor(mContext, mDeal.id);
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                }
            }
        }, new Object[]{requester});
    }

    /**
     * Sends dealId as a parameter with the session cookie. On JSON status 201 or 409 it selects
     * the icon, stores the id and logs event "f" with "d:<id>,t:1". Other outcomes only re-enable
     * the button.
     */
    private void favorDeal(final Goods mDeal, final ImageView favorImageView) {
        favorImageView.setClickable(false);
        final HttpRequester requester = new HttpRequester();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("dealId", mDeal.id);
        requester.setParams(params);
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statuscode, String result) {
                LogUtil.d("----------status------------" + statuscode + " ; " + result);
                favorImageView.setClickable(true);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        int status = new JSONObject(result).optInt("status");
                        if (status == 201 || status == 409) {
                            favorImageView.setImageResource(R.drawable.ic_deal_big_favor_sel);
                            FavoriteUtil.putFavorDealId(mContext, mDeal.id);
                            Analytics.onEvent(Tao800Application.getInstance(),
                                    "f", "d:" + mDeal.id + ",t:1");
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                }
            }
        }, new Object[]{requester});
    }

    /**
     * With netType 1 the size is chosen by density, then falls back to si1, si2, si3 in that order
     * if the choice is empty. Example: density 2 with si3 empty and si1 set returns si1. Any other
     * netType returns si1 with no fallback.
     */
    private String getImageUrl(Goods mDeal) {
        String image_url = "";
        if (Tao800Application.netType == 1) {
            switch (densityWidth) {
                case 1:
                    image_url = mDeal.image_url_si2;
                    break;
                case 2:
                    image_url = mDeal.image_url_si3;
                    break;
                default:
                    image_url = mDeal.image_url_si1;
                    break;
            }
            if (Tao800Util.isNull(image_url)) {
                if (!Tao800Util.isNull(mDeal.image_url_si1)) {
                    image_url = mDeal.image_url_si1;
                } else if (!Tao800Util.isNull(mDeal.image_url_si2)) {
                    image_url = mDeal.image_url_si2;
                } else if (!Tao800Util.isNull(mDeal.image_url_si3)) {
                    image_url = mDeal.image_url_si3;
                }
            }
        } else {
            image_url = mDeal.image_url_si1;
        }
        return image_url;
    }

    /**
     * Even positions get 6dp left and 3dp right padding; odd positions get the mirror.
     */
    public void setMargin(Goods deal, int position) {
        if (position % 2 == 0) {
            mContainer.setPadding(ScreenUtil.dip2px(getContext(), 6), 0, ScreenUtil.dip2px(getContext(), 3), 0);
        } else {
            mContainer.setPadding(ScreenUtil.dip2px(getContext(), 3), 0, ScreenUtil.dip2px(getContext(), 6), 0);
        }
    }

    private boolean isDealNew(Goods deal) {
        return deal.today == 1 ? true : false;
    }

    /**
     * Fills ScreenUtil.WIDTH on first use if it is still 0. Example: width 1080 with 20dp
     * converting to 60px gives (1080 - 60 - 10) / 2 = 505px.
     */
    private int mesureImage() {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(mContext);
        }
        return ((ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 20) - 10) / 2);
    }

    /**
     * A nonzero code with no case (e.g. 6) makes the view visible but keeps whatever image it
     * already had.
     */
    private void setToptabImage(ImageView iv, int resId) {
        if (resId == 0) {
            iv.setVisibility(GONE);
        } else {
            iv.setVisibility(VISIBLE);
            switch (resId) {
                case 1:
                    iv.setImageResource(R.drawable.ic_toptab_new_grid);
                    break;
                case 2:
                    iv.setImageResource(R.drawable.ic_toptab_youpin_grid);
                    break;
                case 3:
                    iv.setImageResource(R.drawable.ic_phone_exclusive);
                    break;
                case 4:
                    iv.setImageResource(R.drawable.ic_toptab_topics_grid);
                    break;
                case 5:
                    iv.setImageResource(R.drawable.ic_toptab_brands_grid);
                    break;
            }
        }
    }

    /**
     * 设置双十一图标
     *
     * @param faceOneBrandGoods
     */

    public void showDoubleElevenIcon(final FaceOneBrandGoods faceOneBrandGoods) {
        // Does nothing unless the grid label URL is non-empty and the flag is set, so badges then
        // keep their earlier state. The hot-item badge is hidden while loading. A failed load
        // hides this badge and lets showBaoKuan decide. Only a non-null bitmap shows it.
        if (!StringUtil.isEmpty(faceOneBrandGoods.label_image_grid) && faceOneBrandGoods.isDoubleElevenIcon) {
            Image13lLoader.getInstance().loadImage(faceOneBrandGoods.label_image_grid, iv_doubleleven, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    iv_baokuan.setVisibility(GONE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    iv_doubleleven.setVisibility(GONE);
                    showBaoKuan(faceOneBrandGoods);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        iv_baokuan.setVisibility(GONE);
                        iv_doubleleven.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    public void setBackGroundResource() {

    }

    private void setBitmap() {
    }

    /**
     * 设置爆款提示
     *
     * @param faceOneBrandGoods
     */
    public void showBaoKuan(FaceOneBrandGoods faceOneBrandGoods) {
        // The hot-item badge shows only when brand_product_type is exactly "1"; a null or empty
        // value hides it.
        if (!StringUtil.isEmpty(faceOneBrandGoods.brand_product_type) && faceOneBrandGoods.brand_product_type.equals("1")) {
            iv_baokuan.setVisibility(VISIBLE);
        } else {
            iv_baokuan.setVisibility(GONE);
        }
    }

    public void hideFavor() {
        mFavorIv.setVisibility(GONE);
    }

    /**
     * Hides the top tag until the next initDealView, whose setToptabImage call sets visibility
     * again.
     */
    public void hideNew() {
        ivToptab.setVisibility(GONE);
    }

}
