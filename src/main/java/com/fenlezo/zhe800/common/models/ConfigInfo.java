/*
 * Holds the display settings for one deal card, read from a deal's JSON, and applies them to grid
 * or list item views. The constructor reads top-level deal fields, then an optional "config_info"
 * object, and hands it to the footer, first, second and third line parsers in that order. Those
 * parsers fill the show flags and the BaseText holders. The set* methods later read those results
 * to set view visibility, text, size and color. Call setIsGrid before any set* method, since
 * sizes, image choice and price spans all branch on isGrid. Each line parser catches its own
 * exceptions and hides its line on failure.
 */
package com.fenlezo.zhe800.common.models;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.CostPerformanceFireView;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.models.CouponInfos;

import java.io.Serializable;

import unnamed.SwitchConfig;
import unnamed.StringUtil;
import unnamed.ColorUtil;
import unnamed.DrawableUtil;
import unnamed.ColorResIds;
import unnamed.DateUtil;
import unnamed.DimenResIds;
import unnamed.DrawableResIds;
import unnamed.JsonWrapperBase;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils;
import unnamed.ItemImageLoader;
import unnamed.StringResIds;
import unnamed.ImageLoadHelper;

/**
 * A parsed deal holds both the grid and the list settings; isGrid picks which one the set* methods
 * apply, so the same instance can serve either layout.
 */
public class ConfigInfo implements Serializable {

    public static final long serialVersionUID = -2700182184571246004L;

    /**
     * A switch value of 0 means on. The parsers pass 0 as the default for missing switch keys, so
     * a config without a switch key shows that part.
     */
    public static final int SWITCH_ON = 0;

