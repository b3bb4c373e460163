/*
 * Builds a request from the order's user id, access token, order number and pay channel and posts
 * it to the pay URL through NetworkWorker. A 200 answer passes its raw body to the subclass's
 * startPay. Any other status is reported to mCallback, but only when one is set. Channels that
 * report through mCallback need setCallback to be called before pay.
 */
package com.fenlezo.framework.pay3;

import android.app.Activity;
import android.os.Handler;

import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.pay3.Order3;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付 3.0: asks the server for an order's pay info (AppConfig.PAY_URL), then hands it to the
 * channel's startPay. Channels report to mCallback (what = 2 on failure, message in obj).
 */
public abstract class Pay3 {
	protected Activity mActivity;
	protected Handler mCallback;

	public Pay3(Activity activity) {
		mActivity = activity;
	}

	public void setCallback(Handler callback) {
		mCallback = callback;
	}

	public void pay(Order3 order) {
		HttpRequester requester = new HttpRequester();
		Map<String, Object> params = new HashMap<String, Object>();
		// A null order field is sent as an empty string, so all four keys are always posted.
		params.put("user_id", order.userId == null ? "" : order.userId);
		params.put("access_token", order.accessToken == null ? "" : order.accessToken);
		params.put("order_no", order.orderNo == null ? "" : order.orderNo);
		params.put("pay_channel", order.payChannel == null ? "" : order.payChannel);
		requester.setParams(params);
		NetworkWorker.getInstance().post(AppConfig.PAY_URL, new NetworkWorker.ICallback() {

			@Override
			public void onResponse(int statusCode, String result) {
				LogUtil.d("pay3 order info = " + result);
				if (200 == statusCode) {
					// Any 200 body goes here, even one that reports an error; the channel parses
					// it itself, as MiniAliPay3 does with its successful flag.
					startPay(result);
				} else if (mCallback != null) {
					// For example, status 500 sends what 2 with the text ending in "(500)".
					mCallback.obtainMessage(2, "获取支付信息失败(" + statusCode + ")").sendToTarget();
				}
			}
		}, new Object[] { requester });
	}

	public abstract void startPay(String payInfo);
}
