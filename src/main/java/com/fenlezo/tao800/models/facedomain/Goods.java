/*
 * Goods represents one deal item. getSelfValue fills the instance's public fields from a JSON
 * object, and getListView draws those fields into a recycled row using a cached ViewHolder.
 * OnItemClickListener logs an analytics event, then opens one of three web view activities
 * depending on deal_type and an application flag. getGoodsStatus and the row badge compare
 * begin_time and expire_time with the current time. The favor methods post to the favor URL and
 * swap an ImageView icon when the reply status is 201 or 409. setNeedCid must be called before
 * getSelfValue for cId to be filled.
 */
package com.fenlezo.tao800.models.facedomain;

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

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceIDSameable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.ItemAnalysisable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.CouponInfos;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.models.RelatedRecommend;
import com.fenlezo.tao800.models.TaoBaoCookie;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each item is its own Goods: getSelfValue writes into this object and returns it, so the same
 * instance is the parsed data, the click target and the view binder.
 */
public class Goods extends BasePreLoad_3 implements Serializable, FaceIDSameable, ItemAnalysisable {
    private static final long serialVersionUID = -224904489492816959L;
    /**
     * The four status codes returned by getGoodsStatus; STATUS_GOODS_WILL_START takes priority
     * over all others whenever begin_time is still in the future.
     */
    public static final int STATUS_GOODS_WILL_START = 1;
    public static final int STATUS_GOODS_SELLING = 2;
    public static final int STATUS_GOODS_SELL_OUT = 3;
    public static final int STATUS_GOODS_FINISH = 4;

    public String id;
    public String url_name;
    public String share_url;
    public String imageShare;
    public String label_image_grid;
    public String label_image_list;

    @Override
    public String getID() {
        return this.id;
    }

    @Override
    public void setID(String ID) {
        this.id = ID;
    }

    public Goods(int key) {
        super(key);
    }


    public String title;
    public String showcase;
    public String begin_time;
    public String expire_time;
    @Deprecated
    public int expire_status;

    public int price;
    public int list_price;
    public String wap_url;

    public String tao_tag_id;
    public String origin_url;
    public String nativeDealUrl;
    public String recommender_id;
    public String recommend_reason;

    public String deal_type;
    public int deal_type2;
    public String brand_product_type;
    /**
     * The -1 default only lasts until getSelfValue runs, because shop_type is read with optInt and
     * no has() check; a missing key becomes 0, which getListView draws as the taobao icon.
     */
    public int shop_type = -1;
    public int oos;
    public int today;
    public int vip;

    public String isHot;
    public boolean promotion;
    public boolean isBaoYou;
    public boolean isBackIntegration;
    public boolean isMemberBuy;
    public boolean isGoodsChecked;
    public boolean isZhuanXiang;
    public int sales_count;
    public String age;
    public String image_url;
    public String image_url_si1;
    public String image_url_si2;
    public String image_url_si3;
    public CouponInfos couponInfos;
    public List<RelatedRecommend> recommendList;

    public String extend_short_title;
    public String extend_wap_url;
    public String extend_image_url_si1;
    public String extend_image_url_si2;
    public String extend_image_url_si3;
    public String shortTitle;
    public String descTopTip;
    public int z0Score;
    public int z1Score;
    public int z2Score;
    public int z3Score;
    public int z4Score;
    public int z5Score;
    public boolean isLastSlideView;
    public boolean isNeedCid;
    public int picWidth;
    public int picHeight;

    /**
     * Half the screen width after removing 18dp, fixed when the object is built; if 18dp converts
     * to 54 pixels on a 1080-pixel screen, the result is (1080 - 54) / 2 = 513.
     */
    public int itemWidth = (ScreenUtil.WIDTH - ScreenUtil.dip2px(Application.getInstance(), 18f)) / 2;

    public String deal_image;

    public String zid;

    public Banner topicDealBanner;


    public String cId;

    public static final String head = "zbb";
    public static final String key = "|";

    /**
     * These are plain mutable statics, not constants; the value "1" is the one getListView and
     * OnItemClickListener test deal_type against.
     */
    public static String COMMON_DEAL = "0";
    public static String SPECIAL_DEAL = "1";
    //双十一的Icon
    public boolean isDoubleElevenIcon = false;

