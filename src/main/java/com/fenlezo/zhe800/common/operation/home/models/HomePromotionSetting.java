/*
 * Parses a home-page promotion JSON string into optional parts (top bar, bottom bar, banner
 * indicator background, search bar and a tab list) and applies search and top-bar styles to views.
 * The constructor builds each part only when its key is present, so any part may stay null. An
 * exception while building a part is swallowed by the outer catch, and the parts after it are then
 * left null. The style methods fall back to the static default colors read from resources when the
 * JSON values are empty or rejected.
 */
package com.fenlezo.zhe800.common.operation.home.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorParser;
import unnamed.ColorRes5;
import unnamed.DimenRes;
import unnamed.DrawableRes3;
import unnamed.IntentKeys;
import unnamed.ImageLoader2;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObject2;
import unnamed.JsonObjectWrapper;
import unnamed.PrefsStore;
import unnamed.StringUtil;
import unnamed.BitmapUtil;

public class HomePromotionSetting implements Serializable {


    public static final long serialVersionUID = -3442225547159432251L;
    public String urlName = "";
    public TopBar top;
    public BottomBar bottom;
    public SearchSetting searchSetting;
    public IndicatorBg indicatorBg;
    public ArrayList<TabItem> listTabItems;
    public static final int max_type = 4;
    /**
     * These are read from resources when the class loads, so Application.getInstance() must already return a
     * usable instance. The three non-final defaults can be reassigned elsewhere.
     */
    public static int defaultSearchColor = Application.getInstance().getResources().getColor(ColorRes5.home_search_text_color);
    public static int defaultSearchLabelColor = Application.getInstance().getResources().getColor(ColorRes5.home_search_btn_text_color);
    public static int defaultSearchLabelBgColor = Application.getInstance().getResources().getColor(ColorRes5.home_search_btn_bg_color);
    public static final int colorWhite = Application.getInstance().getResources().getColor(ColorRes5.white);
    public static final int defaultNewTopColor = Application.getInstance().getResources().getColor(ColorRes5.color_E11010);

