/*
 * A list item view that shows one brand deal. The constructor inflates the layout, looks up the
 * child views and sets the image area's height from the screen width. initGoodsView then binds a
 * BrandHotGoods: it picks an image URL by network type and screen density, and fills in the brand
 * name, a price with a small currency sign, a "from" low price, the today-new badge and the
 * favorite icon. favorDeal and cancleFavorDeal post favorite changes, and on status 201 or 409
 * they switch the icon and update the ids kept by FavoriteUtil.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.facedomain.BrandHotGoods;
import com.fenlezo.tao800.models.facedomain.Goods;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodsBigDataItemLayoutV2 extends LinearLayout {
    /**
     * The context is cast to Activity in init, so building this view from a context that is not an
     * Activity throws ClassCastException.
     */
    private Activity mContext;
    /**
     * The deal last passed to initGoodsView; it is null until the first bind.
     */
    private BrandHotGoods mGoods;

    private RelativeLayout mDealImgRlayout;
    private ImageView mDealIv;
    private TextView mTitleTv;
    private ImageView mFavorIv;
    private TextView tv_money;
    private TextView remain_time;
    private TextView tv_lowprice;

    private ImageView iv_today_new;
    private ImageView mNewIv;
    private ImageView tianmaoIv;
    private ImageView shangchengIv;
    private ImageView useStateIv;
    /**
     * Source type and code stored by initType; both default to empty strings.
     */
    private String mSourceType = "";
    private String mSourceTypeId = "";
    private int dealStatus = -1;
    /**
     * Density bucket from ScreenUtil.getScreenDensity; getImageUrl maps 1 to image_url_si2, 2 to
     * image_url_si3 and any other value to image_url_si1.
     */
    private int densityWidth;

    public GoodsBigDataItemLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsBigDataItemLayoutV2(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = (Activity) context;
        densityWidth = ScreenUtil.getScreenDensity(mContext);

        // The layout is attached under this view, so the findViewById calls below only work after
        // this line.
        LayoutInflater.from(getContext()).inflate(R.layout.layer_goods_big_data_item_v2, this);

        mDealImgRlayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
        // The height is set before the first layout pass, so the image area keeps the ratio
        // computed by mesureImage.
        mDealImgRlayout.getLayoutParams().height = mesureImage();

        mDealIv = (ImageView) findViewById(R.id.iv_deal_pic);
        tv_money = (TextView) findViewById(R.id.tv_money);
        remain_time = (TextView) findViewById(R.id.remain_time);
        tv_lowprice = (TextView) findViewById(R.id.tv_lowprice);
        mTitleTv = (TextView) findViewById(R.id.tv_brand);
        mNewIv = (ImageView) findViewById(R.id.iv_new);
        tianmaoIv = (ImageView) findViewById(R.id.iv_tianmao);
        shangchengIv = (ImageView) findViewById(R.id.iv_shangcheng);
        iv_today_new = (ImageView) findViewById(R.id.iv_today_new);
        useStateIv = (ImageView) findViewById(R.id.iv_use_state);
        mFavorIv = (ImageView) findViewById(R.id.iv_deal_favor);
    }

    public void initType(String dealType, String dealCode) {
        mSourceType = dealType;
        mSourceTypeId = dealCode;
    }

    /**
     * deal must be a BrandHotGoods with a non-null brand, or the cast or the brand field access
     * throws. The title uses special_name unless StringUtil.isNull reports it null, and otherwise
     * falls back to name.
     */
    public void initGoodsView(final Goods deal, final int pos) {
        mGoods = (BrandHotGoods) deal;

        Image13lLoader.getInstance().loadImageFade(getImageUrl(mGoods), mDealIv);
        mTitleTv.setText(!StringUtil.isNull(((BrandHotGoods) deal).getmBrand().special_name) ? ((BrandHotGoods) deal).getmBrand().special_name : ((BrandHotGoods) deal).getmBrand().name);
        // Both icons are hidden on every bind, so a recycled view never keeps them from an earlier
        // deal.
        useStateIv.setVisibility(View.GONE);
        mNewIv.setVisibility(View.GONE);

        if (isDealNew(deal)) {
            iv_today_new.setVisibility(View.VISIBLE);
        } else {
            iv_today_new.setVisibility(View.GONE);
        }

        // The price text is built from two spans: the currency sign at 8dip and the formatted
        // price at 14dip. The second argument true makes AbsoluteSizeSpan sizes
        // density-independent.
        SpannableStringBuilder s = new SpannableStringBuilder();

        SpannableString ss = new SpannableString("" + Tao800Util.getPrice(deal.price));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        // The span end is the length of the same getPrice string, so the size covers the whole
        // number, for example all four characters of "39.9".
        ss.setSpan(sizeSpan, 0, (Tao800Util.getPrice(deal.price) + "").length(), 0);

        SpannableString qi = new SpannableString("￥");
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(8, true);
        // Only index 0 to 1 is sized, which is the single currency character.
        qi.setSpan(sizeSpan1, 0, 1, 0);

        s.append(qi);

        s.append(ss);

        tv_money.setText(s);
        // low_price must be an integer string when present. When it is empty, the text view is
        // cleared.
        if (!StringUtil.isEmpty(mGoods.getmBrand().low_price)) {
            // The integer is formatted by getPrice and then shown with the currency sign before it
            // and 起 after it.
            String lowPrice = Tao800Util.getPrice(Integer.parseInt(mGoods.getmBrand().low_price));
            tv_lowprice.setText("￥" + lowPrice + "起");
        } else {
            tv_lowprice.setText("");
        }

        // The selected icon is shown only when the user is logged in and FavoriteUtil's ids
        // contain this deal's id. Every other case sets the normal icon, which also resets
        // recycled views.
        if (Session2.isLogin()) {
            if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_sel);
            } else {
                mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
            }
        } else {
            mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
        }
    }

    /**
     * Posts to DEAL_FAVOR_URL followed by "/" and the deal id, with the cookie stored for
     * ParamBuilder.DOMAIN. The icon stops taking clicks until the callback runs, so a second tap
     * cannot send a duplicate request.
     */
    private void cancleFavorDeal(final Goods mDeal, final ImageView favorImageView) {
        favorImageView.setClickable(false);
        HttpRequester mFavorRequester = new HttpRequester();

        mFavorRequester
                .setCookie(CookieTable.getInstance()
                        .getCookieByDomain(ParamBuilder.DOMAIN));

        NetworkWorker.getInstance().post(
                Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + mDeal.id,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int i, String s) {
                        LogUtil.d("---------- cancel status------------" + i + " ; "
                                + s);
                        // Clicks are restored before the body is checked, so the icon works again
                        // even when the response is empty or cannot be parsed.
                        favorImageView.setClickable(true);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int status = object.optInt("status");
                                // Both 201 and 409 count as success: the icon returns to normal
                                // and the id is removed from local favorites. Any other status, or
                                // a parse error, leaves the icon as it was.
                                if (status == 201 || status == 409) {
                                    favorImageView.setImageResource(R.drawable.ic_deal_big_favor_nor);
                                    FavoriteUtil.deleteDealFromfavor(mContext, mDeal.id);
                                }
                            } catch (Exception e) {
                                LogUtil.w(e);
                            }
                        }
                    }
                }, mFavorRequester);
    }

    /**
     * Sends the deal id as the dealId parameter to the base favorite URL, using the same cookie
     * and click lock as cancleFavorDeal.
     */
    private void favorDeal(final Goods mDeal, final ImageView favorImageView) {
        favorImageView.setClickable(false);
        HttpRequester mFavorRequester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dealId", mDeal.id);

        mFavorRequester.setParams(params);
        mFavorRequester
                .setCookie(CookieTable.getInstance()
                        .getCookieByDomain(ParamBuilder.DOMAIN));

        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int i, String s) {
                        LogUtil.d("----------status------------" + i + " ; "
                                + s);
                        favorImageView.setClickable(true);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int status = object.optInt("status");
                                // On 201 or 409 the icon becomes selected and the id is stored
                                // locally. An analytics event is also sent in the form
                                // "d:<id>,t:1".
                                if (status == 201 || status == 409) {
                                    favorImageView.setImageResource(R.drawable.ic_deal_big_favor_sel);
                                    FavoriteUtil.putFavorDealId(mContext, mDeal.id);
                                    Analytics.onEvent(Tao800Application.getInstance(), "f", "d:" + mDeal.id + ",t:1");

                                }
                            } catch (Exception e) {
                                LogUtil.w(e);
                            }
                        }
                    }
                }, mFavorRequester);
    }

    /**
     * When netType is not 1, image_url_si1 is returned as is, with no fallback. Otherwise the
     * density picks one size, and an empty pick falls back to si1, then si2, then si3. For
     * example, with densityWidth 2, an empty si3 and a present si1, the result is si1. If all
     * three are empty, the empty pick is returned.
     */
    private String getImageUrl(Goods mDeal) {
        if (Tao800Application.netType != 1) {
            return mDeal.image_url_si1;
        }

        String url = "";
        switch (densityWidth) {
            case 1:
                url = mDeal.image_url_si2;
                break;
            case 2:
                url = mDeal.image_url_si3;
                break;
            default:
                url = mDeal.image_url_si1;
                break;
        }
        if (Tao800Util.isNull(url)) {
            if (!Tao800Util.isNull(mDeal.image_url_si1)) {
                url = mDeal.image_url_si1;
            } else if (!Tao800Util.isNull(mDeal.image_url_si2)) {
                url = mDeal.image_url_si2;
            } else if (!Tao800Util.isNull(mDeal.image_url_si3)) {
                url = mDeal.image_url_si3;
            }
        }
        return url;
    }

    private boolean isDealNew(Goods deal) {
        // A deal counts as new only when its today field equals 1.
        return deal.today == 1;
    }

    /**
     * Hides the today-new badge; the next initGoodsView sets it again from the deal.
     */
    public void hidNew() {
        iv_today_new.setVisibility(View.GONE);
    }



    /**
     * 获取内容区图片的高度
     */
    private int mesureImage() {
        // A WIDTH of 0 means the screen size has not been read yet, so it is filled in from the
        // activity first.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(mContext);
        }
        // Two columns share the screen width minus 20dp and 10px, and the height follows a 300:270
        // ratio using integer division. With WIDTH 1080 at density 3: (1080 - 60 - 10) / 2 = 505,
        // and 505 * 300 / 270 = 561.
        int imageWidth = (ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 20f) - 10) / 2;
        int imageHeight = imageWidth * 300 / 270;
        return imageHeight;
    }

    /**
     * Hides only mNewIv; initGoodsView hides it again on every bind.
     */
    public void hideNewImageView() {
        mNewIv.setVisibility(View.GONE);
    }
}