    public void setCId(String cId) {
        this.cId = cId;
    }

    /**
     * Only takes effect for a later getSelfValue call, which copies url_name into cId; setting it
     * after parsing leaves cId unchanged.
     */
    public void setNeedCid(boolean isNeedCid) {
        this.isNeedCid = isNeedCid;
    }


    /**
     * Preloads all three image sizes, while getImgUrl picks only one of them for display.
     */
    @Override
    public void loadAllImage() {
        loadImageForTest(image_url_si1);
        loadImageForTest(image_url_si2);
        loadImageForTest(image_url_si3);
    }


    @Override
    public void parse(LoadCursorSetting mLoadSetting, FaceCallBack mFaceCallBack, String json, long key) {
        super.parse(mLoadSetting, mFaceCallBack, json, key);
    }

    @Override
    public Goods getSelfValue(LoadCursorSetting mLoadCursorSetting, JSONObject object) throws Exception {
        // Fields read without a has() check are overwritten on every call with org.json defaults
        // (0, "" or false) when their key is absent; fields behind has() keep whatever value they
        // already held.
        Goods mGoods = this;
        mGoods.expire_status = object.optInt("expire_status");
        mGoods.price = object.optInt("price");
        mGoods.today = object.optInt("today");
        mGoods.wap_url = object.optString("wap_url");
        mGoods.url_name = object.optString("url_name");
        mGoods.title = object.optString("title");
        mGoods.age = object.optString("age");
        mGoods.showcase = object.optString("showcase");
        mGoods.expire_time = object.optString("expire_time");
        mGoods.begin_time = object.optString("begin_time");
        mGoods.id = object.optString("id");
        mGoods.tao_tag_id = object.optString("tao_tag_id");
        // The JSON key here is origin_deal_url, not origin_url, so a response using the shorter
        // name leaves this field empty.
        mGoods.origin_url = object.optString("origin_deal_url");
        mGoods.oos = object.optInt("oos");
        mGoods.recommender_id = object.optString("recommender_id");
        mGoods.recommend_reason = object.optString("recommend_reason");
        mGoods.list_price = object.optInt("list_price");
        mGoods.isHot = object.optString("hot_label");
        mGoods.vip = object.optInt("vip");
        mGoods.isBaoYou = object.optBoolean("baoyou");
        mGoods.isBackIntegration = object.optBoolean("fanjifen");
        mGoods.isMemberBuy = object.optBoolean("huiyuangou");
        mGoods.isZhuanXiang = object.optBoolean("zhuanxiang");
        mGoods.descTopTip = object.optString("dealDescTopTip");
        mGoods.picWidth = object.optInt("pic_width");
        mGoods.picHeight = object.optInt("pic_height");
        // From here on, each key is assigned only when present, so a reparsed object keeps earlier
        // values for keys the new JSON lacks.
        if (object.has("brand_product_type")) {
            mGoods.brand_product_type = object.optString("brand_product_type");
        }

        mGoods.shop_type = object.optInt("shop_type");

        if (object.has("sales_count")) {
            mGoods.sales_count = object.optInt("sales_count");
        }

        if (object.has("source_type")) {
            mGoods.deal_type = object.optString("source_type");
        }
        if (object.has("zid")) {
            mGoods.zid = object.optString("zid");
        }
        if (object.has("deal_image")) {
            mGoods.deal_image = object.optString("deal_image");
        }
        if(object.has("promotion")){
            mGoods.promotion=object.optBoolean("promotion");
        }

        if (object.has("short_title")) {
            mGoods.shortTitle = object.optString("short_title");
        }
        if (object.has("share_url")) {
            mGoods.share_url = object.optString("share_url");
        }
        if (object.has("image_share")) {
            mGoods.imageShare = object.optString("image_share");
        }
        if (object.has("detail_url")) {
            mGoods.nativeDealUrl = object.optString("detail_url");
        }
        // The six grade scores feed getScore, which picks one of them from the user's grade to
        // show the credit text.
        if (object.has("scores")) {
            JSONObject scoreObject = object.optJSONObject("scores");
            if (scoreObject != null) {
                mGoods.z0Score = scoreObject.optInt("z0");
                mGoods.z1Score = scoreObject.optInt("z1");
                mGoods.z2Score = scoreObject.optInt("z2");
                mGoods.z3Score = scoreObject.optInt("z3");
                mGoods.z4Score = scoreObject.optInt("z4");
                mGoods.z5Score = scoreObject.optInt("z5");
            }
        }
        // image_url is read twice: here as an object holding si1 to si3, and again lower down with
        // optString, which returns the object's JSON text when the value is an object.
        JSONObject object_img = object.optJSONObject("image_url");
        if (object_img != null) {
            mGoods.image_url_si1 = object_img.optString("si1");
            mGoods.image_url_si2 = object_img.optString("si2");
            mGoods.image_url_si3 = object_img.optString("si3");
        }
        // Only entries whose type is "0" are kept, and each comma-separated piece of value becomes
        // its own RelatedRecommend; for example {"type":"0","value":"a,b"} adds two entries.
        // getJSONArray throws if the value is not an array, which aborts the whole parse.
        if (object.has("related_recommend")) {
            JSONArray recommendArr = object.getJSONArray("related_recommend");
            if (!Tao800Util.isEmpty(recommendArr)) {
                // recommendList is replaced only when the array is non-empty, so an empty array
                // leaves any earlier list in place.
                recommendList = new ArrayList<RelatedRecommend>();
                int size = recommendArr.length();
                for (int i = 0; i < size; i++) {
                    String type = recommendArr.getJSONObject(i).optString("type");
                    if ("0".equals(type)) {
                        String values = recommendArr.getJSONObject(i).optString("value");
                        if (!Tao800Util.isNull(type) && !Tao800Util.isNull(values)) {
                            String[] arrRecommendValues = values.split(",");
                            for (String value : arrRecommendValues) {
                                RelatedRecommend relatedRecommend = new RelatedRecommend(type, value);
                                recommendList.add(relatedRecommend);
                            }
                        }
                    }
                }
            }
        }

        if (object.has("coupon_infos")) {
            this.couponInfos = new CouponInfos(object.optJSONObject("coupon_infos"));
        }

        if (object.has("image_url")) {
            mGoods.image_url = object.optString("image_url");
        }
        //使用url_name做为cid
        if (mGoods.isNeedCid)
            mGoods.cId = mGoods.url_name;

        // The extend block has its own short title, wap URL and three image sizes, kept apart from
        // the top-level fields of the same names.
        JSONObject json_extend = object.optJSONObject("extend");
        if (json_extend != null) {
            mGoods.extend_short_title = json_extend.optString("short_title");
            mGoods.extend_wap_url = json_extend.optString("wap_url");
            JSONObject extend_image_url = json_extend.optJSONObject("image_url");
            if (extend_image_url != null) {
                mGoods.extend_image_url_si1 = extend_image_url.optString("si1");
                mGoods.extend_image_url_si2 = extend_image_url.optString("si2");
                mGoods.extend_image_url_si3 = extend_image_url.optString("si3");
            }
        }
        //双十一的Icon
        if (object.has("label_image")) {
            // The flag is set before getJSONObject runs, so a label_image that is not an object
            // throws with isDoubleElevenIcon already true.
            this.isDoubleElevenIcon = true;
            JSONObject objectDoubleEleven = object.getJSONObject("label_image");
            this.label_image_grid = objectDoubleEleven.optString("grid");
            this.label_image_list = objectDoubleEleven.optString("list");
        } else {
            this.isDoubleElevenIcon = false;
        }
        return mGoods;
    }

