/*
 * A grid that lists the second-level categories of a chosen main category, read from the local
 * CategoryTable, followed by theme entries fetched from the network. initHotCategory loads the
 * categories at once and then calls initTheme. initTheme runs a background request whose parsed
 * result is added to the adapter as themes, and the layout's visibility then follows whether the
 * adapter has any items. One shared adapter serves both lists by position, with categories first
 * and themes after them. A tap opens a category deal screen or a web page and reports an analytics
 * event. cancelTask stops a request that is still running.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.DisplayImageOptions;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.ThemeInCategory;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class HotCategoryLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * When ScreenUtil.WIDTH is still 0, measureChildIconImage casts this to Activity, so the view
     * must then be built from an Activity.
     */
    private Context mContext;
    HotCategoryAdapter hotCategoryAdapter;
    GridView gvHotCategory;

    /**
     * The main category is read by the background request for url_name and by item clicks for its
     * name. initHotCategory sets it before starting initTheme; calling initTheme directly needs it
     * already set.
     */
    Category mMianCategory;

    private DisplayImageOptions mOptions;
    private boolean isMuYingDingZhiJieKou = false;

    public HotCategoryLayout(Context context) {
        super(context);
        init(context);
    }

    public HotCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.include_one_level_classification_hot_category, this);
        hotCategoryAdapter = new HotCategoryAdapter(getContext());
        gvHotCategory = (GridView) findViewById(R.id.gv_hot_category);
        gvHotCategory.setAdapter(hotCategoryAdapter);
        gvHotCategory.setOnItemClickListener(this);


        // Icons are cached on disc and in memory and decoded as ARGB_8888.
        mOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

    }

    public void initHotCategory(Category category) {
        if (category != null) {
            mMianCategory = category;
            // Subcategories are those whose parent url name equals the main category's urlName.
            List<Category> secondCategory = CategoryTable.getInstance().getCategoryByParentUrlName(category.urlName);
            // With no subcategories the layout is hidden, but the list is still replaced, so
            // categories from an earlier main category are cleared. The theme result can later
            // make the layout visible again.
            if (Tao800Util.isEmpty(secondCategory)) {
                setVisibility(View.GONE);
                hotCategoryAdapter.setList(secondCategory);
                hotCategoryAdapter.notifyDataSetChanged();
            } else {
                setVisibility(View.VISIBLE);
                hotCategoryAdapter.setList(secondCategory);
                hotCategoryAdapter.notifyDataSetChanged();
            }

            long currentTime = System.currentTimeMillis();
            initTheme();
        }
    }

    LowerAsyncTask<Void, Void, String> themeTask;

    public void initTheme() {
        // An earlier request that is still running is cancelled, and a new request is started in
        // its place.
        if (themeTask == null || themeTask.getStatus() != AsyncTask.Status.RUNNING || themeTask.cancel(true) || themeTask.isCancelled()) {
            themeTask = new LowerAsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(Void... params) {
                    ParamBuilder param = new ParamBuilder();
                    // The request asks for webp images for the main category's url_name.
                    param.append("image_model", "webp");
                    param.append("url_name", mMianCategory.urlName);
                    String json = null;
                    try {
                        json = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().HOME_ONE_LEVEL_CLASSIFICATION_THEME));
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                    return json;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    LogUtil.d("一级分类主题馆 result = " + result);
                    if (!Tao800Util.isNull(result)) {
                        // The parsed themes replace the old ones. Visibility uses the adapter's
                        // total count, so a layout with only categories, or only themes, stays
                        // shown.
                        List<ThemeInCategory> list = (List) ModelParser.parseAsJSONArray(result, 140);
                        hotCategoryAdapter.setThemes(list);
                        if(hotCategoryAdapter.getCount()==0){
                            setVisibility(View.GONE);
                        }else{
                            setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
            themeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Only a running task is cancelled, and the field is cleared only when cancel reports success.
     */
    public void cancelTask() {
        if (themeTask != null && themeTask.getStatus() == AsyncTask.Status.RUNNING) {
            boolean cancle = themeTask.cancel(true);
            if (cancle) {
                themeTask = null;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if (parent == gvHotCategory) {
            // The position is resolved through the adapter, which maps it to a category or a
            // theme.
            Object obj = gvHotCategory.getAdapter().getItem(position);
            if (obj instanceof Category) {
                Category category = (Category) obj;

                // A category tap stores "jutag2nd" under "jutag" before opening the deal screen.
                // For a parent url name of taomuying, the stored age and sex preferences are
                // passed along as well.
                PreferencesUtils.putString("jutag", "jutag2nd");
                if ("taomuying".equals(category.parentUrlName)) {
                    CategoryDealActivityV2.invoke(mContext, mMianCategory.name, category, PreferencesUtils.getString("age"), PreferencesUtils.getString("sex"));
                } else {
                    CategoryDealActivityV2.invoke(mContext, mMianCategory.name, category);
                }

                // The analytics position is 1-based, so the first cell is reported as 1.
                Analytics2.onEvent2("jutag2nd", position + 1 + "", category.urlName);
            } else if (obj instanceof ThemeInCategory) {
                ThemeInCategory theme = (ThemeInCategory) obj;
                String refer = "";
                CommonWebViewActivity5_W2.invoke(mContext, theme.title, Tao800Util.getStandardUrlForActionAddRefer(theme.wap_url, refer));
                // The theme index counts from the first theme, not from the first grid cell, and
                // is reported 1-based.
                Analytics2.onEvent2("theme", (hotCategoryAdapter.getThemePosition(position) + 1) + "", theme.id);
            }
        }
    }

    public void setIsMuYingDingZhiJieKou(boolean isMuYingDingZhiJieKou) {
        this.isMuYingDingZhiJieKou = isMuYingDingZhiJieKou;
    }

    /**
     * Holds categories in mList and themes in a separate list. Positions below the category count
     * map to categories, and the rest map to themes.
     */
    class HotCategoryAdapter extends AbstractListAdapter<Category> {
        public HotCategoryAdapter(Context context) {
            super(context);
        }

        private List<ThemeInCategory> themes;
        private int mCount = 0;
        private int mc = 0;

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getCount() {
            // The count is the sum of both list sizes, with a null list counted as 0. For example,
            // 6 categories and 3 themes give 9.
            return null == mList ? null == themes ? 0 : themes.size() : null == themes ? mList.size() : mList.size() + themes.size();
        }

        @Override
        public Object getItem(int position) {
            // Past the categories, the theme index is the position minus the category count: with
            // 6 categories, position 7 returns themes.get(1). With both lists null it returns the
            // boxed 0, which matches neither instanceof check in getView or onItemClick.
            return null == mList ? null == themes ? 0 : themes.get(position) : null == themes ? mList.get(position) : position < mList.size() ? mList.get(position) : themes.get(position - mList.size());
        }

        /**
         * Returns -1 when there are no themes. Otherwise it subtracts the category count; a null
         * category list subtracts nothing.
         */
        public int getThemePosition(int position) {
            if (themes == null || themes.size() == 0) {
                return -1;
            }
            return mList != null ? position - mList.size() : position;
        }

        @Override
        public void setList(List<Category> list) {
            // Replacing the categories also resets the counters and prePicUrl; the themes are left
            // untouched.
            super.setList(list);
            mCount = 0;
            mc = 0;
            prePicUrl = "";
        }

        public void setThemes(List<ThemeInCategory> list) {
            // A null or empty list still replaces the current themes, and every list triggers a
            // refresh.
            this.themes = list;
            notifyDataSetChanged();
        }

        @Override
        public void setList(Category[] list) {
            super.setList(list);
            mCount = 0;
            mc = 0;
            prePicUrl = "";
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view is reused only when it carries a holder. A new view is inflated with
            // a square icon sized by measureChildIconImage.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_layout_grid_item, null);
                holder.mItemTv = (TextView) convertView.findViewById(R.id.child_category_name);
                holder.mItemIcon = (ImageView) convertView.findViewById(R.id.child_category_icon);
                holder.mItemBaseView = (RelativeLayout) convertView.findViewById(R.id.child_category_base_view);
                holder.mItemIcon.getLayoutParams().width = measureChildIconImage();
                holder.mItemIcon.getLayoutParams().height = measureChildIconImage();
                convertView.setTag(holder);
            }
            // The cell is bound as a category or a theme based on the item's runtime type.
            if (getItem(position) instanceof Category) {
                setCategoryItem(getItem(position), holder);
            } else if (getItem(position) instanceof ThemeInCategory) {
                setThemeItem(getItem(position), holder);
            }
            return convertView;
        }

        public void setCategoryItem(Object item, ViewHolder holder) {
            Category category1 = (Category) item;
            holder.mItemTv.setText(category1.name);
            // The image is loaded for every bound item that has a picture URL.
            if (!Tao800Util.isNull(category1.pic)) {
                Image13lLoader.getInstance().loadImage(category1.pic, holder.mItemIcon, mOptions);
                prePicUrl = category1.pic;
            }
        }

        private String prePicUrl = "";

        public void setThemeItem(Object item, ViewHolder holder) {
            ThemeInCategory theme = (ThemeInCategory) item;
            holder.mItemTv.setText(theme.title);
            // Same rule as for categories: with no theme pic, the icon is left as it is.
            if (!Tao800Util.isNull(theme.pic)) {
                Image13lLoader.getInstance().loadImage(theme.pic, holder.mItemIcon, mOptions);
                prePicUrl = theme.pic;
            }
        }


        class ViewHolder {
            private ImageView mItemIcon;
            private TextView mItemTv;
            private RelativeLayout mItemBaseView;
        }
    }

    /**
     * The icon size is a fifth of the screen width, times 3.6, divided by 3, minus 20dp, all
     * truncated to int. With WIDTH 1080 at density 3: 216, then 777, then 259, then 259 - 60 =
     * 199px.
     */
    private int measureChildIconImage() {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay((Activity) mContext);
        }
        int childPadding = ScreenUtil.WIDTH / 5;
        final int childIconRltHeight = (int) (childPadding * 3.6);

        int iconWidth = childIconRltHeight / 3 - ScreenUtil.dip2px(mContext, 20f);
        return iconWidth;
    }
}
