/*
 * Shows every lottery code the signed-in user holds for the one lottery whose id arrives in the
 * "lottery_id" intent extra. invoke starts the screen; onCreate reads the id, binds the grid
 * adapter to the shared codes list, registers for retry and calls loadCodes once. loadCodes
 * fetches the user's detail for that lottery, refills the codes list in place, updates the count
 * text and notifies the adapter. onAgainRefresh reruns the same load after an error.
 */
package com.fenlezo.tao800.share.operations.lottery.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.LotteryMyCodeAdapter;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtil;
import unnamed.NetworkUtils;
import unnamed.RequestParams2;

/**
 * 我的抽奖码: every code the signed-in user holds for one lottery, four to a row.
 */
public class UserLotteryCodesActivity extends BaseContainerActivity3 implements BaseLayout.OnAgainRefreshListener {

    public String lotteryId;
    /**
     * Final, so it stays the very list handed to the adapter in onCreate; loadCodes clears and
     * refills it, then calls notifyDataSetChanged.
     */
    public final ArrayList<String> codes = new ArrayList<>();
    public LotteryMyCodeAdapter adapter;
    public TextView countView;

    public static void invoke(Context context, String lotteryId) {
        Intent intent = new Intent(context, UserLotteryCodesActivity.class);
        // The key must match the one onCreate reads back; with another key lotteryId is null.
        intent.putExtra("lottery_id", lotteryId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setView(R.layout.layer_user_lottery_codes);
        setTitleBar(R.drawable.titile_bar_back_icon, "我的抽奖码", -1);
        // Null when started without the extra; loadCodes then stops at its empty-id check without
        // any request.
        lotteryId = getIntent().getStringExtra("lottery_id");
        countView = (TextView) findViewById(R.id.tv_lottery_codes_count);
        GridView grid = (GridView) findViewById(R.id.lottery_codes_grid);
        adapter = new LotteryMyCodeAdapter(this, codes);
        grid.setAdapter(adapter);
        // Lets a retry from the base layout reach onAgainRefresh, which repeats loadCodes.
        baseLayout.setOnLoadErrorListener(this);
        loadCodes();
    }

    @Override
    public void onAgainRefresh() {
        loadCodes();
    }

    /**
     * Reads user_infos.lottery_no of the lottery's order answer; the codes replace the shown ones.
     */
    public final void loadCodes() {
        // With no id, the screen goes straight to state 9, the same state shown for a lottery with
        // no codes.
        if (CommonUtils.isEmpty(lotteryId)) {
            baseLayout.setLoadStats(9);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            baseLayout.setLoadStats(2);
            return;
        }
        baseLayout.setLoadStats(1);
        RequestParams2 rp = new RequestParams2();
        // The lottery id is appended straight onto the endpoint path, and the result is passed
        // with the common request params to ApiUrls.appendParams.
        String url = ApiUrls.appendParams(rp.getParams(), NetworkUtils.getNetwork().GET_MY_LOTTERY_DETAIL_V3 + lotteryId);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                // A non-200 status or an empty body ends in state 13, the same state as a parse
                // failure below.
                if (status != 200 || TextUtils.isEmpty(result)) {
                    baseLayout.setLoadStats(13);
                    return;
                }
                try {
                    JsonObjectWrapper json = new JsonObjectWrapper(result);
                    JsonObjectWrapper userInfo = json.optJSONObject("user_infos");
                    // Runs only after the body has parsed as JSON, so a body that fails to parse
                    // leaves the earlier codes in the list.
                    codes.clear();
                    // When user_infos or lottery_no is missing, the list stays empty, the count
                    // reads 0 and the state becomes 9.
                    if (userInfo != null && userInfo.has("lottery_no")) {
                        JsonArrayWrapper nos = userInfo.optJSONArray("lottery_no");
                        for (int i = 0; i < nos.length(); i++) {
                            codes.add(nos.getString(i));
                        }
                    }
                    // For example, three codes give "共3个抽奖码".
                    countView.setText("共" + codes.size() + "个抽奖码");
                    adapter.notifyDataSetChanged();
                    baseLayout.setLoadStats(codes.isEmpty() ? 9 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseLayout.setLoadStats(13);
                }
            }
        }, new HttpRequester());
    }
}
