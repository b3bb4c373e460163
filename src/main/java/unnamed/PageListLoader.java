/*
 * Loads a server list page by page and keeps every loaded item in pageData. loadPage builds the
 * page URL and starts a RequestTask with this object as its callback. The task answers through
 * onDataResponse or onDataError, which report to the ListRequestListener. The loading flag allows
 * one request at a time. currentLoadingPage records the page asked for and becomes currentPage
 * when the answer arrives. In the muying custom-interface mode, the end of the precise results is
 * reported as not final, so the next request reloads page 1 with exclude=1 and appends recommended
 * items after a few fake header entries.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.models.SearchData;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.exception.InternalServerException;
import com.fenlezo.zhe800.framework.exception.UserLoginException;
import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.HttpRequester;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 分页数据请求
 */
public class PageListLoader<T> implements DataResponseCallback {
	
	/**
	 * Replaced by each response; getUrl reads its cursorId for pages after the first, and
	 * getExposeVersion and getSourceType read from it.
	 */
	public BeanWraper beanWraper;
	
	public String baseUrl;
	public int muyingNormalDealListSize;  // 插入推荐头部之前的普通商品数量
	public int muyingRecommendHeaderSize; // 插入的推荐头部假数据数量
	public int currentPage; // 最近一次返回结果的页码
	public int currentLoadingPage;   // 上次请求的当前页
	public boolean loading;   // 是否正在请求
	/**
	 * Honoured only when mIsFromMuying is false; dedup is done by filterData against idSet.
	 */
	public boolean isRepeateFilter;  //是否重复过滤,防止二次请求时候重复加载
	public boolean isNeedAddPageCount; // 请求服务器时候是否添加必要的page和per_page_count参数
	public boolean mIsLoaddingRecomment = false; // 是否加载的是惊喜推荐
	public boolean mGlobalIsLastPage = false; // 上次返回的是否为最后一页
	public boolean isPreDisply;
	public boolean immediateLoad;
	public int pageSize; // 请求的每页数量
	public String pageIndexKey; // 页码参数名
	public String pageCountKey; // 每页数量参数名
	public String parserKey = "";
	public String lastUrl; // 上次发起请求时的baseUrl
	public long cacheTime;
	public List<T> pageData; // 已加载的全部数据

	public boolean isNoAccurate = false; // 是否是不精准搜索
	public boolean isFirstLastPage = false; // 是否首次到达精准搜索的最后一页
	public boolean isRecomment;  //是否要加载惊喜商品数据
	public boolean mIsFromMuying;
	/**
	 * Created lazily in onDataResponse and cleared whenever a fresh page 1 replaces the list.
	 */
	public HashSet<String> idSet; // request去重
	public boolean isSlow; // request 里面定义的 slow
	public boolean isFirstRequestDingZhiJieKout = false; //是否第一次加载精和接口
	/**
	 * Sent to the task as the response class; when it is SearchData, the deal list and category
	 * list are unwrapped from the first bean.
	 */
	public Class mParserClz;
	/**
	 * Makes the fake recommend header go in once per page-1 cycle; any page-1 response resets it.
	 */
	public boolean hasAddFakeDeal = false;
	/**
	 * 定制截口
	 */
	public Boolean isMuyingDingZhingJieKou = false;
	/**
	 * Optional; when null the task keeps its own requester.
	 */
	public HttpRequester httpRequester;

	/**
	 * Must be set for requests to go out, since loadPage sends only when its onStartRequest(page)
	 * returns true.
	 */
	public ListRequestListener pageResponseListener;
	
	{
		// Instance initializer runs before the constructor body, so initWrapter still finds
		// beanWraper null and creates it.
		pageSize = 20;
		currentPage = 1;
		currentLoadingPage = 1;
		loading = false;
		pageIndexKey = "page";
		pageCountKey = "per_page_count";
		lastUrl = "";
		// Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
		cacheTime = 5 * 60 * 1000;
		pageData = new ArrayList<>();
		isSlow = false;
		isNeedAddPageCount = true;
		hasAddFakeDeal = false;
			
	}

	public PageListLoader() {
		super();
		initWrapter();
	}
	
	/**
	 * Only clears the loading flag, so the next loadPage call is not blocked; nothing is sent to
	 * the task.
	 */
	public boolean cancelRequest(String url) {
		loading = false;
		return false;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
    private void filterData(List<T> list) {
		if (!ListUtil.isEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				SimpleDeal deal;
				T ele = list.get(i);
				if (ele instanceof SimpleDeal ) {
					deal = (SimpleDeal) ele;
					if (deal.view_type == 0) {
						if (!idSet.contains(deal.id)) {
							pageData.add(ele);
							idSet.add(deal.id);
						}
					} else {
						pageData.add(ele);
					}
				} else {
					pageData.add(ele);
				}
			}
		}
	}

