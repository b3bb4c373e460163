/*
 * Shows a brand's recommended tags in a grid whose adapter is built before the layout is inflated,
 * so that initView can attach it. The tags list given to the adapter is never replaced:
 * setTagsAndNotified clears and refills it in place and then tells the adapter to redraw.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandRecommendTagsBean;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrandTagAdapter;
import unnamed.ClickCallBack;
import unnamed.LayoutRes6;
import unnamed.ViewIds8;

public class BrandRecommendTagsView extends RelativeLayout {
    public GridView gridView;
    public Context context;
    public BrandTagAdapter adapter;
    public List<BrandRecommendTagsBean.TagsBean> tags = new ArrayList<>();

    public BrandRecommendTagsView(Context context) {
        super(context);
        this.context = context;
        // The adapter has to exist before initView, because initView passes it to the grid;
        // swapping the two lines would leave the grid without an adapter. The other two
        // constructors repeat this order.
        adapter = new BrandTagAdapter(context, tags);
        initView();
    }

    public BrandRecommendTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        adapter = new BrandTagAdapter(context, tags);
        initView();
    }

    public BrandRecommendTagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        adapter = new BrandTagAdapter(context, tags);
        initView();
    }

    public final void initView() {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes6.brand_detail_recommend_item_layout, this);
        gridView = (GridView) rootView.findViewById(ViewIds8.gv_recommend);
        gridView.setAdapter(adapter);
        // Converts the 3dp gap to pixels for the current screen density, so the spacing looks the
        // same on every display.
        gridView.setHorizontalSpacing(ScreenUtil.dip2px(context, 3.0F));
    }

    /**
     * Passes the width on to the adapter; until an adapter exists the call has no effect.
     */
    public void setItemViewWidth(int width) {
        if (adapter != null) {
            adapter.updateItemWidth(width);
        }
    }

    public void setTagsAndNotified(List<BrandRecommendTagsBean.TagsBean> tags) {
        // Clearing and refilling keeps the list object the adapter was built with. If the view's
        // own tags list is passed back in, clear empties it first, so the grid ends up empty. A
        // null argument throws at addAll.
        this.tags.clear();
        this.tags.addAll(tags);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCallBack(ClickCallBack callBack) {

    }
}
