/*
 * Binds a list where each row shows two deals side by side, each with an image, a title, prices, a
 * discount and several badges. getView reuses or inflates the row, then passes each non-null half
 * of the Deal[] pair to setOneView or setTwoView. Those two methods apply the same rules to
 * separate sets of views. The source type and id set through the two setters are shared state:
 * they are stamped on every bound deal, they decide whether the new badge is shown, and they are
 * passed into the detail web view. Tapping the heart calls favorDeal or cancleFavorDeal, which
 * post to the favorites endpoint and update the icon and FavoriteUtil's local id set only when the
 * server's JSON status is 201 or 409.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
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

/**
 * Adapter whose items are Deal arrays, with the left deal at index 0 and the right deal at index
 * 1. Each array needs at least two slots, because getView reads both.
 */
@Deprecated
public class BranchGroupDealsAdapter extends AbstractListAdapter<Deal[]> {


    private int densityWidth = ScreenUtil.getScreenDensity(mContext);
    /**
     * Stays empty until setSourceType is called. With the empty value the "0"/"11" checks in the
     * bind methods fail, so the new badge is never turned on.
     */
    private String mSourceType = "";
    /**
     * Passed, together with mSourceType, to every bound deal and to the Taobao detail web view.
     */
    private String mSourceTypeId = "";

    public BranchGroupDealsAdapter(Activity context) {
        super(context);
    }

    /**
     * Returns the stored value. The new value affects only rows bound after this call; rows
     * already on screen keep what they were bound with.
     */
    public String setSourceType(String sourceType) {
        mSourceType = sourceType;
        return mSourceType;
    }

    public String setSourceTypeId(String sourceTypeId) {
        mSourceTypeId = sourceTypeId;
        return mSourceTypeId;
    }


