/*
 * Shows a swipeable guide of six pages: five image pages and a last page whose tap opens the main
 * screen. onCreate builds every page view first through initImageResources, then hands them to
 * GuidePagerAdapter, which adds and removes those same View objects instead of inflating per
 * position. The "has_guide" preference is written as soon as the screen opens.
 * PosTypeUtil.register in onCreate is paired with unregister in onDestroy.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.pageindicator.CirclePageIndicator;

import java.util.ArrayList;

import unnamed.PosTypeUtil;
import unnamed.PreferenceUtil;

public class XiaoZheFormActivity extends Activity {

  /**
   * Pages in display order, filled once before the adapter is attached, since getCount reads the
   * list's size.
   */
  public ArrayList<View> guideImageList = new ArrayList<View>();
  /**
   * Last page index reported by GuidePageListener.
   */
  public int currentSelectItem = 0;
  public int userCategory = 0;
  public CirclePageIndicator indicator;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.form_guide);
    ViewPager viewPager = (ViewPager) this.findViewById(R.id.myform_slider);
    indicator = (CirclePageIndicator) this.findViewById(R.id.myform_slider_indicator);
    initImageResources();// 初始化所有的图片
    viewPager.setAdapter(new GuidePagerAdapter());
    indicator.setViewPager(viewPager);
    indicator.setNeedCircle(true);
    indicator.setOnPageChangeListener(new GuidePageListener());
    // Written when the guide opens, not when the user reaches its end.
    PreferenceUtil.putString("has_guide", "true");
    PosTypeUtil.register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    PosTypeUtil.unregister(this);
  }

  public class GuidePageListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
      currentSelectItem = arg0;
    }
  }

  public class GuidePagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      return guideImageList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      // The page key is the view itself, because instantiateItem returns the view it added.
      return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The same prebuilt view instance is added each time; destroyItem removes it before it can
      // be added again.
      container.addView(guideImageList.get(position));
      return guideImageList.get(position);
    }

  }

  private void initImageResources() {
    addUpdateImageNew();
  }

  private void addUpdateImageNew() {
    // Relies on indicator already being found, which is why onCreate calls initImageResources
    // after findViewById.
    indicator.setVisibility(View.VISIBLE);
    LayoutInflater inflater = LayoutInflater.from(this);
    for (int i = 0; i < 6; i++) {
      // Looks up drawables by name, bg_formguide_new_0 to _4 for the image pages; getIdentifier
      // returns 0 when no such drawable exists.
      int resourceID = getResources().getIdentifier("bg_formguide_new_" + i, "drawable", getPackageName());
      if (i < 5) {
        View v = inflater.inflate(R.layout.layer_form_guide_scan, null);
        ((ImageView) v.findViewById(R.id.img_form_guide)).setImageResource(resourceID);

        guideImageList.add(v);
      } else {
        // Index 5 uses a separate layout whose row opens MainActivity with 0.
        View v = inflater.inflate(R.layout.layer_form_guide_scan_last, null);
        v.findViewById(R.id.rly_form_guide_last).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            MainActivity.invoke(XiaoZheFormActivity.this, 0);
          }
        });
        guideImageList.add(v);
      }
    }
  }
}
