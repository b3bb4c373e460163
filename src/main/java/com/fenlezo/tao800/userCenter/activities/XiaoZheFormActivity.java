/*
 * Shows a six-page swipeable guide with a circle page indicator: five full image pages, then a
 * last page whose tapped area opens MainActivity with argument 0. onCreate builds every page view
 * up front in setupPages and hands them to GuidePagerAdapter, which only adds and removes those
 * same views. It records has_guide as true as soon as the screen is created. It also registers the
 * activity with Tao800Application and undoes that registration in onDestroy.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.pageindicator.CirclePageIndicator;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.ArrayList;

import unnamed.PreferenceUtil;

public class XiaoZheFormActivity extends Activity {

    /**
     * Filled once in loadGuidePages and reused by the adapter; getCount reads its size, so it must
     * be filled before setAdapter.
     */
    private ArrayList<View> pages = new ArrayList();
    private CirclePageIndicator indicator;
    private int currentPage = 0;
    private int startPage = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_guide);

        ViewPager vPager = (ViewPager) findViewById(R.id.myform_slider);
        // indicator is assigned before setupPages because loadGuidePages calls setVisibility on
        // it.
        indicator = (CirclePageIndicator) findViewById(R.id.myform_slider_indicator);
        setupPages();
        vPager.setAdapter(new GuidePagerAdapter());
        // The indicator is attached after the adapter is set, and page changes are observed
        // through the indicator rather than on the pager.
        indicator.setViewPager(vPager);
        indicator.setNeedCircle(true);
        indicator.setOnPageChangeListener(new PageChangeListener());
        PreferenceUtil.save("has_guide", "true");
        ((Tao800Application) Tao800Application.getInstance()).addActivity(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        ((Tao800Application) Tao800Application.getInstance()).removeActivity(this);
    }

    private void setupPages() {

        loadGuidePages();
    }

    // five image pages followed by a last page that opens the main screen
    private void loadGuidePages() {
        indicator.setVisibility(View.VISIBLE);
        LayoutInflater localLayoutInflater = LayoutInflater.from(this);

        for (int i = 0; i < 6; i++) {
            // Resource ids are looked up by name at run time, so drawables bg_formguide_new_0 to
            // bg_formguide_new_4 must exist for the five image pages.
            int resid = Integer.valueOf(getResources().getIdentifier("bg_formguide_new_" + i, "drawable", getPackageName())).intValue();
            if (i < 5) {
                View view = localLayoutInflater.inflate(R.layout.layer_form_guide_scan, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_form_guide);
                imageView.setImageResource(resid);
                pages.add(view);
            } else {
                View view = localLayoutInflater.inflate(R.layout.layer_form_guide_scan_last, null);
                View btnEnter = view.findViewById(R.id.rly_form_guide_last);
                btnEnter.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        MainActivity.launch(XiaoZheFormActivity.this, 0);
                    }
                });
                pages.add(view);
            }
        }
    }

    class GuidePagerAdapter extends PagerAdapter {
        public int getCount() {
            return pages.size();
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Each position maps to one fixed view from pages. destroyItem detaches that view from the
         * container, so it can be added again when the page comes back.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return pages.get(position);
        }

        /**
         * Pages match by identity because instantiateItem returns the view itself as the key.
         */
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener
    {
        PageChangeListener()
        {
        }

        public void onPageScrollStateChanged(int state)
        {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        public void onPageSelected(int position)
        {
            // Only the selected index is kept; the scroll callbacks are left empty.
            XiaoZheFormActivity.this.currentPage = position;
        }
    }


}
