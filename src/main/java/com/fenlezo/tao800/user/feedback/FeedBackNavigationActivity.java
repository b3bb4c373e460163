/*
 * Hosts the feedback screen: a two-page pager with a new-feedback page at index 0 and a history
 * page at index 1, switched by two header tabs while pager paging is turned off through
 * setPagingEnabled(false). onCreate inflates the layout, binds views, reads an optional deep-link
 * URI and then builds the pager. Both fragments are created lazily once and reused, so the pager,
 * result forwarding and tab switching all see the same instances. A red-point image follows a
 * stored unread count on create and resume, and is hidden when page 1 is selected. Camera and
 * gallery results that reach the activity are passed on to the new-feedback page.
 */
package com.fenlezo.tao800.user.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.components.ControlDragViewPager;
import com.fenlezo.tao800.user.feedback.fragment.FeedBackHistoryFragment;
import com.fenlezo.tao800.user.feedback.fragment.FeedBackNewFragment;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;

import unnamed.PreferenceUtil;
import unnamed.StringUtil;
import unnamed.TabPagerAdapter;

public class FeedBackNavigationActivity extends BaseContainerActivity3 {

    /**
     * Set to true by initScheme when the deep link carries a non-empty isFromSearch parameter, and
     * read through isFromSearch().
     */
    public boolean fromSearch = false;
    @BindView(R.id.back_rl)
    public RelativeLayout backRl;
    @BindView(R.id.help_center_jump_redpoint)
    public ImageView helpCenterJumpRedpoint;
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.tv_left_view)
    public View tvLeftView;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_right_view)
    public View tvRightView;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.viewPager)
    public ControlDragViewPager viewPager;
    /**
     * Created on first request by the lazy getters and then kept, so every caller gets the same
     * fragment instance.
     */
    public FeedBackNewFragment newFragment;
    public FeedBackHistoryFragment historyFragment;
    public TabPagerAdapter pagerAdapter;

    @Override
    public void handleTitleBarEvent(int i) {

    }

    /**
     * Starts the screen with a plain explicit intent, so no data URI is set and initScheme leaves
     * fromSearch false.
     */
    public static void invoke(Activity cxt) {
        Intent intent = new Intent(cxt, FeedBackNavigationActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before init, which uses viewPager and the red point.
        // initExtra runs before init, so fromSearch is already set when the fragments are created
        // and attached.
        setContentView(R.layout.feedback_navigation);
        ButterKnife.bind(this);
        initExtra();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the red point follows an unread count that changed while
        // another screen was on top; a count of 0 hides it.
        if (PreferenceUtil.getInt("tab_red_point_unreadcounts") > 0) {
            helpCenterJumpRedpoint.setVisibility(View.VISIBLE);
        } else {
            helpCenterJumpRedpoint.setVisibility(View.GONE);
        }
        // Reapplies the right-tab colours when the history page is current. The null check guards
        // a pager field that the binding both sets and clears.
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            highlightRightTab();
        }
    }

    @Override
    @OnClick({R.id.back_rl, R.id.rl_left, R.id.rl_right})
    public void onClick(View view) {
        // Each tab click moves the pager and recolours the tabs itself, because the page listener
        // only handles the red point.
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.rl_left:
                viewPager.setCurrentItem(0);
                highlightLeftTab();
                break;
            case R.id.rl_right:
                viewPager.setCurrentItem(1);
                highlightRightTab();
                break;
        }
    }

    /**
     * Marks the left tab as active: red text and underline on the left, muted text and a
     * transparent underline on the right. highlightRightTab is its mirror.
     */
    public final void highlightLeftTab() {
        tvLeft.setTextColor(getResources().getColor(R.color.search_filter_red));
        tvLeftView.setBackgroundColor(getResources().getColor(R.color.search_filter_red));
        tvRight.setTextColor(getResources().getColor(R.color.msg_text_more));
        tvRightView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    public final void highlightRightTab() {
        tvLeft.setTextColor(getResources().getColor(R.color.msg_text_more));
        tvLeftView.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvRight.setTextColor(getResources().getColor(R.color.search_filter_red));
        tvRightView.setBackgroundColor(getResources().getColor(R.color.search_filter_red));
    }

    public final FeedBackNewFragment getNewFragment() {
        if (newFragment == null) {
            newFragment = FeedBackNewFragment.newInstance();
        }
        return newFragment;
    }


    public FeedBackHistoryFragment getFeedBackHistoryFragment() {
        if (historyFragment == null) {
            historyFragment = FeedBackHistoryFragment.newInstance();
        }
        return historyFragment;
    }

    public final void init() {
        // Pages are added in this order, so index 0 is the new-feedback fragment and index 1 the
        // history fragment. onClick, onResume, setCurrentFragment and the page listener all rely
        // on these indexes.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment("我要反馈", getNewFragment());
        pagerAdapter.addFragment("历史反馈", getFeedBackHistoryFragment());
        viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count (2 here), the pager keeps both pages alive, so
        // neither fragment's view is torn down while its page is off screen.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        viewPager.setPagingEnabled(false);
        viewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so the initial selection does not reach
        // onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // opening the history tab clears the red point
                if (1 == position) {
                    setRedPointStatus(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Same unread-count check as in onResume, so the red point is correct on first show.
        if (PreferenceUtil.getInt("tab_red_point_unreadcounts") > 0) {
            helpCenterJumpRedpoint.setVisibility(View.VISIBLE);
        } else {
            helpCenterJumpRedpoint.setVisibility(View.GONE);
        }
    }


    /**
     * Switches page from outside the activity. For history, the fragment is refreshed before the
     * pager moves to index 1, and that move also fires onPageSelected, which hides the red point.
     */
    public void setCurrentFragment(boolean isHistoryFragment) {
        if (isHistoryFragment) {
            highlightRightTab();
            getFeedBackHistoryFragment().refresh();
            viewPager.setCurrentItem(1);
        } else {
            highlightLeftTab();
            viewPager.setCurrentItem(0);
        }
    }

    public final void initExtra() {
        Intent intent = getIntent();
        // Without an intent there is nothing to parse, and fromSearch keeps its default of false.
        if (intent == null) {
            return;
        }
        initScheme(intent);
    }

    public final void initScheme(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        // Only URIs with exactly this prefix are handled as a feedback deep link; any other URI is
        // ignored.
        if (uri.toString().startsWith("shopapp://m.shop.example/mid/feedback")) {
            schemeAnalysis(uri, intent);
            try {
                // The value itself is never compared. Any value that passes the emptiness check
                // sets fromSearch, and an exception is only printed.
                String isFromSearch = uri.getQueryParameter("isFromSearch");
                if (!StringUtil.isEmptyString(isFromSearch)) {
                    fromSearch = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Looks only at the varargs array: it returns true for a null array or zero arguments and
     * false otherwise. The element values, null or not, are never inspected.
     */
    public static boolean isEmpty(Object... args) {
        if (args == null) {
            return true;
        }
        if (args.length > 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: camera, 2: gallery
        if ((requestCode == 1 || requestCode == 2)
                && !FeedBackNavigationActivity.isEmpty(getNewFragment(), getNewFragment().getImageUploadView())) {
            getNewFragment().getImageUploadView().handleActivityResult(requestCode, resultCode, data);
        }
        // Runs for every request code, including 1 and 2 after the upload view has already handled
        // them.
        if (!FeedBackNavigationActivity.isEmpty(getNewFragment())) {
            getNewFragment().handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passing true shows the red point and false hides it. The page listener calls this with false
     * when history is selected.
     */
    public void setRedPointStatus(boolean flag) {
        if (flag) {
            helpCenterJumpRedpoint.setVisibility(View.VISIBLE);
        } else {
            helpCenterJumpRedpoint.setVisibility(View.GONE);
        }
    }

    public boolean isFromSearch() {
        return fromSearch;
    }
}
