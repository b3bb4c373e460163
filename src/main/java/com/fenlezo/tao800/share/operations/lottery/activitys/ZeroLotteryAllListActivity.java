/*
 * Shows the zero-price lottery page: a list header holding a banner, the ongoing lotteries and a
 * pintuan section header, with the pintuan deals as the main list rows below it. initData fires
 * two independent requests. The ongoing list goes straight through NetworkWorker into
 * allListAdapter, and the pintuan list goes through the base-class loader, which reports back in
 * handlerData or the load-error callbacks. The shared listEmpty flag links the two paths: the
 * pintuan error handlers switch to a full-screen state only when the ongoing list also came back
 * empty or failed. Login-gated taps record a request code, 195 or 196, and finish their navigation
 * in onActivityResult.
 */
package com.fenlezo.tao800.share.operations.lottery.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.LotteryListActivity;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.components.LinearListView;
import com.fenlezo.tao800.share.operations.lottery.adapters.LotteryAllListAdapter;
import com.fenlezo.tao800.share.operations.lottery.adapters.LotteryPintunDealAdapter;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryListItemModel;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryPintunItemModel;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.operation.home.banner.components.HomeAutoScrollBanner;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;

import java.net.HttpURLConnection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.BannerTask;
import unnamed.ClientInfo;
import unnamed.CommonUtils;
import unnamed.JsonListParser;
import unnamed.ListUtils;
import unnamed.PullRefreshHelper;
import unnamed.RefreshListEvent;
import unnamed.RequestParams2;

@NBSInstrumented
public class ZeroLotteryAllListActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.g {
  public NBSTraceUnit _nbs_trace;
  /**
   * Kept hidden until handlerData receives a non-empty pintuan result.
   */
  public LinearLayout pintuanHeader;
  // 全部抽奖列表请求失败或为空时为 true
  public boolean listEmpty = false;
  public RelativeLayout titleLeftLayout;
  public View headerView;
  /**
   * Cleared by the first non-empty pintuan result, so ClientInfo's static key is set from that
   * result only and later refreshes do not overwrite it.
   */
  public boolean firstLoad = true;
  /**
   * Holds the ongoing-lottery rows inside the list header; its adapter is attached again on each
   * successful response.
   */
  public LinearListView headerList;

  /**
   * Kept as a field so pull-to-refresh and retry can call load(14) again on the same loader.
   */
  public BannerTask bannerLoader;

  public HomeAutoScrollBanner banner;
  public TextView myLotteryView;
  /**
   * Deal id saved when a logged-out user taps a type-3 row; onActivityResult opens it after login
   * request 196 succeeds.
   */
  public String pendingDealId;

