/*
 * Shows two pages, a brand list and a tab layout fragment, in a ViewPager linked to a TabLayout
 * whose tab titles come from the adapter. setupWithViewPager keeps the tabs and pager in step, and
 * an extra listener also moves the pager on every tab event. The activity writes a fixed string
 * into the saved state and reads it back on recreation without using the value.
 */
package com.fenlezo.tao800.classification.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.classification.fragment.BrandListFragment;
import com.fenlezo.tao800.classification.fragment.TabLayoutFragment;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
public class CoordinatorTabActivity extends BaseContainerActivity3 {
    public TabLayout tabLayout;

    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getString("lyl");
        }
        setContentView(R.layout.coordinator_tab_activity);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), getApplicationContext()));
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout reports the old tab as unselected before the new one as selected, so
                // the pager ends on the newly chosen tab.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets the page count and its entries become the tab titles, so getItem
         * must cover every index here.
         */
        public String[] titles = {"索引", "画布"};

        public TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position. Indexes other than 0 and 1 return null, but the count of 2 keeps them from
            // being requested.
            switch (position) {
                case 0:
                    return new BrandListFragment();
                case 1:
                    return new TabLayoutFragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state, PersistableBundle persistentState) {
        super.onSaveInstanceState(state, persistentState);
        // Stores the fixed value under "lyl", the key onCreate reads when state is restored.
        state.putString("lyl", "Android");
    }
}
