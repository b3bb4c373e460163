/*
 * Shows a titled grid of hot-category cells and routes taps on them. setDeals trims the incoming
 * list to at most eight cells, shortening long titles and adding a "更多..." cell when there are
 * more than eight items, then hands the trimmed list to the inner DealAdapter. The full list stays
 * in a field for the "more" dialog. DealAdapter sizes each new cell from the screen width, the
 * column count, the measured title height and the square-mode flag. Each cell's click goes to
 * onItemClick, which tracks the tap under a module name taken from the category level and opens a
 * screen chosen by the item type.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.tao800.home.models.HotCategoryDeal;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttrResources;
import unnamed.BaseListAdapter2;
import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.HotCategoryDialog;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;

/**
 * 分类页或者Swipe页分类banner+icon
 */

public class HotCategoryView extends LinearLayout {
	private ImageView leftIcon, rightIcon;
	public GridView gridView;
	private RelativeLayout titleLayout;

	private int titleHeight = 0;
	private int columnCount = 0;
	/**
	 * When true, every cell height is fixedItemHeight and the size formulas in the adapter are
	 * skipped.
	 */
	private boolean useFixedItemHeight = false;
	private int fixedItemHeight;
	private int gridTopMargin = 0;
	private int verticalSpacing = 0;
	private int horizontalSpacing = 0;
	private int iconWidth = 0;
	/**
	 * Set through setCurrentCategoryLevel. "1" and "2" pick the tracking module name, and the
	 * value is also passed on to the category view inside the "more" dialog.
	 */
	private String categoryLevel = "";
	private DealAdapter adapter;
	private Context context;
	/**
	 * Set at the end of setDeals from the stored mode_status preference, where 0 means square. It
	 * is read by the size formulas only when getView first creates a cell.
	 */
	private boolean isSquareMode;
	/**
	 * The caller's list from the last setDeals call, untrimmed, kept for the "more" dialog.
	 */
	private List<HotCategoryDeal.HotCategoryItem> dealList;

	public HotCategoryView(Context context) {
		this(context, null);
	}

