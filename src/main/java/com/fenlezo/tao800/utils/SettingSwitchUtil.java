/*
 * The fields are process-wide statics that hold their defaults until a config response overwrites
 * them. getSwitchConfig sends the key, parses a 200 answer as a JSON array, passes each object's
 * key and content to apply, and then always calls the callback. Code that reads a field before the
 * answer arrives sees the default.
 */
package com.fenlezo.tao800.utils;

import android.net.Uri;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.config.Tao800API;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server switches of the legacy screens and the Taobao-account binding state. getSwitchConfig
 * asks the config service ([{key, content}]) for a switch and keeps every switch and score of its
 * answer in its field, then calls back.
 */
public class SettingSwitchUtil {

	public static int saleSwitch = 0;
	public static int weixinScore = 0;
	public static int qqSpaceScore = 0;
	public static int registerScore = 0;
	public static int hotCategorySwitch = 0;
	public static int categoryTopicSwitch = 0;
	public static int hotBrandSwitch = 0;
	public static int xingePushSwitch = 0;
	public static boolean wxAttendSwitch = false;
	/**
	 * Defaults to 1, unlike the others, so getNewUserGiftSwitch returns 1 until the server sends
	 * another value.
	 */
	public static int newUserGiftSwitch = 1;

	/**
	 * apply never sets these Taobao fields; here they are only reset, by initTaoBaoBindStatus.
	 */
	public static int taoBaoPartnerApi = 0;
	public static int taoBaoPwdSetted = 0;
	public static String taoBaoMergedNumber = "";

	/** Forgets the Taobao binding state read at login. */
	public static void initTaoBaoBindStatus() {
		taoBaoPartnerApi = 0;
		taoBaoPwdSetted = 0;
		taoBaoMergedNumber = "";
	}

	public static int getNewUserGiftSwitch() {
		return newUserGiftSwitch;
	}

	public static void getSwitchConfig(final String key, final NetworkWorker.ICallback callback) {
		// The key is encoded, so characters such as & or spaces cannot break the query string.
		String url = Tao800API.getNetwork().SWITCH_SOMEONE + "?osType=android&keys=" + Uri.encode(key);
		NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int status, String result) {
				// Any other status leaves every field as it was.
				if (status == 200) {
					try {
						JSONArray array = new JSONArray(result);
						for (int i = 0; i < array.length(); i++) {
							// Entries that are not objects give null and are skipped.
							JSONObject item = array.optJSONObject(i);
							if (item != null) {
								apply(item.optString("key"), item.optString("content"));
							}
						}
					} catch (Exception e) {
						// A body that is not a JSON array is logged, and no field changes.
						LogUtil.w(e);
					}
				}
				// The callback gets the raw status and body whether or not parsing worked.
				if (callback != null) {
					callback.onResponse(status, result);
				}
			}
		});
	}

	private static void apply(String key, String content) {
		int value;
		try {
			// Empty or non-numeric content becomes 0; for example "abc" gives 0 and " 2 " gives 2.
			value = Integer.parseInt(content.trim());
		} catch (Exception e) {
			value = 0;
		}
		// optString returns "" for a missing key, never null, so the string switch gets a value it
		// can compare.
		switch (key) {
			case "tao800.xinge.push.switch": xingePushSwitch = value; break;
			case "tao800.sale.switch": saleSwitch = value; break;
			case "tao800.weixin.score": weixinScore = value; break;
			case "tao800.qqspace.score": qqSpaceScore = value; break;
			case "tao800.register.score": registerScore = value; break;
			case "tao800.hotcategory.switch": hotCategorySwitch = value; break;
			case "tao800.categorytopic.switch": categoryTopicSwitch = value; break;
			case "tao800.hotbrand.switch": hotBrandSwitch = value; break;
			// Only 1 turns this on; for example, 2 gives false.
			case "tao800.weixin.attend.switch": wxAttendSwitch = value == 1; break;
			case "tao800.signin.newusergift.switch": newUserGiftSwitch = value; break;
			// Unknown keys are ignored.
			default: break;
		}
	}
}
