/*
 * Enters a zero-price lottery with the user's shipping address, then loads and shows the lottery
 * detail. start() puts the model, the address and the push flag into the intent, and onCreate
 * reads them back, binds the views and calls initData. initData validates the input and posts the
 * draw. handleDrawResult turns the response code into a detail request or an error state, and the
 * detail response is bound to moreCodeView. isRequesting keeps a second draw from starting while
 * one is pending, and onAgainRefresh retries through initData.
 */
package com.fenlezo.tao800.share.operations.lottery.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.operations.lottery.components.LotteryGetMoreCodeView;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryModel;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DeviceUtils;
import unnamed.JsonResponse;
import unnamed.LotteryDrawEvent;
import unnamed.LotteryLocalStore;
import unnamed.NetworkUtil;
import unnamed.RequestParams2;

@NBSInstrumented
public class DoZeroLotteryActivityV3 extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {
    public LotteryModel lotteryModel;

    public LotteryGetMoreCodeView moreCodeView;
    public boolean isRequesting = false;
    public LinearLayout mainLayout;
    public ReceiveAddressInfo addressInfo;
    public boolean isFromPush;

    /**
     * These extra keys must match the ones initExtra reads; the model and the address travel as
     * Serializable extras.
     */
    public static void start(Activity activity, LotteryModel model, ReceiveAddressInfo address, boolean isFromPush) {
        Intent intent = new Intent(activity, DoZeroLotteryActivityV3.class);
        intent.putExtra("lotteryModel", model);
        intent.putExtra("addressInfo", address);
        intent.putExtra("isFromPush", isFromPush);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_do_zero_lottery_activity_v3, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "0元抽奖", -1);
        initExtra();
        initView();
        initData();
    }

    public final void initExtra() {
        Intent intent = getIntent();
        lotteryModel = (LotteryModel) intent.getSerializableExtra("lotteryModel");
        addressInfo = (ReceiveAddressInfo) intent.getSerializableExtra("addressInfo");
        isFromPush = intent.getBooleanExtra("isFromPush", false);
    }

    public final void initView() {
        mainLayout = (LinearLayout) findViewById(R.id.llayout_main);
        moreCodeView = (LotteryGetMoreCodeView) findViewById(R.id.get_more_code_view);
        baseLayout.setOnLoadErrorListener(this);
    }

    public final void initData() {
        // A retry while a draw request is pending is ignored. The flag is cleared at the start of
        // the draw callback.
        if (isRequesting) {
            return;
        }
        baseLayout.setLoadStats(1);
        // If either extra is missing, the screen goes straight to an error state and no request is
        // made.
        if (lotteryModel == null || addressInfo == null) {
            baseLayout.setLoadStats(13);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            baseLayout.setLoadStats(2);
            return;
        }

        isRequesting = true;
        drawLottery();
    }

    public final void drawLottery() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", DeviceUtils.getDeviceId());
        params.put("linkman", addressInfo.receiverName);
        params.put("tel", addressInfo.mobile);
        params.put("postcode", addressInfo.postCode);
        params.put("address_id", addressInfo.id);
        // The address parts are joined with no separators, so "A", "B", "C" and "D" become "ABCD".
        StringBuilder builder = new StringBuilder();
        builder.append(addressInfo.provinceName);
        builder.append(addressInfo.cityName);
        builder.append(addressInfo.countyName);
        builder.append(addressInfo.address);
        params.put("address", builder.toString());
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.setParams(params);
        // The deal id is appended directly to the draw URL path.
        NetworkWorker.getInstance().post(ApiUrls.getInstance().DRAW_LOTTERY_V3 + lotteryModel.deal_id, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d(DoZeroLotteryActivityV3.class.getSimpleName() + " result = " + result + "  status = " + status);
                isRequesting = false;

                // When isNeedLogin reports true, the callback returns without changing the layout
                // state.
                if (isNeedLogin(status, result)) {
                    return;
                }

                if (status == 200 && !TextUtils.isEmpty(result)) {
                    handleDrawResult(result);
                    return;
                }

                // Any status other than 200, or an empty body, ends here in the error state.
                baseLayout.setLoadStats(13);
            }
        }, httpRequester);
    }

    public final void handleDrawResult(String result) {
        try {
            JsonResponse response = new JsonResponse(result);
            int status = response.optInt("code");
            String message = response.getString("msg");
            // Code 1 fetches the detail and also drops this deal from LotteryLocalStore, updating
            // the stored begin time if the deal was there. Code -1 fetches the detail only, and
            // any other code shows the error state.
            if (status == 1) {
                requestLotteryDetail();
                if (LotteryLocalStore.hasDeal(lotteryModel.deal_id)) {
                    LotteryLocalStore.removeDeal(lotteryModel.deal_id);
                    LotteryLocalStore.updateBeginTime(lotteryModel.begin_time);
                }
            } else if (status == -1) {
                requestLotteryDetail();
            } else {
                baseLayout.setLoadStats(13);
            }

            // The draw event is posted for every parsed response, including failure codes; only a
            // parse exception skips it.
            EventBus.getDefault().post(new LotteryDrawEvent());
        } catch (Exception e) {
            baseLayout.setLoadStats(13);
            e.printStackTrace();
        }
    }

    public final void requestLotteryDetail() {
        RequestParams2 params = new RequestParams2();
        HttpRequester httpRequester = new HttpRequester();
        String url;
        // An empty deal_id uses the configured detail URL. Otherwise the deal id is URL-encoded
        // into the path.
        if (CommonUtils.isEmpty(lotteryModel.deal_id)) {
            url = ApiUrls.getInstance().GET_LOTTERY_DETAIL_INFO_V3;
        } else {
            url = "https://api.deals.example/cn/inner/lottery/" + Uri.encode(lotteryModel.deal_id) + "/detail";
        }
        url = ApiUrls.appendParams(params.getParamsString(), url);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d(DoZeroLotteryActivityV3.class.getSimpleName() + " result = " + result);
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        // The parsed detail replaces lotteryModel, and the main layout is made
                        // visible only after it is bound.
                        lotteryModel = new LotteryModel(new JsonResponse(result));
                        if (lotteryModel != null) {
                            moreCodeView.bindLotteryModel(lotteryModel, 2);
                            baseLayout.setLoadStats(0);
                            mainLayout.setVisibility(View.VISIBLE);
                        } else {
                            baseLayout.setLoadStats(13);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        baseLayout.setLoadStats(13);
                    }
                } else {
                    baseLayout.setLoadStats(13);
                }
            }
        }, httpRequester);
    }

    @Override
    public void handleTitleBarEvent(int et) {
        // Title bar event 7 closes the screen through the overridden finish, so the push check
        // still applies.
        if (et == 7) {
            finish();
        }
    }

    @Override
    public void finish() {
        // A screen opened from a push launches MainActivity as it closes.
        if (isFromPush) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    @Override
    public void onAgainRefresh() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the code view unregister its share receiver when the activity is destroyed.
        if (moreCodeView != null) {
            moreCodeView.unregisterShareReceiver();
        }
    }
}
