/*
 * Shows a points-exchange deal, lets the user pick up to two property values, and sends them on to
 * order confirmation after a login check. onCreate reads the intent extras (a serialized deal or
 * only an id, plus an integral type), binds the views and the bottom-bar click, then fetches the
 * deal JSON and loads the rules text. When the response arrives, parseJson replaces mDeal and
 * initIntegralData fills the views, builds both property pickers, derives the time status and
 * starts a one-second countdown thread. The current choices live in mSkuProp1/mSkuProp2 and
 * prop1_id/prop2_id; the bottom-bar click copies them onto the deal. Rules and notices are cached
 * in Preferences for 24 hours.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.CommonBottomBar;
import com.fenlezo.tao800.components.GoodsSkuView;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.WelfareRaffleDeals;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralDetailActivity extends BaseContainerActivity3 implements
        IntegralResultDialog.OnDialogClick {

    /**
     * Starts as 0, is copied from the intent deal's status, then is recomputed by setDealStatus as
     * 1 (not started), 2 (in progress) or 3 (ended) once the detail arrives.
     */
    private int mDealStatus = 0;

    private int mRaffleStatus = -1;

    /**
     * Defaults to -1; only 0 or 1 set the bottom-bar texts, the rules title and the cache keys.
     */
    private int mIntegralType = -1;

    private WebView mWebview;

    private CommonBottomBar mBottomBar;

    private String WELFARE_RULE = "welfare_rules";

    private String WELFARE_NOTICE = "welfare_notices";

    /**
     * Runs the countdown loop; onDestroy interrupts it through clearDeadLineThread.
     */
    private Thread mDeadLineThread;

    /**
     * Set in onDestroy so that a response arriving later does not start a new countdown thread.
     */
    private boolean mDestroyed;

    private String mDealId;

    private int CONFIRM_STATUS = 1000;

    private int ADDRESS_FIX_STATUS = 1001;

    private WelfareRaffleDeals mDeal;

    private IntegralResultDialog mIntegralDialog;

    /**
     * Stays null unless setRulesAndNoticeTag runs with integral type 0 or 1.
     */
    private String RULE_TAG;

    private String NOTICE_TAG;

    private ImageView mGoodsImg;

    private TextView mDealOriginPriceTv;

    private TextView mRestTime;

    private TextView mUserRankTv;

    private TextView mWebviewTitleTv;

    private TextView mExchangeCountsTv;

    private TextView mRequiredIntegralTv;

    private LinearLayout mFirstSkuLayer;

    private LinearLayout mSecondSkuLayer;

    private TextView mFirstSkuTypeTv;

    private TextView mSecondSkuTypeTv;

    private GoodsSkuView mFirstSkuView;

    private GoodsSkuView mSecondSkuView;

    /**
     * The view currently selected in the first property group; a click on the same view deselects
     * it, found by reference comparison.
     */
    private TextView mNowCheckedTv;
    private TextView mNowCheckedProp2Tv;

    private TextView mUserRankTipDesTv;
    private TextView mUserRankTipTv;

    private String prop1_id;

    private String prop2_id;

    /**
     * Passed to GoodsSkuView.setList to tell the two property groups apart.
     */
    public static final int PROP_FIRST_FLAG = 1;
    public static final int PROP_SECOND_FLAG = 2;

    /**
     * Selected item of each group; the second may be swapped for the matching combination entry
     * from skuProosMap1, which carries that combination's stock, price and picture.
     */
    private WelfareRaffleDeals.SkuPropsItem mSkuProp1;
    private WelfareRaffleDeals.SkuPropsItem mSkuProp2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // registerListener and getDealDetail use mBottomBar.
        setView(R.layout.layer_integral_detail_confirm, false);
        initExtra();
        initView();
        registerListener();
        getDealDetail();
        setIntegralRules();
    }

    private void initExtra() {
        Intent i = getIntent();
        // Null when the activity was started with the dealId overload; the deal then comes only
        // from the network response.
        mDeal = (WelfareRaffleDeals) i.getSerializableExtra("deal");
        mIntegralType = i.getIntExtra("integral_type", -1);
        mDealId = i.getStringExtra("dealid");
        if (mDeal != null) {
            // Provisional; setDealStatus overwrites it from the begin and end times once the
            // detail is parsed.
            mDealStatus = mDeal.status;
        }
    }

    private void initView() {
        mRestTime = ((TextView) findViewById(R.id.tv_rest_time));
        mGoodsImg = (ImageView) findViewById(R.id.img_goods);
        mExchangeCountsTv = (TextView) findViewById(R.id.tv_goods_counts);
        mRequiredIntegralTv = (TextView) findViewById(R.id.tv_my_integral);
        mWebviewTitleTv = (TextView) findViewById(R.id.tv_webview_title);
        mDealOriginPriceTv = (TextView) findViewById(R.id.tv_goods_price);
        mUserRankTv = (TextView) findViewById(R.id.tv_user_rank);
        mBottomBar = (CommonBottomBar) findViewById(R.id.common_bottom_bar);
        mWebview = (WebView) findViewById(R.id.web_detail);

        mFirstSkuLayer = (LinearLayout) findViewById(R.id.sku_layer_one);
        mSecondSkuLayer = (LinearLayout) findViewById(R.id.sku_layer_two);
        mFirstSkuTypeTv = (TextView) findViewById(R.id.tv_type_one);
        mSecondSkuTypeTv = (TextView) findViewById(R.id.tv_type_two);
        mFirstSkuView = (GoodsSkuView) findViewById(R.id.goods_sku_view_one);
        mSecondSkuView = (GoodsSkuView) findViewById(R.id.goods_sku_view_two);

        mUserRankTipDesTv = (TextView) findViewById(R.id.tv_user_rank_des);
        mUserRankTipTv = (TextView) findViewById(R.id.tv_user_rank_tip);

        // Kept hidden until parseJson succeeds.
        mBottomBar.setVisibility(View.GONE);
    }

    private void initIntegralData() {

        // Called only after a 200 response with a body; if parsing failed, mDeal is still the
        // intent deal or null, and null shows nothing.
        if (mDeal != null) {
            // 商品描述
            if (!StringUtil.isNull(mDeal.desc)) {
                mWebviewTitleTv.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.VISIBLE);
                // The description is wrapped in a styled div and loaded with no base URL, so it is
                // rendered as inline HTML.
                String desc = "<div style=\"font-size: 14px;color: #666666\">" + mDeal.desc + "</div>";
                mWebview.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
            }

            setDealSku();

            setDealStatus();

            // Shows the points cost plus cash, formatted by Tao800Util.getPrice; the property
            // handlers later replace the cash part with a combination's p_cur_price.
            mRequiredIntegralTv.setText(mDeal.required_integral + "积分" + "+" + Tao800Util.getPrice(mDeal.deal_cur_price)
                    + "元");
            // 商品名称
            ((TextView) findViewById(R.id.tv_goods_name)).setText(mDeal.title);
            // 商品原价
            Tao800Util.setPaintFlags(mDealOriginPriceTv);
            // Prefixes the fullwidth yuan sign to the formatted original price, which
            // setPaintFlags has just styled.
            mDealOriginPriceTv.setText("\uffe5" + Tao800Util.getPrice(mDeal.price));

            findViewById(R.id.tv_post_time_tip).setVisibility(View.VISIBLE);
            // Rank 1 and any value outside 1 to 7 hide the tip; 2, 3 and 4 get badges z1 to z3,
            // while 5, 6 and 7 share z4. INVISIBLE keeps the tip's layout space.
            switch (mDeal.required_user_rank) {
                case 1:
                    mUserRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z0, 0, 0, 0);
                    mUserRankTipDesTv.setVisibility(View.INVISIBLE);
                    mUserRankTipTv.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    mUserRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z1, 0, 0, 0);
                    mUserRankTipDesTv.setVisibility(View.VISIBLE);
                    mUserRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mUserRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z2, 0, 0, 0);
                    mUserRankTipDesTv.setVisibility(View.VISIBLE);
                    mUserRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mUserRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z3, 0, 0, 0);
                    mUserRankTipDesTv.setVisibility(View.VISIBLE);
                    mUserRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mUserRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4, 0, 0, 0);
                    mUserRankTipDesTv.setVisibility(View.VISIBLE);
                    mUserRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mUserRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4, 0, 0, 0);
                    mUserRankTipDesTv.setVisibility(View.VISIBLE);
                    mUserRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    mUserRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4, 0, 0, 0);
                    mUserRankTipDesTv.setVisibility(View.VISIBLE);
                    mUserRankTipTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    mUserRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z0, 0, 0, 0);
                    mUserRankTipDesTv.setVisibility(View.INVISIBLE);
                    mUserRankTipTv.setVisibility(View.INVISIBLE);
                    break;
            }

            // For other integral types the bottom bar keeps its default texts and the submit
            // button stays disabled from getDealDetail.
            if (mIntegralType == 0 || mIntegralType == 1) {
                setWelfareBottomStatus();
            }
            // Must follow setDealStatus, because the countdown checks mDealStatus.
            showDeadLineTime();
            Image13lLoader.getInstance().loadImage(getImageUrl(mDeal), mGoodsImg);
        }
    }

    /**
     * Picks one of four layouts by which of the two property lists are non-empty; each visible
     * group is labelled with the p_name of its first item.
     */
    private void setDealSku() {
        // 设置 sku 信息
        if (!Tao800Util.isEmpty(mDeal.propsItems1) && !Tao800Util.isEmpty(mDeal.propsItems2)) {
            mFirstSkuLayer.setVisibility(View.VISIBLE);
            mSecondSkuLayer.setVisibility(View.VISIBLE);

            mFirstSkuTypeTv.setText(mDeal.propsItems1.get(0).p_name);
            mFirstSkuView.setList(mDeal.propsItems1, mDeal, IntegralDetailActivity.PROP_FIRST_FLAG);

            mSecondSkuTypeTv.setText(mDeal.propsItems2.get(0).p_name);
            mSecondSkuView.setList(mDeal.propsItems2, mDeal, IntegralDetailActivity.PROP_SECOND_FLAG);


        } else if (!Tao800Util.isEmpty(mDeal.propsItems1) && Tao800Util.isEmpty(mDeal.propsItems2)) {
            mFirstSkuLayer.setVisibility(View.VISIBLE);
            mSecondSkuLayer.setVisibility(View.GONE);

            mFirstSkuTypeTv.setText(mDeal.propsItems1.get(0).p_name);
            mFirstSkuView.setList(mDeal.propsItems1, mDeal, IntegralDetailActivity.PROP_FIRST_FLAG);

        } else if (Tao800Util.isEmpty(mDeal.propsItems1) && !Tao800Util.isEmpty(mDeal.propsItems2)) {
            mSecondSkuLayer.setVisibility(View.VISIBLE);
            mFirstSkuLayer.setVisibility(View.GONE);

            mSecondSkuTypeTv.setText(mDeal.propsItems2.get(0).p_name);
            mSecondSkuView.setList(mDeal.propsItems2, mDeal, IntegralDetailActivity.PROP_SECOND_FLAG);

        } else {
            mSecondSkuLayer.setVisibility(View.GONE);
            mFirstSkuLayer.setVisibility(View.GONE);
        }

        // The click listeners are attached even when a group is hidden.
        mFirstSkuView.setOnEachItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value view carries its SkuPropsItem as its tag.
                WelfareRaffleDeals.SkuPropsItem defaultItem = (WelfareRaffleDeals.SkuPropsItem) v.getTag();
                // A second click on the selected value clears it; with a second group present, the
                // second group's backgrounds are then recomputed against prop2_id.
                if (v == mNowCheckedTv) {
                    mNowCheckedTv = null;
                    prop1_id = "";
                    mSkuProp1 = null;
                    if (Tao800Util.isEmpty(mDeal.propsItems2)) {
                        mFirstSkuView.setEmptyStatusBg(null);
                    } else {
                        mFirstSkuView.setOwnTextStatusBg(null, 1, mSkuProp2);
                        mSecondSkuView.updateTextViewBg(1, prop2_id);
                    }
                    // Deselecting restores the deal-level stock and price through the clear
                    // branch, whatever the other group holds.
                    updateDetailInfo(defaultItem, true);
                } else {
                    LogUtil.d("--------------mNowCheckedTv--------------");
                    mNowCheckedTv = (TextView) v;
                    prop1_id = defaultItem.v_id;
                    mSkuProp1 = defaultItem;
                    if (Tao800Util.isEmpty(mDeal.propsItems2)) {
                        mFirstSkuView.setEmptyStatusBg((TextView) v);
                    } else {
                        mFirstSkuView.setOwnTextStatusBg((TextView) v, 1, mSkuProp2);
                        // Refreshes the second group's backgrounds for the new first value,
                        // keeping prop2_id as its selection.
                        mSecondSkuView.setPropTextViewBg(defaultItem, 2, prop2_id);
                    }
                    updateDetailInfo(defaultItem, false);
                }
            }
        });

        mSecondSkuView.setOnEachItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelfareRaffleDeals.SkuPropsItem defaultItem1 = (WelfareRaffleDeals.SkuPropsItem) v.getTag();
                // Mirrors the first-group listener with the groups swapped, using
                // mNowCheckedProp2Tv and updateProp2DetailInfo.
                if (v == mNowCheckedProp2Tv) {
                    prop2_id = "";
                    mNowCheckedProp2Tv = null;
                    mSkuProp2 = null;
                    if (Tao800Util.isEmpty(mDeal.propsItems1)) {
                        mSecondSkuView.setEmptyStatusBg(null);
                    } else {
                        mSecondSkuView.setOwnTextStatusBg(null, 2, mSkuProp1);
                        mFirstSkuView.updateTextViewBg(2, prop1_id);
                    }
                    updateProp2DetailInfo(defaultItem1, true);
                } else {
                    LogUtil.d("--------------mNowCheckedTv--------------");
                    mNowCheckedProp2Tv = (TextView) v;
                    prop2_id = defaultItem1.v_id;
                    mSkuProp2 = defaultItem1;
                    if (Tao800Util.isEmpty(mDeal.propsItems1)) {
                        mSecondSkuView.setEmptyStatusBg((TextView) v);
                    } else {
                        mSecondSkuView.setOwnTextStatusBg((TextView) v, 2, mSkuProp1);
                        mFirstSkuView.setPropTextViewBg(defaultItem1, 1, prop1_id);
                    }
                    updateProp2DetailInfo(defaultItem1, false);
                }
            }
        });
    }


    /**
     * Updates stock, price and picture after a second-group click. With clear set, or with no
     * first value chosen, the deal totals are shown. With no first group, the clicked item's own
     * figures are used. Otherwise the combinations listed for mSkuProp1 are searched for the
     * selected second value.
     */
    private void updateProp2DetailInfo(WelfareRaffleDeals.SkuPropsItem defaultItem, boolean clear) {

        if (clear) {
            mBottomBar.setCountTv("当前库存" + mDeal.total_count + "件");
            mRequiredIntegralTv.setText(mDeal.required_integral + "积分" + "+" + Tao800Util.getPrice(mDeal.deal_cur_price)
                    + "元");
        } else {

            if (Tao800Util.isEmpty(mDeal.propsItems1)) {
                if (defaultItem != null) {
                    // A negative stock is shown as 0, so scort_count -3 reads as 0 pieces.
                    int tempCount1 = defaultItem.scort_count > 0 ? defaultItem.scort_count : 0;
                    mBottomBar.setCountTv("当前库存" + tempCount1 + "件");
                    if (!StringUtil.isNull(defaultItem.p_cur_price)) {
                        mRequiredIntegralTv.setText(mDeal.required_integral + "积分" + "+" + defaultItem.p_cur_price + "元");
                    }
                }
            } else {
                if (mSkuProp1 != null) {
                    if (mDeal.skuProosMap1 != null && !mDeal.skuProosMap1.isEmpty()) {
                        if (mDeal.skuProosMap1.containsKey(mSkuProp1)) {
                            // skuProosMap1 maps a first-group item to its combinations with
                            // second-group values; the match is made by v_id.
                            int len = mDeal.skuProosMap1.get(mSkuProp1).size();
                            for (int i = 0; i < len; i++) {
                                WelfareRaffleDeals.SkuPropsItem tempItem = mDeal.skuProosMap1.get(mSkuProp1).get(i);
                                if (tempItem.v_id.equals(mSkuProp2.v_id)) {
                                    // Stores the combination entry so that the submitted deal
                                    // carries this combination's data.
                                    mSkuProp2 = tempItem;
                                    int tempCount = tempItem.scort_count > 0 ? tempItem.scort_count : 0;
                                    mBottomBar.setCountTv("当前库存" + tempCount + "件");
                                    if (!StringUtil.isNull(tempItem.p_cur_price)) {
                                        mRequiredIntegralTv.setText(mDeal.required_integral + "积分" + "+" + tempItem.p_cur_price + "元");
                                    }
                                    if (!StringUtil.isNull(tempItem.v_picture)) {
                                        Image13lLoader.getInstance().loadImage(tempItem.v_picture, mGoodsImg);
                                    }
                                    // Returns after the first match; when no entry matches, the
                                    // stock, price and picture are left as they were.
                                    return;
                                }
                            }
                        }

                    }
                } else {
                    //回到原始状态,显示总库存数
                    mBottomBar.setCountTv("当前库存" + mDeal.total_count + "件");
                    mRequiredIntegralTv.setText(mDeal.required_integral + "积分" + "+" + Tao800Util.getPrice(mDeal.deal_cur_price)
                            + "元");
                }
            }
        }

    }

    /**
     * Handles a first-group click the same way. Without a second group the clicked item's own
     * figures are used; with one, a chosen second value triggers the same search keyed by
     * mSkuProp1, and none chosen shows the totals.
     */
    private void updateDetailInfo(WelfareRaffleDeals.SkuPropsItem defaultItem, boolean clear) {

        if (clear) {
            mBottomBar.setCountTv("当前库存" + mDeal.total_count + "件");
            mRequiredIntegralTv.setText(mDeal.required_integral + "积分" + "+" + Tao800Util.getPrice(mDeal.deal_cur_price)
                    + "元");
        } else {

            if (Tao800Util.isEmpty(mDeal.propsItems2)) {
                if (defaultItem != null) {
                    int tempCount1 = defaultItem.scort_count > 0 ? defaultItem.scort_count : 0;
                    mBottomBar.setCountTv("当前库存" + tempCount1 + "件");
                    if (!StringUtil.isNull(defaultItem.p_cur_price)) {
                        mRequiredIntegralTv.setText(mDeal.required_integral + "积分" + "+" + defaultItem.p_cur_price + "元");
                    }
                }
            } else {
                if (mSkuProp2 != null) {
                    if (mDeal.skuProosMap1 != null && !mDeal.skuProosMap1.isEmpty()) {
                        if (mDeal.skuProosMap1.containsKey(mSkuProp1)) {
                            int len = mDeal.skuProosMap1.get(mSkuProp1).size();
                            for (int i = 0; i < len; i++) {
                                WelfareRaffleDeals.SkuPropsItem tempItem = mDeal.skuProosMap1.get(mSkuProp1).get(i);
                                if (tempItem.v_id.equals(mSkuProp2.v_id)) {
                                    mSkuProp2 = tempItem;
                                    int tempCount = tempItem.scort_count > 0 ? tempItem.scort_count : 0;
                                    mBottomBar.setCountTv("当前库存" + tempCount + "件");
                                    if (!StringUtil.isNull(tempItem.p_cur_price)) {
                                        mRequiredIntegralTv.setText(mDeal.required_integral + "积分" + "+" + tempItem.p_cur_price + "元");
                                    }
                                    if (!StringUtil.isNull(tempItem.v_picture)) {
                                        Image13lLoader.getInstance().loadImage(tempItem.v_picture, mGoodsImg);
                                    }
                                    return;
                                }
                            }
                        }

                    }
                } else {
                    //回到原始状态,显示总库存数
                    mExchangeCountsTv.setText("数量:" + mDeal.total_count + "个");
                    mBottomBar.setCountTv("当前库存" + mDeal.total_count + "件");
                    mRequiredIntegralTv.setText(mDeal.required_integral + "积分" + "+" + Tao800Util.getPrice(mDeal.deal_cur_price)
                            + "元");
                }
            }
        }

    }

    /**
     * The parameter shadows the field. The big image is chosen when Tao800Application.netType is 1
     * or when the loader already caches the big URL; otherwise the normal one.
     */
    private String getImageUrl(WelfareRaffleDeals mDeal) {
        String imgUrl = mDeal.image_url_normal;
        String imgUrlBig = mDeal.image_url_big;
        if (Tao800Application.netType == 1) {
            imgUrl = imgUrlBig;
        } else {
            if (Image13lLoader.getInstance().hasImageCache(imgUrlBig)) {
                imgUrl = imgUrlBig;
            }
        }
        return imgUrl;
    }

    /**
     * Derived from times and not from the server status. Example: a begin time in the past and an
     * end time in the future give 2; both in the past give 3.
     */
    private void setDealStatus() {

        if (DateUtil.afterNow(mDeal.begin_time)) {
            // 未开始 1
            mDealStatus = 1;
        } else if (DateUtil.afterNow(mDeal.end_time)) {
            // 进行中 2
            mDealStatus = 2;
        } else {
            // 已结束 3
            mDealStatus = 3;
        }
    }

    /**
     * The stock check runs last, so a sold-out deal is disabled even while in progress. Example:
     * status 2 with total_count 0 ends showing the sold-out text with the button disabled.
     */
    private void setWelfareBottomStatus() {
        mExchangeCountsTv.setText("数量:" + mDeal.total_count + "个");
        String countMsg = "当前库存" + mDeal.total_count + "件";
        if (mDealStatus == 2) {
            // 进行中
            mBottomBar.getSubmitBtn().setEnabled(true);
            mBottomBar.setBottomText(countMsg, "", "我要兑换");

        } else if (mDealStatus == 1) {
            mBottomBar.setBottomText(countMsg, "", "未开始");
            mBottomBar.getSubmitBtn().setEnabled(false);
            mBottomBar.getSubmitBtn().setBackgroundColor(getResources().getColor(R.color.v_color_blue));

        } else if (mDealStatus == 3) {// 已结束
            mBottomBar.setBottomText(countMsg, "", "已结束");
            mBottomBar.getSubmitBtn().setEnabled(false);
            mBottomBar.getSubmitBtn().setBackgroundColor(getResources().getColor(R.color.v_hint_color));

        }
        // 库存为0时显示已抢光
        if (mDeal.total_count <= 0) {
            mBottomBar.setBottomText(countMsg, "", "已抢光");
            mBottomBar.getSubmitBtn().setEnabled(false);
            mBottomBar.getSubmitBtn().setBackgroundColor(getResources().getColor(R.color.v_hint_color));

        }

    }

    /**
     * Reads both texts from the Preferences cache and fetches only when both are empty; if just
     * one is cached, both are shown and the other stays empty.
     */
    private void setIntegralRules() {
        if (mIntegralType == 0 || mIntegralType == 1) {
            ((TextView) findViewById(R.id.tv_rules_title)).setText("兑换规则");
        }
        ((TextView) findViewById(R.id.tv_notice_title)).setText("注意事项");

        setRulesAndNoticeTag();
        String rules = Preferences.getInstance().get(RULE_TAG);
        String notice = Preferences.getInstance().get(NOTICE_TAG);
        if (TextUtils.isEmpty(rules) && TextUtils.isEmpty(notice)) {
            getRulesNew();
        } else {
            ((TextView) findViewById(R.id.tv_rules)).setText(rules);
            ((TextView) findViewById(R.id.tv_notice)).setText(notice);
        }
    }

    private void getRulesNew() {
        // The integral type goes to the rules endpoint as the ruletype query parameter.
        String jobId = Tao800API.getNetwork().GET_RULES_WELFARE_RAFFLE + "?ruletype=" + mIntegralType;
        NetworkWorker.getInstance().get(jobId, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String cont) {
                if (statusCode == 200 && !TextUtils.isEmpty(cont)) {
                    try {
                        JSONArray jsonArray = new JSONArray(cont);
                        if (jsonArray.length() != 0) {
                            // Only the first array element is used; an empty array leaves the
                            // texts untouched.
                            JSONObject jSONObject = jsonArray.getJSONObject(0);
                            String rules = jSONObject.optString("rule");
                            String notice = jSONObject.optString("notice");
                            long currentTimeSeconds = System.currentTimeMillis() / 1000;
                            // Refreshes the keys before saving so that the cache entries use the
                            // same keys that setIntegralRules reads.
                            setRulesAndNoticeTag();
                            // The expiry is seconds since the epoch plus one day; for example, a
                            // current time of 1000000 stores 1086400.
                            Preferences.getInstance().save(RULE_TAG, rules, currentTimeSeconds + 24 * 3600);
                            Preferences.getInstance().save(NOTICE_TAG, notice, currentTimeSeconds + 24 * 3600);
                            ((TextView) findViewById(R.id.tv_rules)).setText(rules);
                            ((TextView) findViewById(R.id.tv_notice)).setText(notice);
                        }

                    } catch (JSONException e) {
                        // Parse errors are only logged, and the rule views keep their current
                        // text.
                        LogUtil.w(e);
                    }

                } else {
                    ((TextView) findViewById(R.id.tv_rules)).setText("");
                    ((TextView) findViewById(R.id.tv_notice)).setText("");
                }
            }
        }, new Object[0]);
    }

    private void setRulesAndNoticeTag() {
        // For any other integral type the tags keep their previous values, null by default.
        if (mIntegralType == 0 || mIntegralType == 1) {
            RULE_TAG = WELFARE_RULE;
            NOTICE_TAG = WELFARE_NOTICE;
        }
    }

    /**
     * The bottom-bar click requires a value in every non-empty property group before going on to
     * the login check.
     */
    private void registerListener() {
        mBottomBar.setOnBottomClick(new CommonBottomBar.BottomBarListener() {
            @Override
            public void onBottomClick() {
                // Copied before validation so that the order confirmation, including the login
                // return path, receives the current choices.
                mDeal.mSkuProp1 = mSkuProp1;
                mDeal.mSkuProp2 = mSkuProp2;
                if (!Tao800Util.isEmpty(mDeal.propsItems1) && !Tao800Util.isEmpty(mDeal.propsItems2)) {
                    if (mSkuProp1 != null && mSkuProp2 != null) {
                        checkLogin();
                    } else {
                        // When both groups exist, the prompt names the first group if it has no
                        // value, otherwise the second.
                        String type = mSkuProp1 == null ? mDeal.propsItems1.get(0).p_name : mDeal.propsItems2.get(0).p_name;
                        showTipDialog(type);
                    }
                } else if (Tao800Util.isEmpty(mDeal.propsItems1) && Tao800Util.isEmpty(mDeal.propsItems2)) {
                    checkLogin();
                } else if (Tao800Util.isEmpty(mDeal.propsItems1) && !Tao800Util.isEmpty(mDeal.propsItems2)) {
                    if (mSkuProp2 != null) {
                        checkLogin();
                    } else {
                        showTipDialog(mDeal.propsItems2.get(0).p_name);
                    }
                } else if (Tao800Util.isEmpty(mDeal.propsItems2) && !Tao800Util.isEmpty(mDeal.propsItems1)) {
                    if (mSkuProp1 != null) {
                        checkLogin();
                    } else {
                        showTipDialog(mDeal.propsItems1.get(0).p_name);
                    }
                }

            }
        });
    }

    private void checkLogin() {
        if (Session2.isLogin()) {
            // The same request code 6 is matched in onActivityResult to continue after login.
            IntegralOrderConfirmActivity.invoke(this, mDeal);
        } else {
            UserLoginActivity.invoke(this, 6, true);
        }
    }

    private void showTipDialog(String text) {
        // The dialog is created once and reused for every prompt.
        if (mIntegralDialog == null) {
            mIntegralDialog = new IntegralResultDialog(this);
        }
        // A null or empty group name falls back to a generic label before the prompt prefix is
        // added.
        text = StringUtil.isNull(text) ? "款式" : text;
        text = "请选择" + text;
        mIntegralDialog.setDialogText(getString(R.string.dialog_notice9), text, "", "确定", "");
        mIntegralDialog.show();
        mIntegralDialog.setOnPositiveListener(this);
    }

    @Override
    protected void handleTitleBarEvent(int viewId) {

    }

    private void getDealDetail() {
        // The load-state codes are passed to the base layout; the submit button stays disabled
        // until setWelfareBottomStatus enables it.
        baseLayout.setLoadStats(1);
        mBottomBar.getSubmitBtn().setEnabled(false);

        NetworkWorker.getInstance().get(getUrl(), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String cont) {
                if (statusCode != 200) {
                    baseLayout.setLoadStats(5);
                } else {
                    if (TextUtils.isEmpty(cont)) {
                        baseLayout.setLoadStats(4);
                    } else {
                        // The load state is set before parsing, so it is set even if parseJson
                        // then fails.
                        baseLayout.setLoadStats(0);
                        parseJson(cont);
                        initIntegralData();
                    }
                }
            }
        }, new Object[0]);
    }

    private void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Replaces any intent deal with the server copy; on failure the earlier mDeal is kept
            // and the bar hidden.
            mDeal = new WelfareRaffleDeals(object);
            mBottomBar.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            mBottomBar.setVisibility(View.GONE);
        }

    }

    /**
     * Prefers the numeric id and falls back to z_id when id is empty. With neither an intent deal
     * nor a deal id the request URL is the empty string.
     */
    private String getUrl() {
        String url = "";
        if (mDeal == null && StringUtil.isNull(mDealId)) {
            return url;
        }
        ParamBuilder pb = new ParamBuilder();
        // With no intent deal, the id extra is sent under the same id key.
        if (mDeal == null) {
            pb.append("id", mDealId);
        } else if (StringUtil.isNull(mDeal.id)) {
            pb.append("zid", mDeal.z_id);
        } else {
            pb.append("id", mDeal.id);
        }
		url = Tao800API.parseGetUrl(pb.getParamList(),
				Tao800API.getNetwork().WELFARE_INTEGRAL_BUY_TYPE);
        return url;
    }

    /**
     * No countdown is started when the activity is destroyed, the status is 3 or 4, or both times
     * are null.
     */
    private void showDeadLineTime() {
        // 过滤 没有倒计时 的状态
        if (mDestroyed || mDealStatus == 3 || mDealStatus == 4 || (Tao800Util.isNull(mDeal.begin_time) && Tao800Util.isNull(mDeal.end_time))) {
            return;
        } else {
            Thread thread = new Thread() {
                public void run() {
                    try {
                        // The loop ends only when the thread is interrupted, which makes sleep
                        // throw into the catch. The first label update comes one second after
                        // start.
                        while (true) {
                            Thread.sleep(1000);
                            // Views may be touched only on the UI thread, so each tick posts
                            // setRestTime there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setRestTime();
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                }
            };
            mDeadLineThread = thread;
            thread.start();
        }
    }

    /**
     * Shows time until start while status is 1 and time until end while status is 2, each only
     * while the difference from DateUtil.getDValueTime is positive. The status is not recomputed
     * here, so at zero the label keeps its last text.
     */
    private void setRestTime() {
        if ((mDealStatus == 1) && DateUtil.getDValueTime(mDeal.begin_time) > 0) {
            mRestTime.setText(getString(R.string.begin_time) + DateUtil.getDayRestTime(this, DateUtil.getDValueTime(mDeal.begin_time)));
        } else if ((mDealStatus == 2) && DateUtil.getDValueTime(mDeal.end_time) > 0) {
            mRestTime.setText(getString(R.string.left_time) + DateUtil.getDayRestTime(this, DateUtil.getDValueTime(mDeal.end_time)));
        }
    }

    private void clearDeadLineThread() {
        if (mDeadLineThread != null) {
            mDeadLineThread.interrupt();
            mDeadLineThread = null;
        }
    }

    @Override
    public void onPositiveClick() {
        // Dismisses only while the activity is not finishing.
        if (!isFinishing()) {
            mIntegralDialog.dismiss();
        }
    }

    @Override
    public void onNegativeClick() {
        if (!isFinishing()) {
            mIntegralDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功后进入订单确认
        if (resultCode == RESULT_OK && requestCode == 6) {
            IntegralOrderConfirmActivity.invoke(this, mDeal);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before interrupting, so a detail response that arrives afterwards skips starting a
        // countdown.
        mDestroyed = true;
        clearDeadLineThread();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Passes a serialized deal; the detail is still fetched again using its id, or its z_id when
     * the id is empty.
     */
    public static void invoke(Activity pContext, int integralType, WelfareRaffleDeals deal) {
		Intent intent = new Intent(pContext, IntegralDetailActivity.class);
		intent.putExtra("deal", deal);
		intent.putExtra("integral_type", integralType);
		pContext.startActivity(intent);
    }

    /**
     * Passes only an id; mDeal stays null until the detail response is parsed.
     */
    public static void invoke(Activity pContext, int integralType, String dealId) {
		Intent intent = new Intent(pContext, IntegralDetailActivity.class);
		intent.putExtra("dealid", dealId);
		intent.putExtra("integral_type", integralType);
		pContext.startActivity(intent);
    }
}
