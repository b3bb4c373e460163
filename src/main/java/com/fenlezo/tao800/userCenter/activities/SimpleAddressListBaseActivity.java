/*
 * Adapts a list request loader to a small set of hooks that a list activity overrides. onCreate
 * creates the loader and its callback, so it must run before any request helper. A subclass sets
 * params and page size, then calls loadFirstPage or loadNextPage, which store the parse type and
 * data key and start the loader. The callback stores each loaded list in addresses, forwards each
 * event to the matching abstract hook, and retries socket timeouts up to three times before
 * reporting them.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.os.Bundle;
import android.os.Handler;

import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.userCenter.components.SimpleAddressListView;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.net.SocketTimeoutException;
import java.util.List;

import unnamed.AppConfig2;
import unnamed.DebugFlags;
import unnamed.ListResult;
import unnamed.LogUtil2;
import unnamed.RequestCallbackBase;
import unnamed.RequestLoaderBase;
import unnamed.RequestParams;
import unnamed.ToastUtil;

/**
 * Base activity that forwards the callbacks of the address list loader to the hooks below.
 */
public abstract class SimpleAddressListBaseActivity extends BaseContainerActivity3 {
	private AddressRequestLoader requestLoader;
	private AddressListCallback callback;
	/**
	 * Counts consecutive socket-timeout retries; reset to 0 on a successful load or once an error
	 * is reported.
	 */
	private int retryCount;

	/**
	 * Only read when non-null: it then gets the loader's expose version after each load and gates
	 * exposeItems.
	 */
	protected ExposePageInfo	        exposePageInfo;

	protected SimpleAddressListView addressListView;

	/**
	 * 当网络内容加载完成后，调用此方法更新视图。
	 * 
	 * @param items
	 *              .
	 * @param hasMore
	 */
	protected abstract void onDataLoaded(List items, List extra, boolean hasMore);

	protected abstract void showListLoading();

	/**
	 * 当列表页数据请求出错时，会调用该方法。
	 */
	protected abstract void onRequestError(String url, Throwable throwable);

	protected abstract void onNetworkError();

	/**
	 * 当列表页数据加载中出现错误时，会调用该方法。超时错误会先重试最多3次。
	 */
	protected abstract void onRequestErrorWithCode(String url, Throwable throwable, int errorCode);

	/**
	 * 收到列表数据时调用，默认不处理。
	 * 
	 * @param items
	 */
	protected void onListLoaded(List items) {

	}

	protected abstract void onRequestComplete();

	/**
	 * The last list the loader delivered, null until the first load; the subclass reads its size
	 * when opening the add screen.
	 */
	protected List addresses = null;
	class AddressListCallback extends RequestCallbackBase{
		public boolean hasMore;

		@Override
		public boolean accept(int message) {
			return true;
		}

