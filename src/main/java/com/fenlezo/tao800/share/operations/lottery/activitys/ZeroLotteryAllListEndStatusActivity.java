/*
 * Shows the ended lotteries (lottery_status 3) as a single pull-to-refresh list reached from the
 * ongoing-lottery page. initData starts a base-class load, and the base class then calls
 * handlerData, which replaces the adapter contents, or one of the load-error handlers. Each error
 * handler picks one of two states based on whether the adapter already has rows, so a failed
 * refresh keeps the rows already shown. Row taps follow the same type mapping as the ongoing page,
 * and a type-3 tap by a logged-out user is finished in onActivityResult after login request 196.
 */
package com.fenlezo.tao800.share.operations.lottery.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.LotteryListActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.operations.lottery.adapters.LotteryAllListAdapter;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryListItemModel;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ListUtils;
import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;

@NBSInstrumented
public class ZeroLotteryAllListEndStatusActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.g {
  public RelativeLayout titleLeftLayout;

  public static void invoke(Activity activity) {
    Intent intent = new Intent(activity, ZeroLotteryAllListEndStatusActivity.class);
    activity.startActivity(intent);

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(ZeroLotteryAllListEndStatusActivity.class.getName());
    super.onCreate(savedInstanceState);
    // initView must run before initData because handlerData and the error handlers use
    // allListAdapter, which initView creates.
    setView(R.layout.layer_lottery_all_list_end_status, false);
    initExtra();
    initView();
    initData(true, false);
    registerListeners();
    setAnalysisParam();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(ZeroLotteryAllListEndStatusActivity.class.getName());
    super.onResume();
    // Rebinds the shown rows on return, for example from a detail or login page, without sending a
    // new request.
    if (allListAdapter != null) {
      allListAdapter.notifyDataSetChanged();
    }
    NBSAppInstrumentation.activityResumeEndIns();
  }

  public final void initData(boolean last, boolean again) {
    if (!again) {
      // Pull-to-refresh passes again=true, so only the pull indicator shows progress instead of
      // the full-screen loading state.
      baseLayout.setLoadStats(1);
    }
    RequestParams2 requestParams = new RequestParams2();
    // The page count key is "perpage" here, where the ongoing page uses "page_count".
    setPageCountKey("perpage");
    // Only the status filter is set; the base-class loader handles paging.
    requestParams.put("lottery_status", 3);
    if (last) {
      immediateLoadData(ApiUrls.buildUrl(requestParams.getParamsString(), ApiUrls.getInstance().ZERO_LOTTERY_ALL_LIST_URL), LotteryListItemModel.class, "objects");
    } else {
      reLoadData(ApiUrls.buildUrl(requestParams.getParamsString(), ApiUrls.getInstance().ZERO_LOTTERY_ALL_LIST_URL), LotteryListItemModel.class, "objects");
    }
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
    titleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_rl);
    titleLeftLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        finish();
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    initDealAdapter();
  }

  @Override
  public void handleTitleBarEvent(int what) {
    if (what == 7) {
      finish();
    }
  }

  @Override
  public void handlerData(List objects, List data, boolean loadFromCache) {
    mPullListView.onRefreshComplete();
    // An empty result clears the adapter, sets state 4 and returns.
    if (ListUtils.isEmpty(objects)) {
      allListAdapter.setList(new ArrayList());
      allListAdapter.notifyDataSetChanged();
      baseLayout.setLoadStats(4);
      return;
    }
    // A non-empty result replaces the adapter contents rather than adding to them.
    baseLayout.setLoadStats(0);
    allListAdapter.setList(objects);
    allListAdapter.notifyDataSetChanged();
    }

  public LotteryAllListAdapter allListAdapter;
  public String pendingDealId;

  /**
   * The row-type mapping matches the ongoing page; this adapter is the only one on the ListView.
   */
  public final void initDealAdapter() {
    allListAdapter = new LotteryAllListAdapter(this);
    allListAdapter.setListener(new LotteryAllListAdapter.OnLotteryClickListener() {
      @Override
      public void onLotteryClick(String id, int position) {
        if (position == 0) {
          ZeroLotteryActivity.invoke(ZeroLotteryAllListEndStatusActivity.this, id, 1);
        } else if (position == 1) {
          ZeroLotteryActivity.invoke(ZeroLotteryAllListEndStatusActivity.this, id, 2);
        } else if (position == 2) {
          // 该类型不跳转

        } else if (position == 3) {
          if (Tao800Application.isLogin()){
            LotteryDetailActivityV3.invoke(ZeroLotteryAllListEndStatusActivity.this, id, false);
          } else {
            pendingDealId = id;
            // On success, onActivityResult reloads the list and then opens the saved deal.
            SchemeHelper.login(ZeroLotteryAllListEndStatusActivity.this, 196);
          }

        }
      }
    });
    mListView.setAdapter(allListAdapter);
  }



  @Override
  public void loadError(String url, Throwable t, int errorCode) {
    mPullListView.onRefreshComplete();
    // An empty adapter gets the full-screen state 13 and a populated one gets 14, which keeps its
    // rows; the other handlers pair 2/3, 9/10 and 7/8 in the same way.
    if (allListAdapter.getCount() == 0) {
      baseLayout.setLoadStats(13);
    } else {
      baseLayout.setLoadStats(14);
    }

  }

  @Override
  public void loadNoNet() {
    mPullListView.onRefreshComplete();
    if (allListAdapter.getCount() == 0) {
      baseLayout.setLoadStats(2);
    } else {
      baseLayout.setLoadStats(3);
    }
  }

  @Override
  public void loadServerError() {
    mPullListView.onRefreshComplete();
    if (allListAdapter.getCount() == 0) {
      baseLayout.setLoadStats(9);
    } else {
      baseLayout.setLoadStats(10);
    }
  }

  @Override
  public void loadTimeOut(String url, Throwable t) {
    mPullListView.onRefreshComplete();
    if (allListAdapter.getCount() == 0) {
      baseLayout.setLoadStats(7);
    } else {
      baseLayout.setLoadStats(8);
    }
  }

  @Override
  public void onAgainRefresh() {
    if (!isLoading()) {
      baseLayout.setLoadStats(1);
      // Retry calls the base-class againLoadData after showing loading state 1, instead of
      // rebuilding the request through initData.
      againLoadData();
    }
  }

  @Override
  public void onRefresh() {
    if (!isLoading()) {
      // The isLoading guard keeps a pull from starting a second request while one is running.
      initData(true, true);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only successful results act; 195 opens the my-lottery list and 196 opens the saved deal,
    // each after reloading the list.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 195:
          initData(true, false);
          LotteryListActivity.invoke(this);
          break;
        case 196:
          initData(true, false);
          if (!CommonUtils.isEmpty(pendingDealId)) {
            LotteryDetailActivityV3.invoke(ZeroLotteryAllListEndStatusActivity.this, pendingDealId, false);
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
    // Only data URIs that start with the lottery deep-link prefix go to schemeAnalysis.
    if (uri.toString().startsWith("shopapp://m.shop.example/deal/lottery")) {
      schemeAnalysis(uri, intent);
    }
  }

  public final void setAnalysisParam() {
    setPageName("draw");
    setPageId("draw");
  }

  public final void registerListeners() {
    baseLayout.setOnLoadErrorListener(this);
  }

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
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, ZeroLotteryAllListEndStatusActivity.class.getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(ZeroLotteryAllListEndStatusActivity.class.getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(ZeroLotteryAllListEndStatusActivity.class.getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(ZeroLotteryAllListEndStatusActivity.class.getName());
    super.onStop();
  }
}
