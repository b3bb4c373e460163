/*
 * Reads one region entry from JSON: id, name, parent id and pinyin. It rewrites the parent id when
 * an entry names itself as its parent.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveAddress implements Serializable {

	private static final long serialVersionUID = -3166225077376326722L;
	
	public String id;
	public String name;
	public String parentid;
	public String pinyin;
	
	public ReceiveAddress() {
		
	}
	
	public ReceiveAddress(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
		parentid = jsonObject.optString("parentid");
		pinyin = jsonObject.optString("pinyin");
		try {
			// 自身即为父级时，父级id取到万位
			if(id.equals(parentid)){
				int parentidint = Integer.parseInt(parentid);
				// Integer division drops the last four digits: 110105 / 10000 = 11, giving parent
				// 110000. A non-numeric id throws, the catch prints it, and parentid stays as
				// read.
				int trueparentidW = parentidint/10000;
				parentid = ""+trueparentidW*10000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
