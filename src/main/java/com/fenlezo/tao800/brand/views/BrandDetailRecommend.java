/*
 * Shows a grid of recommended brands, each cell with an image and a "from" price, and opens that
 * brand's detail page when a cell is tapped. The layout is inflated into this view at
 * construction, but the grid gets its adapter only when setList supplies data. That one list then
 * serves the adapter, click handling and exposure tracking, so setList must run before any click
 * or analysis_A. Each cell's image area is sized from the grid's current column width.
 */
package com.fenlezo.tao800.brand.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity.BrandRecommendItem;
import com.fenlezo.tao800.share.components.RecommendGridView;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.List;

import unnamed.BaseListAdapter2;
import unnamed.ClickableItem;
import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.PageState;
import unnamed.TrackEvent;
import unnamed.TrackManager;
import unnamed.TrackPage;

public class BrandDetailRecommend extends RelativeLayout implements
        AdapterView.OnItemClickListener, ClickableItem {

    private View rootView;
    private RecommendGridView gridView;
    
    private BrandRecommendAdapter adapter;
    private Context context;

    /**
     * Set only through setList; a grid position indexes straight into this list, and
     * getmRecommendList hands out the same reference.
     */
    private List<BrandRecommendItem> recommendList;

    public BrandDetailRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BrandDetailRecommend(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public List<BrandRecommendItem> getmRecommendList() {
        return recommendList;
    }

    /**
     * Inflating with this view as root attaches the layout's children here and returns this view,
     * so rootView and this are the same object; the adapter is created now but is attached to the
     * grid only in setList.
     */
    protected void initViews() {
    	// 布局
        rootView = LayoutInflater.from(context).inflate(
                R.layout.brand_detail_recommend, this);
        
        gridView = (RecommendGridView) rootView.findViewById(R.id.gv_brand_detail_recommend);
        gridView.setOnItemClickListener(this);

        adapter = new BrandRecommendAdapter(context);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Clicks are tracked with a 1-based position, so the third cell reports "3", while
        // analysis_A uses 0-based indexes; the context cast means this view works only inside
        // OneBrandGroupDetailActivity.
        EventTracker.trackClick("brandlist", ""+(position+1), recommendList.get(position).brandId, "","3");
        OneBrandGroupDetailActivity.launch(
                (OneBrandGroupDetailActivity) context,
                recommendList.get(position).brandId, 
                "brandRecommend"
        );
    }

    /**
     * Setting the adapter on every call makes the grid rebuild from the new list even when the
     * same adapter is already attached.
     */
    public void setList(List<BrandRecommendItem> recommendList) {
        this.recommendList = recommendList;

        adapter.setList(this.recommendList);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    class BrandRecommendAdapter extends
            BaseListAdapter2<OneBrandGroupDetailActivity.BrandRecommendItem> {

        public BrandRecommendAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            BrandDetailRecommendViewHolder viewHolder = null;
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (BrandDetailRecommendViewHolder) convertView
                        .getTag();
            } else {
                viewHolder = new BrandDetailRecommendViewHolder();

                convertView = mInflater.inflate(
                        R.layout.brand_detail_recommend_item, null);

                viewHolder.image = (FrescoDraweeView) convertView
                        .findViewById(R.id.iv_brand_recommend_item);
                viewHolder.title = (TextView) convertView
                        .findViewById(R.id.tv_brand_recommend_item);
                viewHolder.rightLine = (TextView) convertView
                        .findViewById(R.id.tv_recommend_right_line);
                viewHolder.bottomLine = (TextView) convertView
                        .findViewById(R.id.tv_recommend_bottom_line);

                convertView.setTag(viewHolder);
            }
            
            viewHolder.image.loadImage(getList().get(position).imageUrl);

            // GridView keeps its column width private, so it is read by reflection
            int columnWidth = 0;
            try {
                Class<?> gridview = GridView.class;
                Field field = gridview.getDeclaredField("mColumnWidth");
                field.setAccessible(true);
                // The field is read from the parent that was passed in; any failure lands in the
                // catch, where API 16 and later use the public getter and older versions keep 0.
                columnWidth = (Integer) field.get(parent);
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        && parent instanceof GridView) {
                    columnWidth = ((GridView) parent).getColumnWidth();
                }
            }
            
            // The image wrapper is half the column width minus 20 dp, so a 300 px column gives 150
            // px less 20 dp converted to pixels.
            convertView.findViewById(R.id.rl_wrap_iv).getLayoutParams().height = ((int) (columnWidth * 0.50))- DisplayUtil.dip2px(context, 20.0F);
            // Prices are stored in hundredths, so "12950" is shown as "129.5元起".
            viewHolder.title.setText(getPriceString(getList().get(position).price)+"元起");
            return convertView;
        }

    }
    
    
    class BrandDetailRecommendViewHolder {
        private FrescoDraweeView image;
        private TextView title;
        private TextView rightLine;
        private TextView bottomLine;
    }

	@Override
	public void analysis_A(int index, PageState pageTypeFor82, Object[] deviceInfos) {
		LogUtil.d("zp7 品牌推荐曝光");
		// Exposures are recorded only when the list holds exactly eight brands; any other size,
		// empty included, records nothing.
		if(recommendList.size() == 8){
			for (int m = 0; m < 8; m++) {
				TrackEvent trackEvent = new TrackEvent(null, TrackPage.current(), 
						Application.getInstance().getPageName(), Application.getInstance().getRefPage("brandlist"), 
						recommendList.get(m).brandId, m, "3");
				LogUtil.d("zp7" + trackEvent.toString());
				TrackManager.getInstance().add(trackEvent);
			}
		}
	}
	/**
	 * Divides the parsed price by 100 and formats it with the default locale, which drops trailing
	 * zeros and groups thousands: "12900" gives "129" and "1234500" gives "12,345" in an English
	 * locale. A null or non-numeric string throws from Double.parseDouble.
	 */
	private String  getPriceString(String price){
        NumberFormat nf=NumberFormat.getInstance();
        return nf.format(Double.parseDouble(price)/100.0);
    }
}
