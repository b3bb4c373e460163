/*
 * Represents one brand entry in a list: getSelfValue copies fields from a JSON object, getListView
 * draws them into a recycled row, OnItemClickListener opens a detail screen or web page, and
 * analysis_A reports an exposure event. When the JSON carries a "brands" object, the entry
 * switches to similar-brand mode, and the image, title, time tips and tracking ids come from the
 * similar_brand_* fields. The view key given to the constructor also selects behavior: keys 7 and
 * 8 change click routing, and key 8 also changes parsing, list settings and the time label.
 * Rendering reads fields that only getSelfValue fills, so parsing must come before getView.
 */
package com.fenlezo.tao800.brand.domain;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.brand.fragment.BrandGroupBaseViewPagerFragment;
import com.fenlezo.tao800.brand.views.StaticProxyAccurateFlag;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.ItemDataLoader;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.LogUtil2;
import unnamed.NetworkInfo2;
import unnamed.IdentifiableItem;
import unnamed.DataItem;
import unnamed.ProxyView;
import unnamed.ClickableItem;
import unnamed.PageState;
import unnamed.RequestParams3;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.TrackEvent;
import unnamed.TrackManager;
import unnamed.TimeUtil;

public class Brand extends BasePreLoad_3 implements Serializable, IdentifiableItem, ClickableItem {
    private static final long serialVersionUID = -224904489492816959L;

    public String id;
    public String name;
    public String title;
    /**
     * Set to true by getSelfValue when a "brands" object is present and to false otherwise, and
     * then read by rendering, image choice, click routing and tracking to pick the similar_brand_*
     * fields.
     */
    public boolean isSimilarBrand = false;
    public boolean isNeedCid;
    public boolean isGoodsChecked;
    public String logo_image;
    public String description;
    public String low_price;
    public String deal_counts;
    public String discount_type;
    /**
     * Holds the non-empty entries of the "discount_rule" array, joined with two spaces and with
     * one trailing space removed; a non-blank value shows the discount badge.
     */
    public String discount_rule;
    public String special_name;
    public String url_name;
    public String url_name2;
    public String url_nameForTrue;
    public String page_title;
    public String page_keywords;
    public String page_description;
    public String banner_image;
    public String sales_count;
    public String discount;
    public String today;
    public String detail_url;
    public String cId;
    public String begin_time;
    public String end_time;
    public String image_big;
    public String image_normal;
    public String image_small;
    public String similar_brand_id;
    public String similar_brand_goto_url;
    public String similar_brand_special_name;
    public String similar_brand_list_image_small;
    public String similar_brand_list_image_normal;
    public String similar_brand_list_image_big;
    public static String COMMON_DEAL = "0";
    public static String SPECIAL_DEAL = "1";
    /**
     * Takes the first "discount_rule" entry as it is, even when that entry is empty, so it can
     * differ from the first part of discount_rule.
     */
    public String muyingmanjian = "";
    public String similar_brand_tip_type;
    public String similar_brand_tip_value;
    public String similar_brand_end_time;
    /**
     * A raw number string; getListView parses it as a double and shortens values above 10000 to
     * units of 万.
     */
    private String brand_sales_count;
    public String brand_url_name;

    /**
     * Row width that sets the image container height in getListView at a 10:25 ratio.
     */
    public int itemWidth = DisplayUtil.screenWidth;
    /**
     * Written only in the similar-brand tip type "1" branch of getListView. Otherwise it keeps its
     * value from an earlier call on this instance, and while true it hides the sales count.
     */
    private boolean isForcast;

    public Brand(int viewKey) {
        super(viewKey);
    }



    /**
     * Reset on every getSelfValue call, so a missing "brand_url" key in a later parse clears it.
     * It is checked together with brand_url_gotoH5 before a click opens the web page.
     */
    private boolean hasBrandUrl=false;
    private String brand_url_gotoH5;
    public String brand_library_id;
    public void setNeedCid(boolean isNeedCid) {
        this.isNeedCid = isNeedCid;
    }