	public String getBaseUrl() {
		return baseUrl;
	}
	
	/**
	 * With keys "page"/"per_page_count", pageSize 20 and page 3, a baseUrl without '?' becomes
	 * baseUrl + "?page=3&per_page_count=20". In "limit" mode the second value is an offset: 0 for
	 * page 1, otherwise the current size of pageData, e.g. 40.
	 */
	private String getUrl(int page) {
		// When paging params are disabled, every page requests the same baseUrl.
		if (!isNeedAddPageCount) {
			return baseUrl;
		}
		StringBuilder builder = new StringBuilder();
		
		// limit模式下第二个参数为已加载数量(偏移量)
		if ("limit".equals(pageIndexKey)) {
			builder.append(pageIndexKey);
			builder.append("=");
			builder.append(pageSize);
			builder.append("&");
			builder.append(pageCountKey);
			builder.append("=");
			builder.append(page == 1 ? 0 : pageData.size());
		} else {
			builder.append(pageIndexKey);
			builder.append("=");
			builder.append(page);
			builder.append("&");
			builder.append(pageCountKey);
			builder.append("=");
			builder.append(pageSize);

		}
		// A cursor is sent only after the first page, and only if the previous response carried a
		// non-empty cursorId; if encoding fails, the raw value is used.
		if (page > 1 && getBeanWraper() != null  && !TextUtils.isEmpty(this.getBeanWraper().cursorId)) {
			String value = this.getBeanWraper().cursorId;
			try {
				value = URLEncoder.encode(this.getBeanWraper().cursorId, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}			
			builder.append("&");
			builder.append("cursor_id");
			builder.append("=");
			builder.append(value);
		}
		String pageurl;
		// Appends with '&' if baseUrl already has a query string, otherwise starts one with '?'.
		if (baseUrl.indexOf("?") < 0) {
			pageurl = baseUrl + "?" + builder;
		} else {
			pageurl = baseUrl + "&" + builder;
		}
		 pageurl.contains("return_to");
		LogUtil.d("pageurl ------------ " + pageurl);
		return pageurl;
	}

	/**
	 * Throws for a position outside pageData; null comes back only when pageData itself is null.
	 */
	public T getData(int position) {
		if (pageData != null) {
			return pageData.get(position);
		}
		return null;
	}


	public BeanWraper getBeanWraper() {
		return beanWraper;
	}

	private void initIdSet() {
		if (idSet == null) {
			idSet = new HashSet<>();
		}
	}

	/**
	 * 初始化beanwrap
	 */
	private void initWrapter() {
		if (beanWraper == null) {
			beanWraper = new BeanWraper<>();
		} else {
			beanWraper.allBeans.clear();
		}
	}

	public void nextPage() {
		// Once the precise results of the muying custom interface have hit their last page,
		// recommendations start from page 1. mIsLoaddingRecomment makes that response append
		// instead of clear, and isRecomment makes loadPage swap in exclude=1. The first-request
		// flag stops this from firing twice.
		if (mIsFromMuying && mGlobalIsLastPage&&isMuyingDingZhingJieKou&&!isFirstRequestDingZhiJieKout&& !isNoAccurate)  {
			mIsLoaddingRecomment = true;
			isRecomment = true;
			isFirstRequestDingZhiJieKout = true;
			LogUtil.debug("whnextpage", "firstpage");
			loadPage(1);
		} else {
			LogUtil.debug("whnextpage", "xxxxpage");
			loadPage(currentPage + 1);

		}

	}

	/**
	 * Retries the last page asked for, whether or not it succeeded.
	 */
	public void againLoad() {
		loadPage(currentLoadingPage);
	}

	public void prePage() {
		// Clamped so that on page 1 it reloads page 1.
		int page = currentPage - 1;
		loadPage(page >= 1 ? page : 1);
	}

	public boolean isLoading() {
		return loading;
	}

	public void reload() {
		// Resets all recommend state so the page-1 response clears the list and starts a fresh
		// precise search.
		isRecomment = false;
		mGlobalIsLastPage = false;
		mIsLoaddingRecomment = false;
		isFirstRequestDingZhiJieKout = false;
		isFirstLastPage = false;
		loadPage(1);
	}

    public void reloadForBaoYou( boolean isFromBaoYou) {
        isRecomment = false;
        mGlobalIsLastPage = false;
        // When true, the page-1 response appends instead of clearing, and on the custom interface
        // fake headers may be inserted.
        mIsLoaddingRecomment = isFromBaoYou;
        isFirstRequestDingZhiJieKout = false;
        isFirstLastPage = false;
        loadPage(1);
    }

	// true的话是精准搜索 false不精准
	public void reload(boolean isAccurate) {
		// An accurate reload resets recommend state. An inaccurate one marks recommendations as
		// started and clears pageData here, because a recommend page-1 response does not clear it.
		if (isAccurate) {
			isRecomment = false;
			mGlobalIsLastPage = false;
			mIsLoaddingRecomment = false;
			isFirstRequestDingZhiJieKout = false;
			isFirstLastPage = false;
		} else {
			setIsAccurate(isAccurate);
			if (pageData != null) {
				pageData.clear();
			}
		}
		loadPage(1);
	}

	public void loadPage(int page) {
        if(pageResponseListener != null){
            // 无网络时直接回调
            if (!NetworkMonitor.isConnectedCached()) {
                loading = false;
                pageResponseListener.onNoNetwork();
                return;
            }
        }
        // Drops calls made while a request is outstanding; an empty baseUrl is ignored silently.
        if (loading) {
			return;
		}
		LogUtil.debug("whnextpage", "secondpage3");
		if (TextUtils.isEmpty(baseUrl)) return;
		// With a stored order_groups_size, e.g. 5, an existing "&limit_start=..." segment before
		// the fixed limit_count tail becomes "&limit_start=5". Otherwise the whole block, with the
		// app version, is appended. The rewrite happens before the page check.
		if (PreferenceUtil.getInt("order_groups_size") > 0) {
			StringBuilder builder = new StringBuilder(baseUrl);
			if (baseUrl.contains("&limit_start=")) {
				builder.replace(baseUrl.indexOf("&limit_start="), baseUrl.indexOf("&limit_count=10&support_pintuan=1&support_presell=1"),
						"&limit_start=" + PreferenceUtil.getInt("order_groups_size"));
			} else {
				builder.append("&limit_start=" + PreferenceUtil.getInt("order_groups_size") + "&limit_count=10&support_pintuan=1&support_presell=1&ver=" + Application.getInstance().getVersionName());
			}
			baseUrl = builder.toString();
		}
		if (page < 1) {
			throw new IllegalArgumentException("PageListRequest: page cannot less than 1.");
		}

		LogUtil.d("qjb-test onPage loadPage  currentPage: " + page);

		// Set before sending; cleared by a response, an error, a listener veto or cancelRequest.
		loading = true;
		currentLoadingPage = page;

		// If the listener is absent or vetoes, nothing is sent and loading is reset.
		if (pageResponseListener != null && pageResponseListener.onStartRequest(page)) {
			RequestTask task = RequestTask.create();

			task.slow = isSlow;
			if (null != httpRequester) {
				task.setRequester(httpRequester);
			}
			// Recommend requests on the custom interface ask for excluded items by rewriting
			// exclude=0 to exclude=1.
			if (isRecomment && isMuyingDingZhingJieKou) {
				String url = getUrl(page);
				url = url.replace("exclude=0", "exclude=1");
				task.setParams(url);
			} else
				task.setParams(getUrl(page));

			task.setCallback(this);
			task.setTag(parserKey);
			task.setResponseClass(mParserClz);
			// Records the baseUrl the request used; onDataResponse compares against it and reloads
			// page 1 if baseUrl changed meanwhile.
			lastUrl = baseUrl;
			task.execute();
		} else {
			loading = false;
		}

	}

	public BeanWraper parseData(String json) {
		return null;
	}

	/**
	 * Merges one response into pageData, decides whether it was the last page, notifies the
	 * listener and may chain another request.
	 */
	@Override
	public void onDataResponse(BeanWraper data) {
		LogUtil.d("qjb-test currentThread  onDataResponse:" + Thread.currentThread());
		loading = false;
		currentPage = currentLoadingPage;

		initIdSet();
		// A fresh page 1 replaces everything; a recommend page 1 appends after the precise
		// results.
		if (currentLoadingPage == 1 && !mIsLoaddingRecomment) {
			if (idSet.size() > 0) {
				idSet.clear();
			}
			pageData.clear();
		}
		if (currentLoadingPage == 1) {
			hasAddFakeDeal = false;
			muyingNormalDealListSize = 0;
			muyingRecommendHeaderSize = 0;
		}
		beanWraper = data;
		// This local shadows the field: the local is the new page, this.pageData the accumulated
		// list.
		List<T> pageData = data.allBeans;
		List<String> list = null;
		// If the first bean is missing or is not a SearchData, the page counts as empty and the
		// category list stays null.
		if (mParserClz == SearchData.class) {
			if (ListUtil.isEmpty(pageData) || !(data.allBeans.get(0) instanceof SearchData)) {
				pageData = new ArrayList<>();
			} else {
				pageData = (List<T>) ((SearchData) data.allBeans.get(0)).getDealList();
				list = ((SearchData) data.allBeans.get(0)).getCategoryList();
			}
		}
		// Header entries go between the precise results and the recommendations. With 8 items, two
		// fakes go at 8 and 9 (header size 2); with 7, three go at 7, 8 and 9 (size 3). An empty
		// recommend page ends recommend mode instead.
		if (mIsLoaddingRecomment && isMuyingDingZhingJieKou) {//加载的是惊喜的时候 加入假数据
			if (pageData.size() > 0) {
				if (!hasAddFakeDeal) {
					int normalDealListSize = this.pageData.size();
					muyingNormalDealListSize = normalDealListSize;
					if (normalDealListSize % 2 == 0) {
						SimpleDeal fakeBean = new SimpleDeal();
						fakeBean.IsFake = true;
						fakeBean.isBaoYou = true;
						this.pageData.add(normalDealListSize, (T) fakeBean);
						SimpleDeal fakeBean1 = new SimpleDeal();
						fakeBean1.IsFake = true;
						fakeBean1.isBaoYou = false;
						this.pageData.add(normalDealListSize + 1, (T) fakeBean1);
						muyingRecommendHeaderSize = 2;
					} else {
						SimpleDeal fakeBean = new SimpleDeal();
						fakeBean.IsFake = true;
						fakeBean.isBaoYou = false;
						this.pageData.add(normalDealListSize, (T) fakeBean);
						SimpleDeal fakeBean2 = new SimpleDeal();
						fakeBean2.IsFake = true;
						fakeBean2.isBaoYou = true;
						this.pageData.add(normalDealListSize + 1, (T) fakeBean2);
						SimpleDeal fakeBean3 = new SimpleDeal();
						fakeBean3.IsFake = true;
						fakeBean3.isBaoYou = false;
						this.pageData.add(normalDealListSize + 2, (T) fakeBean3);
						muyingRecommendHeaderSize = 3;

					}
					hasAddFakeDeal = true;
				}
			} else {
				mIsLoaddingRecomment = false;
			}
		}
		// Despite its name, this holds the deal count and is passed to the listener as the last
		// argument.
		int hasNext = beanWraper.getDealCount();
		boolean isLastPage;
		// hasNext 0 means last; -1 means unknown, so a short page decides. With pageSize 20, a
		// page of 12 is last.
		if (beanWraper.hasNext == 0 || (beanWraper.hasNext == -1 && (ListUtil.isEmpty(pageData) || pageData.size() < pageSize))) {  //不存在下一页
			isLastPage = true;
		} else {
			isLastPage = false;
		}
		mGlobalIsLastPage = isLastPage;  //本次返回是不是最后一页
		// In muying custom-interface mode, the first time precise results end is reported as not
		// last. The list keeps paging, and nextPage then sees mGlobalIsLastPage and switches to
		// recommendations.
		if (mIsFromMuying&&!isFirstLastPage && isLastPage && isMuyingDingZhingJieKou && !immediateLoad) {
			isFirstLastPage = true;
			isNoAccurate = false;
			isLastPage = false;
		} else {
			isFirstLastPage = false;
		}
		// Muying without the custom interface is always treated as inaccurate search.
		if (mIsFromMuying&&!isMuyingDingZhingJieKou) {
			isNoAccurate = true;
		}

		pageResponseListener.isFirstLastPage = isFirstLastPage;
		pageResponseListener.mIsLoaddingRecomment = mIsLoaddingRecomment;
		filterDeletedDeals(pageData);
		if (!ListUtil.isEmpty(pageData)) {
			// Non-short-circuit & on booleans gives the same result as &&.
			if (isRepeateFilter & !mIsFromMuying) {
				filterData(pageData);
			} else {
				this.pageData.addAll(pageData);
			}
		}
		if (null != pageResponseListener) {
			if (mParserClz == SearchData.class) {
					// The listener receives the whole list, the new items, the page number, the
					// last flag and the count; the SearchData form adds the category list.
					pageResponseListener.onPageResponse(this.pageData, pageData, list, currentPage, isLastPage, hasNext);
			} else {
				LogUtil.d("qjb-test currentThread  (Looper.getMainLooper():" + Thread.currentThread());
					pageResponseListener.onPageResponse(this.pageData, pageData, currentPage, isLastPage, hasNext);
			}
			if (!immediateLoad && !isLastPage) {  //未到最后一页
				RequestTask task = RequestTask.create();
				if (null != httpRequester) {
					task.setRequester(httpRequester);
				}
				// If precise search hit its last page with nothing loaded, recommend page 1 is
				// requested at once. Setting immediateLoad stops this chain and the last-page
				// override from repeating.
				if (isFirstLastPage && this.pageData.size() <= 0) {// 精准数据为空时立即加载推荐
					String url = getUrl(1);
					url = url.replace("exclude=0", "exclude=1");
					task.setParams(url);
					mIsLoaddingRecomment = true;
					immediateLoad = true;
					isNoAccurate = true;
					isRecomment = true;
					task.setTag(parserKey);
					task.setResponseClass(mParserClz);
					task.setCallback(this);
					if (!NetworkMonitor.isConnectedCached()) {
						loading = false;
						pageResponseListener.onNoNetwork();
					} else {
							LogUtil.d("zp11" + "onDataResponse方法走submit方法");
							loading = true;
							currentLoadingPage = 1;
							task.execute();
					}
				}
			}
			// If baseUrl changed during the request, the list restarts at page 1, unless the
			// chained request above already holds the loading flag.
			if (!baseUrl.equals(lastUrl)) {
				loadPage(1);
			}
		}
	}

	public void filterDeletedDeals(List<T> data2) {

	}

	@Override
	public void onDataError(String url, Throwable e) {
		loading = false;

		LogUtil.w(e);

		if (null != pageResponseListener) {
			if (!NetworkMonitor.isConnectedCached()) {
				loading = false;
				pageResponseListener.onNoNetwork();
				return;
			}

			if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
				pageResponseListener.onTimeout(e.getMessage(), e);
				return;
			} else if (e instanceof InternalServerException) {
				pageResponseListener.onServiceError(url, e);
				return;
			} else if (e instanceof UserLoginException) {
				pageResponseListener.onUserLoginError(url, e);
				return;
			}

			pageResponseListener.onError(url, e, currentPage);
		}
	}

