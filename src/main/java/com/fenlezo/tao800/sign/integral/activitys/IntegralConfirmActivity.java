/*
 * Shows the detail page of a points-exchange (兑换) or raffle (抽奖) deal and lets a logged-in user
 * act on it. The deal and its type come from intent extras or a deep-link URI. onCreate and every
 * onResume fetch the deal detail, and renderDeal then sets a status from the begin and end times
 * (1 not started, 2 running, 3 ended); that status drives the bottom bar, the raffle panel and a
 * one-second countdown thread. For raffle types, the submit button runs address and phone checks
 * that store a code in pendingResultCode and open a ConfirmDialog, whose positive button routes on
 * that same code. Rules and notices come from a cache, or from a network fetch that re-caches
 * them.
 */
package com.fenlezo.tao800.sign.integral.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.CommonBottomBar;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.tao800.userCenter.activities.SimpleAddressListActivity;
import com.fenlezo.tao800.userCenter.activities.SimpleEditAddressActivity;
import com.fenlezo.tao800.userCenter.activities.UserGiftListActivity;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddressInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfirmDialog;
import unnamed.DisplayUtil;
import unnamed.ImageLoader;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.HttpClient;
import unnamed.CacheManager;
import unnamed.PreferenceUtil;
import unnamed.ActivityRouter;
import unnamed.LoginNavigator;
import unnamed.ListUtil;
import unnamed.TimeUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.UserSession;
import unnamed.LoadingDialog2;
import unnamed.AppConfig2;
import unnamed.ToastUtil;
import unnamed.AppSettings;

/**
 * 福利详情页
 */
public class IntegralConfirmActivity extends BaseContainerActivity3 implements ConfirmDialog.ConfirmDialogListener {
    /***  加载的类型  兑换 还是 抽奖 */
    private static final String INTEGRAL_TYPE = "integral_type";
    private static final String DEALID = "dealid";
    private static final String DEAL = "deal";
    /**
     * Request code used when the phone-binding page is opened from checkExchangeConditions.
     */
    private static final int REQUEST_WELFARE = 111;


    private TextView tvRestTime;
    private ImageView imgGoods;
    private TextView tvGoodsCount;
    private TextView tvOriginalIntegral;
    private TextView tvMyIntegral;
    private LinearLayout layRaffle;
    private CommonBottomBar bottomBar;
    /**
     * Rank tip and description views, shown or hidden by deal.required_user_rank in renderDeal.
     */
    private TextView tvUserRankDes, tvUserRankTip, tvEnjoyTitle, tvTellMessage;
    private RelativeLayout rlModifyAddress;
    private LinearLayout llAddressFail, llConsigneeInfo, layoutAddressInfo;
    private TextView tvModifyConsigneeInfo, tvSetAddress, tvConsigneeName, tvConsigneeAddress, tvConsigneePhone, tvLoading;
    /**
     * Address sent with the exchange request; set by showAddress, loadDefaultAddress or an
     * address-page result. Null makes checkExchangeConditions ask for an address with code 8.
     */
    private ReceiveAddressInfo receiveAddress;
    /**
     * Result of the default-address query; only its first element is used.
     */
    private List<ReceiveAddressInfo> addressList;


    /**
     * Running countdown thread. stopCountdown interrupts and clears it, so startCountdown replaces
     * rather than adds a thread.
     */
    private Thread refreshThread;
    /**
     * May arrive through the DEAL extra, but is replaced by each successfully parsed detail
     * response.
     */
    private WelfareRaffleDeals deal;
    /**
     * Created in bindViews, so bindListeners, which sets its listener, must run after bindViews.
     */
    private ConfirmDialog dialogHelper;
    private String dealId;

    /**
     * -1 means unknown; 0 and 1 are exchange, 2 and 3 are raffle. With -1, buildDealUrl has no
     * base URL and resolveRuleKeys falls to the raffle keys.
     */
    private int integralType = -1;

    /**
     * Created lazily by checkExchangeConditions and reused afterwards.
     */
    private LoadingDialog2 loadingDialog;

    /*** 状态码 */
    private int status = 0;
    /**
     * The url_name values from a deep link. When one is non-empty, it overrides dealId and
     * integralType in loadIntentExtras.
     */
    private String welfareUrlName, raffleUrlName;


    /**
     * True between onResume and onPause. showResultDialog does nothing while it is false, so
     * results that arrive while paused are dropped.
     */
    boolean active;

    /*** 保存状态 */
    private int pendingResultCode = -1;


    /**
     * Local result codes for checks made on this page. showResultDialog and onPositiveClick route
     * them like server codes: 1000 asks to confirm the points cost and leads to requestExchange,
     * 1001 asks to edit a remote address, 1002 asks to fill in a missing province.
     */
    private int codeNeedIntegral = 1000,
            codeNeedAddress = 1001,
            codeNeedProvince = 1002;


    /**********************
     * 福利规则和 预告  抽奖规则和预告
     **************************************/

