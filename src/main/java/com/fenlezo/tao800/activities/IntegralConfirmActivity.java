/*
 * Shows one points deal, either a welfare exchange or a raffle, and drives its claim flow.
 * onCreate reads the intent extras, fetches the deal detail, and fills rules and notices from a
 * preference cache or the network. When the detail arrives it replaces mDeal, derives mDealStatus
 * from the begin and end times, fills the views and starts a one-second countdown thread that
 * onDestroy interrupts. The bottom button needs a login; for raffle type 2 it loads the default
 * address and picks a dialog code into mRaffleStatus. onPositiveClick then acts on that code by
 * posting the raffle request or opening another screen, and dialogs appear only while isOnTop is
 * true.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.viewInterfaces.IsOnTop;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.CommonBottomBar;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.models.WelfareRaffleDeals;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog callbacks so the result dialog reports its buttons here, and IsOnTop so
 * onResume and onPause can mark whether a dialog may be shown.
 */
public class IntegralConfirmActivity extends BaseContainerActivity3 implements IntegralResultDialog.OnDialogClick,IsOnTop {

    private static final String TAG = "IntegralConfirmActivity";
    private TextView mExchangeCountsTv;
    private TextView mRestTime;
    /**
     * Set from the "deal" extra when started with a model, and replaced by the parsed detail
     * response; it stays null until then when started with an id only.
     */
    private WelfareRaffleDeals mDeal;
    /**
     * Holds 1 before the begin time, 2 while running and 3 after the end time, as set by
     * setDealStatus; branches that test for 4 treat it the same as 3.
     */
    private int mDealStatus = 0;
    /**
     * Stays -1 until a dialog is chosen. It then holds either the server status from the raffle
     * response or a local code (8, 1000 to 1002), so onPositiveClick knows what the visible dialog
     * stands for.
     */
    private int mRaffleStatus = -1;
    /**
     * Kept so clearDeadLineThread can interrupt the countdown loop when the activity is destroyed.
     */
    private Thread mDeadLineThread;
    /**
     * Read from the "dealid" extra; getUrl uses it only when mDeal is null.
     */
    private String mDealUrlName;
    /**
     * -1 when the extra is missing. Types 0 and 1 share the welfare layout, rule keys and URL
     * type. Types 2 and 3 share the raffle layout, the raffle rule keys and the raffle URL type.
     */
    private int mIntegralType = -1;
    private ImageView mGoodsImg;
    private CommonBottomBar mBottomBar;
    private LinearLayout mRaffleLayout;
    private IntegralResultDialog mIntegralDialog;
    //用户等级
    private ImageView mRequired_user_rank;
    private TextView mRankTipDes, mRankTipTv;
    private TextView mTellMessage;
    private ReceiveAddressInfo mReceiveAddressInfo;
    /**
     * These values must match the 1000, 1001 and 1002 cases in showResultDialog and
     * onPositiveClick; changing one means changing those switches too.
     */
    private int CONFIRM_STATUS = 1000;
    private int ADDRESS_FIX_STATUS = 1001;
    private int ADDRESS_FIX_PROVICANCE_STATUS = 1002;

