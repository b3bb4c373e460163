/*
 * InviteUser records one invited user's phone number and invite time. Each field is set only when
 * its JSON key exists and stays null otherwise.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class InviteUser implements Serializable {
	public String phone_number;
	public String invite_time;

	public InviteUser(JsonObjectWrapper obj){
		if(obj.has("phone_number"))
		{
			phone_number=obj.optString("phone_number");
		}
		if(obj.has("invite_time"))
		{
			invite_time=obj.optString("invite_time");
		}
	}

}
