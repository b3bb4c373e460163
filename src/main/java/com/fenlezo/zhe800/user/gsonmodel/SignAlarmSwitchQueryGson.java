/*
 * Holds a status string and a switch flag string from a JSON reply, with switchOpen read from the
 * JSON key "switch", which is a Java keyword.
 */
package com.fenlezo.zhe800.user.gsonmodel;

import com.google.gson.annotations.SerializedName;

public class SignAlarmSwitchQueryGson {

	public String status;

	@SerializedName("switch")
	public String switchOpen;

	public String getStatus() {
		return status;
	}

	public String getSwitchOpen() {
		return switchOpen;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSwitchOpen(String switchOpen) {
		this.switchOpen = switchOpen;
	}
}