    /**
     * Preference keys, picked by setRulesAndNoticeTag from mIntegralType; they stay null until
     * that method runs.
     */
    private String NOTICE_TAG;
    private String RULE_TAG;
    /**
     * Written by setOnTop from onResume and onPause, and read by showResultDialog so no dialog
     * opens while the activity is paused.
     */
    boolean isOnTop;
    private String WELFARE_RULE = "welfare_rules";
    private String RAFFLE_RULE = "raffle_rules";
    private String WELFARE_NOTICE = "welfare_notices";
    private String RAFFLE_NOTICE = "raffle_notices";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here. initExtra must run before getDealDetail and setIntegralRules,
        // because both read mIntegralType and the deal id. initView must run before
        // registerListener, which needs mBottomBar and mIntegralDialog.
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_integral_confirm, false);
        initExtra();
        initView();
        registerListener();
        getDealDetail();
        setIntegralRules();
    }

    /**
     * Copies the launch extras into fields. Either "deal" or "dealid" is present, depending on
     * which invoke overload started the activity.
     */
    private void initExtra() {
        Intent intent = getIntent();
        mDealUrlName = intent.getStringExtra("dealid");
        mDeal = (WelfareRaffleDeals) intent.getSerializableExtra("deal");
        mIntegralType = intent.getIntExtra("integral_type", -1);
        // The status from the extra deal is only a starting value; setDealStatus overwrites it
        // once the detail response is parsed.
        if (mDeal != null) {
            mDealStatus = mDeal.status;
        }
    }

    /**
     * Looks up the views once. The bottom bar starts hidden and appears only after parseJson
     * succeeds.
     */
    private void initView() {
        mRestTime = (TextView) findViewById(R.id.tv_rest_time);
        mGoodsImg = (ImageView) findViewById(R.id.img_goods);
        mExchangeCountsTv = (TextView) findViewById(R.id.tv_goods_counts);
        mRaffleLayout = (LinearLayout) findViewById(R.id.lay_raffle);
        mBottomBar = (CommonBottomBar) findViewById(R.id.common_bottom_bar);
        mRequired_user_rank = (ImageView) findViewById(R.id.iv_required_user_rank);
        mRankTipDes = (TextView) findViewById(R.id.tv_user_rank_des);
        mRankTipTv = (TextView) findViewById(R.id.tv_user_rank_tip);
        mTellMessage = (TextView) findViewById(R.id.tv_tell_message);
        mBottomBar.setVisibility(View.GONE);
        // A single dialog instance is created here and reused for every result code by
        // showResultDialog.
        mIntegralDialog = new IntegralResultDialog(this);
    }

    /**
     * Runs in the detail callback after parseJson. setDealStatus comes first because the
     * bottom-bar methods, setRaffleWinners and showDeadLineTime all read mDealStatus.
     */
    private void initIntegralData() {
        if (mDeal != null) {
            setDealStatus();
            ((TextView) findViewById(R.id.tv_goods_name)).setText(mDeal.title);
            ((TextView) findViewById(R.id.tv_my_integral)).
                    setText(mDeal.required_integral + "积分");
            Tao800Util.setPaintFlags((TextView) findViewById(R.id.tv_goods_price));
            ((TextView) findViewById(R.id.tv_goods_price)).setText("￥" + Tao800Util.getPrice(mDeal.price));
            findViewById(R.id.tv_post_time_tip).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_edit)).setText("小编提醒:");
            // The description is parsed as HTML and then turned into a plain string, so its
            // styling is dropped and only the text, trimmed, is shown.
            Spanned hh = Html.fromHtml(mDeal.description);
            ((TextView) findViewById(R.id.tv_tell_message)).setText(hh.toString().trim());
            // Rank 1 and any unknown rank hide the rank tip. Ranks 2, 3 and 4 each get their own
            // icon. Ranks 5, 6 and 7 share the same icon with the tip visible.
            switch (mDeal.required_user_rank) {
                case 1:
                    mRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z0,
                            0, 0, 0);
                    mRankTipDes.setVisibility(View.INVISIBLE);
                    mRankTipTv.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    mRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z1,
                            0, 0, 0);
                    mRankTipDes.setVisibility(View.VISIBLE);
                    mRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z2,
                            0, 0, 0);
                    mRankTipDes.setVisibility(View.VISIBLE);
                    mRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z3,
                            0, 0, 0);
                    mRankTipDes.setVisibility(View.VISIBLE);
                    mRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4,
                            0, 0, 0);
                    mRankTipDes.setVisibility(View.VISIBLE);
                    mRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4,
                            0, 0, 0);
                    mRankTipDes.setVisibility(View.VISIBLE);
                    mRankTipTv.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    mRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z4,
                            0, 0, 0);
                    mRankTipDes.setVisibility(View.VISIBLE);
                    mRankTipTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    mRankTipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_rank_z0,
                            0, 0, 0);
                    mRankTipDes.setVisibility(View.INVISIBLE);
                    mRankTipTv.setVisibility(View.INVISIBLE);
            }
            // Types 0 and 1 use the welfare bottom bar and types 2 and 3 the raffle one. Any other
            // type leaves the bottom text unset.
            if (mIntegralType == 0
                    || mIntegralType == 1) {
                setWelfareBottomStatus();
            } else if (mIntegralType == 2) {
                setRaffleBottomStatus();
            } else if (mIntegralType == 3) {
                setRaffleBottomStatus();
            }
            showDeadLineTime();
            Image13lLoader.getInstance().
                    loadImage(getImageUrl(mDeal), mGoodsImg);
        }
    }

    /**
     * Picks which image size to load. For example, with netType 1 the big image is always used.
     * Otherwise the big image is used only if the loader already has it cached, and the normal one
     * is used if not.
     */
    private String getImageUrl(WelfareRaffleDeals mDeal) {
        String imgUrl = mDeal.image_url_normal;
        if (Tao800Application.netType == 1) {
            imgUrl = mDeal.image_url_big;
        } else if (Image13lLoader.getInstance().hasImageCache(mDeal.image_url_big)) {
            imgUrl = mDeal.image_url_big;
        }
        return imgUrl;
    }

    /**
     * Compares the begin and end times with now. A begin time after now gives 1. Otherwise an end
     * time that is not after now gives 3. Otherwise, meaning begun and not ended, it gives 2.
     */
    private void setDealStatus() {
        if (DateUtil.afterNow(mDeal.begin_time)) {
            mDealStatus = 1;
        } else if (!DateUtil.afterNow(mDeal.end_time)) {
            mDealStatus = 3;
        } else {
            mDealStatus = 2;
        }
    }

    /**
     * Fills the raffle bar: the winners block, the number of winning places and the participant
     * count. The button label and state depend on mDealStatus.
     */
    private void setRaffleBottomStatus() {
        setRaffleWinners();
        mRaffleLayout.setVisibility(View.VISIBLE);
        mExchangeCountsTv.setText("中奖名额: " + mDeal.total_count + "个");
        String joinMsg = (mDeal.join_count + "人参加了活动");
        if (mDealStatus == 2) {
            // The button is enabled only in state 2; getDealDetail disabled it while loading, and
            // the other states keep it disabled with a status background.
            mBottomBar.getSubmitBtn().setEnabled(true);
            mBottomBar.setBottomText(joinMsg, "", "我要抽奖");
        } else if (mDealStatus == 1) {
            mBottomBar.setBottomText(joinMsg, "", "未开始");
            mBottomBar.getSubmitBtn().setEnabled(false);
            mBottomBar.getSubmitBtn().setBackgroundResource(R.drawable.ic_not_already);
        } else if (mDealStatus == 3
                || mDealStatus == 4) {
            mBottomBar.setBottomText(joinMsg, "", "已结束");
            mBottomBar.getSubmitBtn().setEnabled(false);
            mBottomBar.getSubmitBtn().setBackgroundResource(R.drawable.ic_is_end);
        }
    }

    /**
     * The remaining stock is shown as total minus joined. For example, total_count 50 and
     * join_count 12 give a stock of 38.
     */
    private void setWelfareBottomStatus() {
        mRaffleLayout.setVisibility(View.GONE);
        mExchangeCountsTv.setText("数量: " + mDeal.total_count + "个");
        String joinMsg = mDeal.join_count + "人已兑换" + "(" + "当前库存" + (mDeal.total_count
                - mDeal.join_count) + "件)";
        if (mDealStatus == 2) {
            mBottomBar.setBottomText(joinMsg, "", "我要兑换");
            mBottomBar.getSubmitBtn().setEnabled(true);
        } else if (mDealStatus == 1) {
            mBottomBar.setBottomText(joinMsg, "", "未开始");
            mBottomBar.getSubmitBtn().setEnabled(false);
            mBottomBar.getSubmitBtn().setBackgroundColor(getResources().getColor(R.color.v_color_blue));
        } else if (mDealStatus == 3) {
            mBottomBar.setBottomText(joinMsg, "", "已结束");
            mBottomBar.getSubmitBtn().setEnabled(false);
            mBottomBar.getSubmitBtn().setBackgroundColor(getResources().getColor(R.color.v_hint_color));
        }
    }

    /**
     * Sets the rules title by type and then tries the cached texts first. The network is called
     * only when both cached rules and notices are empty. If only one is cached, both are shown as
     * they are.
     */
    private void setIntegralRules() {
        if (mIntegralType == 0
                || mIntegralType == 1) {
            ((TextView) findViewById(R.id.tv_rules_title)).
                    setText("兑换规则");
        } else if (mIntegralType == 2) {
            ((TextView) findViewById(R.id.tv_rules_title)).
                    setText("抽奖规则");
        } else if (mIntegralType == 3) {
            ((TextView) findViewById(R.id.tv_rules_title)).
                    setText("拍卖规则");
        }
        ((TextView) findViewById(R.id.tv_notice_title)).
                setText("注意事项");

        setRulesAndNoticeTag();
        String rules = Preferences.getInstance().get(RULE_TAG);
        String notices = Preferences.getInstance().get(NOTICE_TAG);
        if (TextUtils.isEmpty(rules) && TextUtils.isEmpty(notices)) {
            getRulesNew();
        } else {
            ((TextView) findViewById(R.id.tv_rules)).setText(rules);
            ((TextView) findViewById(R.id.tv_notice)).setText(notices);
        }
    }

    /**
     * Fetches the rule and notice texts for the current type and caches them under the type's
     * keys.
     */
    private void getRulesNew() {
        // rule type: 1 for raffle deals, 0 otherwise
        int ruleType = 0;
        // Types 2 and 3 request ruletype 1, matching the raffle keys they share. Every other type requests 0.
        if (mIntegralType == 2
                || mIntegralType == 3) {
            ruleType = 1;
        }
        String url = Tao800API.getNetwork().GET_RULES_WELFARE_RAFFLE
                  + "?ruletype=" + ruleType;
        NetworkWorker.getInstance().
                get(url, new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int status, String result) {
                        if (status == HttpURLConnection.HTTP_OK &&
                                !TextUtils.isEmpty(result)) {
                            try {
                                JSONArray jsonArray = new JSONArray(result);
                                // An empty array leaves the views and the cache unchanged; only
                                // the first element is read.
                                if (jsonArray.length() != 0) {
                                    JSONObject obj = jsonArray.getJSONObject(0);
                                    String rules = obj.optString("rule");
                                    String notices = obj.optString("notice");
                                    // cache for one day
                                    long time = System.currentTimeMillis() / 1000 + 86400L;
                                    // The keys are recomputed before saving so the save always
                                    // uses the keys for the current mIntegralType, even if
                                    // setIntegralRules has not set them yet.
                                    setRulesAndNoticeTag();
                                    Preferences.getInstance().save(RULE_TAG, rules, time);
                                    Preferences.getInstance().save(NOTICE_TAG, notices, time);
                                    ((TextView) findViewById(R.id.tv_rules)).setText(rules);
                                    ((TextView) findViewById(R.id.tv_notice)).setText(notices);
                                }
                            } catch (JSONException e) {
                                LogUtil.w(e);
                            }
                        } else {
                            ((TextView) findViewById(R.id.tv_rules)).setText("");
                            ((TextView) findViewById(R.id.tv_notice)).setText("");
                        }
                    }
                });
    }

    /**
     * Types 0 and 1 get the welfare keys. Every other value, including -1, gets the raffle keys.
     */
    private void setRulesAndNoticeTag() {
        if (mIntegralType == 0
                || mIntegralType == 1) {
            RULE_TAG = WELFARE_RULE;
            NOTICE_TAG = WELFARE_NOTICE;
        } else {
            RULE_TAG = RAFFLE_RULE;
            NOTICE_TAG = RAFFLE_NOTICE;
        }
    }

    /**
     * Fills the raffle status text by mDealStatus. After the end, the winner names are joined with
     * commas and no trailing comma; for example, three winners a, b and c give "a,b,c". If the
     * winner list is null or empty, a waiting message is shown instead.
     */
    private void setRaffleWinners() {
        if (mDealStatus == 1) {
            ((TextView) findViewById(R.id.tv_raffle_text)).setText("抽奖活动未开始,请稍候...");
        } else if (mDealStatus == 2) {
            ((TextView) findViewById(R.id.tv_raffle_text)).setText("抽奖活动进行中...");
        } else if (mDealStatus == 3
                || mDealStatus == 4) {
            if (mDeal.winnerUsers != null && mDeal.winnerUsers.size() != 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < mDeal.winnerUsers.size(); i++) {
                    builder.append(mDeal.winnerUsers.get(i).user_name);
                    if (i != mDeal.winnerUsers.size() - 1) {
                        builder.append(",");
                    }
                }
                ((TextView) findViewById(R.id.tv_raffle_user)).setText(builder.toString());
            } else {
                ((TextView) findViewById(R.id.tv_raffle_text)).setText("正在抽奖中,请稍候...");
            }
        }

    }

    /**
     * The bottom click first checks the login and opens the login screen if there is none. When
     * logged in, type 0 goes to the exchange screen with the current deal, and type 2 starts the
     * address check that leads to the raffle dialog.
     */
    private void registerListener() {
        mBottomBar.setOnBottomClick(new CommonBottomBar.BottomBarListener() {
            @Override
            public void onBottomClick() {
                if (Session2.isLogin()) {
                    if (mIntegralType == 0) {
                        IntegralExchangeActivity.invoke(IntegralConfirmActivity.this, mDeal);
                    } else if (mIntegralType == 2) {
                        getAddressData();
                    }
                } else {
                    UserLoginActivity.invoke(IntegralConfirmActivity.this);
                }
            }
        });
        // The dialog's buttons report to onPositiveClick and onNegativeClick on this activity.
        mIntegralDialog.setOnPositiveListener(this);
    }

    /**
     * Shows the loading state and disables the button before the request. The callback sets a
     * separate load state for a non-200 status, an empty body and success.
     */
    private void getDealDetail() {
        baseLayout.setLoadStats(1);
        mBottomBar.getSubmitBtn().setEnabled(false);
        Log.e(TAG, getUrl());
        NetworkWorker.getInstance().get(getUrl(), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status != HttpURLConnection.HTTP_OK) {
                    baseLayout.setLoadStats(5);
                } else if (TextUtils.isEmpty(result)) {
                    baseLayout.setLoadStats(4);
                } else {
                    baseLayout.setLoadStats(0);
                    // parseJson must run before initIntegralData, which reads the fresh mDeal.
                    parseJson(result);
                    initIntegralData();
                }
            }
        });
    }

    /**
     * When parsing succeeds, mDeal is replaced and the bottom bar is shown. On a JSONException the
     * bar is hidden and the earlier mDeal, possibly null, is kept.
     */
    private void parseJson(String result) {
        LogUtil.d("------------result---------" + result);
        try {
            JSONObject obj = new JSONObject(result);
            mDeal = new WelfareRaffleDeals(obj);
            mBottomBar.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            mBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the detail URL as the type prefix plus the deal's url name. mDeal.url_name wins over
     * the id extra, and the id extra is used only when the type is known. For example, type 2 with
     * id "abc" and no deal gives RAFFLE_TYPE + "abc".
     */
    private String getUrl() {
        String type = null;
        if (mIntegralType == 0) {
            type = Tao800API.getNetwork().WELFARE_TYPE;
        } else if (mIntegralType == 1) {
            type = Tao800API.getNetwork().WELFARE_TYPE;
        } else if (mIntegralType == 2
                || mIntegralType == 3) {
            type = Tao800API.getNetwork().RAFFLE_TYPE;
        }
        String urlName = null;
        if (mDeal != null) {
            urlName = mDeal.url_name;
        } else {
            if (mDealUrlName != null && mIntegralType != -1) {
                urlName = mDealUrlName;
            }
        }
        LogUtil.d("------------urlType = " + (!TextUtils.isEmpty(urlName) ? type + urlName : ""));
        // An empty or missing name gives an empty string instead of a URL with only the prefix.
        return !TextUtils.isEmpty(urlName) ?
                type + urlName
                : "";
    }

    /**
     * Ended deals (3 or 4) get no countdown. Otherwise a thread sleeps for one second and then
     * posts setRestTime to the UI thread, in a loop. Interrupting it makes sleep throw, which the
     * catch logs, and that ends the loop.
     */
    private void showDeadLineTime() {
        if (mDealStatus == 3
                || mDealStatus == 4) {
            return;
        }
        Thread thread = new Thread() {
            public void run() {
                try {
                    while (true) {
                        sleep(1000);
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

    /**
     * Shows the time until the start in state 1, or the time until the end in state 2. The label
     * changes only while the remaining difference is positive; after that it keeps its last text.
     */
    private void setRestTime() {
        if (mDealStatus == 1
                && DateUtil.getDValueTime(mDeal.begin_time) > 0) {
            mRestTime.setText(getString(R.string.begin_time) +
                    DateUtil.getDayRestTime(this, DateUtil.getDValueTime(mDeal.begin_time)));
        } else if (mDealStatus == 2
                && DateUtil.getDValueTime(mDeal.end_time) > 0) {
            mRestTime.setText(getString(R.string.left_time) +
                    DateUtil.getDayRestTime(this, DateUtil.getDValueTime(mDeal.end_time)));
        }
    }

    @Override
    protected void handleTitleBarEvent(int event) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Interrupting stops the countdown loop, and clearing the field makes a second call a no-op.
     */
    private void clearDeadLineThread() {
        if (mDeadLineThread != null) {
            mDeadLineThread.interrupt();
            mDeadLineThread = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the countdown thread does not keep posting to the UI after
        // the activity is gone.
        clearDeadLineThread();
    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * @param deals 已有数据的商品
     */
    public static void invoke(Activity context, int type, WelfareRaffleDeals deals) {
        Intent intent = new Intent(context, IntegralConfirmActivity.class);
        intent.putExtra("deal", deals);
        intent.putExtra("integral_type", type);
        context.startActivity(intent);
    }

    /**
     * Starts the page with only an id. The detail URL is built from the id only when type is not
     * -1.
     */
    public static void invoke(Activity context, int type, String dealId) {
        Intent intent = new Intent(context, IntegralConfirmActivity.class);
        intent.putExtra("dealid", dealId);
        intent.putExtra("integral_type", type);
        context.startActivity(intent);
    }

    /**
     * Posts the raffle entry with the deal id and the chosen address id, sending the cookie for
     * ParamBuilder.DOMAIN. It needs mReceiveAddressInfo, which is set by getAddressData before
     * code 1000 can be chosen. The server status becomes mRaffleStatus, so the next dialog's
     * positive button acts on it; for example, status 1 leads back here with the same address.
     */
    private void confirmNetwork()  {
        final LoadingDialog pd = new LoadingDialog(this);
        pd.setMessage("抽奖中......");
        pd.show();
        String url = Tao800API.getNetwork().BASE_Z_API + "v2/raffle/exchange";
        final HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", mDeal.id);
        params.put("addr_id", mReceiveAddressInfo.id);
        requester.setParams(params);
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                // The loading dialog is dismissed only while the activity is not finishing.
                if (!isFinishing()) {
                    pd.dismiss();
                }
                LogUtil.d("confirmNetwork....." + status + "result" + result);
                if (status == HttpURLConnection.HTTP_OK &&
                        !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        mRaffleStatus = obj.optInt("status");
                        showResultDialog(mRaffleStatus, obj.optString("message"));
                    } catch (JSONException e) {
                        LogUtil.w(e);
                    }
                } else {
                    Tao800Util.showToast(IntegralConfirmActivity.this, "请求失败,请重新尝试！");
                }
            }
        },requester);
    }

    /**
     * Requests the user's default address list, using the user id and access token as query
     * parameters plus the domain cookie, and picks the next dialog from the first entry.
     */
    private void getAddressData() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("确认地址信息中...");
        dialog.show();
        ParamBuilder pb = new ParamBuilder();
        pb.append("user_id", Session2.getLoginUser().getId());
        pb.append("access_token", Session2.getLoginUser().getAccessToken());
        pb.append("default", "1");
        final HttpRequester mHttpRequester = new HttpRequester();
        mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().ADDRESS_LIST),
                new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                if (status == HttpURLConnection.HTTP_OK &&
                        !TextUtils.isEmpty(result)) {
                    List<ReceiveAddressInfo> addressList = (List<ReceiveAddressInfo>) ModelParser.parseAsJSONObject(result, 131, "data");
                    // The checks run in this order: an empty list or a null first entry gives 8
                    // (set an address); no province gives 1002; isFar "1" gives 1001; a missing
                    // phone number opens the account bind screen with no dialog; otherwise it
                    // gives 1000 to confirm.
                    if (Tao800Util.isEmpty(addressList)) {
                        mRaffleStatus = 8;
                        showResultDialog(mRaffleStatus);
                    } else {
                        mReceiveAddressInfo = addressList.get(0);
                        if (mReceiveAddressInfo != null) {
                            if (StringUtil.isNull(mReceiveAddressInfo.provinceName)) {
                                mRaffleStatus = ADDRESS_FIX_PROVICANCE_STATUS;
                                showResultDialog(mRaffleStatus);
                            } else if ("1".equals(mReceiveAddressInfo.isFar)) {
                                mRaffleStatus = ADDRESS_FIX_STATUS;
                                showResultDialog(mRaffleStatus);
                            } else if (TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())) {
                                UserAccountBindActivity.invoke(IntegralConfirmActivity.this, 111, 111);
                            } else {
                                mRaffleStatus = CONFIRM_STATUS;
                                showResultDialog(mRaffleStatus);
                            }
                        } else {
                            mRaffleStatus = 8;
                            showResultDialog(mRaffleStatus);
                        }
                    }
                } else {
                    Tao800Util.showToast(IntegralConfirmActivity.this, getString(R.string.label_data_error));
                }
            }
        },mHttpRequester);
    }

    /**
     * Does nothing unless the activity is on top, but mRaffleStatus has already been set by the
     * caller. The optional first vararg is the server message. Codes 0, 4, 9, 10 and any unlisted
     * code show that message as a toast and return without opening the dialog. The other codes
     * fill the dialog's texts and fall through to show it.
     */
    private void showResultDialog(int status, String... results) {
        if (isOnTop()) {
            String result = "";
            if (results != null && results.length > 0) {
                result = results[0];
            }
            switch (status) {
                // Code 0 also sends the user to the login screen after the toast.
                case 0:
                    Tao800Util.showToast(this, result);
                    UserLoginActivity.invoke(this);
                    return;
                case 1:
                    mIntegralDialog.setDialogText("\u62bd\u5956\u6210\u529f", getString(R.string.dialog_notice6), getString(R.string.dialog_notice7), "\u518d\u62bd\u4e00\u6b21", "\u53d6\u6d88");
                    break;
                case 4:
                    Tao800Util.showToast(this, result);
                    return;
                case 5:
                    // The required points from mDeal are placed between two resource strings in
                    // the dialog body.
                    mIntegralDialog.setDialogText(getString(R.string.dialog_notice9),
                            getString(R.string.dialog_notice2) + mDeal.required_integral
                                    + getString(R.string.dialog_notice3), "",
                            "\u79ef\u5206\u653b\u7565", "\u53d6\u6d88");
                    break;
                case 7:
                    mIntegralDialog.setDialogText(getString(R.string.dialog_notice9), getString(R.string.dialog_notice4), getString(R.string.dialog_notice5), "\u9a6c\u4e0a\u53bb\u6652", "\u53d6\u6d88");
                    break;
                case 8:
                    mIntegralDialog.setDialogText(getString(R.string.dialog_notice9), getString(R.string.dialog_notice1), "", "\u9a6c\u4e0a\u8bbe\u7f6e", "\u53d6\u6d88");
                    break;
                case 9:
                    Tao800Util.showToast(this, result);
                    return;
                case 10:
                    Tao800Util.showToast(this, result);
                    return;
                case 1000:
                    // Uses the same pattern as code 5, with the deal's required points in the
                    // confirmation text.
                    mIntegralDialog.setDialogText(getString(R.string.dialog_notice9),
                            getString(R.string.dialog_notice10) + mDeal.required_integral +
                                    getString(R.string.dialog_notice12), "",
                            "\u786e\u8ba4", "\u53d6\u6d88");
                    break;
                case 1001:
                    mIntegralDialog.setDialogText(getString(R.string.dialog_notice9), getString(R.string.update_address_tip), "", "\u4fee\u6539\u5730\u5740", "\u53d6\u6d88");
                    break;
                case 1002:
                    mIntegralDialog.setDialogText(getString(R.string.dialog_notice9), getString(R.string.update_address_province_tip), "", "\u4fee\u6539\u5730\u5740", "\u53d6\u6d88");
                    break;
                default:
                    Tao800Util.showToast(this, result);
                    return;
            }
            mIntegralDialog.show();
        }
    }

    /**
     * Ignored while no code has been set. Codes 1 and 1000 post the raffle request. Codes 5, 7 and
     * 8 open other screens. Codes 1001 and 1002 open the address editor with the current address.
     * Every handled code then closes the dialog unless the activity is finishing.
     */
    @Override
    public void onPositiveClick() {
        if (mRaffleStatus != -1) {
            switch (mRaffleStatus) {
                case 0:
                    break;
                case 1:
                    confirmNetwork();
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    NewSignActivity.invoke(this);
                    break;
                case 6:
                    break;
                case 7:
                    UserGiftListActivity.invoke(this);
                    break;
                case 8:
                    ReceiveAddressActivity.invoke(this, 0);
                    break;
                case 9:
                    break;
                case 10:
                    break;
                case 1000:
                    confirmNetwork();
                    break;
                case 1001:
                    // Mode 1 together with the current address opens the editor on that address,
                    // while code 8 opens it with mode 0 and no address.
                    ReceiveAddressActivity.invoke(this, 1, this.mReceiveAddressInfo);
                    break;
                case 1002:
                    ReceiveAddressActivity.invoke(this, 1, this.mReceiveAddressInfo);
                    break;
            }
            if (!isFinishing()) {
                mIntegralDialog.dismiss();
            }
        }
    }

    @Override
    public void onNegativeClick() {
        if (!isFinishing()) {
            mIntegralDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marking the activity as on top here and clearing it in onPause lets showResultDialog
        // skip dialogs for network responses that arrive while the activity is in the background.
        setOnTop(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setOnTop(false);
    }

    @Override
    public boolean isOnTop() {
        return isOnTop;
    }

    @Override
    public void setOnTop(boolean isOnTop) {
        this.isOnTop = isOnTop;
    }
}