    public static final int SWITCH_OFF = 1;
    /**
     * These static sizes and colors are read once, when the class is first initialized, from the
     * application resources. The application object and its resources must already be available
     * when ConfigInfo is first touched.
     */
    public static final int colorWhite = Application.getInstance().getResources().getColor(ColorResIds.white);
    public static final int colorBlack = Tao800Application.getAppContext().getResources().getColor(ColorResIds.black);
    public static final int colorListPrice = Tao800Application.getAppContext().getResources().getColor(ColorResIds.third_line_left_right);
    public static final int gridImgFooterTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_img_footer_text_size);
    public static final int listImgFooterTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_img_footer_text_size);

    public static final int gridFirstLineActivityTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_first_line_activity_text_size);
    public static final int gridFirstLineDealTitleTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_first_line_deal_title_text_size);
    public static final int gridFirstLineDealMarginLeft = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_first_line_deal_margin_left);
    public static final int gridFirstLineDealMarginTop = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_first_line_deal_margin_top);
    public static final int listFirstLineActivityTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_first_line_activity_text_size);
    public static final int listFirstLineDealTitleTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_first_line_deal_title_text_size);
    public static final int listFirstLineDealMarginLeft = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_first_line_deal_margin_left);

    /**
     * The second-line text and promotion sizes use getDimensionPixelOffset, which truncates, while
     * most other sizes use getDimensionPixelSize, which rounds.
     */
    public static final int gridSecondLineTextSize = Application.getInstance().getResources().getDimensionPixelOffset(DimenResIds.grid_second_line_text_size) ;
    public static final int listSecondLineTextSize = Application.getInstance().getResources().getDimensionPixelOffset(DimenResIds.list_second_line_text_size);
    public static final int gridSecondLinePriceBigTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_second_line_price_big_text_size);
    public static final int listSecondLinePriceBigTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_second_line_price_big_text_size);
    public static final int gridSecondLinePromotionTextSize = Application.getInstance().getResources().getDimensionPixelOffset(DimenResIds.grid_second_line_promotion_text_size);
    public static final int gridSecondLinePromotionMarginLeft = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_second_line_promotion_margin_left);
    public static final int gridSecondLinePromotionMarginBottom = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_second_line_promotion_margin_bottom);
    public static final int listSecondLinePromotionTextSize = Application.getInstance().getResources().getDimensionPixelOffset(DimenResIds.list_second_line_promotion_text_size);
    public static final int listSecondLinePromotionMarginLeft = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_second_line_promotion_margin_left);
    public static final int listSecondLinePromotionMarginBottom = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_second_line_promotion_margin_bottom);
    public static final int gridSecondLineYoupinTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_seond_line_youpin_text_size);
    public static final int listSecondLineYoupinTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_seond_line_youpin_text_size);
    public static final int gridSecondLinePriceSmallTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_second_line_price_small_text_size);
    public static final int listSecondLinePriceSmallTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_second_line_price_small_text_size);

    public static final int gridThirdLineTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_third_line_text_size);
    public static final int listThirdLineTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_third_line_text_size);
    public static final int gridThirdLineLeftRightTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.grid_third_line_left_right_text_size);
    public static final int listThirdLineLeftRightTextSize = Application.getInstance().getResources().getDimensionPixelSize(DimenResIds.list_third_line_left_right_text_size);

    public static final int fontSize11SP = Tao800Application.getAppContext().getResources().getDimensionPixelSize(DimenResIds.font_size_11sp);
    public static final int fontSize14SP = Tao800Application.getAppContext().getResources().getDimensionPixelSize(DimenResIds.font_size_14sp);

    /**
     * Raw switch values as read from config; only a value equal to SWITCH_ON enables the matching
     * part.
     */
    public int switchFooter = 0;
    public int switchFirst = 0;
    public int switchSecond = 0;
    public int switchThird = 0;
    public int switchThirdLineLeft = 0;
    public int switchThirdLineRight = 0;

    /**
     * Set only by parseSecondLine, and only when no promotion text is configured and the deal
     * carries "coupon_infos"; otherwise it stays null.
     */
    public CouponInfos couponInfos;

    /**
     * Nothing in this class assigns these two; when nativeGird is true, setImgLeftIcon shows
     * nativeGridRes instead of the remote icon URLs.
     */
    public boolean nativeGird = false;
    public int nativeGridRes = 0;
    public String gridIcon = "";
    public String listIcon = "";
    /**
     * Image mode from config: 1 and 2 replace the default pictures with config URLs, 2 also turns
     * on the banner. setItemImage loads nothing for modes other than 0 to 3.
     */
    public int picType = 0;
    public String gridPic = "";
    public String listPic = "";
    public int point = 0;
    public String pointValue = "";
    public int footerType = 0;

    /**
     * Set from "oos"; a value of 1 makes getDealStatus report sold out before any time check.
     */
    public int oos;


    /**
     * Fallback text passed to DateUtil.formatLeftTime for the countdown types of the third line.
     */
    public static final String DEAL_END = "已结束";


    /**
     * Kept in the same unit that CommonUtils.centsToString takes; -1 means the deal had no
     * "list_price", and then setSecondLine shows no struck-through price.
     */
    public int list_price = -1;


    /**
     * Filled only when SwitchConfig.priceMode is 1 and the deal has "price_performance"; both must
     * be non-empty for the fire view to show.
     */
    public String price_performance_title = "";
    public String price_performance_score = "";


    /**
     * Read from the integer "price" field, and only when no custom second-line text is configured;
     * getNewPrice formats it.
     */
    public float secondLinePrice = 0;

    /**
     * dealType, sourceType and shopType are set in the constructor before the line parsers run.
     * parseThirdLineRight and setSecondLine depend on them to choose the store label, the badge
     * slot and the coupon label.
     */
    public int dealType = -1;
    public String sourceType = "";
    public int shopType = -1;

    /**
     * Internal results of getDealStatus; setDealStatus maps them to a different set of return
     * codes.
     */
    public static final int STATUS_GOODS_WILL_START = 1;
    public static final int STATUS_GOODS_SELLING = 2;
    public static final int STATUS_GOODS_SELL_OUT = 3;
    public static final int STATUS_GOODS_FINISH = 4;
    public String begin_time;
    public String expire_time;

    /**
     * Each holder is filled by a parse method and drawn by a set* method. The text sizes are not
     * parsed: the set* methods assign the grid or list size just before drawing.
     */
    public BaseText finalThirdLineText = new BaseText();
    public BaseText finalThirdLineLeft = new BaseText();
    public BaseText finalThirdLineLeftSallCount = new BaseText();
    public BaseText finalThirdLineRight = new BaseText();
    public BaseText finalThirdLineRightDefult = new BaseText();
    public BaseText finalSecondLineText = new BaseText();
    public BaseText finalSecondLinePromotion = new BaseText();
    public BaseText finalSecondLineBaoyou = new BaseText();
    public BaseText finalSecondLineRight = new BaseText();
    public BaseText finalFirstLineText = new BaseText();
    public BaseText finalFirstLineTitle = new BaseText();
    public BaseText finalActivityText = new BaseText();
    public BaseText finalFooterText = new BaseText();

    /**
     * Defaults for the visibility flags; the parsers turn a line off when its switch is off or its
     * parsing throws.
     */
    public boolean isShowFirstLine = true;
    public boolean isShowSeondLine = true;
    public boolean isShowThirdLine = true;
    public boolean isShowThirdLineLeft = true;
    public boolean isShowThirdLineRight = true;
    public boolean isShowFooter = false;
    public boolean isShowFireView = false;

    public boolean isShowLeftIcon = true;
    public boolean isShowAcitivity = false;
    public boolean isShowBanner = false;
    public boolean isGrid;

    public boolean isBaoyou = false;

    /**
     * Holds a third-line left or right slot while it is parsed. The parsers copy its value into a
     * BaseText and then drop it.
     */
    public static class ThirdLineUserDefine {
        public int type = 0;
        public String value = "";
        public String textColor = "";
        public int setTextColor = 0;

        public String getTextColor(JsonObjectWrapper config, String key) {
            return config.optString(key);
        }

        public int getType(JsonObjectWrapper config, String key) {
            return config.optInt(key);
        }

        public String getValue(JsonObjectWrapper config, String key) {
            return config.optString(key);
        }

        /**
         * Uses setTextColor, the int field, not the textColor string. That field stays 0 unless a
         * caller sets it.
         */
        public void showThirdLineUserDefine(TextView textView) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
            textView.setTextColor(setTextColor);
        }


    }

    /**
     * Holds one text element: text, alignment code, text, fill and border colors, and a pixel text
     * size that the set* methods assign before each show call.
     */
    public static class BaseText implements Serializable {
        public static final long serialVersionUID = -3319924100251948572L;
        public int hortionalAlign = 0;
        public int tvColor = 0;
        public int strokeColor = 0;
        /**
         * fillColor starts equal to colorWhite. showLineText(tv, true) uses that match to skip
         * painting a background when no fill was configured.
         */
        public int fillColor = Application.getInstance().getResources().getColor(ColorResIds.white);
        public int colorWhite = Application.getInstance().getResources().getColor(ColorResIds.white);
        public int textSize = 14;
        public String text = "";

        /**
         * Stores the parsed color in tvColor and also returns it; callers assign the return to the
         * same field, so both paths leave the same value. An empty or missing key falls back to
         * defaultColor.
         */
        public int getTextColor(JsonObjectWrapper config, String key, int defaultColor) {
            String colorStr = config.optString(key);
            if (StringUtil.isEmptyString(colorStr)) {
                tvColor = defaultColor;
            } else {
                tvColor = ColorUtil.parseColor(colorStr);
            }
            return tvColor;
        }

        /**
         * Same fallback as the config variant, for a color string already pulled from config, as
         * the third-line slots do.
         */
        public int getTextColor(String colorStr, int defaultColor) {
            if (StringUtil.isEmptyString(colorStr)) {
                tvColor = defaultColor;
            } else {
                tvColor = ColorUtil.parseColor(colorStr);
            }
            return tvColor;
        }

        /**
         * Like getTextColor, but stores into fillColor, which becomes the background fill.
         */
        public int getBgColor(JsonObjectWrapper config, String key, int defaultColor) {
            String colorStr = config.optString(key);
            if (StringUtil.isEmptyString(colorStr)) {
                fillColor = defaultColor;
            } else {
                fillColor = ColorUtil.parseColor(colorStr);
            }
            return fillColor;
        }

        /**
         * Stores into strokeColor, which showView uses as the border of the rounded background.
         */
        public int getBorderColor(JsonObjectWrapper config, String key, int defaultColor) {
            String colorStr = config.optString(key);
            if (StringUtil.isEmptyString(colorStr)) {
                strokeColor = defaultColor;
            } else {
                strokeColor = ColorUtil.parseColor(colorStr);
            }
            return strokeColor;
        }

        public String getText(JsonObjectWrapper config, String key) {
            return config.optString(key);
        }

        /**
         * A stored 0 is treated the same as a missing key and yields defaultVal. For example,
         * "foot_align": 0 with default 3 gives 3.
         */
        public int getAlign(JsonObjectWrapper config, String key, int defaultVal) {
            int align = config.optInt(key);
            if (0 == align) {
                align = defaultVal;
            }
            return align;
        }

        public BaseText(int backColor, int textColor, int borderColor, int align) {

            super();
            fillColor = backColor;
            strokeColor = borderColor;
            tvColor = textColor;
            hortionalAlign = align;
        }

        public BaseText() {

        }

        /**
         * Sizes are in pixels, because textSize holds pixel dimensions. A tvColor of 0 leaves the
         * view's current color. The background is always replaced by a rounded rectangle of radius
         * 4 built from fillColor and strokeColor, whenever DrawableUtil returns one.
         */
        private void showView(TextView view) {
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (tvColor != 0) {
                view.setTextColor(tvColor);
            }
            GradientDrawable drawable = DrawableUtil.createRoundRect(fillColor, strokeColor, 4);
            if (null != drawable) {
                view.setBackground(drawable);
            }
        }

        /**
         * Applies the text, the grid promotion size and a fixed color only. The object's textSize,
         * tvColor, fillColor and strokeColor are not used here, even in list mode.
         */
        private void showPromotionView(TextView view) {
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, gridSecondLinePromotionTextSize);
            view.setTextColor(0xffe60044);
        }

        public void showLineText(TextView tv) {
            showLineText(tv, false);
        }

        /**
         * Alignment codes 1, 2 and 3 map to left, right and center; any other code keeps the
         * view's gravity. With isSetView true, the background is a plain color and is set only
         * when fillColor differs from white; errors while coloring are printed and drawing goes
         * on. With isSetView false, showView draws the rounded background.
         */
        public void showLineText(TextView tv, boolean isSetView) {
            if (hortionalAlign == 1) {
                tv.setGravity(Gravity.LEFT);
            } else if (hortionalAlign == 2) {
                tv.setGravity(Gravity.RIGHT);
            } else if (hortionalAlign == 3) {
                tv.setGravity(Gravity.CENTER);
            }
            if (isSetView) {
                tv.setText(text);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                try {
                    if (tvColor != 0) {
                        tv.setTextColor(tvColor);
                    }
                    if (fillColor != colorWhite) {
                        tv.setBackgroundColor(fillColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showView(tv);
            }
        }


        /**
         * promotionText must not be null. When it is non-empty, CommonUtils.buildTitleSpan
         * combines it with this title, and the result replaces only the text; size and colors are
         * not applied on that path.
         */
        public void showTitleBaseText(TextView tv, String promotionText, boolean isGrid) {
            if (promotionText.length() > 0) {
                tv.setText(CommonUtils.buildTitleSpan(promotionText, text, isGrid));
            } else {
                showView(tv);
            }
        }

        /**
         * Fake bold changes the paint of the TextView itself, so it stays on that view for later
         * binds until set again.
         */
        public void showBaseText(TextView tv, boolean isBold) {
            tv.getPaint().setFakeBoldText(isBold);
            showView(tv);
        }

        public void showBaseText(TextView tv) {
            showView(tv);
        }


    }


    /**
     * Top-level deal fields are read first, because the line parsers use them: expire_time for
     * countdowns, isBaoyou for the free-shipping text, and dealType, sourceType and shopType for
     * the store label. A deal without "config_info" is parsed against an empty wrapper, so every
     * parser falls back to its defaults.
     */
    public ConfigInfo(JsonObjectWrapper info) {
        super();
        JsonObjectWrapper config = new JsonObjectWrapper();
        if (info.has("config_info")) {
            config = info.optJSONObject("config_info");
        }
        oos = info.optInt("oos");
        expire_time = info.optString("expire_time");
        begin_time = info.optString("begin_time");

        // "baoyou" is accepted either as a boolean or as the integer 1.
        isBaoyou = info.optBoolean("baoyou");
        if (!isBaoyou){
            isBaoyou = info.optInt("baoyou") == 1;
        }
        // Both pictures start as the "si3" entry of "image_url"; pic_type 1 or 2 below replaces
        // them with the config URLs.
        gridPic = listPic = getGridImageUrl(info);
        dealType = info.optInt("deal_type", -1);
        sourceType = info.optString("source_type");
        shopType = info.optInt("shop_type", -1);
        list_price = info.optInt("list_price", -1);

        try {
            gridIcon = config.optString("icon_grid");
            listIcon = config.optString("icon_list");
            // The left icon shows if either URL is non-empty, even when the URL for the current
            // layout is empty.
            isShowLeftIcon = !StringUtil.isEmptyString(gridIcon)|| !StringUtil.isEmptyString(listIcon);

            picType = config.optInt("pic_type");
            isShowBanner = (picType == 2);
            if (picType == 1 || picType == 2) {
                gridPic = config.optString("pic_grid");
                listPic = config.optString("pic_list");
            }
            point = config.optInt("point", 0);
            pointValue = config.optString("value");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order matters: parseThirdLine reads finalSecondLinePromotion.text, which
        // parseSecondLine sets. Swapping them would make the badge-slot check see empty promotion
        // text.
        parseFooter(config);
        parseFirstLine(config, info);
        parseSecondLine(config, info);
        parseThirdLine(config, info);


    }


    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }


    /**
     * True only when a coupon was parsed and its price is positive; setSecondLine relies on this
     * before reading couponInfos.
     */
    private boolean isShowLijian() {
        if (couponInfos != null && couponInfos.coupon_price > 0) {
            return true;
        }
        return false;
    }

    /**
     * optJSONObjectOrArray lets "image_url" be an object or an array; in both cases "si3" is read,
     * and a missing "image_url" gives "".
     */
    public String getGridImageUrl(JsonObjectWrapper info) {
        JsonWrapperBase imageURL = info.optJSONObjectOrArray("image_url");
        String gridIamgeUrl = "";
        if (imageURL != null) {
            gridIamgeUrl = imageURL.optString("si3");
        }
        return gridIamgeUrl;
    }

    /**
     * The footer shows only when the switch is on, the "foot_text" key exists and its text is
     * non-empty. Alignment defaults to 3, which is centered, and both colors default to resource
     * colors. Any exception hides the footer.
     */
    private void parseFooter(JsonObjectWrapper config) {
        try {
            switchFooter = config.optInt("foot_switch", 0);
            if (ConfigInfo.SWITCH_ON == switchFooter) {
                footerType = config.optInt("foot_type", 0);
                if (config.has("foot_text")) {
                    isShowFooter = true;
                    finalFooterText.text = finalFooterText.getText(config, "foot_text");
                    if (!StringUtil.isEmptyString(finalFooterText.text)) {
                        finalFooterText.hortionalAlign = finalFooterText.getAlign(config, "foot_align", 3);
                        finalFooterText.tvColor = finalFooterText.getTextColor(config, "foot_color", Application.getInstance().getResources().getColor(ColorResIds.default_img_footer_text_color));
                        finalFooterText.fillColor = finalFooterText.getBgColor(config, "foot_bg_color", Application.getInstance().getResources().getColor(ColorResIds.default_img_footer_bg_color));
                    } else {
                        isShowFooter = false;
                    }
                } else {
                    isShowFooter = false;
                }
            } else {
                isShowFooter = false;
            }
        } catch (Exception e) {
            isShowFooter = false;
            e.printStackTrace();
        }
    }

    /**
     * Custom "first_text" takes the whole first line with its own alignment and color. When it is
     * empty, the line falls back to an optional activity badge plus the deal's short_title. If the
     * "activity_text" key is missing, isShowAcitivity keeps its default of false.
     */
    private void parseFirstLine(JsonObjectWrapper config, JsonObjectWrapper info) {
        try {
            switchFirst = config.optInt("first_switch", 0);
            if (ConfigInfo.SWITCH_ON == switchFirst) {
                isShowFirstLine = true;
                finalFirstLineText.text = finalFirstLineText.getText(config, "first_text");
                if (!StringUtil.isEmptyString(finalFirstLineText.text)) {
                    finalFirstLineText.hortionalAlign = finalFirstLineText.getAlign(config, "first_align", 1);
                    finalFirstLineText.tvColor = finalFirstLineText.getTextColor(config, "first_color", Application.getInstance().getResources().getColor(ColorResIds.first_line_deal_title));
                } else {
                    if (config.has("activity_text")) {
                        finalActivityText.text = finalActivityText.getText(config, "activity_text");
                        if (!StringUtil.isEmptyString(finalActivityText.text)) {
                            isShowAcitivity = true;
                            finalActivityText.tvColor = finalActivityText.getTextColor(config, "activity_color", colorWhite);
                            // The fill and border read here feed the rounded background that
                            // showView draws behind the badge.
                            finalActivityText.fillColor = finalActivityText.getBgColor(config, "activity_bg_color", Application.getInstance().getResources().getColor(ColorResIds.default_activity_bg_color));
                            finalActivityText.strokeColor = finalActivityText.getBorderColor(config, "activity_border_color", -1);
                        } else {
                            isShowAcitivity = false;
                        }
                    }
                    // short_title is normalized before display so that full-width characters match
                    // the half-width text around them.
                    finalFirstLineTitle.text = titleFilter(info.optString("short_title"));
                    finalFirstLineTitle.fillColor = finalFirstLineTitle.getBgColor(config, "", colorWhite);
                }
            } else {
                isShowFirstLine = false;
            }
        } catch (Exception e) {
            isShowFirstLine = false;
            e.printStackTrace();
        }

    }

    /**
     * Maps the ideographic space (12288) to an ASCII space, and each full-width ASCII form (65281
     * to 65374) to its ASCII twin by subtracting 65248. For example, '！' is 65281, and 65281 -
     * 65248 = 33, which is '!'. Other characters pass through unchanged.
     */
    private String titleFilter(String title) {
        char[] c = title.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }

            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Custom "second_text" replaces the price row. Otherwise the price, an optional promotion and
     * an optional free-shipping text are parsed. Coupon data is read only when promotion text is
     * absent, so a deal with promotion text never gets couponInfos.
     */
    private void parseSecondLine(JsonObjectWrapper config, JsonObjectWrapper info) {
        try {
            switchSecond = config.optInt("second_switch", 0);
            if (ConfigInfo.SWITCH_ON == switchSecond) {
                isShowSeondLine = true;
                finalSecondLineText.text = finalSecondLineText.getText(config, "second_text");
                if (!StringUtil.isEmptyString(finalSecondLineText.text)) {
                    finalSecondLineText.hortionalAlign = finalSecondLineText.getAlign(config, "second_align", 1);
                    finalSecondLineText.tvColor = finalSecondLineText.getTextColor(config, "second_color", Application.getInstance().getResources().getColor(ColorResIds.second_line_price));
                } else {
                    // optInt truncates a fractional "price"; the value is stored as a float only
                    // because getNewPrice takes one.
                    secondLinePrice = info.optInt("price");
                    finalSecondLinePromotion.text = finalSecondLinePromotion.getText(config, "promotion_text");
                    if (!StringUtil.isEmptyString(finalSecondLinePromotion.text)) {
                        finalSecondLinePromotion.tvColor = finalSecondLinePromotion.getTextColor(config, "promotion_color", colorWhite);
                        finalSecondLinePromotion.fillColor = finalSecondLinePromotion.getBgColor(config, "promotion_bg_color", Application.getInstance().getResources().getColor(ColorResIds.default_promotion_bg_color));
                        finalSecondLinePromotion.strokeColor = finalSecondLinePromotion.getBorderColor(config, "promotion_border_color", -1);
                    }else {
                        if (info.has("coupon_infos")) {
                            try {
                                // A broken coupon object is logged and skipped, leaving
                                // couponInfos null, so the rest of the second line still parses.
                                couponInfos = new CouponInfos(info.optJSONObject("coupon_infos"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Free-shipping text is parsed only for deals flagged baoyou; setSecondLine
                    // checks both the flag and the text again before showing it.
                    if (isBaoyou) {
                        finalSecondLineBaoyou.text = finalSecondLineBaoyou.getText(config, "baoyou_text");
                        if (!StringUtil.isEmptyString(finalSecondLineBaoyou.text)) {
                            finalSecondLineBaoyou.tvColor = finalSecondLineBaoyou.getTextColor(config, "baoyou_color", Application.getInstance().getResources().getColor(ColorResIds.third_line_left_right));
                        }
                    }
                }
            } else {
                isShowSeondLine = false;
            }
        } catch (Exception e) {
            isShowSeondLine = false;
            e.printStackTrace();
        }
    }

    /**
     * The sales string is built before the switch check because both slot parsers may use it, for
     * type 3 or for the sales fallback. Custom "third_text" replaces both slots.
     */
    private void parseThirdLine(JsonObjectWrapper config, JsonObjectWrapper info) {
        try {

            String formatByLeft = CommonUtils.formatWanCount(info.optInt("sales_count")) + "件已售";
            switchThird = config.optInt("third_switch", 0);
            if (ConfigInfo.SWITCH_ON == switchThird) {
                isShowThirdLine = true;
                finalThirdLineText.text = finalThirdLineText.getText(config, "third_text");
                if (!StringUtil.isEmptyString(finalThirdLineText.text)) {
                    finalThirdLineText.hortionalAlign = finalThirdLineText.getAlign(config, "third_align", 1);
                    finalThirdLineText.tvColor = finalThirdLineText.getTextColor(config, "third_color", Application.getInstance().getResources().getColor(ColorResIds.third_line_left_right));
                } else {
                    parseThirdLineLeft(config, info, formatByLeft);
                    parseThirdLineRight(config, formatByLeft);
                }
            } else {
                isShowThirdLine = false;
            }
        } catch (Exception e) {
            isShowThirdLine = false;
            e.printStackTrace();
        }
    }

    /**
     * Slot types: 1 is a literal config value, 2 a countdown to a config time, 3 the sales string,
     * and 4 a countdown to the deal's expire_time. Any other type leaves the value empty, and the
     * fallback runs. The fallback shows the price-performance fire view when priceMode is 1 and
     * both title and score exist; otherwise it shows the sales count.
     */
    private void parseThirdLineLeft(JsonObjectWrapper config, JsonObjectWrapper info, String formatByLeft) {
        switchThirdLineLeft = config.optInt("third_left_switch");
        if (ConfigInfo.SWITCH_ON == switchThirdLineLeft) {
            isShowThirdLineLeft = true;
            ThirdLineUserDefine leftObj = new ThirdLineUserDefine();
            leftObj.type = leftObj.getType(config, "third_left_type");
            switch (leftObj.type) {
                case 1:
                    leftObj.value = leftObj.getValue(config, "third_left_value");
                    break;
                case 2:
                    leftObj.value = DateUtil.formatLeftTime(leftObj.getValue(config, "third_left_value"), DEAL_END);
                    break;
                case 3:
                    leftObj.value = formatByLeft;
                    break;
                case 4:
                    leftObj.value = DateUtil.formatLeftTime(expire_time, DEAL_END);
                    break;
            }
            if (!StringUtil.isEmptyString(leftObj.value)) {
                finalThirdLineLeft.text = leftObj.value;
                // The color string is read from config first, so an empty "third_left_color" falls
                // back to the shared third-line resource color.
                finalThirdLineLeft.tvColor = finalThirdLineLeft.getTextColor(leftObj.getTextColor(config, "third_left_color"), Application.getInstance().getResources().getColor(ColorResIds.third_line_left_right));
            } else {
                if (SwitchConfig.priceMode == 1) {
                    if (info.has("price_performance")) {
                        JsonObjectWrapper pricePerForObj = info.optJSONObject("price_performance");
                        if (pricePerForObj != null) {
                            price_performance_title = pricePerForObj.optString("title");
                            price_performance_score = pricePerForObj.optString("score");
                        }
                    }
                    // Title and score start as "" and stay empty when priceMode is not 1 or the
                    // deal lacks the data, which sends this branch to the sales fallback.
                    if (!StringUtil.isEmptyString(price_performance_title) && !StringUtil.isEmptyString(price_performance_score)) {
                        isShowFireView = true;
                    } else {
                        isShowFireView = false;
                        finalThirdLineLeftSallCount.text = formatByLeft;
                        finalThirdLineLeftSallCount.tvColor = Application.getInstance().getResources().getColor(ColorResIds.third_line_left_right);
                    }
                } else {
                    isShowFireView = false;
                    finalThirdLineLeftSallCount.text = formatByLeft;
                    finalThirdLineLeftSallCount.tvColor = Application.getInstance().getResources().getColor(ColorResIds.third_line_left_right);
                }
            }
        } else {
            isShowThirdLineLeft = false;
        }
    }

    /**
     * Same slot types as the left slot. When the slot value is empty, the right side shows a brand
     * badge if configured, otherwise a store label picked from sourceType "1" or shopType 1 or 0.
     * Any other shopType leaves the label text empty.
     */
    private void parseThirdLineRight(JsonObjectWrapper config, String formatByLeft) {
        switchThirdLineRight = config.optInt("third_right_switch");
        if (ConfigInfo.SWITCH_ON == switchThirdLineRight) {
            isShowThirdLineRight = true;
            ThirdLineUserDefine rightObj = new ThirdLineUserDefine();
            rightObj.type = rightObj.getType(config, "third_right_type");
            switch (rightObj.type) {
                case 1:
                    rightObj.value = rightObj.getValue(config, "third_right_value");
                    break;
                case 2:
                    rightObj.value = DateUtil.formatLeftTime(rightObj.getValue(config, "third_right_value"), DEAL_END);
                    break;
                case 3:
                    rightObj.value = formatByLeft;
                    break;
                case 4:
                    rightObj.value = DateUtil.formatLeftTime(expire_time, DEAL_END);
                    break;
            }
            if (!StringUtil.isEmptyString(rightObj.value)) {
                finalThirdLineRight.text = rightObj.value;
                finalThirdLineRight.tvColor = finalThirdLineRight.getTextColor(rightObj.getTextColor(config, "third_right_color"), Application.getInstance().getResources().getColor(ColorResIds.third_line_left_right));
            } else {
                // A new BaseText is built because it may become either finalSecondLineRight or
                // finalThirdLineRightDefult; the field is replaced by reference, not copied into.
                BaseText youpinhui = new BaseText();
                youpinhui.text = youpinhui.getText(config, "brand_youpin_text");
                if (!StringUtil.isEmptyString(youpinhui.text)) {
                    youpinhui.tvColor = youpinhui.getTextColor(config, "brand_youpin_color", Application.getInstance().getResources().getColor(ColorResIds.default_youpinhui_border_color));
                    youpinhui.fillColor = youpinhui.getBgColor(config, "brand_youpin_bg_color", -1);
                    youpinhui.strokeColor = youpinhui.getBorderColor(config, "brand_youpin_border_color", Application.getInstance().getResources().getColor(ColorResIds.default_youpinhui_border_color));

                    // The badge moves up to the second line only for dealType 3 with promotion
                    // text of at most 5 characters. Absent promotion text has length 0, which
                    // qualifies. The third line then shows the store label in its place.
                    if (dealType == 3 && finalSecondLinePromotion.text.length() <= 5) {
                        finalSecondLineRight = youpinhui;

                        if ("1".equals(sourceType)) {
                            finalThirdLineRightDefult.text = "特卖商城";
                        } else {
                            if (shopType == 1) {
                                finalThirdLineRightDefult.text = "去天猫";
                            } else if (shopType == 0) {
                                finalThirdLineRightDefult.text = "去淘宝";
                            }
                        }
                        finalThirdLineRightDefult.tvColor = Application.getInstance().getResources().getColor(ColorResIds.third_line_left_right);
                    } else {
                        finalThirdLineRightDefult = youpinhui;
                    }

                } else {
                    if ("1".equals(sourceType)) {
                        finalThirdLineRightDefult.text = "特卖商城";
                    } else {
                        if (shopType == 1) {
                            finalThirdLineRightDefult.text = "去天猫";
                        } else if (shopType == 0) {
                            finalThirdLineRightDefult.text = "去淘宝";
                        }
                    }
                    finalThirdLineRightDefult.tvColor = Application.getInstance().getResources().getColor(ColorResIds.third_line_left_right);
                }
            }

        } else {
            isShowThirdLineRight = false;
        }
    }

    /**
     * Splits at the first dot and applies the smaller size from the dot to the end, so the integer
     * part keeps the view's larger size. For example, "12.50" gives first = 2, and the span covers
     * ".50" at indices 2 to 5. Without a dot the whole string keeps one size.
     */
    public SpannableString getNewPrice(float price) {
        SpannableString result;
        String temp = CommonUtils.centsToString(price);
        if (temp.contains(".")) {
            String[] fen = temp.split("\\.");
            int first = fen[0].length();
            result = new SpannableString(temp);
            if (isGrid) {
                result.setSpan(new AbsoluteSizeSpan(
                                gridSecondLinePriceSmallTextSize), first, temp.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                result.setSpan(new AbsoluteSizeSpan(
                                listSecondLinePriceSmallTextSize), first, temp.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            result = new SpannableString(temp);
        }
        return result;
    }

    public ConfigInfo() {

    }

    /**
     * With custom first-line text, only tvDealProversty shows. Otherwise the title shows, and the
     * activity badge shows when parsed. When the line is off, tvDealProversty becomes INVISIBLE
     * and keeps its space, while the other two become GONE.
     */
    public void setFirstLine(TextView tvDealActivit, TextView tvDealTitle, TextView tvDealProversty) {
        if (isShowFirstLine) {
            if (!StringUtil.isEmptyString(finalFirstLineText.text)) {
                tvDealActivit.setVisibility(View.GONE);
                tvDealTitle.setVisibility(View.GONE);
                tvDealProversty.setVisibility(View.VISIBLE);
                if (isGrid) {
                    finalFirstLineText.textSize = gridFirstLineDealTitleTextSize;
                } else {
                    finalFirstLineText.textSize = listFirstLineDealTitleTextSize;
                }
                finalFirstLineText.showLineText(tvDealProversty);

            } else {
                tvDealProversty.setVisibility(View.GONE);
                tvDealTitle.setVisibility(View.VISIBLE);
                // The cast requires tvDealTitle to sit in a RelativeLayout. The margins are
                // mutated in place, and the left margin is set only when the badge shows, so the
                // title makes room for it.
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tvDealTitle.getLayoutParams();
                if (isGrid) {
                    finalActivityText.textSize = gridFirstLineActivityTextSize;
                    finalFirstLineTitle.textSize = gridFirstLineDealTitleTextSize;
                    if (isShowAcitivity) {

                        rlp.setMargins(gridFirstLineDealMarginLeft, gridFirstLineDealMarginTop, 0, 0);

                    } else {
                        rlp.setMargins(0, gridFirstLineDealMarginTop, 0, 0);

                    }

                } else {
                    finalActivityText.textSize = listFirstLineActivityTextSize;
                    finalFirstLineTitle.textSize = listFirstLineDealTitleTextSize;
                    if (isShowAcitivity) {
                        rlp.setMargins(listFirstLineDealMarginLeft, 0, 0, 0);
                    } else {
                        rlp.setMargins(0, 0, 0, 0);
                    }

                }
                if (isShowAcitivity) {
                    tvDealActivit.setVisibility(View.VISIBLE);
                    finalActivityText.showBaseText(tvDealActivit, isShowAcitivity);
                } else {
                    tvDealActivit.setVisibility(View.GONE);
                }

                // Passing the activity text lets buildTitleSpan merge it into the title. With no
                // activity text, the title is drawn through showView instead.
                finalFirstLineTitle.showTitleBaseText(tvDealTitle, finalActivityText.text, isGrid);
            }
        } else {
            tvDealActivit.setVisibility(View.GONE);
            tvDealTitle.setVisibility(View.GONE);
            tvDealProversty.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The custom second-line text hides the whole price row. Otherwise the price shows, followed
     * by at most one of: promotion text, coupon label, struck-through list price. After that, a
     * brand badge fills tvYoupinhui if it is still free, and the free-shipping text shows when
     * present. When the line is off, tvSecondLineProverty becomes INVISIBLE and the rest become
     * GONE.
     */
    public void setSecondLine(TextView yuan_price, TextView promotion_prise, TextView tvBaoyou, TextView ll_yuan_promotion, TextView tvSecondPrise, TextView tvSecondLineProverty, TextView tvYoupinhui) {
        if (isShowSeondLine) {
            if (!StringUtil.isEmptyString(finalSecondLineText.text)) {
                ll_yuan_promotion.setVisibility(View.GONE);
                yuan_price.setVisibility(View.GONE);
                tvBaoyou.setVisibility(View.GONE);
                tvYoupinhui.setVisibility(View.GONE);
                promotion_prise.setVisibility(View.GONE);
                tvSecondPrise.setVisibility(View.GONE);
                tvSecondLineProverty.setVisibility(View.VISIBLE);
                if (isGrid) {
                    finalSecondLineText.textSize = gridSecondLineTextSize;
                } else {
                    finalSecondLineText.textSize = listSecondLineTextSize;
                }
                finalSecondLineText.showLineText(tvSecondLineProverty);
            } else {
                tvSecondLineProverty.setVisibility(View.GONE);
                ll_yuan_promotion.setVisibility(View.VISIBLE);
                yuan_price.setVisibility(View.VISIBLE);
                if (isGrid) {
                    yuan_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, gridSecondLinePriceBigTextSize);
                } else {
                    yuan_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, listSecondLinePriceBigTextSize);
                }
                yuan_price.setTextColor(0xffe60044);
                yuan_price.setText(getNewPrice(secondLinePrice));

                if (!StringUtil.isEmptyString(finalSecondLinePromotion.text)) {
                    promotion_prise.setVisibility(View.VISIBLE);
                    tvSecondPrise.setVisibility(View.GONE);
                    tvYoupinhui.setVisibility(View.GONE);

                    // Same RelativeLayout requirement as the first line. The text size assigned
                    // below is not used by showPromotionView, which applies the grid promotion
                    // size.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) promotion_prise.getLayoutParams();
                    if (isGrid) {
                        finalSecondLinePromotion.textSize = gridSecondLinePromotionTextSize;
                        layoutParams.setMargins(gridSecondLinePromotionMarginLeft, 0, 0,
                                gridSecondLinePromotionMarginBottom);
                    } else {
                        finalSecondLinePromotion.textSize = listSecondLinePromotionTextSize;
                        layoutParams.setMargins(listSecondLinePromotionMarginLeft, 0, 0,
                                listSecondLinePromotionMarginBottom);
                    }
                    finalSecondLinePromotion.showPromotionView(promotion_prise);
                } else {
                    // The coupon label shows only for shopType 1 or 0; other shop types get no
                    // label even with a coupon.
                    if (isShowLijian()) {
                        tvSecondPrise.setVisibility(View.GONE);
                        promotion_prise.setVisibility(View.GONE);
                        if (shopType == 1 || shopType == 0) {
                            if (couponInfos.coupon_price > 0) {
                                tvYoupinhui.setVisibility(View.VISIBLE);
                                tvYoupinhui.setText("领"
                                        + CommonUtils.centsToString(couponInfos.coupon_price) + "元券");
                            } else {
                                tvYoupinhui.setVisibility(View.GONE);
                            }
                        } else {
                            tvYoupinhui.setVisibility(View.GONE);
                        }


                    } else {
                        // -1 is the "no list price" sentinel from the constructor.
                        if (list_price != -1) {
                            tvSecondPrise.setVisibility(View.VISIBLE);
                            promotion_prise.setVisibility(View.GONE);
                            tvYoupinhui.setVisibility(View.GONE);
                            int recommentPricetextSize = isGrid ? gridSecondLinePromotionTextSize : listSecondLinePromotionTextSize;
                            setListPrice(tvSecondPrise, recommentPricetextSize);
                        } else {
                            promotion_prise.setVisibility(View.GONE);
                            tvSecondPrise.setVisibility(View.GONE);
                            tvYoupinhui.setVisibility(View.GONE);
                        }

                    }
                }

                // Runs after the branches above, so a coupon label already in tvYoupinhui wins
                // over the brand badge. The badge is set only when parseThirdLineRight moved it to
                // the second line.
                if (!StringUtil.isEmptyString(finalSecondLineRight.text) && tvYoupinhui.getVisibility() != View.VISIBLE) {
                    tvYoupinhui.setVisibility(View.VISIBLE);
                    finalSecondLineRight.textSize = isGrid ? gridSecondLineYoupinTextSize : listSecondLineYoupinTextSize;
                    finalSecondLineRight.showBaseText(tvYoupinhui);
                }

                if (isBaoyou && !StringUtil.isEmptyString(finalSecondLineBaoyou.text)) {
                    tvBaoyou.setVisibility(View.VISIBLE);
                    if (isGrid) {
                        finalSecondLineBaoyou.textSize = gridSecondLinePromotionTextSize;
                    } else {
                        finalSecondLineBaoyou.textSize = listSecondLinePromotionTextSize;
                    }
                    finalSecondLineBaoyou.showBaseText(tvBaoyou);
                } else {
                    tvBaoyou.setVisibility(View.GONE);
                }

            }
        } else {
            ll_yuan_promotion.setVisibility(View.GONE);
            yuan_price.setVisibility(View.GONE);
            promotion_prise.setVisibility(View.GONE);
            tvBaoyou.setVisibility(View.GONE);
            tvSecondPrise.setVisibility(View.GONE);
            tvYoupinhui.setVisibility(View.GONE);
            tvSecondLineProverty.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Applies strike-through, pixel size, the list-price color and a "¥" prefix to the value
     * formatted by CommonUtils.centsToString.
     */
    public void setListPrice(TextView tvSecondPrise, int recommentPricetextSize) {
        CommonUtils.addStrikeThrough(tvSecondPrise);
        tvSecondPrise.setTextSize(TypedValue.COMPLEX_UNIT_PX, recommentPricetextSize);
        tvSecondPrise.setTextColor(colorListPrice);
        tvSecondPrise.setText("¥" + CommonUtils.centsToString(list_price));
    }

    /**
     * The custom third-line text hides both slots and the fire view. The left slot shows its
     * parsed value first, then the fire view, then the sales count. The right slot shows its
     * parsed value first, then the default badge or store label. A disabled slot becomes
     * INVISIBLE, so the other keeps its position.
     */
    public void setThirdLine(TextView left, TextView right, CostPerformanceFireView costPerformanceFireView, TextView thirdproversty) {
        if (isShowThirdLine) {
            if (!StringUtil.isNullString(finalThirdLineText.text)) {
                left.setVisibility(View.GONE);
                right.setVisibility(View.GONE);
                costPerformanceFireView.setVisibility(View.GONE);
                thirdproversty.setVisibility(View.VISIBLE);
                if (isGrid) {
                    finalThirdLineText.textSize = gridThirdLineTextSize;
                } else {
                    finalThirdLineText.textSize = listThirdLineTextSize;
                }

                finalThirdLineText.showLineText(thirdproversty);
            } else {
                thirdproversty.setVisibility(View.GONE);
                if (isShowThirdLineLeft) {
                    if (!StringUtil.isEmptyString(finalThirdLineLeft.text)) {
                        if (isGrid) {
                            finalThirdLineLeft.textSize = gridThirdLineLeftRightTextSize;
                        } else {
                            finalThirdLineLeft.textSize = listThirdLineLeftRightTextSize;
                        }
                        left.setVisibility(View.VISIBLE);
                        costPerformanceFireView.setVisibility(View.GONE);
                        finalThirdLineLeft.showBaseText(left);
                    } else {
                        if (isShowFireView) {
                            costPerformanceFireView.setVisibility(View.VISIBLE);
                            costPerformanceFireView.setResources(price_performance_score, price_performance_title, isGrid);
                            left.setVisibility(View.GONE);
                        } else {
                            left.setVisibility(View.VISIBLE);
                            costPerformanceFireView.setVisibility(View.GONE);
                            if (isGrid) {
                                finalThirdLineLeftSallCount.textSize = gridThirdLineLeftRightTextSize;
                            } else {
                                finalThirdLineLeftSallCount.textSize = listThirdLineLeftRightTextSize;
                            }
                            finalThirdLineLeftSallCount.showBaseText(left);
                        }
                    }
                } else {
                    costPerformanceFireView.setVisibility(View.GONE);
                    left.setVisibility(View.INVISIBLE);
                }
                if (isShowThirdLineRight) {
                    right.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmptyString(finalThirdLineRight.text)) {
                        if (isGrid) {
                            finalThirdLineRight.textSize = gridThirdLineLeftRightTextSize;
                        } else {
                            finalThirdLineRight.textSize = listThirdLineLeftRightTextSize;
                        }
                        finalThirdLineRight.showBaseText(right);
                    } else {
                        if (isGrid) {
                            finalThirdLineRightDefult.textSize = gridThirdLineLeftRightTextSize;
                        } else {
                            finalThirdLineRightDefult.textSize = listThirdLineLeftRightTextSize;
                        }
                        finalThirdLineRightDefult.showBaseText(right);
                    }
                } else {
                    right.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            costPerformanceFireView.setVisibility(View.GONE);
            left.setVisibility(View.INVISIBLE);
            right.setVisibility(View.INVISIBLE);
            thirdproversty.setVisibility(View.GONE);
        }
    }

    /**
     * 设置拍下支付后开始售卖的时间
     * Returns 0 (will start), 1 (sold out), 2 (selling) or 3 (finished).
     */
    public int setDealStatus(TextView tvBegin) {
        // Hidden first, so a selling deal, or a starting deal without a start string, leaves the
        // view hidden even when it is being reused.
        tvBegin.setVisibility(View.GONE);
        int dealStatus = getDealStatus();
        switch (dealStatus) {
            case STATUS_GOODS_WILL_START:
                dealStatus = 0;
                // getDealSellStr returns "" when the start time cannot be parsed or has already
                // passed, and then no badge is shown.
                if (!CommonUtils.isEmptyOrNull(getDealSellStr(begin_time))) {
                    tvBegin.setVisibility(View.VISIBLE);
                    tvBegin.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize11SP);
                    tvBegin.setBackgroundResource(DrawableResIds.bg_deal_will_start);
                    tvBegin.setText(getDealSellStr(begin_time));
                    tvBegin.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorResIds.white));
                }
                break;
            case STATUS_GOODS_SELL_OUT:
                dealStatus = 1;
                tvBegin.setVisibility(View.VISIBLE);
                tvBegin.setBackgroundResource(DrawableResIds.bg_deal_finished);
                tvBegin.setText(StringResIds.deal_sell_out);
                tvBegin.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize14SP);
                tvBegin.setTextColor(colorBlack);
                break;
            case STATUS_GOODS_FINISH:
                dealStatus = 3;
                tvBegin.setVisibility(View.VISIBLE);
                tvBegin.setBackgroundResource(DrawableResIds.bg_deal_finished);
                tvBegin.setText(StringResIds.deal_sell_finished);
                tvBegin.setTextColor(colorBlack);
                tvBegin.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize14SP);
                break;
            // STATUS_GOODS_SELLING lands here along with any other value.
            default:
                dealStatus = 2;
                break;
        }
        return dealStatus;
    }

    /**
     * The local resource icon takes precedence over the remote URLs. Because isShowLeftIcon is
     * true when either URL is set, the URL for the current layout may still be empty.
     */
    public void setImgLeftIcon(ImageView iv) {
        if (nativeGird) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(nativeGridRes);
        } else {
            if (isShowLeftIcon) {
                iv.setVisibility(View.VISIBLE);
                if (isGrid) {
                    ImageLoadHelper.setImageUrl(iv, gridIcon);
                } else {
                    ImageLoadHelper.setImageUrl(iv, listIcon);
                }
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Modes 0, 1 and 3 load into the main image view, and mode 2 loads only into the banner view.
     * The URL depends on isGrid, so setIsGrid must come first.
     */
    public void setItemImage(ImageView iv, ImageView bannerPic) {
        String pic;
        if (isGrid) {
            pic = gridPic;
        } else {
            pic = listPic;
        }
        switch (picType) {
            case 0:
            case 1:
            case 3:
                ItemImageLoader.load(iv, pic, isGrid);
                break;
            case 2:
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bannerPic.getLayoutParams();
                if (isGrid) {
                    // Grid banners take half the screen width minus both side margins, with height
                    // scaled by 428/316. For example, a 1080-pixel screen with 24-pixel margins
                    // gives (1080 - 48) / 2 = 516 wide and 516 * 428 / 316 = 698 high after
                    // integer division.
                    int itemWidth = (ScreenUtil.getWidth() - 2 * Application.getInstance().getResources().getDimensionPixelOffset(DimenResIds.grid_margin_left_right)) / 2;
                    lp.width = itemWidth;
                    lp.height = itemWidth * 428 / 316;
                } else {
                    lp.width = ScreenUtil.getWidth();
                    // List banners span the full width, with height at 300/750 of it; a 1080-pixel
                    // screen gives 432.
                    lp.height = ScreenUtil.getWidth() * 300 / 750;
                }
                bannerPic.setLayoutParams(lp);
                ItemImageLoader.load(bannerPic, pic, isGrid);
                break;

            default:
                break;
        }

    }

    /**
     * Passing true draws a plain background color instead of the rounded rectangle, and only when
     * a non-white footer background was configured.
     */
    public void setImgFooterText(TextView footerPic) {
        if (isShowFooter) {
            footerPic.setVisibility(View.VISIBLE);
            if (isGrid) {
                finalFooterText.textSize = gridImgFooterTextSize;
            } else {
                finalFooterText.textSize = listImgFooterTextSize;
            }
            finalFooterText.showLineText(footerPic, true);
        } else {
            footerPic.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in priority order: out of stock wins over any time, a future begin_time means
     * not started, a future expire_time means selling. Everything else, including an empty
     * expire_time, counts as finished.
     */
    private int getDealStatus() {
        if (oos == 1) {
            return STATUS_GOODS_SELL_OUT;
        }
        if (!CommonUtils.isEmptyOrNull(begin_time) && DateUtil.isAfterNow(begin_time)) {
            return STATUS_GOODS_WILL_START;
        }
        if (!CommonUtils.isEmptyOrNull(expire_time) && DateUtil.isAfterNow(expire_time)) {
            return STATUS_GOODS_SELLING;
        }
        return STATUS_GOODS_FINISH;
    }

    //0:今天,1：明天,2：后天,3:其余,-1:已售卖
    private int getSellStatus(int hours) {
        // A negative remaining time means the start has already passed. For example, with 5 hours
        // left and a 20:00 start, diff_h = 5h - 20h < 0, which gives 0.
        long diff = DateUtil.getMillisUntil(begin_time);
        if (diff < 0) {
            return -1;
        }
        long diff_h = diff - hours * 60 * 60 * 1000L;
        if (diff_h <= 0)
            return 0;
        else if (diff_h > 0 && diff_h <= 1 * 24 * 60 * 60 * 1000L) {
            return 1;
        } else if (diff_h > 24 && diff_h <= 2 * 24 * 60 * 60 * 1000L) {
            return 2;
        } else if (diff_h > 2 * 24 * 60 * 60 * 1000L) {
            return 3;
        }
        return -1;
    }


    /**
     * The minute at index 3 is zero-padded: 0 gives "00", 5 gives "05", 30 gives "30". The hour at
     * index 2 is used both to place the start in a day bucket and to print it. Bucket 3 prints the
     * fields at indices 0 and 1 with no time. Bucket -1 returns "", so setDealStatus shows no
     * badge.
     */
    public String getDealSellStr(String beginTime) {
        int[] starTimeInt = DateUtil.parseTimeFields(beginTime);
        if (starTimeInt == null) {
            return "";
        }
        String min_str;
        if (starTimeInt[3] == 0) {
            min_str = "00";
        } else if (starTimeInt[3] <= 9) {
            min_str = "0" + starTimeInt[3];
        } else {
            min_str = "" + starTimeInt[3];
        }
        int day = getSellStatus(starTimeInt[2]);
        String sellStr = "";
        switch (day) {
            case -1:
                break;
            case 0:
                sellStr = Application.getInstance().getResources().getString(StringResIds.today) + starTimeInt[2] + ":" + min_str + Application.getInstance().getResources().getString(StringResIds.ready_to_sell);
                break;
            case 1:
                sellStr = Application.getInstance().getResources().getString(StringResIds.tomorrow) + starTimeInt[2] + ":" + min_str + Application.getInstance().getResources().getString(StringResIds.ready_to_sell);
                break;
            case 2:
                sellStr = Application.getInstance().getResources().getString(StringResIds.after_tomorrow) + starTimeInt[2] + ":" + min_str + Application.getInstance().getResources().getString(StringResIds.ready_to_sell);
                break;
            case 3:
                sellStr = starTimeInt[0] + "月" + starTimeInt[1] + "日" + Application.getInstance().getResources().getString(StringResIds.ready_to_sell);
                break;
        }
        return sellStr;
    }
}
