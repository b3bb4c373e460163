/*
 * Holds one chat contact as a serializable value: either a single jid, or a mainJid with an
 * optional pool of jids from which getRandom draws one per call. Both shop constructors copy
 * shopName into name, and chatForObj is transient, so it comes back null after deserialization.
 */
package com.fenlezo.zhe800.framework.im;

import java.io.Serializable;

public class Contact implements Serializable {

	public String jid;
	public String[] jids;
	public String mainJid;
	public String name;
	public String busUid;
	public String lastMessageConStr;
	public long lastMessageTimeLong;
	public String shopName;
	public String dealid;
	/**
	 * Starts as the history chat kind, ChatForHis (0) in IMConstans.
	 */
	public int chatFor = IMConstans.ChatForHis;
	public String groupid = "1";
	public int hisUnReadNum = 0;
	public long lastActionTime;
	
	public transient Object chatForObj;
	public Contact(String jid) {
		super();
		this.jid = jid;
	}
	public Object getChatForObj() {
		return chatForObj;
	}
	public String getDealid() {
		return dealid;
	}
	public String getJid() {
		return jid;
	}
	public String getLastMessageConStr() {
		return lastMessageConStr;
	}
	
	public String getRandom() {
		if( jids !=null &&jids.length>0){
			// Math.random() is below 1, so the index stays in 0..length-1; with three jids and 0.7
			// it is (int) 2.1 = 2.
			return jids[(int) (Math.random()*jids.length)];
		}else{
			// Also reached for an empty array; for contacts built with only a jid, mainJid is
			// null.
			return mainJid;
		}
	}
	public void setChatForObj(Object chatForObj) {
		this.chatForObj = chatForObj;
	}
	public void setDealid(String dealid) {
		this.dealid = dealid;
	}
	public void setLastMessageConStr(String lastMessageConStr) {
		this.lastMessageConStr = lastMessageConStr;
	}
	public Contact(String mainJid, String[] jids, String busUid,
			String shopName) {
		super();
		this.jids = jids;
		this.mainJid = mainJid;
		this.busUid = busUid;
		this.shopName = shopName;
		this.name = shopName;
	}
	
	public Contact(String mainJid, String shopName) {
		super();
		this.mainJid = mainJid;
		this.shopName = shopName;
		this.name = shopName;
	}
	
}
