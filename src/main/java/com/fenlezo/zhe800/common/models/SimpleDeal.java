/*
 * Turns one feed entry, read through a JsonObjectWrapper, into a row model that is a single deal,
 * a brand or a banner, and then binds its fields onto list or grid row views. The constructor
 * fills the nested SelfDeal, Brand, Banner and Corner holders and sets view_type from whichever of
 * the "deal", "brand" and "banner" keys is present, with the later block winning. Callers set
 * isGrid and page_type through setIsGrid and setPageType before binding, because the price,
 * coupon, label and right-hand text binders branch on them. Selling state comes from
 * getDealStatus, which compares begin_time and expire_time with the current time on every call, so
 * binding the same object later can give different text and colours. Sizes and colours in the
 * static fields are read once from application resources when the class loads.
 */
package com.fenlezo.zhe800.common.models;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes;
import unnamed.ColorUtil;
import unnamed.CommonUtils;
import unnamed.DateUtil;
import unnamed.DealInfo;
import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.ImageLoader;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtils;
import unnamed.PriceSpanUtil;
import unnamed.RequestParams;
import unnamed.ShapeUtil;
import unnamed.StatisticContext;
import unnamed.StringRes;
import unnamed.StringUtil;
import unnamed.UrlUtil;

/**
 * The nested Brand, Banner, Corner, Label, ImageLabel, Logos and SelfDeal types are inner
 * (non-static) classes. Each instance therefore holds a reference to its enclosing SimpleDeal, and
 * serializing one of them also serializes the whole enclosing deal. Their binders read outer state
 * such as isGrid, page_type, corner and the time fields directly.
 */
