/*
 * Shows a grid of promotional pictures fetched from the common banner endpoint, sized to fit the
 * screen width. loadBanners sends the request, and its callback sets visibility, padding and
 * column count from the response before handing the parsed list to the inner BannerAdapter. The
 * adapter builds a new picture for each cell, sized by the grid's current column count. Each tap
 * opens the item's url through SchemeHelper and logs the position. commonBanners is shared by the
 * callback, refreshList and getItemSize.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.GridViewInScrollView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.share.CommonBanner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.ApiUrls;
import unnamed.BaseListAdapter2;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.JsonListParser;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.RequestParams2;

public class HomeCategoryBoard extends GridViewInScrollView {
    public Context context;
    public int verticalSpacing; // 纵向间距
    public int horizontalSpacing; // 横向间距
    public int maxLength;
    public int boardMargin;//整体四周的间距
    /**
     * Read once when the board is constructed, so it holds whatever screen width was known at that
     * moment.
     */
    public int boardWidth=ScreenUtil.WIDTH;
    public List<CommonBanner> commonBanners = new ArrayList<>();;
    public BannerAdapter adapter;

    public HomeCategoryBoard(Context context) {
        super(context);
        initBoard(context);
    }

    public HomeCategoryBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBoard(context);
    }

    public HomeCategoryBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBoard(context);
    }

    /**
     * Resolves an Activity from the given context and casts it for the adapter, so the board must
     * sit in an Activity. Spacings and sizes are read from dimension resources as pixel offsets.
     */
    public final void initBoard(Context context) {
        this.context = CommonUtils.getActivityContext(context);
        adapter = new BannerAdapter((Activity) this.context);
        verticalSpacing = getResources().getDimensionPixelOffset(R.dimen.home_category_vertical_spacing);
        horizontalSpacing = getResources().getDimensionPixelOffset(R.dimen.home_category_horzontial_spacing);
        maxLength = getResources().getDimensionPixelOffset(R.dimen.home_category_max_length);
        boardMargin = getResources().getDimensionPixelOffset(R.dimen.home_category_board_margin);
        setAdapter(adapter);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setVerticalSpacing(verticalSpacing);
        setHorizontalSpacing(horizontalSpacing);
    }

    /**
     * Asks for ad type 4 with webp images under the homeTag key. Results arrive only in the
     * callback, so the grid stays as it was until the response comes in.
     */
    public void loadBanners(){
        RequestParams2 params = new RequestParams2();
        params.putInt("ad_type", 4);
        params.putString("image_model", "webp");
        params.putString("show_key", "homeTag");
        CommonUtils.addCommonParams(params);
        final long startTime = System.currentTimeMillis();
        NetworkWorker.getInstance().get(
                ApiUrls.buildUrl(params.toQueryString(), ApiUrls.getInstance().COMMON_BANNER_URL),
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int statusCode, String content) {
                        Logger.logRequest(startTime + "", ApiUrls.getInstance().COMMON_BANNER_URL);
                        // A non-200 status hides the board and drops its padding, and leaves the
                        // old list and adapter untouched.
                        if(statusCode != 200){
                            //接口请求api失败，隐藏图片区域
                            HomeCategoryBoard.this.setVisibility(GONE);
                            HomeCategoryBoard.this.setPadding(0,0,0,0);
                            return;
                        }else{
                            HomeCategoryBoard.this.setVisibility(VISIBLE);
                        }
                        commonBanners.clear();
                        // The parsed list replaces the field, so refreshList and getItemSize see
                        // the new data.
                        commonBanners = JsonListParser.parseList(content, CommonBanner.class);
                        //接口无数据，去掉上下间距
                        if(commonBanners.size() == 0 ){
                          HomeCategoryBoard.this.setPadding(0,0,0,0);
                        }else{
                            HomeCategoryBoard.this.setPadding(0,
                                    ScreenUtil.dip2px(context,12),
                                    0,
                                    ScreenUtil.dip2px(context,12)
                                    );
                        }
                        if(!ListUtils.isEmpty(commonBanners)){
                            // Two items give two columns and three or more give three; a single
                            // item leaves the column count as it was. An empty list never reaches
                            // the adapter, which goes on showing its previous items.
                            if(commonBanners.size() == 2 ){
                                HomeCategoryBoard.this.setNumColumns(2);
                            }else if(commonBanners.size() >= 3){
                                HomeCategoryBoard.this.setNumColumns(3);
                            }
                            adapter.setList(commonBanners);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Pushes the current commonBanners back into the adapter without a network call.
     */
    public void refreshList() {
        adapter.setList(commonBanners);
        adapter.notifyDataSetChanged();
    }

    public int getHorzontalSpacing(){
        return horizontalSpacing;
    }

    public int getItemMaxLength(){
        return maxLength;
    }

    /**
     * Caps the item count at 3, the most columns loadBanners sets; a null or empty list gives 0.
     */
    public int getItemSize(){
        if(commonBanners!= null){
            if(commonBanners.size() == 1){
                return 1;
            }else if(commonBanners.size() == 2){
                return 2;
            }else if(commonBanners.size() >=3 ){
                return 3;
            }
        }
        return 0;
    }

    /**
     * Builds a new ImageView on every call without reusing convertView, taking items from mList as
     * set by setList.
     */
    public class BannerAdapter extends BaseListAdapter2 {

        public BannerAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CommonBanner item = (CommonBanner) mList.get(position);
            ImageView imageView = ImageLoader.createImageView(mContext, new AbsListView.LayoutParams(maxLength, maxLength * 2 / 9));
            ScreenUtil.dip2px(mContext, 90.0F);
            if(HomeCategoryBoard.this.getNumColumns() == 3){
                //三列时按屏幕宽度减去间距和边距后平分
                int itemWidth = (boardWidth - horizontalSpacing * 2 - boardMargin*2)/3;
                // For example, boardWidth 1080, spacing 20 and margin 30 give (1080-40-60)/3 = 326
                // wide and 326*2/9 = 72 high. Other column counts use maxLength at the same 9:2
                // ratio.
                imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth * 2 / 9));
            }else {
                imageView.setLayoutParams(new AbsListView.LayoutParams(maxLength, maxLength * 2 / 9));
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadImage(imageView, item.imgUrl);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // When adPoint is 1, analytics parameters carrying the 0-based position are
                    // added to the url; the event logged below uses the 1-based position.
                    if (item.adPoint == 1) {
                        SchemeHelper.startFromAllScheme(mContext, CommonUtils.appendAnalyticsParams(item.url, "panel", "", "", "" + position,"", ""));
                    } else {
                        SchemeHelper.startFromAllScheme(mContext, item.url);
                    }
                    AnalyticsLogger.logEvent("panel",(position+1)+"",item.id+"","","");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return imageView;
        }
    }
}
