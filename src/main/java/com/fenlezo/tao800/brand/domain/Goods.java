/*
 * Represents one deal in a paged list. getSelfValue copies a JSON object into the public fields,
 * getListView binds those fields to a recycled row, and OnItemClickListener logs the click and
 * opens one of three web view activities. Parsing has to come first, because the row binding, the
 * image choice in getImgUrl, the status in getGoodsStatus and the click routing all read the
 * fields it fills. A ListViewHolder stored as the row's tag carries the looked-up child views from
 * one binding to the next. In the view-key-9 layout the checkbox keeps isGoodsChecked in step and
 * reports through selectGoods and cancleSelectGoods, and private helpers send favorite and
 * unfavorite requests that update an icon from the reply's status.
 */
package com.fenlezo.tao800.brand.domain;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.share.operations.tendeals.models.RelatedRecommend;
import com.fenlezo.tao800.share.operations.tendeals.models.TenDealsMoreDeal;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.CouponInfos;
import com.fenlezo.zhe800.framework.util.TaoBaoCookie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventTracker;
import unnamed.DisplayUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ImageLoader;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.TimeUtil;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.ConfigManager;
import unnamed.ParamKeys;
import unnamed.RequestParams3;
import unnamed.IdentifiableItem;
import unnamed.ClickableItem;
import unnamed.BusinessInfo;
import unnamed.PageState;
import unnamed.FavoriteDealStore;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;

/**
 * Deal item that fills itself from JSON in getSelfValue, binds itself to a list row in getListView
 * and, on click, opens one of three web views depending on deal_type and Tao800Application.nativeDetailEnabled.
 */
public class Goods extends BasePreLoad_3 implements Serializable, IdentifiableItem, ClickableItem {


    private static final long serialVersionUID = -224904489492816959L;
    /**
     * Used in click tracking as the fallback when deal_type is null. It is parsed there with
     * Integer.parseInt, so it must stay numeric text.
     */
    public static String COMMON_DEAL = "0";
    public static String SPECIAL_DEAL = "1";
    /**
     * getSelfValue copies this into cId when isNeedCid is set.
     */
    public String url_name;
    public String title;
    public String age;
    public String showcase;
    /**
     * TimeUtil.isAfterNow compares this with the current time. The result shows the not-started
     * icon on the row and picks the status in getGoodsStatus.
     */
    public String begin_time;
    /**
     * Read only in getGoodsStatus, to tell selling from finished once begin_time has passed.
     */
    public String expire_time;
    public String wap_url;
    public String isHot;
    /**
     * The three size variants come from the image_url object, and getImgUrl chooses among them by
     * DisplayUtil.imageSizeLevel.
     */
    public String image_url_si1;
    public String image_url_si2;
    public String image_url_si3;
    public String share_url;
    public String imageShare;
    public String recommender_id;
    public String id;
    public String tao_tag_id;
    public String taobao_id;
    /**
     * Filled from the source_type key, and only when that key is present. The value "1" selects
     * the detail page on click and the specialsales icon on the row; any other value, null
     * included, takes the other branches.
     */
    public String deal_type;
    public int deal_type2;
    public String origin_url;
    /**
     * Whole-number amounts. They are cast to float for ToastUtil.formatPrice and passed together
     * with list_price to ToastUtil.calcDiscount.
     */
    public int price;
    /**
     * The value 1 marks the deal as sold out, except while begin_time is still ahead, when the
     * not-started state is shown instead.
     */
    public int oos;
    public int list_price;
    public int vip;
    /**
     * Shows the free-postage text, but only in the layout used when the view key is not 9.
     */
    public boolean isBaoYou;
    /**
     * Credits text is filled only when this is set.
     */
    public boolean isBackIntegration;
    public boolean isMemberBuy;
    /**
     * When true, onlyPhoneText is made visible on the row.
     */
    public boolean isZhuanXiang;
    /**
     * Per-grade credit values read from the scores object. getScore picks one of z0Score to
     * z4Score by Tao800Application.userGrade.
     */
    public int z0Score;
    public int z1Score;
    public int z2Score;
    public int z3Score;
    public int z4Score;
    public int z5Score;
    public int picWidth;
    public int picHeight;
    public int sales_count;
    public String recommend_reason;
    public CouponInfos couponInfos;
    /**
     * Must be set before getSelfValue runs, because the parse copies url_name into cId only while
     * this flag is true.
     */
    public boolean isNeedCid = false;
    public String cId;
    public TenDealsMoreDeal tenDealsMoreDeal;
    /**
     * Read from detail_url. It is opened in DealCommonWebViewActivity6_w3 when
     * Tao800Application.nativeDetailEnabled is set.
     */
    public String nativeDealUrl;
    public boolean ifisempty = false;
    public String categorytype = "";
    /**
     * The value 1 shows the new-product icon on the row.
     */
    public int today;
    public String price_performance_title;
    public String price_performance_score;
    public String descTopTip;
    public String image_url;
    public String label_image_grid;
    public String label_image_list;
    public String zid;
    public String deal_image;
    /**
     * Every parse sets this to true or false, depending only on whether the label_image key is
     * present.
     */
    public boolean isDoubleElevenIcon = false;
    /* 品牌特卖 */
    public String brand_category;
    public String brand_product_type;
    public String price_performance;
    @Deprecated
    public int expire_status;
    public boolean promotion;
    public String shortTitle;
    public String extend_wap_url;
    public String extend_short_title;
    public String extend_image_url_si1;
    public String extend_image_url_si2;
    public String extend_image_url_si3;
    public ArrayList<RelatedRecommend> recommendList;
    public boolean isLastSlideView;
    /**
     * Holds -1 until parsed, and getSelfValue always overwrites it. When deal_type is not "1", 0
     * and 1 choose the two shop icons and any other value clears the icon.
     */
    public int shop_type = -1;
    public Banner topicDealBanner;
    public static final String head = "zbb";
    public static final String key = "|";
    /******
     * 用于多选操作
     */
    public boolean isGoodsChecked;
    /**
     * Read instead of the adapter position for tracking when pageState.useRealPosition is set.
     */
    public int realposition;//表示真实的商品的位置