    /**
     * Each key is copied only when present, so absent keys keep earlier values. isSimilarBrand and
     * hasBrandUrl are the exceptions and are always reassigned. The method returns this same
     * instance.
     */
    @Override
    public DataItem getSelfValue(PageState pageState, JsonObjectWrapper object) throws Exception {
        if (object.has("id")) {
            id = object.getString("id");
        }
        if (object.has("name")) {
            name = object.getString("name");
        }
        if (object.has("logo_image")) {
            logo_image = object.getOptString("logo_image");
        }
        if (object.has("description")) {
            description = object.getOptString("description");
        }
        if (object.has("low_price")) {
            low_price = object.getOptString("low_price");
        }
        if (object.has("deal_counts")) {
            deal_counts = object.getOptString("deal_counts");
        }
        if (object.has("discount_type")) {
            discount_type = object.getOptString("discount_type");
        }
        if (object.has("discount_rule")) {
            // Example: ["a", "", "b"] appends "a  " and "b  ", giving "a  b  ", and deleting the
            // last char leaves "a  b ". If anything in this block throws, the error is logged and
            // discount_rule keeps its earlier value.
            try {
                StringBuilder sb = new StringBuilder();
                JsonArrayWrapper jsonArray = object.getArray("discount_rule");
                // An empty or missing array clears discount_rule to "" rather than leaving an old
                // value.
                if (jsonArray != null && jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if(i==0){
                            muyingmanjian = jsonArray.getString(i);
                        }
                        if (!"".equals(jsonArray.getString(i))) {
                            sb.append(jsonArray.getString(i) + "  ");
                        }
                    }
                    if (sb.length() > 0){
                        discount_rule = sb.deleteCharAt(sb.length() - 1).toString();// 去掉末尾的一个空格
                    }else {
                        discount_rule = "";
                    }
                } else {
                    discount_rule = "";
                }
            } catch (Exception e) {
                LogUtil2.error(e.getMessage());
            }
        }
        if (object.has("title")) {
            title = object.getString("title");
        }
        if (object.has("special_name")) {
            special_name = object.getString("special_name");
        }
        if (object.has("url_name")) {
            url_name = object.getOptString("url_name");
        }
        if (object.has("page_title")) {
            page_title = object.getOptString("page_title");
        }
        if (object.has("page_keywords")) {
            page_keywords = object.getOptString("page_keywords");
        }
        if (object.has("page_description")) {
            page_description = object.getOptString("page_description");
        }
        if (object.has("banner_image")) {
            banner_image = object.getOptString("banner_image");
        }
        if (object.has("sales_count")) {
            sales_count = object.getOptString("sales_count");
        }
        if (object.has("discount")) {
            discount = object.getOptString("discount");
        }
        if (object.has("today")) {
            today = object.getOptString("today");
        }
        if (object.has("detail_url")) {
            detail_url = object.getOptString("detail_url");
        }
        if (object.has("begin_time")) {
            begin_time = object.getOptString("begin_time");
        }
        if (object.has("end_time")) {
            end_time = object.getOptString("end_time");
        }
        // Expects an object with "big", "normal" and "small" URLs; getImageUrl picks among them by
        // network and screen type.
        if (object.has("brand_image_url")) {
            JsonObjectWrapper imageObjet = object.getObject("brand_image_url");
            image_big = imageObjet.getString("big");
            image_normal = imageObjet.getString("normal");
            image_small = imageObjet.getString("small");
        }
        if (object.has("brand_url_name")) {
            brand_url_name = object.getOptString("brand_url_name");
        }
        if (object.has("brand_library_id")) {
            brand_library_id = object.getOptString("brand_library_id");
        }

        // A similar-brand object needs "list_image" with big/normal/small plus id, end_time, value
        // (the target URL), special_name, tip_type and tip_value.
        if (object.has("brands")) {
            isSimilarBrand = true;
            JsonObjectWrapper objectWrapper = object.getObject("brands");
            similar_brand_id = objectWrapper.getString("id");
            similar_brand_end_time= objectWrapper.getString("end_time");
            JsonObjectWrapper obj = objectWrapper.getObject("list_image");//品牌海报
            similar_brand_list_image_big = obj.getString("big");
            similar_brand_list_image_normal = obj.getString("normal");
            similar_brand_list_image_small = obj.getString("small");
            similar_brand_goto_url = objectWrapper.getString("value");
            similar_brand_special_name = objectWrapper.getString("special_name");
            similar_brand_tip_type = objectWrapper.getString("tip_type");
            similar_brand_tip_value=objectWrapper.getString("tip_value");
        }else{
            isSimilarBrand=false;
        }

        if (object.has("brand_sales_count")) {
            brand_sales_count = object.getOptString("brand_sales_count");
        }

