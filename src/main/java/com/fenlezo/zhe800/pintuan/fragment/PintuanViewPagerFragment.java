/*
 * Provides the shared frame for ViewPager screens whose pages subclasses supply through
 * getTabTitles and createFragment. The layout resource set by the constructor is inflated into
 * rootView in onCreateView. Subclasses then call initViews to find the pager and indicator, and
 * call setupAdapter once titles exist. The inner adapter creates pages on demand through
 * createFragment and locates pages already added by rebuilding their fragment tags.
 */
package com.fenlezo.zhe800.pintuan.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.statistic.FragmentStatistic;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.limitedbuy.view.categoryIndicator.PageSlidingIndicator;

import java.util.List;

import unnamed.Constants;
import unnamed.PintuanR;

@NBSInstrumented
public abstract class PintuanViewPagerFragment extends FragmentStatistic {

    protected ViewPager viewPager;
    protected PageSlidingIndicator indicator;
    protected View rootView;

    protected FragmentTabAdapter pagerAdapter;
    /**
     * When true, pages whose title contains Constants.EXTRA_MARK are created with the flag set to
     * true.
     */
    public boolean showFlagged = false;

    protected String tagName = "BaseFragment";
    /**
     * 0 until a constructor or setLayoutRes sets it; it must be set before onCreateView inflates
     * it.
     */
    protected int layoutRes = 0;

    public PintuanViewPagerFragment() {
    }

    public PintuanViewPagerFragment(int layoutRes) {
        setLayoutRes(layoutRes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanViewPagerFragment", container);
        // attachToRoot is false because the container adds the returned view itself.
        rootView = inflater.inflate(layoutRes, container, false);
        View nBSFragmentSessionView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanViewPagerFragment");
        return nBSFragmentSessionView;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void initViews() {
        viewPager = (ViewPager) rootView.findViewById(PintuanR.id.pin_tab_viewpager);
        indicator = (PageSlidingIndicator) rootView.findViewById(PintuanR.id.page_indicator);
        // Keeps one page on each side of the current page created.
        viewPager.setOffscreenPageLimit(1); //设置预加载的页面个数
    }


    protected void setupAdapter() {
        // With null titles no adapter is built, so pagerAdapter stays null.
        if (getTabTitles() == null) {
            return;
        }
        // The child fragment manager nests the pages under this fragment; the indicator is bound
        // only after the pager has its adapter.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), getTabTitles());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    public abstract Fragment createFragment(int index, Boolean isFlagedCategory);

    public abstract List<String> getTabTitles();

    public class FragmentTabAdapter extends FragmentPagerAdapter {
        FragmentManager fragmentManager;

        private List<String> titles = null;

        public FragmentTabAdapter(FragmentManager fragmentManager, List<String> titles) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;

            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // 返回视图
            LogUtil.d("fragment-test", "embedfragment  getItem " + position + "@" + this);
            // The flag is true only when showFlagged is set and the title contains the mark.
            if (showFlagged) {
                if (titles.get(position).contains(Constants.EXTRA_MARK)) {
                    return createFragment(position, true);
                } else {
                    return createFragment(position, false);
                }
            } else {
                return createFragment(position, false);
            }
        }

        @Override
        public int getCount() {
            // Null titles give zero pages.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (titles == null) {
                return null;
            }
            if (position >= 0 && position < titles.size()) {
                // A marked title shows only the text before its first comma, so "Shoes,X" shows
                // "Shoes".
                if (titles.get(position).contains(Constants.EXTRA_MARK)) {
                    String text = titles.get(position).split(",")[0];
                    return text;
                } else {
                    return titles.get(position);
                }

            }
            return null;
        }

        public Fragment findFragment(int index) {
            if (viewPager == null) {
                return null;
            }
            // FragmentPagerAdapter tags each page with the pager id and getItemId, which is the
            // position by default. Rebuilding that tag finds a page added earlier and gives null
            // for a page never created.
            return fragmentManager.findFragmentByTag(makeTabTag(viewPager.getId(), getItemId(index)));
        }
    }

    /**
     * Must match the tag format FragmentPagerAdapter gives its pages, or findFragment finds
     * nothing.
     */
    public String makeTabTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanViewPagerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanViewPagerFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanViewPagerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanViewPagerFragment");
    }
}
