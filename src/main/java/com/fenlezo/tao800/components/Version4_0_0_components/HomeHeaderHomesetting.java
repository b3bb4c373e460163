/*
 * A four-column grid of home shortcuts. init sets the columns and spacing, installs an adapter
 * with four default entries and registers this view as its own click handler. notifyCategory swaps
 * in a new list, or the defaults when given null. onItemClick maps positions 0 to 3 to fixed
 * destinations whatever entries are shown, then logs an event with the 1-based position and a
 * model id.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.tao800.activities.ZhiCategoryActivity;
import com.fenlezo.tao800.adapters.Version4_0_0_Adapters.CategoryGridAdapterV5;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.BottomCategory;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.utils.CategoryActivityType;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderHomesetting extends GridView implements AdapterView.OnItemClickListener {

	private Activity mContext;
	private CategoryGridAdapterV5 adapter;
	private int mColumnCount = 4;
	/**
	 * setVerticalSpacing takes pixels, so this is 24 px at any density.
	 */
	private int mVerticalSpacing = 24;
	List<BottomCategory> categoryListDefault;

	public HomeHeaderHomesetting(Context context) {
		super(context);
		init(context);
	}

	public HomeHeaderHomesetting(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		mContext = (Activity) context;
		setNumColumns(mColumnCount);
		setVerticalSpacing(mVerticalSpacing);
		initHomeSetting();
		setOnItemClickListener(this);
	}

	/**
	 * This passes the first visible cell to the adapter's check. It does nothing before the grid
	 * has laid out a child.
	 */
	public void notifyFirstViewChanged() {
		if (adapter != null) {
			View mView = getChildAt(0);
			if (mView != null) {
				adapter.check(mView);
			}
		}
	}

	public void initHomeSetting() {
		// The defaults are kept in a field so notifyCategory can fall back to them.
		categoryListDefault = new ArrayList<BottomCategory>(4);
		adapter = new CategoryGridAdapterV5(mContext);

		categoryListDefault.add(0, new BottomCategory("签到", 8));
		categoryListDefault.add(1, new BottomCategory("8元8包邮", 5));
		categoryListDefault.add(2, new BottomCategory("精选预告", 3));
		categoryListDefault.add(3, new BottomCategory("值得逛", 6));

		adapter.setList(categoryListDefault);
		this.setAdapter(adapter);

	}

	public void notifyCategory(List<BottomCategory> categoryList) {
		if (adapter == null) {
			adapter = new CategoryGridAdapterV5(mContext);
		}
		// A null list brings back the defaults; an empty list is shown as given.
		if (categoryList != null) {
			adapter.setList(categoryList);
			adapter.notifyDataSetChanged();
		} else {
			adapter.setList(categoryListDefault);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> mAdapterView, View mView,
			int position, long l) {
		// Positions above 3 open nothing, but the event is still logged with an empty model id.
		String model_id = "";
		switch (position) {
		case 0:
			NewSignActivity.invoke(mContext);
			model_id = "login";
			break;
		case 1:// 8包邮
			Category cat = new Category();
			cat.urlName = "baoyou";
			cat.name = "8.8包邮";
			model_id = "baoyou";
			// The preference is written before the category screen opens.
			PreferencesUtils.putString("jutag", "rcmop");
			CategoryDealActivityV2.invoke(mContext, cat, CategoryActivityType.BAOYOU);
			break;
		case 2:// 精选预告
			CommonWebViewActivity5_W2.invoke(mContext, "精选预告",
					Tao800API.getNetwork().HOME_JINGXUAN_ADVANCE);
			model_id = "forcast";
			break;
		case 3:// 值得逛
			model_id = "guang";
			Intent intent = new Intent(mContext, ZhiCategoryActivity.class);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
		// For example, tapping the third cell logs "3" with "forcast".
		Analytics2.onEvent("home", "home", "rcmop",
				(position + 1)+"", model_id);
	}
}
