/*
 * Hosts the points-mall screen: a pager of four list tabs, the signed-in user's points balance,
 * and a link to the sign-in page. The constructor fixes the tab titles, and initChildFragment
 * builds one list per tab and keeps it in mFragmentMap by index. update later uses that map to
 * pass a tab re-click from TabClickObservable to the visible list. A pager index requested before
 * the pager exists is held in shouldIndex and applied in onViewCreated. Each page change and the
 * first shown tab report an analytics id to MainActivity, and each onResume refreshes the balance.
 */
package com.fenlezo.tao800.bll.point;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.NewSignActivity;
import com.fenlezo.tao800.bll.EmbedViewPagerFragment;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.IntegralOperate;
import com.fenlezo.tao800.fragments.IntegralListFragment;
import com.fenlezo.tao800.utils.TabClickObservable;
import com.fenlezo.tao800.widget.PageSlidingIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 积分商城二级页面
 */
public class PointsMallFragment extends EmbedViewPagerFragment implements Observer, MainActivity.SetChildFragmentIndexListener {


    /**
     * Guards against overlapping balance requests. getUserScore sets it and the callback clears
     * it, so repeated onResume calls while a request is pending start no second one.
     */
    private boolean isLoadScore = false;
    private TextView mTitleRight;
    private TextView mScore;
    private ProgressBar mProgressBar;
    /**
     * Maps each pager index to its child list. initChildFragment fills it, update reads it, and it
     * lives from onCreate to onDestroy.
     */
    private SparseArray<IntegralListFragment> mFragmentMap;
    /**
     * Set by onPageSelected or setCurPageIndex, and read only by getCurrentPageId.
     */
    private int mCurPageIndex = 0;

    private PageSlidingIndicator pageSlidingIndicator;

    /**
     * Title order must match the indices in getAnalysisPageId: 0 to 3 here are the 0-yuan, cash,
     * draw and auction tabs.
     */
    private List<String> mTitles = new ArrayList<>();

    public PointsMallFragment() {
        super(R.layout.fragment_pointsmall_fragment);
        Tag = "bll-PointsMallFragment";
        mTitles.add("0元兑");
        mTitles.add("现金购");
        mTitles.add("抽奖");
        mTitles.add("拍卖");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy, so the shared observable stops calling this
        // fragment once it is gone.
        TabClickObservable.getInstance().addObserver(this);
        mFragmentMap = new SparseArray<IntegralListFragment>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the root view already exists and still sits in an old parent, it is detached and
        // returned as is, with no second inflate and no second setListener. A root with no parent
        // falls through and is built again.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
                return mRoot;
            }
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView because it needs mTitleRight and mIndicator to be assigned
        // by then.
        setListener();
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies an index that setCurrentPager saved before the pager existed. Resetting it to -1
        // makes it apply only once.
        if (shouldIndex != -1) {
            mPager.setCurrentItem(shouldIndex);
            shouldIndex = -1;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports the analytics id of the tab currently shown in the pager as the starting page.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setPageId(getAnalysisPageId(mPager.getCurrentItem()));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleRight = (TextView) mRoot.findViewById(R.id.title_right_tv);
        mScore = (TextView) mRoot.findViewById(R.id.tv_my_integral);
        mProgressBar = (ProgressBar) mRoot.findViewById(R.id.integral_refresh_progress);
        mRoot.findViewById(R.id.base_title_bar).setBackgroundColor(Color.parseColor("#f8f8f8"));
        ((TextView) mRoot.findViewById(R.id.title_right_tv)).setTextColor(Color.parseColor("#545c66"));
        ((TextView) mRoot.findViewById(R.id.titleText)).setTextColor(Color.parseColor("#27272f"));

        // 滑动指示器
        pageSlidingIndicator = (PageSlidingIndicator) mRoot.findViewById(R.id.page_indicator);
        pageSlidingIndicator.setTabSelectedColor("e30c26");

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Makes the indicator as wide as the full screen, in pixels.
        mIndicator.setIndicatorWidth(dm.widthPixels);
    }

