/*
 * Runs paged loading for a list or grid screen, built on a DataPageRequest that reports results to
 * a DataPageResponse; both are created in onCreate, so no loader call may come before it. A
 * subclass assigns whichever list or grid views it uses and starts a load through reLoadData,
 * immediateLoadData or preDisplyData, which set the URL and parser settings and then reload. The
 * response callbacks add and remove loading and end-of-list footers on the views present, then
 * pass data to the abstract handlerData or to the load* error hooks. MyOnScrollListener records
 * the visible range, asks for the next page after an upward fling that ends at the bottom, pauses
 * image loading while flinging, and reports item exposures through computeRealItemPosition and
 * expose.
 */
package com.fenlezo.tao800.activities.abstracts;

import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.activities.WishListActivity;
import com.fenlezo.tao800.share.components.CityHeaderListView;
import com.fenlezo.tao800.components.PageListRequest;
import com.fenlezo.tao800.components.PageListResponse;
import com.fenlezo.tao800.components.PullGridView;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.components.PullStickyGridView;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.share.components.scrollerGridView.PullToRefreshStaggeredGridView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.models.BeanWraper;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.models.TodayDealBanner;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeItem;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeManger;

import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Paged list activity base, supporting SwipeListView.
 */
public abstract class BaseListActivity4 extends BaseContainerActivity3 {

  /**
   * When true, the first page's response shows the refresh-success status through
   * showRefreshSuccess.
   */
  protected boolean showRefresh = true;

  /**
   * On the last page the end footer is added when isNeedEndTag is true; the toast is shown only
   * when isNeedEndTag is false and isNeedEndToast is true.
   */
  public boolean isNeedEndTag = true;
  public boolean isNeedEndToast = true;

  /**
   * Passed to the login screen from the wish footer; onActivityResult matches it to go on to the
   * wish list after a successful login.
   */
  private static final int REQUEST_CODE_LOGIN = 2;

  /**
   * Subclasses assign whichever of these list and grid views they use; the footer and refresh code
   * below skips any left null.
   */
  protected ListView mListView;

  protected PullToRefreshStaggeredGridView mPullStaggerGridView;

  protected StaggeredGridView mWaterGridView;

  /**
   * Typed as ListView. isFirstItemVisible and computeRealItemPosition read it without a null
   * check, and setSwitchModelStatus uses its adapter and header count, so screens that use
   * exposure need it set.
   */
  protected ListView mSwipeListView;

  protected PullListView mPullRefreshListView;

  protected GridView mGridView;

  protected PullGridView mPullRefreshGridView;

  protected CityHeaderListView mStickyGrid;

  protected PullStickyGridView mPullStickyGrid;

  protected PullSwipeListView mPullSwipeListView;

  /**
   * These three are written by MyOnScrollListener.onScroll and read by computeRealItemPosition
   * when the list becomes idle.
   */
  protected int mVisibleItemCount;

  protected int mFirstItem;

  protected int mTotalItemCount;

  /**
   * Loading footer for the two ListView fields: added while a page after the first is requested,
   * and removed when that request ends.
   */
  protected View mFooterView;

  protected View mWaterFooterView;

  /**
   * End-of-list footer for the ListView fields; onCreate inflates the wish variant when
   * isNeedWishFooter is set.
   */
  protected View mSpecialFooterView;

  protected View mSpecialWaterFooterView;

  /**
   * Holds both the loading tip layer and the no-data layer; for the staggered grid these layers
   * are shown or hidden instead of adding footers.
   */
  protected View mStaggerFootView;

  /**
   * Read once in onCreate after super.onCreate, so it has to be true before this class's onCreate
   * reaches the footer inflation to get the wish footer.
   */
  protected boolean isNeedWishFooter;

  protected RelativeLayout mSwitchModelLayout;

  protected ImageView mSwitchModelIv;

  protected ImageView mSwitchModelBackToTopIv;
  /**
   * Full list from the latest page response; expose indexes into it and returns early while it is
   * still null.
   */
  private List allData = null;

  protected ExposePageInfo mExposePageInfo;

  /**
   * Deals seen by the previous expose call. A deal still in this set is not reported again, so an
   * item stays counted once while it stays on screen.
   */
  private Set<Deal> sameIDCon = new HashSet<Deal>();

