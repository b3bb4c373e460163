/*
 * Holds one order from the order list response, parsed from its JSON object by the only
 * constructor. After copying the plain fields, it fills in the optional sections: sellerInfo,
 * productList as GoodsInfo items, pinOrder, orderOperations and presell. remainingTime is first
 * computed from cancelTime against ModelParser.serverTime. It is replaced by the time to entFPTime
 * once the presell final payment has started. Buttons from orderOperations and from the presell
 * operation end up together in mList.
 */
package com.fenlezo.tao800.user.feedback.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.DateUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ModelParser;

public class OrderInFeedBack implements Serializable {

    /**
     * The constructor overwrites this in every case, so the initial 0 is never seen after
     * construction.
     */
    public long remainingTime = 0;
    /**
     * This stays "" when no pinOrder object is present.
     */
    public String pinBtnMsg = "";

    public String orderId;
    public String createTime;
    public String orderState;
    public String orderStateDesc;
    public String postage;
    public String cancelTime;
    public String actualPayment;
    public int exchangeScore;
    public int cheapAmountType;
    //判断拼团订单状态
    public int tuanStatus;
    public String tuanDetailUrl;
    //拼团过期时间
    public String tuanCloseTime;
    //还差几人
    public String stillSomeCount;
    public String pinOrder;
    public String tno;
    public String imageUrl;
    public String commentScore;
    public String commentScorePrice;
    public String orderDetailUrl;
    public String shopUrl;
    public String sellerId;
    public String nickName;
    public String productSize;
    public String calculatePayMode;
    public boolean isNeedBatch;
    public String batchParam;
    public int orderType;

    //第二次终付部分
    //第二期支付状态，1表示可以尾款支付
    public String isStartFinalPay;
    public String entFPTime;
    public String moneyDesc;
    public String money;

    /**
     * This is null when the response has no "productList" key, and empty when the key exists
     * without an array.
     */
    public ArrayList<GoodsInfo> mProductList;
    public List<ButtonInfo> mList;
    public String tradeCode;
    public String amount;
    public String cheapAmount;