    /**
     * getGoodsStatus returns these values. Every path there assigns one of the four, so the method
     * never returns its initial 0.
     */
    public static final int STATUS_GOODS_WILL_START = 1;//待售
    public static final int STATUS_GOODS_SELLING = 2;//在售
    public static final int STATUS_GOODS_SELL_OUT = 3;//卖光
    public static final int STATUS_GOODS_FINISH = 4;//过期

    /**
     * The key is passed to BasePreLoad_3 unchanged.
     */
    public Goods(int key) {
        super(key);
    }

    /**
     * Returns id as last set by getSelfValue or setID, and null before either has run.
     */
    @Override
    public String getID() {
        return id;
    }

    public void setID(String ID) {
        this.id = ID;
    }

    /**
     * getSelfValue overwrites cId with url_name when isNeedCid is set, so a value set here before
     * parsing is replaced in that case.
     */
    public void setCId(String cId) {
        this.cId = cId;
    }

    public void setNeedCid(boolean needCid) {
        this.isNeedCid = needCid;
    }

    /**
     * Computed once per instance at construction, from the values current at that time. Example:
     * if DisplayUtil.screenWidth is 1080 and DisplayUtil.dip2px returns 54, (1080 - 54) / 2 = 513.
     */
    public int itemWidth = (DisplayUtil.screenWidth - DisplayUtil.dip2px(Application.getInstance(), 18.0F)) / 2;

    @Override
    public void loadAllImage() {
        // Passes each of the three size URLs, in order, to the inherited loadImageForTest,
        // whatever getImgUrl would choose.
        loadImageForTest(image_url_si1);
        loadImageForTest(image_url_si2);
        loadImageForTest(image_url_si3);
    }

    @Override
    public void parse(PageState pageState, RequestParams3 requestParams3, String value, long totalCount) {
        // Delegates unchanged to the base class.
        super.parse(pageState, requestParams3, value, totalCount);
    }

