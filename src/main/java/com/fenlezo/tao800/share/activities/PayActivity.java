/*
 * A screen that starts a payment through PayHelper from two intent extras, a pay type and a JSON
 * payload. For alipay and weixinpay it attaches a Handler, so result codes come back to
 * onPayStatus. onPayStatus broadcasts each code and closes the screen unless the code is 0.
 * unionpay and tenpay get no handler here, and an unknown type closes the screen at once.
 */
package com.fenlezo.tao800.share.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenlezo.tao800.share.activities.abstracts.BaseAnalsActivity2;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.Locale;

import unnamed.PayHelper;

public class PayActivity extends BaseAnalsActivity2 {

	/**
	 * The Handler is created with the activity on the main thread, so onPayStatus runs there;
	 * msg.what carries the status code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			onPayStatus(msg.what);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String type = getIntent().getStringExtra("payType");
		String json = getIntent().getStringExtra("json");
		if ("alipay".equals(type)) {
			PayHelper task = new PayHelper(PayActivity.this);
			task.setHandler(handler);
			task.pay(json, "alipay");
		} else if ("weixinpay".equals(type)) {
			PayHelper task = new PayHelper(PayActivity.this);
			task.setHandler(handler);
			task.pay(json, "weixinpay");
		} else if ("unionpay".equals(type)) {
			// This sets the process-wide default locale, not just this screen's, before the
			// unionpay call.
			Locale.setDefault(Locale.CHINA);
			PayHelper task = new PayHelper(PayActivity.this);
			task.pay(json, "unionpay");
		} else if ("tenpay".equals(type)) {
			PayHelper task = new PayHelper(PayActivity.this);
			task.pay(json, "tenpay");
		} else {
			finish();
			return;
		}

	}

	/**
	 * 支付返回信息
	 */
	private void onPayStatus(int res) {
		Intent intent = new Intent();
		intent.setAction("app_pay_status_flag");
		intent.putExtra("pay_status", res);
		// The broadcast goes out through the application instance under the action
		// "app_pay_status_flag", with the code in "pay_status".
		Tao800Application.getInstance().sendBroadcast(intent);
		// A code of 0 keeps the screen open after the broadcast, while any other code, such as -1,
		// broadcasts and then finishes.
		if (res != 0) {
			finish();
			return;
		}
	}

	/**
	 * The extra names used here must match the ones onCreate reads.
	 */
	public static void start(Context context, String payType, String json) {
		Intent it = new Intent(context, PayActivity.class);
		it.putExtra("payType", payType);
		it.putExtra("json", json);
		context.startActivity(it);
	}
}
