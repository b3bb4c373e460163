/*
 * Shows one points-exchange deal and lets the user pick up to two kinds of SKU values before
 * exchanging. The deal id comes from intent extras or a deep-link URI. The deal JSON is then
 * fetched, parsed into a WelfareRaffleDeals, and bound by bindDeal to the description web view,
 * prices, rank badge, SKU rows, bottom bar and countdown. Rules and notices come from
 * CacheManager, or from the server for a day's caching when both cached values are empty. The SKU
 * click listeners store the chosen items in fields that the stock refresh methods and the
 * bottom-bar click read, and the click either asks for a missing choice through a ConfirmDialog or
 * opens order confirmation, sending logged-out users to login with request code 6 first.
 */
package com.fenlezo.tao800.sign.integral.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.CommonBottomBar;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.tao800.sign.integral.views.GoodsSkuView;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import org.jsoup.nodes.Document;

import unnamed.ApiUrls;
import unnamed.CacheManager;
import unnamed.ConfirmDialog;
import unnamed.DisplayUtil;
import unnamed.HttpClient;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.Jsoup;
import unnamed.ImageLoader;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.LoginNavigator;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * Implements ConfirmDialog.ConfirmDialogListener so the "please choose" dialog from showSkuDialog
 * reports its buttons back to onPositiveClick and onNegativeClick.
 */
public class IntegralDetailActivity extends BaseContainerActivity3 implements ConfirmDialog.ConfirmDialogListener {

    private TextView restTimeTv;
    private ImageView goodsImage;
    private TextView goodsCountTv;
    private TextView myIntegralTv;
    private WebView detailWebView;
    private TextView webTitleTv;
    private TextView goodsPriceTv;
    private TextView userRankTv;
    private CommonBottomBar bottomBar;
    //1的选择框
    private LinearLayout skuLayerOne;
    //2的选择框
    private LinearLayout skuLayerTwo;
    //1的选择框标题
    private TextView typeOneTv;
    //2的选择框标题
    private TextView typeTwoTv;
    //1的skuview
    private GoodsSkuView skuViewOne;
    //2的skuview
    private GoodsSkuView skuViewTwo;
    //1的选中状态
    private TextView selectedTvOne;
    //2的选中状态
    private TextView selectedTvTwo;
    /**
     * Holds the v_id of the chosen value in row one (selectedSkuId2 does the same for row two).
     * Deselecting sets it to "" rather than null, and the other row's view receives it on each
     * click.
     */
    private String selectedSkuId1;
    private String selectedSkuId2;
    //1的对象属性
    private WelfareRaffleDeals.SkuPropsItem selectedSkuItem1;
    //2的对象属性
    private WelfareRaffleDeals.SkuPropsItem selectedSkuItem2;
    private TextView userRankDesTv;
    private TextView userRankTipTv;
    private ConfirmDialog confirmDialog;
    private String dealId;
    private WelfareRaffleDeals deal;
    /**
     * Sale state set by computeSaleStatus: 1 before begin_time, 2 between begin and end, 3 after
     * end_time. It stays 0 until a deal is bound, and updateBottomBar and startCountdown both
     * branch on it.
     */
    private int dealStatus = 0;
    private int initialIndexOne = -1;
    /**
     * The ticking thread from startCountdown, kept so stopCountdown can interrupt it from
     * onDestroy.
     */
    private Thread countdownThread;
    /**
     * Filled only by parseSchemeIntent from a matching deep link, and when non-empty it overrides
     * the "dealid" extra.
     */
    private String schemeDealId;
    private String rulesCacheKey;
    private String noticeCacheKey;
    /**
     * Read from the "integral_type" extra, and -1 when that extra is absent. Only 0 and 1 enable
     * the bottom-bar update, the rules title and the cache keys, and it is also sent as ruletype
     * when fetching rules.
     */
    private int integralType = -1;
    private int requestCodeOne = 1000;
    private int requestCodeTwo = 1001;
    /**
     * Cache keys used for rules and notices whenever integralType is 0 or 1, shared by every deal
     * of those types.
     */
    private String defaultRulesKey = "welfare_rules";
    private String defaultNoticeKey = "welfare_notices";

