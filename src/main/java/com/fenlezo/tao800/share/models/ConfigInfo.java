/*
 * Turns one deal's JSON into display settings for a product card, then applies those settings to
 * Android views. The constructor reads the deal fields and its optional config_info object once.
 * For the footer and for each of three text lines it works out whether the line shows, what text
 * it carries, and which colors and alignment apply. It stores the results in BaseText fields and
 * isShow flags. The view-binding methods (image, left icon, footer, three lines, deal status) only
 * read that state plus isGrid, which setIsGrid must set first to choose grid or list sizes and
 * URLs. BaseText holds one label's text and colors and writes them onto a TextView.
 */
package com.fenlezo.tao800.share.models;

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

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.CostPerformanceFireView;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;
import com.fenlezo.zhe800.framework.models.CouponInfos;

import java.io.Serializable;

import unnamed.DisplayUtil;
import unnamed.JsonValues;
import unnamed.JsonObjectWrapper;
import unnamed.ImageLoader;
import unnamed.TimeUtil;
import unnamed.AppConfig;
import unnamed.StringUtil;
import unnamed.ColorUtil;
import unnamed.DrawableUtil;
import unnamed.ToastUtil;

/**
 * Each display field starts at a default that stays in place when its JSON key is missing. A
 * config switch equal to SWITCH_ON (0) turns a part on. Because the switch fields also start at 0,
 * a missing switch key leaves that part on.
 */
public class ConfigInfo implements Serializable {
    /**
     * Raw switch values copied from config_info. Only SWITCH_ON (0) is tested, so any other number
     * hides the part.
     */
    public int switchFooter = 0;
    public int switchFirst = 0;
    public int switchSecond = 0;
    public int switchThird = 0;
    public int switchThirdLineLeft = 0;
    public int switchThirdLineRight = 0;
    public String gridIcon = "";
    public String listIcon = "";
    /**
     * Chooses the image path. 0 and 3 keep the deal's own image. 1 uses pic_grid/pic_list when
     * present. 2 does the same, and setItemImage then draws it into the sized banner view instead
     * of the normal image view.
     */
    public int picType = 0;
    public String gridPic = "";
    public String listPic = "";
    public int point = 0;
    public String pointValue = "";
    public int footerType = 0;
    public String price_performance_title = "";
    public String price_performance_score = "";
    /**
     * Filled from the deal's integer "price" only when the second line has no custom text;
     * getNewPrice formats it.
     */
    public float secondLinePrice = 0;
    /**
     * Read from the deal's "baoyou" flag. The baoyou label is parsed and shown only when this is
     * true.
     */
    boolean isBaoyou = false;
    /**
     * Stays -1 when "deal_type" is absent. The value 3 lets the brand label move from the third
     * line's right slot to the second line.
     */
    public int dealType = -1;
    /**
     * Compared with "1" to choose the mall label and the instant-discount coupon. Otherwise
     * shopType 1 or 0 selects the store label and the claimable coupon.
     */
    public String sourceType = "";
    public int shopType = -1;
    /**
     * Resolved labels, one per slot. Only the slots whose branch runs get non-default values; the
     * rest keep empty text.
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
     * Visibility decisions made once by the constructor. A parse exception inside a part sets that
     * part's flag to false.
     */
    public boolean isShowFirstLine = true;
    public boolean isShowSeondLine = true;
    public boolean isShowThirdLine = true;
    public boolean isShowThirdLineLeft = true;
    public boolean isShowThirdLineRight = true;
    public boolean isShowFooter = true;
    public boolean isShowFireView = false;
    public boolean isShowLeftIcon = true;
    public boolean isShowAcitivity = false;
    public boolean isShowBanner = false;
    /**
     * Only the value 1 is checked, and it makes getDealStatus report the deal as sold out before
     * any time is considered.
     */
    private int oos;
    public String expire_time;
    public String begin_time;
    /**
     * Written by setIsGrid. It defaults to false, so an instance that was never told gets list
     * sizes, list URLs and the list banner shape.
     */
    private boolean isGrid;
    public CouponInfos couponInfos;
    /**
     * SWITCH_OFF is named for clarity. The code only compares against SWITCH_ON.
     */
    private static final int SWITCH_ON = 0;
    private static final int SWITCH_OFF = 1;

    public static final int STATUS_GOODS_WILL_START = 1; //未开售
    public static final int STATUS_GOODS_SELLING = 2;    //正在售卖
    public static final int STATUS_GOODS_SELL_OUT = 3;   //已卖完
    public static final int STATUS_GOODS_FINISH = 4;     //交易完成
    /**
     * Passed as the second argument to TimeUtil.formatRemaining for the "ends" third-line types.
     */
    private static final String DEAL_END = "已结束";

    public ConfigInfo() {
    }

