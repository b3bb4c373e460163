/*
 * Drives a paged list load for an address screen: onCreate builds one loader and one listener and
 * wires them together, the load methods give the loader a URL, parser class and key and then call
 * reload, and the loader reports back through the listener. On each page the listener stores the
 * list, clears the timeout retry counter, copies the loader's expose version, hands the page to
 * the subclass hook, then posts a one-pixel scroll for exposure tracking. Socket timeouts are
 * retried before the error reaches the subclass. Login errors log the user out and close the
 * screen.
 */
package com.fenlezo.zhe800.address;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.fenlezo.zhe800.address.ui.SimpleAddressListView;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.BeanWraper;

import java.net.SocketTimeoutException;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.JsonListParser;
import unnamed.ListResponse;
import unnamed.LoginHelper;
import unnamed.Logger;
import unnamed.PageListLoader;

public abstract class SimpleAddressListBaseActivity extends Activity {

	/**
	 * Also read by the loader's parseData: an empty key parses the response with no key, otherwise
	 * this key is passed to the keyed parser.
	 */
	public String cacheKey;
	public AddressDataLoader pageLoader;
	public AddressResponseListener responseListener;
	public SimpleAddressListView listView;
    /**
     * Shared with the inner listener, which increments it on a retried socket timeout and clears
     * it on success or on any error it does not retry.
     */
    public int retryCount;
    public ExposePageInfo exposePageInfo;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The loader and listener must exist before any load method runs, so the load
                // methods are only usable after onCreate.
                pageLoader = new AddressDataLoader();
                responseListener = new AddressResponseListener();
                pageLoader.setPageResponseListener(responseListener);
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        public List pageList = null;

        /**
         * Same as loadWithParser except that the loader is switched to immediate loading before
         * reload.
         */
        public void loadWithParserImmediate(String baseUrl,Class parserClz,String key) {
                cacheKey = key;
                pageLoader.mParserClz = parserClz;
                pageLoader.parserKey = key;
                pageLoader.setImmediateLoad(true);
                pageLoader.setBaseUrl(baseUrl);
                pageLoader.reload();
        }

        public boolean isLoading(){
                return pageLoader.isLoading();
        }

        public void loadWithParser(String baseUrl,Class parserClz,String key) {
                cacheKey = key;
                pageLoader.mParserClz = parserClz;
                pageLoader.parserKey = key;
                pageLoader.setBaseUrl(baseUrl);
                pageLoader.reload();
        }

        public void loadNextPage(){
                pageLoader.nextPage();
        }

        public void setPageSize(int size){
                pageLoader.setPageSize(size);
        }

        public void reloadPage(){
                pageLoader.againLoad();
        }

        @Override
        public void finish() {
            super.finish();
        }

        /**
         * A userStatus of 0 in the loader's last parsed wrapper logs the user out and closes the
         * screen; the wrapper must be non-null here.
         */
        public void handleUserStatus() {
        BeanWraper bw = getBeanWraper();
        if (bw.userStatus == 0) {
            LoginHelper.logout(this);
            finish();
        }
    }

    /**
     * Acts only when a list view is attached and the page info asks for exposure; the one-pixel
     * smooth scroll is its only effect besides the log line.
     */
    public  void nudgeListForExpose() {
        if(listView != null && exposePageInfo!= null && exposePageInfo.isNeedExpose){
            Logger.log("mLvAddress="+listView);
            listView.smoothScrollBy(1, 1);
        }
    }

    /**
     * Inner class so its callbacks can reach the activity's retryCount, pageList, loader and
     * abstract hooks.
     */
    public class AddressResponseListener  extends ListResponse {
        public final void resetRetryCount() {
            retryCount = 0;
        }

        @Override
        public boolean onStartRequest(int page) {
            return true;
        }

        @Override
        public void onNoNetwork() {
            onNoNetworkError();
        }

        @Override
        public void onCacheLoad(List pageList) {
            onCacheLoaded(pageList);
        }

        @Override
        public void onUserLoginError(String method,Throwable throwable) {
                LoginHelper.logout(SimpleAddressListBaseActivity.this);
                finish();
        }
        @Override
        public void onPageResponse(List pageList,List errorList,int currentPage, boolean hasMore, int pageSize) {
            // The latest delivered list replaces the stored one rather than being appended to it.
            SimpleAddressListBaseActivity.this.pageList=pageList;
            resetRetryCount();
            if(exposePageInfo!=null){
                exposePageInfo.exposeVersion = pageLoader.getExposeVersion();
            }

            onPageLoaded(pageList, errorList,hasMore);

            // Posted to the current thread's looper, so the nudge runs only after this callback,
            // including onPageLoaded, has returned.
            new Handler().post(new Runnable (){
                @Override
                public void run() {
                    nudgeListForExpose();
                }
             });
             // With the global flag on, each successful page immediately requests the next one.
             if (AppConfig.autoLoadMore) {
                 loadNextPage();
             }
        }

        @Override
        public void onServiceError(String method,Throwable throwable) {
            onServiceError2();
        }

        @Override
        public void onError(String method,Throwable throwable, int statusCode) {
        	// socket timeouts are retried up to three times
        	if(throwable instanceof SocketTimeoutException && retryCount<3){
        	    // Three timeouts in a row take retryCount from 0 to 1, 2 and 3, each reloading the
        	    // page; a fourth finds 3, takes the else branch and reports the error.
        	    retryCount++;
        	    reloadPage();
        	    LogUtil.d("-------SocketTimeoutException-------");
            }else{
                // Cleared before reporting so the next load starts with a full retry budget.
                resetRetryCount();
                onPageError(method,throwable, statusCode);
            }
        }

        @Override
        public void onTimeout(String method,Throwable throwable) {
            onPageTimeout(method,throwable);
        }
    }

        public abstract void onPageLoaded(List pageList, List error, boolean hasMore);

        public abstract void onPageError(String method,Throwable throwable, int statusCode);

        public abstract void onNoNetworkError();

        public abstract void onServiceError2();

        public abstract void onPageTimeout(String method,Throwable throwable);

        public void onCacheLoaded(List pageList){}

        public class AddressDataLoader extends PageListLoader {

                @Override
                public BeanWraper parseData(String json) {
                    if (CommonUtils.isEmpty(cacheKey)) {
                        return JsonListParser.parse(json, mParserClz, null);
                    }
                    else {
                        return JsonListParser.parseWithKey(json, mParserClz, cacheKey);
                    }
                }

        }

        /**
         * Returns the wrapper held by the loader; handleUserStatus reads its userStatus.
         */
        public BeanWraper getBeanWraper() {
                return pageLoader.getBeanWraper();
        }
}
