/*
 * Starts a UnionPay payment from a server JSON reply. startPay parses the reply into a PayHolder,
 * then either launches the SDK pay screen with the order number or reports failure. Failure goes
 * through the inherited mCallback as a message with what code 2. Any parsing or launch exception
 * is logged and reported the same way, with the exception text as the message.
 */
package com.fenlezo.framework.pay3.unipay;

import android.app.Activity;
import android.os.Message;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.pay3.Pay3;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;

public class UniPay3 extends Pay3 {

	public UniPay3(Activity activity) {
		super(activity);
	}

	@Override
	public void startPay(String payInfo) {
		try {
			PayHolder holder = parserPayInfo(payInfo);
			if (holder.isSuc) {
				UPPayAssistEx.startPayByJAR(mActivity, PayActivity.class, null, null, holder.orderInfo, holder.mode);
			} else {
				payFail(holder.failMsg);
			}
		} catch (Exception e) {
			LogUtil.e(e);
			payFail(e.getMessage());
		}
	}

	private void payFail(String msg) {
		Message m = mCallback.obtainMessage();
		m.what = 2;
		m.obj = msg;
		mCallback.sendMessage(m);
	}

	/**
	 * For {"successful":1,"payment_info":{"tn":"X"}} this yields orderInfo "X" and mode "00". Any
	 * other successful value, or none, gives isSuc false with error_msg as failMsg. A missing
	 * payment_info makes the chained optString call throw, and startPay reports that exception.
	 */
	private PayHolder parserPayInfo(String payInfo) throws Exception {
		PayHolder holder = new PayHolder();
		JSONObject jobj = new JSONObject(payInfo);
		holder.isSuc = jobj.optInt("successful") == 1;
		if (holder.isSuc) {
			holder.orderInfo = jobj.optJSONObject("payment_info").optString("tn");
			holder.mode = "00";
		} else {
			holder.failMsg = jobj.optString("error_msg");
		}
		return holder;
	}

	/**
	 * 测试用:直接把payInfo作为订单信息,使用测试模式"01"
	 */
	private PayHolder testParserPayInfo(String payInfo) {
		PayHolder holder = new PayHolder();
		holder.orderInfo = payInfo;
		holder.isSuc = true;
		holder.spId = "";
		holder.sysProvider = "";
		holder.mode = "01";

		return holder;
	}

	private class PayHolder {
		public String failMsg;
		public boolean isSuc;
		public String orderInfo;
		public String sysProvider;
		public String spId;
		public String mode;
	}

}