    /**
     * Reuses convertView when it carries a ViewHolder tag. Otherwise it inflates the two-cell
     * layout, looks up both cells' views once and stores them as the tag, so recycled rows skip
     * findViewById.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // position indexes rows, not deals; the same row position is handed to both cells and
        // later to their click handlers.
        final Deal[] items = mList.get(position);
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layer_group_grid_deal_item, null);
            //第一个团购 start
            viewHolder.mDealImgRlayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_deal_image);
            viewHolder.mLayoutOne = (LinearLayout) convertView.findViewById(R.id.llayout_group_deal_layout);
            viewHolder.tianmaoIv = (ImageView) convertView.findViewById(R.id.iv_tianmao);
            viewHolder.shangchengIv = (ImageView) convertView.findViewById(R.id.iv_shangcheng);
            viewHolder.phoneExclusiveIv = (ImageView) convertView.findViewById(R.id.iv_phone_exclusive);
            viewHolder.useStateIv = (ImageView) convertView.findViewById(R.id.iv_use_state);
            viewHolder.mFavorIv = (ImageView) convertView.findViewById(R.id.iv_deal_favor);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_deal_pic);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.curPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
            viewHolder.originalPrice = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
            viewHolder.discount = (TextView) convertView.findViewById(R.id.tv_detail_discount);
            viewHolder.mBackIntegrationTv = (TextView) convertView.findViewById(R.id.tv_back_integration);
            viewHolder.mFreePostTv = (TextView) convertView.findViewById(R.id.tv_baoyou);//包邮
            viewHolder.mNewIv = (ImageView) convertView.findViewById(R.id.iv_new);
            //第一个团购 end

            //第二个团购 start
            viewHolder.mDealImgRlayout1 = (RelativeLayout) convertView.findViewById(R.id.rlayout_deal_image_two);
            viewHolder.mLayoutTwo = (LinearLayout) convertView.findViewById(R.id.llayout_group_deal_layout_two);
            viewHolder.tianmaoIv1 = (ImageView) convertView.findViewById(R.id.iv_tianmao_two);
            viewHolder.shangchengIv1 = (ImageView) convertView.findViewById(R.id.iv_shangcheng_two);
            viewHolder.phoneExclusiveIv1 = (ImageView) convertView.findViewById(R.id.iv_phone_exclusive_two);
            viewHolder.useStateIv1 = (ImageView) convertView.findViewById(R.id.iv_use_state_two);
            viewHolder.mFavorIv1 = (ImageView) convertView.findViewById(R.id.iv_deal_favor_two);
            viewHolder.image1 = (ImageView) convertView.findViewById(R.id.iv_deal_pic_two);
            viewHolder.title1 = (TextView) convertView.findViewById(R.id.tv_title_two);
            viewHolder.curPrice1 = (TextView) convertView.findViewById(R.id.tv_curprice_two);
            viewHolder.originalPrice1 = (TextView) convertView.findViewById(R.id.tv_detail_original_price_two);
            viewHolder.discount1 = (TextView) convertView.findViewById(R.id.tv_detail_discount_two);
            viewHolder.mBackIntegrationTv1 = (TextView) convertView.findViewById(R.id.tv_back_integration_two);
            viewHolder.mFreePostTv1 = (TextView) convertView.findViewById(R.id.tv_baoyou_two);//包邮
            viewHolder.mNewIv1 = (ImageView) convertView.findViewById(R.id.iv_new_two);
            //第二个团购 end
            convertView.setTag(viewHolder);

        }

        if (items != null) {
            // A null left deal hides that cell, but the right cell is still bound.
            if (items[0] != null) {
                viewHolder.mLayoutOne.setVisibility(View.VISIBLE);
                //设置第一个view
                setOneView(viewHolder, items[0], position);
            } else {
                // INVISIBLE, unlike GONE, keeps the cell's space in the layout, so the right cell
                // stays where it is.
                viewHolder.mLayoutOne.setVisibility(View.INVISIBLE);
            }

            //设置第二个view
            if (items[1] != null) {
                viewHolder.mLayoutTwo.setVisibility(View.VISIBLE);
                setTwoView(viewHolder, items[1], position);
            } else {
                // Same reasoning as for the left cell: the empty right slot keeps its space.
                viewHolder.mLayoutTwo.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }


    /**
     * 设置第一个view
     *
     * @param viewHolder
     * @param deal
     * @param position
     */
    private void setOneView(ViewHolder viewHolder, final Deal deal, final int position) {
        // Each bind sets the image container's height from mesureImage, so both cells get the same
        // height derived from the screen width.
        viewHolder.mDealImgRlayout.getLayoutParams().height = mesureImage();
        // Writes the adapter's source type and id onto the Deal object itself, so the deal carries
        // them when it is opened.
        deal.setCTypeAndCId(mSourceType, mSourceTypeId);

        Image13lLoader.getInstance().loadImage(deal.getImageUrl(), viewHolder.image);

        // Reset first because the view is recycled. Only the "out of stock and not begun" path and
        // the "ended" path below show the use-state badge again.
        viewHolder.useStateIv.setVisibility(View.INVISIBLE);
        // Traced: with oos 1 and DateUtil.afterNow(begin_time) false, the new badge is hidden and
        // the use-state badge shown. With oos not 1, afterNow(begin_time) false and
        // afterNow(expire_time) false, the same happens. In every other path the new badge is
        // shown when today is 1 and the source type is "0" or "11", and hidden when today is not
        // 1. When today is 1 but the source type differs, its visibility is not touched.
        if (deal.oos == 1) {
            //oos
            if (DateUtil.afterNow(deal.begin_time)) {
                //开团时间之后
                if (isDealNew(deal)) {
                    // String.valueOf(0) and String.valueOf(11) are "0" and "11". equals is called
                    // on mSourceType, so it must be non-null here.
                    if (mSourceType.equals(String.valueOf(0)) || mSourceType.equals(String.valueOf(11))) {
                        //显示新上
                        viewHolder.mNewIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    //不显示
                    viewHolder.mNewIv.setVisibility(View.INVISIBLE);
                }

            } else {

                viewHolder.mNewIv.setVisibility(View.INVISIBLE);
                viewHolder.useStateIv.setVisibility(View.VISIBLE);
            }
        } else {
            //未oos
            if (DateUtil.afterNow(deal.begin_time)) {
                //开团时间之后
                if (isDealNew(deal)) {
                    if (mSourceType.equals(String.valueOf(0)) || mSourceType.equals(String.valueOf(11))) {
                        //显示新上
                        viewHolder.mNewIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    //不显示
                    viewHolder.mNewIv.setVisibility(View.INVISIBLE);
                }

            } else {
                // Reached only when oos is not 1 and afterNow(begin_time) is false. expire_time
                // then decides between the still-running case and the ended case.
                if (DateUtil.afterNow(deal.expire_time)) {
                    //但没结束
                    if (isDealNew(deal)) {
                        // allow show new
                        if (mSourceType.equals(String.valueOf(0)) || mSourceType.equals(String.valueOf(11))) {
                            viewHolder.mNewIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //不显示
                        viewHolder.mNewIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //time over
                    viewHolder.mNewIv.setVisibility(View.INVISIBLE);
                    viewHolder.useStateIv.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs after the badge logic, so the phone-exclusive flag wins: it hides both the new and
        // use-state badges whatever the branches above chose.
        if (deal.isZhuanXiang) {
            viewHolder.phoneExclusiveIv.setVisibility(View.VISIBLE);
            viewHolder.mNewIv.setVisibility(View.INVISIBLE);
            viewHolder.useStateIv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.phoneExclusiveIv.setVisibility(View.INVISIBLE);
        }
        // The points label depends on the user's grade via getScore. A score of 0 hides it even
        // when isBackIntegration is set. For example, grade 2 with z2Score 15 shows "+15积分".
        if (deal.isBackIntegration) {
            viewHolder.mBackIntegrationTv.setVisibility(View.VISIBLE);
            if (getScore(deal) == 0) {
                viewHolder.mBackIntegrationTv.setVisibility(View.GONE);
            } else {
                viewHolder.mBackIntegrationTv.setText("+" + String.valueOf(getScore(deal)) + "积分");
            }
        } else {
            viewHolder.mBackIntegrationTv.setVisibility(View.GONE);
        }
        if (deal.isBaoYou) {
            viewHolder.mFreePostTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mFreePostTv.setVisibility(View.GONE);
        }

        // shortTitle is preferred. The full title is used when StringUtil.isNull is true for
        // shortTitle.
        viewHolder.title.setText(StringUtil.isNull(deal.shortTitle) ? deal.title : deal.shortTitle);
        // The span covers only index 0, the ￥ sign, and sets it to 12 (the true flag means dip
        // units). The digits keep the TextView's own size.
        SpannableString price = new SpannableString("￥" + Tao800Util.getPrice(deal.price));
        price.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.curPrice.setText(price);
        // Reset to GONE before the checks so a recycled view does not keep the previous deal's
        // badge. shop_type 1 shows ic_tianmao, 0 shows ic_taobao, and any other value leaves it
        // hidden.
        viewHolder.tianmaoIv.setVisibility(View.GONE);
        if (deal.shop_type == 1) {
            viewHolder.tianmaoIv.setVisibility(View.VISIBLE);
            viewHolder.tianmaoIv.setImageResource(R.drawable.ic_tianmao);
        } else if (deal.shop_type == 0) {
            viewHolder.tianmaoIv.setVisibility(View.VISIBLE);
            viewHolder.tianmaoIv.setImageResource(R.drawable.ic_taobao);
        }
        viewHolder.shangchengIv.setVisibility(View.GONE);
        // Checked after shop_type, so deal_type "1" overrides it by hiding the shop badge and
        // showing shangchengIv. Putting the constant first lets the equals handle a null
        // deal_type.
        if ("1".equals(deal.deal_type)) {
            viewHolder.tianmaoIv.setVisibility(View.GONE);
            viewHolder.shangchengIv.setVisibility(View.VISIBLE);
        }


        Tao800Util.setPaintFlags(viewHolder.originalPrice);
        viewHolder.originalPrice.setText("￥" + Tao800Util.getPrice(deal.list_price));
        // getDiscount is derived from price and list_price. An empty result shows "0折" instead of
        // a blank label.
        if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price, deal.list_price))) {
            viewHolder.discount.setText(Tao800Util.getDiscount(deal.price, deal.list_price) + "折");
        } else {
            viewHolder.discount.setText("0折");
        }

        // The heart is selected only for a logged-in user whose local favorite id set contains
        // this deal. Logged-out users see the normal icon.
        if (Session2.isLogin()) {
            if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                viewHolder.mFavorIv
                        .setImageResource(R.drawable.ic_deal_big_favor_sel);
            } else {
                viewHolder.mFavorIv
                        .setImageResource(R.drawable.ic_deal_big_favor_nor);
            }
        } else {
            viewHolder.mFavorIv
                    .setImageResource(R.drawable.ic_deal_big_favor_nor);
        }

        // The listener is replaced on every bind, so it captures the current deal. It checks login
        // first (sending logged-out users to UserLoginActivity), then connectivity, and then the
        // local favorite set decides between cancelling and adding.
        viewHolder.mFavorIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //收藏
                if (Session2.isLogin()) {
                    if (!SuNetEvn.getInstance().isHasNet()) {
                        Tao800Util.showToast(
                                mContext,
                                mContext.getString(R.string.label_net_error));
                    } else {
                        //已经收藏，取消收藏
                        if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                            // view is the heart ImageView this listener is attached to, so the
                            // cast holds.
                            cancleFavorDeal(deal, (ImageView) view);
                        } else {
                            favorDeal(deal, (ImageView) view);
                        }
                    }
                } else {
                    UserLoginActivity.invoke(mContext);
                }
            }
        });