    @Override
    public Goods getSelfValue(PageState pageState, JsonObjectWrapper jsonObject) throws Exception {

        // Fills this instance and returns the same instance. Keys read without a has check are
        // assigned on every call. Keys behind a has check leave the field at its earlier value
        // when absent, so a reused instance can keep values from a previous parse.
        expire_status = jsonObject.optInt("expire_status");
        price = jsonObject.optInt("price");
        today = jsonObject.optInt("today");
        wap_url = jsonObject.optString("wap_url");
        url_name = jsonObject.optString("url_name");
        title = jsonObject.optString("title");
        age = jsonObject.optString("age");
        showcase = jsonObject.optString("showcase");
        expire_time = jsonObject.optString("expire_time");
        begin_time = jsonObject.optString("begin_time");
        id = jsonObject.optString("id");
        tao_tag_id = jsonObject.optString("tao_tag_id");
        origin_url = jsonObject.optString("origin_deal_url");
        oos = jsonObject.optInt("oos");
        recommender_id = jsonObject.optString("recommender_id");
        recommend_reason = jsonObject.optString("recommend_reason");
        list_price = jsonObject.optInt("list_price");
        isHot = jsonObject.optString("hot_label");
        vip = jsonObject.optInt("vip");
        isBaoYou = jsonObject.optBoolean("baoyou");
        isBackIntegration = jsonObject.optBoolean("fanjifen");
        isMemberBuy = jsonObject.optBoolean("huiyuangou");
        isZhuanXiang = jsonObject.optBoolean("zhuanxiang");
        descTopTip = jsonObject.optString("dealDescTopTip");
        picWidth = jsonObject.optInt("pic_width");
        picHeight = jsonObject.optInt("pic_height");
        // When this key is missing the field keeps its current value, which is null on a fresh
        // instance.
        if (jsonObject.has("brand_product_type")) {
            brand_product_type = jsonObject.optString("brand_product_type");
        }
        shop_type = jsonObject.optInt("shop_type");
        if (jsonObject.has("sales_count")) {
            sales_count = jsonObject.optInt("sales_count");
        }
        if (jsonObject.has("source_type")) {
            deal_type = jsonObject.optString("source_type");
        }
        if (jsonObject.has("zid")) {
            zid = jsonObject.optString("zid");
        }
        if (jsonObject.has("deal_image")) {
            deal_image = jsonObject.optString("deal_image");
        }
        if (jsonObject.has("promotion")) {
            promotion = jsonObject.optBoolean("promotion");
        }
        if (jsonObject.has("short_title")) {
            shortTitle = jsonObject.optString("short_title");
        }
        if (jsonObject.has("share_url")) {
            share_url = jsonObject.optString("share_url");
        }
        if (jsonObject.has("image_share")) {
            imageShare = jsonObject.optString("image_share");
        }
        if (jsonObject.has("detail_url")) {
            nativeDealUrl = jsonObject.optString("detail_url");
        }
        // The six scores are read only when the key exists and holds an object; otherwise all six
        // keep their values.
        if (jsonObject.has("scores")) {
            JsonObjectWrapper objectScore = jsonObject.optJSONObject("scores");
            if (null != objectScore) {
                z0Score = objectScore.optInt("z0");
                z1Score = objectScore.optInt("z1");
                z2Score = objectScore.optInt("z2");
                z3Score = objectScore.optInt("z3");
                z4Score = objectScore.optInt("z4");
                z5Score = objectScore.optInt("z5");
            }
        }
        // The image_url key is read twice: as an object here for the size variants, and further
        // down as a string into the image_url field.
        JsonObjectWrapper imageUrls = jsonObject.optJSONObject("image_url");
        if (imageUrls != null) {
            image_url_si1 = imageUrls.optString("si1");
            image_url_si2 = imageUrls.optString("si2");
            image_url_si3 = imageUrls.optString("si3");
        }
        // recommendList is replaced with a new list only when the array is non-empty according to
        // StringUtil.isEmptyObject. Each element becomes one RelatedRecommend, in array order.
        if (jsonObject.has("related_recommend")) {
            JsonArrayWrapper array = jsonObject.optJSONArray("related_recommend");
            if (!StringUtil.isEmptyObject(array)) {
                recommendList = new ArrayList<RelatedRecommend>();
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    RelatedRecommend recommend = new RelatedRecommend(array.getJsonObject(i));
                    recommendList.add(recommend);
                }
            }
        }
        if (jsonObject.has("more_deal")) {
            tenDealsMoreDeal = new TenDealsMoreDeal(jsonObject
                    .optJSONObject("more_deal"));
        }
        if (jsonObject.has("coupon_infos")) {//券
            couponInfos = new CouponInfos(jsonObject.optJSONObject("coupon_infos"));
        }
        if (jsonObject.has("image_url")) {
            image_url = jsonObject.optString("image_url");
        }
        // This runs after url_name has been read, so cId gets the value from this parse, not an
        // earlier one.
        if (isNeedCid) {
            cId = url_name;
        }
        // The extend object gives a second title, URL and image set. Each of these fields changes
        // only when extend, or its nested image_url object, is present.
        JsonObjectWrapper extend = jsonObject.optJSONObject("extend");
        if (extend != null) {
            extend_short_title = extend.optString("short_title");
            extend_wap_url = extend.optString("wap_url");
            JsonObjectWrapper extend_imageUrls = extend.optJSONObject("image_url");
            if (extend_imageUrls != null) {
                extend_image_url_si1 = extend_imageUrls.optString("si1");
                extend_image_url_si2 = extend_imageUrls.optString("si2");
                extend_image_url_si3 = extend_imageUrls.optString("si3");
            }
        }
        // Title and score are taken from the nested object as strings. Both keep their values if
        // the key is absent or does not hold an object.
        if (jsonObject.has("price_performance")) {
            JsonObjectWrapper price_performance = jsonObject.optJSONObject("price_performance");
            if (price_performance != null) {
                price_performance_title = price_performance.optString("title");
                price_performance_score = price_performance.optString("score");
            }
        }

