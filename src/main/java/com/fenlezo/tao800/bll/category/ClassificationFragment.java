/*
 * Builds the category tab: a search box that acts as a button, a top shortcut grid and the main
 * category layout. onCreateView runs initView, initData and setListener in that order, since
 * initData and setListener use the views found by initView. initData splits the stored categories
 * so that "baoyou" and "fengding" go to the top grid behind a locally made recharge entry, and all
 * the rest go to CategoryNewLayout. When the fragment becomes visible again, it refreshes the
 * search hint and reloads data if a preference flag says the categories changed. Clicks in either
 * grid update the host MainActivity's page id through a shared analytics callback.
 */
package com.fenlezo.tao800.bll.category;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenlezo.framework.analytics2.Analytics2;
import unnamed.AnalyticsCallback;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchPageActivity;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.bll.BaseFragment;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.CategoryNewLayout;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;

import java.util.ArrayList;
import java.util.List;

public class ClassificationFragment extends BaseFragment {
	private CategoryNewLayout mCategoryView;
	private CategoryTopGridView mTopGV;// 顶部布局2个团购和其他
	private List<Category> mCategoryList;
	private List<Category> mTopList;
	private EditText mSearchET;

	private String mGoodsSum;
	private String mSearchDefaultTextSearch;

	private static final int STYLE_CATEGORY = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		initView();
		initData();
		setListener();
		return mRoot;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			setSearchHintText();
			// The flag is cleared only after initData has reloaded, so each change causes a single
			// rebuild.
			boolean needRefresh = PreferencesUtils.getBoolean(IntentBundleFlag.ONE_LEVEL_CATEGORY_CHANGED);
			if (needRefresh) {
				initData();
				PreferencesUtils.putBoolean(IntentBundleFlag.ONE_LEVEL_CATEGORY_CHANGED, false);
			}
		}
	}

	public ClassificationFragment() {
		this.setLayoutId(R.layout.fragment_classification_fragment);
		Tag = "bll-ClassificationFragment";
	}

	private void initView() {
		mSearchET = (EditText) mRoot.findViewById(R.id.et_search);
		mTopGV = (CategoryTopGridView) mRoot.findViewById(R.id.gv_top);
		mCategoryView = (CategoryNewLayout) mRoot.findViewById(R.id.gv_category);
		// TYPE_NULL keeps the keyboard from opening, so a tap on the field just fires its click
		// listener and opens the search page.
		mSearchET.setInputType(InputType.TYPE_NULL);
		mSearchET.requestFocus();
	}

	/**
	 * Example: a table of [a, baoyou, b, fengding] gives the top grid [chongzhi, baoyou, fengding]
	 * and the category layout [a, b].
	 */
	public void initData() {
		mCategoryList = CategoryTable.getInstance().getCategoryList();
		List<Category> categoryList = new ArrayList<Category>();
		mTopList = new ArrayList<Category>();
		for (int i = 0; i < mCategoryList.size(); i++) {
			String urlString = mCategoryList.get(i).urlName;
			if (urlString.equals("baoyou") || urlString.equals("fengding")) {
				mTopList.add(mCategoryList.get(i));
			} else {
				categoryList.add(mCategoryList.get(i));
			}
		}
		if (mCategoryView != null) {
			mCategoryView.setList(categoryList);
		}
		Category recharge = new Category("充值", "-1", "chongzhi");
		// The recharge entry is inserted at index 0, so it is always the first cell of the top
		// grid.
		mTopList.add(0, recharge);
		mTopGV.setList(mTopList, getActivity());
	}

	private void setListener() {
		setSearchHintText();
		mSearchET.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setParentPageId("jtlst");
				Analytics2.onEvent2("search", "", "search");
				SearchPageActivity.invoke(getActivity(), null, 1);
			}
		});
		setAnalysisCallBack();
	}

	/**
	 * The hint is chosen by priority: the stored default search text, then the goods count, then a
	 * generic prompt. For example, an empty default text with a count of "1200" gives "
	 * 在1200款商品中搜索", and a count of "0" falls through to " 寻找商品".
	 */
	public void setSearchHintText() {
		// 设置提示信息
		mGoodsSum = PreferencesUtils.getString(IntentBundleFlag.GOODS_SUM_NEW);
		mSearchDefaultTextSearch = PreferencesUtils.getString(IntentBundleFlag.SEARCHTEXT_DEFAULT_HOME);
		String searchHint;
		if (!TextUtils.isEmpty(mSearchDefaultTextSearch)) {
			searchHint = " " + mSearchDefaultTextSearch;
		} else if (!TextUtils.isEmpty(mGoodsSum) && !mGoodsSum.equals("0")) {
			searchHint = " 在" + mGoodsSum + "款商品中搜索";
		} else {
			searchHint = " 寻找商品";
		}
		mSearchET.setHint(searchHint);
	}

	private void setAnalysisCallBack() {
		mTopGV.setAnalyTicsCallBack(mAnalyticsCallback);
		mCategoryView.setAnalyticsCallback(mAnalyticsCallback);
	}

	AnalyticsCallback mAnalyticsCallback = new AnalyticsCallback() {
		// The top grid passes "jtlst" here, so a shortcut tap sets the page id to "jtlst".
		public void onItemClickCallback(ViewGroup viewGroup, int position, Object object) {
			setParentPageId(object.toString());
		}

		public void onClickCallback(View view, Object object) {
			// Only clicks coming from the category layout change the page id, for example "jtlst_"
			// followed by the clicked value.
			if (view == mCategoryView) {
				setParentPageId("jtlst" + "_" + object.toString());
			}
		};
	};

	public void setParentPageId(String str) {
		// Outside MainActivity, the page id is not set at all.
		if (getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.setPageId(str);
		}
	}
}
