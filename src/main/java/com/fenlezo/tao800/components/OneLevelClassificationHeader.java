/*
 * Builds the header of a one-level category page: it inflates a layout with a banner, a
 * hot-category block, a topic entrance and a brand wall, then fills each block from a Category.
 * initHeader reads static switches in SettingSwitchUtil to decide which blocks load and which are
 * hidden. The brand wall is fetched by a background task, cut down to 4 or 8 brands, and handed to
 * the inner grid adapter, which sizes each cell from the screen width and opens brand detail on
 * tap. cancelAllTask stops the brand request and asks the banner and hot-category views to stop
 * their own work.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.DisplayImageOptions;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.facedomain.Brand;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.SettingSwitchUtil;
import com.fenlezo.tao800.utils.StringUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneLevelClassificationHeader extends LinearLayout {

    HotCategoryLayout hotCategoryLayout;
    GridView gvBrand;
    HotBrandGridAdapter hotBrandGridAdapter;
    TopThemeView           topThemeView;
    CategoryTopicEntranceView categoryTopicEntranceView;
    /**
     * Holds the constructor context cast to Activity; measureHotBrandIconImage passes it to
     * ScreenUtil.setDisplay when the screen width is not yet known.
     */
    Activity mContext;
    /**
     * The category last passed to initHeader. Its urlName goes into the brand request and into the
     * "wall_" source tag on brand clicks, with "" used when it is null.
     */
    Category mMianCategory;

    /**
     * Shared by every grid cell: images are cached in memory and on disc and decoded as ARGB_8888.
     */
    private DisplayImageOptions mOptions;

    public OneLevelClassificationHeader(Context context) {
        super(context);
        init(context);

    }

    public OneLevelClassificationHeader(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to the header. The
     * cast throws ClassCastException unless the context is an Activity.
     */
    private void init(Context context) {
        mContext = (Activity) context;
        LayoutInflater.from(context).inflate(
                R.layout.include_home_one_level_classification_header, this);
        hotCategoryLayout = (HotCategoryLayout) findViewById(R.id.layout_hot_category);
        hotBrandGridAdapter = new HotBrandGridAdapter(getContext());
        gvBrand = (GridView) findViewById(R.id.gv_brand_wall_one_classification);
        gvBrand.setAdapter(hotBrandGridAdapter);

        topThemeView = (TopThemeView)findViewById(R.id.one_level_classification_header_theme);
        categoryTopicEntranceView = (CategoryTopicEntranceView)findViewById(R.id.layout_category_topic_entrance);
        mOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).bitmapConfig(
                Bitmap.Config.ARGB_8888).build();
    }

    boolean isHome = true;
    /**
     * Each switch is checked for 1 (load the block) or 0 (hide it). Any other value leaves that
     * block as it was. For the hot-category block, 1 loads data but does not set it VISIBLE,
     * whereas the topic entrance is made visible explicitly.
     */
    public void initHeader(Category category, boolean isHome,boolean isRefresh) {
    	getChildAt(0).setBackgroundColor(getResources().getColor(R.color.milky));
    	gvBrand.setBackgroundColor(getResources().getColor(R.color.milky));
    	this.isHome = isHome;
    	this.mMianCategory = category;
    	//顶部横幅初始化
    	this.topThemeView.initBannerData(category);
    	
    	//热卖分类
    	if(SettingSwitchUtil.hotCategorySwitch == 1){
    		hotCategoryLayout.initHotCategory(category);
    	}else if(SettingSwitchUtil.hotCategorySwitch == 0){
    		hotCategoryLayout.setVisibility(View.GONE);
    	}

    	//分类外链(专题入口)
    	if(SettingSwitchUtil.categoryTopicSwitch == 1){
    		categoryTopicEntranceView.setVisibility(View.VISIBLE);
    		categoryTopicEntranceView.initCategory(category);
    	}else if (SettingSwitchUtil.categoryTopicSwitch == 0) {
    		categoryTopicEntranceView.setVisibility(View.GONE);
		}


    	//品牌墙数
    	if(SettingSwitchUtil.hotBrandSwitch == 1){
    		// The request is skipped if an earlier one is still running; see the guard in
    		// getNetBrandData.
    		getNetBrandData(mMianCategory != null ? mMianCategory.urlName : "",isRefresh);
    	}else if (SettingSwitchUtil.hotBrandSwitch == 0) {
    		findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(View.GONE);
		}
    }

    @Deprecated
    private void initBrandData(String urlName) {
        try {
            List<Brand> brandList = new ArrayList<Brand>();
            JSONArray jsonArr_brand = new JSONArray(PreferencesUtils.getString(IntentBundleFlag.BRAND_IN_HOME_ONE_LEVEL_CATEGORY));
            for (int i = 0; i < jsonArr_brand.length(); i++) {
                JSONObject object = jsonArr_brand.getJSONObject(i);
                Brand brand = new Brand(6);
                brand.getSelfValue(null, object);
                if(urlName.equals(brand.brand_url_name)){
                	brandList.add(brand);
                }
            }

            List<Brand> listBrands = new ArrayList<Brand>();
            int count = 0;
            if (brandList.size() >= 8) {
                count = 8;
            } else if (brandList.size() >= 4) {
                count = 4;
            }

            for (int j = 0; j < count; j++) {
                listBrands.add(j, brandList.get(j));
            }

            brandList = listBrands;
            if (Tao800Util.isEmpty(brandList)) {
                findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(
                        View.GONE);
            } else {
                findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(
                        View.VISIBLE);
                hotBrandGridAdapter.setList(brandList);
                hotBrandGridAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(View.GONE);
        }
    }

    /**
     * Applies the 4/8 rule to the raw array and parses only the first count entries. A length of
     * 10 gives 8 brands, 5 gives 4, and 3 gives a count of 0, which leaves the list empty and
     * hides the wall. A JSON error on any entry hides the whole wall.
     */
    private void parseBrandData(JSONArray jsonArr_brand) {
        try {
            List<Brand> brandList = new ArrayList<Brand>();
            int count = 0;
            if (jsonArr_brand.length() >= 8) {
                count = 8;
            } else if (jsonArr_brand.length() >= 4) {
                count = 4;
            }
            for (int i = 0; i < count; i++) {
                JSONObject object = jsonArr_brand.getJSONObject(i);
                Brand brand = new Brand(6);
                brand.getSelfValue(null, object);
                if (brand != null) {
                    brandList.add(brand);
                } else {
                    if (count < jsonArr_brand.length())
                        count++;
                }
            }
            // The wall is shown only for exactly 4 or 8 brands, which fills whole rows of the
            // grid.
            if (!Tao800Util.isEmpty(brandList)
                    && (brandList.size() == 4 || brandList.size() == 8)) {
                findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(View.VISIBLE);
                hotBrandGridAdapter.setList(brandList);
                hotBrandGridAdapter.notifyDataSetChanged();

            } else {
                findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(View.GONE);
        }
    }

    /**
     * Keeps at most one brand request in flight; it is also the handle that cancelAllTask cancels.
     */
    LowerAsyncTask<Void, Void, String> brandTask;

	public void getNetBrandData(final String urlName,final boolean isRefresh) {
        // While a request is running, this call is dropped rather than queued, along with its
        // urlName and isRefresh.
        if (brandTask == null || brandTask.getStatus() != AsyncTask.Status.RUNNING) {
            brandTask = new LowerAsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(Void... voids) {
                    // The user type is "1" for an old user and "0" otherwise, the student flag is
                    // 1 or 0 from the "isstudent" preference, and images are requested in webp.
                    ParamBuilder param = new ParamBuilder();
                    param.append("user_type", Tao800Util.isOldUesr() ? "1"
                            : "0");
                    param.append("user_role", Tao800Util.getUserRole());
                    param.append("student", PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
                    param.append("url_name", urlName);
                    param.append("image_type", "all");
                    param.append("image_model", "webp");
                    String result = null;
                    try {
                        // A network failure is logged and returns null. onPostExecute then does
                        // nothing, so the wall keeps its current state.
                        result = NetworkWorker.getInstance().getSync(
                                Tao800API.parseGetUrl(param.getParamList(),
                                        Tao800API.getNetwork().CATEGORY_BRAND_URL));

                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    try {
						if (!Tao800Util.isNull(result)) {
							JSONObject jsonObject = new JSONObject(result);
							if(jsonObject.has("objects")){
								JSONArray resultBrandInHome = jsonObject.getJSONArray("objects");
								// On a refresh, a missing or empty "objects" array is ignored, so
								// the brands already shown stay. On a first load it is still
								// parsed, and an empty array hides the wall because count becomes
								// 0.
								if(isRefresh) {
									if(resultBrandInHome != null && resultBrandInHome.length() != 0)
										parseBrandData(resultBrandInHome);
								} else {
									parseBrandData(resultBrandInHome);
								}
							}
						}
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }

                }
            };
            // The thread-pool executor lets this request run alongside other AsyncTasks instead of
            // waiting behind them on the default serial executor.
            brandTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * cancel(true) also interrupts the background thread. A cancelled task keeps RUNNING status
     * until its background work ends, so clearing the reference lets the next getNetBrandData
     * start a fresh request right away.
     */
    public void cancelAllTask() {
        if (brandTask != null && brandTask.getStatus() == AsyncTask.Status.RUNNING) {
            boolean cance = brandTask.cancel(true);
            if (cance)
                brandTask = null;
        }

        if (topThemeView != null) {
            topThemeView.cancelTask();
        }

        if (hotCategoryLayout != null) {
            hotCategoryLayout.cancelTask();
        }
    }

    /**
     * Grid adapter for the brand wall. Callers set the list with setList and then call
     * notifyDataSetChanged themselves.
     */
    class HotBrandGridAdapter extends AbstractListAdapter<Brand> {
        private int mCount = 0;
        private Context adapterContext;
        
        public HotBrandGridAdapter(Context context) {
            super(context);
            adapterContext = context;
        }

        @Override
        public void setList(List<Brand> list) {
            super.setList(list);
            mCount = 0;
        }

        @Override
        public void setList(Brand[] list) {
            super.setList(list);
            mCount = 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final Brand brand = mList.get(position);
            ViewHolder holder;
            // A recycled view that has no tag is inflated again, so the cell size is measured once
            // for each newly built view.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.layer_hot_brand_in_home_one_level, null);
                holder.mItemIcon = (ImageView) convertView
                        .findViewById(R.id.brand_icon);
                holder.tvFloorPrice = (TextView) convertView
                        .findViewById(R.id.tv_brand_floor_price);
                // The icon height comes from the screen-width calculation, and the price label
                // gets half of that height.
                int ivHeight = measureHotBrandIconImage();
                holder.mItemIcon.getLayoutParams().height = ivHeight;
                holder.tvFloorPrice.getLayoutParams().height = ivHeight / 2;
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // When a brand has no logo, no load is started, so a recycled cell can keep the
            // previous brand's image.
            if (!Tao800Util.isNull(brand.logo_image)){
                Image13lLoader.getInstance().loadImage(brand.logo_image, holder.mItemIcon, mOptions);
            }

            if (!Tao800Util.isNull(brand.low_price)){
                // low_price is parsed with Float.valueOf, so a non-numeric value throws
                // NumberFormatException here. The formatted price is followed by "元起" and rendered
                // in italics.
                holder.tvFloorPrice.setText(StringUtil.getItalicString(Tao800Util.getPrice(Float.valueOf(brand.low_price).floatValue()) + "元起"));
            } else {
                holder.tvFloorPrice.setText("");
            }

            // The listener is set again on every bind so that the captured brand and position
            // match the item now shown in a recycled view.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // adapterContext is the header's own context, so this cast holds under the
                    // same Activity requirement as init.
                    OneBrandGroupDetailActivity.invoke((Activity) adapterContext, brand,false,
                            "wall_" + (mMianCategory != null ? mMianCategory.urlName : ""),null);

                    Analytics.onEvent(adapterContext, "brand", "s:4,u:" + Tao800Util.getAnalyticsU());
                    // The position is reported one-based, so the first brand in the grid is logged
                    // as "1".
                    Analytics2.onEvent2("brandlist", position + 1 + "", brand.getID());
                }
            });

            return convertView;
        }

        class ViewHolder {
            private ImageView mItemIcon;
            private TextView tvFloorPrice;
        }
    }
    
    /**
     * 是否是母婴顶级分类社区链接
     */
    private boolean isMuYingDingZhiJieKou = false;
    /**
     * Forwards the flag to the hot-category block. It relies on init having found that view, so it
     * should only be called after construction.
     */
    public void setIsMuYingDingZhiJieKou(boolean is){
    	this.isMuYingDingZhiJieKou = is;
    	hotCategoryLayout.setIsMuYingDingZhiJieKou(is);
    }


    /**
     * Splits the screen width into four columns, subtracting the two outer margins and five
     * dividers, then subtracts the item padding on both sides and halves the result. For example,
     * with a width of 1080, a margin of 20, a divider of 10 and padding of 10: (1080−40−50)/4 =
     * 247 by integer division, then 247−20 = 227, and 227×0.5 = 113.5, truncated to 113.
     */
    private int measureHotBrandIconImage(){
        // The screen width is filled in lazily on first use from the Activity's display.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(mContext);
        }
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.brand_item_around_padding);
        int brandMargin = getResources().getDimensionPixelSize(R.dimen.brand_around_padding);
        int divider = getResources().getDimensionPixelSize(R.dimen.brand_divider);

        float scale = 0.5F;
        int w = (int)((((ScreenUtil.WIDTH - brandMargin *2 - divider*5)/4) - itemPadding*2)*scale);
        return w;
    }
}