    /**
     * Parts are built in a fixed order: top, bottom, indicator background, search, tabs. A failure
     * in one part leaves every later part null.
     */
    public HomePromotionSetting(String data) {
        try {
            JsonObject2 promotionInfo = new JsonObject2(data);
            if (promotionInfo.has("top")) {
                top = new TopBar(promotionInfo.optJSONObject("top"));
            }
            if (promotionInfo.has("bottom")) {
                bottom = new BottomBar(promotionInfo.optJSONObject("bottom"));
            }
            if (promotionInfo.has("banner_indicator_bg")) {
                indicatorBg = new IndicatorBg(promotionInfo.optJSONObject("banner_indicator_bg"));
            }
            if (promotionInfo.has("search")) {
                searchSetting = new SearchSetting(promotionInfo.optJSONObject("search"));
            }

            /**
             * #tab模块逻辑
             */
            try {
                if (promotionInfo.has("list_tab_v2")) {
                    JsonArrayWrapper jsonArray = promotionInfo.optJSONArray("list_tab_v2");
                    // The list is created before the loop, so an empty array yields an empty list.
                    // An exception inside the loop is caught just below and keeps the tabs already
                    // added.
                    listTabItems = new ArrayList<>();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        listTabItems.add(new TabItem(jsonArray.getObjectOrEmpty(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {

        }
    }

    /**
     * The deal / brand selector shows exactly four tabs; any other list is not shown.
     */
    public boolean isTabItemIsNotShow() {
        // Returns true, meaning hide, when the list is null (key absent or an earlier part failed)
        // as well as for any count other than four.
        return listTabItems == null || listTabItems.size() != 4;
    }

    /**
     * One tab parsed from list_tab_v2, holding its title, value, type and the image URLs from
     * img_b and img_e.
     */
    public static class TabItem {
        public String title = "";
        public String value = "";
        public String type = "";
        public boolean isTtj = false;
        public String imgBefore = "";
        public String imgAfter = "";

        public TabItem(JsonObjectWrapper tabItem) {
            title = tabItem.optString("title");
            value = tabItem.optString("value");
            imgBefore = tabItem.optString("img_b");
            imgAfter = tabItem.optString("img_e");
            type = tabItem.optString("type");
            // The exact, case-sensitive match on "ttj" is the only source of isTtj. Putting the
            // literal first keeps a null type from throwing.
            if ("ttj".equals(type)) {
                isTtj = true;
            }
        }
    }


    /**
     * Banner indicator background: a color string, plus an image URL read from icon_pic.
     */
    public static class IndicatorBg {
        public String color;
        public String image;

        public IndicatorBg(JsonObject2 jsonIndicatorBg) {
            color = jsonIndicatorBg.optString("color");
            image = jsonIndicatorBg.optString("icon_pic");
        }
    }

    public static class TopBar {
        public BackgroundSetting background;
        public TagStyle tagBg;
        public String refresh_pic_android = "";
        public int refresh_text_color;

        public TopBar(JsonObject2 topbar) {
            topbar.optString("logo_android");
            // background and tagBg stay null when their JSON objects are missing, so callers must
            // check before use.
            if (topbar.optJSONObject("background") != null) {
                background = new BackgroundSetting(topbar.optJSONObject("background"));
            }
            if (topbar.optJSONObject("tag_bg") != null) {
                tagBg = new TagStyle(topbar.optJSONObject("tag_bg"));
            }
            refresh_pic_android = topbar.optString("refresh_pic_android");
            topbar.optString("message_pic");
            topbar.optString("search_pic");
            // The resource color home_loading_color is passed as the fallback to
            // parseColorOrDefault for the refresh_text_color string.
            refresh_text_color = ColorParser.parseColorOrDefault(topbar.optString("refresh_text_color"),
                    Application.getInstance().getResources().getColor(ColorRes5.home_loading_color));
        }
    }

    public static class TagStyle {
        public String font_before;
        public String font_after;
        public String selected_bgcolor;

        /**
         * Each font or background value is set only when its key exists; otherwise the field stays
         * null.
         */
        public TagStyle(JsonObject2 tagStyle) {
            if (tagStyle.has("color")) {
                tagStyle.optString("color");
            }
            if (tagStyle.has("font_before")) {
                font_before = tagStyle.optString("font_before");
            }
            if (tagStyle.has("font_after")) {
                font_after = tagStyle.optString("font_after");
            }
            if (tagStyle.has("selected_bgcolor")) {
                selected_bgcolor = tagStyle.optString("selected_bgcolor");
            }

        }
    }

    public static class BottomBar {
        public String color;
        public List<IconItem> icons;

        /**
         * Only the bottom bar catches its own exceptions, so a failure here never reaches the
         * outer constructor. icons is created only when the "icons" key exists, and a bad entry
         * leaves the icons parsed so far.
         */
        public BottomBar(JsonObject2 bottombar) {
            try {
                if (bottombar.has("color")) {
                    this.color = bottombar.optString("color");
                }
                if (bottombar.has("icons")) {
                    JsonArrayWrapper jsonArray = bottombar.getJSONArray("icons");
                    icons = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        IconItem item = new IconItem(jsonArray.getObject(i));
                        icons.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class IconItem {
        public int icon_type;
        public String icon_before_android;
        public String icon_after_android;
        public String mark;
        public String text;

        /**
         * Every field is set only when its key is present, so a missing icon_type stays 0 and the
         * strings stay null.
         */
        public IconItem(JsonObject2 iconItem) {
            if (iconItem.has("icon_before_android")) {
                this.icon_before_android = iconItem.optString("icon_before_android");
            }
            if (iconItem.has("icon_after_android")) {
                this.icon_after_android = iconItem.optString("icon_after_android");
            }
            if (iconItem.has("icon_type")) {
                this.icon_type = iconItem.optInt("icon_type");
            }
            if (iconItem.has("mark")) {
                this.mark = iconItem.optString("mark");
            }
            if (iconItem.has("text")) {
                this.text = iconItem.optString("text");
            }


        }
    }

    /**
     * Raw search-bar strings; applyStyle checks them and turns them into colors when it is called.
     */
    public static class SearchSetting {
        public String home = "";
        public String search = "";
        public String icon = "";
        public String textColor = "";
        public String bgColor = "";
        public String searchBtnBgColor = "";
        public String searchBtnTextColor = "";

        public SearchSetting(JsonObject2 searchSetting) {
            this.home = searchSetting.optString("home");
            this.search = searchSetting.optString("search");
            this.icon = searchSetting.optString("icon");
            this.textColor = searchSetting.optString("text_color");
            this.bgColor = searchSetting.optString("bg_color");
            this.searchBtnBgColor = searchSetting.optString("search_btn_bgcolor");
            this.searchBtnTextColor = searchSetting.optString("search_btn_textcolor");


        }

        /**
         * Each color string is used only if it is exactly six characters long and has no '#'. For
         * example, "1A2B3C" is parsed, while "#1A2B3C" or "" falls back to the default.
         */
        public void applyStyle(Context ctx, final View searchBarContainer, final TextView tvHomeHint, final TextView tvSearch) {
            if (StringUtil.isEmptyString(bgColor) || (bgColor.length() != 6 || bgColor.contains("#"))) {
                searchBarContainer.setBackgroundResource(DrawableRes3.bg_new_home_search);
            } else {
                // A rejected bgColor gets the bg_new_home_search drawable. An accepted one gets a
                // rounded color drawable with a radius of dip2px(3). A null drawable leaves the
                // current background as it is.
                final GradientDrawable searchBgDrawable = BitmapUtil.createRoundedColorDrawable(bgColor, ScreenUtil.dip2px(ctx, 3));
                if (searchBgDrawable != null) {
                    searchBarContainer.setBackgroundDrawable(searchBgDrawable);
                }
            }
            if (StringUtil.isEmptyString(textColor) || (textColor.length() != 6 || textColor.contains("#"))) {
                tvHomeHint.setTextColor(defaultSearchColor);
            } else {
                tvHomeHint.setTextColor(ColorParser.parseColor(textColor));
            }
            if (StringUtil.isEmptyString(searchBtnTextColor) || (searchBtnTextColor.length() != 6 || searchBtnTextColor.contains("#"))) {
                tvSearch.setTextColor(defaultSearchLabelColor);
            } else {
                tvSearch.setTextColor(ColorParser.parseColor(searchBtnTextColor));
            }
            // The search label's background must already be a GradientDrawable, because it is cast
            // and recolored in place rather than replaced.
            if (StringUtil.isEmptyString(searchBtnBgColor) || (searchBtnBgColor.length() != 6 || searchBtnBgColor.contains("#"))) {
                ((GradientDrawable) tvSearch.getBackground()).setColor(defaultSearchLabelBgColor);
            } else {
                ((GradientDrawable) tvSearch.getBackground()).setColor(ColorParser.parseColor(searchBtnBgColor));
            }
            if (!StringUtil.isEmptyString(this.icon)) {
                // On success the icon goes on the hint's left side. On failure the hint's current
                // drawables are kept. An empty icon string clears all compound drawables instead.
                ImageLoader2.loadBitmap(ctx, this.icon, new ImageLoader2.ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        final Drawable drawableLeft = new BitmapDrawable(bitmap);
                        // setCompoundDrawables draws using the drawable's own bounds, so the
                        // bounds are set first. Both width and height use
                        // new_home_search_icon_width, which gives a square icon.
                        drawableLeft.setBounds(0, 0, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.new_home_search_icon_width),
                                Application.getInstance().getResources()
                                        .getDimensionPixelOffset(DimenRes.new_home_search_icon_width));
                        tvHomeHint.setCompoundDrawables(drawableLeft, null, null, null);
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {

                    }
                });


            } else {
                tvHomeHint.setCompoundDrawables(null, null, null, null);
            }
            // The search word is saved to preferences on every call, whether or not an icon is
            // set.
            PrefsStore.putString(IntentKeys.HOME_SEARCH_WORD, this.search);
        }
    }


    /**
     * Top-bar background: one image URL for each screen-width class (keys 480x100, 720x100,
     * 1080x100) plus a fallback color.
     */
    public static class BackgroundSetting {

        public String image480;
        public String image720;
        public String image1080;

        public String color;

        public BackgroundSetting(JsonObject2 background) {
            if (background.has("color")) {
                this.color = background.optString("color");
            }
            if (background.has("480x100")) {
                this.image480 = background.optString("480x100");
            }
            if (background.has("720x100")) {
                this.image720 = background.optString("720x100");
            }
            if (background.has("1080x100")) {
                this.image1080 = background.optString("1080x100");
            }
        }

        /**
         * Picks the image by screen width: 1080 or more takes image1080, 480 or less takes
         * image480, and anything between (for example, 900) takes image720. If the chosen URL is
         * empty, the color is used even when another size has an image.
         */
        public void applyBackground(Context ctx, final View topContainer) {
            String targetPic;
            if (ScreenUtil.getWidth() >= 1080) {
                targetPic = this.image1080;
            } else if (ScreenUtil.getWidth() <= 480) {
                targetPic = this.image480;
            } else {
                targetPic = this.image720;
            }
            if (!StringUtil.isEmptyString(targetPic)) {
                ImageLoader2.loadBitmap(ctx, targetPic, new ImageLoader2.ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        // The image replaces the container background only on success. A failed
                        // load leaves the previous background unchanged.
                        topContainer.setBackground(bitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {

                    }
                });

            } else {
                if (!StringUtil.isEmptyString(this.color)) {
                    // Clearing the background first means setBackgroundColor always creates a
                    // fresh ColorDrawable instead of recoloring an existing ColorDrawable
                    // background.
                    topContainer.setBackground(null);
                    topContainer.setBackgroundColor(ColorParser.parseColor(this.color));
                } else {
                    topContainer.setBackground(null);
                    // With neither an image nor a color, the top bar gets defaultNewTopColor.
                    topContainer.setBackgroundColor(defaultNewTopColor);
                }
            }

        }
    }
}
