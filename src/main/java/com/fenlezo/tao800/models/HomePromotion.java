/*
 * Parses a promotion response. "meta" supplies the is_promotion flag. The "layout" object supplies
 * the title background colour and size strings, the homesetting and promotion category lists, one
 * Tip and the Icon list. Keys are read in that order, and a JSONException anywhere is printed and
 * stops parsing, leaving the remaining fields at their defaults (null, or false for is_promotion).
 */
package com.fenlezo.tao800.models;

import com.fenlezo.framework.develop.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePromotion {
    public Tip tip;
    /**
     * Stays false unless meta contains is_promotion.
     */
    public boolean is_promotion = false;
	public String background;
	public String color;
    public String title_480_100;
    public String title_720_100;
    public String title_1080_100;

    public ArrayList<Icon> icons;
	public ArrayList<BottomCategory> homesetting;

	public ArrayList<PromoteBottomCategory> promotion;
	public HomePromotion(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("meta")) {
                // meta, layout and background are rebuilt from their string form, so a value that
                // is not a JSON object throws JSONException and ends parsing.
                JSONObject metaObject = new JSONObject(jsonObject.optString("meta"));
                if (metaObject.has("is_promotion")) {
                    is_promotion = metaObject.optBoolean("is_promotion");
                }
            }
			if (jsonObject.has("layout")) {

				JSONObject layoutObject = new JSONObject(
						jsonObject.optString("layout"));
				if (layoutObject.has("background")) {
					JSONObject bgObject = new JSONObject(
							layoutObject.optString("background"));
					if (bgObject.has("color")) {
						color = bgObject.optString("color");
					}
					if (bgObject.has("480x100")) {
						title_480_100 = bgObject.optString("480x100");
					}
					if (bgObject.has("720x100")) {
						title_720_100 = bgObject.optString("720x100");
					}
					if (bgObject.has("1080x100")) {
						title_1080_100 = bgObject.optString("1080x100");
					}
				}

				if (layoutObject.has("homesetting")) {
					// getJSONArray throws JSONException when the value is not an array. That ends
					// parsing before promotion, tip and icons are read.
					JSONArray array = layoutObject.getJSONArray("homesetting");
					homesetting = new ArrayList<BottomCategory>();

					for (int i = 0; i < array.length(); i++) {

						BottomCategory bottomCategory = new BottomCategory(
								array.getJSONObject(i));

						homesetting.add(bottomCategory);

					}
				}


				if (layoutObject.has("promotion")) {
					JSONArray array = layoutObject.optJSONArray("promotion");
					promotion = new ArrayList<PromoteBottomCategory>();

					for (int i = 0; i < array.length(); i++) {
						PromoteBottomCategory bottomCategory = new PromoteBottomCategory(array.getJSONObject(i));
						promotion.add(bottomCategory);

					}
				}

                if (layoutObject.has("tip")) {
                    // Unlike HomeHeadV5, the tip is kept as a single Tip object; its flags are not
                    // mapped into slots here.
                    tip = new Tip(layoutObject.getJSONObject("tip"));
                }

                if (layoutObject.has("icons")) {
                    JSONArray array = layoutObject.optJSONArray("icons");
                    LogUtil.d("lrw icons = " + array.toString());
                    icons = new ArrayList<Icon>();
                    for (int i = 0; i < array.length(); i++) {
                        Icon tmpIcon = new Icon(array.getJSONObject(i));
                        icons.add(tmpIcon);
                    }
                }
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * Same key mapping as HomeHeadV5.Icon: missing keys leave null strings and icon_type 0.
     */
    public static class Icon {
        public String icon_before;
        public String icon_after;
        public int icon_type;

        public Icon(JSONObject jsonObject) {
            if (jsonObject.has("icon_before_android")) {
                icon_before = jsonObject.optString("icon_before_android");
            }
            if (jsonObject.has("icon_after_android")) {
                icon_after = jsonObject.optString("icon_after_android");
            }
            if (jsonObject.has("icon_type")) {
                icon_type = jsonObject.optInt("icon_type");
            }
        }
    }

	/**
	 * Tip text plus three integer flags; absent flags stay 0.
	 */
	public static class Tip {
		public String tip;
		public int taobao;
		public int tmall;
		public int shop;
		public Tip(JSONObject jsonObject) {
			if (jsonObject.has("tip")) {
				tip = jsonObject.optString("tip");
			}
			if (jsonObject.has("taobao")) {
				taobao = jsonObject.optInt("taobao");
			}
			if (jsonObject.has("tmall")) {
				tmall = jsonObject.optInt("tmall");
			}
			if (jsonObject.has("shop")) {
				shop = jsonObject.optInt("shop");
			}
		}
	}
}