        // With Tao800Application.isNativeDealWebView set, the deal's nativeDealUrl opens in the
        // common web view. Otherwise the Taobao web view gets the deal, the source type and id,
        // the row position, the Taobao cookie from DomainRuleManager, and a flag. The flag is true
        // when the deal is in the local favorites at tap time.
        viewHolder.mLayoutOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Tao800Application.isNativeDealWebView) {
                    // The constructor takes an Activity, and this cast relies on mContext being
                    // that Activity.
                    DealCommonWebViewActivity6_w3.invoke((Activity) mContext,
                            deal.nativeDealUrl);
                } else {
                    if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                        DealTaoBaoWebViewActivity5_w2.invoke(
                                (Activity) mContext,
                                mContext.getString(R.string.webview_tittle),
                                deal, mSourceType, mSourceTypeId, true, position, null,
                                DomainRuleManager.getInstance().getTaoBaoCookie());
                    } else {
                        DealTaoBaoWebViewActivity5_w2.invoke(
                                (Activity) mContext,
                                mContext.getString(R.string.webview_tittle),
                                deal, mSourceType, mSourceTypeId, false,
                                position, null, DomainRuleManager.getInstance().getTaoBaoCookie());
                    }
                }


            }
        });

    }

    /**
     * 设置第二个view
     *
     * @param viewHolder
     * @param deal2
     * @param position
     */
    private void setTwoView(ViewHolder viewHolder, final Deal deal2, final int position) {

        // Mirrors setOneView for the right cell: the same badge, price, shop and favorite rules,
        // applied to deal2 and to the views with the 1 suffix. A rule changed in one method has to
        // be changed in the other to keep the cells consistent.
        viewHolder.mDealImgRlayout1.getLayoutParams().height = mesureImage();
        deal2.setCTypeAndCId(mSourceType, mSourceTypeId);

        Image13lLoader.getInstance().loadImage(deal2.getImageUrl(), viewHolder.image1);

        // Reset before the stock and time checks. Only the "out of stock and not begun" path and
        // the "ended" path show it again.
        viewHolder.useStateIv1.setVisibility(View.INVISIBLE);
        if (deal2.oos == 1) {
            //oos
            if (DateUtil.afterNow(deal2.begin_time)) {
                //开团时间之后
                if (isDealNew(deal2)) {
                    if (mSourceType.equals(String.valueOf(0)) || mSourceType.equals(String.valueOf(11))) {
                        viewHolder.mNewIv1.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.mNewIv1.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.mNewIv1.setVisibility(View.INVISIBLE);
                viewHolder.useStateIv1.setVisibility(View.VISIBLE);
            }
        } else {
            //未oos
            if (DateUtil.afterNow(deal2.begin_time)) {
                //开团时间之后
                if (isDealNew(deal2)) {
                    if (mSourceType.equals(String.valueOf(0)) || mSourceType.equals(String.valueOf(11))) {
                        viewHolder.mNewIv1.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.mNewIv1.setVisibility(View.INVISIBLE);
                }

            } else {
                // Reached only for a deal not out of stock whose begin check returned false;
                // expire_time picks running or ended.
                if (DateUtil.afterNow(deal2.expire_time)) {
                    //但没结束
                    if (isDealNew(deal2)) {
                        if (mSourceType.equals(String.valueOf(0)) || mSourceType.equals(String.valueOf(11))) {
                            viewHolder.mNewIv1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.mNewIv1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //end time
                    viewHolder.mNewIv1.setVisibility(View.INVISIBLE);
                    viewHolder.useStateIv1.setVisibility(View.VISIBLE);
                }
            }
        }

        // Placed after the badge logic, so a phone-exclusive deal hides the new and use-state
        // badges of the right cell.
        if (deal2.isZhuanXiang) {
            viewHolder.phoneExclusiveIv1.setVisibility(View.VISIBLE);
            viewHolder.mNewIv1.setVisibility(View.INVISIBLE);
            viewHolder.useStateIv1.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.phoneExclusiveIv1.setVisibility(View.INVISIBLE);
        }

        // Same grade-based points rule as the left cell: a zero score from getScore hides the
        // label.
        if (deal2.isBackIntegration) {
            viewHolder.mBackIntegrationTv1.setVisibility(View.VISIBLE);
            if (getScore(deal2) == 0) {
                viewHolder.mBackIntegrationTv1.setVisibility(View.GONE);
            } else {
                viewHolder.mBackIntegrationTv1.setText("+" + String.valueOf(getScore(deal2)) + "积分");
            }
        } else {
            viewHolder.mBackIntegrationTv1.setVisibility(View.GONE);
        }
        if (deal2.isBaoYou) {
            viewHolder.mFreePostTv1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mFreePostTv1.setVisibility(View.GONE);
        }

        viewHolder.title1.setText(StringUtil.isNull(deal2.shortTitle) ? deal2.title : deal2.shortTitle);
        // Only the leading ￥ sign is sized to 12 dip; the price digits keep the view's text size.
        SpannableString price = new SpannableString("￥" + Tao800Util.getPrice(deal2.price));
        price.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.curPrice1.setText(price);
        // Hidden first, then shown with the Tmall or Taobao drawable for shop_type 1 or 0.
        viewHolder.tianmaoIv1.setVisibility(View.GONE);
        if (deal2.shop_type == 1) {
            viewHolder.tianmaoIv1.setVisibility(View.VISIBLE);
            viewHolder.tianmaoIv1.setImageResource(R.drawable.ic_tianmao);
        } else if (deal2.shop_type == 0) {
            viewHolder.tianmaoIv1.setVisibility(View.VISIBLE);
            viewHolder.tianmaoIv1.setImageResource(R.drawable.ic_taobao);
        }
        viewHolder.shangchengIv1.setVisibility(View.GONE);
        // deal_type "1" replaces the shop badge with shangchengIv1, as in the left cell.
        if ("1".equals(deal2.deal_type)) {
            viewHolder.tianmaoIv1.setVisibility(View.GONE);
            viewHolder.shangchengIv1.setVisibility(View.VISIBLE);
        }


        Tao800Util.setPaintFlags(viewHolder.originalPrice1);
        viewHolder.originalPrice1.setText("￥" + Tao800Util.getPrice(deal2.list_price));
        if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal2.price, deal2.list_price))) {
            viewHolder.discount1.setText(Tao800Util.getDiscount(deal2.price, deal2.list_price) + "折");
        } else {
            viewHolder.discount1.setText("0折");
        }

        // Selected icon only when logged in and the deal id is in FavoriteUtil's local set.
        if (Session2.isLogin()) {
            if (FavoriteUtil.getFavorDealIds().contains(deal2.id)) {
                viewHolder.mFavorIv1
                        .setImageResource(R.drawable.ic_deal_big_favor_sel);
            } else {
                viewHolder.mFavorIv1
                        .setImageResource(R.drawable.ic_deal_big_favor_nor);
            }
        } else {
            viewHolder.mFavorIv1
                    .setImageResource(R.drawable.ic_deal_big_favor_nor);
        }

        // Same login, network and favorite-toggle sequence as the left cell, bound to deal2.
        viewHolder.mFavorIv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //收藏
                if (Session2.isLogin()) {
                    if (!SuNetEvn.getInstance().isHasNet()) {
                        Tao800Util.showToast(mContext,
                                mContext.getString(R.string.label_net_error));
                    } else {
                        //已经收藏，取消收藏
                        if (FavoriteUtil.getFavorDealIds().contains(deal2.id)) {
                            cancleFavorDeal(deal2, (ImageView) view);
                        } else {
                            favorDeal(deal2, (ImageView) view);
                        }
                    }
                } else {
                    UserLoginActivity.invoke(mContext);
                }
            }
        });


        // Opens deal2 the same way as the left cell, with the row position shared by both cells.
        viewHolder.mLayoutTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Tao800Application.isNativeDealWebView) {
                    DealCommonWebViewActivity6_w3.invoke((Activity) mContext,
                            deal2.nativeDealUrl);
                } else {
                    if (FavoriteUtil.getFavorDealIds().contains(deal2.id)) {
                        DealTaoBaoWebViewActivity5_w2.invoke(
                                (Activity) mContext,
                                mContext.getString(R.string.webview_tittle),
                                deal2, mSourceType, mSourceTypeId, true, position, null,
                                DomainRuleManager.getInstance().getTaoBaoCookie());
                    } else {
                        DealTaoBaoWebViewActivity5_w2.invoke(
                                (Activity) mContext,
                                mContext.getString(R.string.webview_tittle),
                                deal2, mSourceType, mSourceTypeId, false,
                                position, null, DomainRuleManager.getInstance().getTaoBaoCookie());
                    }
                }
            }
        });


    }

    /**
     * Removes a favorite with a POST to DEAL_FAVOR_URL followed by "/" and the deal id; for
     * example, id 123 gives DEAL_FAVOR_URL + "/123". The heart is made unclickable first, so
     * repeated taps cannot send more requests while one is pending.
     */
    private void cancleFavorDeal(final Deal mDeal, final ImageView favorImageView) {
        favorImageView.setClickable(false);
        HttpRequester httpRequester = new HttpRequester();
        // The request carries the cookie stored in CookieTable for ParamBuilder.DOMAIN.
        httpRequester
                .setCookie(CookieTable.getInstance().getCookieByDomain(
                        ParamBuilder.DOMAIN));

        NetworkWorker.getInstance().post(
                Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + mDeal.id,
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int status, String result) {
                        LogUtil.d("---------- cancel status------------" + status
                                + " ; " + result);
                        // Clickability is restored before parsing, so an empty body or malformed
                        // JSON still leaves the heart usable.
                        favorImageView.setClickable(true);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int favorStatus = jsonObject.optInt("status");
                                // A JSON status of 201 or 409 counts as done. Any other value, or
                                // a missing field (optInt yields 0), leaves the icon and the local
                                // set unchanged.
                                if (favorStatus == 201 || favorStatus == 409) {
                                    favorImageView
                                            .setImageResource(R.drawable.ic_deal_big_favor_nor);

                                    //1. remove local favor
                                    FavoriteUtil.deleteDealFromfavor((Activity) mContext, mDeal.id);

                                }
                            } catch (Exception e) {
                                // Parse failures are only logged; the icon keeps its previous
                                // state.
                                LogUtil.w(e);
                            }
                        }
                    }
                }, new Object[]{httpRequester});
    }

    /**
     * Adds a favorite by posting dealId as a parameter to DEAL_FAVOR_URL with the same domain
     * cookie. Like the cancel path, it blocks taps on the heart until a response arrives.
     */
    private void favorDeal(final Deal mDeal, final ImageView favorImageView) {
        favorImageView.setClickable(false);
        HttpRequester httpRequester = new HttpRequester();
        Map<String, Object> params = new HashMap<>();
        params.put("dealId", mDeal.id);
        httpRequester.setParams(params);
        httpRequester
                .setCookie(CookieTable.getInstance().getCookieByDomain(
                        ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL,
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int status, String result) {
                        LogUtil.d("----------status------------" + status + " ; "
                                + result);
                        favorImageView.setClickable(true);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int favorStatus = jsonObject.optInt("status");
                                // 201 and 409 both mark the deal as favored locally and on the
                                // icon; other statuses change nothing.
                                if (favorStatus == 201 || favorStatus == 409) {
                                    favorImageView
                                            .setImageResource(R.drawable.ic_deal_big_favor_sel);

                                    //1.local favor
                                    FavoriteUtil.putFavorDealId((Activity) mContext, mDeal.id);

                                    // Records event "f" with a payload such as "d:123,t:1" for
                                    // deal id 123. It fires only after the server answers 201 or
                                    // 409.
                                    Analytics.onEvent(Tao800Application.getInstance(),
                                            "f", "d:" + mDeal.id + ",t:" + 1);

                                }
                            } catch (Exception e) {
                                LogUtil.w(e);
                            }
                        }
                    }
                }, new Object[]{httpRequester});
    }


    /**
     * Picks the deal's points for Tao800Application.userGrade: grades 0 to 5 map to z0Score
     * through z5Score. Any other grade, such as 7 or -1, falls back to z5Score.
     */
    private int getScore(Deal deal) {
        switch (Tao800Application.userGrade) {
            case 0:
                return deal.z0Score;
            case 1:
                return deal.z1Score;
            case 2:
                return deal.z2Score;
            case 3:
                return deal.z3Score;
            case 4:
                return deal.z4Score;
            case 5:
                return deal.z5Score;
        }
        return deal.z5Score;
    }


    /**
     * Holds both cells' views, created once per inflated row and kept as its tag. Fields with the
     * 1 suffix belong to the right cell.
     */
    class ViewHolder {
        private RelativeLayout mDealImgRlayout;
        private RelativeLayout mDealImgRlayout1;

        private LinearLayout mLayoutOne;
        private LinearLayout mLayoutTwo;

        private ImageView tianmaoIv, tianmaoIv1;
        private ImageView shangchengIv, shangchengIv1;
        private ImageView phoneExclusiveIv, phoneExclusiveIv1;
        private ImageView useStateIv, useStateIv1;
        private ImageView mNewIv, mNewIv1;
        private ImageView mFavorIv, mFavorIv1;

        private TextView mBackIntegrationTv, mBackIntegrationTv1;
        private TextView mFreePostTv, mFreePostTv1;

        private ImageView image, image1;
        private TextView title, title1;
        private TextView curPrice, curPrice1;
        private TextView originalPrice, originalPrice1;
        private TextView discount, discount1;


        private ImageView headerImg;
        private TextView headerName;
        private TextView headerRedate;
        private LinearLayout lastPageIcon;
    }


    /**
     * A deal counts as new only when its today field is 1; any other value, including 0, is not
     * new.
     */
    private boolean isDealNew(Deal deal) {
        if (deal.today == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Computes one cell's image height from the screen width. ScreenUtil.WIDTH is filled from the
     * Activity the first time it is found to be 0.
     */
    private int mesureImage() {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay((Activity) mContext);
        }
        // Subtracts 20dp and 10px, halves the result for two columns, then scales it by 300/270.
        // For example, WIDTH 1080 with dip2px returning 60 gives (1080-60-10)/2 = 505, then
        // 505*300 = 151500, then /270 = 561. Dividing by 270 last matters: 300/270 in int math is
        // 1, which would drop the scaling.
        return (ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 20.0F) - 10) / 2 * 300 / 270;
    }
}