    /**
     * Puts the "dealid" and "integral_type" extras that loadIntentData reads back when the
     * activity is created.
     */
    public static void start3(Activity mActivity, int i, String dealId) {
        Intent intent = new Intent(mActivity, IntegralDetailActivity.class);
        intent.putExtra("dealid", dealId);
        intent.putExtra("integral_type", i);

        mActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: setView must come before initViews can find views, and loadIntentData
        // must fill dealId and integralType before loadDeal builds its URL and loadRules picks
        // titles and keys.
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_integral_detail_confirm, false);
        loadIntentData();
        initViews();
        bindBottomClick();
        loadDeal();
        loadRules();
    }

    private void loadIntentData() {
        Intent i = getIntent();
        parseSchemeIntent(i);
        // The String passed to putExtra in start3 comes back here through getSerializableExtra.
        // This is null when the extra is absent, and buildDealUrl then returns an empty URL.
        dealId = (String) i.getSerializableExtra("dealid");
        integralType = i.getIntExtra("integral_type", -1);
        // A deep-link id always wins and forces type 1. For example, a link carrying deal_id=42
        // replaces any "dealid" extra and any integral_type.
        if (!StringUtil.isEmpty(schemeDealId)) {
            dealId = schemeDealId;
            integralType = 1;
        }
    }

    private void parseSchemeIntent(Intent i) {
        if (i != null) {
            Uri data = i.getData();
            // Only URIs that start with this exact detail prefix are handled, and the whole intent
            // is passed to schemeAnalysis before the deal id is read.
            if (data != null && data.toString().startsWith("zhe800://m.zhe800.com/mid/point/score_cash/detail")) {
                schemeAnalysis(data, i);
                try {
                    // Uri.getQueryParameter throws on a non-hierarchical URI, and the catch leaves
                    // schemeDealId null so the extras are used instead.
                    schemeDealId = data.getQueryParameter("deal_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the display width in pixels minus 21dp converted by DisplayUtil.dip2px. For example,
     * if that conversion gives 63 px on a 1080 px wide screen, the result is 1017.
     */
    private int computeGoodsImageWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        return display.getWidth() - DisplayUtil.dip2px(this, 21.0F);
    }

    private void initViews() {
        restTimeTv = (TextView) findViewById(R.id.tv_rest_time);
        goodsImage = (ImageView) findViewById(R.id.img_goods);
        // The image height is set to roughly the screen width, which makes room for a near-square
        // picture before any image loads.
        goodsImage.getLayoutParams().height = computeGoodsImageWidth();
        goodsCountTv = (TextView) findViewById(R.id.tv_goods_counts);
        myIntegralTv = (TextView) findViewById(R.id.tv_my_integral);
        webTitleTv = (TextView) findViewById(R.id.tv_webview_title);
        goodsPriceTv = (TextView) findViewById(R.id.tv_goods_price);
        userRankTv = (TextView) findViewById(R.id.tv_user_rank);
        bottomBar = (CommonBottomBar) findViewById(R.id.common_bottom_bar);
        detailWebView = (WebView) findViewById(R.id.web_detail);

        skuLayerOne = (LinearLayout) findViewById(R.id.sku_layer_one);
        skuLayerTwo = (LinearLayout) findViewById(R.id.sku_layer_two);
        typeOneTv = (TextView) findViewById(R.id.tv_type_one);
        typeTwoTv = (TextView) findViewById(R.id.tv_type_two);
        skuViewOne = (GoodsSkuView) findViewById(R.id.goods_sku_view_one);
        skuViewTwo = (GoodsSkuView) findViewById(R.id.goods_sku_view_two);
        userRankDesTv = (TextView) findViewById(R.id.tv_user_rank_des);
        userRankTipTv = (TextView) findViewById(R.id.tv_user_rank_tip);


        ((RelativeLayout) findViewById(R.id.title_left_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.titleText)).setText("商品详情");
        //默认先隐藏底部条
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Does nothing when deal is null, which happens when parseDeal failed on the first load.
     */
    private void bindDeal() {
        Elements imgElements;
        int count;
        if (deal != null) {

            if (!StringUtil.isBlank(deal.desc)) {
                webTitleTv.setVisibility(View.VISIBLE);
                detailWebView.setVisibility(View.VISIBLE);
                // The description HTML is wrapped in a styled div, and Jsoup parses it into a full
                // document so its images can be rewritten.
                String temp = "<div style=\"font-size: 14px;color: #666666\">" + deal.desc + "</div>";

                Document document = Jsoup.parse(temp);

                imgElements = document.getElementsByTag("img");
                count = imgElements.size();
                // Each img gets style="width:100%", replacing any style it already had, so wide
                // pictures are scaled to the web view's width.
                if (count != 0) {
                    for (Element imgElement : imgElements) {
                        imgElement.attr("style", "width:100%");
                    }
                }

                temp = document.toString();
                // A null base URL means relative links inside desc have nothing to resolve
                // against.
                detailWebView.loadDataWithBaseURL(null, temp, "text/html", "utf-8", null);
            }

            bindSkuViews();
            // computeSaleStatus must run here, before updateBottomBar and startCountdown further
            // down, because both read dealStatus.
            computeSaleStatus();

            myIntegralTv.setText(deal.required_integral + "积分+" + ToastUtil.formatPrice((float) deal.deal_cur_price) + "元");
            ((TextView) findViewById(R.id.tv_goods_name)).setText(deal.title);
            goodsPriceTv.setText("价值" + ToastUtil.formatPrice((float) deal.price) + "元");


            //显示发货时间
            findViewById(R.id.tv_post_time_tip).setVisibility(View.VISIBLE);

            // Rank codes map to badges: 1 and unknown values hide the tip and description
            // (INVISIBLE keeps their space), 2 to 5 show icons z1 to z4, and 6 and 7 reuse z4.
            switch (deal.required_user_rank) {
                case 1://0星
                    userRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z0, 0, 0, 0);
                    userRankDesTv.setVisibility(View.INVISIBLE);
                    userRankTipTv.setVisibility(View.INVISIBLE);
                    break;
                case 2://1星
                    userRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z1, 0, 0, 0);
                    userRankDesTv.setVisibility(View.VISIBLE);
                    userRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 3://2星
                    userRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z2, 0, 0, 0);
                    userRankDesTv.setVisibility(View.VISIBLE);
                    userRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 4://3星
                    userRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z3, 0, 0, 0);
                    userRankDesTv.setVisibility(View.VISIBLE);
                    userRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 5://4星
                    userRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4, 0, 0, 0);
                    userRankDesTv.setVisibility(View.VISIBLE);
                    userRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    userRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4, 0, 0, 0);
                    userRankDesTv.setVisibility(View.VISIBLE);
                    userRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    userRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4, 0, 0, 0);
                    userRankDesTv.setVisibility(View.VISIBLE);
                    userRankTipTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    //默认不显示
                    userRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z0, 0, 0, 0);
                    userRankDesTv.setVisibility(View.INVISIBLE);
                    userRankTipTv.setVisibility(View.INVISIBLE);
                    break;
            }

            // For other types the bar keeps the disabled submit button that loadDeal set, and it
            // gets no count or label text.
            if (integralType == 0 || integralType == 1) {
                updateBottomBar();
            }

            startCountdown();
            // The first image shown is image_url_si4, and refreshSkuOneStock or refreshSkuTwoStock
            // may later replace it with a chosen SKU's v_picture.
            ImageLoader.getInstance().display(deal.image_url_si4, goodsImage);
        }
    }

    /**
     * Chooses among four layouts based on which of propsItems1 and propsItems2 are non-empty. Each
     * shown row takes its title from the first item's p_name and is given its list, the deal and
     * its row number, 1 or 2.
     */
    private void bindSkuViews() {
        //布局的隐藏显示
        if (!ListUtil.isEmpty(deal.propsItems1) && !ListUtil.isEmpty(deal.propsItems2)) {
            skuLayerOne.setVisibility(View.VISIBLE);
            skuLayerTwo.setVisibility(View.VISIBLE);

            //显示标题
            typeOneTv.setText(deal.propsItems1.get(0).p_name);
            skuViewOne.setList(deal.propsItems1, deal, 1);

            typeTwoTv.setText(deal.propsItems2.get(0).p_name);
            skuViewTwo.setList(deal.propsItems2, deal, 2);
        } else if (!ListUtil.isEmpty(deal.propsItems1) && ListUtil.isEmpty(deal.propsItems2)) {

            skuLayerOne.setVisibility(View.VISIBLE);
            skuLayerTwo.setVisibility(View.GONE);

            //显示标题
            typeOneTv.setText(deal.propsItems1.get(0).p_name);
            skuViewOne.setList(deal.propsItems1, deal, 1);
        } else if (ListUtil.isEmpty(deal.propsItems1) && !ListUtil.isEmpty(deal.propsItems2)) {
            skuLayerTwo.setVisibility(View.VISIBLE);
            skuLayerOne.setVisibility(View.GONE);
            typeTwoTv.setText(deal.propsItems2.get(0).p_name);
            skuViewTwo.setList(deal.propsItems2, deal, 2);
        } else {
            skuLayerTwo.setVisibility(View.GONE);
            skuLayerOne.setVisibility(View.GONE);
        }

        // The tapped view's tag holds its SkuPropsItem. Tapping the view that is already selected
        // (compared by identity) clears the choice, and any other tap makes that view the new
        // choice.
        skuViewOne.setOnEachItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WelfareRaffleDeals.SkuPropsItem skuPropsItem = (WelfareRaffleDeals.SkuPropsItem) v.getTag();
                if (v == selectedTvOne) {
                    //将之前选中的状态 置为空
                    selectedTvOne = null;
                    selectedSkuId1 = "";
                    selectedSkuItem1 = null;
                    // A lone row uses setEmptyStatusBg. When row two also exists, the coupled
                    // calls pass the other row's current choice so both rows are redrawn together.
                    if (ListUtil.isEmpty(deal.propsItems2)) {
                        skuViewOne.setEmptyStatusBg(null);
                    } else {
                        skuViewOne.setOwnTextStatusBg(null, 1, selectedSkuItem2);
                        skuViewTwo.setSelectedSkuValue(1, selectedSkuId2);
                    }
                    // isReset true puts the stock and price labels back to the deal-wide totals.
                    refreshSkuTwoStock(skuPropsItem, true);
                } else {
                    LogUtil.d("--------------mNowCheckedTv--------------");
                    selectedTvOne = (TextView) v;
                    selectedSkuId1 = skuPropsItem.v_id;
                    selectedSkuItem1 = skuPropsItem;
                    if (ListUtil.isEmpty(deal.propsItems2)) {
                        skuViewOne.setEmptyStatusBg((TextView) v);
                    } else {
                        skuViewOne.setOwnTextStatusBg((TextView) v, 1, selectedSkuItem2);
                        skuViewTwo.setPropTextViewBg(skuPropsItem, 2, selectedSkuId2);
                    }
                    refreshSkuTwoStock(skuPropsItem, false);
                }
            }
        });


        // Mirrors the row-one listener: a repeat tap clears the row-two choice, and any other tap
        // stores it and redraws row one against it.
        skuViewTwo.setOnEachItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WelfareRaffleDeals.SkuPropsItem skuPropsItem = (WelfareRaffleDeals.SkuPropsItem) v.getTag();
                if (v == selectedTvTwo) {
                    //将之前选中的状态 置为空
                    selectedSkuId2 = "";
                    selectedTvTwo = null;
                    selectedSkuItem2 = null;
                    if (ListUtil.isEmpty(deal.propsItems1)) {
                        skuViewTwo.setEmptyStatusBg(null);
                    } else {
                        skuViewTwo.setOwnTextStatusBg(null, 2, selectedSkuItem1);
                        skuViewOne.setSelectedSkuValue(2, selectedSkuId1);
                    }
                    refreshSkuOneStock(skuPropsItem, true);
                } else {
                    LogUtil.d("--------------mNowCheckedTv--------------");
                    selectedTvTwo = (TextView) v;
                    selectedSkuId2 = skuPropsItem.v_id;
                    selectedSkuItem2 = skuPropsItem;
                    if (ListUtil.isEmpty(deal.propsItems1)) {
                        skuViewTwo.setEmptyStatusBg((TextView) v);
                    } else {
                        skuViewTwo.setOwnTextStatusBg((TextView) v, 2, selectedSkuItem1);
                        skuViewOne.setPropTextViewBg(skuPropsItem, 1, selectedSkuId1);
                    }
                    refreshSkuOneStock(skuPropsItem, false);
                }
            }
        });

    }


    /**
     * Runs after a row-two tap. A reset shows deal totals, and when row one does not exist the
     * tapped item's own stock and price are shown. Otherwise it finds selectedSkuItem1's
     * combination list in skuProosMap1 and looks for the entry whose v_id matches
     * selectedSkuItem2. If none matches, the labels are left unchanged.
     */
    private void refreshSkuOneStock(WelfareRaffleDeals.SkuPropsItem skuPropsItem2, boolean isReset) {
        if (isReset) {
            //两择一不勾选的情况
            bottomBar.setCountTv("当前库存" + deal.total_count + "件");
            myIntegralTv.setText(deal.required_integral + "积分+" + ToastUtil.formatPrice((float) deal.deal_cur_price) + "元");
        } else if (ListUtil.isEmpty(deal.propsItems1)) {
            if (skuPropsItem2 != null) {
                // Negative stock is shown as zero, so a scort_count of -3 shows 0, and a blank
                // p_cur_price leaves the previous price text.
                bottomBar.setCountTv("当前库存" + (skuPropsItem2.scort_count <= 0 ? 0 : skuPropsItem2.scort_count) + "件");
                if (!StringUtil.isBlank(skuPropsItem2.p_cur_price)) {
                    myIntegralTv.setText(deal.required_integral + "积分+" + skuPropsItem2.p_cur_price + "元");
                }
            }
        } else {
            if (selectedSkuItem1 != null) {
                if (deal.skuProosMap1 != null && !deal.skuProosMap1.isEmpty() && deal.skuProosMap1.containsKey(selectedSkuItem1)) {
                    int count = deal.skuProosMap1.get(selectedSkuItem1).size();
                    for (int i = 0; i < count; i++) {
                        WelfareRaffleDeals.SkuPropsItem item1 = deal.skuProosMap1.get(selectedSkuItem1).get(i);
                        if (item1.v_id.equals(selectedSkuItem2.v_id)) {
                            // Swapping in the combination entry means the bottom click later sends
                            // the item that carries the combined stock, price and picture as
                            // mSkuProp2.
                            selectedSkuItem2 = item1;
                            bottomBar.setCountTv("当前库存" + (item1.scort_count > 0 ? item1.scort_count : 0) + "件");
                            if (!StringUtil.isBlank(item1.p_cur_price)) {
                                myIntegralTv.setText(deal.required_integral + "积分+" + item1.p_cur_price + "元");
                            }
                            if (!StringUtil.isBlank(item1.v_picture)) {
                                ImageLoader.getInstance().display(item1.v_picture, goodsImage);
                            }
                            break;
                        }
                    }
                }
            } else {
                // With no row-one choice there is no combination to look up, so the deal-wide
                // stock and price are shown.
                bottomBar.setCountTv("当前库存" + deal.total_count + "件");
                myIntegralTv.setText(deal.required_integral + "积分+" + ToastUtil.formatPrice((float) deal.deal_cur_price) + "元");
            }
        }
    }


    /**
     * Runs after a row-one tap and follows the same three branches as refreshSkuOneStock. In the
     * two-row case it looks up the combination keyed by selectedSkuItem1 and matched by
     * selectedSkuItem2's v_id.
     */
    private void refreshSkuTwoStock(WelfareRaffleDeals.SkuPropsItem skuPropsItem2, boolean isReset) {
        if (isReset) {
            //两择一不勾选的情况
            bottomBar.setCountTv("当前库存" + deal.total_count + "件");
            myIntegralTv.setText(deal.required_integral + "积分+" + ToastUtil.formatPrice((float) deal.deal_cur_price) + "元");
        } else if (ListUtil.isEmpty(deal.propsItems2)) {
            if (skuPropsItem2 != null) {
                bottomBar.setCountTv("当前库存" + (skuPropsItem2.scort_count <= 0 ? 0 : skuPropsItem2.scort_count) + "件");
                if (!StringUtil.isBlank(skuPropsItem2.p_cur_price)) {
                    myIntegralTv.setText(deal.required_integral + "积分+" + skuPropsItem2.p_cur_price + "元");
                }
            }
        } else {
            if (selectedSkuItem2 != null) {
                if (deal.skuProosMap1 != null && !deal.skuProosMap1.isEmpty() && deal.skuProosMap1.containsKey(selectedSkuItem1)) {
                    int count = deal.skuProosMap1.get(selectedSkuItem1).size();
                    for (int i = 0; i < count; i++) {
                        WelfareRaffleDeals.SkuPropsItem item2 = deal.skuProosMap1.get(selectedSkuItem1).get(i);
                        if (item2.v_id.equals(selectedSkuItem2.v_id)) {
                            selectedSkuItem2 = item2;
                            bottomBar.setCountTv("当前库存" + (item2.scort_count > 0 ? item2.scort_count : 0) + "件");
                            if (!StringUtil.isBlank(item2.p_cur_price)) {
                                myIntegralTv.setText(deal.required_integral + "积分+" + item2.p_cur_price + "元");
                            }
                            if (!StringUtil.isBlank(item2.v_picture)) {
                                ImageLoader.getInstance().display(item2.v_picture, goodsImage);
                            }
                            break;
                        }
                    }
                }
            } else {
                // Unlike the other reset paths, this one also rewrites the quantity label from
                // total_count.
                goodsCountTv.setText("数量:" + deal.total_count + "个");
                bottomBar.setCountTv("当前库存" + deal.total_count + "件");
                myIntegralTv.setText(deal.required_integral + "积分+" + ToastUtil.formatPrice((float) deal.deal_cur_price) + "元");
            }
        }
    }


    /**
     * Compares the deal's times with now. For example, begin in the past and end in the future
     * gives 2, and both in the past gives 3.
     */
    private void computeSaleStatus() {
        if (TimeUtil.isFuture(deal.begin_time)) {
            dealStatus = 1;
        } else {
            dealStatus = TimeUtil.isFuture(deal.end_time) ? 2 : 3;
        }
    }

    /**
     * First sets the submit label and enabled state from dealStatus, leaving the button untouched
     * for 0. The sold-out check runs afterwards and overrides any state, so a running deal (2)
     * with total_count 0 ends up disabled.
     */
    private void updateBottomBar() {
        goodsCountTv.setText("数量:" + deal.total_count + "个");
        String str1 = "当前库存" + deal.total_count + "件";
        if (dealStatus == 2) {
            // This is the only place the submit button is enabled, and only for a running deal.
            bottomBar.getSubmitBtn().setEnabled(true);
            bottomBar.setBottomText(str1, "", "我要兑换");
        } else if (dealStatus == 1) {
            bottomBar.setBottomText(str1, "", "未开始");
            bottomBar.getSubmitBtn().setEnabled(false);
            bottomBar.getSubmitBtn().setBackgroundColor(getResources().getColor(R.color.v_color_blue));
        } else if (dealStatus == 3) {
            bottomBar.setBottomText(str1, "", "已结束");
            bottomBar.getSubmitBtn().setEnabled(false);
            bottomBar.getSubmitBtn().setBackgroundColor(getResources().getColor(R.color.v_hint_color));
        }
        if (deal.total_count <= 0) {
            bottomBar.setBottomText(str1, "", "已抢光");
            bottomBar.getSubmitBtn().setEnabled(false);
            bottomBar.getSubmitBtn().setBackgroundColor(getResources().getColor(R.color.v_hint_color));
        }
    }

    /**
     * Sets the section titles and then reads the cached rules and notice. The server is called
     * only when both are empty, so one cached value with an empty partner is shown as is.
     */
    private void loadRules() {
        if (integralType == 0 || integralType == 1) {
            ((TextView) findViewById(R.id.tv_rules_title)).setText("兑换规则");
        }
        ((TextView) findViewById(R.id.tv_notice_title)).setText("注意事项");
        resolveRuleKeys();
        String rules = CacheManager.getInstance().get(rulesCacheKey);
        String notice = CacheManager.getInstance().get(noticeCacheKey);
        if (TextUtils.isEmpty(rules) && TextUtils.isEmpty(notice)) {
            fetchRulesFromServer();
        } else {
            ((TextView) findViewById(R.id.tv_rules)).setText(rules);
            ((TextView) findViewById(R.id.tv_notice)).setText(notice);
        }
    }

    private void fetchRulesFromServer() {
        // The rule list is requested by type, with integralType passed as the ruletype query
        // value.
        String url = ApiUrls.getInstance().ruleListUrl + "?ruletype=" + integralType;
        HttpClient.getInstance().get(url, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String body) {
                // A non-200 status or empty body clears both texts, while a 200 with an empty JSON
                // array returns early and leaves them as they were.
                if (statusCode == 200 && !TextUtils.isEmpty(body)) {
                    try {
                        JsonArrayWrapper rulesJson = new JsonArrayWrapper(body);
                        if (rulesJson.length() == 0) {
                            return;
                        }

                        // Only the first object's "rule" and "notice" strings are used.
                        JsonObjectWrapper temp = rulesJson.getObject(0);
                        String rules = temp.getString("rule");
                        String notice = temp.getString("notice");
                        // The expiry is in seconds, one day after now. For example, a current time
                        // of 1,000,000 s gives 1,086,400.
                        long expireTime = (System.currentTimeMillis() / 1000) + 24 * 60 * 60;
                        resolveRuleKeys();
                        CacheManager.getInstance().put(rulesCacheKey, rules, expireTime);
                        CacheManager.getInstance().put(noticeCacheKey, notice, expireTime);

                        ((TextView) findViewById(R.id.tv_rules)).setText(rules);
                        ((TextView) findViewById(R.id.tv_notice)).setText(notice);
                    } catch (Exception e) {
                        // A parse error skips caching and leaves the texts unchanged.
                        e.printStackTrace();
                    }
                } else {
                    ((TextView) findViewById(R.id.tv_rules)).setText("");
                    ((TextView) findViewById(R.id.tv_notice)).setText("");
                }
            }
        });
    }

    private void resolveRuleKeys() {
        if (integralType == 0 || integralType == 1) {
            rulesCacheKey = defaultRulesKey;
            noticeCacheKey = defaultNoticeKey;
        }
    }

    /**
     * The listener is set in onCreate, but the bar stays GONE until a deal is parsed, so deal is
     * set when this runs. The current choices are copied into the deal first so the order screen
     * receives them. Then each of the four row layouts decides between the dialog and order
     * confirmation.
     */
    private void bindBottomClick() {
        bottomBar.setOnBottomClick(new CommonBottomBar.BottomClickListener() {
            @Override
            public void onBottomClick() {
                deal.mSkuProp1 = selectedSkuItem1;
                deal.mSkuProp2 = selectedSkuItem2;
                if (!ListUtil.isEmpty(deal.propsItems1) && !ListUtil.isEmpty(deal.propsItems2)) {
                    //如果都存在,判断选中状态
                    if (selectedSkuItem1 == null || selectedSkuItem2 == null) {
                        // When both rows lack a choice, the dialog names row one's property first.
                        showSkuDialog(selectedSkuItem1 == null ? deal.propsItems1.get(0).p_name : deal.propsItems2.get(0).p_name);
                    } else {
                        //正常的状态
                        goToOrderConfirm();
                    }
                } else if (ListUtil.isEmpty(deal.propsItems1) && ListUtil.isEmpty(deal.propsItems2)) {
                    goToOrderConfirm();
                } else if (ListUtil.isEmpty(deal.propsItems1) && !ListUtil.isEmpty(deal.propsItems2)) {
                    if (selectedSkuItem2 == null) {
                        showSkuDialog(deal.propsItems2.get(0).p_name);
                    } else {
                        goToOrderConfirm();
                    }
                } else if (ListUtil.isEmpty(deal.propsItems2) && !ListUtil.isEmpty(deal.propsItems1)) {
                    if (selectedSkuItem1 == null) {
                        showSkuDialog(deal.propsItems1.get(0).p_name);
                    } else {
                        goToOrderConfirm();
                    }

                }
            }
        });
    }

    /**
     * A logged-in user goes straight to IntegralOrderConfirmActivity. Otherwise login starts with
     * request code 6, and onActivityResult resumes with the same deal after a successful login.
     */
    private void goToOrderConfirm() {
        if (UserSession.isLoggedIn()) {
            IntegralOrderConfirmActivity.start(this, deal);
        } else {
            String CLS_LOGIN = "account_login";
            String PKG_TAO800 = "com.tao800.tuan800.account";
            LoginNavigator.startLogin(this, PKG_TAO800, CLS_LOGIN, 6);
            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_zoom_in);
        }

    }

    //弹出提示框
    private void showSkuDialog(String str) {
        // The dialog is created on first use and reused after that. A blank property name falls
        // back to the generic style label below.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        if (StringUtil.isBlank(str)) {
            str = "款式";
        }

        String desc = "请选择" + str;

        confirmDialog.setContent(getString(R.string.dialog_notice9), desc, "",
                "确定", "");
        confirmDialog.show();
        // The listener is set after show on every call, always to this activity.
        confirmDialog.setListener(this);
    }

    /**
     * Shows load state 1 and disables submit before the request. The response maps a non-200
     * status to state 5, an empty body to 4, and anything else to 0 followed by parse and bind.
     */
    private void loadDeal() {
        baseLayout.setLoadStats(1);
        bottomBar.getSubmitBtn().setEnabled(false);
        Log.e("duandiantiaoshi", buildDealUrl());

        // buildDealUrl is evaluated again here, and a null dealId makes it an empty string.
        HttpClient.getInstance().get(buildDealUrl(), new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String body) {
                if (statusCode != 200) {
                    baseLayout.setLoadStats(5);
                } else if (TextUtils.isEmpty(body)) {
                    baseLayout.setLoadStats(4);
                } else {
                    baseLayout.setLoadStats(0);
                    parseDeal(body);
                    bindDeal();
                }
            }
        });
    }

    /**
     * The bottom bar becomes visible only when the deal builds without error. On failure, deal
     * keeps its earlier value (null on the first load), the state set by the caller is replaced by
     * 5, and bindDeal then returns early.
     */
    private void parseDeal(String body) {
        try {
            JsonObjectWrapper obj = new JsonObjectWrapper(body);
            LogUtil.debug("Integralwh", body);
            deal = new WelfareRaffleDeals(obj);
            bottomBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            bottomBar.setVisibility(View.GONE);
            baseLayout.setLoadStats(5);
        }
    }

    /**
     * Returns "" when dealId is null. A blank dealId with an already loaded deal queries by that
     * deal's z_id, and in every other case the id itself is sent. The image parameters ask for the
     * joined image types plus si4, in webp.
     */
    private String buildDealUrl() {
        if (dealId == null) {
            return "";
        }
        RequestParams2 params = new RequestParams2();
        if (StringUtil.isBlank(dealId) && deal != null) {
            params.put("zid", deal.z_id);
        } else {
            params.put("id", dealId);
        }
        String imageType = ToastUtil.joinValues() + ",si4";
        params.put("image_type", imageType);
        params.put("image_model", "webp");

        return ApiUrls.buildUrl(params.build(), ApiUrls.getInstance().dealUrl);
    }

    /**
     * Returns early for ended deals (3), and also for 4.
     */
    private void startCountdown() {
        if (dealStatus == 3 || dealStatus == 4) {
            return;
        }
        // A thread is started only when at least one of begin_time and end_time is not empty.
        if (!ToastUtil.isEmptyTime(deal.begin_time) || !ToastUtil.isEmptyTime(deal.end_time)) {
            // The thread is stored in countdownThread so onDestroy can interrupt it. The
            // interrupt breaks sleep with an exception, which ends the loop. Otherwise it ticks
            // once a second for as long as it runs.
            countdownThread = new Thread() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            // The first update comes one second after the start, so restTimeTv
                            // keeps its layout text until then, and each tick moves the view
                            // update onto the UI thread.
                            sleep(1000);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateCountdown();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            countdownThread.start();
        }
    }

    /**
     * Shows time to start for status 1 and time left for status 2 while the remaining time is
     * positive. dealStatus is not recomputed here, so once the remaining time reaches zero the
     * last text stays.
     */
    private void updateCountdown() {
        if (dealStatus == 1 && TimeUtil.remainingMillis(deal.begin_time) > 0) {
            restTimeTv.setText(getString(R.string.begin_time)
                    + TimeUtil.formatCountdown(this, TimeUtil.remainingMillis(deal.begin_time)));
        } else if (dealStatus == 2 && TimeUtil.remainingMillis(deal.end_time) > 0) {
            restTimeTv.setText(getString(R.string.left_time)
                    + TimeUtil.formatCountdown(this, TimeUtil.remainingMillis(deal.end_time)));
        }
    }

    /**
     * Interrupting breaks the thread's sleep, and clearing the field makes a repeat call do
     * nothing.
     */
    private void stopCountdown() {
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
    }

    /**
     * Title bar events need no handling here, because the back button listener is set directly in
     * initViews.
     */
    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticking thread so it stops posting updates for this activity.
        stopCountdown();
    }

    @Override
    public void onPositiveClick() {
        // Both dialog buttons only close the dialog, and only while the activity is not finishing.
        if (!isFinishing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onNegativeClick() {
        if (!isFinishing()) {
            confirmDialog.dismiss();
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 matches the login started in goToOrderConfirm, so a successful login
        // opens order confirmation with the same deal.
        if (resultCode == RESULT_OK && requestCode == 6) {
            IntegralOrderConfirmActivity.start(this, deal);
        }
    }

}
