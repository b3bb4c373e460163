/*
 * Shows the user's point balance, a notice about points due to expire, and a four-tab pager of
 * point records. onCreate restores the saved tab index and builds the views. initData then paints
 * any cached account JSON at once, and getUserScore refetches it in every case. A successful
 * response overwrites the cache and goes through the same praseScore routine as the cached copy.
 * mCurrentPage is shared between the pager listener, saved instance state and the analytics sent
 * when the center row is tapped.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.fragments.ExpiredIntegrationFragment;
import com.fenlezo.tao800.share.fragments.IntegrationDetailFragment;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.CookieManager2;
import unnamed.ExposeTracker2;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.StringUtil;
import androidx.fragment.app.FragmentPagerAdapter;

public class UserIntegrationActivity extends BaseContainerActivity3 implements
    BaseLayout.OnAgainRefreshListener, View.OnClickListener {

  public static final String TAG = " UserInteg";

  public TextView mScoreTv;

  public TextView mExpiredTipTv;

  public ProgressBar mIntegralBar;

  public ViewPager mViewPager;

  public PageSlidingIndicator mPageIndicatorView;

  public IntegrationListAdapter mAdapter;

  public TextView mIntegralStrategy;

  public RelativeLayout rlIntegrayCenter, title_left_rl;

  /**
   * 当前的页码数
   */
  public int mCurrentPage;

  /**
   * Starts this screen from the given activity with no extras.
   */
  public static void invoke(Activity activity) {
    Intent intent = new Intent(activity, UserIntegrationActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.layer_user_integration, false);
    getWindow().setBackgroundDrawable(null);
    if (savedInstanceState != null) {
      // Only the tab index is read back here; the adapter and its fragments are rebuilt by
      // initView.
      mCurrentPage = savedInstanceState.getInt("integral_detail_save");
    }
    initView();
    initData();
    registerListener();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Reads the live pager position rather than trusting mCurrentPage, because ViewPager does not
    // call onPageSelected for the page it shows first.
    mCurrentPage = mViewPager.getCurrentItem();
    outState.putInt("integral_detail_save", mCurrentPage);
    super.onSaveInstanceState(outState);
  }

  private void initView() {
    mScoreTv = (TextView) findViewById(R.id.tv_score);
    mExpiredTipTv = (TextView) findViewById(R.id.tv_history_score_tip);
    mIntegralBar = (ProgressBar) findViewById(R.id.integral_refresh_progress);
    mViewPager = (ViewPager) findViewById(R.id.integration_viewPager);
    mIntegralStrategy = (TextView) this.findViewById(R.id.tv_integral_strategy);
    rlIntegrayCenter = (RelativeLayout) findViewById(R.id.rl_integration_center);
    title_left_rl = (RelativeLayout) findViewById(R.id.title_left_rl);
    mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.btn_page_indicator);
    mPageIndicatorView.setShouldExpand(true);
    mAdapter = new IntegrationListAdapter(this);
    mViewPager.setAdapter(mAdapter);
    mPageIndicatorView.setViewPager(mViewPager);
  }

  private void initData() {
    // The cached value is the raw JSON body of the last successful response, written in
    // getUserScore.
    String cacheScore = PreferenceUtil.getString("sign_my_integral_cache");
    // 如果有缓存，则设置缓存，否则进度条可显示
    if (!StringUtil.isEmptyString(cacheScore)) {
      praseScore(cacheScore);
    } else {
      // The progress bar shows only when nothing is cached; getUserScore hides it again on any
      // response.
      mIntegralBar.setVisibility(View.VISIBLE);
    }
    // The request runs even when a cache exists, so cached figures are replaced once the response
    // arrives.
    getUserScore();
  }


  /**
   * 获取用户积分
   */
  private void getUserScore() {
    HttpRequester request = new HttpRequester();
    request.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
    // A single attempt: any failure goes straight to the "获取积分失败" text.
    request.mNeedRetry = false;
    String url = NetworkUtils.getNetwork().INTEGRATION_ACCOUNTS;
    NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
      @Override
      public void onResponse(int statusCode, String str) {
        // Hidden before the status check so the bar disappears on success and failure alike.
        mIntegralBar.setVisibility(View.GONE);
        // Only a 200 response with a non-empty body is cached, so an error never overwrites the
        // last good data.
        if (statusCode == 200 && !TextUtils.isEmpty(str)) {
          PreferenceUtil.putString("sign_my_integral_cache", str);
          praseScore(str);
        } else {
          mScoreTv.setText("获取积分失败");
        }
      }
    }, request);
  }

  /**
   * 解析积分
   */
  private void praseScore(String data) {
    try {
      // Any exception from parsing, or from the substring call below, lands in the catch and shows
      // the failure text.
      JsonObjectWrapper json = new JsonObjectWrapper(data);
      String score = json.optString("score");
      String expiringScore = json.optString("expiring_score");
      String expiringTime = json.optString("expiring_time");
      if (!TextUtils.isEmpty(score)) {
        // For score "1200" this builds "1200 积分": the four digits are bold and the trailing " 积分"
        // (three characters) is drawn at half size.
        String totalScore = score + " 积分";

        SpannableString spanString = new SpannableString(totalScore);
        spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(0.5f), score.length(), totalScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mScoreTv.setText(spanString);
        // 设置即将过期的积分
        if (!TextUtils.isEmpty(expiringScore) && !TextUtils.isEmpty(expiringTime)) {
          // Keeps the first 16 characters of a "yyyy-MM-dd HH:mm…" value and turns dashes into
          // dots, giving "yyyy.MM.dd HH:mm:00"; seconds always show as 00, and a shorter string
          // throws and is caught below.
          expiringTime = expiringTime.substring(0, 16).replace('-', '.');
          expiringTime += ":00";
          String expired_tip = "其中 " + expiringScore + " 积分将于 " + expiringTime
              + " 过期";
          SpannableString spanString2 = new SpannableString(expired_tip);
          // Offset 3 skips "其中 ", so this red span covers exactly the expiring amount.
          spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#ef4949")), 3,
              3 + expiringScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          // indexOf("分") finds the 分 in " 积分将于 ", so +4 skips "分将于 " and the span starts at the
          // time. length()-3 stops before " 过期".
          spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#ef4949")),
              expired_tip.indexOf("分") + 4,
              expired_tip.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          mExpiredTipTv.setText(spanString2);
        } else {
          // Clears a tip left by an earlier parse, for example cached data that had an expiring
          // amount when the fresh data has none.
          mExpiredTipTv.setText("");
        }
      } else {
        mScoreTv.setText("获取积分失败");
      }
    } catch (Exception e) {
      e.printStackTrace();
      mScoreTv.setText("获取积分失败");
    }
  }

  private void registerListener() {
    baseLayout.setOnLoadErrorListener(this);
    mIntegralStrategy.setOnClickListener(this);
    rlIntegrayCenter.setOnClickListener(this);
    title_left_rl.setOnClickListener(this);
    mPageIndicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageSelected(int arg0) {
        // Tracks an exposure for the newly shown tab, then records it as the current page.
        setAnalytics2(arg0);
        mCurrentPage = arg0;
      }
    });
  }

  /**
   * Maps tab indexes 0–3, in the adapter's title order, to event keys; any other index sends an
   * empty key.
   */
  private void setAnalytics2(int argment) {
    String pageName = "mysco";
    String eventKey = "";
    switch (argment) {
      case 0:
        eventKey = "mysco_all";
        break;
      case 1:
        eventKey = "mysco_income";
        break;
      case 2:
        eventKey = "mysco_outcome";
        break;
      case 3:
        eventKey = "mysco_expire";
        break;
      default:
        break;
    }
    ExposeTracker2.track(pageName, eventKey);
  }

  public int getCurrentPage() {
    return mCurrentPage;
  }

  /**
   * Left empty: a retry from the base layout's error view triggers no reload here.
   */
  @Override
  public void onAgainRefresh() {

  }

  /**
   * Public hook that passes a loading state through to the base layout.
   */
  public void setBaseLayoutState(int stats) {
    baseLayout.setLoadStats(stats);
  }

  @Override
  public void handleTitleBarEvent(int event) {
    switch (event) {
      case 3:
        finish();
        break;
      default:
        if (event == 4) {
          SchemeHelper.startFromAllScheme(UserIntegrationActivity.this,
              "https://hd.mall.example/j/control/get/money/get_cash_checkin?static_key_id=%7B%22activityid%22%3A%22%22%2C%22operationid%22%3A126345%2C%22operationtype%22%3A%22t%22%7D");
        }
        break;
    }
  }

  /**
   * 积分明细页适配器
   */
  public class IntegrationListAdapter extends FragmentPagerAdapter {
    public Context mContext;
    /**
     * The number of titles sets getCount, and the last title is served by a different fragment
     * class.
     */
    public String[] titles = new String[]{"全部记录", "收入记录",
        "支出记录", "过期积分"};

    public IntegrationListAdapter(FragmentActivity activity) {
      super(activity.getSupportFragmentManager());
      mContext = activity;
    }

    @Override
    public int getCount() {
      return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles[position];
    }

    /**
     * Each page gets its index under "fragment_detail_argments". Positions 0–2 use
     * IntegrationDetailFragment and the last position, 3, uses ExpiredIntegrationFragment.
     * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for that
     * position.
     */
    @Override
    public Fragment getItem(int position) {
      Fragment fragment = null;
      Bundle args = new Bundle();
      args.putInt("fragment_detail_argments", position);
      if (position != getCount() - 1) {
        fragment = Fragment.instantiate(mContext,
            IntegrationDetailFragment.class.getName(), args);
      } else {
        // 过期积分
        fragment = Fragment.instantiate(mContext,
            ExpiredIntegrationFragment.class.getName(), args);
      }
      return fragment;
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.title_left_rl:
        finish();
        break;
      case R.id.tv_integral_strategy:
        CommonWebViewActivity5_W2.invoke(UserIntegrationActivity.this, "积分说明",
            "http://hd.mall.example/xindacu/app/jfsm0804");
        break;
      // Uses the same tab-to-key mapping as setAnalytics2, but sends it with an extra "sign"
      // argument before opening the scheme link.
      case R.id.rl_integration_center:
        String pageName = "mysco";
        String eventKey = "";
        switch (mCurrentPage) {
          case 0:
            eventKey = "mysco_all";
            break;
          case 1:
            eventKey = "mysco_income";
            break;
          case 2:
            eventKey = "mysco_outcome";
            break;
          case 3:
            eventKey = "mysco_expire";
            break;
          default:
            break;
        }
        ExposeTracker2.track(pageName, eventKey, "sign");
        SchemeHelper.startFromAllScheme(UserIntegrationActivity.this,
            "https://hd.mall.example/j/control/get/money/get_cash_checkin?static_key_id=%7B%22activityid%22%3A%22%22%2C%22operationid%22%3A126345%2C%22operationtype%22%3A%22t%22%7D");
        break;
      default:
        // Ids not handled here fall through to the base class.
        super.onClick(v);
    }

  }

}
