/*
 * Builds the result pages once, in the constructor, as a fixed ordered list: the main page, then
 * optional pages of types 2, 3 and 4, each by its switch. A parallel list holds each page's tab
 * type. The pager asks for pages by position and gets the held instances back, and the titles and
 * types are looked up by the same position.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fenlezo.tao800.search.fragment.JdSearchResultFragment;
import com.fenlezo.tao800.search.fragment.PddSearchResultFragment;
import com.fenlezo.tao800.search.fragment.SearchResultFragment;
import com.fenlezo.tao800.search.fragment.TaobaoSearchResultFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the search result screen: the own results first, then the Taobao (cpc), JD and PDD
 * results for the platforms that are switched on. Tab types: 1 all, 2 cpc, 3 jd, 4 pdd.
 */
public class SearchResultAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept in step with fragments by add, so index i of both lists describes the same page.
     */
    private final List<Integer> tabTypes = new ArrayList<>();
    private final SearchResultFragment searchResultFragment;
    private final PddSearchResultFragment pddSearchResultFragment;

    public SearchResultAdapter(FragmentActivity activity, String key, ScrollListener scrollListener,
                               TabChangeListener tabChangeListener, boolean showTb, boolean showJd,
                               boolean showPdd, int type, String pushId, boolean isFromScheme,
                               boolean isFromJuhe) {
        super(activity);
        searchResultFragment = SearchResultFragment.newInstance(key, type, pushId, isFromScheme, isFromJuhe,
                showTb, showJd, showPdd);
        searchResultFragment.setBaseScrollListener(scrollListener);
        // The main page is always added first, so position 0 is always type 1.
        add(searchResultFragment, 1);
        if (showTb) {
            TaobaoSearchResultFragment tb = TaobaoSearchResultFragment.newInstance(key, type, pushId, isFromScheme,
                    isFromJuhe, showTb, showJd, showPdd);
            tb.setBaseScrollListener(scrollListener);
            // Only the type 2 and type 3 pages get the tab change listener; every page gets the
            // scroll listener.
            tb.setChangeTabListener(tabChangeListener);
            add(tb, 2);
        }
        if (showJd) {
            JdSearchResultFragment jd = JdSearchResultFragment.newInstance(key, type, pushId, isFromScheme,
                    isFromJuhe, showTb, showJd, showPdd);
            jd.setBaseScrollListener(scrollListener);
            jd.setChangeTabListener(tabChangeListener);
            // Positions depend on the switches: with type 2 off and type 3 on, the type 3 page
            // sits at position 1.
            add(jd, 3);
        }
        // Built and wired whatever the switch says, so the getter below returns it even when it is
        // not one of the pages.
        pddSearchResultFragment = PddSearchResultFragment.newInstance(key, type, pushId, isFromScheme, isFromJuhe,
                showTb, showJd, showPdd);
        pddSearchResultFragment.setBaseScrollListener(scrollListener);
        if (showPdd) {
            add(pddSearchResultFragment, 4);
        }
    }

    private void add(Fragment fragment, int tabType) {
        fragments.add(fragment);
        tabTypes.add(tabType);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance built in the constructor for that position.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /** The tab type (1 all, 2 cpc, 3 jd, 4 pdd) of a page; -1 outside the pages. */
    public int getTabType(int position) {
        // Bounds-checked so an out-of-range position gives -1, and getTabTitle then gives an empty
        // title.
        return position >= 0 && position < tabTypes.size() ? tabTypes.get(position) : -1;
    }

    public String getTabTitle(int position) {
        switch (getTabType(position)) {
            case 1:
                return "全部";
            case 2:
                return "淘宝";
            case 3:
                return "京东";
            case 4:
                return "拼多多";
            default:
                return "";
        }
    }

    public SearchResultFragment getSearchResultFragment() {
        return searchResultFragment;
    }

    public PddSearchResultFragment getPddSearchResultFragment() {
        return pddSearchResultFragment;
    }
}
