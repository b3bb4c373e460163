/*
 * Creates an order on the server and holds the result. createOrder builds a parameter map from its
 * arguments and from device data, attaches the cookie stored for ParamBuilder.DOMAIN, and posts
 * synchronously to the given URL, or to AppConfig.PAY_CREATE_URL when StringUtil.isNull(url) is
 * true. It then copies count, userId and accessToken into a new Order2, and parseOrder fills
 * orderNo, subject and totalFee from the reply. Network failures and rejected replies both reach
 * the caller as OrderException2. Pay2.pay later reads the returned object.
 */
package com.fenlezo.framework.pay2;

import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.config.ParamBuilder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单描述
 */
public class Order2 implements Serializable {
    public String orderNo; // 订单号
    public String subject; // 订单标题
    /**
     * Read with optInt from order_info.total_fee, so it is 0 when that key is missing or not
     * numeric.
     */
    public int totalFee; // 总支付金额
    public String userId;
    public String phone;
    public String accessToken;
    public int count;
    /**
     * createOrder never sets this field. Pay2.pay sends it as client_pay_type, so it goes out as 0
     * unless the caller assigns it.
     */
    public int clientPayType;
    
	/**
	 * 创建订单对象
	 */
	public static Order2 createOrder(String url, String userId, String accessToken, String productId, int count,
			int totalPrice, String mobile, String couponCode, String additionalInfo, String clientInfo,
			String productPackageId, String selectedType, String supportType, int payMethod,int clientPayType, String orderNo,String zeroRemark , String shopId , String dealSrcId , String skuNum, String seller_id, String exchange_score, String exchange_cash)
			throws OrderException2 {
		HttpRequester requester = new HttpRequester();
		requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", defaultString(userId));
		params.put("access_token", defaultString(accessToken));
		params.put("product_id", defaultString(productId));
		params.put("count", defaultString(String.valueOf(count)));
		params.put("total_price", defaultString(String.valueOf(totalPrice)));
		params.put("mobile", defaultString(mobile));
		params.put("coupon_code", defaultString(couponCode));
		params.put("additional_info", defaultString(additionalInfo));
		params.put("client_info", defaultString(clientInfo));
		// This is the only entry not passed through defaultString, so a null productPackageId
		// stays null in the map.
		params.put("product_package_id", productPackageId);
		params.put("selected_type", defaultString(selectedType));
		params.put("support_type", defaultString(supportType));
		params.put("device_id", defaultString(DeviceInfo.getDeviceId()));
		params.put("pay_method", defaultString(String.valueOf(payMethod)));
		params.put("client_pay_type", defaultString(String.valueOf(clientPayType)));
		
		params.put("mac", defaultString(DeviceInfo.getMacAddress()));
		params.put("orderNo", defaultString(orderNo));
		params.put("zero_price_remark", defaultString(zeroRemark));
		params.put("shopId", defaultString(shopId));
		params.put("dealSrcId", defaultString(dealSrcId));
		params.put("skuNum", defaultString(skuNum));
		params.put("seller_id", defaultString(seller_id));
		params.put("exchange_score", defaultString(exchange_score));
		params.put("exchange_cash", defaultString(exchange_cash));
		
		requester.setParams(params);
		url = StringUtil.isNull(url) ? AppConfig.PAY_CREATE_URL : url;
		outputUrl(url, params);
		String orderInfo;
		try {
			// Any exception from the post is rethrown as OrderException2 with status 0 and the
			// original message.
			orderInfo = NetworkWorker.getInstance().postSync(url, requester);
		} catch (Exception e) {
			throw new OrderException2(0, e.getMessage());
		}
		Order2 order = new Order2();
		order.count = count;
		order.userId = userId;
		order.accessToken = accessToken;
		// A reply that is not JSON throws OrderException2 with code 0.
		// A well-formed failure reply throws OrderException2 too.
		try {
			parseOrder(orderInfo, order);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OrderException2(0, e.getMessage());
		}
		return order;
	}

	private static void parseOrder(String orderInfo, Order2 order) throws JSONException, OrderException2 {
		JSONObject jo = new JSONObject(orderInfo);
		String successfulCode = "1";
		// Success needs "successful" to read as "1" and an "order_info" key to be present. For
		// example, a reply of {"successful":"1"} with no order_info still throws.
		boolean successful = successfulCode.equals(jo.optString("successful", ""));
		if (!successful || !jo.has("order_info")) {
			// When these keys are absent, the status defaults to 0 and the message to an empty
			// string.
			final int status = jo.optInt("error_code", 0);
			final String message = jo.optString("error_msg");
			throw new OrderException2(status, message);
		}
		JSONObject order_info = jo.getJSONObject("order_info");
		order.orderNo = order_info.optString("order_no");
		order.subject = order_info.optString("subject");
		order.totalFee = order_info.optInt("total_fee");
	}

	private static String defaultString(String str) {
		return null == str ? "" : str;
	}
	
	private static void outputUrl(String url, Map<String, Object> params) {
		// Builds the URL followed by &key=value pairs for the debug log only. The pairs follow
		// HashMap iteration order, which is not fixed.
		String sbParams = url;
		for (String key : params.keySet()) {
			// keep the access token out of the log
			Object value = "access_token".equals(key) ? "***" : params.get(key);
			sbParams += "&" + key + "=" + value;
		}
		LogUtil.d("create order url = " + sbParams);
	}
}
