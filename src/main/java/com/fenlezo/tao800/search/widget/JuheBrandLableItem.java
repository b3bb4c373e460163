/*
 * Wraps a JuheBrandLabelView and feeds it through an adapter that turns each LabelItemValue into a
 * styled, clickable brand TextView. Construction inflates the layout, finds the label view and
 * attaches the adapter while its list is still empty. setData later hands the list to the adapter
 * and notifies it, and the label view's observer then rebuilds or rebinds its children. setIsGrid
 * forwards the style flag and resizes this item for a half-width or full-width slot.
 */
package com.fenlezo.tao800.search.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.zhe800.common.models.LabelDeal;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

import unnamed.BaseListAdapter2;
import unnamed.CommonUtils2;
import unnamed.ExposeTracker2;
import unnamed.ScreenSizes;
import unnamed.StatisticContext;
import unnamed.TrackedClickListener;

/**
 * 搜索页相关品牌
 */
public class JuheBrandLableItem extends LinearLayout {

    /**
     * 上下文
     */
    public Context context;
    /**
     * 标签控件
     */
    public JuheBrandLabelView labelView;
    /**
     * 适配器
     */
    public BrandAdapter adapter;
    /**
     * 数据源
     */
    public List<LabelDeal.LabelItemValue> items;
    /**
     * 是否为两列样式
     */
    public boolean isGrid;

    public JuheBrandLableItem(Context context) {
        this(context, null);
    }

    public JuheBrandLableItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JuheBrandLableItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * isGrid is false while the constructor runs, so the label view starts at 4 columns;
     * Math.min(4, ...) leaves either choice unchanged. setAdapter runs before any setData, so no
     * labels exist until the first notify.
     */
    public final void initView(Context context) {
        this.context = context;
        adapter = new BrandAdapter(this.context);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookup searches them.
        labelView = (JuheBrandLabelView) LayoutInflater.from(this.context).inflate(R.layout.search_brand_lable_item, this).findViewById(R.id.brand_lable_view);
        labelView.setAdapter(adapter);
        labelView.setColumnCount(Math.min(4,isGrid ?2:4));

    }

    /**
     * 内部适配器
     */
    public class BrandAdapter extends BaseListAdapter2<LabelDeal.LabelItemValue> {


        public Context context;

        public BrandAdapter(Context context) {
            super(context);
            this.context = context;

        }

        /**
         * Ignores convertView and builds a new TextView on each call; the label view calls this
         * for every item on each full rebuild. The final item lets the click handler report the
         * brand bound at creation.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final LabelDeal.LabelItemValue item = mList.get(position);
            TextView brandTextView = new TextView(context);
            brandTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            brandTextView.setText(item.getBrand_name());
            brandTextView.setSingleLine();
            brandTextView.setEllipsize(TextUtils.TruncateAt.END);
            brandTextView.setGravity(Gravity.CENTER);
            brandTextView.setMaxEms(5);
            // The text size is 13dp converted to px and set in px units, so it follows screen
            // density but not the user's font scale.
            brandTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(getContext(), 13.0F));
            brandTextView.setPadding(ScreenUtil.dip2px(getContext(), 20.0F), ScreenUtil.dip2px(getContext(), 10.0F),
                    ScreenUtil.dip2px(getContext(), 20.0F), ScreenUtil.dip2px(getContext(), 10.0F));
            brandTextView.setTextColor(JuheBrandLableItem.this.getResources().getColor(R.color.hot_cateogry_text_color));
            brandTextView.setBackgroundResource(R.drawable.white_bg_text_style);
            brandTextView.setOnClickListener(new TrackedClickListener() {
                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public void onClick(View v) {
                    // The base onClick tracks the tap before the search is opened.
                    super.onClick(v);
                    onBrandClick(JuheBrandLableItem.this, item.getBrand_name(), item.getBrand_id());
                }

                @Override
                public String getModelName() {
                    return "brandconverge";
                }

                @Override
                public String getModelIndex() {
                    return "";
                }

                @Override
                public String getModelItemIndex() {
                    return "1";
                }

                @Override
                public String getStaticKey() {
                    return StatisticContext.getStaticKey();
                }
            });

            return brandTextView;
        }
    }
    /**
     * Static hop from the adapter's click handler to openBrandSearch on the given item.
     */
    public static void onBrandClick(JuheBrandLableItem juheBrandLableItem, String brandName, String brandId) {
        juheBrandLableItem.openBrandSearch(brandName, brandId);
    }
    /**
     * 打开品牌聚合搜索页
     */
    public final void openBrandSearch(String brandName, String brandId) {
        // Uses the context stored at construction, so nothing happens outside
        // SearchResultActivity. Tracking, building the query as key, space, brand, and finishing
        // the activity all match the label view's own click path.
        Context context = this.context;
        if (context instanceof SearchResultActivity) {
            String searchKey = ((SearchResultActivity) context).getmKey();
            ExposeTracker2.trackEvent("searc","searc_"+CommonUtils2.urlEncodeTruncated(searchKey,10),"brandconverge","1",""+ CommonUtils2.urlEncodeTruncated(brandName,10));
            SearchResultActivity.invoke((Activity) this.context, searchKey + " " + brandName, true);
            ((SearchResultActivity) this.context).finish();
        }
    }

    /**
     * 设置数据源
     */
    public void setData(List<LabelDeal.LabelItemValue> items) {
        // The list is set before notifyDataSetChanged so the observer reads the new items. With 8
        // labels already shown and 8 new items, the labels are rebound in place; any other count
        // rebuilds them.
        this.items = items;
        adapter.setList(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否为两列样式
     */
    public void setIsGrid(boolean isGrid){
        // Replaces the layout params with plain ViewGroup.LayoutParams. The grid style gets half
        // the screen width by card height; the other style gets the full screen width by
        // small-banner height.
        this.isGrid = isGrid;
        labelView.setIsGrid(isGrid);
        if(isGrid){
            setLayoutParams(new ViewGroup.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCardHeight(context)));
        }else {
            setLayoutParams(new ViewGroup.LayoutParams(ScreenSizes.getScreenWidth(context), ScreenSizes.getSmallBannerHeight(context)));
        }
    }
}
