/*
 * Shows a list of categories as pages in a ViewPager with a sliding tab indicator. A subclass
 * passes a layout id and supplies the pages through getTitles(). onCreateView first calls the
 * superclass, then initView reads the pager, indicator and main view from mRoot, so it must run
 * after that call. initData then builds the page adapter and binds the indicator to the pager.
 */
package com.fenlezo.tao800.bll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.hometab.NewHomePageSlidingIndicator;
import com.fenlezo.zhe800.common.fragments.BaseFragment;
import com.fenlezo.zhe800.tmail.model.TaoCategory;

import java.util.List;

import unnamed.CategoryPagerAdapter;

public abstract class NewHomeBaseViewPagerFragment extends BaseFragment {

    public ViewPager mPager;
    public NewHomePageSlidingIndicator mIndicator;
    public RelativeLayout mainView;
    public CategoryPagerAdapter mAdapter;

    /**
     * A null result makes initData skip both the adapter and the indicator, so the pager stays
     * empty.
     */
    public abstract List<TaoCategory.Category> getTitles();

    public NewHomeBaseViewPagerFragment() {
    }

    public NewHomeBaseViewPagerFragment(int layoutId) {
        super();
        setLayoutId(layoutId);
        Tag = "bll-EmbedViewPagerFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        return mRoot;
    }


    public void initView() {
        mPager = (ViewPager) mRoot.findViewById(R.id.viewpager);
        mIndicator = (NewHomePageSlidingIndicator) mRoot.findViewById(R.id.tao_tag_home_fragment_pageslidingindicator);
        mainView = (RelativeLayout) mRoot.findViewById(R.id.mian_view);
    }

    private void initData() {
        List<TaoCategory.Category> pages = getTitles();
        if (null != pages) {
            // The adapter is created only while mAdapter is still null, so later calls keep the
            // first adapter and its page list; the child fragment manager ties the page fragments
            // to this fragment.
            if (mAdapter == null) {
                mAdapter = new CategoryPagerAdapter(getChildFragmentManager(), pages);
                mPager.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            // findViewById returns null when a layout lacks the indicator; binding it after
            // setAdapter lets it read the pager's pages.
            if (mIndicator != null) {
                mIndicator.setViewPager(mPager);
            }
        }
    }
}
