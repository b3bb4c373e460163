/*
 * Turns one order object from the order list JSON into a flat model: order-level fields, seller
 * info, product lines as GoodsInfo, group-buy data, operation buttons and presale data. The
 * constructor parses everything in one pass. It computes remainingTime first from cancelTime and
 * then, for a presale whose final payment has started, from entFPTime. That override must run
 * after the presell block, because only that block sets those two fields. The orderOperations
 * buttons and an optional presell button share mList, with the presell one appended last. A
 * TextView can be attached afterwards through setTextView.
 */
package com.fenlezo.zhe800.order.orderlist.bean;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.DateUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObject2;
import unnamed.ModelParser;

public class StoreInfo implements Serializable {
    public int orderType;
    public String orderId;
    public String createTime;
    public String orderState;
    public String orderStateDesc;
    public String sellerId;
    public String nickName;
    public String shopUrl;
    public ArrayList<GoodsInfo> mProductList;
    /**
     * Holds StoreInfo.ButtonInfo, not GoodsInfo.ButtonInfo, and stays null unless orderOperations
     * or a presell operation was present.
     */
    public List<ButtonInfo> mList;
    /**
     * amount, tradeCode and cheapAmount are not read by the constructor and stay null unless
     * assigned directly.
     */
    public String amount;//商品金额
    public String postage;//运费
    public String tradeCode;//兑换码
    public String cancelTime;//支付倒计时
    public String actualPayment;//实际支付
    public String cheapAmount;//优惠
    public String batchParam;
    public boolean isNeedBatch;
    public String commentScore;//评论得分
    public String commentScorePrice;//评论价格
    public String orderDetailUrl;
    public int cheapAmountType;//优惠类型
    public int exchangeScore;//积分
    public String productSize;
    public String calculatePayMode;//实际支付描述


    //拼团信息
    public String pinOrder;//是否是拼团
    public String stillSomeCount; //还差多少人数
    public String tuanDetailUrl;//拼团分享的地址
    public String tuanCloseTime;//拼团结束时间
    public int tuanStatus;//拼团状态 -1无值
    public String imageUrl;
    public String tno;
    /**
     * Starts empty rather than null, so it is non-null when no pinOrder object is present; a
     * present pinOrder object overwrites it.
     */
    public String pinBtnMsg="";



    /**
     * One icon URL per entry of pinOrder.members, in array order; null when members is absent or
     * not an array.
     */
    public List<String> pinMemberIcons;

    //预约商品
    public String moneyDesc;
    public String money;
    public String entFPTime;
    public String isStartFinalPay;

    /**
     * Not filled by the constructor; set through setTextView.
     */
    public TextView textView_order_status;

