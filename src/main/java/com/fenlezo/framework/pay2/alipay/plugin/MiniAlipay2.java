package com.fenlezo.framework.pay2.alipay.plugin;

import android.app.Activity;
import android.os.Handler;

import com.fenlezo.framework.pay2.Pay2;
import com.fenlezo.framework.pay3.alipay.MiniAliPay3;

/**
 * Alipay for a 2.0 order: Pay2 fetches the pay info from mPayUrl, and MiniAliPay3 hands it to the
 * Alipay SDK and reports to the callback (what = 1 paid, 2 failed, 3 cancelled).
 */
public class MiniAlipay2 extends Pay2 {
	private Handler mCallback;

	public MiniAlipay2(Activity activity) {
		super(activity);
		mPayMethod = PAY_METHOD_ALI;
	}

	public void setCallback(Handler callback) {
		mCallback = callback;
	}

	@Override
	public void startPay(String orderInfo) {
		MiniAliPay3 pay = new MiniAliPay3(mActivity);
		pay.setCallback(mCallback);
		pay.startPay(orderInfo);
	}
}