        // The URL is stored even if blank; the click handler also rejects blank values before
        // opening it.
        if(object.has("brand_url")){
            brand_url_gotoH5 = object.getOptString("brand_url");
            hasBrandUrl=true;
        }else{
            hasBrandUrl=false;
        }

        return this;
    }

    /**
     * Only the logo is preloaded, not the list images that getImageUrl chooses for the row.
     */
    @Override
    public void loadAllImage() {
        loadImageForTest(logo_image);
    }

    /**
     * View key 8 opens the detail activity with true and key 7 with false, both tagged "brand_hot"
     * and without click tracking. Other keys record a click with a 1-based position: "psebrand"
     * with type "5" for similar brands, "brandlist" with type "3" otherwise.
     */
    @Override
    public void OnItemClickListener(FaceBaseActivity_1 context, View view, int position, List datas, PageState pageState) {
        if (getViewKey() == 8) {
            OneBrandGroupDetailActivity.launch(context, this, true, "brand_hot", null);
        } else if (getViewKey() == 7) {
            OneBrandGroupDetailActivity.launch(context, this, false, "brand_hot", null);
        } else {
            if (isSimilarBrand) {
                // 点击统计
                EventTracker.trackClick("psebrand", (position + 1) + "", similar_brand_id, "", "5");
                // Similar brands always open their target URL in the web view, with "brand" added
                // as the source, instead of the detail activity.
                CommonWebViewActivity5_W2.invoke(context, similar_brand_special_name, ToastUtil.appendFrom(similar_brand_goto_url, "brand"));
            } else {
                // 点击统计
                EventTracker.trackClick("brandlist", (position + 1) + "", id, "", "3");
                // The web page is used only when "brand_url" was present and non-blank; otherwise
                // the detail activity opens with the tab type set through setTabtype, which may be
                // null.
                if (hasBrandUrl&&!ToastUtil.isBlank(brand_url_gotoH5)){
                    CommonWebViewActivity5_W2.invoke(context, special_name, ToastUtil.appendFrom(brand_url_gotoH5, "brand"));
                }else{
                    OneBrandGroupDetailActivity
                            .launch(context, this, false, "frombrandhomepage",mTabType);
                }
            }
        }
    }

    /**
     * neednew is true for every view key here, so the new-today label depends only on the today
     * field.
     */
    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater mInflater, int flag, Object[] objects) {
        boolean neednew = true;
        if (getViewKey() == 3) {
            neednew = true;
        } else if (getViewKey() == 7) {
            neednew = true;
        }
        return getListView(position, convertView, activity, neednew, parent);
    }

    /**
     * Reuses the ViewHolder stored as the recycled view's tag. Otherwise it inflates a new row,
     * looks up each child once and stores the holder. Every visibility below is set on both paths
     * of a check, because a recycled row keeps its old state.
     */
    protected View getListView(int position, View convertView, Activity activity, boolean neednew, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.brandtwo, null);
            holder = new ViewHolder();
            holder.imageView = (FrescoDraweeView) convertView.findViewById(R.id.image);
            holder.newTodayView = (TextView) convertView.findViewById(R.id.iv_new_today);
            holder.activeTimeView = (TextView) convertView.findViewById(R.id.activetime);
            holder.detailView = (TextView) convertView.findViewById(R.id.detail);
            holder.activeView = (TextView) convertView.findViewById(R.id.active);
            holder.originalPriceView = (TextView) convertView.findViewById(R.id.tv__original_price);
            holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.image_containter);
            holder.salesCountView = (TextView) convertView.findViewById(R.id.tv_sales_count);
            holder.discountBadgeView = (TextView) convertView.findViewById(R.id.manjian);
            convertView.setTag(holder);
        }
        // Integer math: with itemWidth 1080 the height is 1080 * 10 / 25 = 432 px.
        holder.imageContainer.getLayoutParams().height = itemWidth * 10 / 25;
        holder.imageView.loadImage(getImageUrl(activity));
        // The badge is shown only when the joined rule is non-blank after trimming, and similar
        // brands always hide it.
        if (discount_rule != null && !StringUtil.isEmpty(discount_rule.trim())) {
            if (holder.discountBadgeView.getVisibility() == View.GONE) {
                holder.discountBadgeView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.discountBadgeView.setVisibility(View.GONE);
        }
        if(isSimilarBrand){
            holder.discountBadgeView.setVisibility(View.GONE);
        }
        // The title falls back from special_name to name to title. If all three are empty, the
        // recycled row keeps its old text. Similar brands then overwrite the title.
        if (!StringUtil.isEmpty(special_name)) {
            holder.detailView.setText(special_name);
        } else if (!StringUtil.isEmpty(name)) {
            holder.detailView.setText(name);
        } else if (!StringUtil.isEmpty(title)) {
            holder.detailView.setText(title);
        }
        if(isSimilarBrand)
            holder.detailView.setText(similar_brand_special_name);
        // Integer.parseInt throws on a non-integer string such as "19.9", and nothing here catches
        // it.
        if (!StringUtil.isEmpty(low_price))
            holder.originalPriceView.setText("￥" + ToastUtil.formatPrice(Integer.parseInt(low_price)) + "起");
        if (!StringUtil.isEmpty(discount)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString activeString = new SpannableString(discount);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
            activeString.setSpan(sizeSpan, 0, discount.length(), 0);

            SpannableString dButtonString = new SpannableString("折");
            AbsoluteSizeSpan dbuttonSpan = new AbsoluteSizeSpan(14, true);
            dButtonString.setSpan(dbuttonSpan, 0, 1, 0);
            builder.append(activeString);
            builder.append(dButtonString);
        }
        // Red label when today is "1": the countdown is hidden and the label takes its place.
        if (isDealNew(this) && neednew) {
            holder.newTodayView.setTextColor(Color.parseColor("#DA0823"));
            holder.newTodayView.setText("今日上新");
            holder.newTodayView.setVisibility(View.VISIBLE);
            holder.activeTimeView.setVisibility(View.GONE);
        } else {
            holder.newTodayView.setVisibility(View.GONE);
            // calculateTime writes the begin/end difference into activeTimeView, and may hide the
            // view for some result codes.
            if (!StringUtil.isEmpty(begin_time) && !StringUtil.isEmpty(end_time)) {//距开始
                calculateTime(holder.activeTimeView, begin_time, end_time);
                holder.activeTimeView.setTextColor(Color.parseColor("#9d9d9d"));
                holder.activeTimeView.setBackgroundResource(R.drawable.transparent);
            }
            // The green label copies the text that calculateTime just wrote into activeTimeView,
            // so this must follow that call. When the times were missing, it copies whatever text
            // the row already held.
            if (!TimeUtil.isValid(begin_time)) {// 预上新
                holder.newTodayView.setVisibility(View.VISIBLE);
                holder.activeTimeView.setVisibility(View.GONE);
                holder.newTodayView.setTextColor(Color.parseColor("#4CD964"));
                holder.newTodayView.setText(holder.activeTimeView.getText());
            }
        }
        // View key 8 always shows this fixed text, overriding any countdown set above.
        if (getViewKey() == 8) {
            holder.activeTimeView.setText("未开始");
        }

        // Similar brands reset both labels first. Tip type "1" runs the countdown using tip_value
        // as the begin time and the similar brand's end time. Type "2" shows tip_value as white
        // text on a badge background.
        if (isSimilarBrand) {
            holder.newTodayView.setVisibility(View.GONE);
            holder.activeTimeView.setVisibility(View.VISIBLE);
            // similar_brand_tip_type is only set from the "brands" object, so it is filled
            // whenever isSimilarBrand is true.
            if(similar_brand_tip_type.equals("1")){
                if (isDealNew(this) && neednew) {
                    holder.newTodayView.setTextColor(Color.parseColor("#DA0823"));
                    holder.newTodayView.setText("今日上新");
                    holder.newTodayView.setVisibility(View.VISIBLE);
                    holder.activeTimeView.setVisibility(View.GONE);
                } else {
                    holder.newTodayView.setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(similar_brand_tip_value) && !StringUtil.isEmpty(similar_brand_end_time)) {//距开始
                        calculateTime(holder.activeTimeView, similar_brand_tip_value, similar_brand_end_time);
                    }
                    if (!TimeUtil.isValid(similar_brand_tip_value)) {// 预上新
                        isForcast = true;
                        holder.newTodayView.setVisibility(View.VISIBLE);
                        holder.activeTimeView.setVisibility(View.GONE);
                        holder.newTodayView.setTextColor(Color.parseColor("#4CD964"));
                        holder.newTodayView.setText(holder.activeTimeView.getText());
                    } else {
                        isForcast = false;
                    }
                }
                holder.activeTimeView.setTextColor(Color.parseColor("#9d9d9d"));
                holder.activeTimeView.setBackgroundResource(R.drawable.transparent);
            }
            if(similar_brand_tip_type.equals("2")){//活动
                holder.activeTimeView.setText(similar_brand_tip_value);
                holder.activeTimeView.setTextColor(Color.WHITE);
                holder.activeTimeView.setBackgroundResource(R.drawable.bg_today_new_405);
            }
        }
        // Sales are hidden for similar brands, for "0", and while isForcast is true. Example:
        // "25300" gives 2.53, ".0" with HALF_EVEN rounding gives "2.5", and the result is "2.5万".
        // Exactly 10000 is not above the limit and shows as "10000".
        if (!StringUtil.isEmpty(brand_sales_count) && !isForcast) {
            if (isSimilarBrand || brand_sales_count.equals("0")) {
                holder.salesCountView.setVisibility(View.GONE);
            } else {
                // parseDouble is the first call, so a non-numeric count is caught before the
                // view's visibility changes, and the row keeps its previous sales state.
                try {
                    double sales = Double.parseDouble(brand_sales_count);
                    String sales_count = brand_sales_count;
                    if (sales > 10000) {
                        sales_count =  NumberFormat.getInstance().format(new Double(new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(sales / 10000))) + "万";
                    }
                    holder.salesCountView.setVisibility(View.VISIBLE);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString topString = new SpannableString(sales_count);
                    ForegroundColorSpan topSpan = new ForegroundColorSpan(Color.parseColor("#E30C26"));
                    topString.setSpan(topSpan, 0, sales_count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString bottomString = new SpannableString("件已售");
                    ForegroundColorSpan bottomSpan = new ForegroundColorSpan(Color.parseColor("#27272F"));
                    // The span covers all three characters of the suffix.
                    bottomString.setSpan(bottomSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.append(topString).append(bottomString);
                    holder.salesCountView.setText(builder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            holder.salesCountView.setVisibility(View.GONE);
        }

        // An invalid begin_time hides the sales count after every branch above, including a count
        // made visible there.
        if (!TimeUtil.isValid(begin_time)) {// 预上新
            holder.salesCountView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * True only when today is exactly "1". Any other value, including "", gives false.
     */
    private boolean isDealNew(Brand deal) {
        if (deal.today.equals("1")) {
            return true;
        }
        return false;
    }


    @Override
    public String getID() {
        return this.id;
    }

    public void setID(String id) {
        this.id = id;
    }

    /**
     * On a network other than Wi-Fi or 4G, screen types 0, 1 and unknown get the small image and
     * type 2 the big one. On Wi-Fi or 4G, types 1 and 2 get big and the rest get normal. Example:
     * screen type 1 loads the small image on 3G and the big one on Wi-Fi. Similar brands use their
     * list_image set instead.
     */
    private String getImageUrl(Context context) {
        int screenType = DisplayUtil.getScreenType(context);
        String image_final = "";
        if (!unnamed.NetworkInfo2.getNetworkName().trim().equals("Wi-Fi") && !NetworkInfo2.getNetworkName().trim().equals("4G")) {
            //非wifi和4g
            switch (screenType) {
                case 0:
                    image_final = isSimilarBrand?similar_brand_list_image_small:image_small;
                    break;
                case 1:
                    image_final = isSimilarBrand?similar_brand_list_image_small:image_small;
                    break;
                case 2:
                    image_final = isSimilarBrand?similar_brand_list_image_big:image_big;
                    break;
                default:
                    image_final = isSimilarBrand?similar_brand_list_image_small:image_small;
                    break;
            }
        } else {
            switch (screenType) {
                case 0:
                    image_final = isSimilarBrand?similar_brand_list_image_normal:image_normal;
                    break;
                case 1:
                    image_final = isSimilarBrand?similar_brand_list_image_big:image_big;
                    break;
                case 2:
                    image_final = isSimilarBrand?similar_brand_list_image_big:image_big;
                    break;
                default:
                    image_final = isSimilarBrand?similar_brand_list_image_normal:image_normal;
                    break;
            }
        }
        return image_final;
    }

    /**
     * objects[0] must be the page name String. The id and type ("5" for similar brands, "3"
     * otherwise) match the values used for click tracking, so both events can be matched to the
     * same entry.
     */
    @Override
    public void analysis_A(int index, PageState state, Object[] objects) {
        TrackEvent event = null;
        String page_name = (String) objects[0];
        if(isSimilarBrand){
            event = new TrackEvent(null,"brand", page_name,
                    Application.getInstance().getTrackInfo(), similar_brand_id,
                    index, "5");
        }else{
            event = new TrackEvent(null,"brand", page_name,
                    Application.getInstance().getTrackInfo(), getID(),
                    index, "3");
        }

        Application.getInstance().getTrackInfo();
        TrackManager.getInstance().track(event);
        LogUtil.debug("zp7曝光"+isSimilarBrand+"超级品牌团" +"id="+(isSimilarBrand?similar_brand_id: getID()), event.toString());

    }

    // 计算时间
    private void calculateTime(TextView view, String beginTime, String endTime) {
        TimeUtil.TimeResult timeResult = TimeUtil.diff(beginTime, endTime);
        if (timeResult == null) {
            return;
        }
        String text = timeResult.getText();
        int code = timeResult.getCode();
        if (view.getVisibility() == View.GONE)
            view.setVisibility(View.VISIBLE);
        if (code == 3 || code == 15) {
            view.setVisibility(View.GONE);
        }
        view.setText(text);
    }

    /**
     * View key 8 hands the raw JSON to ItemDataLoader with no parent. All other keys use the
     * superclass parsing.
     */
    @Override
    public void parse(PageState pageState, RequestParams3 requestParams3, String json, long fetchTime) {

        if (getViewKey() == 8) {

            ItemDataLoader.load(json, getViewKey(), pageState, requestParams3, null,fetchTime);
        } else {
            super.parse(pageState, requestParams3, json,fetchTime);
        }
    }


    /**
     * A missing or non-boolean "has_next" is caught by the outer handler and turns off paging, and
     * a null itemSets does the same. "has_none_accurate" is read only when present.
     */
    @Override
    protected void loadSettingByJson(PageState pageState, Object parent,
                                     RequestParams3 mRequestParams, JsonObjectWrapper itemSets) {
        if (itemSets != null) {
            try {
                pageState.hasNext = itemSets.getBoolean("has_next");
                if (itemSets.has("has_none_accurate"))
                    pageState.hasNoneAccurate = itemSets.getBoolean("has_none_accurate");

                // For view key 8, the optional "tip" object's content and time go to the
                // "topic_time_view" proxy, which must be a StaticProxyAccurateFlag. If the tip is
                // missing, the method returns early, and hasNext has already been set by then.
                if (getViewKey() == 8) {
                    try {
                        if (!itemSets.has("tip")) {
                            return;
                        }
                        JsonObjectWrapper tipObject = itemSets.getObject("tip");
                        String content = tipObject.getString("content");
                        String time = tipObject.getString("time");

                        ProxyView proxyView = pageState.findProxyView("topic_time_view");
                        // The topic is updated only when the proxy exists, a parent was passed,
                        // and both strings are non-empty. Errors here are printed and do not
                        // change paging.
                        if (proxyView != null && parent != null && !StringUtil.isEmpty(content) && !StringUtil.isEmpty(time)) {
                            StaticProxyAccurateFlag staticProxyAccurateViewFlag = (StaticProxyAccurateFlag) proxyView;
                            staticProxyAccurateViewFlag.setTopic(content, time);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                pageState.hasNext = false;
            }
        } else {
            pageState.hasNext = false;
        }
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    /**
     * Passed to the detail activity only on the default click path; it stays null unless
     * setTabtype is called first.
     */
    BrandGroupBaseViewPagerFragment.TabType mTabType;
    public void setTabtype(BrandGroupBaseViewPagerFragment.TabType tabtype){
        mTabType = tabtype;
    }

    /**
     * Row views cached on the inflated layout's tag, so getListView looks them up only once per
     * inflated row.
     */
    public class ViewHolder {
        FrescoDraweeView imageView;
        TextView detailView;
        TextView newTodayView; // 今日新增
        TextView activeTimeView;
        TextView activeView;
        TextView originalPriceView;
        RelativeLayout imageContainer;
        TextView salesCountView;//上新品牌已售件展示
        TextView discountBadgeView;
    }


}
