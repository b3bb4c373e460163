/*
 * Shows the user's points balance above four tabbed record lists. onResume fetches the balance
 * from userScoreUrl unless a request is still pending, and a progress bar replaces the score and
 * expiry tip until the callback restores them. The callback writes the score and, when points are
 * about to expire, a tip with the amount bolded and the expiry time in red.
 * IntegrationPagerAdapter builds a fragment per tab, and the last tab gets its own fragment class.
 * Tab selections are tracked and kept in currentPage, which is also saved when the activity is
 * recreated.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.fragments.ExpiredIntegrationFragment;
import com.fenlezo.tao800.fragments.IntegrationDetailFragment;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;

import java.net.HttpURLConnection;

import unnamed.EventTracker;
import unnamed.JsonObjectWrapper;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.RequestParams2;
import unnamed.ApiUrls;

/**
 * 用户积分
 */

public class UserIntegrationActivity extends BaseContainerActivity3 implements View.OnClickListener, BaseLayout.LoadErrorListener {
    //当前页
    public int currentPage;
    /**
     * True from the start of loadIntegration until its callback runs, whatever the outcome;
     * onResume skips a new request while it is set.
     */
    private boolean loading;
    private TextView scoreView;
    private PageSlidingIndicator pageIndicator;
    private ViewPager viewPager;
    private IntegrationPagerAdapter pagerAdapter;
    private TextView strategyView;
    private ProgressBar refreshProgress;
    private TextView expiringTipView;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserIntegrationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_user_integration, false);
        getWindow().setBackgroundDrawable(null);
        // Restores the tab index that onSaveInstanceState stored under integral_detail_save; here
        // it is only written to currentPage.
        if (savedInstanceState != null) {//恢复数据
            currentPage = savedInstanceState.getInt("integral_detail_save");
        }
        bindViews();

        initLoadErrorListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, including the first one after onCreate, unless a request is
        // still in flight.
        if (!loading) {
            loadIntegration();
        }
    }

    private void bindViews() {
        scoreView = (TextView) findViewById(R.id.tv_score);
        expiringTipView=(TextView)findViewById(R.id.tv_history_score_tip);
        refreshProgress = (ProgressBar) findViewById(R.id.integral_refresh_progress);
        viewPager = (ViewPager) findViewById(R.id.integration_viewPager);
        pagerAdapter = new IntegrationPagerAdapter(this);
        //  积分攻略
        strategyView = (TextView) findViewById(R.id.tv_integral_strategy);
        strategyView.setOnClickListener(this);

        // tab
        pageIndicator = (PageSlidingIndicator) findViewById(R.id.btn_page_indicator);
        pageIndicator.setShouldExpand(true);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        // 退出。
        ((RelativeLayout) findViewById(R.id.title_left_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Page changes arrive through the indicator; each selection sends a tracking event and
        // records the new index.
        pageIndicator.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                trackTab(i);
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void trackTab(int index) {
        String suffix = "";
        // Indices 0 to 3 follow the pageTitles order (all, income, outcome, expired); any other
        // index sends an empty suffix.
        switch (index) {
            case 0:
                suffix = "mysco_all";
                break;
            case 1:
                suffix = "mysco_income";
                break;
            case 2:
                suffix = "mysco_outcome";
                break;
            case 3:
                suffix = "mysco_expire";
                break;
            default:
                break;
        }
        EventTracker.trackEvent("mysco", suffix);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private void initLoadErrorListener() {
        baseLayout.setOnLoadErrorListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Reads the pager's own current item, so the saved index is correct even if no selection
        // callback ran.
        currentPage = viewPager.getCurrentItem();
        outState.putInt("integral_detail_save", currentPage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAgainRefresh() {

    }

    private void loadIntegration() {
        // The flag is set and the spinner shown before the request goes out, so a resume during
        // the request does not start a second one.
        loading = true;
        scoreView.setVisibility(View.GONE);
        expiringTipView.setVisibility(View.GONE);
        refreshProgress.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.setToken(AppSettings.getInstance().getString(RequestParams2.TOKEN_KEY));
        // Caching is turned off for this request, so each call asks the server again.
        params.useCache = false;
        String url = ApiUrls.getInstance().userScoreUrl + "?return_to=" + ApiUrls.getInstance().userScoreReturnUrl;
        HttpClient.getInstance().request(url, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // The spinner is hidden and the flag cleared before the result is checked, so a
                // failure also lets the next resume retry.
                scoreView.setVisibility(View.VISIBLE);
                refreshProgress.setVisibility(View.GONE);
                loading = false;
                if (statusCode == HttpURLConnection.HTTP_OK
                        && !TextUtils.isEmpty(response)) {
                    try {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(response);
                        String scoreStr = jsonObject.optString("score");
                        String expiringScore=jsonObject.optString("expiring_score");
                        String expiringTime=jsonObject.optString("expiring_time");
                        if (!TextUtils.isEmpty(scoreStr)) {
                            scoreView.setText(scoreStr);
                            // The tip appears only when expiring_score is non-empty and not "0"
                            // and expiring_time is non-empty.
                            if (!"0".equals(expiringScore) && !TextUtils.isEmpty(expiringScore) && !TextUtils.isEmpty(expiringScore) && !TextUtils.isEmpty(expiringTime)){
                                expiringTipView.setVisibility(View.VISIBLE);
                                // expiring_time needs at least 16 characters; a shorter one
                                // throws, and the catch below shows the failure text.
                                final String strExpiringTip = "提示:您有" + expiringScore +"积分将于"+ expiringTime.substring(0,16)+"过期";
                                SpannableString spannableString = new SpannableString(strExpiringTip);
                                // The prefix 提示:您有 is 5 characters, so the bold span runs from 5
                                // to the first 积分 and covers the amount. The red span starts 3
                                // past the first 分, skipping 分将于, and stops 2 before the end,
                                // dropping 过期. With amount 120, the amount is 5 to 8, 分 is at 9,
                                // and red covers the 16 time characters from 12.
                                spannableString.setSpan(new StyleSpan(Typeface.BOLD),5,strExpiringTip.indexOf("积分"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ef4949")), strExpiringTip.indexOf("分")+3, strExpiringTip.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                expiringTipView.setText(spannableString);
                            }
                        } else {
                            // A 200 response without a score still counts as a failure.
                            scoreView.setText("获取积分失败");
                        }
                    } catch (Exception e) {
                        // Any parse or string error ends in the same failure text as a bad status.
                        e.printStackTrace();
                        scoreView.setText("获取积分失败");
                    }
                } else {
                    scoreView.setText("获取积分失败");
                }
            }
        }, params);
    }

    @Override
    public void onClick(View v) {
        // The strategy link opens NewSignActivity; other clicks go to the base class handler.
        switch (v.getId()) {
            case R.id.tv_integral_strategy:

                NewSignActivity.invoke(this);

                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {
        // Event 3 closes the screen and 4 opens NewSignActivity, as the strategy link does; other
        // ids are ignored.
        switch (eventId) {
            case 3:
                finish();
                break;
            case 4:
                NewSignActivity.invoke(this);
                break;
            default:
                break;
        }
    }

    /**
     * Each getItem call builds a new fragment with its position under fragment_detail_argments.
     */
    class IntegrationPagerAdapter extends FragmentPagerAdapter {

        String[] pageTitles = {"全部记录", "收入记录", "支出记录", "过期积分"};
        private Context context;

        public IntegrationPagerAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            context = activity;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_detail_argments", position);
            Fragment ret;
            // Only the last page, index 3, uses ExpiredIntegrationFragment; pages 0 to 2 share
            // IntegrationDetailFragment and are told apart by the position argument.
            if (position != getCount() - 1) {
                ret = Fragment.instantiate(context, IntegrationDetailFragment.class.getName(), bundle);
            } else {
                ret = Fragment.instantiate(context, ExpiredIntegrationFragment.class.getName(), bundle);
            }
            return ret;
        }

        @Override
        public int getCount() {
            // The tab count comes from pageTitles, so adding a title adds a page and moves the
            // expired fragment to the new last index.
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