	public void setBaseUrl(String url) {
		baseUrl = url;
	}


	public void setHttpRequester(HttpRequester httpRequester) {
		this.httpRequester = httpRequester;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getExposeVersion() {
		return beanWraper == null ? "" : beanWraper.exposeVersion;
	}

	public String getSourceType() {
		return beanWraper == null ? "" : beanWraper.source_type;
	}

	public int getCurrentLoadingPage() {
		return currentLoadingPage;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public void setLastUrl(String lastUrl) {
		this.lastUrl = lastUrl;
	}

	public void setPageCountKey(String pageCountKey) {
		this.pageCountKey = pageCountKey;
	}

	public void setPageIndexKey(String pageIndexKey) {
		this.pageIndexKey = pageIndexKey;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * False makes getUrl return baseUrl unchanged for every page.
	 */
	public void setIsAddCountKey(boolean isNeedAddPageCount) {
		this.isNeedAddPageCount = isNeedAddPageCount;
	}

	public void setIsFromMuying(Boolean isFrom) {
		this.mIsFromMuying = isFrom;
	}

	public void setIsMuyingDingZhingJieKou(Boolean isMuying) {
		// Also sets mIsFromMuying, so the custom interface always implies the muying flow.
		isMuyingDingZhingJieKou = isMuying;
		mIsFromMuying = isMuying;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setPageResponseListener(ListRequestListener pageResponseListener) {
		this.pageResponseListener = pageResponseListener;
	}

	public void setPreDisply(boolean isPreDisply) {
		this.isPreDisply = isPreDisply;
	}

	public void setRepeateFilter(boolean isRepeateFilter) {
		this.isRepeateFilter = isRepeateFilter;
	}

	/**
	 * True suppresses the last-page override and the automatic recommend request in
	 * onDataResponse.
	 */
	public void setImmediateLoad(boolean immediateLoad) {
		this.immediateLoad = immediateLoad;
	}

	private void setIsAccurate(Boolean isAccurate) { // 是否是精准截口（截口定制
		// Only false has an effect: recommendations count as started, so nextPage won't trigger
		// them again and page-1 responses append.
		if (!isAccurate) {
			mIsLoaddingRecomment = true;
			isRecomment = true;
			isFirstRequestDingZhiJieKout = true;
		}
	}
}
