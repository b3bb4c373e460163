/*
 * Base class for a payment flow. pay posts the order number, user credentials and the subclass's
 * mPayMethod to mPayUrl asynchronously, or to AppConfig.PAY_URL when mPayUrl is unset, and shows a
 * progress dialog meanwhile. On an HTTP 200 reply it passes the body to the subclass's startPay.
 * mPaying rejects a second pay until the response callback runs, and that callback clears it
 * whatever the status. mPayMethod starts at 0, so subclasses set it before pay.
 */
package com.fenlezo.framework.pay2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付 2.0
 */
public abstract class Pay2 {
	/**
	 * Set on entry to pay and cleared only inside the response callback.
	 */
	private boolean mPaying = false;
	protected Activity mActivity;
	private ProgressDialog mProgressDialog;
	protected String mPayUrl;
	public static final int PAY_RESULT_START = 0;
	public static final int PAY_RESULT_SUC = 1;
	public static final int PAY_RESULT_FAILURE = 2;
	public static final int PAY_RESULT_CANCEL = 3;

	public static final int PAY_METHOD_ALI = 1;
	public static final int PAY_METHOD_UNION1 = 2;
	public static final int PAY_METHOD_UNION2 = 3;
	public static final int PAY_METHOD_TEN = 7;
	public static final int PAY_METHOD_WEIXIN = 10;
	protected int mPayMethod;

	public Pay2(Activity activity) {
		mActivity = activity;
	}
	public void setPayUrl(String mPayUrl) {
		this.mPayUrl = mPayUrl;
	}

	/**
	 * 启动支付
	 * 
	 * @param order
	 */
	public void pay(Order2 order) {
		if (!mPaying) {

			mPaying = true;
			HttpRequester requester = new HttpRequester();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", defaultString(order.userId));
			params.put("access_token", defaultString(order.accessToken));
			params.put("order_no", defaultString(order.orderNo));
			params.put("pay_method", defaultString(String.valueOf(mPayMethod)));
			params.put("client_pay_type", defaultString(String.valueOf(order.clientPayType)));
			// Only PAY_METHOD_WEIXIN adds additional_info, filled with the IP address that
			// SuNetEvn reports.
			if (mPayMethod == PAY_METHOD_WEIXIN) {
				params.put("additional_info", SuNetEvn.getIpAddress());
			}
			// The chosen default is stored back into mPayUrl, so later calls reuse it.
			mPayUrl = StringUtil.isNull(mPayUrl) ? AppConfig.PAY_URL : mPayUrl;
			outputUrl(mPayUrl, params);
			requester.setParams(params);
			showProgressDialog();
			NetworkWorker.getInstance().post(mPayUrl, new NetworkWorker.ICallback() {

				@Override
				public void onResponse(int statusCode, String result) {
					LogUtil.d("pay order info = " + result);
					mPaying = false;
					closeProgressDialog();
					// A non-200 reply still closes the dialog and resets mPaying, but startPay is
					// not called.
					if (200 == statusCode) {
						startPay(result);
					}
				}
			}, new Object[] { requester });
		}
	}

	/**
	 * 启动支付
	 * 
	 * @param orderInfo
	 */
	public abstract void startPay(String orderInfo);

	public void showProgressDialog() {
		try {
			// Each call creates a new dialog and replaces any earlier reference.
			mProgressDialog = new ProgressDialog(mActivity);
			mProgressDialog.setMessage("正在获取支付所需信息...");
			mProgressDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void closeProgressDialog() {
		try {
			// Nothing is dismissed once the activity is finishing, and the reference is then kept.
			if (mProgressDialog != null && !mActivity.isFinishing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String defaultString(String str) {
		return null == str ? "" : str;
	}
	private static void outputUrl(String url, Map<String, Object> params) {
		String sbParams = url;
		for (String key : params.keySet()) {
			// keep the access token out of the log
			Object value = "access_token".equals(key) ? "***" : params.get(key);
			sbParams += "&" + key + "=" + value;
		}
		LogUtil.d("pay url = " + sbParams);
	}
}
