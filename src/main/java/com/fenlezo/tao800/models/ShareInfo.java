/*
 * Carries the settings for one share action: title, link, picture, target platforms, candidate
 * content texts and tracking data. It is built from explicit values, from a server JSON object
 * with share_* keys, or from an H5 JSON string with its own key names. toJsonStrForTaobao writes
 * the fields back out under the server key names. getShareContent picks one random entry of infos.
 * getShareMethod and getShareMethodJustWX turn the comma-separated share_method into platform
 * codes.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.components.NewShareDialog;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareInfo {

	public int id;
	public int share_type;
	/**
	 * 分享平台，多个以","分隔
	 */
	public String share_method;
	public String share_title;
	private String share_small_pic;
	public String share_link;
	public String recommend_pic;
	public String recommend_link;
	/**
	 * 内容
	 */
	private JSONArray infos;
	/**
	 * 图片
	 */
	private JSONArray images;
	public String share_new_url;

	public String share_source_h5;
	/**
	 * Starts as "" rather than null; the H5 constructor fills it from the _ga object and the
	 * server constructor from da_dian_h5.
	 */
	public String da_dian_h5 = "";

	/**
	 * Wraps the single content string in a one-element infos array, so getShareContent treats
	 * every constructor alike.
	 */
	public ShareInfo(String title, String content, String imgUrl, String link) {
		super();
		this.share_title = title;
		this.share_link = link;
		this.infos = new JSONArray();
		this.infos.put(content);
		this.share_small_pic = imgUrl;
	}

	/**
	 * Each field is set only when its key is present; absent keys leave 0 or null, except
	 * da_dian_h5, which keeps "". The server key "url" is stored in share_new_url.
	 */
	public ShareInfo(JSONObject obj) throws JSONException {
		super();
		if (obj.has("id"))
			this.id = obj.optInt("id");
		if (obj.has("share_type"))
			this.share_type = obj.optInt("share_type");
		if (obj.has("share_method"))
			this.share_method = obj.optString("share_method");
		if (obj.has("share_title"))
			this.share_title = obj.optString("share_title");
		if (obj.has("share_small_pic"))
			this.share_small_pic = obj.optString("share_small_pic");
		if (obj.has("share_link"))
			this.share_link = obj.optString("share_link");
		if (obj.has("recommend_pic"))
			this.recommend_pic = obj.optString("recommend_pic");
		if (obj.has("recommend_link"))
			this.recommend_link = obj.optString("recommend_link");
		if (obj.has("infos"))
			this.infos = obj.optJSONArray("infos");
		if (obj.has("images"))
			this.images = obj.optJSONArray("images");
		if (obj.has("url"))
			share_new_url = obj.optString("url");
		if (obj.has("share_source_h5"))
			share_source_h5 = obj.optString("share_source_h5");
		if (obj.has("da_dian_h5"))
			da_dian_h5 = obj.optString("da_dian_h5");
	}

	/**
	 * 从h5传入的json串解析
	 * 
	 * @param jsonStr
	 * @throws JSONException
	 */
	public ShareInfo(String jsonStr) throws JSONException {
		// A malformed string throws JSONException to the caller.
		JSONObject obj = new JSONObject(jsonStr);

		if (obj.has("title"))
			this.share_title = obj.optString("title");
		if (obj.has("out_url"))
			this.share_link = obj.optString("out_url");

		if (obj.has("content")) {
			this.infos = new JSONArray();
			this.infos.put(obj.optString("content"));
		}

		if (obj.has("pic_url"))
			this.share_small_pic = obj.optString("pic_url");
		if (obj.has("share_platform"))
			this.share_method = obj.optString("share_platform");
		// share_type is 5 when there is no source. A non-numeric source makes Integer.parseInt
		// throw NumberFormatException, which this constructor does not catch.
		if (obj.has("source")) {
			int ss = Integer.parseInt(obj.optString("source"));
			this.share_type = ss;
		} else {
			this.share_type = 5;
		}

		// A share_source that NewShareDialog.isStringPsInt accepts overrides the share_type set
		// just above, so it wins over source.
		if (obj.has("_ga")) {
			JSONObject jsonO = obj.optJSONObject("_ga");
			if (jsonO.has("share_source")) {
				share_source_h5 = jsonO.optString("share_source");

				if (!Tao800Util.isNull(share_source_h5)
						&& NewShareDialog.isStringPsInt(share_source_h5)) {
					int ss = Integer.parseInt(share_source_h5);
					this.share_type = ss;
				}

			}
			// 除share_source外的键值拼成 key:value,key:value
			Iterator<String> it = jsonO.keys();
			// Example: {"share_source":"3","a":"x","b":"y"} gives share_type 3 and da_dian_h5
			// "a:x,b:y", with the pairs in JSONObject key order.
			StringBuffer sbResult = new StringBuffer();
			while (it.hasNext()) {
				String key = it.next();
				String value = jsonO.getString(key);
				if (!key.equals("share_source")) {
					sbResult.append(key + ":" + value + ",");
				}
			}
			// Drops the trailing comma; if share_source was the only key, the buffer is empty and
			// da_dian_h5 becomes "".
			if (sbResult.toString().contains(",")) {
				da_dian_h5 = sbResult.substring(0, sbResult.lastIndexOf(","))
						.toString();
			} else {
				da_dian_h5 = sbResult.toString();
			}

		}

	}

	/**
	 * share_new_url is written under both "share_new_url" and "url"; infos and images go in
	 * through accumulate, which stores them as given because those keys are not yet set.
	 */
	public String toJsonStrForTaobao() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", id);
		jsonObject.put("share_type", share_type);
		jsonObject.put("share_method", share_method);
		jsonObject.put("share_title", share_title);
		jsonObject.put("share_small_pic", share_small_pic);
		jsonObject.put("share_link", share_link);
		jsonObject.put("recommend_pic", recommend_pic);
		jsonObject.put("recommend_link", recommend_link);
		jsonObject.put("share_source_h5", share_source_h5);
		jsonObject.put("share_new_url", share_new_url);
		jsonObject.put("da_dian_h5", da_dian_h5);

		jsonObject.put("url", share_new_url);
		jsonObject.accumulate("infos", infos);
		jsonObject.accumulate("images", images);
		return jsonObject.toString();
	}

	/**
	 * Picks an index with Tao800Util.getRandomNum(infos.length()); any exception, including a null
	 * infos, is logged and "" is returned.
	 */
	public String getShareContent() {
		String content = "";
		try {
			content = infos
					.get(Tao800Util.getRandomNum(infos.length())).toString();
		} catch (Exception e) {
			LogUtil.d(e.getMessage());
		}
		return content;
	}

	public String getShareImg() {
		return Tao800Util.isNull(share_small_pic) ? "" : share_small_pic;
	};

	/**
	 * 返回一个确切的值
	 */
	public int getShareMethodJustWX() {
		// Gives 1 or 2 only when share_method is exactly that one code; a list, any other value or
		// null gives -1.
		int shareWay = -1;
		// 仅1 仅2
		if (!Tao800Util.isNull(share_method) && !share_method.contains(",")) {
			if (share_method.equals("1")) {
				shareWay = 1;
			} else if (share_method.equals("2")) {
				shareWay = 2;
			}
		}
		return shareWay;
	}

	/**
	 * Example: "1,3" gives {1, 3} and "2" gives {2}; a null value or any non-numeric part falls
	 * back to NewShareDialog.TYPE_USER_CHOOSE.
	 */
	public int[] getShareMethod() {
		int method[];
		try {
			if (!Tao800Util.isNull(share_method)) {
				if (share_method.contains(",")) {
					String[] multifunction = share_method.split(",");
					method = new int[multifunction.length];
					int k = 0;
					for (String s : multifunction) {
						method[k++] = Integer.parseInt(s);
					}
				} else {
					method = new int[] { Integer.parseInt(share_method) };
				}
			} else {
				method = NewShareDialog.TYPE_USER_CHOOSE;
			}
		} catch (Exception e) {
			method = NewShareDialog.TYPE_USER_CHOOSE;
		}
		return method;
	}

}