	public HotCategoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrResources.Styleable.HotCategoryView);
		titleHeight = typedArray.getDimensionPixelOffset(0, 0);
		// Defaults to two columns when the attribute is absent.
		columnCount = typedArray.getInteger(7, 2);
		useFixedItemHeight = typedArray.getBoolean(8, false);
		fixedItemHeight = typedArray.getDimensionPixelOffset(2, 0);
		gridTopMargin = typedArray.getDimensionPixelOffset(4, 0);
		verticalSpacing = typedArray.getDimensionPixelOffset(5, 0);
		horizontalSpacing = typedArray.getDimensionPixelOffset(6, 0);
		iconWidth = typedArray.getDimensionPixelOffset(3, 0);
		typedArray.recycle();
		// init runs last because it applies titleHeight, iconWidth, columnCount, the spacings and
		// the grid margin read above. Called earlier, it would see only the zero defaults.
		init(context);
	}

	/**
	 * 设置一级分类传一级分类 二级传二级分类
     */
	public void setCurrentCategoryLevel(String categoryLevel){
		this.categoryLevel = categoryLevel;
	}

	private void init(Context context) {
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		View view = LayoutInflater.from(this.context).inflate(R.layout.hot_category_view, this);
		leftIcon = (ImageView) view.findViewById(R.id.iv_left);
		rightIcon = (ImageView) view.findViewById(R.id.iv_right);
		// The icons take iconWidth, which is 0 unless the attribute is given.
		leftIcon.getLayoutParams().width = iconWidth;
		rightIcon.getLayoutParams().width = iconWidth;
		titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
		// With the default titleHeight of 0 the title row takes no space.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
		params.height = titleHeight;
		titleLayout.setLayoutParams(params);
		gridView = (GridView) view.findViewById(R.id.gv_category);
		gridView.setNumColumns(columnCount);
		gridView.setVerticalSpacing(verticalSpacing);
		gridView.setHorizontalSpacing(horizontalSpacing);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		layoutParams.setMargins(0, gridTopMargin, 0, 0);
		adapter = new DealAdapter(context);
		gridView.setAdapter(adapter);
	}

	/**
	 * Replaces the adapter list as given, without the trimming or the "more" cell that setDeals
	 * adds.
	 */
	public void updateList(List<HotCategoryDeal.HotCategoryItem> list) {
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	public class DealAdapter extends BaseListAdapter2<HotCategoryDeal.HotCategoryItem> {

		private Context context;
		/**
		 * Pixel size of the swipe_category_margin dimension, used as the gap in the width and
		 * height formulas.
		 */
		int itemMargin;

		public DealAdapter(Context context) {
			super(context);
			this.context = context;
			itemMargin = context.getResources().getDimensionPixelSize(R.dimen.swipe_category_margin);
		}

		/**
		 * Screen width minus 18dp, halved. DisplayUtil is filled lazily on first use, which needs
		 * the context to be an Activity. On a 1080 px screen where 18dp comes to 54 px this gives
		 * 513.
		 */
		public int getColumnWidth() {
			if (DisplayUtil.screenWidth == 0)
				DisplayUtil.initScreenSize((Activity) context);
			return (DisplayUtil.screenWidth - DisplayUtil.dip2px(context, 18.0F)) / 2;
		}

		public int getScreenWidth() {
			return DisplayUtil.screenWidth;
		}

		/**
		 * In square mode a cell is half a column less one margin. Otherwise the screen width less
		 * columnCount+2 margins is split into four. With a 1080 px screen, four columns and a 10
		 * px margin that is (1080 - 60) / 4 = 255.
		 */
		public int getItemWidth() {
			if (isSquareMode) {
				return (getColumnWidth() - itemMargin) / 2;
			}
			return (getScreenWidth() - (columnCount + 2) * itemMargin) / 4;
		}

		/**
		 * A fixed height wins if enabled. Otherwise the title's measured height is subtracted, and
		 * it is 0 until the title has been measured. Square mode takes 428/316 of a column, less
		 * the title, divided by five. The other mode takes 7/18 of the screen width, less the
		 * title and four margins, divided by two: with 1080 px, a 60 px title and a 10 px margin
		 * that is (420 - 60 - 40) / 2 = 160.
		 */
		public int getItemHeight() {
			if (useFixedItemHeight) {
				return fixedItemHeight;
			}
			if (isSquareMode) {
				return (428 * getColumnWidth() / 316 - titleLayout.getMeasuredHeight()) / 5;
			}
			return ((getScreenWidth() * 7 / 18) - titleLayout.getMeasuredHeight() - 4 * itemMargin) / 2;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final HotCategoryDeal.HotCategoryItem item = mList.get(position);
			ViewHolder holder;

			// A new cell is built only when no recycled one is given, so its width and height are
			// fixed when it is first made. A reused cell keeps its earlier size.
			if (convertView == null) {
				convertView = new RelativeLayout(context);
				convertView.setLayoutParams(new AbsListView.LayoutParams(getItemWidth(), getItemHeight()));
				holder = new ViewHolder();
				holder.titleView = new TextView(context);
				holder.titleView.setTextSize(14);
				holder.titleView.setTextColor(HotCategoryView.this.getResources().getColor(R.color.hot_cateogry_text_color));
				((RelativeLayout) convertView).addView(holder.titleView);
				((RelativeLayout) convertView).setGravity(Gravity.CENTER);
				convertView.setBackgroundResource(R.drawable.hot_category_text_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is replaced on every bind because a recycled cell may now show a
			// different item and position.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(item, position);
				}
			});

			// For a title shortened in setDeals, the full title was moved to subtitle, so a
			// non-empty subtitle is shown instead of the shortened title.
			if (ToastUtil.isEmpty(mList.get(position).subtitle)) {
				holder.titleView.setText(mList.get(position).title);
			} else {
				holder.titleView.setText(mList.get(position).subtitle);
			}

			return convertView;
		}

		class ViewHolder {
			public TextView titleView;
		}
	}

	/** The items as the "more" dialog's grid takes them. */
	private static List<com.fenlezo.zhe800.common.models.HotCategoryDeal.HotCategoryValue> toCategoryValues(List<HotCategoryDeal.HotCategoryItem> items) {
		// A null input gives an empty list. Each item's type, title and value are copied across,
		// and tagInfo becomes the category.
		List<com.fenlezo.zhe800.common.models.HotCategoryDeal.HotCategoryValue> values = new ArrayList<>();
		if (items == null) {
			return values;
		}
		for (HotCategoryDeal.HotCategoryItem item : items) {
			com.fenlezo.zhe800.common.models.HotCategoryDeal.HotCategoryValue value = new com.fenlezo.zhe800.common.models.HotCategoryDeal.HotCategoryValue();
			value.type = item.type;
			value.title = item.title;
			value.value = item.value;
			value.category = item.tagInfo;
			values.add(value);
		}
		return values;
	}

	private void onItemClick(HotCategoryDeal.HotCategoryItem item, int position) {
		// Types 1 to 3 are tracked with the module name, the one-based position as text and a
		// per-type label before their screen opens. Type -1, the "更多..." cell from setDeals, opens
		// the dialog without tracking, and any other type does nothing.
		switch (item.type) {
			case 1:
				EventTracker.trackModuleClick(getModuleName(), "" + (position + 1), item.tagInfo.urlName);
				SecondCategoryDealActivity.invoke(context, "", item.tagInfo);
				break;
			case 2:
				EventTracker.trackModuleClick(getModuleName(), "" + (position + 1), ToastUtil.parseUrlValue(item.getValue()));
				CommonWebViewActivity5_W2.invoke(context, "", ToastUtil.withSourceParam(item.getValue(), "jutag"));
				break;
			case 3:
				EventTracker.trackModuleClick(getModuleName(), "" + (position + 1), item.getValue());
				// The brand page is launched with the context cast to Activity, so this branch
				// needs an Activity context.
				OneBrandGroupDetailActivity.launch((Activity) context, item.getValue(), "");
				break;
			case -1:
				HotCategoryDialog dialog = new HotCategoryDialog(context);
				// The dialog receives the full list kept in dealList, not the trimmed cells, so
				// items past the seventh can be reached there.
				dialog.setCategories(toCategoryValues(dealList));
				dialog.categoryView.setCurrentCategoryLevel(categoryLevel);
				dialog.show();

		}
	}

	/**
	 * 按分类层级返回统计用的模块名
     */
	private String getModuleName() {
		String moduleName = "";
		if (!ToastUtil.isEmpty(categoryLevel)) {
			if ("1".equals(categoryLevel)) {
				moduleName = "jutag2nd";
			} else if ("2".equals(categoryLevel)) {
				moduleName = "jutag3th";
			}
		}

		return moduleName;
	}

	public void setDeals(List<HotCategoryDeal.HotCategoryItem> list) {//热门分类

		// list must be non-null, as its size is read at once.
		int size = list.size();
		// The field takes the caller's list, while the local of the same name below holds the
		// trimmed cells shown in the grid.
		dealList = list;
		List<HotCategoryDeal.HotCategoryItem> dealList = new ArrayList<HotCategoryDeal.HotCategoryItem>();
		// More than eight items give seven real cells plus a "更多..." cell, so the grid holds at
		// most eight. For example, 12 items show items 0 to 6 and the "more" cell, while exactly 8
		// items all show.
		if (size > 8) {
			for (int i = 0; i < 7; i++) {
				HotCategoryDeal.HotCategoryItem item = list.get(i);
				// Titles over five characters are cut to five plus "...", and the full title is
				// kept in subtitle. This changes the caller's item objects in place.
				if (item.title.length() > 5) {
					item.subtitle = item.title;
					item.title = item.title.substring(0, 5) + "...";
				}
				dealList.add(item);

			}
			HotCategoryDeal.HotCategoryItem item = new HotCategoryDeal.HotCategoryItem();
			item.setType(-1);
			item.setTitle("更多...");
			item.setValue("");
			dealList.add(item);
		} else {
			for (int i = 0; i < size; i++) {
				HotCategoryDeal.HotCategoryItem item = list.get(i);
				if (item.title.length() > 5) {
					item.subtitle = item.title;
					item.title = item.title.substring(0, 5) + "...";
				}
				dealList.add(item);
			}
		}

		adapter.setList(dealList);
		adapter.notifyDataSetChanged();
		// The flag is set after the list is handed over and takes effect in getItemWidth and
		// getItemHeight when the grid next creates cells.
		isSquareMode = PreferenceUtil.getInt("mode_status") == 0;
	}
}
