package com.fenlezo.framework.pay2.wxpay;

import android.app.Activity;
import android.os.Handler;

import com.fenlezo.framework.pay2.Pay2;
import com.fenlezo.framework.pay3.wxapi.WeiXinPay3;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * WeChat Pay for a 2.0 order: Pay2 fetches the pay info, and WeiXinPay3 sends it to WeChat; a
 * refused request is reported to the handler (what = 2).
 */
public class WeiXinPay2 extends Pay2 {
	private final IWXAPI mApi;
	private final String mAppId;
	private Handler mHandler;

	public WeiXinPay2(Activity activity, IWXAPI api, String appId) {
		super(activity);
		mApi = api;
		mAppId = appId;
		mPayMethod = PAY_METHOD_WEIXIN;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void startPay(String orderInfo) {
		WeiXinPay3 pay = new WeiXinPay3(mActivity, mApi, mAppId);
		pay.setCallback(mHandler);
		pay.startPay(orderInfo);
	}
}
