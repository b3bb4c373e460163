/*
 * Shows a titled grid of hot category labels whose cell count, sizes and spacing come from XML
 * attributes or from one of two static presets chosen by setIsGrid. The constructor reads the
 * attributes, and initView inflates the layout and pushes those values onto the child views
 * through applyLayoutParams. setCategories shortens long titles, keeps at most 8 cells (7
 * categories plus a "more" cell of type -1) and hands them to the inner adapter, which sizes each
 * new cell from isGrid and the screen width. A cell click is dispatched on the category type to
 * scheme navigation, brand detail or a dialog holding the full list, and tracking uses
 * currentCategoryLevel.
 */
package com.fenlezo.zhe800.list.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.fenlezo.zhe800.common.models.HotCategoryDeal.HotCategoryValue;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter2;
import unnamed.ColorRes4;
import unnamed.CommonUtils2;
import unnamed.DimenRes5;
import unnamed.DrawableIds7;
import unnamed.ExposeTracker2;
import unnamed.HotCategoryDialog;
import unnamed.LayoutRes7;
import unnamed.ScreenSizes;
import unnamed.StyleableRes3;
import unnamed.ViewIds11;

public class HotCategoryView extends LinearLayout {

	public ImageView leftIcon;
	public ImageView rightIcon;
	public GridView categoryGrid;
	public RelativeLayout titleLayout;
	/**
	 * These static presets are converted from dp to px once, at class load, through the
	 * application instance. The "2" suffix marks the grid preset and the others are the list
	 * preset.
	 */
	public static int gridMarginTop2 = ScreenUtil.dip2px(Application.getInstance(), 8); // 网格标题间距
	public static int gridColumns2 = 2; // 网格列数
	public static int gridVerticalSpacing2 = ScreenUtil.dip2px(Application.getInstance(), 10); // 网格垂直间距
	public static int titleHeight2 = ScreenUtil.dip2px(Application.getInstance(), 45);
	public static int gridItemHeight = ScreenUtil.dip2px(Application.getInstance(), 100);
	public static int listMarginTop = ScreenUtil.dip2px(Application.getInstance(), 5); // 网格标题间距
	public static int listColumns = 4; // 网格列数
	public static int listVerticalSpacing = ScreenUtil.dip2px(Application.getInstance(), 10); // 网格垂直间距
	public static int listTitleHeight = ScreenUtil.dip2px(Application.getInstance(), 30);
	public static int listItemHeight = ScreenUtil.dip2px(Application.getInstance(), 200);
	/**
	 * These start from XML attributes (0 when unset, except 2 columns), and setIsGrid overwrites
	 * them with a preset.
	 */
	public int titleHeight = 0;
	public int gridColumns = 0;
	public boolean isSupportedSetHeight = false; // 是否支持设置高度
	public int gridItemHeight2 = 0; // 设置高度后规定每个文本标签的行高
	public int gridMarginTop = 0;// 网格标题间距
	public int gridVerticalSpacing = 0;// 网格垂直间距
	public int gridHorizontalSpacing = 0;// 网格水平间距
	public int titleLeftRightWidth = 0;
	/**
	 * The full list passed to setCategories, kept for the "more" dialog; its items are the same
	 * objects whose titles setCategories shortens in place.
	 */
	public List<HotCategoryValue> categoryValues;
	public Context context;
	public CategoryAdapter adapter;
	public boolean isGrid;
	public String currentCategoryLevel = "";

	public HotCategoryView(Context context) {
		this(context,null);
	}

