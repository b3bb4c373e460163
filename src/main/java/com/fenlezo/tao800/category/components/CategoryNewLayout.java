/*
 * Shows a two-pane category browser: a list of top-level categories on the left and, for the
 * selected one, a scrolling right pane with a grid of child categories, a theme banner strip and a
 * hot-brand grid. setList stores the categories, loadData reads the theme banners and hot brands
 * from preferences, and setListAndGridSelect fills the right pane; taps on the left list go back
 * through setListAndGridSelect. selectedIndex is shared state: the adapters read it to highlight
 * rows, and every click handler reads it to find the parent category. When the selected parent has
 * only the added "all" child, choosing it opens that category's one-level page directly, either at
 * once or after the list's smooth scroll settles (pendingScroll).
 */
package com.fenlezo.tao800.category.components;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.category.activitys.ErTongOneLevelCategoryActivity;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.tao800.category.models.Category;
import com.fenlezo.tao800.share.activities.faceAc.MuYingOneLevelCategoryActivity;
import com.fenlezo.tao800.share.components.GridViewInScrollView;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsCallback;
import unnamed.AppConfig2;
import unnamed.BaseListAdapter;
import unnamed.CategoryManager;
import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.ThemeItem;
import unnamed.ToastUtil;

public class CategoryNewLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    private ListView parentList;
    private GridViewInScrollView childGrid, brandGrid;
    private List<Category> categories;
    /**
     * Index into categories of the parent shown on the right; ParentAdapter highlights this row,
     * and the click, scroll and analytics handlers use it to pick the parent category.
     */
    public int selectedIndex = 0;
    private Context context;
    private ParentAdapter parentAdapter;
    private ChildAdapter childAdapter;
    private BrandAdapter brandAdapter;
    private LinearLayout themeBannerLayout;
    private List<ThemeItem> themeItems;
    private List<Brand> brands;
    private LinearLayout hotBrandLayout;
    /**
     * Set when a tap starts a smooth scroll of the parent list; the scroll listener clears it on
     * the next idle state and only then may launch the one-level page.
     */
    private boolean pendingScroll;
    /**
     * Receives this view and the selected category's urlName on each selection and on every touch
     * event.
     */
    private AnalyticsCallback analyticsCallback;
    private ScrollView scrollView;

    public CategoryNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        bindListeners();
    }

    public CategoryNewLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
        bindListeners();
    }

    /**
     * Inflates into this layout and wires each adapter; bindListeners runs after it because it
     * attaches listeners to parentList and childGrid found here.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.category_layout_base_view, this);
        parentList = (ListView) findViewById(R.id.listView);
        childGrid = (GridViewInScrollView) findViewById(R.id.gridView);
        parentAdapter = new ParentAdapter(context);
        parentList.setAdapter(parentAdapter);
        childAdapter = new ChildAdapter(context);
        childGrid.setAdapter(childAdapter);
        themeBannerLayout = (LinearLayout) findViewById(R.id.layout_theme_banner);
        hotBrandLayout = (LinearLayout) findViewById(R.id.layout_hot_brand);
        brandGrid = (GridViewInScrollView) findViewById(R.id.hot_brand_gridView);
        brandAdapter = new BrandAdapter(context);
        brandGrid.setAdapter(brandAdapter);
        scrollView = (ScrollView) findViewById(R.id.category_scroll);
    }

    /**
     * The categories must be stored first, and loadData must run before the selection, because
     * setListAndGridSelect reads categories plus the brands and theme items that loadData fills.
     * With an empty list, categories.get(0) throws inside setListAndGridSelect; the exception is
     * printed and the remaining steps are skipped.
     */
    public void setList(List<Category> categories) {
        this.categories = categories;
        parentAdapter.setList(this.categories);
        loadData();
        setListAndGridSelect(0);
        if (parentList != null)
            parentList.setSelection(0);
    }

    /**
     * Rebuilds the right pane for one parent: it reports analytics, scrolls to the top, stores the
     * index, refreshes the highlight, loads the children with an "all" entry in front, then
     * rebuilds the banner and brand sections. Any exception, such as an index out of range, is
     * printed and stops the remaining steps.
     */
    public void setListAndGridSelect(int selectIndex) {
        try {
            if (analyticsCallback != null) {
                analyticsCallback.report(this, categories.get(selectIndex).urlName);
            }
            scrollView.scrollTo(0, 0);
            // Must be set before withAllOption runs on the next line, because withAllOption copies
            // its fields from categories.get(selectedIndex).
            this.selectedIndex = selectIndex;
            parentAdapter.notifyDataSetChanged();
            childAdapter.setList(withAllOption(CategoryManager.getInstance().getChildren(categories.get(selectIndex).urlName)));
            // Setting the adapter again makes the grid rebuild its item views from the new list.
            childGrid.setAdapter(childAdapter);
            updateThemeBanner(categories.get(selectIndex), selectIndex);
            updateHotBrands(categories.get(selectIndex).urlName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Puts a synthetic "全部" entry with urlName "-1" at position 0, and copies the parent's
     * urlName, is_muying, query and special_tag into it, along with a picture from
     * CategoryManager. The entry is added to the list that was passed in. A null list gives a new
     * list holding only this entry. For example, children [A, B] become [all, A, B].
     */
    private List<Category> withAllOption(List<Category> childs) {
        if (childs == null) {
            childs = new ArrayList<Category>();
        }
        Category allCatefory = new Category("全部", "", "-1");
        allCatefory.parentUrlName = categories.get(selectedIndex).urlName;
        allCatefory.is_muying = categories.get(selectedIndex).is_muying;
        allCatefory.pic = CategoryManager.getInstance().getPic(categories.get(selectedIndex).urlName);
        allCatefory.query = categories.get(selectedIndex).query;
        allCatefory.special_tag = categories.get(selectedIndex).special_tag;
        childs.add(0, allCatefory);
        return childs;
    }

    private void bindListeners() {
        parentList.setOnItemClickListener(this);
        parentList.setScrollContainer(true);
        parentList.setFocusable(true);
        parentList.setFocusableInTouchMode(true);
        parentList.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Completes a tap that had to scroll first. A child count of 1 means the grid
                // holds only the added "all" entry (urlName "-1"). The launch then depends on the
                // entry: special_tag "2" opens the ErTong page, otherwise is_muying 1 opens the
                // MuYing page, and otherwise the generic one-level page opens.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pendingScroll) {
                    pendingScroll = false;
                    if (childAdapter.getCount() == 1) {
                        Category c = (Category) childGrid.getAdapter().getItem(0);
                        if ("-1".equals(c.urlName)) {
                            if (c.special_tag.equals("2")) {
                                ErTongOneLevelCategoryActivity.launch(context, categories.get(selectedIndex));
                            } else {
                                if (c.is_muying == 1) {
                                    MuYingOneLevelCategoryActivity.launch(context, categories.get(selectedIndex));
                                } else {
                                    PreferenceUtil.save("home", "jutag2nd");
                                    OneLevelCategoryActivity.launch(context, categories.get(selectedIndex));

                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {

            }
        });

        childGrid.setOnItemClickListener(this);
        childGrid.setScrollContainer(true);
        childGrid.setFocusable(true);
        childGrid.setFocusableInTouchMode(true);
    }

    /**
     * Handles taps from both the parent list and the child grid, and tells them apart by comparing
     * the adapterView instance.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        if (adapterView == parentList) {
            // The tracked position is 1-based, so the third row (index 2) is sent as "3".
            EventTracker.trackEvent("jtlst", "jtlst_" + categories.get(index).urlName, "tab", index + 1 + "", categories.get(index).urlName);
            // Tapping the row that is already selected only records the tracking event.
            if (selectedIndex != index) {
                setListAndGridSelect(index);
                // smoothScrollToPositionFromTop exists only from API level 11, so older devices
                // use setSelection in the else branch.
                if (Build.VERSION.SDK_INT >= 11) {
                    // The launch happens here, with no scroll, in two cases: the tapped row
                    // already sits at the top, or the list is at its end with the last row's
                    // bottom exactly at the list's height. Otherwise the row is scrolled to the
                    // top over 450 ms, and the scroll listener launches once the list is idle.
                    if (view.getTop() == 0 || (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1 && parentList.getHeight() == parentList
                            .getChildAt(adapterView.getCount() - 1 - adapterView.getFirstVisiblePosition()).getBottom())) {
                        if (childAdapter.getCount() == 1) {
                            Category c = (Category) childGrid.getAdapter().getItem(0);
                            if ("-1".equals(c.urlName)) {
                                if (c.is_muying == 1) {
                                    MuYingOneLevelCategoryActivity.launch(context, categories.get(selectedIndex));
                                } else {
                                    if (c.special_tag.equals("2")) {
                                        ErTongOneLevelCategoryActivity.launch(context, categories.get(selectedIndex));
                                    } else {
                                        PreferenceUtil.save("home", "jutag2nd");
                                        OneLevelCategoryActivity.launch(context, categories.get(selectedIndex));

                                    }
                                }
                            }
                        }

                    } else {
                        this.pendingScroll = true;
                        parentList.smoothScrollToPositionFromTop(index, 0, 450);
                    }
                } else {
                    // Before API 11 the list jumps to the row at once and handles the "all"-only
                    // case right away. This branch checks only is_muying and never special_tag.
                    parentList.setSelection(index);
                    if (childAdapter.getCount() == 1) {
                        Category c = (Category) childGrid.getAdapter().getItem(0);
                        if ("-1".equals(c.urlName)) {
                            if (c.is_muying == 1) {
                                MuYingOneLevelCategoryActivity.launch(context, categories.get(selectedIndex));
                            }
                            else {
                                PreferenceUtil.save("home", "jutag2nd");
                                OneLevelCategoryActivity.launch(context, categories.get(selectedIndex));

                            }
                        }
                    }
                }
            }
            return;
        } else if (adapterView == childGrid) {
            // Position 0 is always the "all" entry added by withAllOption, so it is tracked as
            // "all" instead of its "-1" urlName.
            Category child = (Category) childGrid.getAdapter().getItem(index);
            String urlName = index == 0 ? "all" : child.urlName;
            EventTracker.trackEvent("jtlst", "jtlst_" + categories.get(selectedIndex).urlName, "jutag2nd", index + 1 + "", urlName);
            // Routing checks is_muying first, then special_tag "2", then the generic case. In each
            // case a "-1" child opens the parent's one-level page, and any other child opens
            // SecondCategoryDealActivity with the parent's name and that child.
            if (child.is_muying == 1) {
                if ("-1".equals(child.urlName)) {
                    PreferenceUtil.save("home", "jutag2nd");
                    MuYingOneLevelCategoryActivity.launch(context, categories.get(selectedIndex));
                } else {
                    PreferenceUtil.save("jutag", "jutag2nd");
                    SecondCategoryDealActivity.launchMuYing(context, categories.get(selectedIndex).name, child, true);
                }
            } else {
                if (child.special_tag.equals("2")) {
                    if ("-1".equals(child.urlName)) {
                        PreferenceUtil.save("home", "jutag2nd");
                        ErTongOneLevelCategoryActivity.launch(context, categories.get(selectedIndex));
                    } else {
                        PreferenceUtil.save("jutag", "jutag2nd");
                        SecondCategoryDealActivity.launch(context, categories.get(selectedIndex).name, child);
                    }
                } else {
                    // On the "-1" path "jutag" stays "bottom". On the other path the next save
                    // replaces it with "jutag2nd".
                    PreferenceUtil.save("jutag", "bottom");
                    if ("-1".equals(child.urlName)) {
                        PreferenceUtil.save("home", "jutag2nd");
                        OneLevelCategoryActivity.launch(context, categories.get(selectedIndex));

                    } else {
                        PreferenceUtil.save("jutag", "jutag2nd");
                        SecondCategoryDealActivity.launch(context, categories.get(selectedIndex).name, child);

                    }
                }
            }
        }
    }


    /**
     * Treats the right pane as 3.6/5 of the screen width, splits it into three columns and
     * subtracts 20dp. For example, at 1080 px and density 3: 1080/5 = 216, times 3.6 = 777 after
     * truncation, divided by 3 = 259, minus 60 = 199. The cast needs the context to be an Activity
     * when the screen size has not been set yet.
     */
    private int getGridItemWidth() {
        if (DisplayUtil.screenWidth == 0) {
            DisplayUtil.initScreenSize((Activity) context);
        }
        //three columns per line
        int width = (int) ((DisplayUtil.screenWidth / 5) * 3.6) / 3;
        return width - DisplayUtil.dip2px(context, 20);
    }

    /**
     * Takes the same 777 px pane (at 1080 px), subtracts 68dp (204 px at density 3), and divides
     * the rest into three columns: 573 / 3 = 191. The height is half of that, 95 px.
     */
    private int getBrandItemHeight() {
        if (DisplayUtil.screenWidth == 0) {
            DisplayUtil.initScreenSize((Activity) context);
        }
        int width = (int) ((DisplayUtil.screenWidth / 5) * 3.6);
        //three columns per line
        int temp = (width - DisplayUtil.dip2px(context, 68)) / 3;
        //60:120 is spect of item width and height.
        return temp * 60 / 120;
    }

    /**
     * Uses the pane width minus 20dp and keeps a 136:420 ratio. At 1080 px and density 3 this
     * gives 777 - 60 = 717, and 717 * 136 / 420 = 232 px.
     */
    private int getThemeImageHeight() {
        if (DisplayUtil.screenWidth == 0) {
            DisplayUtil.initScreenSize((Activity) context);
        }
        int width = (int) (((DisplayUtil.screenWidth / 5) * 3.6));
        int temp = width - DisplayUtil.dip2px(context, 20);
        //136:420 is spect of theme image height and width.
        return temp * 136 / 420;
    }

    /**
     * Gives the height of a brand cell's right divider, which is the logo height plus 40dp; for
     * example, 95 + 120 = 215 px at density 3.
     */
    private int getMaxLineWidth() {
        if (DisplayUtil.screenWidth == 0) {
            DisplayUtil.initScreenSize((Activity) context);
        }
        return getBrandItemHeight() + DisplayUtil.dip2px(context, 40);
    }

    /**
     * Draws the parent rows. It restyles every row on every bind from selectedIndex.
     */
    class ParentAdapter extends BaseListAdapter<Category> {

        public ParentAdapter(Context context) {
            super(context);
        }

        class ParentHolder {
            private TextView nameText, bottomLine;
            private RelativeLayout container;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ParentHolder holder;
            if (convertView != null && convertView.getTag() != null) {
                holder = (ParentHolder) convertView.getTag();
            } else {
                holder = new ParentHolder();
                convertView = mInflater.inflate(R.layout.category_layout_list_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.parent_category_name);
                holder.bottomLine = (TextView) convertView.findViewById(R.id.bottom_line);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.category_layout);
                convertView.setTag(holder);
            }
            Category category = mList.get(position);
            holder.nameText.setText(category.name);
            // Both branches set the background, the container color, the text color and the bottom
            // line. This stops a recycled row from keeping the highlight of another position.
            if (selectedIndex == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.v_title_bg));
                holder.container.setBackgroundColor(getResources().getColor(R.color.white));
                holder.nameText.setTextColor(getResources().getColor(R.color.v_title_bg));
                holder.bottomLine.setVisibility(VISIBLE);
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.v_color_f9));
                holder.container.setBackgroundColor(getResources().getColor(R.color.v_color_f9));
                holder.nameText.setTextColor(getResources().getColor(R.color.deep_gray));
                holder.bottomLine.setVisibility(INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Draws the child-category cells with a square icon. Its state resets whenever a new list is
     * set.
     */
    class ChildAdapter extends BaseListAdapter<Category> {
        /**
         * Counts getView calls for position 0 in a row; a call for any other position resets it to
         * 0.
         */
        private int consecutiveCount = 0;
        private int lastIndex = 0;
        /**
         * Holds the last picture URL loaded, so a cell with the same URL as the previously bound
         * cell skips loading.
         */
        private String lastPicUrl = "";


        /**
         * Passes the array on as Category[]; any other array type throws ClassCastException.
         */
        @Override
        public void setList(Object[] array) {
            setCategoryArray((Category[]) array);
        }

        public ChildAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void setList(List<Category> list) {
            // Resets the per-list state so that position 0 and the first picture of the new list
            // bind normally.
            super.setList(list);
            consecutiveCount = 0;
            lastIndex = 0;
            lastPicUrl = "";
        }

        public void setCategoryArray(Category[] array) {
            super.setList(array);
            consecutiveCount = 0;
            lastIndex = 0;
            lastPicUrl = "";
        }

        class ChildHolder {
            private TextView nameText;
            private FrescoDraweeView iconView;
            private RelativeLayout container;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When the list holds more than one item, a second or later call in a row for position
            // 0 returns convertView unbound, and that view may be null. For example, the calls 0,
            // 0 skip the second bind, but 0, 1, 0 bind all three. A single-item list always binds.
            if (mList.size() != 1) {
                if (position == 0)
                    ++consecutiveCount;
                else
                    consecutiveCount = 0;

                if (consecutiveCount > 1)
                    return convertView;
            }
            ChildHolder holder;
            Category category = mList.get(position);
            if (convertView != null && convertView.getTag() != null) {
                holder = (ChildHolder) convertView.getTag();
            } else {
                holder = new ChildHolder();
                convertView = mInflater.inflate(R.layout.category_layout_grid_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.child_category_name);
                holder.iconView = (FrescoDraweeView) convertView.findViewById(R.id.child_category_icon);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.child_category_base_view);
                // The square size is set only when the view is created, and recycled views keep
                // it.
                holder.iconView.getLayoutParams().width = getGridItemWidth();
                holder.iconView.getLayoutParams().height = getGridItemWidth();
                convertView.setTag(holder);
            }

            holder.nameText.setText(category.name);
            // Skips an empty URL and also a URL equal to the one loaded just before. In either
            // case the icon keeps whatever image the recycled view last showed.
            if (!ToastUtil.isEmpty(category.pic) && !lastPicUrl.equals(category.pic)) {
                holder.iconView.loadImage(category.pic);
                lastPicUrl = category.pic;
            }

            return convertView;
        }
    }

    /**
     * set theme banner
     */
    private void updateThemeBanner(Category category, final int index) {
        // Keeps the theme items whose categoryUrlName equals the category's urlName. The section
        // is hidden when nothing matches; otherwise it is rebuilt with one clickable image per
        // item that has a non-empty imageUrl, each with a 15dp top gap and the height from
        // getThemeImageHeight. The index parameter is used only for tracking.
        if (ListUtil.isEmpty(themeItems) || ToastUtil.isEmpty(category.urlName)) {
            themeBannerLayout.setVisibility(View.GONE);
        } else {
            final List<ThemeItem> items = new ArrayList<ThemeItem>();
            for (ThemeItem t : themeItems) {
                if (category.urlName.equals(t.categoryUrlName)) {
                    items.add(t);
                }
            }
            if (ListUtil.isEmpty(items)) {
                themeBannerLayout.setVisibility(View.GONE);
            } else {
                // Clearing first stops the previous category's banners from staying above the new
                // ones.
                themeBannerLayout.removeAllViews();
                themeBannerLayout.setVisibility(View.VISIBLE);
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    final ThemeItem item = items.get(i);
                    if (!ToastUtil.isEmpty(item.imageUrl)) {
                        LinearLayout themeView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layer_user_sharing_image, null);
                        themeView.setPadding(0, DisplayUtil.dip2px(context, 15), 0, 0);
                        ImageView imageView = (ImageView) themeView.findViewById(R.id.img);
                        imageView.getLayoutParams().height = getThemeImageHeight();
                        ImageLoader.getInstance().displayImage(items.get(i).imageUrl, imageView);
                        themeView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens item.url in the web page, with the item's source joined to
                                // "bottom".
                                CommonWebViewActivity5_W2.invoke(context, item.url, ToastUtil.append(item.source,
                                        "bottom"));
                                Analytics.onEvent(context, "theme", "s:4,u:" + ToastUtil.getUserId());
                                // The position is 1-based within the matched items. It also counts
                                // items whose empty imageUrl meant no view was added.
                                EventTracker.trackPositionEvent("jtlst", "jtlst_" + categories.get(index).urlName, (items.indexOf(item) + 1) + "", category.id);
                            }
                        });
                        themeBannerLayout.addView(themeView);
                    }
                }
            }
        }
    }

    /**
     * set hot brands
     */
    private void updateHotBrands(String urlName) {
        // Shows only the brands whose brand_url_name equals the selected category's urlName, and
        // hides the section when there are none.
        if (ListUtil.isEmpty(brands) || ToastUtil.isEmpty(urlName)) {
            hotBrandLayout.setVisibility(View.GONE);
        } else {
            List<Brand> items = new ArrayList<Brand>();
            for (Brand t : brands) {
                if (urlName.equals(t.brand_url_name)) {
                    items.add(t);
                }
            }
            if (ListUtil.isEmpty(items)) {
                hotBrandLayout.setVisibility(View.GONE);
            } else {
                brandAdapter.setList(items);
                // Setting the adapter again makes the grid rebuild its cells from the new list.
                brandGrid.setAdapter(brandAdapter);
                hotBrandLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void loadData() {
        // themeItems may come back empty or null; updateThemeBanner treats both as no banners.
        themeItems = (List<ThemeItem>) AppConfig2.parse(PreferenceUtil.getString(PrefKeys.THEME_BANNERS), 140);
        JsonArrayWrapper array = null;
        try {
            // The list is replaced before parsing, so a failure at the start leaves it empty and
            // the brand section hidden. A failure partway keeps the brands parsed so far. Failures
            // are only logged.
            brands = new ArrayList<Brand>();
            array = new JsonArrayWrapper(PreferenceUtil.getString(PrefKeys.HOT_BRANDS));
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JsonObjectWrapper o = array.getObject(i);
                Brand b = new Brand(6);
                b.getSelfValue(null, o);
                brands.add(b);
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    /**
     * Draws the hot-brand cells in a three-column grid and sets the divider lines and the click
     * target on each bind. It uses the same guard against repeated position 0 calls and the same
     * skip for a repeated URL as ChildAdapter.
     */
    class BrandAdapter extends BaseListAdapter<Brand> {

        @Override
        public void setList(Object[] array) {
            // Passes the array on as Brand[]; any other array type throws ClassCastException.
            setBrandArray((Brand[]) array);
        }

        public BrandAdapter(Context context) {
            super(context);
            this.context = context;

        }

        /**
         * Kept for the click handler, which casts it to Activity to launch the brand page.
         */
        private Context context;

        @Override
        public void setList(List<Brand> list) {
            super.setList(list);
            lastLogoUrl = "";
            consecutiveCount = 0;
        }

        public void setBrandArray(Brand[] array) {
            super.setList(array);
            lastLogoUrl = "";
            consecutiveCount = 0;
        }

        private int consecutiveCount = 0;
        private String lastLogoUrl = "";

        class BrandHolder {
            private FrescoDraweeView logoView;
            private ImageView rightLine;
            private ImageView bottomLine;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (mList.size() != 1) {
                if (position == 0)
                    ++consecutiveCount;
                else
                    consecutiveCount = 0;

                if (consecutiveCount > 1)
                    return convertView;
            }
            BrandHolder holder;
            final Brand brand = mList.get(position);

            if (convertView != null && convertView.getTag() != null) {
                holder = (BrandHolder) convertView.getTag();
            } else {
                holder = new BrandHolder();
                convertView = mInflater.inflate(R.layout.layer_hot_brand_in_category, null);
                holder.logoView = (FrescoDraweeView) convertView.findViewById(R.id.brand_icon);
                holder.rightLine = (ImageView) convertView.findViewById(R.id.line_right);
                holder.bottomLine = (ImageView) convertView.findViewById(R.id.line_bottom);
                holder.logoView.getLayoutParams().height = getBrandItemHeight();
                holder.rightLine.getLayoutParams().height = getMaxLineWidth();
                convertView.setTag(holder);
            }

            if (!ToastUtil.isEmpty(brand.logo_image) && !lastLogoUrl.equals(brand.logo_image)) {
                holder.logoView.loadImage(brand.logo_image);
                lastLogoUrl = brand.logo_image;
            }
            // Hides the right divider on the third column (positions 2, 5, 8 and so on).
            if (position % 3 == 2) {
                holder.rightLine.setVisibility(INVISIBLE);
            } else {
                holder.rightLine.setVisibility(VISIBLE);
            }
            // Hides the bottom divider on the last row, counting from the first index of that row.
            // For 7 items this is 7/3*3 = 6, so only position 6 hides it. For 6 items it is
            // (6/3-1)*3 = 3, so positions 3 to 5 hide it.
            if (position >= (mList.size() % 3 == 0 ? (mList.size() / 3 - 1) * 3 : (mList.size() / 3 * 3))) {
                holder.bottomLine.setVisibility(INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(VISIBLE);
            }
            // The listener is set again on each bind, so a recycled view opens the brand and
            // reports the position it shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OneBrandGroupDetailActivity.launch((Activity) context, brand, false, "wall_" + categories.get(selectedIndex).urlName, null);
                    Analytics.onEvent(context, "brand", "s:4,u:" + ToastUtil.getUserId());
                    EventTracker.trackEvent("jtlst", "jtlst_" + categories.get(selectedIndex).urlName, "brandlist", position + 1 + "", brand.id);
                }
            });
            return convertView;
        }

    }

    public void setAnalyticsCallback(AnalyticsCallback callback) {
        this.analyticsCallback = callback;
    }

    /**
     * Reports the selected category on every touch event that reaches this layout or its children,
     * before normal dispatch. An exception, such as categories not being set yet, is caught and
     * ignored, so the touch is still dispatched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (analyticsCallback != null) {
                analyticsCallback.report(this, categories.get(selectedIndex).urlName);
            }
        } catch (Exception e) {
        }

        return super.dispatchTouchEvent(ev);
    }

}