  /**
   * Working set for a single expose call; it is cleared at the start of each call and copied into
   * sameIDCon at the end.
   */
  private Set<Deal> nowList = new HashSet<Deal>();



  /**
   * Rebuilt from every raw response in parseData; if construction throws JSONException, the
   * previous value is kept.
   */
  private TodayDealBanner todayDealBanner;

  /**
   * In grid mode computeRealItemPosition counts two data items per row, and the end-of-scroll
   * check needs only half a page of rows.
   */
  protected boolean isGridMode;

  protected boolean isHome;

  /**
   * When Tao800Util.isNull reports it empty, responses are parsed as an array; otherwise as an
   * object under this key. The two-argument loaders leave it as it was, so a key set earlier still
   * applies.
   */
  private String mParserKey;

  private DataPageRequest mRequest;

  private DataPageResponse mResponse;

  private LinearLayout mProTipLayer, mNoDataLayer; // 发小抢提示信息View

  private int mParserType;

  /**
   * Counts consecutive socket timeouts that were retried; it is reset after any successful page or
   * after an error that is not retried.
   */
  private int mTrys;

  /**
   * Lottery lists treat any scroll to the last row as the end, with no minimum item count.
   */
  protected boolean isLotteryList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The request and response are created before any footer or view setup, and every loader
    // method below uses mRequest.
    mRequest = new DataPageRequest();

    mResponse = new DataPageResponse();

    // Registers mResponse to receive the request's callbacks, so the page, cache and error results
    // all go to DataPageResponse.
    mRequest.setPageResponseListener(mResponse);
    // 下拉刷新ListView默认使用的FooterView
    mFooterView = LayoutInflater.from(this).inflate(R.layout.include_list_footer, null);
    // 瀑布流分布view里面启动动画
    mWaterFooterView = LayoutInflater.from(this).inflate(R.layout.include_list_footer, null);

