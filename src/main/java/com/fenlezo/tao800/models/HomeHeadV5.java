/*
 * Parses the JSON for a home header into public fields. The constructor reads each known top-level
 * key in a fixed order and hands nested objects to the static nested classes, which copy their own
 * keys. Top carries a TopBackground and a ClassificationBackground, Modules holds four lists of
 * PromoteBottomCategory, and Bottom holds Icon entries. Each "tip" entry is read as a Tip and
 * folded into the three-slot tips array. Absent keys leave fields at defaults, so callers must
 * expect null in homesetting and in strings inside the nested objects.
 */
package com.fenlezo.tao800.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeHeadV5 {

    /**
     * Three slots filled from "tip" entries by flag: index 0 for shop, 1 for tmall, 2 for taobao.
     * A slot that no entry claims keeps its empty string.
     */
    public String [] tips = {"","",""};
    public Top top;
    public String background;
    public Bottom bottom;
    public Modules mModules;
    public List<BottomCategory> homesetting;

    /**
     * Every step runs inside one catch-all, in the order top, background, homesetting, modules,
     * tip, bottom. An exception at any key, such as bad JSON text or a value of the wrong type,
     * stops parsing there. Fields set earlier keep their values, later ones stay null, and tips
     * keeps whatever slots were already filled.
     */
    public HomeHeadV5(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("top")) {
                top = new Top(jsonObject.optJSONObject("top"));
            } else {
                top = new Top();
            }
            if (jsonObject.has("background")) {
                // The value must be a JSON object; for any other type optJSONObject gives null,
                // the optString call throws, and the outer catch ends parsing here.
                background = jsonObject.optJSONObject("background").optString("color");
            } else {
                background = "";
            }
            if (jsonObject.has("homesetting")) {
                // The value's string form is parsed again as an array, so a non-array value throws
                // and ends parsing. With no "homesetting" key the list stays null, unlike modules,
                // top and bottom, which get non-null defaults.
                JSONArray jsonArray = new JSONArray(jsonObject.optString("homesetting"));
                homesetting = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    BottomCategory b = new BottomCategory(jsonArray.getJSONObject(i));
                    homesetting.add(b);
                }
            }

            if (jsonObject.has("modules")) {
                mModules = new Modules(jsonObject.optJSONObject("modules"));
            } else {
                // The default Modules has four empty lists, so callers can iterate them without
                // null checks when "modules" is absent.
                mModules = new Modules();
            }
            if(jsonObject.has("tip")) {
                // Entries apply in array order, and a later entry overwrites an earlier one for
                // the same flag; one entry may fill several slots. Example:
                // [{"tip":"A","shop":1,"tmall":1},{"tip":"B","tmall":1}] gives tips =
                // {"A","B",""}.
                JSONArray jsonArray = new JSONArray(jsonObject.optString("tip"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    Tip tip = new Tip(jsonArray.getJSONObject(i));
                    // Only the value 1 selects a slot; 0, an absent flag or any other number
                    // leaves the slot untouched. An entry without a "tip" key writes null into the
                    // slots it claims.
                    if (tip.shop == 1)
                        tips[0] = tip.tip;
                    if (tip.tmall == 1)
                        tips[1] = tip.tip;
                    if (tip.taobao == 1)
                        tips[2] = tip.tip;
                }
            }
            if (jsonObject.has("bottom")) {
                bottom = new Bottom(jsonObject.optJSONObject("bottom"));
            } else {
                bottom = new Bottom();
            }
        } catch (Exception e) {
            Log.d("mkt", "mkt e.toString():" + e.getMessage());
        }
    }

    /**
     * Bottom bar settings: a colour string and the icons parsed from the "icons" array. The no-arg
     * form leaves both fields null.
     */
    public static class Bottom {
        public String color;
        public List<Icon> iconList;
        public Bottom() {
        }
        /**
         * A JSONException from the icons array is swallowed here, so iconList keeps the icons
         * built before the bad entry, and color, read first, survives. Other exceptions, such as
         * from a null argument, reach the outer catch in HomeHeadV5.
         */
        public Bottom(JSONObject jsonObject) {
            try {
                if (jsonObject.has("color")) {
                    color = jsonObject.optString("color");
                }
                if (jsonObject.has("icons")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("icons"));
                    iconList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Icon icon = new Icon(jsonArray.getJSONObject(i));
                        iconList.add(icon);
                    }
                }
            } catch (JSONException e) {
            }

        }
    }

    /**
     * One icon read from its Android-specific keys. A missing key leaves the string null or
     * icon_type 0.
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
     * Four promotion lists plus an optional picture string taken from "mobile_pic".
     */
    public static class Modules {
        public List<PromoteBottomCategory> module1;
        public List<PromoteBottomCategory> module2;
        public List<PromoteBottomCategory> module3;
        public List<PromoteBottomCategory> module4;
        public String mobilePic;

        public Modules() {
            module1 = new ArrayList<>();
            module2 = new ArrayList<>();
            module3 = new ArrayList<>();
            module4 = new ArrayList<>(2);
        }

        /**
         * Each moduleN key gives a list of PromoteBottomCategory in array order, and a missing key
         * gives an empty list, so all four lists are non-null once this returns. A non-array value
         * throws JSONException to the caller, which leaves HomeHeadV5.mModules null.
         */
        public Modules(JSONObject jsonObject) throws JSONException {
            if (jsonObject.has("module1")) {
                JSONArray jsonArray = new JSONArray(jsonObject.optString("module1"));
                module1 = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PromoteBottomCategory b = new PromoteBottomCategory(jsonArray.getJSONObject(i));
                    module1.add(b);
                }
            } else {
                module1 = new ArrayList<>();
            }
            if (jsonObject.has("module2")) {
                JSONArray jsonArray = new JSONArray(jsonObject.optString("module2"));
                module2 = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PromoteBottomCategory b = new PromoteBottomCategory(jsonArray.getJSONObject(i));
                    module2.add(b);
                }
            } else {
                module2 = new ArrayList<>();
            }
            if (jsonObject.has("module3")) {
                JSONArray jsonArray = new JSONArray(jsonObject.optString("module3"));
                module3 = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PromoteBottomCategory b = new PromoteBottomCategory(jsonArray.getJSONObject(i));
                    module3.add(b);
                }
            } else {
                module3 = new ArrayList<>();
            }
            if (jsonObject.has("module4")) {
                JSONArray jsonArray = new JSONArray(jsonObject.optString("module4"));
                module4 = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PromoteBottomCategory b = new PromoteBottomCategory(jsonArray.getJSONObject(i));
                    module4.add(b);
                }
            } else {
                module4 = new ArrayList<>();
            }
            if (jsonObject.has("mobile_pic")) {
                mobilePic = jsonObject.optString("mobile_pic");
            }
        }
    }

    /**
     * Tip text with three integer flags that HomeHeadV5 uses to pick tips slots. Absent flags stay
     * 0 and an absent text stays null.
     */
    public static class Tip {
        public String tip;
        public int taobao;
        public int tmall;
        public int shop;
        public Tip() {
        }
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

    /**
     * A colour and three strings stored under size names ("480x100", "720x100", "1080x100"). Each
     * is left null when its key is missing.
     */
    public static class TopBackground {
        public String title_480_100;
        public String title_720_100;
        public String title_1080_100;
        public String color;

        public TopBackground() {
        }

        public TopBackground(JSONObject jsonObject) {
            if (jsonObject.has("color")) {
                color = jsonObject.optString("color");
            }
            if (jsonObject.has("480x100")) {
                title_480_100 = jsonObject.optString("480x100");
            }
            if (jsonObject.has("720x100")) {
                title_720_100 = jsonObject.optString("720x100");
            }
            if (jsonObject.has("1080x100")) {
                title_1080_100 = jsonObject.optString("1080x100");
            }
        }
    }

    /**
     * Colours read from the "tag_bg" object: color, font_before and font_after, each null when
     * absent.
     */
    public static class ClassificationBackground {
        public String color;
        public String fontBefore;
        public String fontAfter;

        public ClassificationBackground() {
        }

        public ClassificationBackground(JSONObject jsonObject) {
            if (jsonObject.has("color")) {
                color = jsonObject.optString("color");
            }
            if (jsonObject.has("font_before")) {
                fontBefore = jsonObject.optString("font_before");
            }
            if (jsonObject.has("font_after")) {
                fontAfter = jsonObject.optString("font_after");
            }
        }
    }

    /**
     * Top bar: logo and cart strings from their "_android" keys, the search colour, and nested
     * "background" and "tag_bg" objects. The no-arg form, used when "top" is absent, leaves every
     * field null.
     */
    public static class Top {
        public String logo;
        public TopBackground background;
        public String searchColor;
        public String cartPic;
        public ClassificationBackground cbg;

        public Top() {
        }

        public Top(JSONObject jsonObject) {
            if (jsonObject.has("logo_android")) {
                logo = jsonObject.optString("logo_android");
            }

            if (jsonObject.has("background")) {
                background = new TopBackground(jsonObject.optJSONObject("background"));
            }
            if (jsonObject.has("search_color")) {
                searchColor = jsonObject.optString("search_color");
            }
            if (jsonObject.has("cart_android")) {
                cartPic = jsonObject.optString("cart_android");
            }
            if (jsonObject.has("tag_bg")) {
                cbg = new ClassificationBackground(jsonObject.optJSONObject("tag_bg"));
            }
        }
    }
}