		@Override
		public void onLoaded(List items, List extra, int count, boolean hasMore, int type) {
			this.hasMore = hasMore;
			// Stored before onDataLoaded runs, so the subclass already sees the new list inside
			// that hook.
			addresses = items;
			resetRetryCount();
			if (exposePageInfo != null) {
				exposePageInfo.exposeVersion = requestLoader.getExposeVersion();
			}
			SimpleAddressListBaseActivity.this.onDataLoaded(items, extra, hasMore);

			// Posted rather than called, so exposeItems runs after the view changes made in
			// onDataLoaded on this thread's looper.
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					exposeItems();
				}
			});
			if (DebugFlags.prefetch) {
				prefetchRequest();
			}
		}
		private void resetRetryCount() {
			retryCount = 0;
		}

		@Override
		public void onListData(List items) {
			SimpleAddressListBaseActivity.this.onListLoaded(items);
		}

		@Override
		public void onError(String url, Throwable throwable) {
			SimpleAddressListBaseActivity.this.onRequestError(url, throwable);
		}

		@Override
		public void onErrorWithCode(String url, Throwable throwable, int errorCode) {
			// socket timeouts are retried up to 3 times before the error is reported
			if (throwable instanceof SocketTimeoutException&&retryCount<3) {
				retryCount++;
				retryRequest();
				LogUtil.d("-------SocketTimeoutException-------");
			}else {
				resetRetryCount();
				SimpleAddressListBaseActivity.this.onRequestErrorWithCode(url, throwable, errorCode);
			}
		}

		@Override
		public void onNetworkFailure(String url, Throwable throwable) {
			SimpleAddressListBaseActivity.this.onNetworkError();
		}

		@Override
		public void onAbort(String url, Throwable throwable) {
			// An aborted request shows the default toast and closes the screen.
			ToastUtil.showDefault(SimpleAddressListBaseActivity.this);
			SimpleAddressListBaseActivity.this.finish();
		}

		@Override
		public void onComplete() {
			SimpleAddressListBaseActivity.this.onRequestComplete();
		}
	}

	class AddressRequestLoader extends RequestLoaderBase {
		@Override
		protected ListResult parse(String url) {
			// An empty tag selects the plain parser, otherwise the keyed one; parse reads
			// requestType and requestTag, so loadFirstPage or loadNextPage must have set them
			// first.
			return ToastUtil.isEmpty(SimpleAddressListBaseActivity.this.requestTag)
					? AppConfig2.parseList(url, SimpleAddressListBaseActivity.this.requestType)
					: AppConfig2.parseListWithKey(url, SimpleAddressListBaseActivity.this.requestType,
							SimpleAddressListBaseActivity.this.requestTag);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestLoader = new AddressRequestLoader();
		callback = new AddressListCallback();
		requestLoader.setCallback(callback);
	}

	protected void sendRequest(RequestParams params) {
		requestLoader.setParams(params);
	}

	protected void requestPage(int pageSize) {
		requestLoader.setPageSize(pageSize);
	}

	private int requestType;
	private String requestTag;

	/**
	 * Sets the loader's first-page flag; loadNextPage leaves that flag as it was.
	 */
	protected void loadFirstPage(String subUrl, int requestType, String requestTag) {
		this.requestTag = requestTag;
		this.requestType = requestType;
		requestLoader.parseType = requestType;
		requestLoader.dataKey=requestTag;
		requestLoader.setFirstPage(true);
		requestLoader.setUrl(subUrl);
		requestLoader.startLoad();
	}

	protected void loadNextPage(String subUrl, int requestType, String requestTag) {
		this.requestTag = requestTag;
		this.requestType = requestType;
		requestLoader.parseType = requestType;
		requestLoader.dataKey=requestTag;
		requestLoader.setUrl(subUrl);
		requestLoader.startLoad();
	}

	protected void retryRequest() {
		requestLoader.reload();
	}

	protected void prefetchRequest() {
		requestLoader.prefetch();
	}

	protected ListResult getRequestResult() {
		return requestLoader.getResult();
	}

	/**
	 * Assumes the loader already holds a result, so this is only meaningful after a load; a count
	 * of 0 shows a toast and finishes.
	 */
	protected void finishIfEmpty() {
		if (getRequestResult().count == 0) {
			ToastUtil.showDefault(SimpleAddressListBaseActivity.this);
			finish();
		}
	}

	protected boolean hasPendingRequest() {
		if (requestLoader.isPending()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void exposeItems() {
		if (addressListView != null && exposePageInfo != null) {
			if (exposePageInfo.isNeedExpose) {
				LogUtil2.log("mLvAddress=" + addressListView);
				// A 1-pixel scroll over 1 ms runs the list view's scroll handling without a
				// visible move.
				addressListView.smoothScrollBy(1, 1);
			}
		}
	}

	protected boolean isRequesting() {
		return requestLoader.isBusy();
	}

	@Override
	public void finish() {
		hasPendingRequest();
		super.finish();
	}

}
