/*
 * Hosts a ViewPager of child fragments with an optional HomeTabIndicator, and subclasses supply
 * the tab list and the fragment for each tab. onCreateView calls the superclass first, then
 * initView finds the pager and indicator in mRoot, then initData builds a TabPagerAdapter over the
 * child fragment manager and binds the indicator to the pager. The adapter turns each
 * IndicatorInfo into a ChildPageArgs for initChildFragment. It gives each tab an id keyed by its
 * image url or name, so a tab keeps its id when the list changes.
 */
package com.fenlezo.tao800.bll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.hometab.HomeTabIndicator;
import com.fenlezo.tao800.share.models.IndicatorInfo;
import com.fenlezo.zhe800.common.fragments.BaseFragment;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BasePagerAdapter;
import androidx.fragment.app.FragmentManager;

public abstract class EmbedViewPagerFragment extends BaseFragment {
    public ViewPager mPager;

    public TabPagerAdapter mAdapter;

    public HomeTabIndicator tabIndicator;

    public EmbedViewPagerFragment(int layout) {
        setLayoutId(layout);
        Tag = "bll-EmbedViewPagerFragment";
    }

    /**
     * Leaves the layout id and Tag unset; the system re-creates fragments through a public
     * no-argument constructor.
     */
    public EmbedViewPagerFragment() {}

    public String getPageFragmentTag(int viewId, long tabId){
        // Example: viewId 5 and tabId 2 give "android:switcher:5:2", the tag format androidx
        // FragmentPagerAdapter uses for the pages it adds.
        return "android:switcher:"+viewId+":"+tabId;
    }


    /**
     * 子类实现，设置ViewPager的每个Item对应的Fragment
     */
    public abstract Fragment initChildFragment(ChildPageArgs cpa);

    /**
     * 同上args，构建tabs
     */
    public abstract List<IndicatorInfo> getTitles();

    public class ChildPageArgs {
        public ChildPageArgs(int pos, int type, String name) {
        }
    }

    public class TabPagerAdapter extends BasePagerAdapter {
        public List<IndicatorInfo> titles = null;

        public TabPagerAdapter(FragmentManager fm, List<IndicatorInfo> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Any exception from committing the page transactions is caught and dropped instead of
            // crashing the app.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
            }
        }

        @Override
        public int getCount() {
            if (titles == null) {
                return 0;
            }
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.d(Tag, "getItem position:" + position);
            LogUtil.d("tmp-test", "embedfragment  position:" + position);

            IndicatorInfo indicatorInfo = titles.get(position);
            int pageType = 0;
            //此处对图片tab进行特殊处理
            String tabName = indicatorInfo.tabName;
            // An image tab takes precedence over the isErTong flag, and its url replaces the tab
            // name passed to the child page.
            if(null != indicatorInfo.imageTab){
                pageType = 3;
                tabName = indicatorInfo.imageTab.url;
                // 将跳转url置为跳转页面标记
            }else if (indicatorInfo.isErTong){
                // 二童
                pageType  = 2;
            }

            return initChildFragment(new ChildPageArgs(position, pageType, tabName));
        }

        @Override
        public int getItemPosition(Object object) { return POSITION_NONE; }

        /**
         * The map is never cleared, so ids stay fixed for the adapter's life. Ids start at 1 and
         * duplicate keys share one id: for example, names A, B, A map to 1, 2, 1.
         */
        public Map<String, Integer> idByTab = new HashMap<>();
        public int nextId = 1;
        @Override
        public long getItemId(int position) {
            long id = -1;
            IndicatorInfo indicatorInfo = titles.get(position);
            if (null != indicatorInfo) {
                String key;
                if (indicatorInfo.imageTab != null) {
                    key = indicatorInfo.imageTab.url;
                } else {
                    key = indicatorInfo.tabName;
                    if (null == key) {
                        // A null tab name is keyed as the empty string, so all unnamed tabs share
                        // one id.
                        key = "";
                    }
                }
                if (!idByTab.containsKey(key)) {
                    idByTab.put(key, nextId++);
                }
                id = idByTab.get(key);
            }
            // Only a null IndicatorInfo reaches here. It is given id 0, which no key ever
            // receives.
            if (-1 == id) {
                LogUtil.e(Tag, "getItemId can not find position:" + position);
                id = 0;
            }

            LogUtil.d(Tag, "getItemId position:" + position + " id:" + id);
            return id;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For an image tab this still returns tabName, not the url.
            return titles.get(position).tabName;
        }
    }


    private void initData() {
        final List<IndicatorInfo> titles = getTitles();
        // With null titles no adapter is set and the pager stays empty.
        if (null != titles) {

            {
                // The child fragment manager keeps the page fragments nested inside this fragment.
                mAdapter = new TabPagerAdapter(getChildFragmentManager(), titles);

                mPager.setAdapter(mAdapter);//viewpager容器的adapter
            }
            if (null  != tabIndicator){
                tabIndicator.setIndicatorInfo(titles);
                tabIndicator.setViewPager(mPager);
            }
        }


    }

    public void initView() {

        mPager = (ViewPager)mRoot.findViewById(R.id.viewpager);

        tabIndicator = (HomeTabIndicator)mRoot.findViewById(R.id.tab_indicator);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        return  mRoot;
    }

    public void setCurrentPager(int i) {
        // mPager is set only by initView, so this must be called after onCreateView.
        mPager.setCurrentItem(i);
    }

    /**
     * A child page that reloads all its data when asked.
     */
    public interface OnRefreshAllDataListener {
        void OnRefreshAllData();
    }

    /**
     * This interface adds no methods, so implementing it is the same as implementing
     * OnRefreshAllDataListener, as with the two interfaces after it.
     */
    public interface EmbedFragmentCallback extends OnRefreshAllDataListener {
    }

    public interface RefreshablePage extends OnRefreshAllDataListener {
    }

    public interface TabPageListener extends OnRefreshAllDataListener {
    }

    public interface TitleBarListener extends OnRefreshAllDataListener {
    }
}
