/*
 * Shows a grid of recommended brands and fills it from a list of recommendation items. setList
 * shares that list with an inner adapter, which binds an image and a price to each cell. A tap
 * logs an analytics event and opens the brand detail screen for that cell's brandId. analysis_A
 * reports exposure entries for the items. setList must run before any tap or analysis_A call,
 * because both read mRecommendList directly.
 */
package com.fenlezo.tao800.bll.brand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.ItemAnalysisable;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeItem;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeManger;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.List;

public class BrandDetailRecommend extends RelativeLayout implements AdapterView.OnItemClickListener, ItemAnalysisable {
    //view
    private View mainView;
    private RecommendGridView gridView;
    //data
    private List<OneBrandGroupDetailActivity.BrandRecommendItem> mRecommendList;
    //adapter
    private BrandRecommendAdapter mAdapter;
    //context
    private Context mContextGlobe;

    /**
     * Both constructors keep the context for three uses: inflation, the adapter, and the activity
     * cast in onItemClick.
     */
    public BrandDetailRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContextGlobe = context;
        initView();
    }

    public BrandDetailRecommend(Context context) {
        super(context);
        this.mContextGlobe = context;
        initView();
    }

    public List<OneBrandGroupDetailActivity.BrandRecommendItem> getmRecommendList() {
        return mRecommendList;
    }

    protected void initView() {
        // Passing this as the root attaches the inflated children to this layout. The adapter
        // built below is only set on the grid when setList runs.
        mainView = LayoutInflater.from(mContextGlobe).inflate(R.layout.brand_detail_recommend, this);
        gridView = (RecommendGridView) mainView.findViewById(R.id.gv_brand_detail_recommend);
        gridView.setOnItemClickListener(this);
        mAdapter = new BrandRecommendAdapter(mContextGlobe);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is zero-based but is reported one-based, so a tap on the third cell sends
        // "3".
        Analytics2.onEvent2("brandlist",position+1+"", mRecommendList.get(position).brandId, "", "3");
            // The hosting context must be a OneBrandGroupDetailActivity, otherwise this cast
            // throws ClassCastException.
            OneBrandGroupDetailActivity.invoke((OneBrandGroupDetailActivity) mContextGlobe,
                    mRecommendList.get(position).brandId,"brandRecommend");
    }

    /**
     * Each call replaces the shared list, reattaches the adapter to the grid and asks the grid to
     * redraw.
     */
    public void setList(List<OneBrandGroupDetailActivity.BrandRecommendItem> list) {
        this.mRecommendList = list;
        mAdapter.setList(mRecommendList);
        gridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override public void analysis_A(int position, Object[] t) {  //品牌团推荐曝光
        LogUtil.d("zp7 品牌推荐曝光");
        // Exposure is recorded only when the list holds exactly 8 items; with any other count
        // nothing is added.
        if (mRecommendList.size() == 8) {
            for (int i = 0; i < 8; i++) {
                // Unlike the click event, the exposure index i stays zero-based.
                ExposeItem mExposeItem = new ExposeItem(null, Application.getInstance().getSourceType_C(),
                        Application.getInstance().getCurPageId(), Application.getInstance().getRefer("brandlist"),
                        mRecommendList.get(i).brandId, i, "3");
                LogUtil.d("zp7" + mExposeItem.toString());
                ExposeManger.getInstance().addExposeItem(mExposeItem);
            }
        }
    }

    class BrandRecommendAdapter extends AbstractListAdapter<OneBrandGroupDetailActivity.BrandRecommendItem> {

        public BrandRecommendAdapter(Context context) {
            super(context);
        }

        @Override public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // A recycled view without a holder tag is treated like a new one and inflated again.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.brand_detail_recommend_item, null);
                viewHolder.mIvRecommend = (ImageView) convertView.findViewById(R.id.iv_brand_recommend_item);
                viewHolder.mTvRecommend = (TextView) convertView.findViewById(R.id.tv_brand_recommend_item);
                viewHolder.mTvRightLine = (TextView) convertView.findViewById(R.id.tv_recommend_right_line);
                viewHolder.mTvBottomLine = (TextView) convertView.findViewById(R.id.tv_recommend_bottom_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Image13lLoader.getInstance().loadImage(getList().get(position).imageUrl, viewHolder.mIvRecommend,
                    R.drawable.iv_brand_recommend);
            // GridView does not expose its column width publicly, so read it via reflection
            int columnWidth=0;
            try {
                Class clazz=Class.forName("android.widget.GridView");
                Field column=clazz.getDeclaredField("mColumnWidth");
                column.setAccessible(true);
                // The viewGroup passed in is the grid itself. If the reflective read fails,
                // columnWidth stays 0 and the cell height below is left unchanged.
                columnWidth = (Integer)column.get(viewGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ViewGroup.LayoutParams lp = convertView.findViewById(R.id.rl_wrap_iv).getLayoutParams();
            if (columnWidth > 0) {
                // The image box becomes half the column width minus 20dp. For example, a 360px
                // column at density 2 gives 180 - 40 = 140px.
                lp.height = (int) (columnWidth * 0.5) - ScreenUtil.dip2px(mContextGlobe, 20);
            }
            // The price string holds hundredths, so "12900" shows as 129 with locale grouping plus
            // the suffix. Text that is not a number makes parseDouble throw NumberFormatException.
            viewHolder.mTvRecommend.setText(
                    NumberFormat.getInstance().format(Double.parseDouble(getList().get(position).price) / 100.0)
                            + "元起");
            return convertView;
        }
    }

    class ViewHolder {
        TextView mTvRecommend, mTvRightLine, mTvBottomLine;
        ImageView mIvRecommend;
    }
}
