/*
 * Pager adapter over fragments and titles that are added in pairs. getItem first looks up a tag
 * stored in the state bundle under makeFragmentTag(position). If that tag names a fragment the
 * FragmentManager still holds, that fragment is returned; otherwise the listed one is.
 * instantiateItem records the tag of each fragment it returns, keyed by position.
 */
package unnamed;

import androidx.fragment.app.FragmentPagerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public final FragmentManager fragmentManager;
    public final List<Fragment> fragments = new ArrayList<>();
    public final Map<Integer, String> tags = new HashMap<>();
    public final List<CharSequence> titles = new ArrayList<>();
    public Bundle state = new Bundle();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * For position 2 this gives "unnamed.TabPagerAdapter:2".
     */
    public static String makeFragmentTag(int position) {
        return TabPagerAdapter.class.getName() + ":" + position;
    }

    /**
     * Adds to both lists at once, so titles and fragments stay aligned by position.
     */
    public void addFragment(CharSequence title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        String tag = state.getString(makeFragmentTag(position));

        Fragment fragment;
        if (!TextUtils.isEmpty(tag) && ((fragment = fragmentManager.findFragmentByTag(tag)) != null)) {
            return fragment;
        }

        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The parent returns the fragment already held by the manager or the one from getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        tags.put(position, fragment.getTag());

        return fragment;
    }
}