    private void setListener() {
        mTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(getActivity(), "earnscore");
                NewSignActivity.invoke(getActivity());
            }
        });
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps mCurPageIndex in step with the pager, so getCurrentPageId reports the tab
                // the user last picked.
                mCurPageIndex = i;
                ((MainActivity) getActivity()).setPageId(getAnalysisPageId(mCurPageIndex));

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * -1 means no pending index.
     */
    private int shouldIndex = -1;

    @Override
    public void setCurrentPager(int index) {
        // With a pager and adapter, an out-of-range index is ignored. Otherwise the index is
        // stored unchecked until onViewCreated.
        if (mPager != null && mAdapter != null) {
            if (index >= 0 && index < mAdapter.getCount()) {
                mPager.setCurrentItem(index);
            }
        } else {
            shouldIndex = index;
        }
    }

    public void setCurPageIndex(int curPageIndex) {
        this.mCurPageIndex = curPageIndex;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserScore();
    }

    private void loadUserScore() {
        //是否login
        if (Session2.isLogin()) {
            mRoot.findViewById(R.id.lay_my_integral).setVisibility(View.VISIBLE);
            if (!isLoadScore) {
                getUserScore();
            }
        } else {
            mRoot.findViewById(R.id.lay_my_integral).setVisibility(View.GONE);
        }
    }

    private void getUserScore() {
        isLoadScore = true;
        // The progress bar replaces the balance text until the callback arrives.
        mScore.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        new IntegralOperate().getUserIntegral(getActivity(), new IntegralOperate.IntegralCallBack() {
            @Override
            public void onIntegralBackListener(String integral) {
                mProgressBar.setVisibility(View.GONE);
                mScore.setVisibility(View.VISIBLE);
                LogUtil.d("ICallback...........integral");
                // Cleared whatever the result, so the next onResume can retry after a failure.
                isLoadScore = false;
                // A null or empty result shows the failure text instead of a number.
                if (!TextUtils.isEmpty(integral)) {
                    mScore.setText(integral);
                } else {
                    mScore.setText("获取积分失败");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        TabClickObservable.getInstance().deleteObserver(this);
        mFragmentMap.clear();
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Acts only when the observable's tag is the integral tab's label. The status then goes to
        // the child at the pager's current item, and a child not yet created is skipped.
        if (observable != null) {
            TabClickObservable clickObservable = (TabClickObservable) observable;
            if (getString(R.string.tab_label_integral).equals(clickObservable.getTag())) {
                if (mFragmentMap != null && mPager != null) {
                    IntegralListFragment fragment = mFragmentMap.get(mPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.onTabClick(clickObservable.getStatus());
                    }
                }
            }
        }
    }

    @Override
    public List<String> getTitles() {
        return mTitles;
    }

    @Override
    public Fragment initChildFragment(int index, Boolean isMuying) {
        IntegralListFragment integralListFragment = IntegralListFragment.newInstance(index);
        // A child created again for the same index replaces the earlier entry.
        mFragmentMap.put(index, integralListFragment);
        return integralListFragment;
    }

    @Override
    public int getViewKey() {
        return 10004;
    }

    /**
     * 获取PageIducat调统计的Pageid
     */
    public String getAnalysisPageId(int i) {
        // Indices 0 to 3 map to fixed ids, for example 2 gives "score_draw". Any other index
        // returns the empty string.
        String PageId = "";
        switch (i) {
            case 0:
                PageId = "score_0yuan";
                break;
            case 1:
                PageId = "score_cash";
                break;
            case 2:
                PageId = "score_draw";
                break;
            case 3:
                PageId = "score_auction";
                break;
        }
        return PageId;
    }

    /**
     * 获取当前的PageId
     */
    public String getCurrentPageId() {
        // Uses mCurPageIndex, which can differ from the pager's item after a call to
        // setCurPageIndex.
        return getAnalysisPageId(mCurPageIndex);
    }

}