    private String welfareRulesKey = "welfare_rules",
            raffleRulesKey = "raffle_rules",
            welfareNoticesKey = "welfare_notices",
            raffleNoticesKey = "raffle_notices";
    /**
     * Set by resolveRuleKeys before any cache read or write.
     */
    private String ruleCacheKey, noticeCacheKey;

    /*** 跳转到收货地址管理,基本信息页面返回时，要刷新下默认地址信息 */
    private boolean needAddressRefresh = true;


    /*** 从外部跳转到本页面 */
    public static void startWithDeal(Activity activity, int integralType, WelfareRaffleDeals deal) {
        // Passing the whole deal lets loadIntentExtras seed status from it and lets buildDealUrl
        // use deal.url_name.
        Intent intent = new Intent(activity, IntegralConfirmActivity.class);
        intent.putExtra(DEAL, deal);
        intent.putExtra(INTEGRAL_TYPE, integralType);
        activity.startActivity(intent);
    }

    public static void startWithDealId(Activity activity, int integralType, String dealId) {
        // buildDealUrl uses this dealId only when no deal is present and the type is not -1.
        Intent intent = new Intent(activity, IntegralConfirmActivity.class);
        intent.putExtra(DEALID, dealId);
        intent.putExtra(INTEGRAL_TYPE, integralType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_integral_confirm, false);
        // Must come before loadDealDetail and loadRules, because both branch on integralType.
        loadIntentExtras();
        this.bindViews();
        this.bindListeners();
        // onResume calls loadDealDetail again after this, and on every later resume.
        this.loadDealDetail();
        this.loadRules();
        // Registered here and unregistered in onDestroy.
        registerStatusReceiver();
    }


    /***
     * 接收跳转的dealId，deal，integralType
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        /*** //从外部 scheme跳转 */
        parseSchemeIntent(intent);
        // Scheme parsing runs first so the deep-link names are ready for the overrides below.
        dealId = intent.getStringExtra(DEALID);
        deal = (WelfareRaffleDeals) intent.getSerializableExtra(DEAL);
        /*** // 0、1：兑换  2、3：抽奖 */
        integralType = intent.getIntExtra(INTEGRAL_TYPE, -1);
        if (deal != null) {
            // Seeds status from the passed deal until renderDeal recomputes it from the times.
            status = deal.status;
        }

