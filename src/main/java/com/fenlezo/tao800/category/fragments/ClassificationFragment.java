/*
 * Drives the category page: view creation looks up the search bar, top grid and category layout,
 * fills them from CategoryManager's list, then wires click and analytics listeners. Each time the
 * fragment is shown again it refreshes the search hint and rebuilds both lists, so the page
 * follows the manager's current categories. Clicks and analytics callbacks report a page id to the
 * host activity through setParentPageId.
 */
package com.fenlezo.tao800.category.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.BaseFragment;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.components.CategoryNewLayout;
import com.fenlezo.tao800.category.components.CategoryTopGridView;
import com.fenlezo.tao800.category.models.Category;
import com.fenlezo.tao800.search.activitys.SearchPageActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsCallback;
import unnamed.CategoryManager;
import unnamed.EventTracker;
import unnamed.PreferenceUtil;
import unnamed.SearchHintProvider;

public class ClassificationFragment extends BaseFragment {
	private RelativeLayout mSearchET;
	private TextView mSearchContent;
	private CategoryTopGridView mTopGV;
	private CategoryNewLayout mCategoryView;
	private List<Category> mCategoryList;
	private List<Category> mTopList;

	public ClassificationFragment() {
		setLayoutId(R.layout.fragment_classification_fragment);
		Tag = "bll-ClassificationFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// initData and setListener use the views looked up here, so initView must run first.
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
			PreferenceUtil.saveBoolean("pull_in_home", false);
			mSearchContent.setHint(SearchHintProvider.getSearchHint());
			initData();//实时更新分类
		}
	}
	
	private void initView() {
		mSearchET = (RelativeLayout) mRoot.findViewById(R.id.et_search);
		mTopGV = (CategoryTopGridView) mRoot.findViewById(R.id.gv_top);
		mCategoryView = (CategoryNewLayout) mRoot.findViewById(R.id.gv_category);
		mSearchContent = (TextView) mRoot.findViewById(R.id.tv_search_content);
	}
	
	/**
	 * Splits categories by urlName: "baoyou" and "fengding" go to the top grid and all others to
	 * the category layout. Example: [baoyou, nvzhuang, fengding] gives top [recharge entry,
	 * baoyou, fengding] and rest [nvzhuang]. mTopList is rebuilt on every call, so repeated calls
	 * add the recharge entry only once.
	 */
	public void initData() {
		mCategoryList = CategoryManager.getInstance().getCategoryList();
		List<Category> categorieList = new ArrayList<Category>();
		mTopList = new ArrayList<Category>();
		for (int i = 0; i < mCategoryList.size(); i++) {
			String name = mCategoryList.get(i).urlName;
			if(name.equals("baoyou")||name.equals("fengding")){
				mTopList.add(mCategoryList.get(i));
			}else{
				categorieList.add(mCategoryList.get(i));
			}
		}
		if(mCategoryView != null)
			mCategoryView.setList(categorieList);
		// The synthetic recharge entry has id "-1" and is inserted at index 0, so it comes first
		// in the top grid.
		Category category = new Category("充值", "-1","chongzhi");
		mTopList.add(0, category);
		mTopGV.setList(mTopList, getActivity());
	}

	private void setListener() {
		mSearchContent.setHint(SearchHintProvider.getSearchHint());
		mSearchET.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The page id is set before launching search so the tracked event and the new page
				// see it.
				setParentPageId("jtlst");
				EventTracker.trackEvent("search","","search");
				SearchPageActivity.launch(getActivity(), 1);
			}
		});
		setAnalysisCallBack();
	}

	/**
	 * Shared by the top grid and the category layout: item events use extra as the page id
	 * directly, while view events set it, prefixed with "jtlst_", only when the source is the
	 * category layout.
	 */
	AnalyticsCallback mAnalyticsCallback = new AnalyticsCallback() {
		@Override
		public void onItemAnalytics(ViewGroup parent, int grRow, Object extra) {
			setParentPageId(extra.toString());
		}
		@Override
		public void onViewAnalytics(View v, Object extra) {
			if (v == mCategoryView)
				setParentPageId("jtlst_"+ extra.toString());
		}
	};

	private void setAnalysisCallBack(){
		mTopGV.setAnalyTicsCallBack(mAnalyticsCallback);
		mCategoryView.setAnalyticsCallback(mAnalyticsCallback);
	}

	/**
	 * Does nothing unless the host activity is a MainActivity.
	 */
	public void setParentPageId(String s) {
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).setPageId(s);
		}
	}
}