        /********************* 双 11 图标逻辑 **************************/
        if (jsonObject.has("label_image")) {
            // The presence of the key alone decides the flag; the grid and list image values come
            // from the nested object.
            isDoubleElevenIcon = true;
            JsonObjectWrapper label_image = jsonObject.optJSONObject("label_image");
            label_image_grid = label_image.optString("grid");
            label_image_list = label_image.optString("list");
        } else {
            isDoubleElevenIcon = false;
        }
        if (jsonObject.has("taobao_id")) {
            taobao_id = jsonObject.optString("taobao_id");
        }
        return this;
    }

    public String getWapUrl() {
        return wap_url;
    }

    public String getBegin_time() {
        return begin_time;
    }

    @Override
    public void OnItemClickListener(FaceBaseActivity_1 activity,
                                    View view, int position, List list, PageState pageState) {
        // The current business type is compared further down with "0" and "7" to decide whether
        // pendingCount is incremented.
        String businessType = BusinessInfo.getCurrentType();
        // If present, element 0 of the extras is taken as index_name and element 1 as
        // productListener. Both are cast to String.
        Object[] obj = pageState.getExtras();

        // The Deal is built from this item. Routing, the tracked id and the opened URL are read
        // from it.
        Deal deal = new Deal(this);
        //记录点击
        String moduleName;
        // Example: page name "home" and brand_category "shoes" give the module name "home_shoes";
        // a null brand_category gives just "home".
        if (brand_category != null) {
            moduleName = Application.getInstance().getPageName() + "_" + brand_category;
        } else {
            moduleName = Application.getInstance().getPageName();
        }
        // When pageState.useRealPosition is set, realposition is tracked instead of the adapter position. Both
        // are reported 1-based, and deal_type is shifted by one, so deal_type "0" is logged as
        // "1". A null deal_type is logged as COMMON_DEAL; other non-integer text throws
        // NumberFormatException.
        if (pageState.useRealPosition) {
            // Example: realposition 4 with deal_type "1" is logged with position "5" and type "2".
            EventTracker.trackEvent(Application.getInstance().getPosType(), moduleName,
                    Application.getInstance().getCurrentPageKey(), "" + (realposition + 1),
                    deal.id, "", "" + (Integer.parseInt((deal_type == null ? COMMON_DEAL : deal_type).trim()) + 1), Application.getInstance().getSourceTag());
        } else {
            EventTracker.trackEvent(Application.getInstance().getPosType(), moduleName,
                    Application.getInstance().getCurrentPageKey(), "" + (position + 1),
                    deal.id, "", "" + (Integer.parseInt((deal_type == null ? COMMON_DEAL : deal_type).trim()) + 1), Application.getInstance().getSourceTag());
        }

        String index_name = null;
        if (obj.length > 0) {
            index_name = (String) obj[0];
        }
        String productListener = null;
        if (obj.length > 1) {
            productListener = (String) obj[1];
        }
        // Built on every click, but only DealTaoBaoWebViewActivity5_w2 receives it.
        ExposePageInfo exposePageInfo = new ExposePageInfo(true, true, pageState.getChannel(),
                moduleName, pageState.getSourcePageKey(), null, pageState.getChannelName());

        // Business types "0" and "7" increment Tao800Application.pendingCount before any page opens.
        // businessType must not be null, since equals is called on it.
        if (businessType.equals(String.valueOf(0))
                || businessType.equals(String.valueOf(7))) {
            Tao800Application.pendingCount++;
        }
        // Routing: deal_type "1" opens the detail page. Any other type opens the common web view
        // with nativeDealUrl when Tao800Application.nativeDetailEnabled is set, and the Taobao web view with the
        // cookie from ConfigManager otherwise. Every branch stores the module name before opening.
        if ("1".equals(deal.deal_type)) {
            PreferenceUtil.putString("module_name", Application.getInstance().getCurrentPageKey());

            if (pageState.useRealPosition) {
                DealDetailWebViewActivity6_w3.invoke(activity, deal.toCommonDeal());
            } else {
                DealDetailWebViewActivity6_w3.invoke(activity, deal.toCommonDeal());
            }
            // This path adds one more to pendingCount after the page opens. So a click with
            // business type "0" or "7" and deal_type "1" adds two in total.
            Tao800Application.pendingCount++;
        } else {
            if (Tao800Application.nativeDetailEnabled) {
                PreferenceUtil.putString("module_name", Application.getInstance().getCurrentPageKey());
                DealCommonWebViewActivity6_w3.invoke(activity, deal.nativeDealUrl);
            } else {
                Tao800Application.pendingCount++;
                TaoBaoCookie taoBaoCookie = ConfigManager.getInstance().getConfig();
                PreferenceUtil.putString("module_name", Application.getInstance().getCurrentPageKey());
                // The favorite flag reflects whether FavoriteDealStore.getAll() contains the deal
                // id at click time. The position passed here is the adapter position.
                DealTaoBaoWebViewActivity5_w2.invoke(activity,
                        activity.getString(R.string.webview_tittle), deal.toCommonDeal(),
                        businessType, index_name, Boolean.valueOf(FavoriteDealStore.getAll().contains(deal.id)),
                        position, exposePageInfo, taoBaoCookie);
            }
        }
    }

    /**
     * adapter 绘制view
     */
    @Override
    public View getView(Activity mAct, int position, View view,
                        ViewGroup parent, LayoutInflater mInflater, int index_name, Object[] obj) throws Exception {
        // index_name picks the builder: 2 gives the grid view, 4 gives the pad view, and 1 or any
        // other value gives the list row. The grid and pad builders here return the list row as
        // well.
        View convertView = null;

        try {
            switch (index_name) {
                case 1:
                    convertView = getListView(position, view, mAct);
                    break;
                case 2:
                    convertView = getGridView(position, view, mAct);
                    break;
                case 4: // ipad
                    convertView = getPadView(position, view, mAct);
                    break;
                default: // 默认为列表样式
                    convertView = getListView(position, view, mAct);
                    break;
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Overridable hook that returns the list row here.
     */
    protected View getPadView(int position, View view, Activity mAct) {
        return getListView(position, view, mAct);
    }

    /**
     * Overridable hook that returns the list row here.
     */
    protected View getGridView(int position, View view, Activity mAct) {
        return getListView(position, view, mAct);
    }

    /**
     * Recycles convertView. A null view is inflated and its holder stored as the tag; otherwise
     * the tag is read back, so any view passed in must carry a ListViewHolder tag. Each visibility
     * set below is assigned on both sides of its condition, so a recycled row does not keep that
     * state from the deal it showed before.
     */
    protected View getListView(int position, View convertView, Activity mAct) {
        ListViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(mAct, R.layout.list_item_deal, null);
            holder = new ListViewHolder();
            holder.mainImage = (ImageView) convertView
                    .findViewById(R.id.mainimage);
            holder.newProductIcon = (ImageView) convertView
                    .findViewById(R.id.newproduct);
            holder.brandIcon = (ImageView) convertView
                    .findViewById(R.id.brand);
            holder.clockIcon = (ImageView) convertView
                    .findViewById(R.id.img_clock);
            holder.specialStateIcon = (ImageView) convertView
                    .findViewById(R.id.iv_deal_state_special);
            holder.onlyPhoneText = (TextView) convertView
                    .findViewById(R.id.onlyphone);
            holder.brandDetailText = (TextView) convertView
                    .findViewById(R.id.tv_item_branddetail);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.tv_deal_price);
            holder.originalPriceText = (TextView) convertView
                    .findViewById(R.id.tv_deal_orginal_price);
            holder.creditsText = (TextView) convertView
                    .findViewById(R.id.tv_deal_credits);
            holder.zheText = (TextView) convertView.findViewById(R.id.zhe);
            holder.saleTotalText = (TextView) convertView
                    .findViewById(R.id.saletotal);
            holder.postageText = (TextView) convertView
                    .findViewById(R.id.postage);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.ck_box);
            holder.stateIcon = (ImageView) convertView
                    .findViewById(R.id.iv_deal_state);
            ViewGroup.LayoutParams mainImageParms = holder.mainImage
                    .getLayoutParams();
            // The image height is set only when a row is inflated, from measureImage, and recycled
            // rows keep it.
            mainImageParms.height = measureImage(mAct);

            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }

        //主图
        String imgURL = getImgUrl();
        // The URL comes from getImgUrl, which picks the size variant for the screen and may return
        // null.
        setImageUrl(imgURL, holder);

        //品牌分类的小图标
        if ("1".equals(deal_type)) {
            // Special deals always get the specialsales icon, whatever shop_type holds.
            holder.brandIcon.setImageResource(R.drawable.specialsales);
        } else {
            if (shop_type == 0) {
                holder.brandIcon.setImageResource(R.drawable.taobao);
            } else if (shop_type == 1) {
                holder.brandIcon.setImageResource(R.drawable.tmall);
            } else {
                holder.brandIcon.setImageDrawable(null);
            }
        }
        //专享小图
        if (isZhuanXiang) {
            holder.onlyPhoneText.setVisibility(View.VISIBLE);
        } else {
            holder.onlyPhoneText.setVisibility(View.GONE);
        }
        //新品小图标
        if (today == 1) {
            holder.newProductIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newProductIcon.setVisibility(View.GONE);
        }

        //品牌简介
        String shortTitle = this.shortTitle;//简单描述
        holder.brandDetailText.setText(shortTitle);
        //现价
        String price = ToastUtil.formatPrice((float) this.price);
        holder.priceText.setText("\uffe5" + price);

        //售完显示
        if (1 == oos) {
            // Same ordering as getGoodsStatus: a future begin_time shows the not-started icon even
            // when oos is 1.
            if (TimeUtil.isAfterNow(begin_time)) {
                holder.specialStateIcon.setVisibility(View.VISIBLE);
                holder.specialStateIcon.setImageResource(R.drawable.ic_todaydeals_no_start);
            } else {
                holder.specialStateIcon.setVisibility(View.VISIBLE);
                holder.specialStateIcon.setImageResource(R.drawable.ic_todaydeals_sell_out);
            }
        } else {
            //未开始显示
            if (TimeUtil.isAfterNow(begin_time)) {
                holder.specialStateIcon.setVisibility(View.VISIBLE);
                holder.specialStateIcon.setImageResource(R.drawable.ic_todaydeals_no_start);
            } else {
                holder.specialStateIcon.setVisibility(View.GONE);
            }
        }
        // For view key 9 the original-price field shows the discount with the 折 suffix instead of
        // the list price, and the extra fields are hidden. The checkbox state and listener are
        // still bound, although the checkbox is set to GONE here.
        if (this.getViewKey() == 9) {
            holder.originalPriceText.setText(ToastUtil.calcDiscount(this.price, this.list_price) + "折");
            holder.creditsText.setVisibility(View.GONE);
            holder.zheText.setVisibility(View.GONE);
            holder.saleTotalText.setVisibility(View.GONE);
            holder.postageText.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            // The old listener is removed before setChecked. Restoring this item's state on a
            // recycled row therefore cannot fire the listener left by the deal the row showed
            // before.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (isGoodsChecked) {
                ((CheckBox) convertView.findViewById(R.id.ck_box)).setChecked(true);
            } else {
                ((CheckBox) convertView.findViewById(R.id.ck_box)).setChecked(false);
            }
            // The listener closes over this Goods. Toggling updates this item's isGoodsChecked and
            // calls selectGoods or cancleSelectGoods with it.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)//多选状态
                    {
                        isGoodsChecked = true;
                        checkGoods();
                    } else {
                        isGoodsChecked = false;
                        cancleCheckGoods();
                    }
                }
            });
        } else {
            holder.creditsText.setVisibility(View.VISIBLE);
            holder.zheText.setVisibility(View.VISIBLE);
            holder.saleTotalText.setVisibility(View.VISIBLE);
            holder.postageText.setVisibility(View.VISIBLE);
            // The strike-through is applied only in this layout, and the list price is shown with
            // the same currency sign as the current price.
            ToastUtil.setStrikeThrough(holder.originalPriceText);
            holder.originalPriceText.setText("\uffe5"
                    + ToastUtil.formatPrice((float) this.list_price));
            int score = 0;
            // Credits are shown only when isBackIntegration is set; the amount comes from getScore
            // and depends on Tao800Application.userGrade.
            if (isBackIntegration) {
                // 根据用户等级取到相应的积分值
                score = getScore();
                holder.creditsText.setText("+" + String.valueOf(score) + "积分");
            } else {
                // Cleared explicitly, so a recycled row shows no credits left over from another
                // deal.
                holder.creditsText.setText("");
            }
            holder.zheText.setText(ToastUtil.calcDiscount(this.price, this.list_price)
                    + "折");
            holder.saleTotalText.setText("已售"
                    + ToastUtil.formatSalesCount(this.sales_count) + "件");

            /********************* 包邮逻辑 **************************/
            if (isBaoYou) {
                holder.postageText.setText("包邮");
            } else {
                holder.postageText.setText("");
            }
            // Outside view key 9 the checkbox is hidden and keeps whatever listener it had.
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 多选一组选中的商品
     */
    private void checkGoods() {
        // Passes this item to the selectGoods hook.
        selectGoods(this);
    }

    private void cancleCheckGoods() {
        // Passes this item to the cancleSelectGoods hook.
        cancleSelectGoods(this);
    }

    /**
     * 获取当前商品主图
     */
    public String getImgUrl() {
        // Example with imageMode 1 and imageSizeLevel 2: si3 is chosen. If si3 is empty and si1 is
        // "a.jpg", the result is "a.jpg". If all three are empty, the empty chosen value is
        // returned.
        String imgURL = null;
        // When DisplayUtil.screenWidth is still 0, DisplayUtil.init is called before
        // DisplayUtil.imageSizeLevel is read below.
        if (DisplayUtil.screenWidth == 0) {
            DisplayUtil.init(Tao800Application.getInstance());
        }
        // When Tao800Application.imageMode is not 1, image_url_si1 is returned as is, with no fallback,
        // and may be null.
        if (Tao800Application.imageMode != 1) {
            imgURL = image_url_si1;
        } else {
            switch (DisplayUtil.imageSizeLevel) {
                case 1:
                    imgURL = image_url_si2;
                    break;
                case 2:
                    imgURL = image_url_si3;
                    break;
                default:
                    imgURL = image_url_si1;
                    break;
            }
            //容错
            if (ToastUtil.isEmpty(imgURL)) {
                if (!ToastUtil.isEmpty(image_url_si1)) {
                    imgURL = image_url_si1;
                } else if (!ToastUtil.isEmpty(image_url_si2)) {
                    imgURL = image_url_si2;
                } else if (!ToastUtil.isEmpty(image_url_si3)) {
                    imgURL = image_url_si3;
                }
            }
        }
        return imgURL;
    }

    //收藏
    private void favorDeal(final String dealId,
                           final ImageView imageView) {
        // Connectivity is refreshed first. When offline, only a toast is shown and no request is
        // sent.
        NetworkUtil.refresh();
        if (!NetworkUtil.isConnected()) {
            ToastUtil
                    .show(Application
                            .getInstance(), Application
                            .getInstance()
                            .getString(R.string.label_net_error));
        } else {
            // The icon is not clickable until the response arrives. The callback makes it
            // clickable again first thing, whatever the content.
            imageView.setClickable(false);
            RequestParams requestParams = new RequestParams();
            Map<String, Object> map = new HashMap<String, Object>();
            // The deal id goes in as the dealId parameter, next to the default cookies.
            map.put("dealId", dealId);
            requestParams.addParams(map);
            requestParams.addParams(AppSettings.getInstance().getCookies(
                    ParamKeys.DEFAULT));
            HttpClient.getInstance().get(
                    ApiUrls.getInstance().favoriteUrl,
                    new HttpClient.ResponseCallback() {
                        @Override
                        public void onResponse(int statusCode, String content) {
                            imageView.setClickable(true);
                            if (!TextUtils.isEmpty(content)) {
                                try {
                                    JsonObjectWrapper jsonObject = new JsonObjectWrapper(
                                            content);
                                    int status = jsonObject.optInt("status");
                                    // A status of 201 or 409 counts as favorited and switches to
                                    // the selected icon. Any other status, an empty reply or a
                                    // parse failure leaves the icon as it was; a parse failure is
                                    // logged.
                                    if (status == 201 || status == 409) {
                                        imageView.setImageResource(R.drawable.ic_favor_deal_list_sel);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(e);
                                }
                            }
                        }
                    }, new Object[]{requestParams});
        }
    }

    //取消收藏
    private void cancleFavorDeal(final Goods goods, final ImageView imageView) {
        // Same connectivity check and clickable handling as favorDeal, but the deal id goes in the
        // URL path after a slash, and only the cookies are sent as parameters.
        NetworkUtil.refresh();
        if (!NetworkUtil.isConnected()) {
            ToastUtil
                    .show(Application
                            .getInstance(), Application
                            .getInstance()
                            .getString(R.string.label_net_error));
        } else {
            imageView.setClickable(false);
            RequestParams requestParams = new RequestParams();
            requestParams.addParams(AppSettings.getInstance().getCookies(
                    ParamKeys.DEFAULT));
            HttpClient.getInstance().get(
                    ApiUrls.getInstance().favoriteUrl + "/"
                            + goods.id,
                    new HttpClient.ResponseCallback() {
                        @Override
                        public void onResponse(int statusCode, String content) {
                            imageView.setClickable(true);
                            if (!TextUtils.isEmpty(content)) {
                                try {
                                    JsonObjectWrapper jsonObject = new JsonObjectWrapper(
                                            content);
                                    int status = jsonObject.optInt("status");
                                    if (status == 201 || status == 409) {
                                        // The same 201/409 rule applies here, restoring the
                                        // unselected list icon.
                                        imageView.setImageResource(R.drawable.ic_favor_list_bg);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(e);
                                }
                            }
                        }
                    }, new Object[]{requestParams});
        }
    }

    @Override
    public Intent hit(FaceBaseActivity_1 activity, Object... obj) {
        // Delegates unchanged to the base class.
        return super.hit(activity, obj);
    }

    /**
     * Inner class holding the child views looked up once per inflated row. It is kept as the row's
     * tag so later bindings skip findViewById.
     */
    public class ListViewHolder {
        ImageView mainImage;
        ImageView newProductIcon;
        ImageView brandIcon;
        ImageView clockIcon;
        ImageView specialStateIcon;
        ImageView stateIcon;
        TextView onlyPhoneText;
        TextView brandDetailText;
        TextView priceText;
        TextView originalPriceText;
        TextView creditsText;
        TextView zheText;
        TextView saleTotalText;
        TextView postageText;
        CheckBox checkBox;
    }

    void setImageUrl(String imageUrl, ListViewHolder holder) {
        // Hands the URL to the shared ImageLoader for mainImage.
        ImageLoader.getInstance().displayImage(imageUrl,
                holder.mainImage);
    }

    public int measureImage(Activity act) {
        // The 64dp margin is converted to pixels for the given activity before it is subtracted
        // from the screen width.
        int margin = DisplayUtil.dip2px(act, 64.0F);
        // The division by 4 happens before the 374/342 scaling, so the integer result is truncated
        // first. Example: if DisplayUtil.screenWidth is 1080 and DisplayUtil.dip2px returns 192, then 888 / 4 =
        // 222, 222 * 374 = 83028, and 83028 / 342 = 242.
        return (DisplayUtil.screenWidth - margin) / 4 * 374 / 342;
    }

    /**
     * 获取商品状态
     */
    public int getGoodsStatus() {
        // Example: oos 0 with begin_time past and expire_time ahead gives STATUS_GOODS_SELLING
        // (2); the same deal after expire_time gives STATUS_GOODS_FINISH (4); oos 1 before
        // begin_time gives STATUS_GOODS_WILL_START (1).
        int status = 0;
        if (1 == oos) {//售完
            if (TimeUtil.isAfterNow(begin_time)) {

                status = STATUS_GOODS_WILL_START;
            } else {
                status = STATUS_GOODS_SELL_OUT;
            }
        } else {
            //待售
            if (TimeUtil.isAfterNow(begin_time)) {
                status = STATUS_GOODS_WILL_START;
                //未开始显示
            } else if (TimeUtil.isAfterNow(expire_time)) {
                status = STATUS_GOODS_SELLING;
            } else {
                status = STATUS_GOODS_FINISH;
            }
        }

        return status;
    }

    //取消收藏（按商品 id）
    private void cancelFavorDeal(final String dealId, final ImageView imageView) {
        // Unlike cancleFavorDeal, this takes the id directly, has no connectivity check, and on
        // 201 or 409 shows the big unselected icon.
        imageView.setClickable(false);
        RequestParams requestParams = new RequestParams();
        requestParams.addParams(AppSettings.getInstance().getCookies(
                ParamKeys.DEFAULT));
        HttpClient.getInstance().get(
                ApiUrls.getInstance().favoriteUrl + "/"
                        + dealId,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int statusCode, String content) {
                        imageView.setClickable(true);
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JsonObjectWrapper jsonObject = new JsonObjectWrapper(
                                        content);
                                int status = jsonObject.optInt("status");
                                if (status == 201 || status == 409) {
                                    imageView.setImageResource(R.drawable.ic_favor_deal_big_bg);
                                }
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                        }
                    }
                }, new Object[]{requestParams});
    }


    @Override
    public void analysis_A(int position, PageState state, Object[] obj) {
    }

    @Override
    public int getItemViewType(int position) {

        // Delegates unchanged to the base class.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // View key 6 reports three row types; every other key uses the base count.
        if (this.getViewKey() == 6) {
            return 3;
        } else {
            return super.getViewTypeCount();
        }
    }

    //根据积分等级不同来返回不同的积分值
    private int getScore() {
        // Maps userGrade 0 to 4 onto z0Score to z4Score, and any other grade, negative ones
        // included, to z4Score as well. Example: grade 2 returns z2Score, and grade 7 returns
        // z4Score.
        int score = 0;
        int level = Tao800Application.userGrade;
        if (level == 0) {
            score = z0Score;
        } else if (level == 1) {
            score = z1Score;
        } else if (level == 2) {
            score = z2Score;
        } else if (level == 3) {
            score = z3Score;
        } else if (level == 4) {
            score = z4Score;
        } else {
            score = z4Score;
        }
        return score;
    }

    /**
     * Empty here. checkGoods calls it with this item when the row's checkbox becomes checked.
     */
    public void selectGoods(Goods goods) {

    }

    /**
     * Empty here. cancleCheckGoods calls it with this item when the row's checkbox is unchecked.
     */
    public void cancleSelectGoods(Goods goods) {

    }
}
