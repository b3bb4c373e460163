/*
 * Creates an order on the server for the current user and turns the reply into an Order2.
 * createOrder packs its arguments, plus the device id and MAC from DeviceInfo, into a parameter
 * map, logs the target URL through outputUrl, posts the map synchronously through NetworkWorker
 * and hands the JSON reply to parseOrder, which fills orderNo, subject and totalFee. A failed post
 * or parse is only printed, so the caller still gets an Order2 back, with those three fields left
 * unset.
 */
package com.fenlezo.zhe800.framework.pay2;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ChannelManager;
import unnamed.DeviceInfo;
import unnamed.JsonObject2;
import unnamed.StringUtil;

@SuppressWarnings("serial")
public class Order2 implements Serializable {
	
	/**
	 * Copied from the createOrder argument, not read from the reply.
	 */
	public int count;
	public int clientPayType;
	public  String orderNo;
	public  String subject;
	public  String userId; //	当前登录的用户ID 
	public  String phone;
	public  String accessToken; //	当前登录用户的token
	public  int totalFee ; //	支付总额

	public static Order2 createOrder(String url,String userId, String accessToken,
			String productId, int count, int totalPrice,String addressId,
			String couponCode,String buyerCommnet,String clientInfo,String productPackageId, 
			String selType,String suppType,int payMethod,int clientPayType,
			String defaultCardId,String orderRecommendReason,String shopInfo,
			String dealSrcId, String mSkuNum,String category,String exchange_score,String exchange_cash) {
		HttpRequester request = new HttpRequester();
		Map<String, Object> params = new HashMap<String, Object>();
		// Arguments wrapped in defaultString go out as empty strings when null; numeric ones are
		// first turned into decimal text, e.g. count 2 becomes "2".
		params.put("user_id", defaultString(userId));
		params.put("access_token", defaultString(accessToken));
		params.put("product_id", defaultString(productId));
		params.put("count", defaultString(String.valueOf(count)));
		params.put("total_price", defaultString(String.valueOf(totalPrice)));
		params.put("mobile", defaultString(addressId));
		params.put("coupon_code", defaultString(couponCode));
		params.put("additional_info", defaultString(buyerCommnet));
		params.put("client_info", defaultString(clientInfo));
		params.put("product_package_id", productPackageId);
		params.put("selected_type", defaultString(selType));
		params.put("support_type", defaultString(suppType));
		params.put("device_id", defaultString(DeviceInfo.getDeviceId()));
		params.put("pay_method", defaultString(String.valueOf(payMethod)));
		params.put("client_pay_type", defaultString(String.valueOf(clientPayType)));
		params.put("mac", defaultString(DeviceInfo.getMac()));
		params.put("orderNo", defaultString(defaultCardId));
		params.put("zero_price_remark",defaultString( orderRecommendReason));
		params.put("shopId", defaultString(shopInfo));
		params.put("dealSrcId", defaultString(dealSrcId));
		params.put("skuNum", defaultString(mSkuNum));
		params.put("seller_id", defaultString(category));
		params.put("exchange_score", defaultString(exchange_score));
		params.put("exchange_cash", defaultString(exchange_cash));
		request.setParams(params);
		request.mNeedRetry = false;
		// An empty or missing url falls back to ChannelManager.creditOrderUrl; this runs before
		// outputUrl, so the logged URL is the one actually posted.
		if (StringUtil.isNullString(url)) {
			url = ChannelManager.creditOrderUrl;
		}

		outputUrl(url, params);
		String json = null;
		try {
			json = NetworkWorker.getInstance().postSync(url, request);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The caller-side values are copied before parsing, so they are present even when
		// parseOrder throws.
		Order2 order = new Order2();
		order.count = count;
		order.userId = userId;
		order.accessToken = accessToken;
		
		try {
			parseOrder(json, order);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return order;
	}
	
	/**
	 * Only logs: it appends each parameter as &key=value to a local copy of url, so the caller's
	 * url is untouched; e.g. a map holding count=2 adds "&count=2". Key order follows HashMap
	 * iteration and is not fixed.
	 */
	public static void outputUrl(String url,Map<String, Object> params){
		for(String  key:params.keySet())
		{
			// the access token is masked so it does not end up in the log
			Object value = "access_token".equals(key) ? "***" : params.get(key);
			url+="&"+key+"="+value;
		}
		LogUtil.d("create order url = " + url);
		
	}

	public static void parseOrder(String json, Order2 order) throws Exception  {
		JsonObject2 jsonObject = new JsonObject2(json);
		// Success needs successful equal to "1" and an order_info object; any other reply,
		// including a success flag without order_info, throws OrderException2 with error_code (0
		// when absent) as its status and error_msg as its message.
		boolean successful = "1".equals(jsonObject.optString("successful", ""));
		if (successful && jsonObject.has("order_info")) {
			JsonObject2 orderInfo = jsonObject.getJSONObject("order_info");
			order.orderNo = orderInfo.optString("order_no");
			order.subject = orderInfo.optString("subject");
			order.totalFee = orderInfo.optInt("total_fee");
		}
		else{
			int errorCode = jsonObject.optInt("error_code", 0); 
			String errorMsg = jsonObject.optString("error_msg");
			throw new OrderException2(errorCode,errorMsg); 
		}
	}

	public static String defaultString(String str) {
		return str == null ? "" : str;
	}

}
