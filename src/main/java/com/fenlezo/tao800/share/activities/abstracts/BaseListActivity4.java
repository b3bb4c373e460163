/*
 * An abstract list activity that runs paged data loading and manages list footers, scroll tracking
 * and exposure logging for the items on screen. Subclasses configure the nested DataPageRequest
 * through the setters and start it with reLoadData, immediateLoadData or preDisplyData. Results
 * and errors come back to DataPageResponse, which swaps the loading and end-of-list footers,
 * retries timeouts and passes items to the abstract handlerData and error hooks.
 * MyOnScrollListener writes scroll positions into shared fields that computeRealItemPosition and
 * expose read. onCreate must run before any load, because it creates the request pair and every
 * footer view; the list views themselves are assigned outside this class.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.scrollerGridView.PullToRefreshStaggeredGridView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.tao800.userCenter.activities.WishListActivity;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;

import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AccountCleaner;
import unnamed.DealExposeEvent;
import unnamed.ExposureQueueThread;
import unnamed.ImageLoader;
import unnamed.ListRequestListener;
import unnamed.ListUtil;
import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.PageListLoader;
import unnamed.CommonUtils2;

public abstract class BaseListActivity4 extends BaseContainerActivity3 {
	/**
	 * Passed to SchemeHelper.login from the wish footer button; onActivityResult matches it
	 * together with RESULT_OK and then opens the wish list.
	 */
	public static final int REQUEST_CODE_LOGIN = 2;
	public PullListView mPullListView;
    public ListView mListView; 
    public ListView mSwipeListView; 
    /**
     * When the last page is reached, isNeedEndTag adds the end-of-list footer; only if it is false
     * does isNeedEndToast decide whether a toast is shown instead.
     */
    public boolean isNeedEndTag = true;
    public boolean isNeedEndToast = true;
    public boolean showRefresh = true;
    
    /**
     * Data indices produced by computeRealItemPosition, with header and footer rows taken out and
     * doubled in grid mode.
     */
    public int realFirstItem = 0;
	public int realVisibleCountItem = 0;
	
    public DataPageRequest mRequest;
    public DataPageResponse mResponse;
    
    /**
     * Raw AbsListView positions recorded by onScroll; they still count header and footer rows.
     */
    public int mFirstItem;
    public int mVisibleItemCount;
    public int mTotalItemCount;
    
    public View mWaterFooterView;
	/**
	 * Loading footer, added while a page after the first is requested and removed again on any
	 * response or error.
	 */
	public View mFooterView;
	
    /**
     * Kept alongside the request's own copies, which reLoadData and immediateLoadData set
     * together.
     */
    public Class mParserClz;
    public String mParserKey;
    
    /**
     * End-of-list footer; the wish variant with a login-gated button is used when isNeedWishFooter
     * is already true as onCreate runs.
     */
    public View mSpecialFooterView;
    
    //gridview相关
  	public boolean isGridMode;
  	public boolean isHome;
  	public ImageView mSwitchModelIv;
  	public ImageView mSwitchModelBackToTopIv;
  	public ImageView mBackToTop;
  	
    public View mSpecialWaterFooterView;
  	
  	/**
	 * @param 位置类型
	 * @param 位置值
	 */
	public String posType;
	public String posValue;
	
	/**
	 * 此列表进入的refer
	 */
	public String refer;

	/**
	 * 是否是10元列表
	 */
	public boolean isTenDeals;

    public ExposePageInfo mExposePageInfo;

	public boolean isLotteryList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	mRequest = new DataPageRequest();
    	mResponse = new DataPageResponse();
    	// Wiring the response in as the request's listener is what sends every page result and
    	// error back through DataPageResponse.
    	mRequest.setPageResponseListener(mResponse);
    	mFooterView = LayoutInflater.from(this).inflate(
				R.layout.include_list_footer, null);
    	mWaterFooterView = LayoutInflater.from(this).inflate(
				R.layout.include_list_footer, null);
		if(!isNeedWishFooter){
			mSpecialFooterView= View.inflate(this, R.layout.list_footer, null);
		}else{
			mSpecialFooterView = View.inflate(this, R.layout.list_footer_wish, null);
			mSpecialFooterView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A logged-out user is sent to login first; onActivityResult calls goToWish
					// once that login returns RESULT_OK.
					if (!Tao800Application.isUserLoggedIn()) {
						SchemeHelper.login(BaseListActivity4.this, REQUEST_CODE_LOGIN);
						return;
	                }
					goToWish();
				}
			});
		}
		mSpecialWaterFooterView = View.inflate(this, R.layout.list_footer, null);
		// The grid footer holds two layers, a loading tip and a no-data notice, and later steps
		// show exactly one of them.
		mStaggerFootView = View.inflate(this, R.layout.include_stag_list_footer, null);
		mProTipLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_pro_tip);
		mNoDataLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_no_data);
	}
	
	@Override
	public void onClick(View v) {
	   if(v == baseLayout.backToTopView){
		   // Back-to-top moves the plain list only outside grid mode; every other click goes to
		   // the superclass.
		   if (!isGridMode && mPullListView != null)
				mPullListView.setBackToTopView();
		}else{
			super.onClick(v);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lists other than the ten-deal list reset the pull view to mode 1 on every resume.
		if (!isTenDeals) {
			if (mPullListView != null) {
				mPullListView.setMode(1);
			}
		}
	}

	
	public int getCurrentLoadingPage() {
    	return mRequest.getCurrentLoadingPage();
    }
    
    public abstract void loadServerError();
    
    public abstract void loadError(String errMsg, Throwable e, int mLoadingPage);
    
    public abstract void loadNoNet();

    public abstract void handlerData(List items, List extdata, boolean isLastPage);
    public abstract void loadTimeOut(String errMsg, Throwable e);
    public void preDisply(List items){};
    public void notifyExposeChanged(int first,int visibleCount){};

    public void setLoadPageSize(int size) {
    	mRequest.setPageSize(size);
    }
    
    public void setPageIndexKey(String key) {
    	mRequest.setPageIndexKey(key);
    }
    
    public void setPageCountKey(String key) {
    	mRequest.setPageCountKey(key);
    }
    
    public void setCacheTime(long time) {
    	mRequest.setCacheTime(time);
    }

    public void setHttpRequester(HttpRequester requester) {
    	mRequest.setHttpRequester(requester);
    }

    public void setRepeateFilter(boolean repeateFilter) {
    	mRequest.setRepeateFilter(repeateFilter);
    }

    public void setLastPage(boolean isLastPage) {
    	mResponse.isLastPage = isLastPage;
    }

    public BeanWraper getBeanWraper() {
    	return mRequest.getBeanWraper();
    }

    public DataPageRequest getDataPageRequest() {
    	return mRequest;
    }

    public void checkLoginStatus() {
    	// A userStatus of 0 in the latest response wrapper clears the stored account and closes
    	// the screen.
    	if (getBeanWraper().userStatus == 0) {
    		AccountCleaner.clearAccount(this);
    		finish();
    	}
    }
    
    public void againLoadData() {
    	// Repeats the current request; onError uses it for timeout retries.
    	mRequest.againLoad();
    }
    
    public void reLoadData(String url, Class cls) {
    	mParserClz = cls;
    	mRequest.mParserClz = cls;
    	mRequest.setBaseUrl(url);
    	// reload restarts paging from the new URL, and the parser class is stored on both the
    	// activity and the request.
    	mRequest.reload();
    }
    public void reLoadData(String url, Class cls ,String parserKey) {
    	mRequest.parserKey = parserKey;
    	mRequest.mParserClz = cls;
    	mParserKey = parserKey;
    	mParserClz = cls;
    	mRequest.setBaseUrl(url);
    	mRequest.reload();
    }
    public void preDisplyData(String url,Class cls) {
    	// Turns on pre-display on the request, then reloads exactly as reLoadData does.
    	mRequest.setPreDisply(true);
    	reLoadData(url, cls);
    }
    public void preDisplyData(String url,Class cls ,String parserKey) {
    	mRequest.setPreDisply(true);
    	reLoadData(url, cls, parserKey);
    }
    
    public void immediateLoadData(String url,Class cls) {
    	mParserClz = cls;
    	mRequest.mParserClz = cls;
    	// Same as reLoadData, except that the request is flagged for immediate loading first.
    	mRequest.setImmediateLoad(true);
    	mRequest.setBaseUrl(url);
    	mRequest.reload();
    }
    
    public void immediateLoadData(String url,Class mParserClz,String parserKey) {
    	mRequest.parserKey = parserKey;
    	mRequest.mParserClz = mParserClz;
    	mParserKey = parserKey;
    	this.mParserClz = mParserClz;
    	mRequest.setImmediateLoad(true);
    	mRequest.setBaseUrl(url);
    	mRequest.reload();
    }
    
	private void resetTrys() {
		mTrys = 0;
	}
    
    private void removeAllFooyView(int mLoadingPage) {
    	// Takes the loading footer off both list views and hides the grid footer, so nothing stays
    	// stuck in a loading state after a response or failure.
    	if (mListView!=null)
    		mListView.removeFooterView(mFooterView);
		if(mSwipeListView!=null)
			mSwipeListView.removeFooterView(mFooterView);
		if (mWaterGridView!=null) {
			mStaggerFootView.setVisibility(View.GONE);
		}
	}

    private void notifyVisibleItem(int first, int visibleCount, int totalCount) {
    	int end = visibleCount + first;
    	int position = first + mSwipeListView.getHeaderViewsCount();
    	if (end >= totalCount) {
    		end = totalCount - 1;
    	}
    	for (; position < end; position++) {
    		Deal item = (Deal) mSwipeListView.getAdapter().getItem(position);
    	}
    }
    
    /**
     * Counts consecutive timeout retries in onError; a successful response or a final error resets
     * it to 0.
     */
    public int mTrys = 0;
    public boolean isLastPage()
    {
    	return mResponse.isLastPage;
    }
    
    public void loadNextPageData() {
    	mRequest.nextPage();
    }
    
    public void loadPrePageData(){
    	mRequest.prePage();
    }
    
    public class DataPageRequest extends PageListLoader {
		@Override
		public BeanWraper parseData(String url) {
			BeanWraper bw = null;
			return bw;
		}
	}

    public class DataPageResponse extends ListRequestListener{
    	public boolean isLastPage;
		@Override
		public boolean onStartRequest(int pageIdx) {
			// Page 1 starts a fresh run, so any end-of-list footer left over from an earlier run
			// is removed first.
			if (pageIdx == 1) {
				removeSpecialFootView();
			}
			if (pageIdx > 1) {
				// For later pages, if the previous response was the last page, the end marker or
				// toast is shown and false is returned instead of true.
				if(isLastPage){
					if (isNeedEndTag) {
						addSpecailFooterView();
					} else if (isNeedEndToast) {
						CommonUtils2.showToastRes(BaseListActivity4.this, R.string.pull_to_refresh_nodata);
					}
					return false;
				}else{
					// Removing before adding keeps the loading footer from being attached twice;
					// the removal only runs when the list has at least one footer.
					if(mListView!=null){
						if (mListView.getFooterViewsCount() >= 1) {
							mListView.removeFooterView(mFooterView);
						}
						mListView.addFooterView(mFooterView);
					}
					if(mSwipeListView!=null){
						if (mSwipeListView.getFooterViewsCount() >= 1) {
							mSwipeListView.removeFooterView(mFooterView);
						}
						mSwipeListView.addFooterView(mFooterView);
					}
					if (mWaterGridView!=null) {
						mStaggerFootView.setVisibility(View.VISIBLE);
						mProTipLayer.setVisibility(View.VISIBLE);
						mNoDataLayer.setVisibility(View.GONE);
					}
				}
			}
			return true;
		}
    	
		@Override
		public void onPageResponse(List items, List extdatas, int mLoadingPage, boolean isLastPage,int mainCount) {
			// Order matters here: the last-page flag and items are stored and the footers cleared
			// before handlerData runs, and the end marker is added only after it, and only for a
			// non-empty page.
			this.isLastPage=isLastPage;
			allData=items;
			removeAllFooyView(mLoadingPage);
			resetTrys();
			if(mExposePageInfo!=null){
				mExposePageInfo.exposeVersion=mRequest.getExposeVersion();
			}
			// Stored in the static dealCount, so getDealCount reports the value from the most
			// recent response of any instance.
			dealCount=mainCount;
			handlerData(items,extdatas, isLastPage);
			if(isLastPage&&!ListUtil.isEmpty(items))
				if (isNeedEndTag) 
					addSpecailFooterView();
				else  if (isNeedEndToast)
					CommonUtils2.showToastRes(BaseListActivity4.this, R.string.pull_to_refresh_nodata);
			
			// Posting defers firstExpose to a later turn of the message loop, so it runs after
			// handlerData's changes have been processed.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					firstExpose();
				}
			});
			// With autoLoadNextPage set, each response asks for the next page at once, chaining
			// pages until paging stops.
			if (AppConfig.autoLoadNextPage){
				loadNextPageData();
			}
		}

		/**
		  * 当首页上拉加载etc时，需要预先显示第一页数据时，调用
		  * @param items
		  */
		@Override
		 public void onCacheLoad(List items){
			preDisply(items);
		}
		 
		@Override
		public void onError(String msg, Throwable e, int mLoadingPage) {
			// Timeouts are retried up to three times: with mTrys at 0, 1 and 2 the request is
			// repeated, and the fourth timeout, seen with mTrys at 3, goes to loadError.
			if(e instanceof SocketTimeoutException&&mTrys<3){
				mTrys++;
				againLoadData();
				LogUtil.d("-------SocketTimeoutException-------");
			}else{
				resetTrys();
				removeAllFooyView(mLoadingPage);
				loadError(msg,e,mLoadingPage);
			}
		}

		@Override
		public void onServiceError(String msg, Throwable e) {
			removeAllFooyView(getCurrentLoadingPage());
			loadServerError();
		}
		
		@Override
		public void onNoNetwork() {
			removeAllFooyView(getCurrentLoadingPage());
			loadNoNet();
		}
		
		@Override
		public void onTimeout(String msg, Throwable e) {
			removeAllFooyView(getCurrentLoadingPage());
			loadTimeOut(msg,e);
		}
		@Override
		public void onUserLoginError(String msg, Throwable e) {
			// A login error clears the stored account and finishes the activity, the same as
			// checkLoginStatus does.
			AccountCleaner.clearAccount(BaseListActivity4.this);
            finish();
		};

    }
    
    /**
     * 滚动监听
     */
    public class MyOnScrollListener implements AbsListView.OnScrollListener {
    	/**
    	 * Set in onScroll and read when scrolling goes idle, to decide whether to load the next
    	 * page.
    	 */
    	public boolean isScrollEnd;
    	@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    		BaseListActivity4.this.mFirstItem = firstVisibleItem;  
			BaseListActivity4.this.mVisibleItemCount = visibleItemCount;  
			BaseListActivity4.this.mTotalItemCount = totalItemCount;
			if (isLotteryList) {
				// Lottery lists count as at the end as soon as the last row shows. Other lists
				// also need a full page of rows, or half a page in grid mode: with a page size of
				// 20, that is 10 grid rows or 20 list rows, counting headers and footers.
				isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount;
			} else {
				isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount
						&& totalItemCount >= (isGridMode ? mRequest.getPageSize()/2 : mRequest.getPageSize());
			}
    	}
    	
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch(scrollState){
		    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		    	// The next page is requested only while the pull view is not refreshing, so an
		    	// idle stop at the end does not start a load alongside a refresh.
		    	if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
						&& (isScrollEnd)) {
		    		if(mPullListView!= null && !mPullListView.isRefreshing()){
		    			loadNextPageData();
		    		}
		    	}
		    	if(Tao800Application.isNetworkAvailable){
					notifyExposeChanged(mFirstItem, mVisibleItemCount);
				}
			    // Exposure is computed only when the page info asks for it, and only for a
			    // positive visible count.
			    if(mExposePageInfo!=null&& mExposePageInfo.isNeedExpose){
			    	computeRealItemPosition();
			    	Logger.scrollLog("mFirstItem"+mFirstItem+" mVisibleItemCount"+mVisibleItemCount);
			    	if (realVisibleCountItem>0) {
			    		expose(realFirstItem, realFirstItem+realVisibleCountItem-1);
					}
			    	
				}
			    // Image loading is paused only during a fling and resumes on idle or touch
			    // scrolling.
			    ImageLoader.getInstance().setPaused(false);
		        break;
			case  AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				ImageLoader.getInstance().setPaused(false);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				ImageLoader.getInstance().setPaused(true);
			}
		}
		
		private void setFastScrollAlwaysVisible(boolean visible) {
			if (isGridMode) {
				return;
			}
			if (mPullListView != null) {
				((ListView) mPullListView.getRefreshableView()).setFastScrollAlwaysVisible(visible);
			}
		}
    }
    
    /**
     * The last page's item list; expose indexes into it.
     */
    public List allData=null;
    /**
     * sameIDCon holds the deals exposed by the previous expose call, and nowList the ones gathered
     * in the current call.
     */
    public Set<Deal> sameIDCon = new HashSet<Deal>();
    public Set<Deal> nowList = new HashSet<Deal>();
    
    /**
     * The second parameter is an inclusive end index. mExposePageInfo must not be null, which the
     * scroll caller checks. Deals already in sameIDCon (by Deal's equals and hashCode) are
     * skipped: if 0 to 5 were exposed and now 3 to 8 are visible, events are enqueued only for 6,
     * 7 and 8.
     */
    public void expose(final int frist, final int visibleCount){
    	if(allData==null||frist<0) return;
    	String exposeVersion=null;
    	if(mExposePageInfo.isNeedListVersion){
    		exposeVersion=mRequest.getExposeVersion();
    	}
    	Logger.exposeLog("expose:"+frist+" "+visibleCount+" "+(visibleCount-frist+1));
    	nowList.clear();
		for (int i = frist;i <=visibleCount; i++) {
			// Indices past the end of allData are skipped, so a range that runs into footers
			// cannot go out of bounds.
			if(allData.size()>i){
				// the legacy screens on this base list the legacy model: exposed by its id
				Deal tao=allData.get(i) instanceof com.fenlezo.tao800.models.Deal ? new Deal(((com.fenlezo.tao800.models.Deal) allData.get(i)).id) : (Deal) allData.get(i);
				if(tao==null) continue;
				nowList.add(tao);
				if(sameIDCon!=null &&sameIDCon.contains(tao))
					continue;
				DealExposeEvent dee = new DealExposeEvent(exposeVersion,mExposePageInfo,tao,i);
				Logger.exposeLog(dee.toString());
				ExposureQueueThread.getInstance().enqueue(dee);
			}
		}
		// Replacing the set, not adding to it, means a deal that scrolls away and comes back is
		// exposed again.
		sameIDCon.clear();
		sameIDCon.addAll(nowList);
    }
    
    /**
     * Needs mSwipeListView. Example with one header and one footer in list mode: first 0, visible
     * 6, total 22 gives realFirst 0 and count 6-1=5; first 5 gives realFirst 4 and count 6; first
     * 17, visible 5 reaches the footer and gives realFirst 16 and count 22-17-1=4.
     */
    public void computeRealItemPosition() {
		boolean firstItemIsHeaderView = mFirstItem < mSwipeListView.getHeaderViewsCount();
		boolean isInFooter = mFirstItem+mVisibleItemCount > mTotalItemCount - mSwipeListView.getFooterViewsCount();
		realFirstItem = firstItemIsHeaderView ? 0 : 
			(isGridMode ? 2:1)*(mFirstItem-mSwipeListView.getHeaderViewsCount());
		if (firstItemIsHeaderView && !isInFooter) {
			//部分headerview+listitem
			realVisibleCountItem = mVisibleItemCount-mSwipeListView.getHeaderViewsCount() + mFirstItem;
		} else if (isInFooter&&!firstItemIsHeaderView) {
			//仅listitem+部分footerview
			realVisibleCountItem = mTotalItemCount-mFirstItem - mSwipeListView.getFooterViewsCount();
		} else  if (isInFooter&&firstItemIsHeaderView){
			// !部分headerview+listitem+部分footerview
			realVisibleCountItem = mVisibleItemCount-(mSwipeListView.getHeaderViewsCount()+mFirstItem)-(realFirstItem+mSwipeListView.getFooterViewsCount());
		} else {
			// 全部listitem
			realVisibleCountItem = mVisibleItemCount;
		}
		// In grid mode each visible row holds two items, so the count, like realFirstItem above,
		// is doubled.
		realVisibleCountItem = (isGridMode ? 2 : 1)*realVisibleCountItem;
    }
    /**
     * 轻微滚动列表，以触发首屏曝光统计
     */
    public void firstExpose(){
    	// This only runs for the swipe list with exposure enabled; the one-pixel scroll makes the
    	// idle scroll callback compute exposure for the first screen.
    	if (mSwipeListView != null) {
			if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
				Logger.exposeLog("SwipeListView="+mSwipeListView);
				mSwipeListView.smoothScrollBy(1, 1);;
			}
		}
    }
    
    /**
     * 刷新时移除列表底部特殊底部视图,如：没有更多数据提示
     */
	public void removeSpecialFootView() {
		// On the grid, the footer is hidden but put back to its loading-tip layer, ready for the
		// next page.
		if(mListView!=null){
			if (mListView.getFooterViewsCount() >= 1) {
			mListView.removeFooterView(mSpecialFooterView);
			}
		}
		if(mSwipeListView!=null){
			if (mSwipeListView.getFooterViewsCount() >= 1) {
				mSwipeListView.removeFooterView(mSpecialFooterView);
			}
		}
		if (mWaterGridView!=null) {
			mStaggerFootView.setVisibility(View.GONE);
			mProTipLayer.setVisibility(View.VISIBLE);
			mNoDataLayer.setVisibility(View.GONE);
		}
	}

	public void setNoDateGone() {
		// Uses mListView if it is set and otherwise the swipe list, so one of them must be
		// non-null; the grid's no-data layer is hidden in every case.
		ListView lv = mListView;
		if (lv == null) {
			lv = mSwipeListView;
		}
		if (lv.getFooterViewsCount() >= 1) {
			lv.removeFooterView(mSpecialFooterView);
		}
		mNoDataLayer.setVisibility(View.GONE);
	}
	
	/**
	 * 处理没有更多数据尾巴
	 */
	private void addSpecailFooterView() {
		// The footer is removed and added again so it is never attached twice; nothing happens to
		// the lists when neither list view nor the footer exists.
		ListView lv = mListView;
		if (lv == null) {
			lv = mSwipeListView;
		}
		if (!(mSpecialFooterView == null || lv == null)) {
			if (lv.getFooterViewsCount() >= 1) {
				lv.removeFooterView(mSpecialFooterView);
			}
			lv.addFooterView(mSpecialFooterView);
		}
		LogUtil.d("---------------finish page---------");
		if (mWaterGridView!=null) {
			// On the grid, the no-data layer replaces the loading tip after a 50 ms delay.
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
	
	public boolean isNeedWishFooter; //是否需要心愿单底部
	/**
	 * Static and shared by every instance; it stays -1 until some page response arrives.
	 */
	public static int dealCount = -1; //成交量
	public RelativeLayout mSwitchModelLayout;

	public boolean isFirstItemVisible() {
		// An empty list counts as at the top; otherwise the first row must be position 0 and its
		// top must not lie above the list's top.
		if (mSwipeListView.getCount() == 0) {
			return true;
		} else if (mSwipeListView.getFirstVisiblePosition() == 0) {
			final View firstItemView = mSwipeListView.getChildAt(0);
			if (firstItemView != null) {
				if (firstItemView.getTop() < mSwipeListView.getTop()) {
					return false;
				}
			} else {
				return false;
			}
			return true;
		}
		return false;
	}
	
	public void setSwitchModelStatus(boolean isVisible) {
		// isHome picks the switch layout or the switch icon. Showing animates only if the view is
		// not already visible. Hiding is skipped while the list holds 1 to 10 non-header rows: 8
		// rows keep it on screen, while 0 or 11 rows hide it.
		if (isHome) {
			if (mSwitchModelLayout == null) {
				return;
			}
			if (isVisible) {
				if (mSwitchModelLayout.getVisibility() != View.VISIBLE) {
					mSwitchModelLayout.setAnimation(AnimationUtils
							.loadAnimation(this, R.anim.anim_show_switch_image));
					mSwitchModelLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (mSwitchModelLayout.getVisibility() == View.VISIBLE) {
					if (mSwipeListView != null && mSwipeListView.getAdapter().getCount() - mSwipeListView.getHeaderViewsCount() > 0 && 
							mSwipeListView.getAdapter().getCount() - mSwipeListView.getHeaderViewsCount() <= 10) {
						return;
					}
					mSwitchModelLayout.setAnimation(AnimationUtils
							.loadAnimation(this, R.anim.anim_hide_switch_image));
					mSwitchModelLayout.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			if (mSwitchModelIv == null) {
				return;
			}
			if (isVisible) {
				if (mSwitchModelIv.getVisibility() != View.VISIBLE) {
					mSwitchModelIv.setAnimation(AnimationUtils
							.loadAnimation(this, R.anim.anim_show_switch_image));
					mSwitchModelIv.setVisibility(View.VISIBLE);
				}
			} else {
				if (mSwitchModelIv.getVisibility() == View.VISIBLE) {
					if (mSwipeListView != null && mSwipeListView.getAdapter().getCount() - mSwipeListView.getHeaderViewsCount() > 0 && 
							mSwipeListView.getAdapter().getCount() - mSwipeListView.getHeaderViewsCount() <= 10) {
						return;
					}
					mSwitchModelIv.setAnimation(AnimationUtils
							.loadAnimation(this, R.anim.anim_hide_switch_image));
					mSwitchModelIv.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * 移动事件监听器
	 */
	public class OnSwipeMoveTouchListener implements SwipeListView.b {

		/**
		 * A downward move shows the mode switch and an upward move hides it, the same as the
		 * grid's move listener does.
		 */
		@Override
		public void onMoveDown() {
			setSwitchModelStatus(true);
		}

		@Override
		public void onMoveUp() {
			setSwitchModelStatus(false);
		}
		
	}
	
	private void goToWish() {
		WishListActivity.start(this);
	}

	/**
	 * 获取成交量
	 */
	public static int getDealCount() {
		// Returns the static count from the last page response, or -1 if none has arrived yet.
		return dealCount;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Completes the wish-button flow once login succeeds.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
			goToWish();
		}
	}

	//==================================== 支持 gridview ====================================
	public StaggeredGridView mWaterGridView;
	/**
	 * Grid counterparts of the list fields; the footer layers are created in onCreate.
	 */
	public PullToRefreshStaggeredGridView mPullStaggerGridView;
	public View mStaggerFootView;
	public LinearLayout mProTipLayer;
	public LinearLayout mNoDataLayer;
	
	public class OnFlingListener implements StaggeredGridView.h {
		public OnFlingListener() {
		}
		@Override
		public void onTouchFling() {
			ImageLoader.getInstance().setPaused(false);
		}
		
		@Override
		public void endFling() {
			ImageLoader.getInstance().setPaused(false);
		}
		@Override
		public void onFling() {
			LogUtil.d("-------------position--------" + mWaterGridView.getFirstPosition());
			// Image loading is paused during a grid fling and resumed when the fling ends or a
			// touch takes over, as in the list's scroll listener.
			ImageLoader.getInstance().setPaused(true);
		}
	}
	
	public class LoadMoreListener implements StaggeredGridView.k {
		public LoadMoreListener() {
		}
		@Override
		public void onLoadmore() {
			// The isLoading guard stops repeated load-more callbacks from stacking requests for
			// the same page.
			if (!isLoading()) {
				loadNextPageData();
			}
		}
		
	}
	
	public class OnGridMoveTouchListener implements StaggeredGridView.l {
		@Override
		public void onMoveDown() {
			setSwitchModelStatus(true);
		}
		@Override
		public void onMoveUp() {
			setSwitchModelStatus(false);
		}
	}
	
	public boolean isLoading() {
		return mRequest.isLoading();
	}

	public int getPageSize() {
    	// Before onCreate creates the request, this returns a fallback value instead of
    	// dereferencing null; getExposeVersion does the same.
    	if(mRequest == null)
    		return  0;
    	return mRequest.getPageSize();
    }

	public String getExposeVersion() {
    	if(mRequest == null)
    		return "";
		return mRequest.getExposeVersion();
	}
	 
}