public class SimpleDeal implements Serializable, DealInfo {
    public static final long serialVersionUID = -1442279547159432352L;
    /**
     * Each of these static sizes is resolved through Application.getInstance() when SimpleDeal is
     * first loaded. The application instance must therefore exist before any code touches this
     * class. Values are fixed for the process, so a later configuration or resource change is not
     * picked up.
     */
    public static final int listBottomIconWidth = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.list_item_bottom_icon_width);//底部icon 宽度
    public static final int listBottomIconHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.list_item_bottom_icon_height);//底部icon 高度
    public static final int listBottomBrandWidthHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.list_item_bottom_brand_width_height);
    public static final int listBottomIconMarginBottom = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.list_item_bottom_margin_bottom);
    public static final int listItemPicMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.list_item_pic_margin);
    public static final int listItemLeftTopWidth = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.list_item_left_top_width);
    public static final int listItemLeftTopHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.list_item_left_top_height);
    public static int gridItemWidth;
    public static final int gridItemLeftTopWidth = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.grid_item_left_top_width);
    public static final int gridItemLeftTopHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.grid_item_left_top_height);
    public static final int priceBigSize = Application.getInstance().getResources().getDimensionPixelSize(DimenRes.item_price_big_size);
    public static final int priceSmallSize = Application.getInstance().getResources().getDimensionPixelSize(DimenRes.item_price_small_size);
    /**
     * These colours are mutable statics shared by every instance. Label takes its default fill,
     * stroke and text colours from colorWhite and colorYellow when it is constructed.
     * setDealPromotion uses colorYellow and colorRed for the grid second line.
     * colorDefalutSellConut is the fallback when corner.foot_color cannot be parsed.
     */
    public static int colorRed = Application.getInstance().getResources().getColor(ColorRes.app_red_by_120);
    public static int colorYellow = Application.getInstance().getResources().getColor(ColorRes.deal_item_promotion_color);
    public static int colorDefalutSellConut = Application.getInstance().getResources().getColor(ColorRes.item_second_line_right_color);
    public static int colorWhite = Application.getInstance().getResources().getColor(ColorRes.white);

    /**
     * Stays -1 until a source sets it. The constructor sets 0 for a "deal" object, 1 for a "brand"
     * object, 2 for an image banner and 3 for any other banner. setHotCategoryDeal later sets 4
     * and setLabelDeal sets 5, overriding whatever the JSON produced.
     */
    public int view_type = -1;
    public String id = "";
    public String title = "";
    public SelfDeal deal;
    public Brand brand;
    public Banner banner;
    public String begin_time = "";
    public String expire_time = "";
    public Corner corner = null;
    public String scheme_url = "";
    public String jump_3rd_url = "";
    public String image_url = "";
    public String static_key_id = "";
    public String item_attribute_id = "";
    public String zid = "";
    public String static_key;
    public String home_tags = "";
    public String model_name = "";
    public String search_id = "";
    public LabelDeal labelDeal;
    public HotCategoryDeal hotCategoryDeal;
    public boolean isGrid;
    public int page_type = 0;
    /**
     * Raw value from the "status" key, or from "oos" when "status" is absent. getDealStatus maps 1
     * to STATUS_GOODS_SELL_OUT and 2 to STATUS_GOODS_PUBLISH_FALSE. Any other value, including the
     * default 0, falls through to the time-based checks.
     */
    public int status;//1,已抢光  2,未上架
    public boolean isNeedBaoGuang = true;
    public boolean IsFake = false;
    public boolean isBaoYou;
    public boolean publish = true;
    public boolean isStatistic = false;
    /**
     * Screen position used for exposure statistics. getItemIndex turns it into a string and
     * returns null while it is still -1.
     */
    public int exposeRealPosition = -1;//实际显示的位置


    /**
     * Values of page_type that change rendering. PAGE_TYPE_ADVANCE switches setCustomPrice to the
     * advance price span. PAGE_TYPE_BRAND makes showListRight and showGridRight show only the
     * discount text.
     */
    public static final int PAGE_TYPE_ADVANCE = 10; // 提前购
    public static final int PAGE_TYPE_BRAND = 11; // 品牌

    /**
     * These are results of getDealStatus, not raw values of the status field. For example, a raw
     * status of 1 comes out as STATUS_GOODS_SELL_OUT (3). getDealStatus only returns 1, 2, 3, 4 or
     * 6, so STATUS_GOODS_NULL is never produced by it.
     */
    public static final int STATUS_GOODS_WILL_START = 1;//提醒开场
    public static final int STATUS_GOODS_SELLING = 2;//正常售卖
    public static final int STATUS_GOODS_SELL_OUT = 3;
    public static final int STATUS_GOODS_FINISH = 4;
    public static final int STATUS_GOODS_NULL = 5;
    public static final int STATUS_GOODS_PUBLISH_FALSE = 6;

    public SimpleDeal() {
    }

    /**
     * Fields are filled in a fixed order: plain strings, status, corner, statistics keys, then the
     * deal, brand and banner blocks. The order matters twice. The deal block copies promotion_text
     * from corner labels, so corner must be parsed first. Each later block overwrites view_type,
     * so an entry with both "deal" and "banner" ends up as a banner row (2 or 3), not a deal row.
     */
    public SimpleDeal(JsonObjectWrapper wrapper) throws Exception {
        //基础信息
        this.id = wrapper.optString("id");
        this.title = wrapper.optString("title");
        this.begin_time = wrapper.optString("begin_time");
        this.expire_time = wrapper.optString("expire_time");
        // When both keys exist, "status" wins over "oos". When neither exists, status stays 0 and
        // the deal's state is decided only by begin_time and expire_time.
        if (wrapper.has("status")) {
            this.status = wrapper.optInt("status", 0);

        } else if (wrapper.has("oos")) {
            this.status = wrapper.optInt("oos", 0);
        }
        // publish is only replaced when the key exists, so an entry without it keeps the default
        // true.
        if (wrapper.has("publish")) {
            this.publish = wrapper.optBoolean("publish", true);
        }
        this.scheme_url = wrapper.optString("scheme_url");
        this.jump_3rd_url = wrapper.optString("jump_3rd_url");
        this.image_url = wrapper.optString("image_url");
        this.home_tags = wrapper.optString("home_tags");
        //corner
        if (wrapper.has("corner") && wrapper.optJSONObject("corner") != null && wrapper.optJSONObject("corner").keys().hasNext()) {
            JsonObjectWrapper corner = wrapper.optJSONObject("corner");
            this.corner = new Corner();
            this.corner.list_top_icon = corner.optString("icon_list");
            this.corner.grid_top_icon = corner.optString("icon_grid");
            // labelsList is created whenever a corner exists, even if "labels" is absent, so
            // corner.labelsList is null only when corner itself is null.
            this.corner.labelsList = new ArrayList<Label>();
            if (corner.has("labels")) {
                // If reading any label throws, the loop stops there. Labels already added are
                // kept, and the rest of the constructor still runs.
                try {
                    JsonArrayWrapper jsonArray = corner.optJSONArray("labels");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JsonObjectWrapper json = jsonArray.getObject(i);
                        Label label = new Label(json);
                        this.corner.labelsList.add(label);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.corner.foot_text = corner.optString("foot_text");
            this.corner.foot_color = corner.optString("foot_color");
            this.corner.title_prefix = corner.optString("title_prefix");
            // bottom_label_text is set only when the nested "text" is non-empty, so it otherwise
            // keeps its "" default. The full-width currency sign is replaced with the half-width
            // one so it renders in the same style as the other prices.
            if (corner.has("bottom_label") && corner.optJSONObject("bottom_label") != null && !TextUtils.isEmpty(corner.optJSONObject("bottom_label").optString("text"))) {
                this.corner.bottom_label_text = corner.optJSONObject("bottom_label").optString("text").replace("￥", "¥");
            }

            // Unlike labelsList, imageLabelsList stays null when "image_labels" is absent.
            // setDealImageLeftBottomText tests for null before reading it.
            if (corner.has("image_labels")) {
                this.corner.imageLabelsList = new ArrayList<>();
                try {
                    JsonArrayWrapper jsonArray = corner.optJSONArray("image_labels");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JsonObjectWrapper json = jsonArray.getObject(i);
                        ImageLabel label = new ImageLabel(json);
                        this.corner.imageLabelsList.add(label);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.corner.icon_title = corner.optString("icon_title");
            this.corner.icon_special = corner.optString("icon_special");
        }
        //数数
        this.static_key_id = wrapper.optString("static_key_id");
        this.item_attribute_id = wrapper.optString("item_attribute_id");
        this.static_key = wrapper.optString("static_key");
        // Marks this entry as a deal row (view_type 0). The brand and banner blocks below can
        // still overwrite that value.
        if (wrapper.has("deal")) {
            deal = new SelfDeal();
            JsonObjectWrapper json = wrapper.optJSONObject("deal");
            view_type = 0;
            //自营、聚合信息
            if (json.has("zid") && !TextUtils.isEmpty(json.optString("zid"))) {
                deal.zid = json.optString("zid");
                if (!TextUtils.isEmpty(deal.zid)) {
                    this.zid = deal.zid;
                }
            }
            deal.baoyou = json.optInt("baoyou");
            deal.out_url = json.optString("out_url");
            deal.list_price = json.optInt("list_price");
            deal.price = json.optInt("price");
            deal.sales_count = json.optInt("sales_count");
            deal.coupon_text = json.optString("coupon_text");
            deal.coupon_text_v2 = json.optString("coupon_denomination");
            deal.price_with_coupon = json.optInt("price_with_coupon");
            // The JSON "shop_type" is stored as type. setDealSecondLine checks it for 5,
            // showListRight and showGridRight for 1 to 4, the coupon helpers for 3, 6, 7, 8 and 9,
            // getInvokeUri for 1, 2 and 4, and setTitleV2ForDeal for 2, 7 and 8.
            deal.type = json.optInt("shop_type");
            // The first corner label's text doubles as the deal's promotion text. This works only
            // because corner was parsed above; if no labels were parsed, promotion_text keeps "".
            if (this.corner != null && this.corner.labelsList != null && this.corner.labelsList.size() > 0) {
                deal.promotion_text = this.corner.labelsList.get(0).text;
            }
            deal.goods_type = json.optInt("goods_type");
            deal.cpc_type = json.optInt("cpc_type");
            //积分商城
            deal.required_jifen = json.optInt("required_jifen");
        }

        // Marks a brand row (view_type 1). A "banner" block after it would still override that
        // value.
        if (wrapper.has("brand")) {
            this.brand = new Brand();
            JsonObjectWrapper json = wrapper.optJSONObject("brand");
            view_type = 1;
            //品牌信息
            this.brand.brand_type = json.optInt("brand_type");
            this.brand.promotion_info = json.optString("promotion_info");
            this.brand.begin_price = json.optInt("begin_price");
            this.brand.expire_price = json.optInt("expire_price");
            //品牌信息
            this.brand.coupon_amount = json.optInt("coupon_amount");
            this.brand.template_type = json.optString("template_type");
            this.brand.subtitle = json.optString("subtitle");
        }
        // A banner always creates a Banner object, even when its JSON object has no usable fields.
        // A missing "banner_type", or any value other than 1 or 2, gives view_type 3 with empty
        // images and no logos.
        if (wrapper.has("banner")) {
            JsonObjectWrapper json = wrapper.optJSONObject("banner");
            this.banner = new Banner();
            if (json.has("banner_type")) {
                int banner_type = json.optInt("banner_type");
                switch (banner_type) {
                    case 1:
                        view_type = 2;
                        this.banner.list_image = json.optString("list_image");
                        this.banner.grid_image = json.optString("grid_image");
                        // When "grid_image_v2" is present it replaces "grid_image" in grid_image,
                        // even if its value is empty.
                        if (json.has("grid_image_v2")) {
                            this.banner.grid_image = json.optString("grid_image_v2");
                        }
                        break;
                    case 2:
                        view_type = 3;
                        if (json.has("logos")) {
                            JsonArrayWrapper array = json.optJSONArray("logos");
                            // Logos are read only when the array has exactly four entries. An
                            // array of three or five leaves logosList empty while view_type is
                            // still 3.
                            if (array != null && array.length() == 4) {
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    JsonObjectWrapper logoJson = array.getObject(i);
                                    Logos logo = new Logos();
                                    logo.logo_url = logoJson.optString("logo");
                                    logo.name = logoJson.optString("name");
                                    logo.tip_type = logoJson.optInt("tip_type");
                                    logo.tip_value = logoJson.optString("tip_value");
                                    logo.url = logoJson.optString("url");
                                    this.banner.logosList.add(logo);
                                }
                            }
                        }
                        break;
                    default:
                        view_type = 3;
                        break;
                }
            } else {
                view_type = 3;
            }
        }
    }

    /**
     * 自营商品的信息集合
     */
    public class SelfDeal implements Serializable {
        public static final long serialVersionUID = -6707991625348292751L;
        /**
         * Character budget for a grid row's second line. Each grid text on the right is shown only
         * if its length plus the length returned by setDealPromotion is at most 13. For example, a
         * 6-character promotion leaves room for a 7-character right text, while an 8-character one
         * does not fit.
         */
        public static final int SECOND_MAX_CHAR_LENGTH = 13;
        public String zid = "";//zid
        public String promotion_text = "";//促销描述文字
        public int required_jifen = 0;//积分
        public int list_price;//市场价
        public int baoyou;//是否包邮
        public String out_url = "";//外链
        public String coupon_text;//券后满减
        public String coupon_text_v2;//券后面值
        public int price_with_coupon;//券后价格
        public int goods_type;//商品类型
        public int cpc_type = 0;//cpc类型，1淘宝 2天猫
        public int type;//店铺类型
        public int price;//价格
        public int sales_count;

        /**
         * Only the exact value 1 shows the free-shipping view; 0 and any other value hide it.
         */
        public void setBaoyou(TextView baoyou) {
            if (this.baoyou == 1) {
                baoyou.setVisibility(View.VISIBLE);
            } else {
                baoyou.setVisibility(View.GONE);
            }
        }

        /**
         * Hidden first so a reused view never keeps an old price. In grid mode the struck-through
         * list price appears only when promotion_text is empty, because the two compete for the
         * same space. In list mode it appears whenever StringUtil.isEmptyArray(list_price) is
         * false. The int price is passed as a string to PriceSpanUtil.formatPrice.
         */
        public void serListPrice(TextView textView) {
            textView.setVisibility(View.GONE);
            if (isGrid) {
                if (StringUtil.isEmptyString(promotion_text) && !StringUtil.isEmptyArray(list_price)) {
                    textView.setVisibility(View.VISIBLE);
                    CommonUtils.addStrikeThrough(textView);
                    textView.setText("¥" + PriceSpanUtil.formatPrice(list_price + ""));
                }
            } else {
                if (!StringUtil.isEmptyArray(list_price)) {
                    textView.setVisibility(View.VISIBLE);
                    CommonUtils.addStrikeThrough(textView);
                    textView.setText("¥" + PriceSpanUtil.formatPrice(list_price + ""));
                }
            }
        }

        //设置自营或者聚合的第二行信息
        public void setDealSecondLine(TextView price, TextView promotion, TextView coupon, TextView countDown, TextView footTv, TextView selConutTv, TextView disCountTv) {
            //积分抵扣
            if (5 == type) {
                // Type 5 shows the price followed by the points suffix from setCustomJiFenPrice
                // and hides every other second-line view. goneSomeView skips null views here. The
                // other branch passes the same views to setDealPromotion and setDealRight, which
                // do not check for null.
                setCustomJiFenPrice(price, this.price + "", this.price + "", this.required_jifen + "");
                goneSomeView(promotion);
                goneSomeView(coupon);
                goneSomeView(countDown);
                goneSomeView(footTv);
                goneSomeView(selConutTv);
                goneSomeView(disCountTv);
            } else {
                //促销
                int length = setDealPromotion(promotion, coupon);
                // setDealPromotion has to run before setDealRight. Its return value is the number
                // of characters already used on the left, and showGridRight subtracts that from
                // SECOND_MAX_CHAR_LENGTH. setCustomPrice runs last and depends on neither call.
                setDealRight(countDown, footTv, selConutTv, disCountTv, isGrid, length);
                setCustomPrice(price, this.price + "", this.price + "");
            }
        }

        private void goneSomeView(TextView view) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the number of characters it placed on the line, and only grid mode can return
         * non-zero. In grid mode promotion_text is preferred over coupon_text, so at most one of
         * the two is shown. In list mode only the coupon is handled, promotionTv is left
         * untouched, and the result is always 0.
         */
        private int setDealPromotion(TextView promotionTv, TextView couponTv) {
            couponTv.setVisibility(View.GONE);
            if (isGrid) {
                promotionTv.setVisibility(View.GONE);
                //第二行
                if (!StringUtil.isEmptyString(this.promotion_text)) {
                    promotionTv.setText(this.promotion_text);
                    promotionTv.setTextColor(colorYellow);
                    promotionTv.setVisibility(View.VISIBLE);
                    return promotionTv.getText().length();
                } else if (!StringUtil.isEmptyString(this.coupon_text)) {
                    couponTv.setText(this.coupon_text);
                    couponTv.setVisibility(View.VISIBLE);
                    couponTv.setTextColor(colorRed);
                    return couponTv.getText().length();
                }
            } else {
                if (!StringUtil.isEmptyString(this.coupon_text)) {
                    couponTv.setVisibility(View.VISIBLE);
                    couponTv.setText(this.coupon_text);
                    couponTv.setTextColor(colorRed);
                }
            }
            return 0;
        }

        /**
         * Used on rows that show selling state. The four right-hand views are hidden and the price
         * made visible, then the price colour follows getDealStatus. A STATUS_GOODS_PUBLISH_FALSE
         * deal matches no case, so its right-hand views stay hidden and its price keeps whatever
         * colour setCustomPrice set.
         */
        public void setSellTipDealSecondLine(TextView price, TextView promotion, TextView coupon, TextView countDown, TextView footTv, TextView selConutTv, TextView disCountTv) {
            //促销
            int length = setDealPromotion(promotion, coupon);

            countDown.setVisibility(View.GONE);
            footTv.setVisibility(View.GONE);
            disCountTv.setVisibility(View.GONE);
            selConutTv.setVisibility(View.GONE);
            price.setVisibility(View.VISIBLE);
            //设置金钱
            setCustomPrice(price, this.price + "", this.price + "");
            // The status is read after the price has been set, so the colour set in each case
            // replaces the colour setCustomPrice applied. Every listed case shows the same
            // right-hand text through setDealRight; only the colour differs.
            int status = getDealStatus();
            switch (status) {
                case STATUS_GOODS_WILL_START:
                    // 即将开始
                    setDealRight(countDown, footTv, selConutTv, disCountTv, isGrid, length);
                    price.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.material_green));
                    break;
                case STATUS_GOODS_SELLING:
                    //售卖中

                    setDealRight(countDown, footTv, selConutTv, disCountTv, isGrid, length);
                    price.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.sell_tip_selling));
                    break;
                case STATUS_GOODS_SELL_OUT:
                    // 卖完了
                    setDealRight(countDown, footTv, selConutTv, disCountTv, isGrid, length);
                    price.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.sell_tip_finish));
                    break;
                case STATUS_GOODS_FINISH:
                    setDealRight(countDown, footTv, selConutTv, disCountTv, isGrid, length);
                    // 过期  已结束
                    price.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.sell_tip_finish));
                    break;
            }
        }

        /**
         * All four right-hand views are reset to GONE before choosing one. A recycled row
         * therefore never keeps a count-down or sales text from the deal it showed before. At most
         * one of them is made visible again.
         */
        private void setDealRight(TextView countDownTv, TextView mTVBottomFootRight, TextView sellConut, TextView disCountTv, boolean mIsGrid, int length) {
            countDownTv.setVisibility(View.GONE);
            sellConut.setVisibility(View.GONE);
            mTVBottomFootRight.setVisibility(View.GONE);
            disCountTv.setVisibility(View.GONE);
            if (mIsGrid) {
                showGridRight(countDownTv, mTVBottomFootRight, sellConut, disCountTv, length);
            } else {
                showListRight(countDownTv, mTVBottomFootRight, sellConut, disCountTv);
            }
        }

        /**
         * Returns the time text for expire_time only when the deal is selling, finished or sold
         * out. A deal that has not started, or one that is unpublished, gets "".
         */
        private String getCountDownStr() {
            String countDowns = "";
            int status = SimpleDeal.this.getDealStatus();
            if (status == STATUS_GOODS_SELLING || status == STATUS_GOODS_FINISH || status == STATUS_GOODS_SELL_OUT) {
                countDowns = DateUtil.formatTimeText(SimpleDeal.this.expire_time, true);
            }
            return countDowns;
        }

        /**
         * 原价和售价都大于0时，由客户端计算折扣
         */
        private String getDisCountStr() {
            String disCountStr = "";
            // Needs both list_price and price above zero. For example, price 0 or list_price 0
            // returns "". The current price goes first in the call to
            // CommonUtils.formatDiscountText.
            if (StringUtil.isEmptyString(disCountStr) && list_price > 0 && price > 0) {
                disCountStr = CommonUtils.formatDiscountText(price, list_price);
            }
            return disCountStr;
        }

        /**
         * Returns the "new today" text when begin_time is empty or not in the future and
         * DateUtil.isNewToday also holds. A deal whose start is still ahead never gets this label.
         */
        private String getNewStr() {
            String newStr = "";
            if ((CommonUtils.isEmptyOrNull(SimpleDeal.this.begin_time) || !DateUtil.isAfterNow(SimpleDeal.this.begin_time))) {
                if (DateUtil.isNewToday(SimpleDeal.this.begin_time)) {
                    newStr = "上新";
                }
            }
            return newStr;
        }

        /**
         * Fallback chain for rows with no sales count: the new label first, then the count-down,
         * then the discount. The first non-empty text wins. An exception from the date helpers is
         * swallowed, and whatever text was reached so far is returned.
         */
        private String getYouPinHuiDealText() {
            String dealText = "";
            try {
                dealText = getNewStr();
                if (StringUtil.isEmptyString(dealText)) {
                    dealText = getCountDownStr();
                }
                if (StringUtil.isEmptyString(dealText)) {
                    dealText = getDisCountStr();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dealText;
        }

        /**
         * A non-empty corner.foot_text takes the whole right side and skips the type-based choice
         * below. List mode has no character budget, so the text is never dropped for length.
         */
        private void showListRight(TextView countDown, TextView footTv, TextView selConutTv, TextView disCountTv) {
            if (corner != null && !StringUtil.isEmptyString(corner.foot_text)) {
                if (!StringUtil.isEmptyString(corner.foot_text)) {
                    footTv.setVisibility(View.VISIBLE);
                    footTv.setText(corner.foot_text);
                    try {
                        // A bad foot_color falls back to colorDefalutSellConut in two ways:
                        // through parseColorOrDefault's default and through the catch if parsing
                        // throws.
                        footTv.setTextColor(ColorUtil.parseColorOrDefault(corner.foot_color, colorDefalutSellConut));
                    } catch (Exception e) {
                        footTv.setTextColor(colorDefalutSellConut);
                    }
                }
            } else {
                // Only types 1 to 4 show anything here. Any other type leaves all four right-hand
                // views hidden after setDealRight's reset.
                switch (type) {
                    case 2:
                        if (page_type == PAGE_TYPE_BRAND) {
                            try {
                                String dealText = getDisCountStr();
                                if (!StringUtil.isEmptyString(dealText)) {
                                    selConutTv.setVisibility(View.VISIBLE);
                                    selConutTv.setText(dealText);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            String dealText;
                            // A sales count of zero switches to the new, count-down or discount
                            // chain. Otherwise the count goes through CommonUtils.formatWanCount,
                            // so large counts use that helper's compact form inside the "sold N
                            // items" text.
                            if (this.sales_count == 0) {
                                dealText = getYouPinHuiDealText();
                            } else {
                                dealText = "已售" + CommonUtils.formatWanCount(this.sales_count) + "件";
                            }
                            if (!StringUtil.isEmptyString(dealText)) {
                                selConutTv.setVisibility(View.VISIBLE);
                                selConutTv.setText(dealText);
                            }
                        }
                        break;
                    case 1:
                    case 3:
                    case 4:
                        try {
                            if (page_type == PAGE_TYPE_BRAND) {
                                String dealText = getDisCountStr();
                                if (!StringUtil.isEmptyString(dealText)) {
                                    disCountTv.setVisibility(View.VISIBLE);
                                    disCountTv.setText(dealText);
                                }
                            } else {
                                // For types 1, 3 and 4 outside brand pages, the texts are tried in
                                // the same order as getYouPinHuiDealText. Each text goes to its
                                // own view (selConutTv, then countDown, then disCountTv), so only
                                // one of them becomes visible.
                                String dealText = getNewStr();
                                if (!StringUtil.isEmptyString(dealText)) {
                                    selConutTv.setVisibility(View.VISIBLE);
                                    selConutTv.setText(dealText);
                                } else {

                                    dealText = getCountDownStr();
                                    if (!StringUtil.isEmptyString(dealText)) {
                                        countDown.setText(dealText);
                                        countDown.setVisibility(View.VISIBLE);
                                    } else {
                                        dealText = getDisCountStr();
                                        if (!StringUtil.isEmptyString(dealText)) {
                                            disCountTv.setVisibility(View.VISIBLE);
                                            disCountTv.setText(dealText);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }

        /**
         * Same choices as showListRight, but most texts must also fit the grid budget. When the
         * new label or the count-down is too long, that slot stays empty; the next fallback is not
         * tried instead.
         */
        private void showGridRight(TextView countDown, TextView footTv, TextView selConutTv, TextView disCountTv, int length) {
            if (corner != null && !StringUtil.isEmptyString(corner.foot_text)) {
                // For example, with length 5 from setDealPromotion, an 8-character foot text is
                // shown (5 + 8 = 13), but a 9-character one hides the foot area.
                if ((length + corner.foot_text.length()) <= SECOND_MAX_CHAR_LENGTH) {
                    if (corner.foot_text.length() > SECOND_MAX_CHAR_LENGTH) {
                        corner.foot_text = corner.foot_text.substring(0, SECOND_MAX_CHAR_LENGTH) + "...";
                    }
                    footTv.setVisibility(View.VISIBLE);
                    footTv.setText(corner.foot_text);

                    try {
                        footTv.setTextColor(ColorUtil.parseColorOrDefault(corner.foot_color, colorDefalutSellConut));
                    } catch (Exception e) {
                        footTv.setTextColor(colorDefalutSellConut);
                    }
                }
            } else {
                switch (type) {
                    case 2:
                        if (page_type == PAGE_TYPE_BRAND) {
                            try {
                                String dealText = getDisCountStr();
                                if (!StringUtil.isEmptyString(dealText)) {
                                    selConutTv.setVisibility(View.VISIBLE);
                                    selConutTv.setText(dealText);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String dealText;
                            if (this.sales_count == 0) {
                                dealText = getYouPinHuiDealText();
                            } else {
                                dealText = "已售" + CommonUtils.formatWanCount(this.sales_count) + "件";
                            }
                            // The sales or fallback text obeys the same budget. With length 6,
                            // "sold N items" text longer than 7 characters is left hidden.
                            if (!StringUtil.isEmptyString(dealText) && ((length + dealText.length()) <= SECOND_MAX_CHAR_LENGTH)) {
                                selConutTv.setVisibility(View.VISIBLE);
                                selConutTv.setText(dealText);
                            }
                        }
                        break;
                    case 1:
                    case 3:
                    case 4:
                        try {
                            if (page_type == PAGE_TYPE_BRAND) {
                                String dealText = getDisCountStr();
                                if (!StringUtil.isEmptyString(dealText)) {
                                    disCountTv.setText(dealText);
                                    disCountTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                String dealText = getNewStr();
                                if (!StringUtil.isEmptyString(dealText)) {
                                    if ((length + dealText.length()) <= SECOND_MAX_CHAR_LENGTH) {
                                        selConutTv.setText(dealText);
                                        selConutTv.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    dealText = getCountDownStr();
                                    if (!StringUtil.isEmptyString(dealText)) {
                                        if ((length + dealText.length()) <= SECOND_MAX_CHAR_LENGTH) {
                                            countDown.setText(dealText);
                                            countDown.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // The discount fallback is shown without a length check,
                                        // so in grid mode it can appear even when it exceeds the
                                        // remaining budget.
                                        dealText = getDisCountStr();
                                        if (!StringUtil.isEmptyString(dealText)) {
                                            disCountTv.setText(dealText);
                                            disCountTv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }

        /**
         * Builds the detail link with source_type "1" for types 1, 2 and 4 and "0" otherwise. It
         * then adds goods_type, zid, the outer id as dealid and both statistics keys, and appends
         * them to the INVOKE_DETAIL address before converting it with buildSchemeUrl. deal here
         * refers to the enclosing SimpleDeal's deal field, which the constructor sets to this same
         * object.
         */
        public String getInvokeUri() {
            RequestParams params = new RequestParams();
            if (deal.type == 1 || deal.type == 2 || deal.type == 4) {
                params.put("source_type", "1");
            } else {
                params.put("source_type", "0");
            }
            params.put("goods_type", deal.goods_type);
            params.put("zid", deal.zid);
            params.put("dealid", id);
            params.put("static_key_id", static_key_id);
            params.put("item_attribute_id", item_attribute_id);
            String url = NetworkUtils.appendQueryParams(params.toList(), NetworkUtils.getNetwork().INVOKE_DETAIL);
            return UrlUtil.buildSchemeUrl(url);
        }
    }

    /**
     * Parses str into date parts, which this method uses as month [0], day [1], hour [2] and
     * minute [3]. The day bucket from getSellStatus decides the prefix. getSellStatus always
     * measures this.begin_time, so str should be begin_time for the two to agree. A past start
     * (bucket -1) or unparsable text returns "".
     */
    public String getDealSellStr(String str) {
        int[] times = DateUtil.parseDateParts(str);
        if (times == null) {
            return "";
        }
        String dealSellStr = "";
        String minStr = "";
        // Minutes are zero-padded to two digits: 0 becomes "00", 5 becomes "05" and 30 stays "30".
        // The hour is never padded, so 9:05 is shown as "9:05".
        if (times[3] == 0) {
            minStr = "00";
        } else if (times[3] != 0 && times[3] <= 9) {
            minStr = "0" + times[3];
        } else {
            minStr = times[3] + "";
        }
        switch (getSellStatus(times[2])) {
            case 0:
                dealSellStr = Application.getInstance().getResources().getString(StringRes.today) + times[2] + ":" + minStr + Application.getInstance().getResources().getString(StringRes.ready_to_sell);
                break;
            case 1:
                dealSellStr = Application.getInstance().getResources().getString(StringRes.tomorrow) + times[2] + ":" + minStr + Application.getInstance().getResources().getString(StringRes.ready_to_sell);
                break;
            case 2:
                dealSellStr = Application.getInstance().getResources().getString(StringRes.after_tomorrow) + times[2] + ":" + minStr + Application.getInstance().getResources().getString(StringRes.ready_to_sell);
                break;
            case 3:
                // More than two days ahead, only the month and day are shown and the hour and
                // minute are dropped.
                dealSellStr = times[0] + "月" + times[1] + "日" + Application.getInstance().getResources().getString(StringRes.ready_to_sell);
                break;
        }
        return dealSellStr;
    }

    /**
     * Raw status 1 and 2 are decided before any time check, so a sold-out deal stays sold out even
     * if it has not started. Otherwise a future begin_time means will-start, then a future
     * expire_time means selling. An empty expire_time, or one already past, ends as
     * STATUS_GOODS_FINISH.
     */
    private int getDealStatus() {
        int end = STATUS_GOODS_FINISH;
        if (this.status == 1) {
            end = STATUS_GOODS_SELL_OUT;//已抢光
        } else if (this.status == 2) {
            end = STATUS_GOODS_PUBLISH_FALSE;
        } else {
            if (!CommonUtils.isEmptyOrNull(this.begin_time) && DateUtil.isAfterNow(this.begin_time)) {
                //上架前信息，若时间不为空，时间在now之后，则为true
                end = STATUS_GOODS_WILL_START;
            } else if (!CommonUtils.isEmptyOrNull(this.expire_time) && DateUtil.isAfterNow(this.expire_time)) {
                end = STATUS_GOODS_SELLING;
            }
        }
        return end;
    }

    /**
     * Subtracts the start hour from the milliseconds left until begin_time, which roughly counts
     * from now to midnight at the start of the start day. Example: at 20:00, a start tomorrow at
     * 10:00 is 14 h away, and 14 h minus 10 h gives 4 h, so the result is 1 (tomorrow). A start
     * tonight at 22:00 gives 2 h minus 22 h, below zero, so the result is 0 (today). Minutes are
     * ignored. A start already past returns -1.
     */
    private int getSellStatus(int hour) {
        int status = -1;
        long st = DateUtil.getMillisUntil(this.begin_time);
        if (st < 0) {
            status = -1;
        } else {
            st -= hour * 3600000L;
            if (st <= 0) {
                status = 0;
            } else if (st > 0 && st <= 86400000L) {
                status = 1;
            } else if (st > 24 && st <= 172800000L) {
                status = 2;
            } else if (st > 172800000L) {
                status = 3;
            }
        }
        return status;
    }

    /**
     * Returns a code for the caller: 0 for will-start, 6 for unpublished, 1 for sold out, 3 for
     * finished (the initial value is kept) and 2 for selling. The view is hidden first, so the
     * selling case leaves it hidden. A will-start deal returns 0 even when getDealSellStr gives ""
     * and the view stays hidden.
     */
    public int setSimpleDealStatus(TextView statusTv) {
        statusTv.setVisibility(View.GONE);
        int result = 3;
        switch (getDealStatus()) {
            case STATUS_GOODS_WILL_START:
                if (!CommonUtils.isEmptyOrNull(getDealSellStr(this.begin_time))) {
                    statusTv.setVisibility(View.VISIBLE);
                    statusTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources().getDimensionPixelSize(DimenRes.font_size_11sp));
                    statusTv.setBackgroundResource(DrawableRes.bg_deal_will_start);
                    // getDealSellStr is computed again here rather than reused from the check
                    // above. Both calls read the clock, so near a bucket boundary the shown text
                    // can differ from the text that was tested.
                    statusTv.setText(getDealSellStr(this.begin_time));
                    statusTv.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.white));
                }
                result = 0;
                break;
            case STATUS_GOODS_PUBLISH_FALSE:
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setBackgroundResource(DrawableRes.bg_deal_finished);
                statusTv.setText(StringRes.deal_sell_publish_false);
                statusTv.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.black));
                statusTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources().getDimensionPixelSize(DimenRes.font_size_14sp));
                result = 6;
                break;
            case STATUS_GOODS_SELL_OUT:
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setBackgroundResource(DrawableRes.bg_deal_finished);
                statusTv.setText(StringRes.deal_sell_out);
                statusTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources().getDimensionPixelSize(DimenRes.font_size_14sp));
                statusTv.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.black));
                result = 1;
                break;
            case STATUS_GOODS_FINISH:
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setBackgroundResource(DrawableRes.bg_deal_finished);
                statusTv.setText(StringRes.deal_sell_finished);
                statusTv.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.black));
                statusTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources().getDimensionPixelSize(DimenRes.font_size_14sp));
                break;
            default:
                result = 2;
                break;
        }
        return result;
    }

    /**
     * Values for a brand row, filled from the "brand" object. Its binders use the enclosing deal's
     * title, corner and time fields through SimpleDeal.this.
     */
    public class Brand implements Serializable {
        public static final long serialVersionUID = 7182009033264757709L;
        public int coupon_amount;
        public int begin_price;//品牌商品的起价
        public int expire_price;//品牌商品的限价
        public int brand_type;//品牌专题的类型
        public String promotion_info = "";
        public String template_type;
        public String subtitle;

        public void setFirstLine(TextView title) {
            if (title != null) {
                SimpleDeal.this.setTitle(title);
            }
        }

        /**
         * A corner special icon takes priority and hides the red-packet view. Otherwise a positive
         * coupon_amount is shown through PriceSpanUtil.formatPrice, and anything above 9900 is
         * capped at the text "99+". Zero or a negative amount hides the view.
         */
        public void setHongBaoTextAndSpecialIcon(ImageView specialIcon, TextView redPacket) {
            if (setSpecialIcon(specialIcon)) {
                redPacket.setVisibility(View.GONE);
            } else {
                if (this.coupon_amount > 0) {
                    String value = this.coupon_amount > 9900 ? "99+" : PriceSpanUtil.formatPrice(this.coupon_amount + "");
                    redPacket.setVisibility(View.VISIBLE);
                    redPacket.setText(value);
                } else {
                    redPacket.setVisibility(View.GONE);
                }
            }
        }

        /**
         * brand_type 1 counts as new only on the start day; types 2 and 3 use DateUtil.isRecent;
         * any other type never gets the new label. Without a new label, a selling, finished or
         * sold-out brand gets the count-down to expire_time. Will-start and unpublished brands get
         * "".
         */
        public String getCountDownOrNewStr() {
            String DateText = "";
            switch (this.brand_type) {
                case 1:
                    if (DateUtil.isNewToday(SimpleDeal.this.begin_time)) {
                        DateText = "上新";
                    }
                    break;
                case 2:
                case 3:
                    if (DateUtil.isRecent(SimpleDeal.this.begin_time)) {
                        DateText = "上新";
                    }
                    break;
            }
            if (!StringUtil.isEmptyString(DateText)) {
                return DateText;
            }
            int status = SimpleDeal.this.getDealStatus();
            if (status == STATUS_GOODS_SELLING || status == STATUS_GOODS_FINISH || status == STATUS_GOODS_SELL_OUT) {
                DateText = DateUtil.formatCountDownText(SimpleDeal.this.expire_time);
            }
            return DateText;
        }

        /**
         * The count-down view is filled first from getCountDownOrNewStr. The status switch then
         * overrides its text for will-start, sold out and finished rows, so those rows never show
         * the new label. The promotion text is set only when promotion_info is non-empty, but its
         * colour is always set for the listed states.
         */
        public void setSellTipFirstLine(TextView promotion, TextView countDownTv) {
            if (countDownTv != null) {
                String countDowns = getCountDownOrNewStr();
                if (!StringUtil.isEmptyString(countDowns)) {
                    countDownTv.setVisibility(View.VISIBLE);
                    countDownTv.setText(countDowns);
                } else {
                    countDownTv.setVisibility(View.GONE);
                }
            }
            if (promotion == null) {
                return;
            }
            //促销
            if (!StringUtil.isEmptyString(this.promotion_info)) {
                promotion.setText(this.promotion_info);
                promotion.setVisibility(View.VISIBLE);
            }
            int status = getDealStatus();
            switch (status) {
                case STATUS_GOODS_WILL_START:
                    // 即将开始，倒计时
                    promotion.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.material_green));
                    if (countDownTv != null) {
                        countDownTv.setVisibility(View.VISIBLE);
                        countDownTv.setText(DateUtil.formatCountDownToStart(SimpleDeal.this.begin_time, false) + "后开抢");
                    }
                    break;
                case STATUS_GOODS_SELLING:
                    //售卖中
                    promotion.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.sell_tip_selling));
                    break;
                case STATUS_GOODS_SELL_OUT:
                    // 卖完了
                    promotion.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.sell_tip_finish));
                    if (countDownTv != null) {
                        countDownTv.setVisibility(View.VISIBLE);
                        countDownTv.setText("已抢光");
                    }
                    break;
                case STATUS_GOODS_FINISH:
                    promotion.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.sell_tip_finish));
                    if (countDownTv != null) {
                        countDownTv.setVisibility(View.VISIBLE);
                        countDownTv.setText("已结束");
                    }
                    break;
            }
        }

        /**
         * Without promotion_info, the price range from begin_price to expire_price is shown
         * through setCustomPrice. In grid mode the count-down is kept only if its measured width
         * plus the promotion's width fits in half the screen width minus 16dp. For example, on a
         * 1080 px screen at density 3 the limit is 540 - 48 = 492 px, so 200 px plus 300 px hides
         * the count-down.
         */
        public void setBrandSecondLine(TextView promotion, TextView countDownTv) {
            if (promotion == null) {
                return;
            }
            //促销
            if (!StringUtil.isEmptyString(this.promotion_info)) {
                if (isGrid) {
                    setCustomText(promotion, this.promotion_info, View.GONE);
                } else {
                    setCustomText(promotion, this.promotion_info, View.INVISIBLE);
                }
            } else {
                setCustomPrice(promotion, this.begin_price + "", this.expire_price + "");
            }
            if (countDownTv != null) {
                String countDowns = getCountDownOrNewStr();
                if (!StringUtil.isEmptyString(countDowns)) {
                    if (isGrid) {
                        // When the cached screen width is still 0, it is read from the view's
                        // context. That context is cast to Activity, so in this case the row must
                        // be inflated with an Activity context.
                        if (ScreenUtil.getWidth() == 0) {
                            ScreenUtil.setDisplay((Activity) countDownTv.getContext());
                        }
                        double mWidthGoodsContent = ScreenUtil.getWidth() / 2 - ScreenUtil.dip2px(countDownTv.getContext(), 16.0F);
                        double remind_time_len = countDownTv.getPaint().measureText(countDowns);
                        double number_len = promotion.getPaint().measureText(promotion.getText().toString());
                        if ((remind_time_len + number_len) > mWidthGoodsContent) {
                            countDownTv.setVisibility(View.GONE);
                        } else {
                            countDownTv.setVisibility(View.VISIBLE);
                            countDownTv.setText(countDowns);
                        }
                    } else {
                        countDownTv.setVisibility(View.VISIBLE);
                        countDownTv.setText(countDowns);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the count-down's space, so the line layout
                    // stays the same whether or not there is text.
                    countDownTv.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * promotion_info wins when non-empty. Otherwise the two prices go through
         * PriceSpanUtil.formatPrice and are shown as "begin-expire" followed by the yuan sign, if
         * StringUtil accepts the string form of both ints.
         */
        public void setPromotionInfoV2(final TextView tv, Context context) {
            if (TextUtils.isEmpty(this.promotion_info)) {
                if (!StringUtil.isEmptyString("" + begin_price) && !StringUtil.isEmptyString("" + expire_price)) {
                    tv.setText(PriceSpanUtil.formatPrice("" + begin_price) + "-" + PriceSpanUtil.formatPrice("" + expire_price) + "元");
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            } else {
                tv.setText(this.promotion_info);
                tv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * An empty subtitle leaves the view INVISIBLE, which keeps its height in the row.
         */
        public void setSellInfoV2(final TextView tv) {
            if (TextUtils.isEmpty(this.subtitle)) {
                tv.setVisibility(View.INVISIBLE);
            } else {
                tv.setText(this.subtitle);
                tv.setVisibility(View.VISIBLE);
            }
        }

        public void setTemplateType(TextView templateTypeTv) {
            if (TextUtils.isEmpty(template_type)) {
                templateTypeTv.setVisibility(View.GONE);
            } else {
                templateTypeTv.setVisibility(View.VISIBLE);
                templateTypeTv.setText(template_type);
            }
        }
    }

    public class Logos implements Serializable {
        public static final long serialVersionUID = 2235835381778159496L;
        public String logo_url = "";
        public String name = "";
        public int tip_type;
        public String tip_value = "";
        public String url = "";

        /**
         * tip_type 1 formats tip_value as a time text; 2 shows it as it is. Any other type leaves
         * the view's existing text unchanged, so a reused view can keep an earlier logo's tip.
         */
        public void setLogoCouponInfo(TextView logoName) {
            if (logoName == null) return;
            switch (tip_type) {
                case 1:
                    logoName.setText(DateUtil.formatTimeText(tip_value, false));
                    break;
                case 2:
                    logoName.setText(tip_value);
                    break;
            }
        }
    }

    public class Banner implements Serializable {
        public static final long serialVersionUID = -5012819883266005806L;

        public String list_image = "";
        public String grid_image = "";
        public int type;
        /**
         * Created empty so logosList is never null. The constructor fills it only for a banner of
         * type 2 with exactly four logos.
         */
        public List<Logos> logosList = new ArrayList<Logos>();
    }

    /**
     * Created only when the feed's corner object has keys. labelsList is always non-null once it
     * exists, while imageLabelsList is null unless "image_labels" was present.
     */
    public class Corner implements Serializable {
        public static final long serialVersionUID = -1943725515179709660L;

        public String list_top_icon = "";
        public String grid_top_icon = "";
        public List<Label> labelsList;
        public String foot_text = "";//角标底部文字
        public String foot_color = "";//角标底部文字颜色
        public String title_prefix = "";//标题前缀
        public String bottom_label_text = "";//大图底部文字
        public List<ImageLabel> imageLabelsList;
        public String icon_title = "";
        public String icon_special = "";
    }

    /**
     * Colours start as a white fill with a yellow border and yellow text. Each one is replaced
     * only when its JSON colour string is non-empty, and setView and setViewV2 check those raw
     * strings to choose the background shape.
     */
    public class Label implements Serializable {
        public static final long serialVersionUID = 2182009033124753409L;
        public String text = "";
        public String textColor = "";
        public String textBgColor = "";
        public String textBorderColor = "";
        public int fillColor = colorWhite;
        public int strokeColor = colorYellow;
        public int tvColor = colorYellow;

        public Label(JsonObjectWrapper json) {
            this.text = json.optString("text");
            this.textColor = json.optString("text_color");
            this.textBgColor = json.optString("bg_color");
            this.textBorderColor = json.optString("frame_color");

            if (!StringUtil.isEmptyString(this.textBgColor)) {
                this.fillColor = getColor(this.textBgColor, colorWhite);
            }
            if (!StringUtil.isEmptyString(this.textBorderColor)) {
                this.strokeColor = getColor(this.textBorderColor, colorYellow);
            }
            if (!StringUtil.isEmptyString(this.textColor)) {
                this.tvColor = getColor(this.textColor, colorYellow);
            }
        }

        /**
         * The default is returned only for an empty string. The Label constructor checks for empty
         * strings before calling this, so there the parsed colour is always used.
         */
        public int getColor(String color, int defalutColor) {
            if (!StringUtil.isEmptyString(color)) {
                return ColorUtil.parseColor(color);
            }
            return defalutColor;
        }

        /**
         * Empty text returns before touching the view, so a reused view keeps its previous label.
         * The final shape drawable replaces the plain background colour set just above. With both
         * a border and a fill it draws both; with one of them it draws only that one; with neither
         * it draws a white fill with a yellow border. The radius is 4.
         */
        public void setView(TextView tv) {
            if (StringUtil.isEmptyString(this.text)) {
                return;
            }
            tv.setText(this.text);
            try {
                tv.setTextColor(this.tvColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv.setBackgroundColor(this.fillColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Drawable drawable = null;
            if (!StringUtil.isEmptyString(textBorderColor) && !StringUtil.isEmptyString(textBgColor)) {
                drawable = ShapeUtil.fillStrokeShape(this.fillColor, this.strokeColor, 4);
            } else {
                if (!StringUtil.isEmptyString(textBorderColor)) {
                    drawable = ShapeUtil.strokeShape(this.strokeColor, 4);
                } else if (!StringUtil.isEmptyString(textBgColor)) {
                    drawable = ShapeUtil.fillShape(this.fillColor, 4);
                } else {
                    drawable = ShapeUtil.fillStrokeShape(colorWhite, colorYellow, 4);
                }
            }
            if (drawable != null) {
                tv.setBackground(drawable);
            }
        }

        /**
         * Same shape choice as setView but with radius 2 and no try blocks around the colour
         * setters. setLabelsV2 uses this version for the newer row layouts.
         */
        public void setViewV2(TextView tv) {
            if (StringUtil.isEmptyString(this.text)) {
                return;
            }
            tv.setText(this.text);
            tv.setTextColor(this.tvColor);
            tv.setBackgroundColor(this.fillColor);
            Drawable drawable = null;
            if (!StringUtil.isEmptyString(textBorderColor) && !StringUtil.isEmptyString(textBgColor)) {
                drawable = ShapeUtil.fillStrokeShape(this.fillColor, this.strokeColor, 2);
            } else {
                if (!StringUtil.isEmptyString(textBorderColor)) {
                    drawable = ShapeUtil.strokeShape(this.strokeColor, 2);
                } else if (!StringUtil.isEmptyString(textBgColor)) {
                    drawable = ShapeUtil.fillShape(this.fillColor, 2);
                } else {
                    drawable = ShapeUtil.fillStrokeShape(colorWhite, colorYellow, 2);
                }
            }
            if (drawable != null) {
                tv.setBackground(drawable);
            }
        }
    }

    /**
     * tv_bg_color stays -1 when bg_color is empty. setDealImageLeftBottomText treats -1 as "no
     * background" and hides the text.
     */
    public class ImageLabel implements Serializable {
        public static final long serialVersionUID = 8918519917921814466L;
        public String text = "";
        public String bg_color = "";
        public int tv_bg_color = -1;

        public ImageLabel(JsonObjectWrapper json) {
            this.text = json.optString("text");
            this.bg_color = json.optString("bg_color");
            if (!TextUtils.isEmpty(bg_color)) {
                tv_bg_color = ColorUtil.parseColor(bg_color);
            }
        }
    }

    /**
     * Loads the deal's main image_url. The two-argument form passes isGrid to ImageLoader, so
     * setIsGrid must be called before binding.
     */
    public void setImage(ImageView image) {
        setImage(image, this.image_url);
    }

    public void setImage(ImageView image, String url) {
        ImageLoader.loadImage(image, url, isGrid);
    }

    /**
     * The icon is shown only when the corner has a non-empty icon_title, and it is loaded through
     * setImage with the current isGrid.
     */
    public void setIconBeforeTitle(ImageView iccon) {
        if (iccon != null && corner != null && !StringUtil.isEmptyString(corner.icon_title)) {
            iccon.setVisibility(View.VISIBLE);
            setImage(iccon, corner.icon_title);
        } else {
            iccon.setVisibility(View.GONE);
        }
    }

    public void setImgLeftTop(ImageView image) {
        setImgLeftTop(image, null,null);
    }
    /**
     * A corner grid icon wins and hides the brand coupon layout. Without it, a brand row
     * (view_type 1) with a positive coupon_amount shows the coupon layout only if couponTv is
     * given, and that branch then needs logosLl to be non-null. The one-argument overload passes
     * nulls, so it never shows the brand coupon.
     */
    public void setImgLeftTop(ImageView image,TextView couponTv,LinearLayout logosLl){
        if (image == null) {
            return;
        }
        if (corner != null && !StringUtil.isEmptyString(corner.grid_top_icon)) {
            image.setVisibility(View.VISIBLE);
            goneBrandCouponView(logosLl);
            // These RelativeLayout parameters size the icon to the grid corner size with a left
            // margin of listItemPicMargin. They assume the image sits inside a RelativeLayout.
            RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(gridItemLeftTopWidth, gridItemLeftTopHeight);
            layparams.setMargins(listItemPicMargin, 0, 0, 0);
            image.setLayoutParams(layparams);
            setImage(image, corner.grid_top_icon);
        } else {
            //品牌样式单独处理
            if(view_type == 1&&brand!=null&&brand.coupon_amount>0&&couponTv!=null){
                image.setVisibility(View.GONE);
                showBrandCouponView(couponTv,logosLl);
            }else {
                image.setVisibility(View.GONE);
                goneBrandCouponView(logosLl);
            }

        }
    }


    /**
     * Same icon choice as setImgLeftTop, but without a margin and without handling the brand
     * coupon. The view must be non-null.
     */
    public void setImgLeftTopV2(ImageView leftTopImage) {
        if (corner != null && !StringUtil.isEmptyString(corner.grid_top_icon)) {
            leftTopImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(gridItemLeftTopWidth, gridItemLeftTopHeight);
            leftTopImage.setLayoutParams(layparams);
            setImage(leftTopImage, corner.grid_top_icon);
        } else {
            leftTopImage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the special icon is shown. Brand.setHongBaoTextAndSpecialIcon uses
     * that result to hide the red packet.
     */
    public boolean setSpecialIcon(ImageView iccon) {
        if (corner != null && !StringUtil.isEmptyString(corner.icon_special)) {
            iccon.setVisibility(View.VISIBLE);
            setImage(iccon, corner.icon_special);
            return true;
        }
        iccon.setVisibility(View.GONE);
        return false;
    }

    /**
     * The prefix is joined to the title with no separator: prefix "A" and title "B" give "AB". An
     * empty result leaves the view INVISIBLE so the row keeps its height.
     */
    public void setTitle(TextView title) {
        if (corner != null && !TextUtils.isEmpty(corner.title_prefix)) {
            String mNewTitle = corner.title_prefix + this.title;
            setCustomText(title, mNewTitle, View.INVISIBLE);
        } else {
            setCustomText(title, this.title, View.INVISIBLE);
        }
    }

    public void setTitle(TextView title, String titles) {
        setCustomText(title, titles, View.INVISIBLE);
    }

    public void setTitleV2(TextView title) {
        setCustomText(title, this.title, View.INVISIBLE);
    }

    /**
     * The type label is chosen in a fixed order: shop type 2, 7 and 8 first, then cpc_type 2, then
     * cpc_type 1. A deal with type 7 and cpc_type 1 therefore shows the type-7 label. The flag
     * passed on is the one computed here, and it is false only when no label applies.
     */
    public void setTitleV2ForDeal(TextView title, TextView typeTextView, boolean hasPrefix) {
        boolean isShowTypetextView = true;
        if (deal != null && deal.type == 2) {
            // 优品荟
            typeTextView.setText("优品");
            typeTextView.setTextColor(typeTextView.getResources().getColor(ColorRes.deal_type_text_color_youping));
            typeTextView.setBackgroundResource(DrawableRes.deal_type_before_title_youping);
        } else if (deal != null && deal.type == 7) {
            //京东
            typeTextView.setText("京东");
            typeTextView.setTextColor(typeTextView.getResources().getColor(ColorRes.deal_type_text_color_jd));
            typeTextView.setBackgroundResource(DrawableRes.deal_type_before_title_jd);
        } else if (deal != null && deal.type == 8) {
            // 拼多多
            typeTextView.setText("拼多多");
            typeTextView.setTextColor(typeTextView.getResources().getColor(ColorRes.deal_type_text_color_pdd));
            typeTextView.setBackgroundResource(DrawableRes.deal_type_before_title_pdd);
        } else if (deal != null && deal.cpc_type == 2) {
            //cpc品类的天猫
            typeTextView.setText("天猫");
            typeTextView.setTextColor(typeTextView.getResources().getColor(ColorRes.deal_type_text_color_tianmao));
            typeTextView.setBackgroundResource(DrawableRes.deal_type_before_title_tianmao);
        } else if (deal != null && deal.cpc_type == 1) {
            //cpc品类的淘宝
            typeTextView.setText("淘宝");
            typeTextView.setTextColor(typeTextView.getResources().getColor(ColorRes.deal_type_text_color_taobao));
            typeTextView.setBackgroundResource(DrawableRes.deal_type_before_title_taobao);
        } else {
            isShowTypetextView = false;
            typeTextView.setVisibility(View.GONE);
        }
        setCustomTextV2ForDeal(title, this.title, isShowTypetextView, typeTextView);
    }

    /**
     * With a type label, the title starts with a transparent copy of the label's text plus an
     * ideographic space. This reserves room on the first line for typeTextView, which is drawn
     * over that gap. For example, a two-character label reserves three characters of width before
     * the title text.
     */
    private void setCustomTextV2ForDeal(TextView text, String content, boolean hasPrefix, TextView typeTextView) {
        if (text == null) {
            return;
        }
        if (!StringUtil.isEmptyString(content)) {
            if (hasPrefix) {
                //拼接缩进，用于留空空间放置TypeTextView
                String indentString = typeTextView.getText() + "\u3000";
                SpannableStringBuilder sb = new SpannableStringBuilder(indentString + content);
                // The reserved text is fully transparent and sized at 10dp. The gap's width
                // follows that size and the label's text, so changing the label's font size
                // changes how well it fits the gap.
                sb.setSpan(new ForegroundColorSpan(0x00000000), 0, indentString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(10, true), 0, indentString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setText(sb);
                text.setVisibility(View.VISIBLE);
                typeTextView.setVisibility(View.VISIBLE);
            } else {
                text.setText(content);
                text.setVisibility(View.VISIBLE);
                typeTextView.setVisibility(View.GONE);
            }
        } else {
            text.setVisibility(View.INVISIBLE);
            typeTextView.setVisibility(View.GONE);
        }
    }

    // 展示品牌的优惠券View
    private void showBrandCouponView(TextView couponTV, LinearLayout couponLL) {
        // Needs both views to be non-null. setImgLeftTop checks couponTv but not the layout before
        // calling this.
        couponLL.setVisibility(View.VISIBLE);
        couponTV.setText("¥" + PriceSpanUtil.formatPrice(brand.coupon_amount + ""));
    }

    // 隐藏品牌的优惠券View
    private void goneBrandCouponView(LinearLayout couponLL) {
        if (couponLL != null) {
            couponLL.setVisibility(View.GONE);
        }
    }

    public void setImgBottomRight(TextView dealCount, int bo) {

    }

    /**
     * 清空列表顶部图标
     */
    public void setListBotomIcon() {
        // Clears list_top_icon on the shared corner object. The change persists for every later
        // bind of this deal.
        if (corner != null) {
            corner.list_top_icon = "";
        }
    }

    @Override
    public String getIaID() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    public void setIsGrid(boolean mIsGrid) {
        this.isGrid = mIsGrid;
    }

    public void setPageType(int type) {
        page_type = type;
    }

    public void setNeedBaoGuang(boolean isNeedBaoGuang) {
        this.isNeedBaoGuang = isNeedBaoGuang;
    }

    /**
     * For example, position 7 gives "7". The -1 default, meaning the position is not yet known,
     * gives null.
     */
    @Override
    public String getItemIndex() {
        if (exposeRealPosition != -1)
            return String.valueOf(exposeRealPosition);
        else
            return null;
    }

    /**
     * Reads the nested deal's zid, so brand and banner rows return null even though the outer zid
     * field defaults to "".
     */
    @Override
    public String getZid() {
        if (deal != null) {
            return deal.zid;
        }
        return null;
    }

    /**
     * True only for a type-3 deal whose time-based status is finished. A raw status of 1 or 2
     * makes getDealStatus return sold out or unpublished, so this is false then.
     */
    public boolean isCpsFinished() {
        return deal != null && deal.type == 3 && getDealStatus() == STATUS_GOODS_FINISH;
    }

    public boolean isPingDeal() {
        if (deal != null && (deal.goods_type == 5 || deal.goods_type == 9)) {
            return true;
        }
        return false;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDealType() {
        return null;
    }

    public String getPosType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    /**
     * An empty or null static_key falls back to a key generated from the id. A SimpleDeal built
     * with the no-argument constructor has a null static_key and always takes that path.
     */
    @Override
    public String getStaticKey() {
        return TextUtils.isEmpty(this.static_key) ? StatisticContext.generateStaticKey(getId()) : this.static_key;
    }

    @Override
    public String getModelName() {
        return this.model_name;
    }

    /**
     * Statistics follow isNeedBaoGuang, which defaults to true and is changed by setNeedBaoGuang;
     * the isStatistic field is not consulted.
     */
    @Override
    public boolean isNeedStatistic() {
        return isNeedBaoGuang;
    }

    public void setIaid(String mIaid) {
    }

    public void setSkid(String mSkid) {
    }

    /**
     * Switches the row to view_type 5. Any view_type the constructor derived from the JSON is
     * overwritten.
     */
    public void setLabelDeal(LabelDeal labelDeal) {
        this.view_type = 5;
        this.labelDeal = labelDeal;
    }

    public LabelDeal getLabelDeal() {
        return labelDeal;
    }

    /**
     * Switches the row to view_type 4, overwriting any earlier type. The last of setLabelDeal and
     * setHotCategoryDeal to be called decides the type.
     */
    public void setHotCategoryDeal(HotCategoryDeal hotCategoryDeal) {
        this.view_type = 4;
        this.hotCategoryDeal = hotCategoryDeal;
    }

    public HotCategoryDeal getHotCategoryDeal() {
        return hotCategoryDeal;
    }

    /**
     * Only the first image label is used, and only when it has text and a parsed colour.
     * setCornerRadii takes eight values, an x and y radius for each corner, in pixels, so 4 here
     * is 4 px rather than 4dp.
     */
    public void setDealImageLeftBottomText(TextView leftBottomText) {
        if (leftBottomText != null && corner != null && corner.imageLabelsList != null && corner.imageLabelsList.size() > 0 && !TextUtils.isEmpty(corner.imageLabelsList.get(0).text) && corner.imageLabelsList.get(0).tv_bg_color != -1) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE); // 画框
            drawable.setCornerRadii(new float[] { 4, 4, 4, 4, 4, 4, 4, 4 });
            drawable.setColor(corner.imageLabelsList.get(0).tv_bg_color);
            leftBottomText.setBackground(drawable);
            leftBottomText.setText(corner.imageLabelsList.get(0).text);
            leftBottomText.setVisibility(View.VISIBLE);
        } else {
            leftBottomText.setVisibility(View.GONE);
        }
    }

    public void showBigImageBottomText(TextView imageBottomText) {
        // Shown only when the constructor stored a non-empty bottom label text; otherwise the view
        // is hidden.
        if (imageBottomText != null && corner != null && !TextUtils.isEmpty(corner.bottom_label_text)) {
            imageBottomText.setText(corner.bottom_label_text);
            imageBottomText.setVisibility(View.VISIBLE);
        } else {
            imageBottomText.setVisibility(View.GONE);
        }
    }

    /**
     * Works only in list mode; in grid mode the container is not touched at all. Old children are
     * removed first so a recycled row does not stack labels. Labels with empty text are skipped,
     * but the container stays visible even if all of them were skipped. Each label gets a raw 4 px
     * horizontal padding.
     */
    public void setLables(Context context, LinearLayout labelsll) {
        if (!isGrid) {
            if (labelsll != null) {
                labelsll.removeAllViews();
                if (corner == null || corner.labelsList == null || corner.labelsList.size() <= 0) {
                    labelsll.setVisibility(View.GONE);
                } else {
                    labelsll.setVisibility(View.VISIBLE);
                    for (int i = 0; i < corner.labelsList.size(); i++) {
                        Label label = corner.labelsList.get(i);
                        if (label != null && !StringUtil.isEmptyString(label.text)) {
                            TextView labelTextView = new TextView(context);
                            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            labelParams.setMargins(Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding), 0, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding), 0);
                            labelTextView.setPadding(4, 0, 4, 0);
                            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getInstance().getResources().getDimensionPixelSize(DimenRes.item_label_text_size));
                            labelTextView.setSingleLine(true);
                            labelTextView.setLayoutParams(labelParams);
                            label.setView(labelTextView);
                            labelsll.addView(labelTextView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Grid mode shows only the first label, and list mode shows all of them. Callers reach this
     * only when corner.labelsList is non-empty, which the grid case needs because it reads index 0
     * without checking. Every label except the first in list mode gets a left margin.
     */
    private void setLabelsV2(LinearLayout labelsll, Context context) {
        labelsll.removeAllViews();
        if (labelsll != null) {
            labelsll.setVisibility(View.VISIBLE);
            int size = isGrid ? 1 : corner.labelsList.size();
            for (int i = 0; i < size; i++) {
                Label label = corner.labelsList.get(i);
                if (label != null && !StringUtil.isEmptyString(label.text)) {
                    TextView labelTextView = new TextView(context);
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (isGrid || i != 0) {
                        labelParams.setMargins(Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding_left_v2), 0, 0, 0);
                    }
                    labelTextView.setPadding(Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding_left_v2), Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding_top_v2),
                            Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding_left_v2), Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding_top_v2));
                    labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getInstance().getResources().getDimensionPixelSize(DimenRes.item_label_text_size));
                    labelTextView.setSingleLine(true);
                    labelTextView.setLayoutParams(labelParams);
                    label.setViewV2(labelTextView);
                    labelsll.addView(labelTextView);
                }
            }
        }
    }

    /**
     * Corner labels take over the coupon area. The list price and coupon are hidden and the method
     * returns early. Otherwise ordinary deals show coupon_text in red without a background,
     * aligned left. Deals that match a coupon helper show coupon_text_v2 in white on a badge
     * aligned right. Both paths reset the other alignment rule because row views are reused.
     */
    public void setListPriceAndCpcAndLabelsForGridItem(TextView listPriceTv, RelativeLayout couponRl, TextView couponTv, LinearLayout labelsll, Context context) {
        if (corner != null && corner.labelsList != null && corner.labelsList.size() > 0) {
            listPriceTv.setVisibility(View.GONE);
            couponRl.setVisibility(View.GONE);
            setLabelsV2(labelsll, context);
            return;
        }
        labelsll.setVisibility(View.GONE);
        // The four helpers choose the coupon style only. The list-price check further down tests
        // deal.type != 7 directly, so a type-7 deal never shows its list price, even without a
        // coupon.
        if (!isCpsWithCoupon() && !isJdWithCoupon() && !isPddWithCoupon() && !isPresaleWithCoupon()) {
            if (deal != null && !TextUtils.isEmpty(deal.coupon_text)) {
                couponRl.setVisibility(View.VISIBLE);
                couponTv.setText(deal.coupon_text);
                couponTv.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.app_red_by_120));
                couponTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getInstance().getResources().getDimensionPixelSize(DimenRes.font_size_12sp));
                couponTv.setBackground(null);
                couponTv.setPadding(0, 0, 0, 0);
                // The cast assumes couponTv's parent is a RelativeLayout. Passing 0 to addRule
                // clears a rule, which keeps a reused view from holding both the left and right
                // alignment.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) couponTv.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                couponTv.setLayoutParams(layoutParams);
            } else {
                couponRl.setVisibility(View.GONE);
            }
        } else {
            if (deal != null && !TextUtils.isEmpty(deal.coupon_text_v2)) {
                couponRl.setVisibility(View.VISIBLE);
                couponTv.setText(deal.coupon_text_v2);
                couponTv.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.white));
                couponTv.setBackgroundResource(DrawableRes.tmail_deal_coupon_bg);
                couponTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getInstance().getResources().getDimensionPixelSize(DimenRes.font_size_10sp));
                couponTv.setPadding(Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding_left_v2), 0, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding_left_v2), 0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) couponTv.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.dp_2));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                couponTv.setLayoutParams(layoutParams);
            } else {
                couponRl.setVisibility(View.GONE);
            }
        }
        if (deal != null && !StringUtil.isEmptyArray(deal.list_price)) {
            //京东或带券商品不显示原价
            if (!isCpsWithCoupon() && deal.type != 7 && !isPddWithCoupon() && !isPresaleWithCoupon()) {
                listPriceTv.setVisibility(View.VISIBLE);
                CommonUtils.addStrikeThrough(listPriceTv);
                listPriceTv.setText("¥" + PriceSpanUtil.formatPrice(deal.list_price + ""));
            } else {
                listPriceTv.setVisibility(View.GONE);
            }
        } else {
            listPriceTv.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the grid version, this one does not return after showing corner labels. The coupon
     * and list-price steps below still run and may make couponTv and listPriceTv visible again.
     */
    public void setListPriceAndCpcAndLabelsForListItem(TextView listPriceTv, TextView couponTv, LinearLayout labelsll, LinearLayout bottomLl, Context context) {
        if (corner != null && corner.labelsList != null && corner.labelsList.size() > 0) {
            listPriceTv.setVisibility(View.GONE);
            couponTv.setVisibility(View.GONE);
            setLabelsV2(labelsll, context);
        } else {
            labelsll.setVisibility(View.GONE);
        }
        if (!isCpsWithCoupon() && !isJdWithCoupon() && !isPddWithCoupon() && !isPresaleWithCoupon()) {
            if (deal != null && !TextUtils.isEmpty(deal.coupon_text)) {
                couponTv.setVisibility(View.VISIBLE);
                couponTv.setText(deal.coupon_text);
                couponTv.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.app_red_by_120));
                couponTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getInstance().getResources().getDimensionPixelSize(DimenRes.font_size_12sp));
                couponTv.setBackground(null);
                couponTv.setPadding(0, 0, 0, 0);
                // The cast assumes a LinearLayout parent, and the margins are changed on the
                // existing params object. The bottom margin is reset to 0 here and set to dp_2 in
                // the badge branch, so each bind puts it back for reused views.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) couponTv.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
            } else {
                couponTv.setVisibility(View.GONE);
            }
        } else {
            if (deal != null && !TextUtils.isEmpty(deal.coupon_text_v2)) {
                couponTv.setVisibility(View.VISIBLE);
                couponTv.setText(deal.coupon_text_v2);
                couponTv.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes.white));
                couponTv.setBackgroundResource(DrawableRes.tmail_deal_coupon_bg);
                couponTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getInstance().getResources().getDimensionPixelSize(DimenRes.font_size_10sp));
                couponTv.setPadding(Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding_left_v2), 0, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.item_label_padding_left_v2), 0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) couponTv.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.dp_2));
            } else {
                couponTv.setVisibility(View.GONE);
            }
        }
        if (deal != null && !StringUtil.isEmptyArray(deal.list_price)) {
            //京东或带券商品不显示原价
            if (!isCpsWithCoupon() && deal.type != 7 && !isPddWithCoupon() && !isPresaleWithCoupon()) {
                listPriceTv.setVisibility(View.VISIBLE);
                CommonUtils.addStrikeThrough(listPriceTv);
                listPriceTv.setText("¥" + PriceSpanUtil.formatPrice(deal.list_price + ""));
            } else {
                listPriceTv.setVisibility(View.GONE);
            }
        } else {
            listPriceTv.setVisibility(View.GONE);
        }
    }

    /**
     * The caller chooses how to hide empty content: GONE collapses the view, while INVISIBLE keeps
     * its space in the layout.
     */
    private void setCustomText(TextView text, String content, int gone2) {
        if (text == null) {
            return;
        }
        if (!StringUtil.isEmptyString(content)) {
            text.setText(content);
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(gone2);
        }
    }

    /**
     * List rows use sizes 19 and 15. Grid rows use 16 and 12, or 13 and 9 when ScreenUtil reports
     * a density of zero or less. Deal rows pass the same price twice for one value, while brand
     * rows pass begin_price and expire_price for a range. Empty input hides the view: INVISIBLE in
     * list mode, GONE in grid mode.
     */
    public void setCustomPrice(TextView tv, String begin_price, String expire_price) {
        //非空判断
        if (tv == null) {
            return;
        }
        int bigSize = 19;
        int smallSize = 15;
        if (isGrid) {
            if (ScreenUtil.getScreenDensity() <= 0) {
                bigSize = 13;
                smallSize = 9;
            } else {
                bigSize = 16;
                smallSize = 12;
            }
        }
        if (!StringUtil.isEmptyString(begin_price) && !StringUtil.isEmptyString(expire_price)) {
            tv.setVisibility(View.VISIBLE);
            if (page_type == PAGE_TYPE_ADVANCE) {// 提前购
                tv.setText(PriceSpanUtil.buildAdvancePriceSpan(PriceSpanUtil.formatPrice(begin_price), PriceSpanUtil.formatPrice(expire_price), smallSize, bigSize));
            } else {
                tv.setText(PriceSpanUtil.buildPriceSpan(PriceSpanUtil.formatPrice(begin_price), PriceSpanUtil.formatPrice(expire_price), smallSize, bigSize));
            }
            tv.setTextColor(tv.getContext().getResources().getColor(ColorRes.app_red_by_120));
        } else {
            int go2 = View.INVISIBLE;
            if (isGrid) {
                go2 = View.GONE;
            }
            tv.setVisibility(go2);
        }
    }

    /**
     * The points suffix is appended after whatever the price branch set. For example, price 990
     * and jifen 200 give the formatted price span followed by "+200积分" at bigSize dp. The append
     * happens in both branches, including when the price view was hidden.
     */
    private void setCustomJiFenPrice(TextView tv, String begin_price, String expire_price, String jifen) {
        if (tv == null) {
            return;
        }
        int bigSize = 19;
        int smallSize = 15;
        if (isGrid) {
            if (ScreenUtil.getScreenDensity() <= 0) {
                bigSize = 13;
                smallSize = 9;
            } else {
                bigSize = 16;
                smallSize = 12;
            }
        }
        if (!StringUtil.isEmptyString(begin_price) && !StringUtil.isEmptyString(expire_price)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(PriceSpanUtil.buildJifenPriceSpan(PriceSpanUtil.formatPrice(begin_price), PriceSpanUtil.formatPrice(expire_price), smallSize, bigSize));
        } else {
            tv.setVisibility(View.GONE);
        }

        SpannableStringBuilder sB = new SpannableStringBuilder();
        SpannableString jifenString = new SpannableString("+" + jifen + "积分");
        jifenString.setSpan(new AbsoluteSizeSpan(bigSize, true), 0, ("+" + jifen + "积分").length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sB.append(jifenString);
        tv.append(sB);
    }

    /**
     * Uses larger grid sizes than setCustomPrice (18 and 12, or 15 and 9). When a coupon helper
     * matches, it adds a 10dp "after coupon" marker so the shown price reads as the price after
     * the coupon. Empty input always hides the view with GONE.
     */
    public void setCustomPriceV2(final TextView tv, String begin_price, String expire_price) {
        if (tv == null) {
            return;
        }
        int smallSize = 15;
        int bigSize = 19;
        if (isGrid) {
            if (ScreenUtil.getScreenDensity() <= 0) {
                smallSize = 9;
                bigSize = 15;
            } else {
                smallSize = 12;
                bigSize = 18;
            }
        }
        if (!StringUtil.isEmptyString(begin_price) && !StringUtil.isEmptyString(expire_price)) {
            tv.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = PriceSpanUtil.buildPriceSpan(PriceSpanUtil.formatPrice(begin_price), PriceSpanUtil.formatPrice(expire_price), smallSize, bigSize);
            if (isCpsWithCoupon() || isJdWithCoupon() || isPddWithCoupon() || isPresaleWithCoupon()) {
                SpannableString buildString = new SpannableString("券后");
                buildString.setSpan(new AbsoluteSizeSpan(10, true), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder = builder.append(buildString);
            }
            tv.setText(builder);
            tv.setTextColor(tv.getContext().getResources().getColor(ColorRes.app_red_by_120));
        } else {
            tv.setVisibility(View.GONE);
        }
    }


    /**
     * These four helpers return false when deal is null. The callers above reach them on rows
     * that may have no deal.
     */
    private boolean isCpsWithCoupon() {
        // Types 3 and 6 count here, and coupon_text_v2 must also be non-empty. A type-3 deal
        // without that text is styled as an ordinary deal.
        return deal != null && (deal.type == 3 || deal.type == 6) && !TextUtils.isEmpty(deal.coupon_text_v2);
    }

    private boolean isPddWithCoupon() {
        return deal != null && deal.type == 8 && !TextUtils.isEmpty(deal.coupon_text_v2);
    }

    private boolean isPresaleWithCoupon() {
        return deal != null && deal.type == 9 && !TextUtils.isEmpty(deal.coupon_text_v2);
    }

    private boolean isJdWithCoupon() {
        return deal != null && deal.type == 7 && !TextUtils.isEmpty(deal.coupon_text_v2);
    }


	// ---- the favourites list's hooks; FavorSimpleDeal overrides them ----
	public String getResetLabelText() {
		return "";
	}

	public boolean isPreSaleFinish() {
		return false;
	}

	public boolean isPreSaleSelling() {
		return false;
	}

	/**
	 * The base row has no add-to-cart button. The view is hidden and false is returned to report
	 * that nothing was shown, so the argument must not be null.
	 */
	public boolean setAddCartView(ImageView addCartToken) {
		addCartToken.setVisibility(View.GONE);
		return false;
	}

	public boolean setAddCart(ImageView addCartToken) {
		addCartToken.setVisibility(View.GONE);
		return false;
	}

	public void setGoPingView(TextView goPingBtn) {
		goPingBtn.setVisibility(View.GONE);
	}

	public void setPingTagImg(ImageView pingImg) {
		pingImg.setVisibility(View.GONE);
	}

	/**
	 * Hides the similar-deal marker and returns false, so callers see that no marker is shown on a
	 * base row.
	 */
	public boolean setSimilarView(TextView isSimilarDeal) {
		isSimilarDeal.setVisibility(View.GONE);
		return false;
	}

	/**
	 * For list updates (rvhelper/update): a deal's content is the same when it is the same deal; no
	 * change payload; no layout of its own.
	 */
	public boolean areContentsTheSame(SimpleDeal item) {
		// SimpleDeal does not override equals, so this compares references. A freshly parsed copy
		// of the same deal counts as changed content.
		return equals(item);
	}

	public Object getChangePayload(SimpleDeal item) {
		return null;
	}

	public int getLayoutRes() {
		return 0;
	}
}