    public String getWapUrl() {
        return wap_url;
    }

    public String getBegin_time() {
        return begin_time;
    }


    @Override
    public void OnItemClickListener(FaceBaseActivity_1 mContext, View view, int position, List allData, LoadCursorSetting mLoadCursorSetting) {
        // The application-wide source type picks which counter update applies below and is passed
        // on to the detail screens.
        String mSourceType = ((Tao800Application) Application.getInstance()).getSourceType();
        // By position, the first analysis parameter is the source type id and the second is
        // accommodation_text; both are cast to String when present, and a shorter array leaves
        // them null.
        Object[] oos = mLoadCursorSetting.getmAnalysisParmObj();
        Deal deal = new Deal(this);
        // deal_type should hold an integer string, because it is trimmed and parsed here; it is only
        // set when the JSON had "source_type", and a missing or non-numeric type sends an empty value.
        // The position is sent 1-based, and the type is sent plus one, so position 0 with type "0"
        // sends "1" and "1".
        Analytics2.onEvent2("deallist", position + 1 + "", deal.id, "", getDealTypeParam());
        String mSourceTypeId = null;
        if (oos.length > 0)
            mSourceTypeId = (String) oos[0];

        String accommodation_text = null;
        if (oos.length > 1)
            accommodation_text = (String) oos[1];


        // The exposure info carries the load cursor's post type, post value and ref into whichever
        // detail screen is opened.
        ExposePageInfo mExposePageInfo = new ExposePageInfo(true, true, mLoadCursorSetting.getPostType(), mLoadCursorSetting.getPostValue(), mLoadCursorSetting.getRef(), null);
        // Together with the increments on the branches below, one click can add two to
        // mClickCount; for example, source type "0" with deal_type "1" adds 2.
        if (mSourceType.equals(String.valueOf(0)) || mSourceType.equals(String.valueOf(7))) {
            Tao800Application.mClickCount++;
        }
        // Routing: deal_type "1" opens the detail web view; otherwise isNativeDealWebView chooses
        // the common web view, loaded with nativeDealUrl (parsed from detail_url), over the taobao
        // web view.
        if ("1".equals(deal.deal_type)) {
            DealDetailWebViewActivity6_w3.invoke(mContext, deal, mSourceType,
                    mSourceTypeId, position,
                    mExposePageInfo);
            ++Tao800Application.mClickCount;

        } else {
            if (Tao800Application.isNativeDealWebView) {
                DealCommonWebViewActivity6_w3.invoke(mContext, deal.nativeDealUrl);

            } else {
                ++Tao800Application.mClickCount;
                // The taobao path also passes the stored taobao cookie and whether this deal's id
                // is already among the favorite ids.
                TaoBaoCookie taoBaoCookie = TaoBaoCookieTable.getInstance().getTaoBaoCookie();
                DealTaoBaoWebViewActivity5_w2.invoke(mContext, mContext.getString(R.string.webview_tittle),
                        deal, mSourceType,
                        mSourceTypeId, FavoriteUtil.getFavorDealIds().contains(deal.id), position, mExposePageInfo, taoBaoCookie,
                        true);
            }

        }


    }