    // 全场最后一页Footer
    if (!isNeedWishFooter) {
      mSpecialFooterView = View.inflate(this, R.layout.list_footer, null);
    } else {
      mSpecialFooterView = View.inflate(this, R.layout.list_footer_wish, null);
      mSpecialFooterView.findViewById(R.id.footer_wish_btn).setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // A user who is not logged in is sent to login with REQUEST_CODE_LOGIN; after
              // success, onActivityResult opens the wish list.
              if (!Session2.isLogin()) {
                UserLoginActivity.invoke(BaseListActivity4.this, REQUEST_CODE_LOGIN);
              } else {
                goToWish();
              }
            }
          });
    }

    mSpecialWaterFooterView = View.inflate(this, R.layout.list_footer, null);

    mStaggerFootView = View.inflate(this, R.layout.include_stag_list_footer, null);

    mProTipLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_pro_tip);

    mNoDataLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_no_data);
  }

  private void goToWish() {
    WishListActivity.invoke(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed login returns another result code, and nothing follows from it.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_LOGIN:
          goToWish(); // 登录成功，跳到心愿列表
          break;
      }
    }
  }

  /**
   * 判断listview的第一项是否可见
   */
  public boolean isFirstItemVisible() {
    // Returns true for an empty list. Otherwise it is true only when position 0 is first and its
    // top is at or below the list's top edge, for example top 0 gives true and top -12 gives
    // false. It is false when no child is laid out yet.
    boolean isFirstItemVisible = false;
    if (mSwipeListView.getCount() == 0) {
      return true;
    } else if (mSwipeListView.getFirstVisiblePosition() == 0) {
      View v = mSwipeListView.getChildAt(0);
      if (v != null) {
        isFirstItemVisible = v.getTop() >= 0;
      }
    }

    return isFirstItemVisible;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume, so each pull view that is present is set back to mode 1.
    if (mPullRefreshListView != null) {
      mPullRefreshListView.setMode(1);
    }

    if (mPullRefreshGridView != null) {
      mPullRefreshGridView.setMode(1);
    }
    if (mPullSwipeListView != null) {
      mPullSwipeListView.setMode(1);
    }

    if (mPullStickyGrid != null) {
      mPullStickyGrid.setMode(1);
    }
  }

  private void resetTrys() {
    mTrys = 0;
  }

  // 处理加载数据返回结果

  class DataPageResponse extends PageListResponse {

    /**
     * Set from each page response and by setLastPage; onStartRequest checks it to stop asking for
     * pages after the last one.
     */
    public boolean isLastPage;

    @Override
    public boolean onStartRequest(int page) {
      // The result is false for a page after the last one and true otherwise; page 1 always gives
      // true.
      boolean toRequest = true;
      if (page == 1) {
        // Page 1 starts a fresh list, so the end marker left over from the previous list is
        // removed first.
        removeSpecialFootView();
      }
      if (page > 1) {
        if (isLastPage) {
          if (isNeedEndTag) {
            addSpecailFooterView();
          } else if (isNeedEndToast) {
            Tao800Util.showToast(BaseListActivity4.this, R.string.pull_to_refresh_nodata);
          }
          toRequest = false;
        } else {
          if (mListView != null) {
            // Removing before adding keeps a single loading footer when a request starts while an
            // earlier one's footer is still attached.
            if (mListView.getFooterViewsCount() >= 1) {
              mListView.removeFooterView(mFooterView);
            }
            mListView.addFooterView(mFooterView);
          }

          if (mSwipeListView != null) {
            if (mSwipeListView.getFooterViewsCount() >= 1) {
              mSwipeListView.removeFooterView(mFooterView);
            }
            mSwipeListView.addFooterView(mFooterView);
          }

          if (mPullRefreshGridView != null) {
            // The grid views show their own loading footer, and pull-to-refresh is turned off
            // while the next page loads.
            mPullRefreshGridView.setFooterLoading();
            mPullRefreshGridView.setPullToRefreshEnabled(false);
          }
          if (mPullStickyGrid != null) {
            mPullStickyGrid.setFooterLoading();
            mPullStickyGrid.setPullToRefreshEnabled(false);
          }

          if (mWaterGridView != null) {
            // The staggered grid shows the loading tip layer and hides the no-data layer in its
            // shared footer.
            mStaggerFootView.setVisibility(View.VISIBLE);
            mProTipLayer.setVisibility(View.VISIBLE);
            mNoDataLayer.setVisibility(View.GONE);
          }
        }
      }

      return toRequest;
    }

    @Override
    public void onPageResponse(List allData, List currentPageData, int page, boolean isLastPage,
        int count) {
      // Stored first so that the next onStartRequest can refuse pages after this one.
      this.isLastPage = isLastPage;
      BaseListActivity4.this.allData = allData;
      // Removes the loading footer added in onStartRequest for this request.
      removeAllFooyView(page);

      if (showRefresh && page == 1) {
        showRefreshSuccess();
      }
      resetTrys();

      if (mExposePageInfo != null) {
        // The list version of this response is copied so that exposure records carry it.
        mExposePageInfo.exposeVersion = mRequest.getExposeVersion();
      }

      // 每个页面的数据处理
      handlerData(allData, currentPageData, isLastPage);

      // The end marker appears only when the list has data, so an empty result shows no end footer
      // or toast.
      if (isLastPage && !Tao800Util.isEmpty(allData)) {
        if (isNeedEndTag) {
          addSpecailFooterView();
        } else if (isNeedEndToast) {
          Tao800Util.showToast(BaseListActivity4.this, R.string.pull_to_refresh_nodata);
        }
      }

      // Posted to the current thread's looper instead of running inline, so firstExpose runs after
      // this callback and handlerData have returned.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          firstExpose();
        }
      });

      // Under this development flag, each response chains straight into loading the next page.
      if (DevRunningTime.isSuTestM_C) {
        loadNextPageData();
      }
    }

    @Override
    public void onCacheLoad(List allData) {
      // Cached lists go to preDisply, which does nothing unless a subclass overrides it.
      preDisply(allData);

    }

    @Override
    public void onTimeout(String message, Throwable t) {
      removeAllFooyView(getCurrentLoadingPage());
      loadTimeOut(message, t);
    }

    @Override
    public void onError(String message, Throwable error, int page) {
      // Up to three retries: mTrys goes 0 to 1, 1 to 2 and 2 to 3 on the first three consecutive
      // timeouts; the fourth fails the check and reaches loadError.
      if (error instanceof SocketTimeoutException && mTrys < 3) {
        mTrys++;
        againLoadData();
        LogUtil.d("-------SocketTimeoutException-------");
      } else {
        resetTrys();
        removeAllFooyView(page);
        loadError(message, error, page);
      }
    }

    @Override
    public void onServiceError(String message, Throwable error) {
      removeAllFooyView(getCurrentLoadingPage());

      loadServerError();
    }

    @Override
    public void onUserLoginError(String message, Throwable e) {
      // A login error clears the login cookie, opens the login screen and closes this activity.
      Tao800Util.clearLoginCookie();
      UserLoginActivity.invoke(BaseListActivity4.this);
      finish();
    }

    @Override
    public void onNoNetwork() {
      removeAllFooyView(getCurrentLoadingPage());
      loadNoNet();
    }
  }

  // 分页请求器

  class DataPageRequest extends PageListRequest {
    @Override
    protected BeanWraper parseData(final String data) {
      try {
        // The banner is parsed from every raw response before the list itself.
        todayDealBanner = new TodayDealBanner(data);
      } catch (JSONException e) {

      }

      // Parses as an array when no key is set, and as an object under mParserKey when one is set,
      // both using mParserType.
      if (Tao800Util.isNull(mParserKey)) {
        return ModelParser.parseAsWrapperArray(data, mParserType);
      }
      return ModelParser.parseAsWraperObject(data, mParserType, mParserKey);
    }
  }

  public DataPageRequest getDataPageRequest() {
    return mRequest;
  }

  @Override
  public void onClick(View paramView) {
    // A tap on the info view scrolls back to top only the first present view that matches the
    // mode: a grid view in grid mode, or a list view otherwise.
    if (paramView == baseLayout.tvInfo) {
      if (isGridMode && mPullRefreshGridView != null) {
        mPullRefreshGridView.setBackToTopView();
      } else if (isGridMode && mPullStickyGrid != null) {
        mPullStickyGrid.setBackToTopView();
      } else {
        if (!isGridMode && mPullRefreshListView != null) {
          mPullRefreshListView.setBackToTopView();
        } else if (!isGridMode && mPullSwipeListView != null) {
          mPullSwipeListView.setBackToTopView();
        }
      }
    } else {
      super.onClick(paramView);
    }

  }

  /**
   * 页面滚动逻辑
   */
  public class MyOnScrollListener implements AbsListView.OnScrollListener {

    /** 当滚到底部的时候，停止刷新取消 */
    private boolean isScrollEnd;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount) {
      mFirstItem = firstVisibleItem;
      mVisibleItemCount = visibleItemCount;
      mTotalItemCount = totalItemCount;
      if (isLotteryList) {
        // Only checks that the last adapter row is visible.
        isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount;
      } else {
        // Also needs at least a page of rows, or half a page in grid mode. For example, with page
        // size 20 in list mode, first 12 plus visible 8 equals total 20, and 20 is at least 20, so
        // the end is reached; a total of 15 would never count.
        isScrollEnd =
            firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount >=
                    (isGridMode ? (mRequest.getPageSize() / 2) : mRequest.getPageSize());
      }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setFastScrollAlwaysVisible(boolean value) {
      if (!isGridMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        if (mPullRefreshListView != null) {
          mPullRefreshListView.getRefreshableView().setFastScrollAlwaysVisible(
              value);
        }
        if (mPullSwipeListView != null) {
          mPullSwipeListView.getRefreshableView().setFastScrollAlwaysVisible(value);
        }
      }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
      // 瀑布流自动加载。
      if (scrollState == SCROLL_STATE_IDLE) {
        // The next page loads only when the list is idle at the end and one of the pull views
        // reports an upward fling; resting at the end without one does nothing.
        if (isScrollEnd) {
          if ((isGridMode && mPullRefreshGridView != null && mPullRefreshGridView.isFlingUp()) ||
              (isGridMode && mPullStickyGrid != null && mPullStickyGrid.isFlingUp()) ||
              (mPullRefreshListView != null && mPullRefreshListView.isFlingUp()) ||
              (mPullSwipeListView != null && mPullSwipeListView.isFlingUp())) {
            loadNextPageData();
          }
        }
      }

      switch (scrollState) {
        case SCROLL_STATE_IDLE: {
          if (Tao800Application.statistics) {
            // This hook does nothing here; subclasses receive the raw first row and visible count
            // when statistics are on.
            notifyExposeChanged(mFirstItem, mVisibleItemCount);
          }
          if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
            // The positions have to be converted before expose. The last index is inclusive:
            // realFirstItem 4 with a count of 6 exposes data items 4 through 9.
            computeRealItemPosition();
            Su.logPush("mFirstItem" + mFirstItem + " mVisibleItemCount" + mVisibleItemCount);
            if (realVisibleCountItem > 0) {
              expose(realFirstItem, realFirstItem + realVisibleCountItem - 1);
            }
          }
          // Image loading is paused only while a fling is in progress and resumes on idle or touch
          // scrolling.
          Image13lLoader.getInstance().setPauseWork(false);
          break;
        }
        // 触屏滚动
        case SCROLL_STATE_TOUCH_SCROLL:
          Image13lLoader.getInstance().setPauseWork(false);
          break;
        // 滑翔
        case SCROLL_STATE_FLING:
          Image13lLoader.getInstance().setPauseWork(true);
          break;
        default:
          break;
      }
    }


  }

  public class LoadMoreListener implements StaggeredGridView.OnLoadmoreListener {
    @Override
    public void onLoadmore() {
      // Skips the request while one is already in progress, so repeated load-more events do not
      // stack pages.
      if (!isLoading()) {
        loadNextPageData();
      }
    }
  }

  protected int getPageSize() {
    // Returns 0 while there is no request yet.
    return mRequest == null ? 0 : mRequest.getPageSize();
  }

  public class OnGridMoveTouchListener implements StaggeredGridView.OnMoveTouchListener {
    @Override
    public void onMoveUp() {
      // Moving the content up hides the switch control, and moving it down shows it again.
      setSwitchModelStatus(false);

    }

    @Override
    public void onMoveDown() {
      setSwitchModelStatus(true);
    }
  }

  public class OnSwipeMoveTouchListener implements SwipeListView.OnMoveTouchListener {
    @Override
    public void onMoveUp() {
      setSwitchModelStatus(false);

    }

    @Override
    public void onMoveDown() {
      setSwitchModelStatus(true);
    }
  }

  /**
   * Called for page 1. The staggered grid's footer is hidden and its tip layer restored, so the
   * next page's loading footer starts in the loading state.
   */
  public void removeSpecialFootView() {
    if (mListView != null && mListView.getFooterViewsCount() >= 1) {
      mListView.removeFooterView(mSpecialFooterView);
    }
    if (mSwipeListView != null && mSwipeListView.getFooterViewsCount() >= 1) {
      mSwipeListView.removeFooterView(mSpecialFooterView);
    }
    if (mWaterGridView != null) {
      mStaggerFootView.setVisibility(View.GONE);
      mProTipLayer.setVisibility(View.VISIBLE);
      mNoDataLayer.setVisibility(View.GONE);
    }
  }

  public void setLastPage(boolean isLastPage) {
    // Lets a subclass override the last-page flag that onStartRequest checks.
    mResponse.isLastPage = isLastPage;
  }

  /**
   * Removes the loading footer from both list views and hides the staggered footer; the grid
   * views' own footers are not changed here.
   */
  private void removeAllFooyView(int page) {
    if (mListView != null) {
      mListView.removeFooterView(mFooterView);
    }
    if (mSwipeListView != null) {
      mSwipeListView.removeFooterView(mFooterView);
    }

    if (mWaterGridView != null) {
      mStaggerFootView.setVisibility(View.GONE);
    }
  }

  /**
   * 显示下拉、上滑动刷新成功状态
   */
  private void showRefreshSuccess() {
    // 11: refresh succeeded
    baseLayout.setLoadStats(11);

    // TimerTask is a Runnable, so the handler can post it; it runs on this handler's looper 2000
    // ms later.
    Handler handler = new Handler();
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        // 12: loading finished
        baseLayout.setLoadStats(12);
      }
    };
    handler.postDelayed(task, 2000);
  }

  private void addSpecailFooterView() {
    // This local shadows the field: it uses mListView when set and otherwise falls back to
    // mSwipeListView.
    ListView mListView = null;
    if (this.mListView != null) {
      mListView = this.mListView;
    } else {
      mListView = mSwipeListView;
    }

    if (mSpecialFooterView != null && mListView != null) {
      // Removing before adding keeps the end footer from being attached twice when the last page
      // is reached more than once.
      if (mListView.getFooterViewsCount() >= 1) {
        mListView.removeFooterView(mSpecialFooterView);
      }
      mListView.addFooterView(mSpecialFooterView);
    }

    LogUtil.d("---------------finish page---------");

    if (mWaterGridView != null) {
      // The staggered grid's shared footer is switched to the no-data layer 50 ms later through
      // the footer view's own message queue.
      mStaggerFootView.postDelayed(new Runnable() {
        @Override
        public void run() {
          mStaggerFootView.setVisibility(View.VISIBLE);
          mProTipLayer.setVisibility(View.GONE);
          mNoDataLayer.setVisibility(View.VISIBLE);
        }
      }, 50);
    }
  }

  private void notifyVisibleItem(int startIndex, int visibleItemCount, int totalItemCount) {
    int start = startIndex;
    int end = startIndex + visibleItemCount;
    start += mSwipeListView.getHeaderViewsCount();
    if (end >= totalItemCount) {
      end = totalItemCount - 1;
    }
    for (; start < end; start++) {
      Deal item = (Deal) mSwipeListView.getAdapter().getItem(start);
    }
  }

  protected boolean isLoading() {
    // onLoadmore uses this to avoid starting a second request while one is running.
    return mRequest.isLoading();
  }

  protected boolean isLastPage() {
    return mResponse.isLastPage;
  }

  protected TodayDealBanner getTodayDealsBanner() {
    return todayDealBanner;
  }

  public void setRepeateFilter(boolean isNeedFilter) {
    // Passed on to the request, which applies any repeat filtering itself.
    mRequest.setRepeateFilter(isNeedFilter);
  }

  public void setPageIndexKey(String pageIndexKey) {
    mRequest.setPageIndexKey(pageIndexKey);
  }

  public void setPageCountKey(String pageCountKey) {
    mRequest.setPageCountKey(pageCountKey);
  }

  protected void setLoadPageSize(int pageSize) {
    mRequest.setPageSize(pageSize);
  }

  protected void setHttpRequester(HttpRequester httpRequester) {
    mRequest.setHttpRequester(httpRequester);
  }

  protected int getCurrentLoadingPage() {
    return mRequest.getCurrentLoadingPage();
  }

  /**
   * Marks the request for immediate loading and reloads; this overload keeps the earlier
   * mParserKey.
   */
  protected void immediateLoadData(final String url, final int parserType) {
    this.mParserType = parserType;
    mRequest.setImmediateLoad(true);
    mRequest.setBaseUrl(url);
    mRequest.reload();
  }

  protected void immediateLoadData(final String url, final int parserType, String parserKey) {
    this.mParserKey = parserKey;
    this.mParserType = parserType;
    mRequest.setImmediateLoad(true);
    mRequest.setBaseUrl(url);
    mRequest.reload();
  }

  protected void preDisplyData(final String url, final int parserType) {
    // Sets the pre-display flag before reloading; cached lists then come back through onCacheLoad
    // to preDisply.
    mRequest.setPreDisply(true);
    reLoadData(url, parserType);
  }

  protected void preDisplyData(final String url, final int parserType, String parserKey) {
    mRequest.setPreDisply(true);
    reLoadData(url, parserType, parserKey);
  }

  protected void setCacheTime(long cacheTime) {
    mRequest.setCacheTime(cacheTime);
  }

  /**
   * Reloads from the given URL; the parser type has to be set here before the response is parsed.
   */
  protected void reLoadData(final String url, final int parserType) {
    this.mParserType = parserType;
    mRequest.setBaseUrl(url);
    mRequest.reload();
  }

  protected void reLoadData(final String url, final int parserType, final String parserKey) {
    this.mParserKey = parserKey;
    this.mParserType = parserType;
    mRequest.setBaseUrl(url);
    mRequest.reload();
  }

  /**
   * Used by onError to retry after a socket timeout.
   */
  protected void againLoadData() {
    mRequest.againLoad();
  }

  protected void loadNextPageData() {
    mRequest.nextPage();
  }

  protected void loadPrePageData() {
    mRequest.prePage();
  }

  protected BeanWraper getBeanWraper() {
    return mRequest.getBeanWraper();
  }

  protected void checkLoginStatus() {
    // A userStatus of 0 in the latest response logs the user out. It updates the user table,
    // clears the HTTP client's cookie store and the domain's saved cookies, opens login, and
    // finishes. A response must have been parsed first.
    if (getBeanWraper().userStatus == 0) {
      UserTable.getInstance().update(true);
      NetworkWorker.getInstance().getHttpClient().getCookieStore().clear();
      CookieTable.getInstance().removeCookieByDomain(ParamBuilder.DOMAIN);
      UserLoginActivity.invoke(this);
      finish();
    }
  }

  protected boolean cancelRequest() {
    return mRequest.cancelRequest();
  }

  /**
   * 缓存数据预显示
   */

  protected void preDisply(List allData) {
  }

  protected abstract void loadTimeOut(String message, Throwable t);

  protected abstract void loadError(String message, Throwable error, int page);

  protected abstract void loadServerError();

  protected abstract void loadNoNet();

  protected abstract void handlerData(List allData, List currentPageData, boolean isLastPage);

  protected void setSwitchModelStatus(boolean isShow) {
    // isHome picks the layout as the control, and other screens use the icon. Showing animates
    // only from a non-visible state. Hiding needs the control visible and either no swipe list or
    // a data count, meaning adapter count minus headers, of 0 or below or above 10. For example,
    // 25 rows with 1 header gives 24 and hides; 7 rows gives 6 and stays.
    if (isHome) {
      if (mSwitchModelLayout != null) {
        if (isShow) {
          if (mSwitchModelLayout.getVisibility() != View.VISIBLE) {
            mSwitchModelLayout.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.anim_show_switch_image));
            mSwitchModelLayout.setVisibility(View.VISIBLE);
          }
        } else {
          if (mSwitchModelLayout.getVisibility() == View.VISIBLE
              && (mSwipeListView == null
                  || (mSwipeListView.getAdapter().getCount() - mSwipeListView
                      .getHeaderViewsCount()) <= 0 || (mSwipeListView.getAdapter().getCount() - mSwipeListView
                  .getHeaderViewsCount()) > 10)) {
            mSwitchModelLayout.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.anim_hide_switch_image));
            mSwitchModelLayout.setVisibility(View.INVISIBLE);
          }
        }
      }
    } else {
      if (mSwitchModelIv != null) {
        if (isShow) {
          if (mSwitchModelIv.getVisibility() != View.VISIBLE) {
            mSwitchModelIv.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.anim_show_switch_image));
            mSwitchModelIv.setVisibility(View.VISIBLE);
          }
        } else {
          if (mSwitchModelIv.getVisibility() == View.VISIBLE
              && (mSwipeListView == null
                  || (mSwipeListView.getAdapter().getCount() - mSwipeListView
                      .getHeaderViewsCount()) <= 0 || (mSwipeListView.getAdapter().getCount() - mSwipeListView
                  .getHeaderViewsCount()) > 10)) {
            mSwitchModelIv.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.anim_hide_switch_image));
            mSwitchModelIv.setVisibility(View.INVISIBLE);
          }
        }
      }
    }
  }

  protected void notifyExposeChanged(int firstVisibleItem, int visibleItemCount) {


  }

  /*
   * 处理itemView曝光。
   */
  protected void expose(int firstVisibleItem, int lastVisibleItem) {
    // Returns at once when there is no data or the start index is negative. Indices at or beyond
    // allData's size, and null deals, are skipped. The caller makes sure mExposePageInfo is set.
    if (allData == null || firstVisibleItem < 0) {
      return;
    }
    String listversion = null;
    if (mExposePageInfo.isNeedListVersion) {
      listversion = mRequest.getExposeVersion();
    }
    Su.logPullView("expose:" + firstVisibleItem + " " + lastVisibleItem + " "
        + (lastVisibleItem - firstVisibleItem + 1));
    nowList.clear();
    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
      if (allData.size() > i) {
        Deal deal = (Deal) allData.get(i);
        if (deal == null) {
          continue;
        }
        nowList.add(deal);
        // Only deals not seen in the previous call are reported. For example, a first call over 0
        // to 5 reports all six; a next call over 3 to 8 skips 3 to 5 and reports 6 to 8.
        if (sameIDCon == null || !sameIDCon.contains(deal)) {
          ExposeItem mExposeItem =
              new ExposeItem(listversion, mExposePageInfo.posType, mExposePageInfo.posValue,
                  mExposePageInfo.refer, (Deal) allData.get(i), i);
          Su.logPullView(mExposeItem.toString());
          ExposeManger.getInstance().addExposeItem(mExposeItem);
        }
      }
    }
    // Replaces the seen set with this call's visible deals, so a deal that scrolls off and back is
    // reported again.
    sameIDCon.clear();
    sameIDCon.addAll(nowList);

  }

  public class OnFlingListener implements StaggeredGridView.OnFlingListener {

    @Override
    public void onTouchFling() {
      // The staggered grid pauses image loading during a fling and resumes it on touch or when the
      // fling ends.
      Image13lLoader.getInstance().setPauseWork(false);
    }

    @Override
    public void onFling() {
      LogUtil.d("-------------position--------" + mWaterGridView.getFirstPosition());
      Image13lLoader.getInstance().setPauseWork(true);
    }

    @Override
    public void endFling() {
      Image13lLoader.getInstance().setPauseWork(false);
    }

  }

  /**
   * Data-list index of the first visible item, worked out by computeRealItemPosition.
   */
  protected int realFirstItem = 0;

  /**
   * Number of visible data items; with realFirstItem it gives the range passed to expose.
   */
  protected int realVisibleCountItem = 0;

  protected void computeRealItemPosition() {
    // Converts adapter positions, which include headers and footers, into data indexes. With 2
    // headers, 1 footer and a total of 23: first 0 and visible 6 gives first 0 and count 4; first
    // 5 and visible 6 gives first 3 and count 6; first 18 and visible 5 reaches the footer, giving
    // first 16 and count 4. Grid mode doubles both.
    boolean isShowHead = mFirstItem < mSwipeListView.getHeaderViewsCount();
    boolean isShowFooter =
        mFirstItem + mVisibleItemCount > mTotalItemCount - mSwipeListView.getFooterViewsCount();
    realFirstItem =
        isShowHead ? 0 : (mFirstItem - mSwipeListView.getHeaderViewsCount())
            * (isGridMode ? 2 : 1);
    if (isShowHead && !isShowFooter) {
      realVisibleCountItem =
          (mVisibleItemCount - mSwipeListView.getHeaderViewsCount() + mFirstItem);
    } else if (isShowFooter && !isShowHead) {
      realVisibleCountItem =
          mTotalItemCount - mFirstItem - mSwipeListView.getFooterViewsCount();
    } else if (isShowFooter && isShowHead) {
      realVisibleCountItem =
          (mVisibleItemCount - (mSwipeListView.getHeaderViewsCount() - mFirstItem))
              - (realFirstItem + mSwipeListView.getFooterViewsCount());
    } else {
      realVisibleCountItem = mVisibleItemCount;
    }
    realVisibleCountItem = realVisibleCountItem * (isGridMode ? 2 : 1);
  }

  public void firstExpose() {
    // Needs both the swipe list and exposure info, and does something only when exposure is
    // enabled.
    if (mSwipeListView != null && mExposePageInfo != null) {
      if (mExposePageInfo.isNeedExpose) {
        Su.logPullView("SwipeListView=" + mSwipeListView);
        // A 1-pixel scroll over 1 ms moves the list so the scroll listener's callbacks run and
        // report the first visible items without the user scrolling.
        mSwipeListView.smoothScrollBy(1, 1);
      }
    }

  }

  public void setNoDateGone() {
    // The same fallback as addSpecailFooterView; one of the two ListView fields must be set.
    ListView mListView = null;
    if (this.mListView != null) {
      mListView = this.mListView;
    } else {
      mListView = mSwipeListView;
    }
    if (mListView.getFooterViewsCount() >= 1) {
      mListView.removeFooterView(mSpecialFooterView);
    }

    // Also hides the staggered footer's no-data layer, leaving that footer's own visibility
    // unchanged.
    mNoDataLayer.setVisibility(View.GONE);
  }

  protected String getExposeVersion() {
    // Returns an empty string when there is no request yet.
    return mRequest == null ? "" : mRequest.getExposeVersion();
  }

}
