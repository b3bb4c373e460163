/*
 * Binds each Deal in the adapter's list to a waterfall cell and handles taps on that cell and on
 * its favourite icon. getView reuses or inflates a cell and sizes its image from the screen width.
 * It then sets status badges (not started, new, sold out, finished, exclusive), the points and
 * free-shipping labels, the title, prices and discount, and the favourite icon. A tap on the
 * favourite icon goes through favorDeal or cancleFavorDeal, which post to the deal-favour endpoint
 * and update the icon and the FavoriteUtil id set when the reply's JSON status is 201 or 409. A
 * tap on the cell opens one of three web view activities. mSourceType and mSourceTypeId are read
 * both at bind time and at click time, so they should be set before the list is shown.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.UserLoginActivity;
import unnamed.DomainRuleManager;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class DealWaterFallAdapter extends AbstractListAdapter<Deal> implements SourceType {

    /**
     * Compared against "0", "7" and "11" to decide which badges show, and passed on to the Taobao
     * web view; the empty default matches none of those values.
     */
    private String mSourceType = "";
    /**
     * Only used when opening the Taobao web view on a cell tap.
     */
    private String mSourceTypeId = "";
    private int densityWidth;


    public DealWaterFallAdapter(Activity context) {
        super(context);
        densityWidth = ScreenUtil.getScreenDensity(mContext);

    }

    class ViewHolder {
        private RelativeLayout mDealImgRlayout;
        private ImageView tianmaoIv;
        private ImageView phoneExclusiveIv;
        private ImageView useStateIv;
        private ImageView mFavorIv, image, mNewIv;
        private TextView title, curPrice, originalPrice, discount, mBackIntegrationTv, mFreePostTv;

    }


    /**
     * Bound cells read this value when they are bound and when they are tapped, so a change after
     * binding only shows in cells bound afterwards; a null value would throw at the equals calls
     * in getView.
     */
    @Override
    public void setSourceType(String sourceType) {
        mSourceType = sourceType;
    }


    @Override
    public void setSourceTypeId(String sourceTypeId) {
        this.mSourceTypeId = sourceTypeId;
    }

    /**
     * Passes a null parent, so the layout's root layout parameters are not applied until the list
     * attaches the view.
     */
    private View newView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layer_water_fall_deal_item, null);
        return view;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final Deal deal = mList.get(position);
        ViewHolder holder;
        // A recycled view without a tag is treated like a missing view and replaced, so every view
        // reaching the bind code below carries a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = newView();
            holder.mDealImgRlayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_deal_image);
            holder.tianmaoIv = (ImageView) convertView.findViewById(R.id.iv_tianmao);
            holder.phoneExclusiveIv = (ImageView) convertView.findViewById(R.id.iv_phone_exclusive);
            holder.useStateIv = (ImageView) convertView.findViewById(R.id.iv_use_state);
            holder.mFavorIv = (ImageView) convertView.findViewById(R.id.iv_deal_favor);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_deal_pic);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.curPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
            holder.discount = (TextView) convertView.findViewById(R.id.tv_detail_discount);
            holder.mBackIntegrationTv = (TextView) convertView.findViewById(R.id.tv_back_integration);
            holder.mFreePostTv = (TextView) convertView.findViewById(R.id.tv_baoyou);
            holder.mNewIv = (ImageView) convertView.findViewById(R.id.iv_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind so recycled cells keep the 270:300 width-to-height image box from
        // mesureImage.
        holder.mDealImgRlayout.getLayoutParams().height = mesureImage();
        Image13lLoader.getInstance().loadImage(deal.getImageUrl(), holder.image);
        // Reset first because a recycled cell may still show a badge from its previous deal; each
        // branch below turns it on again only when needed.
        holder.useStateIv.setVisibility(View.INVISIBLE);
        // An oos value of 1 is an out-of-stock deal. If it has not begun and mSourceType is "0",
        // it shows the not-started badge. If it has not begun under another source type, it can
        // show the new badge. Once begun, it shows sell-out while expire_time is still ahead and
        // the finished badge after that.
        if (deal.oos == 1) {
            if (DateUtil.afterNow(deal.begin_time)) {
                if (mSourceType.equals(String.valueOf(0))) {
                    holder.mNewIv.setVisibility(View.INVISIBLE);
                    holder.useStateIv.setVisibility(View.VISIBLE);
                    holder.useStateIv.setImageResource(R.drawable.ic_integral_no_start);
                } else {
                    if (isDealNew(deal)) {
                        if (mSourceType.equals(String.valueOf(0))
                                || mSourceType.equals(String.valueOf(11))) {
                            holder.mNewIv.setVisibility(View.VISIBLE);
                        } else {
                            holder.mNewIv.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.mNewIv.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                holder.mNewIv.setVisibility(View.INVISIBLE);
                holder.useStateIv.setVisibility(View.VISIBLE);
                if (DateUtil.afterNow(deal.expire_time)) {
                    holder.useStateIv.setImageResource(R.drawable.ic_sell_out);
                } else {
                    holder.useStateIv.setImageResource(R.drawable.ic_integral_finish);
                }


            }

        } else {
            // With oos not 1, the not-started badge again applies only to source type "0". Any
            // other source type, and any deal already running but not expired, can show the new
            // badge when today is 1 and the source type is "0", "7" or "11". An expired deal shows
            // the finished badge.
            if (DateUtil.afterNow(deal.begin_time)) {//未开始
                if (mSourceType.equals(String.valueOf(0))) {
                    holder.mNewIv.setVisibility(View.INVISIBLE);
                    holder.useStateIv.setVisibility(View.VISIBLE);
                    holder.useStateIv.setImageResource(R.drawable.ic_integral_no_start);
                } else {
                    if (isDealNew(deal)) {
                        if (mSourceType.equals(String.valueOf(0))
                                || mSourceType
                                .equals(String.valueOf(7))
                                || mSourceType.equals(String.valueOf(11))) {
                            holder.mNewIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.mNewIv.setVisibility(View.INVISIBLE);
                    }
                }

            } else {//已经开始
                if (DateUtil.afterNow(deal.expire_time)) {//未过期
                    if (isDealNew(deal)) {
                        if (mSourceType.equals(String.valueOf(0))
                                || mSourceType
                                .equals(String.valueOf(7))
                                || mSourceType.equals(String.valueOf(11))) {
                            holder.mNewIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.mNewIv.setVisibility(View.INVISIBLE);
                    }
                } else {//已过期
                    holder.mNewIv.setVisibility(View.INVISIBLE);
                    holder.useStateIv.setVisibility(View.VISIBLE);
                    holder.useStateIv.setImageResource(R.drawable.ic_integral_finish);
                }

            }
        }
        // Runs after the status logic, so an exclusive deal hides the new and state badges
        // whatever was chosen above.
        if (deal.isZhuanXiang) {
            holder.phoneExclusiveIv.setVisibility(View.VISIBLE);
            holder.mNewIv.setVisibility(View.INVISIBLE);
            holder.useStateIv.setVisibility(View.INVISIBLE);
        } else {
            holder.phoneExclusiveIv.setVisibility(View.INVISIBLE);
        }

        // The points label shows only when the flag is set and getScore gives a non-zero value,
        // e.g. a score of 30 gives "+30积分".
        if (deal.isBackIntegration) {
            holder.mBackIntegrationTv.setVisibility(View.VISIBLE);
            if (getScore(deal) == 0) {
                holder.mBackIntegrationTv.setVisibility(View.GONE);
            } else {
                holder.mBackIntegrationTv.setText("+" + String.valueOf(getScore(deal)) + "积分");
            }

        } else {
            holder.mBackIntegrationTv.setVisibility(View.GONE);
        }
        if (deal.isBaoYou) {
            holder.mFreePostTv.setVisibility(View.VISIBLE);
        } else {
            holder.mFreePostTv.setVisibility(View.GONE);
        }

        // Falls back to the full title when shortTitle is empty as judged by StringUtil.isNull.
        String titileString = StringUtil.isNull(deal.shortTitle) ? deal.title : deal.shortTitle;
        holder.title.setText(titileString);
        SpannableString yuan = new SpannableString("￥" + Tao800Util.getPrice(deal.price));
        // Sizes only the first character, the "￥" sign, to 12dp, while the digits keep the
        // TextView's own size.
        yuan.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.curPrice.setText(yuan);
        // Hidden by default, so shop types other than 1 and 0 show no store badge.
        holder.tianmaoIv.setVisibility(View.GONE);
        if (deal.shop_type == 1) {
            holder.tianmaoIv.setVisibility(View.VISIBLE);
            holder.tianmaoIv.setImageResource(R.drawable.ic_tianmao);
        } else if (deal.shop_type == 0) {
            holder.tianmaoIv.setVisibility(View.VISIBLE);
            holder.tianmaoIv.setImageResource(R.drawable.ic_taobao);
        }
        Tao800Util.setPaintFlags(holder.originalPrice);
        holder.originalPrice.setText("￥" + Tao800Util.getPrice(deal.list_price));
        holder.discount.setVisibility(View.VISIBLE);
        // The discount label is hidden only when price and list price are equal; its text is still
        // set below.
        if (deal.price == deal.list_price) {
            holder.discount.setVisibility(View.INVISIBLE);
        }
        // "0折" is shown when getDiscount returns an empty string.
        if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price, deal.list_price))) {
            holder.discount.setText(Tao800Util.getDiscount(deal.price, deal.list_price) + "折");
        } else {
            holder.discount.setText("0折");
        }
        // The favourite icon shows as selected only for a logged-in user whose local favourite id
        // set contains this deal's id.
        if (Session2.isLogin()) {
            if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                holder.mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_sel);
            } else {
                holder.mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
            }
        } else {
            holder.mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
        }
        // A tap sends a logged-out user to the login screen and shows a network-error toast when
        // there is no network. Otherwise it calls cancleFavorDeal or favorDeal depending on
        // whether the id is already in the local set.
        holder.mFavorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Session2.isLogin()) {
                    if (!SuNetEvn.getInstance().isHasNet()) {
                        Tao800Util.showToast(mContext, mContext.getString(R.string.label_net_error));
                    } else {
                        if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                            cancleFavorDeal(deal, (ImageView) v);
                        } else {
                            favorDeal(deal, (ImageView) v);
                        }
                    }
                } else {
                    UserLoginActivity.invoke(mContext);
                }
            }
        });
        // A deal_type of "1" opens the detail web view. Otherwise the global isNativeDealWebView
        // flag chooses between the common web view on nativeDealUrl and the Taobao web view. That
        // last one gets the source type values, the list position, the favourite state and the
        // Taobao cookie from DomainRuleManager.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("1".equals(deal.deal_type)) {
                    DealDetailWebViewActivity6_w3.invoke((Activity) mContext, deal);
                } else {
                    if (Tao800Application.isNativeDealWebView) {
                        DealCommonWebViewActivity6_w3.invoke((Activity) mContext, deal.nativeDealUrl);
                    } else {
                        if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                            DealTaoBaoWebViewActivity5_w2.invoke((Activity) mContext, mContext.getString(com.fenlezo.tao800.R.string.webview_tittle), deal,
                                    mSourceType, mSourceTypeId, true, position, null, DomainRuleManager.getInstance().getTaoBaoCookie());
                        } else {
                            DealTaoBaoWebViewActivity5_w2.invoke((Activity) mContext, mContext.getString(com.fenlezo.tao800.R.string.webview_tittle), deal,
                                    mSourceType, mSourceTypeId, false, position, null, DomainRuleManager.getInstance().getTaoBaoCookie());
                        }
                    }
                }


            }
        });
        return convertView;
    }

    /**
     * Score returned for the current user grade.
     */
    private int getScore(Deal deal) {
        int z5Score = 0;
        // Grades 0 to 5 map to the matching z0Score to z5Score field; any other grade, e.g. 7 or
        // -1, falls to z5Score.
        switch (Tao800Application.userGrade) {
            case 0:
                z5Score = deal.z0Score;
                break;
            case 1:
                z5Score = deal.z1Score;
                break;
            case 2:
                z5Score = deal.z2Score;
                break;
            case 3:
                z5Score = deal.z3Score;
                break;
            case 4:
                z5Score = deal.z4Score;
                break;
            case 5:
                z5Score = deal.z5Score;
                break;
            default:
                z5Score = deal.z5Score;
                break;
        }
        return z5Score;
    }


    private void cancleFavorDeal(final Deal mDeal, final ImageView favorImageView) {
        // Made unclickable so a second tap cannot send another request before this one answers;
        // onResponse makes it clickable again.
        favorImageView.setClickable(false);
        HttpRequester httpRequester = new HttpRequester();
        // Sends the stored cookie for ParamBuilder.DOMAIN so the server sees the logged-in
        // session.
        httpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        // Removal posts to the favour URL with "/" and the deal id appended and sends no
        // parameters, unlike favorDeal, which posts the id as a parameter.
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + mDeal.id, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String content) {
                LogUtil.d("---------- cancel status------------" + status + " ; " + content);
                favorImageView.setClickable(true);
                // An empty body leaves the icon and the local set unchanged. The status checked is
                // the "status" field in the JSON body, not the HTTP status passed in, and optInt
                // gives 0 when it is missing.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        int status2 = object.optInt("status");
                        // Both 201 and 409 count as success, so the icon and the local set change
                        // in either case; any other value leaves them as they were.
                        if (status2 == 201 || status2 == 409) {
                            favorImageView.setImageResource(R.drawable.ic_deal_big_favor_nor);
                            FavoriteUtil.deleteDealFromfavor((Activity) mContext, mDeal.id);
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                }
            }
        }, httpRequester);
    }

    /**
     * 收藏团购
     */
    private void favorDeal(final Deal mDeal, final ImageView favorImageView) {
        favorImageView.setClickable(false);
        HttpRequester httpRequester = new HttpRequester();
        // The id goes in the "dealId" parameter on the plain favour URL.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dealId", mDeal.id);
        httpRequester.setParams(params);
        httpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String content) {

                LogUtil.d("----------status------------" + status + " ; " + content);
                favorImageView.setClickable(true);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        int status2 = object.optInt("status");
                        // As in cancleFavorDeal, a JSON status of 201 or 409 switches the icon to
                        // selected and adds the id to the local set.
                        if (status2 == 201 || status2 == 409) {
                            favorImageView.setImageResource(R.drawable.ic_deal_big_favor_sel);
                            FavoriteUtil.putFavorDealId((Activity) mContext, mDeal.id);
                            // Logs event "f" with a payload such as "d:123,t:1" for deal id 123.
                            Analytics.onEvent(Tao800Application.getInstance(), "f", "d:" + mDeal.id + ",t:1");
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                }
            }
        }, httpRequester);
    }

    private boolean isDealNew(Deal deal) {
        // Only a today value of exactly 1 counts as new.
        return deal.today == 1;

    }

    /**
     * Two columns share the screen width less 20dp and a further 10px, and the height keeps a
     * 270:300 ratio. For example, a width of 1080px with dip2px returning 60 gives (1080-60-10)/2
     * = 505, and 505*300/270 = 561 in integer division.
     */
    private int mesureImage() {
        // A WIDTH of 0 means the screen size has not been read yet, so it is loaded from the
        // context, which must then be an Activity.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay((Activity) mContext);
        }
        int imageWidht;
        imageWidht = (ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 20) - 10) / 2;
        return imageWidht * 300 / 270;
    }

}
