/*
 * Picks a payment implementation from the channel name and starts payment with the caller's
 * handler as its callback. doPay takes the channel from the order's payChannel, startPay takes it
 * as an argument together with a prepay string. "weixinpay" and "unionpay" map to their own
 * classes, and any other value, including null, falls back to MiniAliPay3. Exceptions are logged
 * and the payment object, possibly null, is returned.
 */
package com.fenlezo.tao800.task;

import android.app.Activity;
import android.os.Handler;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.pay3.Order3;
import com.fenlezo.framework.pay3.Pay3;
import com.fenlezo.framework.pay3.alipay.MiniAliPay3;
import com.fenlezo.framework.pay3.unipay.UniPay3;
import com.fenlezo.framework.pay3.wxapi.WeiXinPay3;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.thirdparty.weixin.WXAgent;

public class PayTask {
	private Handler mHandler;
	private Activity mActivity;

	public PayTask(Activity activity) {
		mActivity = activity;
	}

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	public Pay3 doPay(Order3 order) {
		if (order == null) {
			return null;
		}
		String payMethod = order.payChannel;

		Pay3 pay = null;
		try {
			pay = getPay(payMethod);
			// If setCallback or pay throws, the payment object already created is still returned.
			pay.setCallback(mHandler);
			pay.pay(order);
		} catch (Exception e) {
			LogUtil.w(e);
		}
		return pay;
	}

	public Pay3 startPay(String prepayInfo, String paymethod) {
		// A prepay string rejected by StringUtil.isNull returns null without creating a payment
		// object.
		if (StringUtil.isNull(prepayInfo)) {
			return null;
		}
		String payMethod = paymethod;
		Pay3 pay = null;
		try {

			pay = getPay(payMethod);
			pay.setCallback(mHandler);
			pay.startPay(prepayInfo);
		} catch (Exception e) {
			LogUtil.w(e);
		}
		return pay;
	}

	private Pay3 getPay(String payMethod) {
		Pay3 pay3 = null;
		if ("weixinpay".equals(payMethod)) {
			pay3 = new WeiXinPay3(mActivity, WXAgent.createWXAPI(),
					"YOUR_WECHAT_APP_ID");
		} else {
			if ("unionpay".equals(payMethod)) {
				pay3 = new UniPay3(mActivity);
			} else {
				pay3 = new MiniAliPay3(mActivity);
			}
		}
		return pay3;
	}

	/**
	 * Maps "weixinpay" to one request code and every other channel to the other.
	 */
	private int getRequestCode(String payMethod) {
		int requestCode;
		if ("weixinpay".equals(payMethod))
			requestCode = 137;
		else
			requestCode = 136;
		return requestCode;
	}
}