    public long remainingTime = 0;
    public StoreInfo (JsonObject2 shopInfoJson) throws JSONException{
        orderId = shopInfoJson.optString("orderId");
        createTime = shopInfoJson.optString("createTime");
        orderState = shopInfoJson.optString("orderState");
        orderStateDesc = shopInfoJson.optString("orderStateDesc");
        postage = shopInfoJson.optString("postage");
        cancelTime = shopInfoJson.optString("cancelTime");
        actualPayment = shopInfoJson.optString("actualPayment");
        exchangeScore = shopInfoJson.optInt("exchangeScore");
        cheapAmountType = shopInfoJson.optInt("cheapAmountType");
        commentScore = shopInfoJson.optString("commentScore");
        commentScorePrice = shopInfoJson.optString("commentScorePrice");
        orderDetailUrl = shopInfoJson.optString("orderDetailUrl");
        productSize = shopInfoJson.optString("productSize");
        calculatePayMode = shopInfoJson.optString("calculatePayMode");
        isNeedBatch = shopInfoJson.optBoolean("isNeedBatch");
        batchParam = shopInfoJson.optString("batchParam");
        orderType = shopInfoJson.optInt("orderType");
        // Counts down to cancelTime against ModelParser.serverTime as it stands when this object
        // is built; the presale check at the end may replace the result.
        remainingTime = DateUtil.getRemainingTime(cancelTime,ModelParser.serverTime);
        if (shopInfoJson.has("sellerInfo")) {
            JsonObject2 storeJson =shopInfoJson.optJSONObject("sellerInfo");
            sellerId = storeJson.optString("sellerId");
            nickName = storeJson.optString("nickName");
            shopUrl = storeJson.optString("shopUrl");
        }
        if (shopInfoJson.has("productList")) {
            //商品列表
            JsonArrayWrapper productJArray = shopInfoJson.optJSONArray("productList");
            mProductList = new ArrayList<GoodsInfo>();
            GoodsInfo product =null;
            if (productJArray != null) {
                for (int j = 0; j < productJArray.length(); j++) {
                    // A JSONException from one entry is printed and only that entry is dropped, so
                    // a single bad product does not abort parsing of the order.
                    try {
                        JsonObject2 productJSON = productJArray.getObject(j);
                        product = new GoodsInfo(productJSON);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // product is declared outside the loop, so it is reset here; otherwise the
                        // check below would add the previous product again for a failed entry. For
                        // example, entries [A, broken, C] give [A, C].
                        product = null;
                    }
                    if(product != null) {
                        mProductList.add(product);
                    }
                }
            }
        }
        if (shopInfoJson.has("pinOrder")) {
            //拼团信息
            pinOrder = shopInfoJson.optString("pinOrder");
            JsonObject2 pindata = shopInfoJson.optJSONObject("pinOrder");
            if(pindata!=null){
                stillSomeCount = pindata.optString("stillSomeCount");
                tuanDetailUrl = pindata.optString("tuanDetailUrl");
                tuanCloseTime = pindata.optString("tuanCloseTime");
                // The -1 fallback applies only when the pinOrder object lacks tuanStatus; when
                // pinOrder itself is absent, the field keeps Java's default of 0.
                tuanStatus = pindata.optInt("tuanStatus",-1);
                imageUrl= pindata.optString("imageUrl");
                tno = pindata.optString("tno");
                pinBtnMsg = pindata.optString("pinBtnMsg");
                if (pindata.has("members")) {
                    //已参团成员
                    JsonArrayWrapper membersArray =  pindata.optJSONArray("members");
                    if(membersArray!=null){
                        // The list is created only for a real array, so an order without members
                        // keeps pinMemberIcons null.
                        pinMemberIcons = new ArrayList<String>();
                        for (int j = 0; j < membersArray.length(); j++) {
                            JsonObject2 membersJson = membersArray.getObject(j);
                            String iconUrl  = membersJson.optString("iconUrl");
                            pinMemberIcons.add(iconUrl);
                        }
                    }
                }
            }
        }
        if (shopInfoJson.has("orderOperations")) {
            //按钮操作
            JsonArrayWrapper mButtonJson = shopInfoJson.optJSONArray("orderOperations");
            mList = new ArrayList<ButtonInfo>();
            if (mButtonJson != null) {
                for (int j = 0; j < mButtonJson.length(); j++) {
                    ButtonInfo bInfo = new ButtonInfo();
                    JsonObject2 bJson = mButtonJson.getObject(j);
                    bInfo.stateCode = bJson.optInt("stateCode");
                    bInfo.copyWriter = bJson.optString("copyWriter");
                    bInfo.url = bJson.optString("url");
                    bInfo.copyWriterRemark = bJson.optString("copyWriterRemark");
                    mList.add(bInfo);
                }
            }
        }

        //预约商品购买订单
        if(shopInfoJson.has("presell")){
            JsonObject2 preJson = shopInfoJson.optJSONObject("presell");
            if(preJson != null){
                ButtonInfo presellInfo;
                if(preJson.has("presellOrderOperation")){
                    JsonObject2 presellOper = preJson.optJSONObject("presellOrderOperation");
                    if(presellOper != null){
                        presellInfo = new ButtonInfo();
                        presellInfo.stateCode = presellOper.optInt("stateCode");
                        presellInfo.copyWriter = presellOper.optString("copyWriter");
                        presellInfo.copyWriterRemark = presellOper.optString("copyWriterRemark");
                        presellInfo.url = presellOper.optString("url");
                        // Creating mList here covers orders with a presell button but no
                        // orderOperations key; when both exist, the presell button comes after all
                        // orderOperations buttons.
                        if (mList == null) {
                            mList = new ArrayList<ButtonInfo>();
                        }
                        mList.add(presellInfo);
                    }
                }
                moneyDesc = preJson.optString("moneyDesc");
                money = preJson.optString("money");
                entFPTime = preJson.optString("entFPTime");
                isStartFinalPay = preJson.optString("isStartFinalPay");
            }
        }
        //尾款已开始时按 entFPTime 计算剩余时间
        if(entFPTime != null && isStartFinalPay != null && "1".equals(isStartFinalPay)){
            remainingTime = DateUtil.getRemainingTime(entFPTime,ModelParser.serverTime);
        }
    }

