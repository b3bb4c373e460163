/*
 * Sends a WeChat payment request built from a server JSON reply, or reports failure to the
 * inherited mCallback with what code 2. startPay creates the failure message first and hands it to
 * parserPayInfo. That method either returns a filled PayReq or writes the server's error text into
 * the message and returns null. The IWXAPI and app id given to the constructor are reused for
 * every request, while isInstalled is a separate static check.
 */
package com.fenlezo.framework.pay3.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.pay3.Pay3;

import java.util.List;

import org.json.JSONObject;

public class WeiXinPay3 extends Pay3 {
	public static final String PAY_RESULT_BROADCAST = "com.tencent.mm.payResult.action";
	public static final String KEY_PAY_RESULT = "WXPayResult";
	private IWXAPI mApi;
	private String mAppId;

	public WeiXinPay3(Activity context, IWXAPI wApi, String appId) {
		super(context);
		mApi = wApi;
		mAppId = appId;
	}

	/**
	 * Scans every installed package for the name com.tencent.mm, ignoring case, and stops at the
	 * first match; it returns false when none matches, including on an empty list.
	 */
	public static boolean isInstalled(Context ctx) {
		boolean isInstalled = false;
		PackageManager pm = ctx.getPackageManager();
		List<PackageInfo> pkgList = pm.getInstalledPackages(0);
		for (int i = 0; i < pkgList.size(); i++) {
			PackageInfo pI = pkgList.get(i);
			if (pI.packageName.equalsIgnoreCase("com.tencent.mm")) {
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}

	@Override
	public void startPay(String payInfo) {
		Message m = new Message();
		m.what = 2;
		try {
			PayReq request = parserPayInfo(payInfo, m);
			if (request != null)
				mApi.sendReq(request);
			else {
				mCallback.sendMessage(m);
			}
		} catch (Exception e) {
			LogUtil.d("{WeiXin Pay}--> e.message = " + e.getMessage());
			m.obj = e.getMessage();
			mCallback.sendMessage(m);
		}
	}

	private PayReq parserPayInfo(String payInfo, Message m) throws Exception {
		LogUtil.d("{WeiXin Pay}--> payInfo = " + payInfo);
		PayReq request = null;
		JSONObject jObj = new JSONObject(payInfo);
		// "successful" is compared as a string, so both 1 and "1" in the JSON pass. getJSONObject,
		// unlike the opt calls, throws when payment_info is absent, and startPay then sends that
		// exception's text.
		if ("1".equalsIgnoreCase(jObj.optString("successful"))) {
			JSONObject payObj = jObj.getJSONObject("payment_info");
			request = new PayReq();
			request.appId = mAppId;
			request.partnerId = payObj.optString("partnerid");
			request.prepayId = payObj.optString("prepayid");
			request.nonceStr = payObj.optString("noncestr");
			request.timeStamp = payObj.optString("timestamp");
			request.packageValue = payObj.optString("package");
			request.sign = payObj.optString("sign");
			request.extData = "tuan800";
		} else {
			m.obj = jObj.optString("error_msg");
		}
		return request;
	}
}
