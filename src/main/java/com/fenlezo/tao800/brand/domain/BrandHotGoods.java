/*
 * Represents one deal shown as a brand grid cell. Its data is either copied field by field from a
 * Deal or parsed from a brand JSON entry whose deals array supplies the goods data. getSelfValue
 * parses the brand fields into a cloned Brand and then hands the first deal to the inherited goods
 * parser. The view key chooses both the layout getView builds and the arguments used to open the
 * brand group detail screen on click. Keys it does not handle fall back to the inherited click
 * handling.
 */
package com.fenlezo.tao800.brand.domain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.dataFaceLoadView.faceEcxeption.NoAddException;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.share.components.BrandBigDataItemLayout;
import com.fenlezo.tao800.share.components.GoodsBigDataItemLayoutV2;
import com.fenlezo.tao800.share.models.Deal;

import java.io.Serializable;
import java.util.List;

import unnamed.DisplayUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.LogUtil2;
import unnamed.PageState;
import unnamed.TimeUtil;
import unnamed.TipManager;

public class BrandHotGoods extends FaceOneBrandGoods implements Serializable {

    /**
     * Marked transient, so Java serialization skips it.
     */
    public transient boolean is;
    private String mSourceType = "";
    private String mSourceTypeId = "";
    private boolean influencedByPromote = false;
    /**
     * Brand for this deal. The Deal constructor creates it with only the brand id, and
     * getSelfValue replaces it with a parsed clone.
     */
    private Brand mBrand;
    private TipManager.Tip tip;

    public BrandHotGoods(int position) {
        super(position);
    }

    /**
     * Assignments copy references, so any mutable object fields, such as recommendList, are shared
     * with the source Deal.
     */
    public BrandHotGoods(int position, Deal deal) {
        this(position);
        this.deal_type2 = deal.deal_type2;
        this.expire_status = deal.expire_status;
        this.price = deal.price;
        this.today = deal.today;
        this.wap_url = deal.wap_url;
        this.url_name = deal.url_name;
        this.title = deal.title;
        this.showcase = deal.showcase;
        this.expire_time = deal.expire_time;
        this.begin_time = deal.begin_time;
        this.id = deal.id;
        this.tao_tag_id = deal.tao_tag_id;
        this.origin_url = deal.origin_url;
        this.oos = deal.oos;
        this.recommender_id = deal.recommender_id;
        this.recommend_reason = deal.recommend_reason;
        this.list_price = deal.list_price;
        this.isHot = deal.isHot;
        this.vip = deal.vip;
        this.isBaoYou = deal.isBaoYou;
        this.isBackIntegration = deal.isBackIntegration;
        this.isMemberBuy = deal.isMemberBuy;
        this.isZhuanXiang = deal.isZhuanXiang;
        this.brand_product_type = deal.brand_product_type;
        this.descTopTip = deal.descTopTip;
        this.picWidth = deal.picWidth;
        this.picHeight = deal.picHeight;
        this.shop_type = deal.shop_type;
        this.sales_count = deal.sales_count;
        this.deal_type = deal.deal_type;
        this.zid = deal.zid;
        this.deal_image = deal.deal_image;
        this.promotion = deal.promotion;
        this.shortTitle = deal.shortTitle;
        this.share_url = deal.share_url;
        this.imageShare = deal.imageShare;
        this.nativeDealUrl = deal.nativeDealUrl;
        this.z0Score = deal.z0Score;
        this.z1Score = deal.z1Score;
        this.z2Score = deal.z2Score;
        this.z3Score = deal.z3Score;
        this.z4Score = deal.z4Score;
        this.z5Score = deal.z5Score;
        this.image_url_si1 = deal.image_url_si1;
        this.image_url_si2 = deal.image_url_si2;
        this.image_url_si3 = deal.image_url_si3;
        this.recommendList = deal.recommendList;
        this.image_url = deal.image_url;
        // The Brand gets the same list position and carries only deal.brand_id until it is parsed.
        mBrand = new Brand(position);
        mBrand.setID(deal.brand_id);
        this.couponInfos = deal.couponInfos;
        this.extend_short_title = deal.extend_short_title;
        this.extend_wap_url = deal.extend_wap_url;
        this.extend_image_url_si1 = deal.extend_image_url_si1;
        this.extend_image_url_si2 = deal.extend_image_url_si2;
        this.extend_image_url_si3 = deal.extend_image_url_si3;
    }


