/*
 * A two-pane category browser: a ListView of parent categories on the left, and on the right a
 * scroll area holding a grid of child categories, optional theme banners and a hot-brand grid.
 * setList loads the parents, reads the theme and brand JSON from preferences, then selects row 0.
 * setListAndGridSelect rebuilds the right pane for the chosen parent. selectParentPosition is the
 * shared state that the adapters, click handlers and analytics all read. If a tapped parent has
 * only the synthetic "全部" child, the view opens that parent's one-level page, either at once or
 * after the list has auto-scrolled the row to the top.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import unnamed.AnalyticsCallback;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.DisplayImageOptions;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.activities.faceAc.MuYingOneLevelCategoryActivity;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.ThemeInCategory;
import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.share.components.GridViewInScrollView;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One listener serves both the parent list and the child grid; onItemClick tells them apart by
 * comparing its parent argument with mListView and mGridView.
 */
public class CategoryNewLayout extends LinearLayout implements
		AdapterView.OnItemClickListener {
	// listview
	private ListView mListView;
	private MListAdapter mListAdapter;
	// gridview
	private GridAdapter mGridAdapter;
	private GridViewInScrollView mGridView;
	private Context mContext;
	private DisplayImageOptions mOptions;
	/**
	 * Holds every theme parsed from preferences. initThemeData filters it by url_name each time a
	 * parent is selected.
	 */
	private List<ThemeInCategory> mThemeList;
	/**
	 * Holds every brand parsed from preferences. initHotBrandData filters it by brand_url_name for
	 * the selected parent.
	 */
	private List<Brand> mBrandList;
	private LinearLayout mThemeImagesLayout;
	private LinearLayout mHotBrandLayout;
	private GridViewInScrollView mHotBrandGridView;
	private HotBrandGridAdapter mHotBrandGridAdapter;
	/**
	 * Set only by setList and indexed by selectParentPosition everywhere. Until setList runs it is
	 * null, so lookups throw inside the try blocks that guard them.
	 */
	private List<Category> parentCategoryData;
	// 默认选中第一个
	public int selectParentPosition = 0;
	/**
	 * Scrolled back to 0,0 on every selection so the new parent's content starts at the top.
	 */
	private ScrollView mScroll;
	// 埋点Callback
	private AnalyticsCallback mAnalyticsCallback;
	
	/**
	 * Both constructors build the same image options, with disk and memory caching and ARGB_8888,
	 * which both grid adapters share. initView must run before registerListener, because the
	 * listeners attach to the views that initView looks up.
	 */
	public CategoryNewLayout(Context context) {
		super(context);
		this.mContext = context;
		mOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		initView();
		registerListener();
	}

	public CategoryNewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		initView();
		registerListener();
	}

	private void initView() {
		// Inflating with this as the root attaches the layout, so the findViewById calls below
		// resolve against its children.
		LayoutInflater.from(mContext)
				.inflate(R.layout.category_layout_base_view, this);
		this.mListView = (ListView) findViewById(R.id.listView);
		this.mGridView = (GridViewInScrollView) findViewById(R.id.gridView);
		mListAdapter = new MListAdapter(mContext);
		mListView.setAdapter(mListAdapter);
		mGridAdapter = new GridAdapter(mContext);
		mGridView.setAdapter(mGridAdapter);
		mThemeImagesLayout = (LinearLayout) findViewById(R.id.layout_theme_banner);
		mHotBrandLayout = (LinearLayout) findViewById(R.id.layout_hot_brand);
		mHotBrandGridView = (GridViewInScrollView) findViewById(R.id.hot_brand_gridView);
		mHotBrandGridAdapter = new HotBrandGridAdapter(mContext);
		mHotBrandGridView.setAdapter(mHotBrandGridAdapter);
        mScroll = (ScrollView) findViewById(R.id.category_scroll);
	}

	/**
	 * Brand and theme data are loaded before setListAndGridSelect(0) because that call filters
	 * those lists for the first parent. With an empty list, get(0) throws inside
	 * setListAndGridSelect's try and is only logged.
	 */
	public void setList(List<Category> listData) {
		this.parentCategoryData = listData;
		mListAdapter.setList(parentCategoryData);

		initBrandAndThemeData();

		setListAndGridSelect(0);
        if(mListView != null){
            mListView.setSelection(0);
        }
	}

	/**
	 * Keeps the themes whose url_name equals the category's urlName, in list order. The banner
	 * area is hidden when there is no theme list, the urlName is null, or nothing matches. Each
	 * matching theme with a non-null pic becomes one tappable image row.
	 */
	private void initThemeData(final Category mCategory, final int position) {
		if(!Tao800Util.isEmpty(mThemeList) && !Tao800Util.isNull(mCategory.urlName)){
			final List<ThemeInCategory> listThemes = new ArrayList<ThemeInCategory>();
			for(int i = 0; i < mThemeList.size(); i++){
				if(mCategory.urlName.equals(mThemeList.get(i).url_name)){
					listThemes.add(mThemeList.get(i));
				}
			}
			if(Tao800Util.isEmpty(listThemes)){
				mThemeImagesLayout.setVisibility(View.GONE);
			}
			else{
				// Old rows are cleared first so that switching parents replaces the banners
				// instead of stacking them.
				mThemeImagesLayout.removeAllViews();
				mThemeImagesLayout.setVisibility(View.VISIBLE);
				for(int j = 0,len = listThemes.size(); j < len; j++){
					final ThemeInCategory theme = listThemes.get(j);
					if(!Tao800Util.isNull(theme.pic)){
						LinearLayout innerView = (LinearLayout) LayoutInflater.from(mContext).inflate(
								R.layout.layer_user_sharing_image, null);
						// The 15dp top padding spaces each banner from the one above it.
						innerView.setPadding(0,
								ScreenUtil.dip2px(mContext, 15), 0, 0);

						ImageView	imageView = (ImageView) innerView
								.findViewById(R.id.img);
						imageView.getLayoutParams().height = getThemeImageHeight();

						Image13lLoader.getInstance().loadImageFade(listThemes.get(j).pic, imageView);

						innerView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The tap opens wap_url in the web view with refer "bottom". The
								// Analytics2 index is 1-based within the filtered list, so the
								// second matching theme reports "2" even when an earlier theme was
								// skipped for having no pic.
								String refer = "bottom";
								CommonWebViewActivity5_W2
										.invoke(mContext,
												theme.title,
												Tao800Util.getStandardUrlForActionAddRefer(
														theme.wap_url, refer));
								Analytics.onEvent(mContext, "theme", "s:4,u:"
										+ Tao800Util.getAnalyticsU());
                                Analytics2.onEvent("jtlst",
                                        "jtlst_" + parentCategoryData.get(position).urlName,
                                        listThemes.indexOf(theme)+1 + "", mCategory.id );
							}
						});
								mThemeImagesLayout.addView(innerView);
							}
						}
			}
		}else{
			mThemeImagesLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Works like initThemeData, but matches brand_url_name and returns early after hiding the
	 * section when no brand matches.
	 */
	private void initHotBrandData(String urlName){
		if(!Tao800Util.isEmpty(mBrandList) && !Tao800Util.isNull(urlName)){
			List<Brand> tempList = new ArrayList<Brand>();
			for(int i = 0;i<mBrandList.size();i++){
				if(urlName.equals(mBrandList.get(i).brand_url_name)){
					tempList.add(mBrandList.get(i));
				}
			}
			if(Tao800Util.isEmpty(tempList)){
				mHotBrandLayout.setVisibility(View.GONE);
				return;
			}
			mHotBrandGridAdapter.setList(tempList);
			// Re-attaching the adapter makes the grid rebuild its cells from the new list.
			mHotBrandGridView.setAdapter(mHotBrandGridAdapter);
			mHotBrandLayout.setVisibility(View.VISIBLE);
		}else{
			mHotBrandLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * mBrandList is rebuilt from scratch on each call. Any exception while parsing is logged;
	 * brands added before the failure stay in the list, and an empty list later hides the
	 * hot-brand area.
	 */
	public void initBrandAndThemeData(){
		mThemeList = (List<ThemeInCategory>) ModelParser
				.parseAsJSONArray(
						PreferencesUtils.getString(IntentBundleFlag.THEME_IN_CATEGORY),
						140);

		try {
			mBrandList = new ArrayList<Brand>();
			JSONArray jsonArr_brand = new JSONArray(PreferencesUtils
					.getString(IntentBundleFlag.BRAND_IN_CATEGORY));
			for (int i = 0, length = jsonArr_brand.length(); i < length; i++) {
				JSONObject register = jsonArr_brand.getJSONObject(i);
				Brand mb = new Brand(6);
				mb.getSelfValue(null, new unnamed.JsonObjectWrapper(register.toString()));
				mBrandList.add(mb);
			}
		} catch (Exception e) {
             LogUtil.d(e.getMessage());
		}
	}
	
	/**
	 * selectParentPosition is assigned before notifyDataSetChanged and addChildCategoryAll,
	 * because the list highlight and the "全部" entry both read it. Any exception, such as a
	 * position outside parentCategoryData, is logged and the rest of the refresh is skipped.
	 */
	public void setListAndGridSelect(int position) {
        try{
		if(mAnalyticsCallback != null){
			mAnalyticsCallback.onClickCallback(CategoryNewLayout.this, parentCategoryData.get(position).urlName);
		}
		// 先滑动顶部
		mScroll.scrollTo(0,0);

		selectParentPosition = position;
		mListAdapter.notifyDataSetChanged();
		List<Category> childCategoryData = CategoryTable.getInstance()
				.getCategoryByParentUrlName(
						parentCategoryData.get(position).urlName);
		// The grid always starts with the synthetic "全部" entry, so a parent with no children
		// yields a count of 1.
		mGridAdapter.setList(addChildCategoryAll(childCategoryData));
		mGridView.setAdapter(mGridAdapter);

		initThemeData(parentCategoryData.get(position), position);
		initHotBrandData(parentCategoryData.get(position).urlName);
        }
        catch(Exception e){
            LogUtil.w(e);
        }


	}


	/**
	 * Inserts at index 0 an entry built from "全部", "" and "-1". It carries the selected parent's
	 * urlName, icon and query, so the click handlers can open the parent's one-level page from it.
	 * A null input becomes a list holding only that entry.
	 */
	private List<Category> addChildCategoryAll(List<Category> childCategoryData) {
		if (childCategoryData == null){
			childCategoryData = new ArrayList<Category>();
		}
		Category category = new Category("全部", "", "-1");
		category.parentUrlName = parentCategoryData.get(selectParentPosition)
				.urlName;
		category.pic = CategoryTable.getInstance().getIconByParentUrlName(
				parentCategoryData.get(selectParentPosition).urlName);
		// query的规则是按照一级分类进行的
		category.query = parentCategoryData.get(selectParentPosition).query;
		childCategoryData.add(0, category);
		return childCategoryData;
	}

	/**
	 * Both views get the same click listener. The list also gets a scroll listener that finishes
	 * the deferred jump started in onItemClick.
	 */
	private void registerListener() {
		mListView.setOnItemClickListener(this);
		mListView.setScrollContainer(true);
		mListView.setFocusable(true);
		mListView.setFocusableInTouchMode(true);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// isAutoScroll is cleared before anything else so that later idle states, such as
				// after manual scrolling, do not trigger the jump again.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isAutoScroll) {
					isAutoScroll = false;
					// 自动滑动结束后，分类下只有“全部”时直接进分类首页
					if (mGridAdapter.getCount() == 1) {
						Category c = (Category) mGridView.getAdapter().getItem(
								0);
						if ("-1".equals(c.urlName)) {
							if ("taomuying".equals(c.parentUrlName)) {
								MuYingOneLevelCategoryActivity.invoke(mContext,
										Category.toCommon(parentCategoryData
												.get(selectParentPosition)));
							} else {
								// The "home" preference is written only on the non-"taomuying"
								// path, before opening OneLevelCategoryActivity.
								PreferencesUtils.putString("home", "jutag2nd");
								OneLevelCategoryActivity.invoke(mContext,
										Category.toCommon(parentCategoryData
												.get(selectParentPosition)));
							}
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		mGridView.setOnItemClickListener(this);
		mGridView.setScrollContainer(true);
		mGridView.setFocusable(true);
		mGridView.setFocusableInTouchMode(true);
	}

    /**
     * setSelection jumps the parent list to row 0 without animation.
     */
    public void smoothToTop() {
        if (mListView != null) {
            //为了外部调用 能滑动到顶部
            mListView.setSelection(0);
        }
    }

    //判断场次页展示需要单独再加一个标识
    private boolean isAutoScroll;

	/**
	 * A tap on the parent list always logs a 1-based "tab" event; tapping the row that is already
	 * selected does nothing more. A tap on the grid logs a "jutag2nd" event and opens either the
	 * one-level page or CategoryDealActivityV2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 一级分类触发
		if (parent == mListView) {
			Analytics2.onEvent(
					"jtlst",
					"jtlst_" + parentCategoryData.get(position).urlName,
					"tab", "" + (position + 1),
					parentCategoryData.get(position).urlName);
			if (selectParentPosition != position) {
				setListAndGridSelect(position);
				// 当前view滑到顶部时才能进入下一页
				if (Build.VERSION.SDK_INT >= 11) {
					// The jump happens at once only if the tapped row is already at the top. That
					// means either a row with top 0, or the list scrolled to its end with the last
					// visible child flush to the bottom. Otherwise the list scrolls for 450ms and
					// the scroll listener jumps when it goes idle.
					if (view.getTop() == 0
							|| (parent.getLastVisiblePosition() == parent.getCount() - 1  
			                && mListView.getHeight() == mListView.getChildAt(parent.getCount() - 1 - parent.getFirstVisiblePosition()).getBottom())){


						// 当分类下面只有“全部”选项但没有子分类标签的分类
						// 当一个分类下面没有不需要显示二级分类界面，直接进分类首页
						if (mGridAdapter.getCount() == 1) {
							Category c = (Category) mGridView.getAdapter()
									.getItem(0);
							if ("-1".equals(c.urlName)) {
								if ("taomuying"
										.equals(c.parentUrlName)) {
									MuYingOneLevelCategoryActivity.invoke(
											mContext,
											Category.toCommon(parentCategoryData
													.get(selectParentPosition)));
								} else {
									PreferencesUtils.putString("home",
											"jutag2nd");
									OneLevelCategoryActivity
											.invoke(mContext,
													Category.toCommon(parentCategoryData
															.get(selectParentPosition)));
								}
							}
						}
					}else{
						//单独加一段逻辑，界面移动到顶端再跳转
						isAutoScroll = true;
						// Scrolls the tapped row to offset 0 over 450ms. When the list next goes
						// idle, the scroll listener runs the same "only 全部" check.
						mListView.smoothScrollToPositionFromTop(position,0,450);
					}
				} else {
					// Below API 11 there is no smooth scroll, so the list jumps to the row and the
					// check runs at once.
					mListView.setSelection(position);

					// 当分类下面只有“全部”选项但没有子分类标签的分类
					// 当一个分类下面没有不需要显示二级分类界面，直接进分类首页
					if (mGridAdapter.getCount() == 1) {
						Category c = (Category) mGridView.getAdapter()
								.getItem(0);
						if ("-1".equals(c.urlName)) {
							if ("taomuying".equals(c.parentUrlName)) {
								MuYingOneLevelCategoryActivity.invoke(mContext,
										Category.toCommon(parentCategoryData
												.get(selectParentPosition)));
							} else {
								PreferencesUtils.putString("home", "jutag2nd");
								OneLevelCategoryActivity.invoke(mContext,
										Category.toCommon(parentCategoryData
												.get(selectParentPosition)));
							}
						}
					}
				}
			}
		}
		// 二级级分类触发
		else if (parent == mGridView) {
			Category tempCategory = (Category) mGridView.getAdapter().getItem(
					position);
			// The first cell is always the "全部" entry, so it is reported as "all" rather than by
			// its urlName.
			String urlName = position == 0 ? "all"
					: tempCategory.urlName;

			Analytics2.onEvent(
					"jtlst",
					"jtlst_" + parentCategoryData
							.get(selectParentPosition).urlName, "jutag2nd", ""
							+ (position + 1), urlName);

			// Routing depends on the parent url name and on "-1". "-1" opens the parent's
			// one-level page; any other child opens CategoryDealActivityV2 under the parent's
			// name. On the other branch "jutag" is first set to "bottom" and then overwritten with
			// "jutag2nd" only for real children, so the "全部" path leaves it at "bottom".
			if ("taomuying".equals(tempCategory.parentUrlName)) {
				if ("-1".equals(tempCategory.urlName)) {
					PreferencesUtils.putString("home", "jutag2nd");
					MuYingOneLevelCategoryActivity.invoke(mContext,
							Category.toCommon(parentCategoryData.get(selectParentPosition)));
				} else {
					PreferencesUtils.putString("jutag", "jutag2nd");
					CategoryDealActivityV2.invoke(mContext,
							parentCategoryData.get(selectParentPosition).name,
							Category.toCommon(tempCategory));
				}
			} else {
				PreferencesUtils.putString("jutag", "bottom");
				if ("-1".equals(tempCategory.urlName)) {
					PreferencesUtils.putString("home", "jutag2nd");
					OneLevelCategoryActivity.invoke(mContext,
							Category.toCommon(parentCategoryData.get(selectParentPosition)));
				} else {
					PreferencesUtils.putString("jutag", "jutag2nd");
					CategoryDealActivityV2.invoke(mContext,
							parentCategoryData.get(selectParentPosition).name,
							Category.toCommon(tempCategory));
				}
			}

		}
	}

	/**
	 * Draws parent rows, highlighting the one at selectParentPosition; setListAndGridSelect
	 * repaints it through notifyDataSetChanged.
	 */
	class MListAdapter extends AbstractListAdapter<Category> {

		public MListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup parant) {
			ViewHolder holder;
			// A recycled view without a holder tag is treated like a missing one and inflated
			// fresh.
			if (view == null || view.getTag() == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.category_layout_list_item,
						null);
				holder.mItemTv = (TextView) view
						.findViewById(R.id.parent_category_name);
				holder.bottom_line = (TextView) view
						.findViewById(R.id.bottom_line);
				holder.category_layout = (RelativeLayout) view
						.findViewById(R.id.category_layout);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			Category category = (Category) mList.get(position);
			holder.mItemTv.setText(category.name);

			// The selected row gets the title colour on its outer background and text, a white
			// inner layout and a visible bottom line. Other rows use INVISIBLE rather than GONE so
			// the line still takes space and row heights stay equal.
			if (selectParentPosition == position) {
				view.setBackgroundColor(getResources().getColor(
						R.color.v_title_bg));
				holder.category_layout.setBackgroundColor(getResources().getColor(
						R.color.white));
				holder.mItemTv.setTextColor(getResources().getColor(
						R.color.v_title_bg));
				holder.bottom_line.setVisibility(View.VISIBLE);
			} else {
				view.setBackgroundColor(getResources().getColor(
						R.color.v_color_f9));
				holder.category_layout.setBackgroundColor(getResources().getColor(
						R.color.v_color_f9));
				holder.mItemTv.setTextColor(getResources().getColor(
						R.color.deep_gray));
				holder.bottom_line.setVisibility(View.INVISIBLE);
			}
			return view;
		}

		class ViewHolder {
			private TextView mItemTv;
			private TextView bottom_line;
			private RelativeLayout category_layout;
		}
	}

	/**
	 * Child-category grid. getItemId returns the position, and the counters are reset whenever the
	 * data changes.
	 */
	class GridAdapter extends AbstractListAdapter<Category> {
		// 图片地址
		private String prePicUrl = "";
		private int mCount = 0;
		private int mc = 0;

		public GridAdapter(Context context) {
			super(context);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Resetting mCount makes the first getView(0) after new data bind normally.
		 */
		@Override
		public void setList(List<Category> list) {
			super.setList(list);
			mCount = 0;
			mc = 0;
			prePicUrl = "";
		}

		@Override
		public void setList(Category[] list) {
			super.setList(list);
			mCount = 0;
			mc = 0;
			prePicUrl = "";
		}

		@Override
		public View getView(int position, View view, ViewGroup parant) {
			// 第0项被连续重复请求时直接返回原view
			if (mList.size() != 1) {
				if (position == 0) {
					mCount++;
				} else {
					mCount = 0;
				}
				if (mCount > 1) {
					return view;
				}
			}
			ViewHolder holder;
			Category item = (Category) mList.get(position);
			if (view == null || view.getTag() == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.category_layout_grid_item,
						null);
				holder.mItemTv = (TextView) view
						.findViewById(R.id.child_category_name);
				holder.mItemIcon = (ImageView) view
						.findViewById(R.id.child_category_icon);
                holder.mItemBaseView = (RelativeLayout) view.findViewById(R.id.child_category_base_view);
				// The square icon size is applied only when a holder is created; recycled cells
				// keep the size they already have.
				holder.mItemIcon.getLayoutParams().width = measureChildIconImage();
				holder.mItemIcon.getLayoutParams().height = measureChildIconImage();
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.mItemTv.setText(item.name);
			// An image is requested for every item that has a pic, so each cell, recycled or
			// not, gets its own icon. prePicUrl records the last URL requested.
			if (!Tao800Util.isNull(item.pic)) {
				Image13lLoader.getInstance().loadImage(item.pic,
						holder.mItemIcon, mOptions);
				prePicUrl = item.pic;
			}
			return view;
		}

		class ViewHolder {
			private TextView mItemTv;
			private ImageView mItemIcon;
            private RelativeLayout mItemBaseView;
		}

	}
	
	/**
	 * Three-column brand grid. It draws dividers between cells and opens the brand detail page on
	 * tap.
	 */
	class HotBrandGridAdapter extends AbstractListAdapter<Brand>{
		private String prePicUrl = "";
		private Context adapterContext;
		private int mCount = 0;
		public HotBrandGridAdapter(Context context) {
			super(context);
			// The context is kept to be cast to Activity when launching, so this adapter requires
			// an Activity context.
			adapterContext = context;
		}
		
		@Override
		public void setList(List<Brand> list) {
			super.setList(list);
			prePicUrl = "";
			mCount = 0;
		}

		@Override
		public void setList(Brand[] list) {
			super.setList(list);
			prePicUrl = "";
			mCount = 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			if(mList.size()!=1){
				if(position == 0){
					mCount++;
				}else{
					mCount = 0;
				}
				
				if(mCount>1){
					return view;
				}
			}
			final Brand brand = mList.get(position);
			ViewHolder holder;
			if(view == null || view.getTag()==null){
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.layer_hot_brand_in_category,null);
				holder.mItemIcon = (ImageView)view.findViewById(R.id.brand_icon);
				holder.mItemRightLine = (ImageView) view.findViewById(R.id.line_right);
				holder.mItemBottomLine = (ImageView) view.findViewById(R.id.line_bottom);
				holder.mItemIcon.getLayoutParams().height = measureHotBrandIconImage();
				// The right divider spans the icon height plus 40dp, taken from getMaxLineWidth.
				holder.mItemRightLine.getLayoutParams().height = getMaxLineWidth();
				view.setTag(holder);
			}else {
				holder = (ViewHolder)view.getTag();
			}
			
			if (!Tao800Util.isNull(brand.logo_image)) {
				Image13lLoader.getInstance().loadImage(brand.logo_image,
						holder.mItemIcon, mOptions);
				prePicUrl = brand.logo_image;
			}
			
			// In three columns, position % 3 == 2 is the last column, which has no right divider.
			if(position%3 == 2){
				holder.mItemRightLine.setVisibility(View.INVISIBLE);
			}else{
				holder.mItemRightLine.setVisibility(View.VISIBLE);
			}
			
			// This is the index where the last row starts; cells from there on hide their bottom
			// line. Example: 7 brands gives 2 * 3 = 6, so only position 6 hides it. 6 brands gives
			// (2 - 1) * 3 = 3, so positions 3 to 5 hide it.
			int mBottomLineNeedingNum = 0;
			if (mList.size() % 3 == 0) {
				mBottomLineNeedingNum = (mList.size() / 3 - 1) * 3;
			} else {
				mBottomLineNeedingNum = (mList.size() / 3) * 3;
			}

			if (position >= mBottomLineNeedingNum) {
				holder.mItemBottomLine.setVisibility(View.INVISIBLE);
			} else {
				holder.mItemBottomLine.setVisibility(View.VISIBLE);
			}
			// The listener is set on every bind, so a recycled cell opens the brand it now shows,
			// using the position captured for that bind.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					OneBrandGroupDetailActivity.launch((Activity)adapterContext, brand, false, "wall_"+parentCategoryData.get(selectParentPosition).urlName, null);
					Analytics.onEvent(adapterContext, "brand", "s:4,u:"
							+ Tao800Util.getAnalyticsU());
                    Analytics2.onEvent("jtlst",
                            "jtlst_" + parentCategoryData.get(selectParentPosition).urlName,
                            "brandlist", position+1 + "", brand.id );
				}
			});
			return view;
		}

		class ViewHolder{
			private ImageView mItemIcon;
			private ImageView mItemRightLine;
			private ImageView mItemBottomLine;
		}
	}

	/**
	 * 主题图片高度：容器宽度减去20dp后按420:136的比例计算
	 */
	private int getThemeImageHeight() {
		// If ScreenUtil.WIDTH is not yet set, it is filled from the context, which must then be an
		// Activity. The pane width is WIDTH / 5 * 3.6. Example at width 1080 and density 3: 1080 /
		// 5 = 216, and 216 * 3.6 = 777. Then 777 - 60 = 717, and 717 * 136 / 420 = 232.
		if (ScreenUtil.WIDTH == 0)
			ScreenUtil.setDisplay((Activity) mContext);
		return ((int) (ScreenUtil.WIDTH / 5 * 3.6) - ScreenUtil.dip2px(
				mContext, 20)) * 136 / 420;
	}

	/**
	 * 容器宽度三等分后减去20dp 测量child显示的图片
	 */
	private int measureChildIconImage() {
		if (ScreenUtil.WIDTH == 0)
			ScreenUtil.setDisplay((Activity) mContext);
		// With the same example, 777 / 3 = 259 and 259 - 60 = 199 pixels for each side of the
		// icon.
		return ((int) (ScreenUtil.WIDTH / 5 * 3.6) / 3) - ScreenUtil.dip2px(mContext, 20);
	}

	/**
	 * 容器宽度减去68dp后三等分 按120:60的比例测量品牌图片高度
	 */
	private int measureHotBrandIconImage() {
		if (ScreenUtil.WIDTH == 0)
			ScreenUtil.setDisplay((Activity) mContext);
		// With the same example, 777 - 204 = 573, 573 / 3 = 191, and 191 * 60 / 120 = 95 pixels of
		// icon height.
		return (((int) (ScreenUtil.WIDTH / 5 * 3.6) - ScreenUtil.dip2px(
				mContext, 68)) / 3) * 60 / 120;
	}


	private int getMaxLineWidth() {
		if (ScreenUtil.WIDTH == 0)
			ScreenUtil.setDisplay((Activity) mContext);
		// Returns the brand icon height plus 40dp, used as the height of the right divider. With
		// the earlier example that is 95 + 120 = 215.
		return measureHotBrandIconImage() + ScreenUtil.dip2px(mContext, 40);
	}

	/**
	 * The callback is invoked on every selection and on every touch event that reaches this view.
	 */
	public void setAnalyticsCallback(AnalyticsCallback mAnalyticsCallback) {
		this.mAnalyticsCallback = mAnalyticsCallback;
	}

	/**
	 * The current parent's urlName is reported for each dispatched event, including every move.
	 * Exceptions, for example before setList has run, are swallowed so that touch dispatch always
	 * continues.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try{
			if(mAnalyticsCallback != null){
				mAnalyticsCallback.onClickCallback(CategoryNewLayout.this, parentCategoryData.get(selectParentPosition).urlName);
			}
		}catch(Exception e){

		}
		return super.dispatchTouchEvent(ev);
	}
}
