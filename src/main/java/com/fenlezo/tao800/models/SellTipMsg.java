/*
 * Holds a reminder that a group of followed deals goes on sale at begin_time, and turns its fields
 * into display strings. The constructor stores begin_time, derives msgTime from it, then formats
 * msgTimeText from msgTime, so that order must be kept. The title and group texts depend on deals
 * and on a check of begin_time against the system clock, made fresh on each call. Image, price,
 * type and content texts read headerDeal, which the constructor never sets, so they return ""
 * until a caller assigns it.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class SellTipMsg {
	public String msgTime;
	public String begin_time; // 开始时间
	public String current_time;
	public List<Deal> deals;
	/**
	 * Computed once in the constructor from msgTime; later changes to begin_time do not refresh
	 * it.
	 */
	private String msgTimeText;
	public int state;
	public Deal headerDeal;

	public SellTipMsg(String begin_time, String current_time, List<Deal> deals,
			int state) {
		this.begin_time = begin_time;
		this.current_time = current_time;
		this.deals = deals;
		this.state = state;
		// msgTime must exist before the next line formats it into msgTimeText.
		initMsgTime();
		msgTimeText = DateUtil.handleMsgCenterDate(msgTime);
	}

	/**
	 * Sets msgTime to five minutes before begin_time through DateUtil.addSomeMinute with -5; when
	 * Tao800Util.isNull reports begin_time, msgTime stays null.
	 */
	private void initMsgTime() {
		if (!Tao800Util.isNull(begin_time))
			msgTime = DateUtil.addSomeMinute(begin_time, -5);
	}

	/**
	 * Three cases: with no deals it gives the placeholder text; when DateUtil.compareSimpleDate
	 * holds for now and begin_time it gives the started text; otherwise it gives the count plus
	 * the remaining time from DateUtil.deltaTimeNowSimpleFormat. With 3 deals the count shown is
	 * 3.
	 */
	public String getTitleText() {
		String text;
		if (Tao800Util.isEmpty(deals))
			text = "[暂无消息]";
		else if (DateUtil.compareSimpleDate(System.currentTimeMillis(),
				begin_time))
			text = "你关注的" + deals.size() + "件商品已经开抢了";
		else
			text = "你关注的" + deals.size() + "件商品"
					+ DateUtil.deltaTimeNowSimpleFormat(begin_time, 2) + "之后开抢";
		return text;
	}

	/**
	 * Unlike getTitleText, the started case returns the same placeholder as the empty case, and
	 * the pending text always says five minutes, the offset used by initMsgTime.
	 */
	public String getContentInMsgGroup() {
		String text;
		if (Tao800Util.isEmpty(deals)
				|| DateUtil
						.compareSimpleDate(System.currentTimeMillis(),
								begin_time))
			text = "[暂无消息]";
		else
			text = "你关注的" + deals.size() + "件商品5分钟之后开抢";
		return text;
	}

	public String getContent() {
		return headerDeal == null ? "" : (headerDeal.shortTitle == null ? ""
				: headerDeal.shortTitle);
	}

	public String getImageUrl() {
		if (headerDeal == null)
			return "";
		String url = headerDeal.getImageUrl();
		return url == null ? "" : url;
	}

	/**
	 * Puts headerDeal.price, formatted by Tao800Util.getPrice, between a currency sign and a unit
	 * word.
	 */
	public String getPrice() {
		return headerDeal == null ? "" : "￥ "
				+ Tao800Util.getPrice(headerDeal.price) + "元";
	}

	public String getMsgTimeText() {
		return msgTimeText;
	}

	/**
	 * Reads the first element of deals rather than headerDeal, so it can return an id while
	 * headerDeal is still unset.
	 */
	public String getHeaderDealId() {
		return Tao800Util.isEmpty(deals) ? "" : deals.get(0).id;
	}

	public String getHeaderDealType() {
		return headerDeal == null ? "" : headerDeal.deal_type;
	}

	/**
	 * Parses begin_time with DateUtil.simpleDateFormat and returns epoch milliseconds as a decimal
	 * string; on a ParseException the trace is printed and "" is returned.
	 */
	public String getBegintimeMillisecond() {
		String millisecond = "";
		try {
			Date begintime = DateUtil.simpleDateFormat.parse(begin_time);
			millisecond = String.valueOf(begintime.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millisecond;
	}

}