	public HotCategoryView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public HotCategoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		// The TypedArray is recycled only after every attribute has been read; before that,
		// accessing it is required to stay valid.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes3.HotCategoryView);
		titleHeight = a.getDimensionPixelOffset(StyleableRes3.HotCategoryView_titleHeight, 0);
		gridColumns = a.getInteger(StyleableRes3.HotCategoryView_gridColumns, 2); // 网格列数
		isSupportedSetHeight = a.getBoolean(StyleableRes3.HotCategoryView_isSupportedSetHeight, false);
		gridItemHeight2 = a.getDimensionPixelOffset(StyleableRes3.HotCategoryView_girdItemHeight, 0); // 设置高度后规定每个文本标签的行高
		gridMarginTop = a.getDimensionPixelOffset(StyleableRes3.HotCategoryView_girdMarginTop, 0);// 网格标题间距
		gridVerticalSpacing = a.getDimensionPixelOffset(StyleableRes3.HotCategoryView_gridVerticalSpacing, 0);// 网格垂直间距
		gridHorizontalSpacing = a.getDimensionPixelOffset(StyleableRes3.HotCategoryView_gridHorizontalSpacing, 0);// 网格水平间距
		titleLeftRightWidth = a.getDimensionPixelOffset(StyleableRes3.HotCategoryView_titleLeftRightWidth, 0);
		a.recycle();
		initView(context);
	}

	public final void initView(Context context2) {
		this.context = context2;
		setOrientation(VERTICAL);
		// Inflating with this as the root attaches the layout here, so the lookups below search
		// the inflated children. applyLayoutParams casts the title and grid params to
		// LinearLayout.LayoutParams.
		View v = LayoutInflater.from(context).inflate(LayoutRes7.hot_category_view, this);
		leftIcon = (ImageView) v.findViewById(ViewIds11.iv_left);
		rightIcon = (ImageView) v.findViewById(ViewIds11.iv_right);
		titleLayout = (RelativeLayout) v.findViewById(ViewIds11.rl_title);
		categoryGrid = (GridView) v.findViewById(ViewIds11.gv_category);
		adapter = new CategoryAdapter(context2);
		categoryGrid.setAdapter(adapter);
		applyLayoutParams();
	}

	public class CategoryAdapter extends BaseListAdapter2<HotCategoryValue> {

		public Context context;
		public int margin;

		public CategoryAdapter(Context context) {
			super(context);
			this.context = context;
			margin = context.getResources().getDimensionPixelSize(DimenRes5.swipe_category_margin);
		}

		public class ViewHolder {
			public TextView titleView;
		}

		public int getScreenWidth() {
			return ScreenUtil.getWidth();
		}

		/**
		 * Grid mode uses half a column minus the margin: for a 1080 px screen at density 3, the
		 * column is (1080-54)/2 = 513, and with a 15 px margin the width is (513-15)/2 = 249. List
		 * mode with 4 columns and the same margin gives (1080-6*15)/4 = 247.
		 */
		public int getItemWidth() {

			if (isGrid)
				return (getColumnWidth() - margin) / 2;

			return (getScreenWidth() - (gridColumns + 2) * margin) / 4;
		}

		public int getColumnWidth() {
			// A width of 0 means the display size was never recorded. In that case the context is
			// cast to Activity, so it must be one.
			if (ScreenUtil.getWidth() == 0) {
				ScreenUtil.setDisplay((Activity) context);
			}
			return (getScreenWidth() - ScreenUtil.dip2px(context, 18)) / 2;
		}

		/**
		 * With isSupportedSetHeight the XML line height is used as is. Otherwise the integer math
		 * multiplies before dividing: a 513 px column gives 513*49/37 = 679, minus a 135 px title
		 * gives 544, and /5 gives 108 px. Before the title is measured its height reads 0, so the
		 * cell comes out taller.
		 */
		public int getItemHeight() {
			if (isSupportedSetHeight){
				return gridItemHeight2;
			}else{
				if(isGrid)
					return (getColumnWidth() * 49/37 - titleLayout.getMeasuredHeight())/5;
				return (getScreenWidth()*25/75-titleLayout.getMeasuredHeight() - margin * 4) / 2;
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final HotCategoryValue value = mList.get(position);
			ViewHolder viewHolder;
			// Size and style are applied only when a cell is first created. Recycled cells keep
			// their earlier size even if isGrid has since changed.
			if (convertView == null) {
				RelativeLayout categoryItem = new RelativeLayout(context);
				convertView = categoryItem;
				convertView.setLayoutParams(new AbsListView.LayoutParams(getItemWidth(), getItemHeight()));
				viewHolder = new ViewHolder();
				viewHolder.titleView = new TextView(context);
				viewHolder.titleView.setTextSize(14);
				viewHolder.titleView.setTextColor(getResources().getColor(ColorRes4.hot_cateogry_text_color));
				categoryItem.addView(viewHolder.titleView);
				categoryItem.setGravity(Gravity.CENTER);
				convertView.setBackgroundResource(DrawableIds7.hot_category_text_bg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The listener is replaced on every bind so that a recycled cell reports its current
			// value and position.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handleItemClick(value, position);
				}
			});
			// originalTitle is set only for shortened titles, so a cell shows the full text when
			// one exists and the title otherwise.
			if (CommonUtils2.isEmptyOrNull(mList.get(position).originalTitle)) {
				viewHolder.titleView.setText(mList.get(position).title);
			} else {
				viewHolder.titleView.setText(mList.get(position).originalTitle);
			}
			return convertView;
		}
	}

	/**
	 * 设置界面显示内容
	 */
	public void setCategories(List<HotCategoryValue> categories) {
		// Both the list and every title must be non-null, because size() and length() are called
		// on them.
		int categorySize = categories.size();
		categoryValues = categories;
		List<HotCategoryValue> categoryList = new ArrayList<HotCategoryValue>();
		// More than 8 categories give 7 plus "more": 12 categories show 7 and the "more" cell,
		// while exactly 8 are all shown without it.
		if (categorySize > 8) {
			for (int i = 0; i < 7; i++) {
				HotCategoryValue value = categories.get(i);
				// A title longer than 5 characters is cut to 5 plus "..." after its full text is
				// saved in originalTitle.
				if (value.title.length() > 5) {
					value.originalTitle = value.title;
					String newTitle = value.title.substring(0, 5) + "...";
					value.title = newTitle;
				}
				categoryList.add(value);
			}
			// The synthetic type -1 is what routes this cell to the dialog in handleItemClick.
			HotCategoryValue more = new HotCategoryValue();
			more.setType(-1);
			more.setTitle("更多...");
			more.setValue("");
			categoryList.add(more);
		} else {
			for (int i = 0; i < categorySize; i++) {
				HotCategoryValue value = categories.get(i);
				if (value.title.length() > 5) {
					value.originalTitle = value.title;
					String newTitle = value.title.substring(0, 5) + "...";
					value.title = newTitle;
				}
				categoryList.add(value);
			}
		}
		adapter.setList(categoryList);
		adapter.notifyDataSetChanged();
	}

	public final void handleItemClick(HotCategoryValue value, int position) {
		// Types other than 2, 3 and -1 do nothing. The tracked position is 1-based.
		switch (value.type) {
		case 2: // open the value as a scheme link
			ExposeTracker2.trackClick(getModuleName(), (position + 1) + "", CommonUtils2.urlEncodeSafe(value.getValue()));
			// The value is treated as a scheme URL, and a "jutag" referrer tracking parameter is
			// appended before it is opened.
			SchemeHelper.startFromAllScheme(context, CommonUtils2.appendTrackingParamsWithRefer(value.getValue(), "jutag"));
			break;
		case 3: // open brand detail
			ExposeTracker2.trackClick(getModuleName(), (position + 1) + "", value.getValue());
			Intent intent = new Intent();
			intent.putExtra("from", "");
			String id = value.getValue();
			// The value is used as the brand id in a brand-detail scheme, sent with an Intent
			// carrying an empty "from" extra.
			SchemeHelper.startFromAllScheme(context, "appscheme://m.shop.example/deal/brand/detail?brand_id=" + id, intent);
			break;
		case -1: // "more" entry: show the full list in a dialog
			// The dialog receives the full list rather than the 8 shown cells, and the level is
			// passed on so its clicks track the same module.
			HotCategoryDialog dialog = new HotCategoryDialog(context);
			dialog.setCategories(categoryValues);
			dialog.categoryView.setCurrentCategoryLevel(currentCategoryLevel);
			dialog.show();
			break;
		}
	}

	/**
	 * This needs the views found in initView. It runs again from setIsGrid, so it always applies
	 * the current field values.
	 */
	public final void applyLayoutParams() {
		leftIcon.getLayoutParams().width = titleLeftRightWidth;
		rightIcon.getLayoutParams().width = titleLeftRightWidth;
		LayoutParams params = (LayoutParams) titleLayout.getLayoutParams();
		params.height = titleHeight;
		titleLayout.setLayoutParams(params);
		categoryGrid.setNumColumns(gridColumns);
		categoryGrid.setVerticalSpacing(gridVerticalSpacing);
		categoryGrid.setHorizontalSpacing(gridHorizontalSpacing);
		LayoutParams gridParams = (LayoutParams) categoryGrid.getLayoutParams();
		gridParams.setMargins(0, gridMarginTop, 0, 0);
	}

	/**
	 * Unlike setCategories, this neither shortens titles nor caps the count.
	 */
	public void updateList(List<HotCategoryValue> list) {
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	public void setCurrentCategoryLevel(String level) {
		currentCategoryLevel = level;
	}

	/**
	 * Maps level "1" to "jutag2nd" and "2" to "jutag3th". Any other level, empty or null, gives an
	 * empty module name.
	 */
	private String getModuleName() {
		String location = "";
		if (!CommonUtils2.isEmptyOrNull(currentCategoryLevel)) {
			if ("1".equals(currentCategoryLevel)) {
				location = "jutag2nd";
			} else if ("2".equals(currentCategoryLevel)) {
				location = "jutag3th";
			}
		}
		return location;
	}

	/**
	 * This replaces this view's own layout params: grid mode uses half the screen width by the
	 * card height, and list mode uses the full screen width by the small banner height. It also
	 * overwrites the attribute-derived sizes with a preset and switches the adapter's width and
	 * height formulas.
	 */
	public void setIsGrid(boolean b) {
		isGrid = b;
		if (isGrid) {
			setLayoutParams(new android.view.ViewGroup.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCardHeight(context)));
			gridMarginTop = gridMarginTop2;
			gridColumns = gridColumns2;
			gridVerticalSpacing = gridVerticalSpacing2;
			titleHeight = titleHeight2;
			// The side icons' width comes from gridItemHeight, 100 dp, in grid mode and from
			// listItemHeight, 200 dp, in list mode.
			titleLeftRightWidth = gridItemHeight;
		} else {
			setLayoutParams(new android.view.ViewGroup.LayoutParams(ScreenSizes.getScreenWidth(context), ScreenSizes.getSmallBannerHeight(context)));
			gridMarginTop = listMarginTop;
			gridColumns = listColumns;
			gridVerticalSpacing = listVerticalSpacing;
			titleHeight = listTitleHeight;
			titleLeftRightWidth = listItemHeight;
		}
		applyLayoutParams();
	}

}