        // A welfare name forces type 0 and a raffle name forces type 2. The raffle check comes
        // second, so it wins if both are set.
        if (!StringUtil.isEmpty(welfareUrlName)) {
            dealId = welfareUrlName;
            integralType = 0;
        }
        if (!StringUtil.isEmpty(raffleUrlName)) {
            dealId = raffleUrlName;
            integralType = 2;
        }
    }

    /**
     * 接受scheme传值
     */
    private void parseSchemeIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // Matches by prefix of the full URI string. The inherited schemeAnalysis sees the
                // URI before url_name is read.
                if (data.toString().startsWith("shopapp://m.shop.example/mid/point/welfare/detail")) {
                    schemeAnalysis(data, intent);
                    // getQueryParameter throws on an opaque URI; the catch prints the error and
                    // leaves the field null, so no override happens.
                    try {
                        welfareUrlName = data.getQueryParameter("url_name");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (data.toString().startsWith("shopapp://m.shop.example/mid/point/raffle/detail")) {
                    schemeAnalysis(data, intent);
                    try {
                        raffleUrlName = data.getQueryParameter("url_name");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * 得到商品图片宽高
     */
    private int getGoodsImageWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        // The screen width minus a 21 dp margin, converted to pixels. It is used as the goods
        // image height.
        return display.getWidth() - DisplayUtil.dip2px(this, 21.0F);
    }

    private void bindViews() {
        tvRestTime = (TextView) findViewById(R.id.tv_rest_time);

        imgGoods = (ImageView) findViewById(R.id.img_goods);
        // Sets the height from the screen width so the image area scales with the device.
        imgGoods.getLayoutParams().height = getGoodsImageWidth();

        tvGoodsCount = (TextView) findViewById(R.id.tv_goods_counts);
        tvMyIntegral = (TextView) findViewById(R.id.tv_my_integral);
        tvOriginalIntegral = (TextView) findViewById(R.id.tv_my_integral_original);
        layRaffle = (LinearLayout) findViewById(R.id.lay_raffle);
        bottomBar = (CommonBottomBar) findViewById(R.id.common_bottom_bar);

        ivUserRank = (ImageView) findViewById(R.id.iv_required_user_rank);
        tvUserRankDes = (TextView) findViewById(R.id.tv_user_rank_des);
        tvUserRankTip = (TextView) findViewById(R.id.tv_user_rank_tip);
        tvEnjoyTitle = (TextView) findViewById(R.id.tv_user_details);
        tvTellMessage = (TextView) findViewById(R.id.tv_tell_message);
        rlModifyAddress = (RelativeLayout) findViewById(R.id.rlayout_modify_address);
        tvModifyConsigneeInfo = (TextView) findViewById(R.id.tv_modify_consigness_info);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        tvSetAddress = (TextView) findViewById(R.id.tv_set_address);
        llAddressFail = (LinearLayout) findViewById(R.id.llayout_address_fail);
        llConsigneeInfo = (LinearLayout) findViewById(R.id.llayout_consignee_info);
        layoutAddressInfo = (LinearLayout) findViewById(R.id.layout_address_information);
        tvConsigneeName = (TextView) findViewById(R.id.tv_consignee_name);
        tvConsigneeAddress = (TextView) findViewById(R.id.tv_consignee_address);
        tvConsigneePhone = (TextView) findViewById(R.id.tv_consignee_phone);
        RelativeLayout layLeft = (RelativeLayout) findViewById(R.id.title_left_rl);
        layLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back area on the title bar just closes the page.
                finish();
            }
        });
        ((TextView) findViewById(R.id.titleText)).setText("");
        // Stays hidden until parseDealResponse succeeds.
        bottomBar.setVisibility(View.GONE);
        dialogHelper = new ConfirmDialog(this);
    }

    private void renderDeal() {
        // Does nothing when no deal is present, for example before the first successful parse.
        if (this.deal != null) {
            // Must run first, because the state renderers, renderWinners and startCountdown all
            // read status.
            updateStatusFromTime();
            ((TextView) findViewById(R.id.tv_goods_name)).setText(deal.title);
            ((TextView) findViewById(R.id.tv_goods_price)).setText("" + ToastUtil.formatPrice((float) deal.price) + "");

            findViewById(R.id.tv_post_time_tip).setVisibility(View.VISIBLE);
            (((TextView) findViewById(R.id.tv_edit))).setText("");
            // The description is HTML; fromHtml followed by toString drops the markup, and trim
            // removes surrounding whitespace.
            Spanned spanned = Html.fromHtml(deal.description);
            ((TextView) findViewById(R.id.tv_tell_message)).setText(spanned.toString().trim());
            tvEnjoyTitle.setText(deal.enjoy_title);
            tvEnjoyTitle.setVisibility(View.VISIBLE);
            // Ranks 2 to 7 show the tip and description with an icon (5, 6 and 7 share the same
            // one). Rank 1 and any other value hide both views.
            switch (deal.required_user_rank) {
                case 1:
                    tvUserRankTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z0, 0, 0, 0);

                    tvUserRankDes.setVisibility(View.INVISIBLE);
                    tvUserRankTip.setVisibility(View.INVISIBLE);

                    break;
                case 2:
                    tvUserRankTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z1, 0, 0, 0);

                    tvUserRankDes.setVisibility(View.VISIBLE);
                    tvUserRankTip.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    tvUserRankTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z2, 0, 0, 0);

                    tvUserRankDes.setVisibility(View.VISIBLE);
                    tvUserRankTip.setVisibility(View.VISIBLE);

                    break;
                case 4:
                    tvUserRankTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z3, 0, 0, 0);

                    tvUserRankDes.setVisibility(View.VISIBLE);
                    tvUserRankTip.setVisibility(View.VISIBLE);

                    break;
                case 5:
                    tvUserRankTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4, 0, 0, 0);

                    tvUserRankDes.setVisibility(View.VISIBLE);
                    tvUserRankTip.setVisibility(View.VISIBLE);

                    break;
                case 6:
                    tvUserRankTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4, 0, 0, 0);

                    tvUserRankDes.setVisibility(View.VISIBLE);
                    tvUserRankTip.setVisibility(View.VISIBLE);

                    break;
                case 7:
                    tvUserRankTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4, 0, 0, 0);

                    tvUserRankDes.setVisibility(View.VISIBLE);
                    tvUserRankTip.setVisibility(View.VISIBLE);

                    break;
                default:
                    tvUserRankTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z0, 0, 0, 0);

                    tvUserRankDes.setVisibility(View.INVISIBLE);
                    tvUserRankTip.setVisibility(View.INVISIBLE);
                    break;

            }
            // Types 0 and 1 render as an exchange, 2 and 3 as a raffle; -1 renders neither bottom
            // state.
            if (integralType == 0 || integralType == 1) {
                renderExchangeState();
            } else if (integralType == 2) {
                renderRaffleState();
            } else if (integralType == 3) {
                renderRaffleState();
            }

            // Runs after rendering; it returns at once for ended statuses 3 and 4.
            startCountdown();

            ImageLoader.getInstance().displayImage(getImageUrl(this.deal), imgGoods);
        }
    }

    private String getImageUrl(WelfareRaffleDeals deal) {
        return deal.image_url_si4;
    }

    /**
     * Begin time in the future gives 1. Otherwise an end time not in the future gives 3, else 2.
     * For example, a begin already passed with an end tomorrow gives 2. Status 4 never comes from
     * here, only from a passed deal's own status.
     */
    private void updateStatusFromTime() {
        if (TimeUtil.isAfterNow(deal.begin_time)) {
            status = 1;
        } else if (!TimeUtil.isAfterNow(deal.end_time)) {
            status = 3;
        } else {
            status = 2;
        }
    }

    /**
     * Bound in bindViews but not otherwise used in the rendering shown here.
     */
    private ImageView ivUserRank;

    private void renderRaffleState() {
        // Writes the raffle text for the current status before the panel is shown.
        renderWinners();
        layRaffle.setVisibility(View.VISIBLE);
        tvGoodsCount.setText("" + deal.total_count + "");
        tvMyIntegral.setText("" + deal.required_integral);
        String joinCountText = deal.join_count + "人参加了活动";
        // Only status 2 enables the button. Statuses 1, 3 and 4 disable it and swap its
        // background. Status 0 leaves it as loadDealDetail left it, which is disabled.
        if (status == 2) {
            bottomBar.getSubmitBtn().setEnabled(true);
            bottomBar.setBottomText(joinCountText, "", "");
        } else if (status == 1) {
            bottomBar.setBottomText(joinCountText, "", "");
            bottomBar.getSubmitBtn().setEnabled(false);
            bottomBar.getSubmitBtn().setBackgroundResource(R.drawable.ic_not_already);
        } else if (status == 3 || status == 4) {
            bottomBar.setBottomText(joinCountText, "", "");
            bottomBar.getSubmitBtn().setEnabled(false);
            bottomBar.getSubmitBtn().setBackgroundResource(R.drawable.ic_is_end);
        }


    }

    private void renderExchangeState() {
        layRaffle.setVisibility(View.GONE);
        tvGoodsCount.setText("" + deal.total_count + "");
        // A positive real price is shown as the price, with the original points struck through
        // beside it.
        if (deal.required_real_jifen > 0) {
            tvMyIntegral.setText("" + deal.required_real_jifen);
            tvOriginalIntegral.setText(deal.required_integral + "");
            tvOriginalIntegral.setVisibility(View.VISIBLE);
            ToastUtil.addStrikeThrough(tvOriginalIntegral);
        } else {
            tvMyIntegral.setText("" + deal.required_integral);
        }
        String joinCountText = deal.join_count + "人已兑换(当前库存" + (deal.total_count - deal.join_count) + "";
        // Remaining stock is total minus joined. For example, 100 total and 100 joined gives 0,
        // which keeps the button disabled even while the deal is running.
        int operatorInventory = deal.total_count - deal.join_count;
        if (status == 2) {
            bottomBar.setBottomText(joinCountText, "", "");
            bottomBar.getSubmitBtn().setEnabled(true);
            if (operatorInventory <= 0) {
                bottomBar.setBottomText(joinCountText, "", "");
                bottomBar.getSubmitBtn().setEnabled(false);
            }
        } else if (status == 1) {
            bottomBar.setBottomText(joinCountText, "", "");
            bottomBar.getSubmitBtn().setEnabled(false);

            bottomBar.getSubmitBtn().setBackgroundColor(getResources().getColor(R.color.v_color_blue));
        } else if (status == 3) {
            bottomBar.setBottomText(joinCountText, "", "");
            bottomBar.getSubmitBtn().setEnabled(false);
            bottomBar.getSubmitBtn().setBackgroundColor(getResources().getColor(R.color.v_hint_color));
        }
    }


    /**
     * 规则 和提醒
     */
    private void loadRules() {
        if (integralType == 0 || integralType == 1) {
            ((TextView) findViewById(R.id.tv_rules_title)).setText("");
        } else if (integralType == 2) {
            ((TextView) findViewById(R.id.tv_rules_title)).setText("");
        } else if (integralType == 3) {
            ((TextView) findViewById(R.id.tv_rules_title)).setText("");
        }
        ((TextView) findViewById(R.id.tv_notice_title)).setText("");
        // The cache keys must match integralType before the lookup below.
        resolveRuleKeys();

        String ruleCache = CacheManager.getInstance().get(ruleCacheKey);
        String noticesCache = CacheManager.getInstance().get(noticeCacheKey);
        // The network is used only when both cached values are empty. If just one is cached, both
        // are shown from the cache as they are.
        if (TextUtils.isEmpty(ruleCache) && TextUtils.isEmpty(noticesCache)) {
            fetchRules();
        } else {
            ((TextView) findViewById(R.id.tv_rules)).setText(ruleCache);
            ((TextView) findViewById(R.id.tv_notice)).setText(noticesCache);
        }
    }

    private void fetchRules() {
        // ruletype is 1 for raffle types and 0 otherwise, including -1.
        int flag = integralType == 2 || integralType == 3 ? 1 : 0;
        String apiUrl = ApiUrls.getInstance().pointRuleUrl + "?ruletype=" + flag;

        HttpClient.getInstance().get(apiUrl, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        JsonArrayWrapper jarr = new JsonArrayWrapper(response);
                        // Only the first element of the array is used; an empty array leaves the
                        // views unchanged.
                        if (jarr.length() != 0) {
                            JsonObjectWrapper json = jarr.getJsonObject(0);
                            String rule = json.getString("rule");
                            String notice = json.getString("notice");
                            // An absolute expiry in seconds, one day ahead. For example, now =
                            // 1,000,000 s gives 1,086,400.
                            long time = System.currentTimeMillis() / 1000 + 24 * 3600;
                            // Resolves the keys again so the write uses the keys for the current
                            // integralType.
                            resolveRuleKeys();
                            CacheManager.getInstance().put(ruleCacheKey, rule, time);
                            CacheManager.getInstance().put(noticeCacheKey, notice, time);
                            ((TextView) findViewById(R.id.tv_rules)).setText(rule);
                            ((TextView) findViewById(R.id.tv_notice)).setText(notice);
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed, so the views keep their previous text.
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
        // Only types 0 and 1 get the welfare keys; every other value, -1 included, uses the raffle
        // keys.
        if (integralType == 0 || integralType == 1) {
            ruleCacheKey = welfareRulesKey;
            noticeCacheKey = welfareNoticesKey;
        } else {
            ruleCacheKey = raffleRulesKey;
            noticeCacheKey = raffleNoticesKey;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three address views wired in bindListeners; every other id goes to the base
        // class.
        switch (v.getId()) {
            //	有收货地址时点击选择收货地址
            case R.id.rlayout_modify_address
                    :
                SimpleAddressListActivity.startForResult(this, 1, receiveAddress);
                break;
            //	没有收货地址时点击新增收货地址
            case R.id.tv_set_address
                    :
                SimpleEditAddressActivity.launchNonAddressList(this, 0);
                break;
            //	点击获取默认地址失败后请求加载默认收货地址
            case R.id.llayout_address_fail
                    :
                SimpleAddressListActivity.startForResult(this, 1, receiveAddress);
                break;

            default
                    :
                super.onClick(v);
                break;
        }
    }

    private void renderWinners() {
        // Statuses 1 and 2 show fixed progress text. Ended statuses list the winners if there are
        // any; otherwise they say the drawing is still going on.
        if (status == 1) {
            ((TextView) findViewById(R.id.tv_raffle_text)).setText("抽奖活动未开始,请稍候...");
        } else if (status == 2) {
            ((TextView) findViewById(R.id.tv_raffle_text)).setText("抽奖活动进行中...");
        } else if (status == 3 || status == 4) {
            if (deal.winnerUsers == null || deal.winnerUsers.size() == 0) {
                ((TextView) findViewById(R.id.tv_raffle_text)).setText("正在抽奖中,请稍候...");
            } else {
                // Joins the names with commas and no trailing comma. For example, a, b, c gives
                // "a,b,c", written to tv_raffle_user instead of tv_raffle_text.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < deal.winnerUsers.size(); i++) {
                    sb.append(deal.winnerUsers.get(i).user_name);
                    if (i != deal.winnerUsers.size() - 1) {
                        sb.append(",");
                    }
                }

                (((TextView) findViewById(R.id.tv_raffle_user))).setText(sb.toString());
            }
        }
    }

    private void bindListeners() {
        bottomBar.setOnBottomClick(new CommonBottomBar.BottomClickListener() {
            @Override
            public void onBottomClick() {
                // A logged-out user is sent to login. Exchange types open the exchange page with
                // the deal; raffle types run the local checks first.
                if (UserSession.isLogin()) {
                    //兑换
                    if (integralType == 0 || integralType == 1) {
                        IntegralExchangeActivity.open(IntegralConfirmActivity.this, deal);
                        //抽奖
                    } else if (integralType == 2 || integralType == 3) {
                        checkExchangeConditions();
                    }
                } else {
                    LoginNavigator.open(IntegralConfirmActivity.this, "com.tao800.tuan800.account", "account_login");
                }
            }
        });
        dialogHelper.setListener(this);
        // showAddressPanel later sets or clears this listener, depending on whether an address is
        // shown.
        rlModifyAddress.setOnClickListener(this);
        // 没有收货地址时点击新增收货地址
        tvSetAddress.setOnClickListener(this);
        // 点击获取默认地址失败后请求加载默认收货地址
        llAddressFail.setOnClickListener(this);
    }

    private void loadDealDetail() {
        // Shows the loading state and disables submit until a render enables it again.
        baseLayout.setLoadStats(1);
        bottomBar.getSubmitBtn().setEnabled(false);
        Log.e("IntegralConfirmActivity", buildDealUrl());
        HttpClient.getInstance().get(buildDealUrl(), new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // Non-200 gives state 5 and an empty body gives state 4. Otherwise state 0 is set,
                // then the body is parsed and rendered. If parsing fails, deal keeps its previous
                // value and renderDeal draws that, or nothing when it is null.
                if (statusCode != 200) {
                    baseLayout.setLoadStats(5);
                } else if (TextUtils.isEmpty(response)) {
                    baseLayout.setLoadStats(4);
                } else {
                    baseLayout.setLoadStats(0);
                    parseDealResponse(response);
                    renderDeal();
                }
            }
        });
    }

    private void parseDealResponse(String result) {
        LogUtil.d("------------result---------" + result);
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(result);
            this.deal = new WelfareRaffleDeals(json);
            // Bottom bar visibility follows whether the detail parsed.
            bottomBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    private String buildDealUrl() {
        String dealUrl = null;
        String urltype = null;
        // Types 0 and 1 use the welfare detail base, 2 and 3 the raffle base; any other type gets
        // none.
        if (integralType == 0) {
            dealUrl = ApiUrls.getInstance().welfareDetailUrl;
        } else if (integralType == 1) {
            dealUrl = ApiUrls.getInstance().welfareDetailUrl;
        } else if (integralType == 2 || integralType == 3) {
            dealUrl = ApiUrls.getInstance().raffleDetailUrl;
        } else {
            dealUrl = null;
        }
        // The deal's url_name takes priority. dealId is used only when there is no deal and the
        // type is known.
        if (deal != null) {
            urltype = deal.url_name;
        } else {
            if (dealId != null && integralType != -1) {
                urltype = dealId;
            } else {
                urltype = null;
            }
        }

        RequestParams2 params = new RequestParams2();
        int score = PreferenceUtil.getInt("user_point_mall_activity_score");
        int rank = PreferenceUtil.getInt("user_point_mall_activity_grade");
        // The stored activity score and grade are sent only when they are not -1.
        if (score != -1) {
            params.put("user_score", score);
        }
        if (rank != -1) {
            params.put("user_rank", rank);
        }

        LogUtil.d("------------urlType = " + (!TextUtils.isEmpty(urltype) ? (dealUrl + urltype) : ""));

        // The detail path is the base plus the name, for example "X" + "abc" gives "Xabc". It is
        // empty when there is no name.
        String urlType = !TextUtils.isEmpty(urltype) ? (dealUrl + urltype) : "";

        return ApiUrls.buildUrl(params.getParamString(), urlType);
    }


    private void startCountdown() {
        // Ended deals get no countdown thread.
        if (status == 3 || status == 4) {
            return;
        }
        // Renders repeat on every resume and broadcast, so the previous thread is stopped first.
        stopCountdown();
        refreshThread = new Thread() {
            public void run() {
                try {
                    while (true) {
                        // interrupt() makes sleep throw, and the catch ends the loop and the
                        // thread.
                        sleep(1000);
                        // The views are touched only from the UI thread.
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
        refreshThread.start();
    }

    private void updateCountdown() {
        // Counts down to the begin time while status is 1, and to the end time while it is 2. Once
        // the remaining time reaches 0 the text stops changing, because status is not recomputed
        // here.
        if (status == 1 && TimeUtil.getRemainingTime(deal.begin_time) > 0) {
            tvRestTime.setText(getString(R.string.begin_time) + TimeUtil.formatRemainingTime(this, TimeUtil.getRemainingTime(deal.begin_time)));
        } else if (status == 2 && TimeUtil.getRemainingTime(deal.end_time) > 0) {
            tvRestTime.setText(getString(R.string.left_time) + TimeUtil.formatRemainingTime(this, TimeUtil.getRemainingTime(deal.end_time)));
        }
    }

    private void stopCountdown() {
        if (refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
    }

    /**
     * 提交兑换请求
     */
    private void requestExchange() {
        final LoadingDialog2 loading = new LoadingDialog2(this);
        loading.setMessage("");
        loading.show();
        String api = ApiUrls.getInstance().baseUrl + "v2/raffle/exchange";
        RequestParams params = new RequestParams();
        Map<String, Object> map = new HashMap<>();
        map.put("", deal.id);
        // Needs a non-null receiveAddress. This method is reached only from codes 1000 and 1 in
        // onPositiveClick, and checkExchangeConditions sets 1000 only when an address exists.
        map.put("addr_id", receiveAddress.id);
        params.setParams(map);
        params.setHeaders(AppSettings.getInstance().getRequestHeaders(RequestParams2.COMMON));

        HttpClient.getInstance().post(api, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // Skips dismissing once the activity is finishing.
                if (!isFinishing()) {
                    loading.dismiss();//加载中弹窗
                }
                LogUtil.d("confirmNetwork....."+statusCode + "result" + response);
                if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(response);
                        // Keeping the server status lets the dialog's positive button route on it.
                        pendingResultCode = json.getInt("status");
                        showResultDialog(pendingResultCode, json.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(IntegralConfirmActivity.this, "");
                }
            }
        }, params);
    }

    /**
     * 积分兑换错误和成功的dialog
     */
    private void showResultDialog(int status, String... message) {
        // Shows nothing while the page is paused.
        if (getActive()) {
            // Uses the first message, or an empty string when none is passed.
            String messageStr = message != null && message.length > 0 ? message[0] : "";
            // Code 0 sends the user to login. Codes 4, 9, 10 and any unlisted code only toast the
            // message and return. Every other listed code fills the dialog, which is shown at the
            // end.
            switch (status) {

                case 7:

                    dialogHelper.setContent(getString(R.string.dialog_notice9),
                            getString(R.string.dialog_notice4), getString(R.string.dialog_notice5), "", "");
                    break;
                case 8:
                    dialogHelper.setContent(getString(R.string.dialog_notice9),
                            getString(R.string.dialog_notice1), "", "", "");
                    break;
                case 0:
                    //未登录用户
                    ToastUtil.show(this, messageStr);
                    LoginNavigator.open(IntegralConfirmActivity.this, "com.tao800.tuan800.account", "account_login");
                    return;
                case 4:
                case 10:
                case 9:
                    ToastUtil.show(this, messageStr);
                    return;
                case 5:
                    // For example, with required_integral 200 the text is notice2 + "200" +
                    // notice3.
                    dialogHelper.setContent( getString(R.string.dialog_notice9),
                            getString(R.string.dialog_notice2) + deal.required_integral + getString(R.string.dialog_notice3), "", "", "");
                    break;
                case 1000:
                    dialogHelper.setContent(getString(R.string.dialog_notice9),
                            getString(R.string.dialog_notice10) + deal.required_integral + getString(R.string.dialog_notice12),
                            "", "", "");
                    break;
                case 1:
                    dialogHelper.setContent( "", getString(R.string.dialog_notice6), getString(R.string.dialog_notice7), "", "");
                    break;
                case 1001:
                    dialogHelper.setContent(getString(R.string.dialog_notice9),
                            getString(R.string.update_address_tip),
                            "", "", "");
                    break;
                case 1002:
                    dialogHelper.setContent(getString(R.string.dialog_notice9),
                            getString(R.string.update_address_province_tip),
                            "", "", "");

                    break;
                default:
                    ToastUtil.show(this, messageStr);
                    return;
            }
            dialogHelper.show();
        }
    }

    @Override
    public void onPositiveClick() {
        // -1 means no dialog is pending. The code stays set after the click.
        if (pendingResultCode != -1) {
            switch (pendingResultCode) {
                case 8:
                    SimpleEditAddressActivity.launchNew(this, 0, 132, 0);
                    break;
                case 5:
                    NewSignActivity.invoke(this);
                    break;
                case 1000:
                // Confirming 1000 sends the exchange. A server reply of 1 opens a dialog whose
                // positive button sends it again.
                case 1:
                    requestExchange();
                    break;
                case 7:

                    UserGiftListActivity.start(this);

                    break;
                case 1001:
                case 1002:
                    // Opens the edit page for the current address, for both the remote-address and
                    // missing-province cases.
                    SimpleEditAddressActivity.launchEdit(this, 1, 132, receiveAddress);
                    break;
            }
            // The dialog closes after routing, unless the activity is finishing.
            if (!isFinishing()) {
                dialogHelper.dismiss();
            }
        }
    }

    @Override
    public void onNegativeClick() {
        if (!isFinishing()) {
            dialogHelper.dismiss();
        }
    }

    @Override
    protected void handleTitleBarEvent(int eventid) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request codes 6, 140 and 141 with data, the returned address is shown. A null
        // address reloads the default instead.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 6 || requestCode == 140 || requestCode == 141) {
                receiveAddress = (ReceiveAddressInfo) data.getSerializableExtra("address");
                if (receiveAddress == null) {
                    loadDefaultAddress();
                    // Clearing the flag stops later resumes from running the default-address query
                    // over this choice.
                    needAddressRefresh = false;
                } else {
                    // 设置默认收货地址信息
                    showAddress(receiveAddress);
                    // Clearing the flag stops later resumes from running the default-address query
                    // over this choice.
                    needAddressRefresh = false;
                }
            }
        } else if (requestCode == 141) {
            // A cancelled 141 reloads the default address.
            loadDefaultAddress();
            needAddressRefresh = false;
        }
    }


    /***
     * 点击立即抽奖 或者立即兑换检查各种条件
     */
    private void checkExchangeConditions() {
        // The progress dialog is created once and reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.setMessage(getString(R.string.user_info_check_process));
        }
        // All checks below are local, so the progress dialog is dismissed right after it is shown.
        showProgress();
        if (receiveAddress != null) {
            dismissProgress();
            // Checks run in order: a blank province gives 1002, a remote address ("1") gives 1001,
            // a missing phone opens binding, and otherwise 1000 asks to confirm. For example, a
            // province set, isFar "0" and a phone present give 1000.
            if (StringUtil.isBlank(receiveAddress.provinceName)) {
                pendingResultCode = codeNeedProvince;
                showResultDialog(pendingResultCode);
            } else if ("1".equals(receiveAddress.isFar)) {
                pendingResultCode = codeNeedAddress;
                showResultDialog(pendingResultCode);
            } else if (TextUtils.isEmpty(UserSession.getUser().getPhoneNumber())) {
                ActivityRouter.startForResult(IntegralConfirmActivity.this, "account_bind", REQUEST_WELFARE);
            } else {
                pendingResultCode = codeNeedIntegral;
                showResultDialog(pendingResultCode);
            }
        } else {
            dismissProgress();
            // No address gives code 8, whose positive button opens the new-address page.
            pendingResultCode = 8;
            showResultDialog(pendingResultCode);
        }
    }

    private void showProgress() {
        // Shows only while the activity is alive and the dialog is not already showing.
        if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissProgress() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void loadDefaultAddress() {
        // Logged-out users get no request, and the panel is left as it is.
        if (UserSession.isLogin()) {
            RequestParams2 params = new RequestParams2();
            params.put("user_id", UserSession.getUser().getId());
            params.put("access_token", UserSession.getUser().getAccessToken());
            params.put("default", "1");
            RequestParams params1 = new RequestParams();

            // params1 carries only headers; the query itself is in the URL.
            params1.setHeaders(AppSettings.getInstance().getRequestHeaders(RequestParams2.COMMON));
            HttpClient.getInstance().get(ApiUrls.buildUrl(params.getParamString(), ApiUrls.getInstance().receiveAddressUrl), new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(int statusCode, String response) {
                    // On failure it toasts, then redraws the current address; a null address shows
                    // the retry row.
                    if (statusCode != 200 || TextUtils.isEmpty(response)) {
                        ToastUtil.show(IntegralConfirmActivity.this, getString(R.string.label_data_error));
                        showAddress(receiveAddress);
                    } else {
                        addressList = (List<ReceiveAddressInfo>) AppConfig2.parse(response, 131, "data");
                        // An empty list shows the add-address link; otherwise the first entry
                        // becomes the current address.
                        if (ListUtil.isEmpty(addressList)) {
                            showAddressPanel(false);
                        } else {
                            receiveAddress = addressList.get(0);
                            showAddress(receiveAddress);
                        }
                    }
                }
            }, params1);

        }
    }

    public void showAddressPanel(boolean show) {
        tvLoading.setVisibility(View.GONE);
        llConsigneeInfo.setVisibility(show ? View.VISIBLE : View.GONE);
        tvSetAddress.setVisibility(show ? View.GONE : View.VISIBLE);
        tvModifyConsigneeInfo.setVisibility(show ? View.VISIBLE : View.GONE);
        // With no address, the row also loses its click listener.
        rlModifyAddress.setOnClickListener(show ? this : null);
    }


    private void showAddress(ReceiveAddressInfo address) {
        // Clears the add, retry and loading rows, then shows either the address or the retry row.
        tvSetAddress.setVisibility(View.GONE);
        llAddressFail.setVisibility(View.GONE);
        tvLoading.setVisibility(View.GONE);
        if (address != null) {
            showAddressPanel(true);
            receiveAddress = address;
            tvConsigneeName.setText("" + address.receiverName);
            tvConsigneeAddress.setText(
                    "" + address.provinceName + address.cityName + address.countyName + address.address);
            // Keeps the first three and last four digits of an 11-digit number: "12345678901"
            // becomes "123****8901".
            String mobile = address.mobile.substring(0, 3) + "****" + address.mobile.substring(7, address.mobile.length());
            tvConsigneePhone.setText(mobile);
        } else {
            llAddressFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its thread no longer posts updates after destroy.
        stopCountdown();
        unregisterStatusReceiver();
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the detail on each resume, which also restarts the countdown.
        loadDealDetail();
        setActive(true);
        if (!UserSession.isLogin()) {
            // The address section is hidden when logged out. When logged in it is shown only for
            // type 2, and the default address reloads while needAddressRefresh is true.
            layoutAddressInfo.setVisibility(View.GONE);
        } else {
            if (needAddressRefresh) {
                loadDefaultAddress();
            }
            if (integralType == 2) {
                layoutAddressInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setActive(false);
    }


    /**
     * Read by showResultDialog to decide whether to show anything.
     */
    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Registered in onCreate for the user-status action and unregistered in onDestroy.
     */
    private BroadcastReceiver userStatusReceiver = new UserStatusReceiver();

    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broad_user_status_change_wh");
        registerReceiver(userStatusReceiver, filter);
    }

    private void unregisterStatusReceiver() {
        if (userStatusReceiver != null) {
            unregisterReceiver(userStatusReceiver);
        }
    }

    class UserStatusReceiver extends BroadcastReceiver {
        private UserStatusReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // An empty action is only logged; the status-change action reloads the deal detail.
            if (StringUtil.isEmpty(action)) {
                LogUtil.w("User center receive action but action is empty? WTF?");
            } else if (action.equals("broad_user_status_change_wh")) {
                loadDealDetail();
            }
        }
    }
}
