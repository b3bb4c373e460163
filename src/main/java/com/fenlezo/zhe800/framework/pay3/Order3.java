/*
 * Creates an order from a caller-built parameter map and returns an Order3 holding the new order
 * number. createOrder rejects an empty map, logs the URL through outputUrl, posts the map
 * synchronously to ChannelManager.creditOrderUrl and copies user, token, channel, count and score
 * back out of the map. It then lets parserOrder read the order number from the reply; a failed
 * post is only printed.
 */
package com.fenlezo.zhe800.framework.pay3;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.io.Serializable;
import java.util.Map;

import unnamed.ChannelManager;
import unnamed.JsonObject2;
import unnamed.StringUtil;

@SuppressWarnings("serial")
public class Order3 implements Serializable {

    public int count;
    public String orderNo;
    public String payChannel;
    public String userId;
    public String accessToken;
    public int score;

    /**
     * Local status codes for OrderException3: 1 for an empty parameter map, 2 for any failure in
     * parserOrder.
     */
    public final static int PAY_PARAMS_ERROR_CODE = 1;
    public final static int PAY_INFO_PARSER_ERROR_CODE = 2;

    /**
     * Parameter names for the createOrder map; createOrder itself reads back only user_id,
     * access_token, pay_channel, count and score.
     */
    public static final String USER_ID_KEY = "user_id";
    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String PRODUCT_ID_KEY = "product_id";
    public static final String SKU_NUM_KEY = "sku_num";
    public static final String COUNT_KEY = "count";
    public static final String AMOUNT_KEY = "amount";
    public static final String ADDRESS_ID_KEY = "address_id";
    public static final String BUYER_COMMENT_KEY = "buyer_comment";
    public static final String PAY_PLATFORM_KEY = "pay_platform";
    public static final String PAY_CHANNEL_KEY = "pay_channel";
    public static final String SELLER_ID_KEY = "seller_id";
    public static final String TRADE_CODE_KEY = "trade_code";
    public static final String CLIENT_INFO = "client_info";
    public static final String PRODUCT_NAME_KEY = "product_name";
    public static final String ORG_PRICE_KEY = "org_price";
    public static final String CUR_PRICE_KEY = "cur_price";
    public static final String POSTAGE_KEY = "postage";
    public static final String RECEIVER_ADDRESS_KEY = "receiver_address";
    public static final String RECEIVER_MOBILE_KEY = "receiver_mobile";
    public static final String RECEIVER_NAME_KEY = "receiver_name";
    public static final String RECEIVER_TELE_KEY = "receiver_tele";
    public static final String SCORE_KEY = "score";


    public static Order3 createOrder(Map<String, Object> params) throws OrderException3 {

        if (StringUtil.isEmptyMap(params)) {
            throw new OrderException3(PAY_PARAMS_ERROR_CODE, "the create order params is null or size is 0");
        }

        HttpRequester request = new HttpRequester();
        request.setParams(params);
        request.mNeedRetry = false;

        String url = ChannelManager.creditOrderUrl;

        outputUrl(url, params);
        String json = null;
        try {
            json = NetworkWorker.getInstance().postSync(url, request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Order3 order = new Order3();
        order.userId = (String) params.get(USER_ID_KEY);
        order.accessToken = (String) params.get(ACCESS_TOKEN_KEY);
        order.payChannel = (String) params.get(PAY_CHANNEL_KEY);
        // count and score must be present as decimal Strings: a missing or non-numeric value
        // throws NumberFormatException and a non-String value throws ClassCastException, neither
        // wrapped in OrderException3. E.g. "3" gives 3.
        order.count = Integer.valueOf((String) params.get(COUNT_KEY));
        order.score = Integer.valueOf((String) params.get(SCORE_KEY));

        // Any exception from parserOrder, including its own OrderException3, is rewrapped with
        // status 2 and the same message, so the server's ret value does not reach the caller.
        try {
            parserOrder(json, order);
        } catch (Exception e) {
            throw new OrderException3(PAY_INFO_PARSER_ERROR_CODE, e.getMessage());
        }

        return order;
    }

    /**
     * Logging only: appends &key=value per entry to a local copy of url, so neither the map nor
     * the caller's url changes.
     */
    public static void outputUrl(String url, Map<String, Object> params) {
        for (String key : params.keySet()) {
            // the access token is masked so it does not end up in the log
            Object value = ACCESS_TOKEN_KEY.equals(key) ? "***" : params.get(key);
            url += "&" + key + "=" + value;
        }
        LogUtil.d("create order3 url = " + url);

    }

    public static void parserOrder(String json, Order3 order) throws Exception {
        JsonObject2 jsonObject = new JsonObject2(json);
        String ret = jsonObject.optString("ret");
        // A ret of "0" means success and data holds the order number, e.g. {"ret":"0","data":"A1"}
        // sets orderNo to "A1"; otherwise ret becomes the status, so {"ret":"5","msg":"x"} throws
        // status 5, and a non-numeric ret throws NumberFormatException instead.
        if ("0".equals(ret)) {
            order.orderNo = jsonObject.optString("data");
        } else {
            throw new OrderException3(Integer.valueOf(ret), jsonObject.optString("msg"));
        }
    }
}
