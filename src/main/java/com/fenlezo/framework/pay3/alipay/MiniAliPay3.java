package com.fenlezo.framework.pay3.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.fenlezo.framework.pay3.Pay3;

import org.json.JSONObject;

/**
 * Alipay: hands the order string of the server's pay info to the Alipay SDK off the main thread
 * and reports its resultStatus to mCallback: what = 1 paid (9000), 3 cancelled (6001), 2 failed,
 * the message in obj.
 */
public class MiniAliPay3 extends Pay3 {

	public MiniAliPay3(Activity activity) {
		super(activity);
	}

	@Override
	public void startPay(final String payInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message m = mCallback.obtainMessage(2);
				try {
					JSONObject jobj = new JSONObject(payInfo);
					if (jobj.optInt("successful") != 1) {
						m.obj = jobj.optString("error_msg");
					} else {
						String result = new PayTask(mActivity).pay(jobj.getJSONObject("payment_info").optString("order_info"), true);
						String status = part(result, "resultStatus");
						m.what = "9000".equals(status) ? 1 : "6001".equals(status) ? 3 : 2;
						m.obj = part(result, "memo");
					}
				} catch (Exception e) {
					m.obj = e.getMessage();
				}
				mCallback.sendMessage(m);
			}
		}).start();
	}

	/** One "key={value}" part of the SDK's result string. */
	private static String part(String result, String key) {
		int start = result.indexOf(key + "={");
		return start < 0 ? "" : result.substring(start + key.length() + 2, result.indexOf('}', start));
	}
}
