/*
 * Represents one hot deal of a brand as a list item. It is filled either from a JSON response,
 * using only the first element of "deals", or by copying fields from an existing Deal.
 * getSelfValue first refreshes a clone of the attached Brand from the same JSON, then hands the
 * first deal object to the superclass parser. The view key set at construction decides both which
 * cell getView builds and which detail screen a click opens. Grid cells are recycled through a
 * tagged holder, padded by column parity, and given a remaining-time label computed from
 * begin_time and expire_time.
 */
package com.fenlezo.tao800.models.facedomain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.tao800.dataFaceLoadView.faceEcxeption.NoAddException;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.components.BrandBigDataItemLayout;
import com.fenlezo.tao800.components.GoodsBigDataItemLayoutV2;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.FaceOneBrandGoods;
import com.fenlezo.tao800.models.HomePromotion;
import com.fenlezo.tao800.utils.DateUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandHotGoods extends FaceOneBrandGoods implements Serializable {
    private String mSourceType = "";
    private String mSourceTypeId = "";
    private boolean influencedByPromote = false;
    public transient boolean is;

    @Override
    public Goods getSelfValue(LoadCursorSetting mLoadCursorSetting, JSONObject object) throws Exception {
        // A failure while refreshing the brand is only logged, so a bad brand payload never stops
        // the deal itself from being parsed.
        try {
            if (mBrand != null) {
                // The brand is swapped for a clone before it is refreshed, so the previously
                // referenced Brand object is not the one written to by getSelfValue.
                mBrand = (Brand) mBrand.clone();
                mBrand.getSelfValue(mLoadCursorSetting, object);
            }
        } catch (Exception e) {
            Su.log(e.getMessage());
        }

        // optJSONArray yields null when "deals" is absent or not an array. If there are several
        // deals, only index 0 is parsed and the rest are ignored.
        JSONArray array = object.optJSONArray("deals");
        if (array != null && array.length() > 0) {
            return super.getSelfValue(mLoadCursorSetting, array.getJSONObject(0));
        } else {
            // A missing or empty "deals" array ends parsing with NoAddException instead of
            // returning a half-filled item.
            throw new NoAddException("201505051700没有对象");
        }
    }

    private HomePromotion.Tip tip;
    /**
     * Holds the brand this deal belongs to. The Deal constructor creates it with only an ID, and
     * getSelfValue replaces it with a refreshed clone when it is non-null.
     */
    private Brand mBrand;

    public Brand getmBrand() {
        return mBrand;
    }

    public void setmBrand(Brand mBrand) {
        this.mBrand = mBrand;
    }

    public BrandHotGoods(int viewKey) {
        super(viewKey);
    }

    /**
     * Copies the Deal's fields one by one, so any field later added to Deal stays unset here
     * unless a line is added. Fields not listed keep their defaults.
     */
    public BrandHotGoods(int viewKey, Deal mDeal) {
        this(viewKey);
        deal_type2 = mDeal.deal_type2;
        expire_status = mDeal.expire_status;
        price = mDeal.price;
        today = mDeal.today;
        wap_url = mDeal.wap_url;
        url_name = mDeal.url_name;
        title = mDeal.title;
        showcase = mDeal.showcase;
        expire_time = mDeal.expire_time;
        begin_time = mDeal.begin_time;
        id = mDeal.id;
        tao_tag_id = mDeal.tao_tag_id;
        origin_url = mDeal.origin_url;
        oos = mDeal.oos;
        recommender_id = mDeal.recommender_id;
        recommend_reason = mDeal.recommend_reason;
        list_price = mDeal.list_price;
        isHot = mDeal.isHot;
        vip = mDeal.vip;
        isBaoYou = mDeal.isBaoYou;
        isBackIntegration = mDeal.isBackIntegration;
        isMemberBuy = mDeal.isMemberBuy;
        isZhuanXiang = mDeal.isZhuanXiang;
        brand_product_type = mDeal.brand_product_type;
        descTopTip = mDeal.descTopTip;
        picWidth = mDeal.picWidth;
        picHeight = mDeal.picHeight;
        shop_type = mDeal.shop_type;
        sales_count = mDeal.sales_count;
        deal_type = mDeal.deal_type;
        zid = mDeal.zid;
        deal_image = mDeal.deal_image;
        promotion = mDeal.promotion;
        shortTitle = mDeal.shortTitle;
        share_url = mDeal.share_url;
        imageShare = mDeal.imageShare;
        nativeDealUrl = mDeal.nativeDealUrl;
        z0Score = mDeal.z0Score;
        z1Score = mDeal.z1Score;
        z2Score = mDeal.z2Score;
        z3Score = mDeal.z3Score;
        z4Score = mDeal.z4Score;
        z5Score = mDeal.z5Score;
        image_url_si1 = mDeal.image_url_si1;
        image_url_si2 = mDeal.image_url_si2;
        image_url_si3 = mDeal.image_url_si3;
        recommendList = mDeal.recommendList;
        image_url = mDeal.image_url;
        // The brand gets the same view key and only brand_id from the deal. Its other fields stay
        // unset until getSelfValue refreshes it from JSON.
        mBrand = new Brand(viewKey);
        mBrand.setID(mDeal.brand_id);
        couponInfos = mDeal.couponInfos;

        extend_short_title = mDeal.extend_short_title;
        extend_wap_url = mDeal.extend_wap_url;
        extend_image_url_si1 = mDeal.extend_image_url_si1;
        extend_image_url_si2 = mDeal.extend_image_url_si2;
        extend_image_url_si3 = mDeal.extend_image_url_si3;
    }

    /**
     * Dispatches on view key. 10003 and 3 open the detail screen with false and null, 8 opens it
     * with true and "brand_hot", and 7 with false and "brand_hot". Any other key falls back to the
     * superclass click handling.
     */
    @Override
    public void OnItemClickListener(FaceBaseActivity_1 mContext, View view,
                                    int position, List allData, LoadCursorSetting mLoadCursorSetting) {
        if (getViewKey() == 10003) {
            OneBrandGroupDetailActivity.invoke(mContext, this, false, null);
        } else if (getViewKey() == 8) {
            OneBrandGroupDetailActivity.invoke(mContext, this, true, "brand_hot");
        } else if (getViewKey() == 7) {
            OneBrandGroupDetailActivity.invoke(mContext, this, false, "brand_hot");
        } else if (getViewKey() == 3) {
            OneBrandGroupDetailActivity.invoke(mContext, this, false, null);
        } else {
            super.OnItemClickListener(mContext, view, position, allData, mLoadCursorSetting);
        }
    }

    /**
     * Keys 10003, 8 and 7 build a grid cell with isNew false, key 3 builds one with isNew true,
     * and key 6 uses getBrandViewNew. Any other key throws, and a null view from a builder also
     * throws, so callers never receive null.
     */
    @Override
    public synchronized View getView(Activity mContext,
                                     int position, View convertView, ViewGroup viewGroup,
                                     LayoutInflater inflater, int viewItemKey, Object[] mObject) throws Exception {
        View varView = null;
        if (getViewKey() == 10003) {
            varView = getBrandGroupGridView(position, convertView, mContext, viewItemKey, false);
        } else if (getViewKey() == 3) {
            varView = getBrandGroupGridView(position, convertView, mContext, viewItemKey, true);
        } else if (getViewKey() == 8 || getViewKey() == 7) {
            varView = getBrandGroupGridView(position, convertView, mContext, viewItemKey, false);
        } else if (getViewKey() == 6) {
            varView = getBrandViewNew(position, convertView, mContext);
        } else {
            throw new Exception("201505141909对象的key导致找不到view");
        }
        if (varView != null) {
            return varView;
        } else {
            throw new Exception("201505141910??找不到view");
        }
    }

    private View getHotBrandGridView(int position, View convertView, Activity mContext) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext,
                    R.layout.brand_layer_grid_item, null);
            holder.mRightDataLayout = (BrandBigDataItemLayout) convertView
                    .findViewById(R.id.view_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mRightDataLayout.initDealView(this, position);
        return convertView;
    }

    class ViewHolder {
        private LinearLayout llayout_base;
        private BrandBigDataItemLayout mRightDataLayout;
    }

    private View getBrandGroupGridView(int position, View convertView, Activity mContext, int viewItemKey, boolean isNew) {
        BrandGroudViewHolder holder;
        // Reuse happens only when the tag is this holder type. A recycled view carrying another
        // item type's tag gets a fresh layout instead of a ClassCastException.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof BrandGroudViewHolder) {
            holder = (BrandGroudViewHolder) convertView.getTag();
        } else {
            holder = new BrandGroudViewHolder();
            GoodsBigDataItemLayoutV2 dataLayout = new GoodsBigDataItemLayoutV2(mContext);
            // The GoodsBigDataItemLayoutV2 itself is the cell's root view. The holder caches its
            // remain_time child so later binds skip findViewById.
            convertView = (View) (holder.mDataLayout = dataLayout);
            holder.remaintime = (TextView) holder.mDataLayout.findViewById(R.id.remain_time);
            convertView.setTag(holder);
        }
        // Background, padding and layout params are set on every bind because a recycled cell may
        // previously have sat in the other column.
        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.lottery_gray));
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Even positions get 8dp left and 4dp right padding, odd positions 4dp left and 8dp right.
        // Laid out two per row, this leaves 4+4 = 8dp between cells and 8dp at each outer edge.
        // For example, position 5 is odd, so it gets 4dp left and 8dp right.
        if (position % 2 == 0) {
            convertView.setPadding(ScreenUtil.dip2px(mContext, 8), ScreenUtil.dip2px(mContext, 8), ScreenUtil.dip2px(mContext, 4), ScreenUtil.dip2px(mContext, 0));
            convertView.setLayoutParams(param);
        } else {
            convertView.setPadding(ScreenUtil.dip2px(mContext, 4), ScreenUtil.dip2px(mContext, 8), ScreenUtil.dip2px(mContext, 8), ScreenUtil.dip2px(mContext, 0));
            convertView.setLayoutParams(param);
        }
        // The result type selects the label. 0 shows the fixed "not started" text, 3 hides the
        // label, and 1 and 2 show the computed remaining-time string. Any other type leaves the
        // label as the previous bind set it.
        DateUtil.DateResult dateResult = DateUtil.getMuYingBrandTimeOther(begin_time, expire_time);
        int tag = dateResult.getType();
        String remaintime = dateResult.getResult();

        if (tag == 0) {
            holder.remaintime.setVisibility(View.VISIBLE);
            holder.remaintime.setText("未开始");
        } else if (tag == 3) {
            holder.remaintime.setVisibility(View.GONE);
        } else if (tag == 1) {
            holder.remaintime.setVisibility(View.VISIBLE);
            holder.remaintime.setText(remaintime);
        } else if (tag == 2) {
            holder.remaintime.setVisibility(View.VISIBLE);
            holder.remaintime.setText(remaintime);
        }
        // The goods data is bound first, then the new-image marker is always hidden. Only cells
        // built for view key 3 (isNew true) also call hidNew.
        holder.mDataLayout.initGoodsView(this, position);
        holder.mDataLayout.hideNewImageView();
        if (isNew) {
            holder.mDataLayout.hidNew();
        }
        return convertView;
    }


    /**
     * Caches the data layout and its remaining-time label for one recycled grid cell.
     */
    class BrandGroudViewHolder {
        private GoodsBigDataItemLayoutV2 mDataLayout;
        private TextView remaintime;
    }
}