    @Override
    public void analysis_A(int index, Object[] t) {
    }

    @Override
    public View getView(Activity mContext, final int position, View convertView, ViewGroup viewGroup, LayoutInflater inflater, int viewItemKey, Object[] params) throws Exception {
        View view = null;

        try {
            switch (viewItemKey) {
                case 1:
                    view = getListView(position, convertView, mContext);
                    break;
                case 2:
                    view = getGridView(position, convertView, mContext);
                    break;
                case 4:
                    view = getPadView(position, convertView, mContext);
                    break;
                default:
                    view = getListView(position, convertView, mContext);
                    break;

            }
        } catch (Exception c) {
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * An override point; the base version reuses the list row unchanged.
     */
    protected View getPadView(int position, View convertView, Activity mContext) {
        return getListView(position, convertView, mContext);
    }

    protected View getGridView(int position, View convertView, Activity mContext) {
        return getListView(position, convertView, mContext);
    }

    /**
     * Standard holder pattern: a new row is inflated and its views cached in the tag only when
     * convertView is null, and recycled rows reuse that holder, so every field must be set on
     * every bind.
     */
    protected View getListView(final int position, View convertView, final Activity mContext) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_deal, null);
            holder = new ViewHolder();
            holder.mainImage = (ImageView) convertView.findViewById(R.id.mainimage);
            holder.newProduct = (ImageView) convertView.findViewById(R.id.newproduct);
            holder.brand = (ImageView) convertView.findViewById(R.id.brand);
            holder.img_clock = (ImageView) convertView.findViewById(R.id.img_clock);
            holder.iv_deal_state = (ImageView) convertView.findViewById(R.id.iv_deal_state_special);
            holder.onlyphone = (TextView) convertView.findViewById(R.id.onlyphone);
            holder.tv_item_branddetail = (TextView) convertView.findViewById(R.id.tv_item_branddetail);
            holder.tv_deal_price = (TextView) convertView.findViewById(R.id.tv_deal_price);
            holder.tv_deal_orginal_price = (TextView) convertView.findViewById(R.id.tv_deal_orginal_price);
            holder.tv_deal_credits = (TextView) convertView.findViewById(R.id.tv_deal_credits);
            holder.zhe = (TextView) convertView.findViewById(R.id.zhe);
            holder.saletotal = (TextView) convertView.findViewById(R.id.saletotal);
            holder.postage = (TextView) convertView.findViewById(R.id.postage);
            holder.ck_box = (CheckBox) convertView.findViewById(R.id.ck_box);
            holder.getIv_deal_state_bottom = (ImageView) convertView.findViewById(R.id.iv_deal_state);

            // Image height is fixed only at inflation; recycled rows keep the height they were
            // created with.
            holder.mainImage.getLayoutParams().height = measureImage(mContext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image URL depends on network type and screen density, resolved by getImgUrl.
        setImageUrl(getImgUrl(), holder);

        // Brand icon priority: special deal first, then shop_type 0 for taobao, then 1 for tmall;
        // any other value clears the image so a recycled row keeps no stale icon.
        if ("1".equals(deal_type)) {
            holder.brand.setImageResource(R.drawable.specialsales);
        } else if (shop_type == 0) {
            holder.brand.setImageResource(R.drawable.taobao);
        } else if (shop_type == 1) {
            holder.brand.setImageResource(R.drawable.tmall);
        } else {
            holder.brand.setImageDrawable(null);
        }
        if (isZhuanXiang) {
            holder.onlyphone.setVisibility(View.VISIBLE);
        } else {
            holder.onlyphone.setVisibility(View.GONE);
        }
        if (today == 1) {
            holder.newProduct.setVisibility(View.VISIBLE);
        } else {
            holder.newProduct.setVisibility(View.GONE);
        }
        holder.tv_item_branddetail.setText(shortTitle);

        holder.tv_deal_price.setText("￥" + Tao800Util.getPrice(price));


        // The badge ignores expire_time. With oos 1 it shows "not started" or "sold out" depending
        // on begin_time; otherwise it shows only "not started" and is hidden once begin_time has
        // passed.
        if (oos == 1) {
            if (DateUtil.afterNow(begin_time)) {
                //未开抢
                holder.iv_deal_state.setVisibility(View.VISIBLE);
                holder.iv_deal_state.setImageResource(R.drawable.ic_todaydeals_no_start);
            } else {
                //已抢光
                holder.iv_deal_state.setVisibility(View.VISIBLE);
                holder.iv_deal_state.setImageResource(R.drawable.ic_todaydeals_sell_out);
            }
        } else {
            if (DateUtil.afterNow(begin_time)) {
                //未开抢
                holder.iv_deal_state.setVisibility(View.VISIBLE);
                holder.iv_deal_state.setImageResource(R.drawable.ic_todaydeals_no_start);
            } else {
                holder.iv_deal_state.setVisibility(View.GONE);
            }
        }

        // View key 9 is a selection mode: the checkbox is shown, the sales, postage and credit
        // texts are hidden, and the original-price view shows the discount text instead.
        if (getViewKey() == 9) {
            holder.tv_deal_orginal_price.setText(Tao800Util.getDiscount(price, list_price) + "折");
            holder.tv_deal_credits.setVisibility(View.GONE);
            holder.zhe.setVisibility(View.GONE);
            holder.saletotal.setVisibility(View.GONE);
            holder.postage.setVisibility(View.GONE);
            holder.ck_box.setVisibility(View.VISIBLE);
            // The old listener is cleared first because a recycled checkbox may still hold a
            // listener bound to another Goods; setChecked would otherwise fire it and change that
            // other item's isGoodsChecked.
            holder.ck_box.setOnCheckedChangeListener(null);
            if (isGoodsChecked) {
                ((CheckBox) convertView.findViewById(R.id.ck_box)).setChecked(true);
            } else {
                ((CheckBox) convertView.findViewById(R.id.ck_box)).setChecked(false);
            }
            // The listener is bound to this Goods, so toggling updates isGoodsChecked and calls
            // selectGoods or cancleSelectGoods, which are empty here and meant for subclasses.
            holder.ck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isGoodsChecked = true;
                        checkGoods();
                    } else {
                        isGoodsChecked = false;
                        cancleCheckGoods();
                    }
                }
            });
        } else {
            // Every view hidden in selection mode is made visible again, since the row may have
            // been recycled from that mode.
            holder.tv_deal_credits.setVisibility(View.VISIBLE);
            holder.zhe.setVisibility(View.VISIBLE);
            holder.saletotal.setVisibility(View.VISIBLE);
            holder.postage.setVisibility(View.VISIBLE);

            Tao800Util.setPaintFlags(holder.tv_deal_orginal_price);
            holder.tv_deal_orginal_price.setText("￥" + Tao800Util.getPrice(list_price));
            if (isBackIntegration) {
                // The credit amount comes from getScore, so it varies with the user's grade;
                // without isBackIntegration the text is cleared, not hidden.
                holder.tv_deal_credits.setText("+" + getScore() + "积分");
            } else {
                holder.tv_deal_credits.setText("");
            }
            holder.zhe.setText(Tao800Util.getDiscount(price, list_price) + "折");
            holder.saletotal.setText("已售" + Tao800Util.getSalesCount(sales_count) + "件");
            if (isBaoYou) {
                holder.postage.setText("包邮");
            } else {
                holder.postage.setText("");
            }
            holder.ck_box.setVisibility(View.GONE);
        }


        return convertView;
    }

    private void checkGoods() {
        selectGoods(this);
    }

    private void cancleCheckGoods() {
        cancleSelectGoods(this);
    }

    /**
     * Example: a deal_type of " 2 " trims and parses to 2 and returns "3"; null or a non-numeric
     * value returns "".
     */
    private String getDealTypeParam() {
        if (deal_type == null) {
            return "";
        }
        try {
            return Integer.parseInt(deal_type.trim()) + 1 + "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * With netType not 1 this always returns si1, even if it is empty. Otherwise DENSITY_SIZE 0, 1
     * or 2 picks si1, si2 or si3, and an empty pick falls back to the first non-empty URL in the
     * order si1, si2, si3.
     */
    public String getImgUrl() {
        // Screen metrics are loaded first so that DENSITY_SIZE below is read after the display has
        // been set up.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setContextDisplay(Tao800Application.getInstance());
        }
        String imgUrl;
        if (Tao800Application.netType != 1) {
            imgUrl = image_url_si1;
        } else {
            switch (ScreenUtil.DENSITY_SIZE) {
                case 0:
                    imgUrl = image_url_si1;
                    break;
                case 1:
                    imgUrl = image_url_si2;
                    break;
                case 2:
                    imgUrl = image_url_si3;
                    break;
                default:
                    imgUrl = image_url_si1;
                    break;
            }
            //url为空时 取其他的url
            if (Tao800Util.isNull(imgUrl)) {
                if (!Tao800Util.isNull(image_url_si1)) {
                    imgUrl = image_url_si1;
                } else if (!Tao800Util.isNull(image_url_si2)) {
                    imgUrl = image_url_si2;
                } else if (!Tao800Util.isNull(image_url_si3)) {
                    imgUrl = image_url_si3;
                }
            }
        }
        return imgUrl;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById; it is stored as the
     * row's tag.
     */
    public class ViewHolder {
        ImageView mainImage;
        ImageView newProduct;
        ImageView brand;
        ImageView img_clock;
        ImageView iv_deal_state;
        TextView onlyphone;
        TextView tv_item_branddetail;
        TextView tv_deal_price;
        TextView tv_deal_orginal_price;
        TextView tv_deal_credits;
        TextView zhe;
        TextView saletotal;
        TextView postage;
        CheckBox ck_box;
        ImageView getIv_deal_state_bottom;
    }

    /**
     * Without network, only a toast is shown. Otherwise the icon stops taking clicks until the
     * reply arrives, the deal id is posted with the cookie for the configured domain, and a JSON
     * status of 201 or 409 switches the icon to the selected state.
     */
    private void favorDeal(String id, final ImageView favorImageView) {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(Application.getInstance(), Application.getInstance().getString(R.string.label_net_error));
        } else {
            favorImageView.setClickable(false);
            HttpRequester requester = new HttpRequester();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("dealId", id);
            requester.setParams(params);
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(FaceHttpParamBuilder.DOMAIN));
            NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL, new NetworkWorker.ICallback() {

                @Override
                public void onResponse(int status, String result) {
                    // Clicks are re-enabled on every reply, even an empty one, before the status
                    // is checked.
                    favorImageView.setClickable(true);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            int favorStatus = jo.optInt("status");
                            if (favorStatus == 201 || favorStatus == 409) {
                                favorImageView.setImageResource(R.drawable.ic_favor_deal_list_sel);
                            }
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                    }
                }
            }, new Object[]{requester});
        }

    }

    /**
     * Cancels a favorite by posting to the favor URL with the deal id appended as a path segment
     * and no body parameters; a 201 or 409 status restores the unselected list icon.
     */
    private void cancleFavorDeal(Goods mDeal, final ImageView favorImageView) {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(Application.getInstance(), Application.getInstance().getString(R.string.label_net_error));
        } else {
            favorImageView.setClickable(false);
            HttpRequester requester = new HttpRequester();
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(FaceHttpParamBuilder.DOMAIN));
            NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + mDeal.id, new NetworkWorker.ICallback() {

                @Override
                public void onResponse(int status, String result) {
                    favorImageView.setClickable(true);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            int favorStatus = jo.optInt("status");
                            if (favorStatus == 201 || favorStatus == 409) {
                                favorImageView.setImageResource(R.drawable.ic_favor_list_bg);

                            }
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                    }
                }
            }, new Object[]{requester});
        }

    }

    @Override
    public Intent hit(FaceBaseActivity_1 mContext, Object... obj) {
        return super.hit(mContext, obj);
    }

    void setImageUrl(String imageURl, ViewHolder holder) {
        Image13lLoader.getInstance().loadImage(imageURl, holder.mainImage);
    }

    /**
     * Integer steps run left to right: on a 1080-pixel screen where 64dp is 192 pixels, (1080 -
     * 192) / 4 = 222, then 222 * 374 = 83028, and 83028 / 342 = 242.
     */
    public int measureImage(Activity mContext) {
        return (ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 64f)) / 4 * 374 / 342;
    }

    /**
     * Empty hooks called from the checkbox listener in selection mode; subclasses supply the
     * behavior.
     */
    public void selectGoods(Goods mGoods) {

    }

    public void cancleSelectGoods(Goods mGoods) {

    }

    /**
     * Unlike the row badge, this also checks expire_time: not in stock-out and already started,
     * the deal is selling while expire_time is still ahead and finished after it.
     */
    public int getGoodsStatus() {
        if (oos == 1) {
            if (DateUtil.afterNow(begin_time)) {
                return STATUS_GOODS_WILL_START;//未开始
            } else {
                return STATUS_GOODS_SELL_OUT;//已抢完
            }

        } else {
            if (DateUtil.afterNow(begin_time)) {
                return STATUS_GOODS_WILL_START;//未开始
            } else {
                if (DateUtil.afterNow(expire_time)) {
                    return STATUS_GOODS_SELLING;//进行中
                } else {
                    return STATUS_GOODS_FINISH;//已结束
                }

            }
        }
    }

    /**
     * User grades 0 to 4 map to z0Score to z4Score, and any other grade falls back to z4Score, so
     * this method never returns z5Score.
     */
    private int getScore() {
        switch (Tao800Application.userGrade) {
            case 0:
                return z0Score;
            case 1:
                return z1Score;
            case 2:
                return z2Score;
            case 3:
                return z3Score;
            case 4:
                return z4Score;
            default:
                return z4Score;
        }
    }

    /**
     * Same request as cancleFavorDeal but keyed by a bare id, with no network check first, and on
     * status 201 or 409 it restores the large unselected icon.
     */
    private void cancelFavorDeal(String id, final ImageView favorImageView) {
        favorImageView.setClickable(false);
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(FaceHttpParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + id, new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int status, String result) {
                favorImageView.setClickable(true);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        int favorStatus = jo.optInt("status");
                        if (favorStatus == 201 || favorStatus == 409) {
                            favorImageView.setImageResource(R.drawable.ic_favor_deal_big_bg);
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            }
        }, new Object[]{requester});
    }
}