    public Brand getmBrand() {
        return mBrand;
    }

    public void setmBrand(Brand mBrand) {
        this.mBrand = mBrand;
    }

    @Override
    public Goods getSelfValue(PageState pageData, JsonObjectWrapper dataJ)
            throws Exception {
        try {
            if (mBrand != null) {
                // Parsing writes into a clone, not into the Brand object this item held before.
                mBrand = (Brand) mBrand.clone();
                mBrand.getSelfValue(pageData, dataJ);
            }
        } catch (Exception e) {
            LogUtil2.log(e.getMessage());
        }

        JsonArrayWrapper deals = dataJ.getJSONArray("deals");
        // Only the first deal is used; for example, an array of three deals yields the goods of
        // deals[0]. A missing or empty array ends in NoAddException.
        if (deals != null && deals.length() > 0) {
            return super.getSelfValue(pageData, deals.getJSONObject(0));
        }

        throw new NoAddException("201505051700没有对象");
    }

    /**
     * Keys 10003 and 3 open the detail screen with false and no source. Key 8 passes true and
     * "brand_hot", and key 7 passes false and "brand_hot".
     */
    @Override
    public void OnItemClickListener(FaceBaseActivity_1 AcActivity, View parent,
                                    int position, List taoGoodsList, PageState pageData_t) {
        if (getViewKey() == 10003) {
            OneBrandGroupDetailActivity.launch(AcActivity, this, false, null);
        } else if (getViewKey() == 3) {
            OneBrandGroupDetailActivity.launch(AcActivity, this, false, null);
        } else if (getViewKey() == 8) {
            OneBrandGroupDetailActivity.launch(AcActivity, this, true, "brand_hot");
        } else if (getViewKey() == 7) {
            OneBrandGroupDetailActivity.launch(AcActivity, this, false, "brand_hot");
        } else {
            super.OnItemClickListener(
                    AcActivity, parent, position, taoGoodsList, pageData_t);
        }
    }

    /**
     * Dispatches on getViewKey(); the viewkey argument is only passed through. Keys 10003, 7 and 8
     * build the plain grid cell, and key 3 builds it with the today-new marker hidden. Key 6 uses
     * getBrandViewNew. Any other key, or a null view, throws. The method is synchronized on this
     * item.
     */
    @Override
    public synchronized View getView(Activity AcActivity, int position,
                                     View view, ViewGroup parent, LayoutInflater laf, int viewkey,
                                     Object[] paramObjects) throws Exception {

        View viewToReturn;
        if (getViewKey() == 10003) {
            viewToReturn = getBrandGroupGridView(position, view, AcActivity, viewkey, false);
        } else if (getViewKey() == 3) {
            viewToReturn = getBrandGroupGridView(position, view, AcActivity, viewkey, true);
        } else if (getViewKey() == 7 || getViewKey() == 8) {
            viewToReturn = getBrandGroupGridView(position, view, AcActivity, viewkey, false);
        } else if (getViewKey() == 6) {
            viewToReturn = getBrandViewNew(position, view, AcActivity, paramObjects);
        } else {
            //不可能，抛出异常
            throw new Exception("201505141909对象的key导致找不到view");
        }
        if (viewToReturn == null) {
            throw new Exception("201505141910??找不到view");
        }
        return viewToReturn;
    }

