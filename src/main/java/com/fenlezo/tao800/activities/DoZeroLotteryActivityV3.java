package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.components.LotteryGetMoreCodeView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.LotteryModel;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.utils.LotteryAlarmUtils;

import org.json.JSONObject;

/**
 * feature: 签收页面
 */
public class DoZeroLotteryActivityV3 extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {

    private final static String TAG = DoZeroLotteryActivityV3.class.getSimpleName();

    /**
     * Arrives through the intent and supplies deal_id for the draw URL and the alarm check;
     * refreshLotteryModel replaces it with the parsed detail response.
     */
    private LotteryModel mLotteryModel;
    /**
     * Its name, phone, postcode and address parts are copied into the draw request.
     */
    private ReceiveAddressInfo mAddressInfo;

    private LotteryGetMoreCodeView mLotteryGetMoreCodeView;

    private LinearLayout mMainLayout;

    private Context mContext;

    /**
     * Read only in finish; it stays false when the requestCode overload of invoke started the
     * screen.
     */
    private boolean isFromPush;

    /**
     * Set just before the draw POST and cleared first thing in its callback, so initData cannot
     * start a second draw while one is pending.
     */
    private boolean isAccessingData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setView(R.layout.layer_do_zero_lottery_activity_v3, false);
        // initExtra must run before initData, because initData checks the model and address it
        // loads.
        initExtra();
        // initView must come before any response arrives, since refreshLotteryModel's callback
        // writes into mLotteryGetMoreCodeView and mMainLayout.
        initView();
        initData();
    }

    private void initExtra() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent, which initData then catches.
        mLotteryModel = (LotteryModel) intent.getSerializableExtra("lotteryModel");
        mAddressInfo = (ReceiveAddressInfo) intent.getSerializableExtra("addressInfo");
        isFromPush = intent.getBooleanExtra("isFromPush", false);
    }

    private void initView() {
        mMainLayout = (LinearLayout) findViewById(R.id.llayout_main);
        mLotteryGetMoreCodeView = (LotteryGetMoreCodeView) findViewById(R.id.get_more_code_view);
        // A retry from the error view comes back through onAgainRefresh into initData.
        baseLayout.setOnLoadErrorListener(this);
    }

    private void initData() {

        // A retry while a draw is pending does nothing at all, not even a load state change.
        if (isAccessingData) return;

        // Load state 1 is set first and is overwritten by the early exits below.
        baseLayout.setLoadStats(1);

        // Without both extras no request is made and the screen stays in load state 13.
        if (mLotteryModel == null || mAddressInfo == null) {
            baseLayout.setLoadStats(13);
            return;
        }

        // With no network the busy flag stays false, so a later retry can still go through.
        if (!SuNetEvn.getInstance().isHasNet()) {
            baseLayout.setLoadStats(2);
            return;
        }

        isAccessingData = true;

        toDoLottery();
    }

    private void toDoLottery() {
        ParamBuilder param = new ParamBuilder();
        param.append("device_id", DeviceInfo.getDeviceId());
        param.append("linkman", mAddressInfo.receiverName);
        param.append("tel", mAddressInfo.mobile);
        param.append("postcode", mAddressInfo.postCode);
        // The four address parts are joined with no separator: "A", "B", "C" and "D" give "ABCD".
        param.append("address", mAddressInfo.provinceName + mAddressInfo.cityName + mAddressInfo.countyName + mAddressInfo.address);

        HttpRequester requester = new HttpRequester();
        // The cookie stored for ParamBuilder.DOMAIN rides on the requester handed to NetworkWorker
        // in the Object array.
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

        // The deal id is appended straight to the draw path, and the parameter list goes through
        // Tao800API.parseGetUrl even though the request is a POST.
        NetworkWorker.getInstance().post(
                Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().DRAW_LOTTERY_V3+mLotteryModel.deal_id),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int status, String result) {
                        LogUtil.d(DoZeroLotteryActivityV3.class.getSimpleName() + " result = " + result + "  status = " + status);

                        // Cleared before any branch, so a login redirect, a failure or a success
                        // all leave retry possible.
                        isAccessingData = false;

                        // When isNeedLogin returns true the response is not examined further.
                        if (isNeedLogin(status, result))
                            return;

                        // Only a 200 status with a non-empty body is parsed; anything else shows
                        // load state 13.
                        if (status == 200 && !TextUtils.isEmpty(result))
                            parseSignResultV2(result);
                        else
                            baseLayout.setLoadStats(13);
                    }
                }, new Object[]{requester});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers the case where the more-code view was never found.
        if (mLotteryGetMoreCodeView != null)
            mLotteryGetMoreCodeView.unregisterShareReceiver();
    }

    /**
     * feature: 解析签收结果
     */
    private void parseSignResultV2(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // optInt gives 0 for a missing code, which lands in the final else and shows load
            // state 13.
            final int code = obj.optInt("code");
            // The value is discarded, but getString throws when "msg" is missing, so such a reply
            // goes to the catch even when code is 1.
            obj.getString("msg");

            if (code == 1) {

                // Code 1 reloads the detail and may also clear the stored lottery alarm.
                refreshLotteryModel();

                // The stored notice and alarm are cleared only when they belong to this same
                // deal_id.
                if (LotteryAlarmUtils.isSameLotteryId(mLotteryModel.deal_id)) {
                    LotteryAlarmUtils.cleanNoticeDataInPreference();
                    LotteryAlarmUtils.unSignAlarm();
                }

            } else if (code == -1) {
                // Code -1 also reloads the detail but leaves any stored alarm untouched.
                refreshLotteryModel();
            } else {
                baseLayout.setLoadStats(13);
            }
        } catch (Exception e) {
            baseLayout.setLoadStats(13);
            LogUtil.w(e);
        }
    }

    /**
     * The detail request carries only the cookie; its parameter list is empty and no deal id is
     * sent.
     */
    private void refreshLotteryModel() {
        ParamBuilder param = new ParamBuilder();
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

        NetworkWorker.getInstance().get(
                Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().GET_LOTTERY_DETAIL_INFO_V3),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int status, String result) {

                        LogUtil.d(DoZeroLotteryActivityV3.class.getSimpleName() + " result = " + result);

                        if (status == 200 && !TextUtils.isEmpty(result)) {

                            try {
                                // A malformed body throws here and ends in load state 13 through
                                // the catch.
                                mLotteryModel = new LotteryModel(new JSONObject(result));

                                if (mLotteryModel != null) {
                                    // mMainLayout is made visible only on this success path, after
                                    // the view has the new model and the load state is set to 0.
                                    mLotteryGetMoreCodeView.initData(mLotteryModel, 2);
                                    baseLayout.setLoadStats(0);
                                    mMainLayout.setVisibility(View.VISIBLE);
                                } else
                                    baseLayout.setLoadStats(13);
                            } catch (Exception e) {
                                LogUtil.w(e);
                                baseLayout.setLoadStats(13);
                            }
                        } else
                            baseLayout.setLoadStats(13);
                    }
                }, new Object[]{requester});
    }

    @Override
    protected void handleTitleBarEvent(int event) {

    }

    @Override
    public void onAgainRefresh() {
        // A retry runs the same guards as the first load, including the busy check.
        initData();
    }

    public static void invoke(Activity context, LotteryModel lotteryModel, ReceiveAddressInfo mAddressInfo, boolean isFromPush) {
        Intent intent = new Intent(context, DoZeroLotteryActivityV3.class);

        intent.putExtra("lotteryModel", lotteryModel);
        intent.putExtra("addressInfo", mAddressInfo);
        intent.putExtra("isFromPush", isFromPush);

        context.startActivity(intent);
    }

    /**
     * This overload sets no isFromPush extra, so finish will not open MainActivity.
     */
    public static void invoke(Activity context, LotteryModel lotteryModel, ReceiveAddressInfo mAddressInfo, int requestCode) {
        Intent intent = new Intent(context, DoZeroLotteryActivityV3.class);

        intent.putExtra("lotteryModel", lotteryModel);
        intent.putExtra("addressInfo", mAddressInfo);

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        // A screen opened from a push opens MainActivity before closing.
        if (isFromPush)
            MainActivity.invoke(this);
        super.finish();
    }
}