    /**
     * A JSONException thrown by getObject in the orderOperations loop leaves this constructor.
     * Product parse errors are different, because they are caught item by item.
     */
    public OrderInFeedBack(JsonObjectWrapper orderJson) throws JSONException {
        orderId = orderJson.optString("orderId");
        createTime = orderJson.optString("createTime");
        orderState = orderJson.optString("orderState");
        orderStateDesc = orderJson.optString("orderStateDesc");
        postage = orderJson.optString("postage");
        cancelTime = orderJson.optString("cancelTime");
        actualPayment = orderJson.optString("actualPayment");
        exchangeScore = orderJson.optInt("exchangeScore");
        cheapAmountType = orderJson.optInt("cheapAmountType");
        commentScore = orderJson.optString("commentScore");
        commentScorePrice = orderJson.optString("commentScorePrice");
        orderDetailUrl = orderJson.optString("orderDetailUrl");

        productSize = orderJson.optString("productSize");
        calculatePayMode = orderJson.optString("calculatePayMode");
        isNeedBatch = orderJson.optBoolean("isNeedBatch");
        batchParam = orderJson.optString("batchParam");
        orderType = orderJson.optInt("orderType");
        // This is the first value of remainingTime, and the final-payment check at the end may
        // replace it.
        long endTime = DateUtil.getRemainingTime(cancelTime, ModelParser.serverTime);
        remainingTime = endTime;
        if (orderJson.has("sellerInfo")) {
            JsonObjectWrapper sellerInfo = orderJson.optJSONObject("sellerInfo");
            sellerId = sellerInfo.optString("sellerId");
            nickName = sellerInfo.optString("nickName");
            shopUrl = sellerInfo.optString("shopUrl");
        }
        if (orderJson.has("productList")) {
            JsonArrayWrapper productJsonArray = orderJson.optJSONArray("productList");
            GoodsInfo productInfo = null;
            mProductList = new ArrayList<GoodsInfo>();
            if (productJsonArray != null) {
                for (int i = 0; i < productJsonArray.length(); i++) {
                    // The reset each pass makes a product whose parse throws get skipped, rather
                    // than re-adding the previous item. For example, if item 0 parses and item 1
                    // throws, without the reset item 0 would be added twice.
                    productInfo = null;
                    try {
                        final JsonObjectWrapper productJson = productJsonArray.getObject(i);
                        productInfo = new GoodsInfo(productJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (productInfo != null) {
                        mProductList.add(productInfo);
                    }
                }
            }
        }
        if (orderJson.has("pinOrder")) {
            // The same key is read twice: as text into pinOrder, and as an object for the
            // group-buy details. tuanStatus is -1 when that object lacks the key, and stays 0 when
            // there is no object.
            pinOrder = orderJson.optString("pinOrder");

            JsonObjectWrapper pinInfo = orderJson.optJSONObject("pinOrder");
            if (pinInfo != null) {
                stillSomeCount = pinInfo.optString("stillSomeCount");
                tuanDetailUrl = pinInfo.optString("tuanDetailUrl");
                tuanCloseTime = pinInfo.optString("tuanCloseTime");
                tuanStatus = pinInfo.optInt("tuanStatus", -1);
                imageUrl = pinInfo.optString("imageUrl");
                tno = pinInfo.optString("tno");
                pinBtnMsg = pinInfo.optString("pinBtnMsg");
            }

        }


        if (orderJson.has("orderOperations")) {
            JsonArrayWrapper buttonArray = orderJson.optJSONArray("orderOperations");
            // mList is empty when the key holds no array. When "orderOperations" is absent,
            // mList stays null unless a presell button creates it.
            mList = new ArrayList<ButtonInfo>();
            if (buttonArray != null) {
                for (int j = 0; j < buttonArray.length(); j++) {
                    ButtonInfo button = new ButtonInfo();
                    JsonObjectWrapper buttonJson = buttonArray.getObject(j);
                    button.stateCode = buttonJson.optInt("stateCode");
                    button.copyWriter = buttonJson.optString("copyWriter");
                    button.url = buttonJson.optString("url");
                    button.copyWriterRemark = buttonJson.optString("copyWriterRemark");
                    mList.add(button);
                }

            }
        }

        //处理预付款订单信息
        if (orderJson.has("presell")) {
            // The presell button is appended after any orderOperations buttons, so it comes last
            // in list order.
            JsonObjectWrapper presellJson = orderJson.optJSONObject("presell");
            if (presellJson != null) {
                if (presellJson.has("presellOrderOperation")) {
                    JsonObjectWrapper buttonJson = presellJson.optJSONObject("presellOrderOperation");
                    if (buttonJson != null) {
                        ButtonInfo button = new ButtonInfo();
                        button.stateCode = buttonJson.optInt("stateCode");
                        button.copyWriter = buttonJson.optString("copyWriter");
                        button.copyWriterRemark = buttonJson.optString("copyWriterRemark");
                        button.url = buttonJson.optString("url");
                        if (mList == null) {
                            mList = new ArrayList<ButtonInfo>();
                        }
                        mList.add(button);
                    }
                }
                // These four fields are set only when "presell" holds an object, and otherwise
                // they stay null.
                moneyDesc = presellJson.optString("moneyDesc");
                money = presellJson.optString("money");
                entFPTime = presellJson.optString("entFPTime");
                isStartFinalPay = presellJson.optString("isStartFinalPay");
            }
        }

        // For example, isStartFinalPay "1" with an entFPTime switches remainingTime to the time
        // left until entFPTime. A value of "0", or no presell object, keeps the value based on
        // cancelTime.
        if ((entFPTime != null) && (isStartFinalPay != null) && ("1".equals(isStartFinalPay))) {
            long nextEndTime = DateUtil.getRemainingTime(entFPTime, ModelParser.serverTime);
            remainingTime = nextEndTime;
        }

    }

    public ArrayList<GoodsInfo> getProductList() {
        return mProductList;
    }
    /**
     * Non-static, so each button keeps a reference to its OrderInFeedBack, and serialization
     * writes that order along with it.
     */
    public  class ButtonInfo  implements Serializable ,Comparable{
        public String copyWriter;
        public String url;
        public String copyWriterRemark;
        public int stateCode;

        //默认排序，按照code升序。
        @Override
        public int compareTo(Object another) {
            // Returns the difference in stateCode: 3 against 5 gives -2, so 3 sorts first.
            // Comparing with anything but a ButtonInfo throws ClassCastException.
            int code=((ButtonInfo)another).stateCode;
            return this.stateCode-code;
        }



    }


}
