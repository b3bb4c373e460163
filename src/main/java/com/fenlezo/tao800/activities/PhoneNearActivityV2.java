/*
 * Shows nearby phone deals as swipeable category tabs, one deals fragment per category fetched
 * from the server. onCreate builds the views, reads the launch intent, then requests the category
 * list. A successful response fills phoneCategoryList, and both pager adapters and the page-change
 * listener read tab counts, titles and page names from it. The static isFromScheme flag and the
 * push id decide whether finish() also opens MainActivity. A list-mode flag in preferences is
 * applied to a tab's fragment when that tab is selected, and is cleared in onDestroy.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.home.ListModeSwitcher;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.fragments.PhoneNearDealsFragment;
import com.fenlezo.tao800.models.PhoneCategory;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;

import java.util.List;

public class PhoneNearActivityV2 extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {

    private ImageView mCategoryTitleEndImg;
    private LinearLayout mMainView;

    private List<PhoneCategory> phoneCategoryList;
    /**
     * Static, so it is shared by every instance of this activity; onCreate resets it before the
     * intent is read, and only initScheme sets it.
     */
    public static boolean isFromScheme = false;

    private ViewPager mViewPager;
    private PageSlidingIndicator mPageIndicatorView;
    private PagerAdapter mPageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset first so a value left by an earlier scheme launch cannot make finish() open
        // MainActivity for a plain launch.
        isFromScheme = false;
        setView(R.layout.layer_phone_near_v2, false);
        ScreenUtil.setContextDisplay(this);
        initView();
        initExtra();
        initPhoneCategory();
        setPageName("phone");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the "phone" preference and the pending list-mode flag so neither carries over to
        // the next time this screen is opened.
        PreferencesUtils.putString("phone", null);
        PreferencesUtils.putBoolean("has_change_mode_key", false);
    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            initScheme(intent);
            String title = intent.getStringExtra("title");

            if (!Tao800Util.isNull(title)) {
            }
        }
    }

    private void initScheme(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            // Only intents whose data URI starts with the nearby-deals scheme prefix count as
            // scheme launches and go to schemeAnalysis.
            if (uri != null && uri.toString().startsWith("zhe800://m.zhe800.com/deal/mobile/nearby")) {
                isFromScheme = true;
                schemeAnalysis(uri);
            }
        }
    }

    private void initView() {
        baseLayout.setOnLoadErrorListener(this);
        mMainView = (LinearLayout) this.findViewById(R.id.phone_near_main_view);
        mCategoryTitleEndImg = (ImageView) this.findViewById(R.id.img_category_title_end);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.page_indicator);
        mPageIndicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The end-of-title image is hidden only on the last tab; for a 4-tab list it shows
                // on positions 0 to 2 and hides on 3.
                if (position != phoneCategoryList.size() - 1) {
                    mCategoryTitleEndImg.setVisibility(View.VISIBLE);
                } else {
                    mCategoryTitleEndImg.setVisibility(View.INVISIBLE);
                }

                setPageId("phone_" + getUrlName(position));
                // The analytics tab index is 1-based, so selecting position 0 reports "1" together
                // with that tab's URL name.
                Analytics2.onEvent2("tab", position + 1 + "", getUrlName(position));

                // 如果切换了列表模式，切换当前页 fragment 的模式
                if (PreferencesUtils.getBoolean("has_change_mode_key") && mPageAdapter instanceof PagerIndicatorAdapter) {
                    // The lookup is only possible with PagerIndicatorAdapter, because it can find
                    // an existing fragment by the tag its FragmentPagerAdapter base assigns. The
                    // flag is cleared only after a fragment has actually switched mode, so if the
                    // selected tab has no such fragment, the next selected tab gets the switch.
                    PagerIndicatorAdapter pageIndicatAdapter = ((PagerIndicatorAdapter) mPageAdapter);
                    if (pageIndicatAdapter.getFragmentFromStack(position) instanceof ListModeSwitcher) {
                        ((ListModeSwitcher) pageIndicatAdapter.getFragmentFromStack(position)).switchMode();
                        PreferencesUtils.putBoolean("has_change_mode_key", false);
                    }
                }
            }
        });
        mViewPager.setOffscreenPageLimit(0);
    }

    private void initPhoneCategory() {
        // Marks the base layout as loading; state 0 is set on success and 13 on any failure, and
        // onAgainRefresh repeats this request after a load error.
        baseLayout.setLoadStats(1);
        ParamBuilder pb = new ParamBuilder();
        pb.append("platform", "android");
        pb.append("model", Build.MODEL);
        // The request sends the platform and the device model as GET parameters to the category
        // URL.
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().PHONE_NEAR_CATEGORY_URL),
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int statusCode, String responseString) {
                        // A non-200 status, an empty body or a parsed list that is null or empty
                        // all end in the same error state, and the pager is never built.
                        if (statusCode == 200 && !TextUtils.isEmpty(responseString)) {
                            phoneCategoryList = (List<PhoneCategory>) ModelParser.parseAsJSONArray(responseString, 139);
                            if (phoneCategoryList != null && phoneCategoryList.size() > 0) {
                                // The page id is set for the first tab here because onPageSelected
                                // does not fire for the page shown first.
                                setPageId("phone_" + getUrlName(0));
                                mMainView.setVisibility(View.VISIBLE);
                                // The adapter is created only after phoneCategoryList is filled,
                                // since both adapters size and title their pages from it.
                                setPageAdapter();
                                baseLayout.setLoadStats(0);
                            } else
                                baseLayout.setLoadStats(13);
                        } else {
                            baseLayout.setLoadStats(13);
                        }
                    }
                }, new Object[0]);

    }

    public String getUrlName(int position) {
        // Returns "" when the list is null or empty, or when position is past its end. Otherwise
        // it returns mobile_url_name, or url_name when mobile_url_name is null per
        // Tao800Util.isNull.
        if (!Tao800Util.isEmpty(phoneCategoryList) && position < phoneCategoryList.size()) {
            return Tao800Util.isNull(phoneCategoryList.get(position).mobile_url_name) ? phoneCategoryList.get(position).url_name
                    : phoneCategoryList.get(position).mobile_url_name;
        }
        return "";
    }

    private void showTabWithAnimation() {
        // The indicator is made visible only when the slide-in animation ends.
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        mPageIndicatorView.startAnimation(inAnimation);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPageIndicatorView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 设置PageAdapter
     */
    private void setPageAdapter() {
        // DevRunningTime.isCacheFull chooses between the two adapters. Only PagerIndicatorAdapter
        // lets onPageSelected find a tab's fragment to switch its list mode.
        if (DevRunningTime.isCacheFull) {
            mPageAdapter = new PagerIndicatorAdapter(getSupportFragmentManager());
        } else {
            mPageAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        }
        mViewPager.setAdapter(mPageAdapter);
        // The indicator is bound after the pager has its adapter, so it can read the page count
        // and titles from it.
        mPageIndicatorView.setViewPager(mViewPager);
    }


    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return phoneCategoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return phoneCategoryList.get(position).category_name;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new deals fragment built from its category and the push id.
            return PhoneNearDealsFragment.newInstance(phoneCategoryList.get(position), mPushId);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    private class PagerIndicatorAdapter extends FragmentPagerAdapter {

        private FragmentManager mFm;

        public PagerIndicatorAdapter(FragmentManager fm) {
            super(fm);
            this.mFm = fm;
        }


        @Override
        public int getCount() {
            return phoneCategoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return phoneCategoryList.get(position).category_name;
        }

        @Override
        public Fragment getItem(int position) {
            return PhoneNearDealsFragment.newInstance(phoneCategoryList.get(position), mPushId);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        /**
         * Returns null before the pager exists. It can also return null when the fragment manager
         * holds no fragment under that tag, for example for a page that was never created.
         */
        public Fragment getFragmentFromStack(int position) {
            if (mViewPager == null) {
                return null;
            }
            return mFm.findFragmentByTag(getPageFragmentTag(mViewPager.getId(), getItemId(position)));
        }

        public String getPageFragmentTag(int viewPagerId, long itemId) {
            // Rebuilds the tag FragmentPagerAdapter gives its fragments,
            // "android:switcher:<pagerId>:<itemId>". With the default getItemId this ends in the
            // position, so position 3 in a pager with id 42 gives "android:switcher:42:3".
            return "android" + ":switcher:" + viewPagerId + ":" + itemId;
        }
    }

    @Override
    public void onAgainRefresh() {
        // Retrying after a load error repeats the whole category request, including the loading
        // state.
        initPhoneCategory();
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {
    }

    @Override
    public void finish() {
        // When the screen was opened from a push or from the scheme, the main screen is opened as
        // well before this activity finishes.
        if (!Tao800Util.isNull(mPushId) || isFromScheme) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    public static void invoke(Activity context, String title) {
        Intent intent = new Intent(context, PhoneNearActivityV2.class);
        // A null title is stored as "".
        intent.putExtra("title", title == null ? "" : title);
        context.startActivity(intent);
    }

    private final static int REQUEST_CODE_LOGIN = 0x002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the login request code opens the wish list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            WishListActivity.invoke(this);
        }
    }
}
