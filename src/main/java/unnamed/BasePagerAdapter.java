package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the app's pager adapters. Made with a FragmentManager it pages fragments from
 * {@link #getItem(int)}, keeping each one shown while near the current page; made without
 * one, subclasses create and remove the page views themselves.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment primary;

    public BasePagerAdapter() {
        this(null);
    }

    public BasePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /** The fragment for a page (fragment adapters only). */
    public Fragment getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (fragmentManager == null) {
            return super.instantiateItem(container, position);
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragmentManager == null) {
            super.destroyItem(container, position, object);
            return;
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = (Fragment) object;
        // a page whose id the adapter gives no more (its pages were cleared) goes for good; others stay hidden,
        // with their view, for reuse
        if (("android:switcher:" + container.getId() + ":" + getItemId(position)).equals(fragment.getTag())) {
            transaction.hide(fragment);
        } else {
            transaction.remove(fragment);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (fragmentManager == null || !(object instanceof Fragment) || object == primary) {
            return;
        }
        if (primary != null) {
            primary.setMenuVisibility(false);
            primary.setUserVisibleHint(false);
        }
        primary = (Fragment) object;
        primary.setMenuVisibility(true);
        primary.setUserVisibleHint(true);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (object instanceof Fragment) {
            return ((Fragment) object).getView() == view;
        }
        return view == object;
    }
}