  public static void invoke(Activity activity) {
    Intent intent = new Intent(activity, ZeroLotteryAllListActivity.class);
    activity.startActivity(intent);

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(ZeroLotteryAllListActivity.class.getName());
    super.onCreate(savedInstanceState);
    // initView must run before initBanner and initData, because their callbacks use the banner,
    // headerList and the adapters that initView creates.
    setView(R.layout.layer_lottery_all_list, false);
    initExtra();
    initView();
    initBanner();
    initData(true, false);
    registerListeners();
    // Registered here and unregistered in onDestroy, so a RefreshListEvent reloads the lists only
    // while this activity exists.
    EventBus.getDefault().register(this);
    setAnalysisParam();
    setEnablePV(true);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(RefreshListEvent event) {
    // Reloads both lists with the full-screen loading state, as on create; the banner is not
    // reloaded here.
    initData(true, false);
  }



  public final void initBanner() {
    bannerLoader = new BannerTask();
    bannerLoader.setCallback(new BannerTask.OnBannerResponseListener() {
      @Override
      public void responseFailed() {
        goneBanner();
      }

      @Override
      public void responseSuccess(List<BannerV1> banners) {
        if (banners != null && banners.size() > 0) {
          showBanner(banners);
        } else {
          goneBanner();
        }
      }
    });
    // The callbacks call banner.hide or banner.show on the view created in initView; an empty or
    // null list hides the banner as a failure does.
    bannerLoader.load(14);
  }

  public final void initData(boolean last, boolean again) {
    if (!again) {
      // Pull and retry pass again=true so the full-screen loading state does not cover the list;
      // the first load, event reloads and post-login reloads show it.
      baseLayout.setLoadStats(1);
    }
    // The ongoing list uses its own callback and does not wait for the pintuan request below.
    loadAllLotteryList();
    // 拼团数据加载
    RequestParams2 restParams = new RequestParams2();
    setPageCountKey("page_count");
    restParams.putString("version", Application.getInstance().getVersionName());
    // Every caller in this class passes last=true, so the immediate-load path is the one taken.
    if (last) {
      immediateLoadData(ApiUrls.buildUrl(restParams.getParamsString(), ApiUrls.getInstance().ZERO_LOTTERY_PINTUAN_LIST_URL), LotteryPintunItemModel.class, "objects");
    } else {
      reLoadData(ApiUrls.buildUrl(restParams.getParamsString(), ApiUrls.getInstance().ZERO_LOTTERY_PINTUAN_LIST_URL), LotteryPintunItemModel.class, "objects");
    }
  }

  public final void loadAllLotteryList() {
    RequestParams2 requestParams = new RequestParams2();
    // Always the first page of 20 lotteries with lottery_status 2; this list is never paged
    // further.
    requestParams.put("page", 1);
    requestParams.put("perpage", 20);
    requestParams.put("lottery_status", 2);
    String url = ApiUrls.buildUrl(requestParams.getParamsString(), ApiUrls.getInstance().ZERO_LOTTERY_ALL_LIST_URL);
    NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
      @Override
      public void onResponse(int statusCode, String content) {
        // Reset first, so an earlier failure does not keep the error handlers in full-screen mode
        // after this response.
        listEmpty = false;
        if (statusCode == HttpURLConnection.HTTP_OK && content != null) {
          // A null or empty parse result is handled the same as a non-200 status below.
          List<LotteryListItemModel> lotteryList = JsonListParser.parseList(content, LotteryListItemModel.class, "objects");
          if (lotteryList != null && lotteryList.size() > 0) {
            allListAdapter.setList(lotteryList);
            headerList.setMyAdapter(allListAdapter);
            allListAdapter.notifyDataSetChanged();
            baseLayout.setLoadStats(0);
          } else {
            listEmpty = true;
            // An empty result and a failed request both set state 13 and mark the list empty.
            baseLayout.setLoadStats(13);
          }
        } else {
          listEmpty = true;
          baseLayout.setLoadStats(13);
        }
      }
    });
  }

  /**
   * 初始化view
   */
  public final void initView() {
    isGridMode = false;
    mPullListView = (PullListView) findViewById(R.id.list_lotteries);
    mListView = (ListView) mPullListView.getRefreshableView();
    mPullListView.setOnRefreshListener(this);
    mPullListView.setOnScrollListener(new MyOnScrollListener());
    // Inflated without a parent; initDealAdapter adds it as the ListView header.
    headerView = LayoutInflater.from(this).inflate(R.layout.layer_lottery_all_list_header, null);
    headerList = headerView.findViewById(R.id.list);
    pintuanHeader = headerView.findViewById(R.id.pintuan_header);
    headerView.findViewById(R.id.layout_to_end_list).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ZeroLotteryAllListEndStatusActivity.invoke(ZeroLotteryAllListActivity.this);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    headerView.findViewById(R.id.layout_to_pintuan_introduce).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The link comes from the base-class bean wrapper; if it is empty the tap does nothing.
        if (!TextUtils.isEmpty(getBeanWraper().instruction)) {
          SchemeHelper.startFromAllScheme(ZeroLotteryAllListActivity.this, getBeanWraper().instruction);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    titleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_rl);
    titleLeftLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        finish();
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    // The null check keeps a single banner in the header if initView runs again.
    if (banner == null) {
      banner = new HomeAutoScrollBanner(this,true);
      banner.setBannerAnalsKey("b");
      ((LinearLayout) headerView.findViewById(R.id.banner)).addView(banner);
    }
    myLotteryView = (TextView) findViewById(R.id.tv_to_my_lottery);
    myLotteryView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A logged-out user is sent to login with request code 195, and onActivityResult opens the
        // my-lottery list after it succeeds.
        if (Tao800Application.isLogin()) {
          LotteryListActivity.invoke(ZeroLotteryAllListActivity.this);
        } else {
          SchemeHelper.login(ZeroLotteryAllListActivity.this, 195);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    initDealAdapter();
  }

  @Override
  public void finish() {
    // When the page was opened from a push (mPushId set) or from a scheme with isGoHomeAfterBack,
    // MainActivity is started before this activity finishes.
    if (!TextUtils.isEmpty(mPushId) || (isFromScheme && isGoHomeAfterBack)) {
      MainActivity.invoke(this);
    }
    super.finish();
  }

  public void goneBanner() {
    banner.hide();
  }

  @Override
  public void handleTitleBarEvent(int what) {
    if (what == 7) {
      finish();
    }
  }

  @Override
  public void handlerData(List objects, List data, boolean loadFromCache) {
    // Stops the pull indicator even on an empty result; in that case the pintuan header and the
    // old rows stay as they were.
    mPullListView.onRefreshComplete();
    if (ListUtils.isEmpty(objects)) {
      return;
    }
    // The cast and get(0) are guarded, so a bad first item only skips setting the static key and
    // the list still updates.
    try {
      if (firstLoad) {
        firstLoad = false;
        ClientInfo.setStaticKey(((LotteryPintunItemModel) objects.get(0)).static_key);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    pintuanHeader.setVisibility(View.VISIBLE);
    pintuanAdapter.setList(objects);
    pintuanAdapter.notifyDataSetChanged();
  }

  public LotteryAllListAdapter allListAdapter;

  /**
   * Creates both adapters: allListAdapter feeds headerList, and pintuanAdapter feeds the main
   * ListView under the header.
   */
  public final void initDealAdapter() {
    allListAdapter = new LotteryAllListAdapter(this);
    allListAdapter.setListener(new LotteryAllListAdapter.OnLotteryClickListener() {
      @Override
      public void onLotteryClick(String id, int position) {
        // The row type picks the target: 0 and 1 open ZeroLotteryActivity with mode 1 or 2, 2
        // opens nothing, and 3 opens the detail page, which requires login.
        if (position == 0) {
          ZeroLotteryActivity.invoke(ZeroLotteryAllListActivity.this, id, 1);
        } else if (position == 1) {
          ZeroLotteryActivity.invoke(ZeroLotteryAllListActivity.this, id, 2);
        } else if (position == 2) {
          // 该类型不跳转

        } else if (position == 3) {
          if (Tao800Application.isLogin()){
            LotteryDetailActivityV3.invoke(ZeroLotteryAllListActivity.this, id, false);
          } else {
            // Saved before login so onActivityResult can open the same deal afterwards.
            pendingDealId = id;
            SchemeHelper.login(ZeroLotteryAllListActivity.this, 196);
          }

        }
      }
    });
    pintuanAdapter = new LotteryPintunDealAdapter(this);
    mListView.setAdapter(pintuanAdapter);
    mListView.addHeaderView(headerView);
  }



  @Override
  public void loadError(String url, Throwable t, int errorCode) {
    mPullListView.onRefreshComplete();
    // These handlers report the base-class load started in initData; when the ongoing list has
    // content, they only stop the pull indicator and the page keeps what it shows.
    if (listEmpty) {
      baseLayout.setLoadStats(13);
    }

  }

  @Override
  public void loadNoNet() {
    mPullListView.onRefreshComplete();
    if (listEmpty) {
      baseLayout.setLoadStats(2);
    }
  }

  @Override
  public void loadServerError() {
    mPullListView.onRefreshComplete();
    if (listEmpty) {
      baseLayout.setLoadStats(9);
    }
  }

  @Override
  public void loadTimeOut(String url, Throwable t) {
    mPullListView.onRefreshComplete();
    if (listEmpty) {
      baseLayout.setLoadStats(7);
    }
  }

  @Override
  public void onAgainRefresh() {
    // The isLoading guard avoids a second request while one is running; retry also reloads the
    // banner.
    if (!isLoading()) {
      baseLayout.setLoadStats(1);
      initData(true, true);
      if (bannerLoader != null) {
        bannerLoader.load(14);
      }
    }
  }

  @Override
  public void onRefresh() {
    // Unlike onAgainRefresh, this does not set the full-screen loading state, because the pull
    // indicator already shows progress.
    if (!isLoading()) {
      initData(true, true);
      if (bannerLoader != null) {
        bannerLoader.load(14);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only successful results act; each case reloads the lists first, then finishes the navigation
    // that the login interrupted.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 195:
          initData(true, false);
          LotteryListActivity.invoke(ZeroLotteryAllListActivity.this);
          break;
        case 196:
          initData(true, false);
          if (!CommonUtils.isEmpty(pendingDealId)) {
            LotteryDetailActivityV3.invoke(ZeroLotteryAllListActivity.this, pendingDealId, false);
          }
          break;
      }
    }
  }

  public final void initExtra() {
    initScheme(getIntent());
  }

  public final void initScheme(Intent intent) {
    Uri uri = intent.getData();
    if (uri == null) {
      return;
    }
    // Only data URIs that start with the lottery deep-link prefix go to schemeAnalysis; the rest
    // are ignored.
    if (uri.toString().startsWith("shopapp://m.shop.example/deal/lottery")) {
      schemeAnalysis(uri, intent);
    }
  }

  public final void setAnalysisParam() {
    // Page name and id are both "draw", the same as on the ended-lottery page.
    setPageName("draw");
    setPageId("draw");
  }

  public final void registerListeners() {
    baseLayout.setOnLoadErrorListener(this);
  }

  public void showBanner(List<BannerV1> banners) {
    banner.show(banners);

  }

  public LotteryPintunDealAdapter pintuanAdapter;

  @Override
  public void onPullDown() {
    // Pull gestures are forwarded to PullRefreshHelper together with this activity.
    PullRefreshHelper.onPullDown(this);
  }

  @Override
  public void onPullUp(float upFraction) {
    PullRefreshHelper.onPullUp(this, upFraction);
  }

  @Override
  public void onPullUpRelease(float upFraction) {
    PullRefreshHelper.onPullUpRelease(this, upFraction);
  }

  @Override
  public void onResume() {
    // Tracing calls wrap the super call here and in the other lifecycle methods below.
    NBSAppInstrumentation.activityResumeBeginIns(ZeroLotteryAllListActivity.class.getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, ZeroLotteryAllListActivity.class.getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(ZeroLotteryAllListActivity.class.getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(ZeroLotteryAllListActivity.class.getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(ZeroLotteryAllListActivity.class.getName());
    super.onStop();
  }
}
