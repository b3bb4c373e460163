/*
 * Holds a parsed server reply: a response code, two error texts and a DataBean payload of role,
 * source type, switch flags, a code, an entrance and a url. isSuccess compares the code against
 * SUS_CODE; the public fields and their getters and setters expose the same values, so either path
 * reads or writes them.
 */
package com.fenlezo.zhe800.framework.im;

public class EntranceResp {

	/**
	 * Success means this exact, case-sensitive string, leading underscore included; "200" alone
	 * does not match.
	 */
	public static final String SUS_CODE = "_200";
	public String responsecode;
	public String errorinfo;
	public DataBean data;
	public String displayErrorInfo;

	public DataBean getData() {
		return data;
	}

	public String getDisplayErrorInfo() {
		return displayErrorInfo;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public String getResponsecode() {
		return responsecode;
	}

	public boolean isSuccess() {
		// Calling equals on the constant means a null responsecode yields false instead of
		// throwing.
		return SUS_CODE.equals(responsecode);
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setDisplayErrorInfo(String displayErrorInfo) {
		this.displayErrorInfo = displayErrorInfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}

	/**
	 * Static nested, so instances need no outer EntranceResp; every int field stays 0 until set.
	 */
	public static class DataBean {

		public int getRoleId() {
			return roleId;
		}

		public int getSourceType() {
			return sourceType;
		}

		public int getWelcomeMsg() {
			return welcomeMsg;
		}

		public String getCode() {
			return code;
		}

		public String getEntrance() {
			return entrance;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setWelcomeMsg(int welcomeMsg) {
			this.welcomeMsg = welcomeMsg;
		}

		public int roleId;
		public int sellerOfflineSwitch;
		public int sourceType;
		public int imRobotIo;
		public int welcomeMsg;
		public String code;
		public String entrance;
		public String url;

		public int getImRobotIo() {
			return imRobotIo;
		}

		public void setImRobotIo(int imRobotIo) {
			this.imRobotIo = imRobotIo;
		}

		public int getSellerOfflineSwitch() {
			return sellerOfflineSwitch;
		}

		public void setSellerOfflineSwitch(int sellerOfflineSwitch) {
			this.sellerOfflineSwitch = sellerOfflineSwitch;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setEntrance(String entrance) {
			this.entrance = entrance;
		}

		public void setRoleId(int roleId) {
			this.roleId = roleId;
		}

		public void setSourceType(int sourceType) {
			this.sourceType = sourceType;
		}

	}
}
