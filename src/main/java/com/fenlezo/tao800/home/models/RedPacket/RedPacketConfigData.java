/*
 * Parses the red-packet activity configuration into activity times, display flags, URLs, image and
 * text settings, and a list of cross-band banners. The constructor reads the "data" child; if it
 * is missing, only message is kept and blank background and document items are created. So with a
 * non-null response, backgoundItem and documentItem are never null. Time strings are parsed into
 * long twins, and the activity begin and end are copied into every cross-band item so each one
 * carries its session bounds. The Bitmap and Drawable fields are never filled here.
 */
package com.fenlezo.tao800.home.models.RedPacket;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray;
import unnamed.JsonResponse;

/**
 * 红包的配置项
 */
public class RedPacketConfigData implements Serializable {
    public static final long serialVersionUID = -1232225541032432291L;
    public String activityBeginTime = "";
    public long activityBeginTimeL;
    public String activityEndTime = "";
    public long activityEndTimeL;
    public BackgoundItem backgoundItem;
    public DocumentItem documentItem;
    /**
     * The initial 1 survives only when the response is null or lacks "data"; otherwise the value
     * comes from "show_full_screen_styling".
     */
    public int isShowRedPacket = 1;
    public int leftCount = 0;
    public String platformCouponUrl = "";
    public String promoteSellPlaceUrl = "";
    public List<CrossBandItem> crossBandItems = new ArrayList<CrossBandItem>();
    public String message = "";


    /**
     * A null object returns at once, leaving backgoundItem and documentItem null and
     * crossBandItems an empty list.
     */
    public RedPacketConfigData(JsonResponse object) throws Exception {

        if (null == object)
            return;

        JsonResponse data = object.optJSONObject("data");
        if (null == data) {
            message = object.optString("message");
            backgoundItem = new BackgoundItem(null);
            documentItem = new DocumentItem(null, message);
            return;
        }

        activityBeginTime = data.optString("activityBeginTime");
        activityEndTime = data.optString("activityEndTime");

        isShowRedPacket =  data.optInt("show_full_screen_styling");
        leftCount = data.optInt("leftCount");
        platformCouponUrl = data.optString("platformCouponHitUrl");
        promoteSellPlaceUrl = data.optString("mainMarketUrl");
        backgoundItem = new BackgoundItem(data.optJSONObject("backgroundImgItem"));
        // message is read from the outer response, not from data, and passed to DocumentItem,
        // whose constructor never reads it.
        message = object.optString("message");
        documentItem = new DocumentItem(data.optJSONObject("documentsItem"), message);
        // Both times are parsed in one try. If begin fails, end is never parsed and both stay 0.
        // If begin parses and end fails, begin keeps its value: "1500" and "abc" give 1500 and 0.
        try {
            activityBeginTimeL = Long.parseLong(activityBeginTime);
            activityEndTimeL = Long.parseLong(activityEndTime);
        } catch (Exception e) {

        }

        // This runs after the parse above, so each item gets the parsed bounds, or 0 where parsing
        // failed.
        initCrossBandItems(data.optJSONArray("crossbandItems"), activityBeginTimeL, activityEndTimeL);

    }

    /**
     * A null or empty array adds nothing. An element whose constructor throws is logged and
     * skipped while the rest are still appended in order. The list is appended to and never
     * cleared.
     */
    private void initCrossBandItems(JsonArray array, long currentSessionStartTimeL, long currentSessionEndTimeL) {
        if (null != array) {
            int length = array.length();
            if (length > 0) {
                CrossBandItem item = null;
                JsonResponse mObject = null;
                for (int i = 0; i < length; i++) {
                    mObject = array.getJSONObject(i);
                    try {
                        item = new CrossBandItem(mObject);
                        item.currentSessionStartTimeL = currentSessionStartTimeL;
                        item.currentSessionEndTimeL = currentSessionEndTimeL;
                        crossBandItems.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        }


    }


    public static class BackgoundItem {
        public String redPacketPic = "";
        public String redPacketBg = "";
        public String winPrizeWindow = "";// 获奖弹窗
        public String noPrizeWindow = "";// 无奖弹窗
        public Bitmap winPrizeWindowBitmap;
        public Bitmap noPrizeWindowBitmap;

        public BackgoundItem() {

        }

        /**
         * A null object keeps the four picture fields as empty strings.
         */
        public BackgoundItem(JsonResponse object) throws Exception {
            if (null == object)
                return;
            redPacketPic = object.optString("redEnvelopePic");
            redPacketBg = object.optString("backgroundPic");
            winPrizeWindow = object.optString("winPrizePopWindow");
            noPrizeWindow = object.optString("noPrizePopWindow");
        }

    }

    public static class DocumentItem {

        public String pullStr = "";
        /**
         * 松开刷新
         */
        public String releaseLabel = "";

        /**
         * 正在刷新
         */
        public String refreshingLabel = "";
        public String refreshRedPacket = "";
        /**
         * 领取优惠券异常提示文案
         */
        public String couponExeceptionStr = "";
        /**
         * 奖品弹窗字体颜色
         */
        public String prizeTextColor = "";
        /**
         * 红包领取失败弹窗按钮字体颜色
         */
        public String buttonTextColor = "";
        /**
         * 无奖品时的弹窗中提示语
         */
        public String noPrizePromptWords = "";

        public DocumentItem() {

        }

        /**
         * The messge parameter is never read. With a null object, every label stays an empty
         * string.
         */
        public DocumentItem(JsonResponse object, String messge) throws Exception {
            if (null == object)
                return;
            pullStr = object.optString("outRefreshPositionWords");
            releaseLabel = object.optString("onRefreshPositionWords");
            refreshingLabel = object.optString("loosenAndUpdateWords");
            refreshRedPacket = object.optString("triggerActivityPositionWords");
            couponExeceptionStr = object.optString("couponReceiveUnusualWords");
            prizeTextColor = object.optString("prizeTextColor");
            buttonTextColor = object.optString("buttonTextColor");
            noPrizePromptWords = object.optString("noPrizePromptWords");
        }
    }


    public static class CrossBandItem {
        public String preheatCrossBand = "";
        public String crossBandUrl = "";
        /**
         * The initial 1 for these two fields holds only for the no-argument constructor or a null
         * object; otherwise the JSON value replaces it.
         */
        public int isShowCountDown = 1;
        public int countDownPosition = 1;
        public String countDownShowTime = "";
        public long countDownShowTimeL;
        public String beginTime = "";
        public long beginTimeL;
        public String endTime = "";
        public long endTimeL;
        public Drawable drawable;
        public long currentSessionStartTimeL;
        public long currentSessionEndTimeL;

        public CrossBandItem() {

        }


        public CrossBandItem(JsonResponse object) throws Exception {
            if (null == object)
                return;
            preheatCrossBand = object.optString("preheatCrossband");
            crossBandUrl = object.optString("url");
            isShowCountDown = object.optInt("showCountDown");
            countDownPosition = object.optInt("countDownPosition");
            countDownShowTime = object.optString("countDownShowtime");
            beginTime = object.optString("beginTime");
            endTime = object.optString("endTime");
            // begin and end share one try, so a failed begin leaves end at 0 as well. The
            // countdown time is parsed on its own, so its failure leaves beginTimeL and endTimeL
            // untouched.
            try {
                beginTimeL = Long.parseLong(beginTime);
                endTimeL = Long.parseLong(endTime);
            } catch (Exception e) {
            }
            try {
                countDownShowTimeL = Long.parseLong(countDownShowTime);
            } catch (Exception e) {
            }
        }

    }
}
