/*
 * Parses the red-packet campaign configuration from a response wrapper. Campaign times, counts and
 * links come from its data object, together with image URLs, display texts and a list of
 * cross-band entries, each with a link, countdown settings and begin and end times. Times arrive
 * as strings and are copied into long fields when they parse as numbers. The campaign start and
 * end are parsed before the cross bands are built, because each band receives them as its current
 * session window.
 */
package com.fenlezo.zhe800.common.models.RedPacket;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class RedPacketConfigData implements Serializable{
	public static final long serialVersionUID = -1232225541032432291L;
	public String activityBeginTime = "";
	public long activityBeginTimeL;
	public String activityEndTime = "";
	public long activityEndTimeL;
	public int isShowRedPacket = 1;
	public int leftCount = 0;
	public String platformCouponUrl = "";
	public String promoteSellPlaceUrl = "";

	public List<CrossBandItem> crossBandItems = new ArrayList<CrossBandItem>();

	public BackgoundItem backgoundItem;

	public DocumentItem documentItem;
	/**
	 * 提示文案
	 */
	public String message ="";
	public static class BackgoundItem {
		/**
		 * 红包图案
		 */
		public String redPacketPic ="";
		/**
		 * 红包背景
		 */
		public String redPacketBg ="";
		/**
		 * 中奖弹出框
		 */
		public String winPrizeWindow ="";
		/**
		 * 未中奖弹出框
		 */
		public String noPrizeWindow ="";

		/**
		 * Not filled by the JSON constructor, so it stays null until assigned.
		 */
		public Bitmap winPrizeWindowBitmap;

		public Bitmap noPrizeWindowBitmap;
		
		
		public BackgoundItem(){}

		public BackgoundItem(JsonObjectWrapper jobject) throws Exception{
			if(jobject==null){
				return;
			}
			redPacketPic = jobject.optString("redEnvelopePic");
			redPacketBg = jobject.optString("backgroundPic");
			winPrizeWindow = jobject.optString("winPrizePopWindow");
			noPrizeWindow = jobject.optString("noPrizePopWindow");
		}
		
	}

	public static class CrossBandItem {

		/**
		 * 预热跨条
		 */
		public String preheatCrossBand ="";

		//跨条链接
		public String crossBandUrl ="";


		// 是否显示倒计时
		public int isShowCountDown=1;

		// 倒计时的位置
	    public int countDownPosition=1;

		//倒计时出现的时间
		public String countDownShowTime = "";

		/**
		 * Stays 0 when countDownShowTime is not a number.
		 */
		public long countDownShowTimeL;


		//跨条开始时间
		public String beginTime = "";


		public long beginTimeL;

		//跨条结束时间
		public String endTime = "";

		public long endTimeL;

		//当前会场红包活动开始时间
		public long currentSessionStartTimeL;

		//当前会场红包活动结束时间
		public  long currentSessionEndTimeL;
		
		public Drawable drawable;
				
		public CrossBandItem(){}

		/**
		 * A null wrapper keeps every default, including 1 for isShowCountDown and
		 * countDownPosition. Otherwise both are overwritten by whatever optInt yields.
		 */
		public CrossBandItem(JsonObjectWrapper jobject)throws Exception{
			if(jobject==null){
				return;
			}
			
			preheatCrossBand = jobject.optString("preheatCrossband");
			crossBandUrl = jobject.optString("url");
			isShowCountDown = jobject.optInt("showCountDown");
			countDownPosition = jobject.optInt("countDownPosition");
			countDownShowTime = jobject.optString("countDownShowtime");
			beginTime = jobject.optString("beginTime");
			endTime = jobject.optString("endTime");
			// Both times share one try. If beginTime fails, endTime is never parsed and both stay
			// 0; if only endTime fails, beginTimeL is kept. Parse errors are swallowed.
			try{
				beginTimeL = Long.parseLong(beginTime);
				endTimeL = Long.parseLong(endTime);
			}catch (Exception e) {
			}
			
			// Parsed in its own try, so a bad countdown time leaves the band times intact.
			try{
				countDownShowTimeL = Long.parseLong(countDownShowTime);
			}catch (Exception e) {
			}
		}
	}

	public static class DocumentItem {
		public String pullStr ="";

		public String releaseLabel ="";

		public String refreshingLabel ="";

		public String refreshRedPacket ="";
		
		//红包领取异常的字段
		public String couponExeceptionStr="";
		
		//中奖文字颜色
		public String prizeTextColor="";
		//按钮文字颜色
		public String buttonTextColor="";
		//没有中奖提示
		public String noPrizePromptWords="";
		
		public DocumentItem(){}

		/**
		 * A null wrapper leaves every text as an empty string.
		 */
		public DocumentItem(JsonObjectWrapper jobject,String message)throws Exception{
			if(jobject==null){
				return;
			}
			
			pullStr = jobject.optString("outRefreshPositionWords");
			releaseLabel = jobject.optString("onRefreshPositionWords");
			refreshingLabel = jobject.optString("loosenAndUpdateWords");
			refreshRedPacket = jobject.optString("triggerActivityPositionWords");
			
			couponExeceptionStr = jobject.optString("couponReceiveUnusualWords");
			
			prizeTextColor= jobject.optString("prizeTextColor");
			
			buttonTextColor= jobject.optString("buttonTextColor");
			
			noPrizePromptWords = jobject.optString("noPrizePromptWords");
			
			
		}
		
	}



	/**
	 * A null wrapper returns with both item objects null. A response without data still gets empty
	 * BackgoundItem and DocumentItem objects plus the top-level message, so those two are non-null
	 * on every other path that completes.
	 */
	public RedPacketConfigData(JsonObjectWrapper jobject) throws Exception{
		if(jobject == null){
			return;
		}
		JsonObjectWrapper data = jobject.optJSONObject("data");
		if(data == null){
			message = jobject.optString("message");
			backgoundItem = new BackgoundItem(null);
			documentItem = new DocumentItem(null,message);
			return;
		}
		activityBeginTime = data.optString("activityBeginTime");
		activityEndTime = data.optString("activityEndTime");
		isShowRedPacket = data.optInt("show_full_screen_styling");
		leftCount = data.optInt("leftCount");
		platformCouponUrl = data.optString("platformCouponHitUrl");
		promoteSellPlaceUrl = data.optString("mainMarketUrl");

		backgoundItem = new BackgoundItem(data.optJSONObject("backgroundImgItem"));
		
		message = jobject.optString("message");
		
		documentItem = new DocumentItem(data.optJSONObject("documentsItem"),message);
		
		// Same pattern as in CrossBandItem: for "1500" and "abc" the start becomes 1500 and the
		// end stays 0, while a bad start leaves both at 0.
		try{
			activityBeginTimeL = Long.parseLong(activityBeginTime);
			activityEndTimeL = Long.parseLong(activityEndTime);
		}catch (Exception e) {
		}

		// Must run after the times above are parsed, since every band copies them. A missing or
		// empty array leaves the list empty.
		initCrossBandItems(data.optJSONArray("crossbandItems"),activityBeginTimeL,activityEndTimeL);
	}

	private void initCrossBandItems(JsonArrayWrapper jarray,long currentSessionStartTimeL,long currentSessionEndTimeL){

		if(jarray!= null&&jarray.length()>0){
			int size = jarray.length();
			for (int i = 0; i < size; i++) {
				JsonObjectWrapper jobject = jarray.getObject(i);
				// A failing band is logged and skipped, so the remaining bands still load.
				try {
					CrossBandItem crossBandItem = new CrossBandItem(jobject);
					crossBandItem.currentSessionStartTimeL=currentSessionStartTimeL;
					crossBandItem.currentSessionEndTimeL=currentSessionEndTimeL;
					crossBandItems.add(crossBandItem);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