    /**
     * Orders buttons by stateCode, so a sorted list runs in ascending stateCode. compareTo returns
     * the difference, e.g. 3 against 5 gives -2. It casts its argument, so it accepts only other
     * StoreInfo.ButtonInfo objects.
     */
    public class ButtonInfo implements Serializable,Comparable{
        public int stateCode;
        public String copyWriter;
        public String url;
        public String copyWriterRemark;

        @Override
        public int compareTo(Object another) {
            return (this.stateCode - ((ButtonInfo)another).stateCode);
        }
    }

    /**
     * Only stores the reference; apart from printing it in toString, this class does nothing with
     * the view.
     */
    public void setTextView(TextView textView) {
        textView_order_status = textView;
    }

    /**
     * Leaves out pinBtnMsg and pinMemberIcons.
     */
    @Override
    public String toString() {
        return "StoreInfo{" +
                "orderId='" + orderId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", orderState='" + orderState + '\'' +
                ", orderStateDesc='" + orderStateDesc + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", orderType=" + orderType +
                ", shopUrl='" + shopUrl + '\'' +
                ", mProductList=" + mProductList +
                ", mList=" + mList +
                ", amount='" + amount + '\'' +
                ", postage='" + postage + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                ", cancelTime='" + cancelTime + '\'' +
                ", actualPayment='" + actualPayment + '\'' +
                ", cheapAmount='" + cheapAmount + '\'' +
                ", batchParam='" + batchParam + '\'' +
                ", isNeedBatch=" + isNeedBatch +
                ", commentScore='" + commentScore + '\'' +
                ", commentScorePrice='" + commentScorePrice + '\'' +
                ", orderDetailUrl='" + orderDetailUrl + '\'' +
                ", cheapAmountType=" + cheapAmountType +
                ", exchangeScore=" + exchangeScore +
                ", productSize='" + productSize + '\'' +
                ", calculatePayMode='" + calculatePayMode + '\'' +
                ", pinOrder='" + pinOrder + '\'' +
                ", stillSomeCount='" + stillSomeCount + '\'' +
                ", tuanDetailUrl='" + tuanDetailUrl + '\'' +
                ", tuanCloseTime='" + tuanCloseTime + '\'' +
                ", tuanStatus='" + tuanStatus + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", tno='" + tno + '\'' +
                ", moneyDesc='" + moneyDesc + '\'' +
                ", money='" + money + '\'' +
                ", entFPTime='" + entFPTime + '\'' +
                ", isStartFinalPay='" + isStartFinalPay + '\'' +
                ", textView_order_status=" + textView_order_status +
                ", remainingTime=" + remainingTime +
                '}';
    }

}