    /**
     * Each part (image and icon, footer, first, second, third line) is parsed in its own try
     * block. A bad field in one part then only hides that part. The others still get their
     * settings.
     */
    public ConfigInfo(JsonObjectWrapper jsonObjcet) {
        // Starts with an empty wrapper so the has/get calls below still run when the deal has no
        // config_info. Every config key then reads as absent, and the parts fall back to their
        // defaults.
        JsonObjectWrapper jObject = new JsonObjectWrapper();
        if (jsonObjcet.has("config_info")) {
            jObject = jsonObjcet.getJsonObject("config_info");
        }
        // These deal-level fields are read outside any try block. They feed the status badge, the
        // time-based third-line types and the fallbacks.
        oos = jsonObjcet.getInt("oos");
        expire_time = jsonObjcet.getString("expire_time");
        begin_time = jsonObjcet.getString("begin_time");
        isBaoyou = jsonObjcet.getBoolean("baoyou");
        // Both image URLs start as the deal's own picture. Only picType 1 or 2 can replace them
        // with configured pictures further down.
        gridPic = listPic = getGridImageUrl(jsonObjcet);
        dealType = jsonObjcet.optInt("deal_type", -1);
        sourceType = jsonObjcet.getString("source_type");
        shopType = jsonObjcet.optInt("shop_type", -1);
        // The sales-count label is built once and reused. It serves the third line's POINT_COUNT
        // type on either side and the left-slot fallback when no price-performance badge is shown.
        String resault = ToastUtil.formatCount(jsonObjcet.getInt("sales_count")) + "件已售";
        try {
            if (jObject.has("icon_grid")) {
                gridIcon = jObject.getString("icon_grid");
            }
            if (jObject.has("icon_list")) {
                listIcon = jObject.getString("icon_list");
            }
            // The left icon is hidden only when both the grid and list icon URLs are empty. If one
            // is set, it shows, and setImgLeftIcon may pick the empty one for the current mode.
            if (StringUtil.isEmpty(gridIcon) && StringUtil.isEmpty(listIcon)) {
                isShowLeftIcon = false;
            } else {
                isShowLeftIcon = true;
            }

            // pic_type is read without a has check. If reading it throws, the catch below also
            // skips point and value for this deal.
            picType = jObject.getInt("pic_type");
            if (picType == 2) {
                isShowBanner = true;
            } else {
                isShowBanner = false;
            }
            // Any picType other than 0 to 3 matches no case and keeps the deal image, but
            // setItemImage then loads nothing for it.
            switch (picType) {
                case 0:
                case 3:
                    break;
                case 1:
                case 2://banner
                    if (jObject.has("pic_grid")) {
                        gridPic = jObject.getString("pic_grid");
                    }
                    if (jObject.has("pic_list")) {
                        listPic = jObject.getString("pic_list");
                    }
                    break;
            }
            if (jObject.has("point")) {
                point = jObject.getInt("point");
            }
            if (jObject.has("value")) {
                pointValue = jObject.getString("value");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Footer: besides the switch, a non-empty foot_text is needed. Without it the footer hides
        // even when the switch is on.
        try {
            if (jObject.has("foot_switch")) {
                switchFooter = jObject.getInt("foot_switch");
            }
            if (switchFooter == SWITCH_ON) {
                if (jObject.has("foot_type")) {
                    footerType = jObject.getInt("foot_type");
                }
                if (jObject.has("foot_text")) {
                    isShowFooter = true;
                    finalFooterText.text = finalFooterText.getText(jObject, "foot_text");
                    if (!StringUtil.isEmpty(finalFooterText.text)) {
                        finalFooterText.hortionalAlign = finalFooterText.getAlign(jObject, "foot_align", 3);
                        finalFooterText.tvColor = finalFooterText.getTextColor(jObject, "foot_color",
                                Tao800Application.getInstance().getResources().getColor(R.color.default_img_footer_text_color));
                        finalFooterText.fillColor = finalFooterText.getBgColor(jObject, "foot_bg_color",
                                Tao800Application.getInstance().getResources().getColor(R.color.default_img_footer_bg_color));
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

        // First line: a non-empty first_text replaces the whole line with one custom label.
        // Otherwise the line shows an optional activity tag followed by the deal's short title.
        try {
            if (jObject.has("first_switch")) {
                switchFirst = jObject.getInt("first_switch");
            }
            if (switchFirst == SWITCH_ON) {
                isShowFirstLine = true;
                finalFirstLineText.text = finalFirstLineText.getText(jObject, "first_text");
                if (!StringUtil.isEmpty(finalFirstLineText.text)) {
                    finalFirstLineText.hortionalAlign = finalFirstLineText.getAlign(jObject, "first_align", 1);
                    finalFirstLineText.tvColor = finalFirstLineText.getTextColor(jObject, "first_color",
                            Tao800Application.getInstance().getResources().getColor(R.color.first_line_deal_title));
                } else {
                    // The activity tag is shown only when activity_text exists and is non-empty.
                    // If the key is missing, isShowAcitivity keeps its false default.
                    if (jObject.has("activity_text")) {
                        finalActivityText.text = finalActivityText.getText(jObject, "activity_text");
                        if (!StringUtil.isEmpty(finalActivityText.text)) {
                            isShowAcitivity = true;
                            finalActivityText.tvColor = finalActivityText.getTextColor(jObject, "activity_color",
                                    Tao800Application.getInstance().getResources().getColor(R.color.white));
                            finalActivityText.fillColor = finalActivityText.getBgColor(jObject, "activity_bg_color",
                                    Tao800Application.getInstance().getResources().getColor(R.color.default_activity_bg_color));
                            finalActivityText.strokeColor = finalActivityText.getBorderColor(jObject, "activity_border_color",
                                    -1);
                        } else {
                            isShowAcitivity = false;
                        }
                    }
                    // The short title passes through titleFilter, so full-width letters and spaces
                    // are drawn in their narrow forms.
                    finalFirstLineTitle.text = titleFilter(jsonObjcet.getString("short_title"));
                    finalFirstLineTitle.fillColor = finalFirstLineTitle.getBgColor(jObject, "",
                            Tao800Application.getInstance().getResources().getColor(R.color.white));
                }
            } else {
                isShowFirstLine = false;
            }
        } catch (Exception e) {
            isShowFirstLine = false;
            e.printStackTrace();
        }

        // Second line: a non-empty second_text replaces the price row. Otherwise the price is
        // shown with one tag beside it, chosen in this order: promotion, then coupon, then baoyou.
        try {
            if (jObject.has("second_switch")) {
                switchSecond = jObject.getInt("second_switch");
            }
            if (switchSecond == SWITCH_ON) {
                isShowSeondLine = true;
                finalSecondLineText.text = finalSecondLineText.getText(jObject, "second_text");
                if (!StringUtil.isEmpty(finalSecondLineText.text)) {
                    finalSecondLineText.hortionalAlign = finalSecondLineText.getAlign(jObject, "second_align", 1);
                    finalSecondLineText.tvColor = finalSecondLineText.getTextColor(jObject, "second_color",
                            Tao800Application.getInstance().getResources().getColor(R.color.second_line_price));
                } else {
                    // The price is read only on this path. When custom text is used,
                    // secondLinePrice stays 0, and setSecondLine never formats it.
                    secondLinePrice = jsonObjcet.getInt("price");
                    finalSecondLinePromotion.text = finalSecondLinePromotion.getText(jObject, "promotion_text");
                    if (!StringUtil.isEmpty(finalSecondLinePromotion.text)) {
                        finalSecondLinePromotion.tvColor = finalSecondLinePromotion.getTextColor(jObject, "promotion_color",
                                Tao800Application.getInstance().getResources().getColor(R.color.white));
                        finalSecondLinePromotion.fillColor = finalSecondLinePromotion.getBgColor(jObject, "promotion_bg_color",
                                Tao800Application.getInstance().getResources().getColor(R.color.default_promotion_bg_color));
                        finalSecondLinePromotion.strokeColor = finalSecondLinePromotion.getBorderColor(jObject, "promotion_border_color",
                                -1);

                    } else {
                        // Coupon data is parsed only when there is no promotion text. A failure
                        // here is caught on its own, so the baoyou label below is still read.
                        if (jsonObjcet.has("coupon_infos")) {
                            try {
                                couponInfos = new CouponInfos(jsonObjcet.getJsonObject("coupon_infos"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (isBaoyou) {
                            finalSecondLineBaoyou.text = finalSecondLineBaoyou.getText(jObject, "baoyou_text");
                            if (!StringUtil.isEmpty(finalSecondLineBaoyou.text)) {
                                finalSecondLineBaoyou.tvColor = finalSecondLineBaoyou.getTextColor(jObject, "baoyou_color",
                                        Tao800Application.getInstance().getResources().getColor(R.color.third_line_left_right));
                            }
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

        // Third line: a non-empty third_text replaces the line. Otherwise separate left and right
        // slots are parsed, each with its own switch and type.
        try {
            if (jObject.has("third_switch")) {
                switchThird = jObject.getInt("third_switch");
            }
            if (switchThird == SWITCH_ON) {
                isShowThirdLine = true;
                finalThirdLineText.text = finalThirdLineText.getText(jObject, "third_text");
                if (!StringUtil.isEmpty(finalThirdLineText.text)) {
                    finalThirdLineText.hortionalAlign = finalThirdLineText.getAlign(jObject, "third_align", 1);
                    finalThirdLineText.tvColor = finalThirdLineText.getTextColor(jObject, "third_color",
                            Tao800Application.getInstance().getResources().getColor(R.color.default_third_line_text_color));
                } else {
                    // third_left_switch and third_right_switch are read without has checks. If
                    // reading one throws, the catch hides the whole third line.
                    switchThirdLineLeft = jObject.getInt("third_left_switch");
                    if (switchThirdLineLeft == SWITCH_ON) {
                        isShowThirdLineLeft = true;
                        ThirdLineSpec third_line_left = new ThirdLineSpec();
                        third_line_left.type = third_line_left.readType(jObject, "third_left_type");
                        // The type picks the text source: configured text, configured text passed
                        // through formatRemaining, the sales count, or the deal's expire_time
                        // passed through formatRemaining. An unknown type leaves the text empty,
                        // so the fallback below runs.
                        switch (third_line_left.type) {
                            case ThirdLineSpec.POINT_ADV:
                                // 配置文字
                                third_line_left.text = third_line_left.readText(jObject, "third_left_value");
                                break;
                            case ThirdLineSpec.POINT_ADV_END:
                                // 配置文字+“已结束”
                                third_line_left.text = TimeUtil.formatRemaining(
                                        third_line_left.readText(jObject, "third_left_value"),
                                        DEAL_END);
                                break;
                            case ThirdLineSpec.POINT_COUNT:
                                // 销量
                                third_line_left.text = resault;
                                break;
                            case ThirdLineSpec.POINT_TIME_END:
                                // 结束时间+“已结束”
                                third_line_left.text = TimeUtil.formatRemaining(expire_time, DEAL_END);
                                break;
                        }
                        // A configured text wins. If it is empty, the left slot falls back to the
                        // price-performance badge or the sales count.
                        if (!StringUtil.isEmpty(third_line_left.text)) {
                            finalThirdLineLeft.text = third_line_left.text;
                            finalThirdLineLeft.tvColor = finalThirdLineLeft.getTextColor(
                                    third_line_left.readColor(jObject, "third_left_color"),
                                    Tao800Application.getInstance().getResources().getColor(R.color.third_line_left_right));
                        } else {
                            // The badge is used only when the global switch is 1 and the deal has
                            // both a non-empty title and a non-empty score. In every other case
                            // the sales-count label fills the left slot instead.
                            if (AppConfig.pricePerformanceSwitch == 1) {
                                if (jsonObjcet.has("price_performance")) {
                                    JsonObjectWrapper obj = jsonObjcet.getJsonObject("price_performance");
                                    if (obj != null) {
                                        price_performance_title = obj.getString("title");
                                        price_performance_score = obj.getString("score");
                                    }
                                }
                                if (!StringUtil.isEmpty(price_performance_title) && !StringUtil.isEmpty(price_performance_score)) {
                                    isShowFireView = true;
                                } else {
                                    isShowFireView = false;
                                    finalThirdLineLeftSallCount.text = resault;
                                    finalThirdLineLeftSallCount.tvColor = Tao800Application.getInstance().getResources().getColor(R.color.third_line_left_right);

                                }
                            } else {
                                isShowFireView = false;
                                finalThirdLineLeftSallCount.text = resault;
                                finalThirdLineLeftSallCount.tvColor = Tao800Application.getInstance().getResources().getColor(R.color.third_line_left_right);
                            }
                        }
                    } else {
                        isShowThirdLineLeft = false;
                    }
                    // The right slot is parsed even when the left slot is switched off. Its type
                    // codes match the left slot's.
                    switchThirdLineRight = jObject.getInt("third_right_switch");
                    if (switchThirdLineRight == SWITCH_ON) {
                        isShowThirdLineRight = true;
                        ThirdLineSpec third_line_right = new ThirdLineSpec();
                        third_line_right.type = third_line_right.readType(jObject, "third_right_type");
                        switch (third_line_right.type) {
                            case ThirdLineSpec.POINT_ADV:
                                // 配置文字
                                third_line_right.text = third_line_right.readText(jObject, "third_right_value");
                                break;
                            case ThirdLineSpec.POINT_ADV_END:
                                // 配置文字+“已结束”
                                third_line_right.text = TimeUtil.formatRemaining(
                                        third_line_right.readText(jObject, "third_right_value"),
                                        DEAL_END);
                                break;
                            case ThirdLineSpec.POINT_COUNT:
                                // 销量
                                third_line_right.text = resault;
                                break;
                            case ThirdLineSpec.POINT_TIME_END:
                                // 结束时间+“已结束”
                                third_line_right.text = TimeUtil.formatRemaining(expire_time, DEAL_END);
                                break;
                        }
                        if (!StringUtil.isEmpty(third_line_right.text)) {
                            finalThirdLineRight.text = third_line_right.text;
                            finalThirdLineRight.tvColor = finalThirdLineRight.getTextColor(
                                    third_line_right.readColor(jObject, "third_right_color"),
                                    Tao800Application.getInstance().getResources().getColor(R.color.third_line_left_right));
                        } else {
                            // Fallback for the right slot: a brand label read from brand_youpin_*.
                            // If there is none, a store label is used, chosen from sourceType and
                            // shopType.
                            BaseText youpinhui = new BaseText();
                            youpinhui.text = youpinhui.getText(jObject, "brand_youpin_text");
                            if (!StringUtil.isEmpty(youpinhui.text)) {
                                youpinhui.tvColor = youpinhui.getTextColor(jObject, "brand_youpin_color",
                                        Tao800Application.getInstance().getResources().getColor(R.color.default_youpinhui_border_color));
                                youpinhui.fillColor = youpinhui.getBgColor(jObject, "brand_youpin_bg_color",
                                        -1);
                                youpinhui.strokeColor = youpinhui.getBorderColor(jObject, "brand_youpin_border_color",
                                        Tao800Application.getInstance().getResources().getColor(R.color.default_youpinhui_border_color));
                                // Relies on the second-line section having already run, so the
                                // promotion text is final. Example: dealType 3 and promotion
                                // "SALE" (4 chars) moves the brand label to the second line and
                                // puts the store label on the right. Promotion "SALE 50%" (8
                                // chars) keeps the brand label in the third line's right slot.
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
                                    finalThirdLineRightDefult.tvColor = Tao800Application.getInstance().getResources().getColor(R.color.third_line_left_right);
                                } else {
                                    // Replaces the default object itself, so the right slot takes
                                    // the brand label's own fill, stroke and text colors.
                                    finalThirdLineRightDefult = youpinhui;
                                }

                            } else {
                                // sourceType "1" gives the mall label. Otherwise shopType 1 or 0
                                // gives a store label, and any other shopType leaves the text
                                // empty, so the right slot shows nothing.
                                if ("1".equals(sourceType)) {
                                    finalThirdLineRightDefult.text = "特卖商城";
                                } else {
                                    if (shopType == 1) {
                                        finalThirdLineRightDefult.text = "去天猫";
                                    } else if (shopType == 0) {
                                        finalThirdLineRightDefult.text = "去淘宝";
                                    }
                                }
                                finalThirdLineRightDefult.tvColor = Tao800Application.getInstance().getResources().getColor(R.color.third_line_left_right);
                            }
                        }
                    } else {
                        isShowThirdLineRight = false;
                    }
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
     * 获取列表页商品图片
     */
    public String getGridImageUrl(JsonObjectWrapper jb) {
        // Returns the deal image URL from image_url's si1, si2 and si3 entries. Each entry stays
        // empty when image_url is absent.
        String si1 = "";
        String si2 = "";
        String si3 = "";
        // getValues may return null, and the three entries then stay empty.
        JsonValues imageUrl = jb.getValues("image_url");
        if (imageUrl != null) {
            si1 = imageUrl.getString("si1");
            si2 = imageUrl.getString("si2");
            si3 = imageUrl.getString("si3");
        }
        // DisplayUtil is initialized from the application when its width is still 0. This happens
        // before screenWidthLevel is read below.
        if (DisplayUtil.screenWidth == 0) {
            DisplayUtil.init(Tao800Application.getInstance());
        }
        // Unless imageMode is 1, the first non-empty of si1, si2 and si3 is used, whatever the
        // screen size.
        if (Tao800Application.imageMode != 1) {
            if (!StringUtil.isEmpty(si1)) {
                return si1;
            } else if (!StringUtil.isEmpty(si2)) {
                return si2;
            } else if (!StringUtil.isEmpty(si3)) {
                return si3;
            }
        }
        // pick the image size matching the screen, falling back to any non-empty one
        String url;
        // Reached in every mode when all three entries are empty, and also when imageMode is 1.
        // Level 1 prefers si2, level 2 prefers si3, and any other level prefers si1.
        switch (DisplayUtil.screenWidthLevel) {
            case 1:
                url = si2;
                break;
            case 2:
                url = si3;
                break;
            default:
                url = si1;
                break;
        }
        // Example with imageMode 1 at level 2 and si3 empty: url is empty. If si1 is set, si1 is
        // returned. If si1 is empty, si2 is tried, then si3. If all are empty, the empty url is
        // returned.
        if (!ToastUtil.isEmpty(url)) {
            si1 = url;
        } else if (ToastUtil.isEmpty(si1)) {
            if (!ToastUtil.isEmpty(si2)) {
                si1 = si2;
            } else if (!ToastUtil.isEmpty(si3)) {
                si1 = si3;
            } else {
                si1 = url;
            }
        }
        return si1;
    }

    /**
     * Checks in order: sold-out flag, then a begin_time still in the future (not yet on sale),
     * then an expire_time still in the future (selling). An empty or past expire_time means
     * finished.
     */
    private int getDealStatus() {
        int status = STATUS_GOODS_WILL_START;
        if (oos == 1) {
            status = STATUS_GOODS_SELL_OUT;
        } else {
            if (!ToastUtil.isEmpty(begin_time)
                    && TimeUtil.isFuture(begin_time)) {
                status = STATUS_GOODS_WILL_START;
            } else {
                if (!ToastUtil.isEmpty(expire_time)
                        && TimeUtil.isFuture(expire_time)) {
                    status = STATUS_GOODS_SELLING;
                } else {
                    status = STATUS_GOODS_FINISH;
                }
            }
        }
        return status;
    }

    /**
     * 设置商品图片和banner
     */
    public void setItemImage(FrescoDraweeView img, FrescoDraweeView banner) {
        // Both image views must be passed. Types 0, 1 and 3 load only the image view, and type 2
        // loads only the banner view.
        String url = isGrid ? gridPic : listPic;
        switch (picType) {
            case 0:
            case 1:
            case 3:
                img.loadImage(url);
                break;
            case 2:
                // Assumes the banner sits in a RelativeLayout, because the cast needs
                // RelativeLayout.LayoutParams.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                if (isGrid) {
                    // Grid: half of the screen width after the side margins, with a 316:428 shape.
                    // Example: screen 1080 and margin 20 give width (1080 − 40) / 2 = 520 and
                    // height 520 × 428 / 316 = 704 after integer division.
                    params.width = (DisplayUtil.screenWidth - Tao800Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.grid_margin_left_right) * 2) / 2;
                    params.height = params.width * 428 / 316;
                } else {
                    // List: full width at a 750:300 shape, so a 1080-pixel screen gives height
                    // 1080 × 300 / 750 = 432.
                    params.width = DisplayUtil.screenWidth;
                    params.height = DisplayUtil.screenWidth * 300 / 750;
                    banner.setBackgroundColor(Tao800Application.getInstance().getResources().getColor(R.color.white));
                }
                banner.setLayoutParams(params);
                banner.loadImage(url);
                break;
        }
    }


    /**
     * Uses gridIcon or listIcon depending on isGrid, so setIsGrid must be called first.
     */
    public void setImgLeftIcon(ImageView ivPic) {
        if (isShowLeftIcon) {
            ivPic.setVisibility(View.VISIBLE);
            String icon = isGrid ? gridIcon : listIcon;
            ImageLoader.getInstance().displayImage(icon, ivPic);
        } else {
            ivPic.setVisibility(View.GONE);
        }
    }

    /**
     * Call this before any set* binding method. Every one of them reads isGrid for sizes, URLs or
     * margins.
     */
    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    /**
     * The text size is set just before drawing because it depends on isGrid. The true flag takes
     * showLineText's path that applies alignment, color and a plain background instead of the
     * rounded one.
     */
    public void setImgFooterText(TextView tvFooter) {
        if (isShowFooter) {
            tvFooter.setVisibility(View.VISIBLE);
            if (isGrid) {
                finalFooterText.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_img_footer_text_size);
            } else {
                finalFooterText.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_img_footer_text_size);
            }
            finalFooterText.showLineText(tvFooter, true);
        } else {
            tvFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Three views share the first line. The custom line view shows alone, or the activity tag and
     * the title show together.
     */
    public void setFirstLine(TextView tvActivityName, TextView tvTitle, TextView tvFirstLine) {
        if (isShowFirstLine) {
            if (!StringUtil.isEmpty(finalFirstLineText.text)) {
                tvActivityName.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                tvFirstLine.setVisibility(View.VISIBLE);
                if (isGrid) {
                    finalFirstLineText.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_first_line_deal_title_text_size);

                } else {
                    finalFirstLineText.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_first_line_deal_title_text_size);
                }
                finalFirstLineText.showLineText(tvFirstLine);
            } else {
                // Title mode. The title's left margin leaves room for the activity tag only when
                // the tag is shown.
                tvFirstLine.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                // Assumes tvTitle sits in a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();

                if (isGrid) {
                    finalActivityText.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_first_line_activity_text_size);
                    finalFirstLineTitle.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_first_line_deal_title_text_size);
                    if (isShowAcitivity) {
                        params.setMargins(Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_first_line_deal_margin_left),
                                Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_first_line_deal_margin_top), 0, 0);
                    } else {
                        params.setMargins(0,
                                Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_first_line_deal_margin_top), 0, 0);
                    }
                } else {
                    finalActivityText.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_first_line_activity_text_size);
                    finalFirstLineTitle.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_first_line_deal_title_text_size);
                    if (isShowAcitivity) {
                        params.setMargins(Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_first_line_deal_margin_left),
                                0, 0, 0);
                    } else {
                        params.setMargins(0, 0, 0, 0);
                    }
                }


                // The tag is drawn bold through the two-argument showBaseText.
                if (isShowAcitivity) {
                    tvActivityName.setVisibility(View.VISIBLE);
                    finalActivityText.showBaseText(tvActivityName, isShowAcitivity);
                } else {
                    tvActivityName.setVisibility(View.GONE);
                }
                // When the activity text is non-empty, the title is built together with it by
                // buildActivityTitle. Otherwise the plain title is drawn.
                finalFirstLineTitle.showTitleBaseText(tvTitle, finalActivityText.text, isGrid);

            }
        } else {

            // INVISIBLE on tvFirstLine keeps its height in the layout, so the card keeps its shape
            // when the line is switched off.
            tvActivityName.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvFirstLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Either tvSecondText shows alone, or the price and RMB views show with at most one of
     * promotion, coupon or baoyou. The brand label is decided separately at the end.
     */
    public void setSecondLine(TextView tvPrice, TextView tvPromotion, TextView tvYouPinHui, TextView tvRMB, TextView tvBaoYou, TextView tvSecondText, TextView tvCoupon) {
        if (isShowSeondLine) {
            // The custom text hides all six other views so nothing from an earlier binding stays
            // visible.
            if (!StringUtil.isEmpty(finalSecondLineText.text)) {
                tvRMB.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                tvYouPinHui.setVisibility(View.GONE);
                tvBaoYou.setVisibility(View.GONE);
                tvPromotion.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
                tvSecondText.setVisibility(View.VISIBLE);
                if (isGrid) {
                    finalSecondLineText.textSize = Tao800Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.grid_second_line_text_size);
                } else {
                    finalSecondLineText.textSize = Tao800Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.list_second_line_text_size);
                }
                finalSecondLineText.showLineText(tvSecondText);
            } else {
                tvSecondText.setVisibility(View.GONE);
                tvRMB.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.VISIBLE);
                if (isGrid) {
                    tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_second_line_price_big_text_size));
                } else {
                    tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_second_line_price_big_text_size));
                }
                // Sizes are in pixels, matching the absolute-size span that getNewPrice puts on
                // the decimal part.
                tvPrice.setText(getNewPrice(secondLinePrice));
                if (!StringUtil.isEmpty(finalSecondLinePromotion.text)) {
                    tvPromotion.setVisibility(View.VISIBLE);
                    tvBaoYou.setVisibility(View.GONE);
                    tvCoupon.setVisibility(View.GONE);
                    // Assumes tvPromotion sits in a RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvPromotion.getLayoutParams();
                    if (isGrid) {
                        finalSecondLinePromotion.textSize = Tao800Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.grid_second_line_promotion_text_size);
                        params.setMargins(Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_second_line_promotion_margin_left),
                                0, 0, Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_second_line_promotion_margin_bottom));
                    } else {
                        finalSecondLinePromotion.textSize = Tao800Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.list_second_line_promotion_text_size);
                        params.setMargins(Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_second_line_promotion_margin_left),
                                0, 0, Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_second_line_promotion_margin_bottom));
                    }
                    finalSecondLinePromotion.showBaseText(tvPromotion);
                } else {
                    // The coupon branch hides baoyou even when no coupon label ends up showing.
                    // Example: sourceType "1", lijian_price 0 and coupon_price 5 pass
                    // isShowLijian, but tvCoupon, tvBaoYou and tvPromotion all end up hidden.
                    if (isShowLijian()) {
                        tvBaoYou.setVisibility(View.GONE);
                        tvPromotion.setVisibility(View.GONE);
                        // isShowLijian has already made sure couponInfos is non-null. Mall deals
                        // show only the instant discount.
                        if ("1".equals(sourceType)) {
                            if (couponInfos.lijian_price > 0) {
                                tvCoupon.setVisibility(View.VISIBLE);
                                tvCoupon.setText(
                                        "立减" + ToastUtil.formatPrice(couponInfos.lijian_price) + "元");
                            } else {
                                tvCoupon.setVisibility(View.GONE);
                            }
                        } else {
                            // Other deals show the claimable coupon only for shopType 1 or 0.
                            if (shopType == 1 || shopType == 0) {
                                if (couponInfos.coupon_price > 0) {
                                    tvCoupon.setVisibility(View.VISIBLE);
                                    tvCoupon.setText(
                                            "领" + ToastUtil.formatPrice(couponInfos.coupon_price) + "元券");

                                } else {
                                    tvCoupon.setVisibility(View.GONE);
                                }
                            } else {
                                tvCoupon.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // Baoyou shows only when the deal is marked baoyou and its configured
                        // label is non-empty.
                        if (isBaoyou && !StringUtil.isEmpty(finalSecondLineBaoyou.text)) {
                            tvBaoYou.setVisibility(View.VISIBLE);
                            tvPromotion.setVisibility(View.GONE);
                            tvCoupon.setVisibility(View.GONE);
                            if (isGrid) {
                                finalSecondLineBaoyou.textSize = Tao800Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.grid_second_line_promotion_text_size);
                            } else {
                                finalSecondLineBaoyou.textSize = Tao800Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.list_second_line_promotion_text_size);
                            }
                            finalSecondLineBaoyou.showBaseText(tvBaoYou);
                        } else {
                            tvPromotion.setVisibility(View.GONE);
                            tvBaoYou.setVisibility(View.GONE);
                            tvCoupon.setVisibility(View.GONE);
                        }
                    }
                }
                // All three conditions must hold. For example, with dealType 3, sourceType other
                // than "1" and shopType 2, no store label was set, so the brand label stays hidden
                // even though it was moved here.
                if (!StringUtil.isEmpty(finalSecondLineRight.text) && dealType == 3 && !StringUtil.isEmpty(finalThirdLineRightDefult.text)) {
                    tvYouPinHui.setVisibility(View.VISIBLE);
                    if (isGrid) {
                        finalSecondLineRight.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_seond_line_youpin_text_size);
                    } else {
                        finalSecondLineRight.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_seond_line_youpin_text_size);
                    }
                    finalSecondLineRight.showBaseText(tvYouPinHui);
                } else {
                    tvYouPinHui.setVisibility(View.GONE);
                }


            }

        } else {
            // The RMB, price and tag views use GONE, while tvSecondText uses INVISIBLE to keep the
            // line's height.
            tvRMB.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tvPromotion.setVisibility(View.GONE);
            tvYouPinHui.setVisibility(View.GONE);
            tvBaoYou.setVisibility(View.GONE);
            tvCoupon.setVisibility(View.GONE);
            tvSecondText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True when coupon data was parsed and either discount amount is positive. Negative or zero
     * amounts count as no coupon.
     */
    private boolean isShowLijian() {
        return (couponInfos != null && (couponInfos.lijian_price > 0 || couponInfos.coupon_price > 0));
    }

    /**
     * Converts full-width characters to their half-width forms.
     */
    private String titleFilter(String value) {
        // Works on a copy of the characters, for example full-width 'Ａ' (65313) minus 65248 gives
        // 'A' (65).
        char[] c = value.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space becomes an ordinary space (32). continue skips the range test,
            // which this value would not match anyway.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Bounds are exclusive, so 65281 to 65374 are shifted and 65280 and 65375 are left
            // unchanged.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


    /**
     * Either tvThirdLine shows alone, or the left slot (text view or fire badge) and the right
     * text view show together.
     */
    public void setThirdLine(TextView tv_left, TextView tv_right, CostPerformanceFireView cv_left_fire, TextView tvThirdLine) {
        if (isShowThirdLine) {
            // Uses isBlank here, while the constructor used isEmpty to choose the same branch.
            if (!StringUtil.isBlank(finalThirdLineText.text)) {
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
                cv_left_fire.setVisibility(View.GONE);
                tvThirdLine.setVisibility(View.VISIBLE);
                if (isGrid) {
                    finalThirdLineText.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_third_line_text_size);
                } else {
                    finalThirdLineText.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_third_line_text_size);
                }
                finalThirdLineText.showLineText(tvThirdLine);
            } else {
                tvThirdLine.setVisibility(View.GONE);
                if (isShowThirdLineLeft) {
                    if (!StringUtil.isEmpty(finalThirdLineLeft.text)) {
                        if (isGrid) {
                            finalThirdLineLeft.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_third_line_left_right_text_size);
                        } else {
                            finalThirdLineLeft.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_third_line_left_right_text_size);
                        }
                        tv_left.setVisibility(View.VISIBLE);
                        cv_left_fire.setVisibility(View.GONE);
                        finalThirdLineLeft.showBaseText(tv_left);
                    } else {
                        // The badge and the sales-count text share the left position, so the one
                        // not shown is set to GONE.
                        if (isShowFireView) {
                            cv_left_fire.setVisibility(View.VISIBLE);
                            cv_left_fire.setResources(price_performance_score, price_performance_title, isGrid);
                            tv_left.setVisibility(View.GONE);
                        } else {
                            tv_left.setVisibility(View.VISIBLE);
                            cv_left_fire.setVisibility(View.GONE);
                            if (isGrid) {
                                finalThirdLineLeftSallCount.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_third_line_left_right_text_size);
                            } else {
                                finalThirdLineLeftSallCount.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_third_line_left_right_text_size);
                            }

                            finalThirdLineLeftSallCount.showBaseText(tv_left);
                        }
                    }
                } else {
                    // INVISIBLE keeps the left slot's space, so the right slot stays in place when
                    // the left one is switched off.
                    cv_left_fire.setVisibility(View.GONE);
                    tv_left.setVisibility(View.INVISIBLE);
                }

                if (isShowThirdLineRight) {
                    tv_right.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(finalThirdLineRight.text)) {
                        if (isGrid) {
                            finalThirdLineRight.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_third_line_left_right_text_size);
                        } else {
                            finalThirdLineRight.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_third_line_left_right_text_size);
                        }
                        finalThirdLineRight.showBaseText(tv_right);
                    } else {
                        // When the right slot's default text is empty, the view still becomes
                        // VISIBLE and shows an empty label.
                        if (isGrid) {
                            finalThirdLineRightDefult.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_third_line_left_right_text_size);
                        } else {
                            finalThirdLineRightDefult.textSize = Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_third_line_left_right_text_size);
                        }

                        finalThirdLineRightDefult.showBaseText(tv_right);
                    }
                } else {
                    tv_right.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            // Hides every third-line view, keeping the left and right slots' space while the
            // custom line is collapsed.
            cv_left_fire.setVisibility(View.GONE);
            tv_left.setVisibility(View.INVISIBLE);
            tv_right.setVisibility(View.INVISIBLE);
            tvThirdLine.setVisibility(View.GONE);
        }
    }

    /**
     * Holds a third-line slot's type and text while the constructor resolves it. Only type and
     * text are read there.
     */
    public static class ThirdLineSpec {
        /**
         * Type codes read from third_left_type and third_right_type. Any other value yields empty
         * text.
         */
        static final int POINT_ADV = 1;
        static final int POINT_ADV_END = 2;
        static final int POINT_COUNT = 3;
        static final int POINT_TIME_END = 4;
        public int type = 0;
        public String text = "";
        public String colorKey = "";
        public int extra = 0;

        /**
         * Plain getters on the wrapper with no default. Callers test the result with isEmpty.
         */
        public String readText(JsonObjectWrapper iterator, String key) {
            return iterator.getString(key);
        }

        public int readType(JsonObjectWrapper iterator, String key) {
            return iterator.getInt(key);
        }

        public String readColor(JsonObjectWrapper iterator, String key) {
            return iterator.getString(key);
        }
    }

    /**
     * One label's text, alignment, colors and pixel size. The constructor fills it, and the set*
     * methods size it and draw it.
     */
    public static class BaseText implements Serializable {
        public String text = "";
        public int hortionalAlign = 0;
        public int tvColor = 0;
        public int strokeColor = 0;
        /**
         * Reads the application's white color at construction, so instances depend on
         * Tao800Application being available. showLineText compares against the same color.
         */
        public int fillColor = Tao800Application.getInstance().getResources().getColor(R.color.white);
        /**
         * Applied as pixels by setTextSize(COMPLEX_UNIT_PX). The binding methods overwrite it with
         * dimension sizes before drawing.
         */
        public int textSize = 14;

        public BaseText() {
            super();
        }

        /**
         * Its parameter order (fill, text, stroke, align) differs from the field order.
         */
        public BaseText(int fillColor, int tvColor, int strokeColor, int hortionalAlign) {
            super();

            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
            this.tvColor = tvColor;
            this.hortionalAlign = hortionalAlign;
        }

        public String getText(JsonObjectWrapper iterator, String key) {
            return iterator.getString(key);
        }

        /**
         * An alignment of 0 (missing or zero) takes the caller's default. 1, 2 and 3 map to left,
         * right and center in showLineText.
         */
        public int getAlign(JsonObjectWrapper iterator, String key, int defalut) {
            int tmp = iterator.getInt(key);
            if (tmp == 0)
                tmp = defalut;
            return tmp;
        }

        /**
         * The getter-named color readers also store the color in their field and return it.
         * Callers assign the result to the same field, so it is written twice with the same value.
         */
        public int getBgColor(JsonObjectWrapper iterator, String key, int defalut) {
            String tmp = iterator.getString(key);
            if (StringUtil.isEmpty(tmp)) {
                fillColor = defalut;
            } else {
                fillColor = ColorUtil.parseColor(tmp);
            }
            return fillColor;
        }

        public int getBorderColor(JsonObjectWrapper iterator, String key, int defalut) {
            String tmp = iterator.getString(key);
            if (StringUtil.isEmpty(tmp)) {
                strokeColor = defalut;
            } else {
                strokeColor = ColorUtil.parseColor(tmp);
            }
            return strokeColor;
        }

        /**
         * An empty value takes the caller's default. Any other string goes to
         * ColorUtil.parseColor.
         */
        public int getTextColor(JsonObjectWrapper iterator, String key, int defalut) {
            String text = iterator.getString(key);
            if (StringUtil.isEmpty(text)) {
                tvColor = defalut;
            } else {
                tvColor = ColorUtil.parseColor(text);
            }
            return tvColor;
        }

        /**
         * Same as the key-based version, for a color string already read by
         * ThirdLineSpec.readColor.
         */
        public int getTextColor(String text, int defalut) {
            if (StringUtil.isEmpty(text)) {
                tvColor = defalut;
            } else {
                tvColor = ColorUtil.parseColor(text);
            }
            return tvColor;
        }

        /**
         * Sets bold on the view's paint, then draws the label with the rounded background.
         */
        public void showBaseText(TextView tv, boolean isBold) {
            tv.getPaint().setFakeBoldText(isBold);
            showBaseText(tv);
        }

        /**
         * Any non-empty prefix makes buildActivityTitle produce the whole text. Size, color and
         * background from this label then are not applied.
         */
        public void showTitleBaseText(TextView tv, String spisodyText, boolean isGrid) {
            if (spisodyText.length() > 0) {
                tv.setText(ToastUtil.buildActivityTitle(spisodyText, text, isGrid));
            } else {
                showView(tv);
            }

        }

        /**
         * An alignment other than 1 to 3 leaves the view's gravity unchanged. The flag chooses
         * between a plain background and showView's rounded one.
         */
        public void showLineText(TextView tv, boolean isPaddingTop) {
            if (hortionalAlign == 1) {
                tv.setGravity(Gravity.LEFT);
            } else if (hortionalAlign == 2) {
                tv.setGravity(Gravity.RIGHT);
            } else if (hortionalAlign == 3) {
                tv.setGravity(Gravity.CENTER);
            }
            if (isPaddingTop) {
                tv.setText(text);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                if (tvColor != 0) {
                    tv.setTextColor(tvColor);
                }
                // A fill equal to white sets no background, so the view's own background stays.
                if (fillColor != Tao800Application.getInstance().getResources().getColor(R.color.white)) {
                    tv.setBackgroundColor(fillColor);
                }
            } else {
                // Alignment is still applied on this path before showView draws the rounded
                // background.
                showView(tv);
            }
        }

        public void showLineText(TextView tv) {
            showLineText(tv, false);
        }

        public void showBaseText(TextView tv) {
            showView(tv);
        }

        /**
         * A text color of 0 means unset and leaves the view's current color.
         */
        private void showView(TextView tv) {
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (tvColor != 0) {
                tv.setTextColor(tvColor);
            }
            // The rounded rectangle uses both fill and stroke with radius 4. A null result leaves
            // the old background.
            GradientDrawable bg = DrawableUtil.createRoundRect(fillColor, strokeColor, 4);
            if (bg != null)
                tv.setBackground(bg);
        }
    }


    /**
     * Builds the "goes on sale" text from the start-time fields. tn[2] is printed before the
     * colon, the padded tn[3] after it, and tn[0] and tn[1] in the date form.
     */
    public String getDealSellStr(String startStamp) {
        String result = "";
        // If the helper reports the parsed array as null, the result stays empty, and
        // setDealStatus then shows no badge.
        int[] tn = TimeUtil.parseTimeFields(startStamp);
        if (StringUtil.isAnyNull(new Object[]{tn})) {
            result = "";
        } else {
            String min = "";
            // Pads to two digits, for example 0 gives "00", 5 gives "05" and 30 gives "30".
            if (tn[3] == 0) {
                min = "00";
            } else if (tn[3] != 0
                    && tn[3] <= 9) {
                min = "0" + tn[3];
            } else {
                min = "" + tn[3];
            }
            int tmp2HourStamp = tn[2];
            // getSellStatus can return -1, which matches no case and leaves the result empty.
            switch (getSellStatus(tmp2HourStamp)) {
                case 0:
                    result = Tao800Application.getInstance().getResources().getString(R.string.today) + tn[2] + ":" + min + Tao800Application.getInstance().getResources().getString(R.string.ready_to_sell);
                    break;
                case 1:
                    result = Tao800Application.getInstance().getResources().getString(R.string.tomorrow) + tn[2] + ":" + min + Tao800Application.getInstance().getResources().getString(R.string.ready_to_sell);
                    break;
                case 2:
                    result = Tao800Application.getInstance().getResources().getString(R.string.after_tomorrow) + tn[2] + ":" + min + Tao800Application.getInstance().getResources().getString(R.string.ready_to_sell);
                    break;
                case 3:
                    result = tn[0] + "月" + tn[1] + "日" + Tao800Application.getInstance().getResources().getString(R.string.ready_to_sell);
                    break;
            }

        }
        return result;
    }

    /**
     * Returns 0 for not yet on sale, 2 for selling, 1 for sold out and 3 for finished. Note that
     * the numbers differ from the STATUS_ constants.
     */
    public int setDealStatus(TextView mTVDealEnd) {
        int tmpDealStatus = getDealStatus();
        int result = 2;
        // Starts hidden so a selling deal, or a not-yet-on-sale deal with no sale text, leaves no
        // old badge from a reused view.
        mTVDealEnd.setVisibility(View.GONE);
        switch (tmpDealStatus) {
            case STATUS_GOODS_WILL_START:
                // The sale text is built twice, once to test it and once to set it.
                if (!ToastUtil.isEmpty(getDealSellStr(begin_time))) {
                    mTVDealEnd.setVisibility(View.VISIBLE);
                    mTVDealEnd.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            Tao800Application
                                    .getAppContext().getResources().getDimensionPixelSize(R.dimen.font_size_11sp));
                    mTVDealEnd.setBackgroundResource(R.drawable.bg_deal_will_start);
                    mTVDealEnd.setText(getDealSellStr(begin_time));
                    mTVDealEnd.setTextColor(Tao800Application.getAppContext().getResources().getColor(R.color.white));
                }
                // 0 is returned even when no badge was shown.
                result = 0;
                break;
            case STATUS_GOODS_SELLING:
                result = 2;
                break;
            case STATUS_GOODS_SELL_OUT:
                result = 1;
                mTVDealEnd.setVisibility(View.VISIBLE);
                mTVDealEnd.setBackgroundResource(R.drawable.bg_deal_finished);
                mTVDealEnd.setText(R.string.deal_sell_out);
                mTVDealEnd.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        Tao800Application
                                .getAppContext().getResources().getDimensionPixelSize(R.dimen.font_size_14sp));
                mTVDealEnd.setTextColor(Tao800Application.getAppContext().getResources().getColor(R.color.black));
                break;
            case STATUS_GOODS_FINISH:
                result = 3;
                mTVDealEnd.setVisibility(View.VISIBLE);
                mTVDealEnd.setBackgroundResource(R.drawable.bg_deal_finished);
                mTVDealEnd.setText(R.string.deal_sell_finished);
                mTVDealEnd.setTextColor(Tao800Application.getAppContext().getResources().getColor(R.color.black));
                mTVDealEnd.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        Tao800Application
                                .getAppContext().getResources().getDimensionPixelSize(R.dimen.font_size_14sp));
                break;
        }
        return result;
    }

    /**
     * @return int 0: 当天上架 1：次日上架 2：后日上架 3:大后天之后上架
     */
    private int getSellStatus(int hourNum) {
        // Subtracts the start hour from the offset and buckets the rest in days. Example: hourNum
        // 10 with an offset of 34 hours leaves 24 hours, which gives 1. An offset of 10 hours
        // leaves 0, which gives 0.
        long temp = TimeUtil.millisFromTodayStart(begin_time);
        // A negative offset returns -1, so getDealSellStr produces no text.
        if (temp < 0) {
            return -1;
        }
        // The hour is multiplied with long literals, so the product does not overflow int.
        if (temp - hourNum * 60 * 60 * 1000l <= 0l) {
            return 0;
        } else if (temp - hourNum * 60 * 60 * 1000l > 0l && temp - hourNum * 60 * 60 * 1000l <= 24 * 60 * 60 * 1000l) {
            return 1;
        } else if (temp - hourNum * 60 * 60 * 1000l > 24 && temp - hourNum * 60 * 60 * 1000l <= 2 * 24 * 60 * 60 * 1000l) {
            return 2;
        } else if (temp - hourNum * 60 * 60 * 1000l > 2 * 24 * 60 * 60 * 1000l) {
            return 3;
        }
        return -1;
    }

    /**
     * Formats the price with formatPrice and shrinks everything from the decimal point on. Text
     * without a point is returned at one size.
     */
    public SpannableString getNewPrice(float price) {
        SpannableString spannable;
        String priceStr = ToastUtil.formatPrice(price);
        // The part from the decimal point on is drawn smaller. For example, "12.50" gets the small
        // size on ".50", from index 2 to the end.
        if (priceStr.contains(".")) {
            // The dot is escaped because split takes a regular expression. start is the length of
            // the integer part.
            String[] split = priceStr.split("\\.");
            int start = split[0].length();
            spannable = new SpannableString(priceStr);
            if (isGrid) {
                spannable.setSpan(new AbsoluteSizeSpan((int) Tao800Application.getInstance().getResources()
                        .getDimension(R.dimen.grid_second_line_price_small_text_size)), start, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannable.setSpan(new AbsoluteSizeSpan((int) Tao800Application.getInstance().getResources()
                        .getDimension(R.dimen.list_second_line_price_small_text_size)), start, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
        } else {
            spannable = new SpannableString(priceStr);
        }
        return spannable;
    }
}
