/*
 * Builds the home tab's pages and keeps a position-to-fragment map. The map lets the host fetch a
 * page and push a new TopViewVisibility into deal lists already made. getItemPosition always
 * answers POSITION_NONE, and getItemId mixes in generation. After clearFragments, each page
 * therefore gets an id no earlier page had and is treated as new.
 */
package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenlezo.tao800.home.fragments.HomeAllFragmentNative;
import com.fenlezo.zhe800.tmail.model.TaoCategory;

import java.util.List;

/**
 * Pages of the home tab, one per category tag: the "_all" tag is the home feed
 * (HomeAllFragmentNative), every other tag a deal list of that tag (HomeDealListFragment).
 */
public class CategoryPagerAdapter extends BasePagerAdapter {

    public List<TaoCategory.Category> categories;

    public TopViewVisibility topViewVisibility;

    public SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    /**
     * Bumped by clearFragments so that the pages of a new tag list get new ids and are built anew.
     */
    public int generation = 0;

    public CategoryPagerAdapter(FragmentManager fm, List<TaoCategory.Category> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        TaoCategory.Category category = categories.get(position);
        Fragment fragment;
        // The tag must match exactly; any other url name, null included, becomes a deal list.
        if ("_all".equals(category.getUrl_name())) {
            fragment = new HomeAllFragmentNative();
        } else {
            HomeDealListFragment dealList = new HomeDealListFragment(position, category);
            // Gets the current TopViewVisibility, which is still null until one is set.
            dealList.setTopViewHelper(topViewVisibility);
            fragment = dealList;
        }
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records what the superclass returns, so a page it hands back without calling getItem is
        // still in the map.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragments.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Generation 2 and position 3 give 20003; ids stay distinct across generations while
        // positions stay below 10000.
        return generation * 10000L + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as moved, so any data change rebuilds all pages.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCategory_name();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public void clearFragments() {
        fragments.clear();
        generation++;
    }

    public void setTopViewVisibility(TopViewVisibility topViewVisibility) {
        this.topViewVisibility = topViewVisibility;
        // Only deal lists take the helper; the home feed page is left as it is.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragment instanceof HomeDealListFragment) {
                ((HomeDealListFragment) fragment).setTopViewHelper(topViewVisibility);
            }
        }
    }
}