    /**
     * Any non-null view is assumed to carry a BrandGridViewHolder tag, and the holder's brand
     * layout is rebound with this item on each call.
     */
    private View getHotBrandGridView(int position, View view, Activity AcActivity) {
        BrandGridViewHolder holder;
        if (view == null) {
            holder = new BrandGridViewHolder();
            view = View.inflate(AcActivity, R.layout.brand_layer_grid_item, null);
            holder.brandLayout = (BrandBigDataItemLayout) view.findViewById(R.id.view_left);
            view.setTag(holder);

        } else {
            holder = (BrandGridViewHolder) view.getTag();
        }

        holder.brandLayout.bind(this, position, true);

        return view;
    }

    /**
     * Reuses a view only when its tag is a GoodsGridViewHolder. Otherwise the new
     * GoodsBigDataItemLayoutV2 itself becomes the cell root, and its remain_time view is cached.
     */
    private View getBrandGroupGridView(int position, View view, Activity AcActivity, int viewkey, boolean isShowNew) {
        GoodsGridViewHolder holder;

        if (view == null
                || view.getTag() == null
                || !(view.getTag() instanceof GoodsGridViewHolder)) {

            holder = new GoodsGridViewHolder();

            holder.goodsLayout = new GoodsBigDataItemLayoutV2(AcActivity);
            view = holder.goodsLayout;

            holder.remainTimeView = (TextView) holder.goodsLayout.findViewById(R.id.remain_time);

            view.setTag(holder);

        } else {
            holder = (GoodsGridViewHolder) view.getTag();
        }

        view.setBackgroundColor(AcActivity.getResources().getColor(R.color.lottery_gray));

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        // Even positions get 8dp left and 4dp right padding, and odd ones get 4dp left and 8dp
        // right. In a two-column grid that leaves 8dp between neighbouring cells and 8dp at each
        // outer edge.
        if (position % 2 == 0) {
            view.setPadding(DisplayUtil.dip2px(AcActivity, 8.0F),
                    DisplayUtil.dip2px(AcActivity, 8.0F),
                    DisplayUtil.dip2px(AcActivity, 4.0F),
                    DisplayUtil.dip2px(AcActivity, 0.0F));

            view.setLayoutParams(layoutParams);
        } else {
            view.setPadding(DisplayUtil.dip2px(AcActivity, 4.0F),
                    DisplayUtil.dip2px(AcActivity, 8.0F),
                    DisplayUtil.dip2px(AcActivity, 8.0F),
                    DisplayUtil.dip2px(AcActivity, 0.0F));
            view.setLayoutParams(layoutParams);
        }

        // Status 0 shows a fixed not-started label, 3 hides the view, and 1 and 2 show the
        // computed text. Any other status leaves the view as the recycled cell had it.
        // getRemainTime's result is used without a null check.
        TimeUtil.TimeResult timeResult = TimeUtil.getRemainTime(begin_time, expire_time);
        int timeStatus = timeResult.getStatus();
        String timeStr = timeResult.getText();
        if (timeStatus == 0) {
            holder.remainTimeView.setVisibility(View.VISIBLE);
            holder.remainTimeView.setText("未开始");
        } else if (timeStatus == 3) {
            holder.remainTimeView.setVisibility(View.GONE);
        } else if (timeStatus == 1) {
            holder.remainTimeView.setVisibility(View.VISIBLE);
            holder.remainTimeView.setText(timeStr);
        } else if (timeStatus == 2) {
            holder.remainTimeView.setVisibility(View.VISIBLE);
            holder.remainTimeView.setText(timeStr);
        }

        holder.goodsLayout.bindGoods(this, position);

        // The new icon is hidden for every key; isShowNew, true only for key 3, also hides the
        // today-new marker.
        holder.goodsLayout.hideNewIcon();
        if (isShowNew) {
            holder.goodsLayout.hideTodayNew();
        }

        return view;
    }


    class GoodsGridViewHolder {
        private GoodsBigDataItemLayoutV2 goodsLayout;
        private TextView remainTimeView;
    }

    class BrandGridViewHolder {
        private BrandBigDataItemLayout brandLayout;
    }


}
