/*
 * Base fragment for paged lists loaded over the network. onCreate pairs a RequestHandler, which
 * sends requests and pages through results, with a ResponseHandler that receives its callbacks.
 * The load methods here mostly set url, tag, extra type or parameters on the request and then call
 * startLoad, reLoad or a page loader. When data arrives the response handler updates allData,
 * dealCount and the page flag, tells the scroll listener, then calls handlerDataBefore,
 * handlerData and handlerDataAfter in that order. Socket timeouts reported as errors are retried
 * up to three times before loadError runs.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.content.Context;
import android.os.Bundle;

import java.net.SocketTimeoutException;
import java.util.List;

import unnamed.BaseScrollListener;
import unnamed.BeanWrapper;
import unnamed.LoginNavigator;
import unnamed.RequestBase;
import unnamed.RequestParams;
import unnamed.ResponseBase;
import unnamed.ToastUtil;

/**
 *网络请求，数据加载
 * 
 * 对下来加载的控制
 * 
 */
public abstract class BaseDataLoadedFragment extends BaseContainerFragment
{
    /**
     * Created in onCreate. Every method that uses it before then throws NullPointerException,
     * except getExposeVersion, which checks for null.
     */
    protected RequestHandler mRequest;

    protected ResponseHandler mResponse;

    /**
     * Counts retries after a SocketTimeoutException error. It is reset when data arrives or when
     * retries give up.
     */
    private int mTrys;

    /**
     * Replaced on each handleData callback and null until the first one.
     */
    private List allData;

    public int dealCount = 0;

    /**
     * Optional; when a subclass sets it, its onLoadMore requests the next page and it is told of
     * each non-null page.
     */
    public ScrollLoadListener loadNextPageOnScrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mRequest = new RequestHandler();
        mResponse = new ResponseHandler();
        mRequest.setResponseHandler(mResponse);
    }

    public boolean isLoading()
    {
        return mRequest.isLoading();
    }

    protected void setLoading(boolean isLoading)
    {
        mRequest.setLoading(isLoading);
    }

    // 是不是最后一页
    protected boolean isLastPage()
    {
        // Returns the nextpage flag from the latest handleData call, false before any.
        return mResponse.lastPage;
    }

    public List getAllData()
    {
        return allData;
    }

    // 开始计数索引
    public void setPageIndexKey(String paramName)
    {
        mRequest.setPageIndexKey(paramName);
    }

    // 每一条数据显示多少信息
    public void setPageCountKey(String key)
    {
        mRequest.setPageCountKey(key);
    }

    // 是否使用重复过滤器
    public void setRepeateFilter(boolean isRepeateFilter)
    {
        mRequest.setRepeatFilter(isRepeateFilter);
    }

    /**
     *  设置每一页的显示信息
     * 
     * @param size
     */
    protected void setLoadPageSize(int size)
    {
        mRequest.setLoadPageSize(size);
    }

    // htttpParam
    public void setHttpRequester(RequestParams httpParam)
    {
        mRequest.setHttpRequester(httpParam);
    }

    // 开始分页(每一次点下一页动态)
    protected int getCurrentLoadingPage()
    {

        return mRequest.getCurrentLoadingPage();
    }

    // 数据分析的曝光贴在requestbase
    public String getExposeVersion()
    {
        return mRequest == null ? "" : mRequest.getExposeVersion();
    }

    /**
     * @param preUrl 请求地址
     */
    protected void immediateLoadData(String preUrl, int tag)
    {
        // Unlike reLoadData, the immediateLoadData overloads turn on force-load before startLoad;
        // the tag is stored as dataType.
        mRequest.dataType = tag;
        mRequest.setForceLoad(true);
        mRequest.setUrl(preUrl);
        mRequest.startLoad();

    }

    public void immediateLoadData(String preUrl, int tag, String requestType)
    {
        mRequest.setForceLoad(true);
        mRequest.setUrl(preUrl);
        mRequest.extraParam = requestType;
        mRequest.dataType = tag;
        mRequest.startLoad();
    }

    public void immediateLoadData(String preUrl, int tag, String requestType, RequestParams params)
    {
        mRequest.setForceLoad(true);
        mRequest.setUrl(preUrl);
        mRequest.extraParam = requestType;
        mRequest.dataType = tag;
        // The given params replace the request's parameters before loading.
        mRequest.setHttpRequester(params);
        mRequest.startLoad();
    }

    protected void preDisply(String preUrl, int dataType)
    {
        // Turns on pre-display for the request, then does a forced load.
        mRequest.setPreDisplay(true);
        immediateLoadData(preUrl, dataType);
    }

    protected void preDisply(String preUrl, int dataType, String requestType)
    {
        mRequest.setPreDisplay(true);
        immediateLoadData(preUrl, dataType, requestType);
    }

    public void setCacheTime(long cacheTime)
    {
        mRequest.setCacheTime(cacheTime);
    }

    /**
     * 根据条件加载數據
     */
    protected void reLoadData(String preUrl, int tag)
    {
        mRequest.dataType = tag;
        mRequest.setUrl(preUrl);
        mRequest.startLoad();
    }

    public void reLoadData(String preUrl, int tag, String requestType)
    {
        mRequest.extraParam = requestType;
        mRequest.dataType = tag;
        mRequest.setUrl(preUrl);
        mRequest.startLoad();
    }

    public void reLoadData(String preUrl, int tag, String requestType, RequestParams params)
    {
        mRequest.extraParam = requestType;
        mRequest.dataType = tag;
        mRequest.setUrl(preUrl);
        mRequest.setHttpRequester(params);
        mRequest.startLoad();
    }

    /**
     * 重新加载数据
     */
    public void againLoadData()
    {
        mRequest.reLoad();
    }

    /**
     * 加载前一页数据
     */
    protected void loadPrePageData()
    {
        mRequest.loadPrePage();

    }

    protected BeanWrapper getBeanWraper()
    {
        return mRequest.getBeanWrapper();
    }

    protected void checkLoginStatus()
    {
        // A wrapper code of 0 shows the login prompt and finishes the hosting activity.
        if (getBeanWraper().code == 0)
        {
            ToastUtil.showLogin(mActivity);
            mActivity.finish();
        }
    }

    /**
     * RequestHandler.preProcess calls it on each page after the base preprocessing, so a subclass
     * can remove items before the response handlers see them.
     */
    public abstract void filterDeleteDeals(List dataList);

    protected abstract void handlerDataAfter(int pageIndex);

    protected void preDisply(List nextdata)
    {

    }

    protected boolean cancelRequest()
    {
        return mRequest.cancel();
    }

    public boolean cancelRequest(String Url)
    {
        return mRequest.cancelRequest(Url);
    }

    public void setUrlForCancel(String Url)
    {
        mRequest.setCancelUrl(Url);
    }

    protected abstract void handlerDataBefore(List data, int index, int dealCount, boolean nextPage);

    // 这里对原来的数据做处理/比较最后一页
    public abstract void handlerData(List data, List allData, boolean lastPage);

    public abstract void loadServerError();

    public abstract void loadNoNet();

    public abstract void loadError(String errorMsg, Throwable t, int code);

    public abstract void loadTimeOut(String errorMsg, Throwable t);

    private void resetTrys()
    {
        mTrys = 0;
    }

    class RequestHandler extends RequestBase
    {
        @Override
        protected void preProcess(List data)
        {
            // The super call comes first, so filterDeleteDeals sees data that has already been
            // preprocessed.
            super.preProcess(data);
            filterDeleteDeals(data);
        }
    }

    class ResponseHandler extends ResponseBase
    {
        private boolean lastPage;

        @Override
        public boolean isSuccess(int statusCode)
        {
            // Every status code counts as success here; failures arrive through the error,
            // timeout, server-error and login callbacks instead.
            return true;
        }

        @Override
        public void handleData(List dataList, List allData, int index, boolean nextpage, int dealCount)
        {
            // isLastPage returns this stored nextpage flag.
            lastPage = nextpage;
            // The allData field holds every item loaded so far, the handler's allData argument,
            // which handlerData gets too.
            BaseDataLoadedFragment.this.allData = allData;
            BaseDataLoadedFragment.this.dealCount = dealCount;
            // The scroll listener hears about a page before the subclass hooks run, and only when
            // the page is non-null.
            if (loadNextPageOnScrollListener != null && dataList != null)
            {

                loadNextPageOnScrollListener.onDataLoaded(dataList, nextpage, getExposeVersion());
            }
            handlerDataBefore(dataList, index, dealCount, nextpage);
            BaseDataLoadedFragment.this.handlerData(dataList, allData, nextpage);
            // A page that arrives resets the retry count, so a later timeout gets three fresh
            // retries.
            resetTrys();
            handlerDataAfter(index);

        }

        @Override
        public void preDisplay(List nextdata)
        {
            preDisply(nextdata);
        }

        @Override
        public void onTimeOut(String arg0, final Throwable arg1)
        {
            loadTimeOut(arg0, arg1);
        }

        @Override
        public void onError(String arg0, final Throwable arg1, final int arg2)
        {
            // Example: three socket timeouts in a row raise mTrys to 1, 2 and 3, and each calls
            // againLoadData. A fourth finds mTrys at 3, so the count is reset and loadError runs;
            // a load is tried at most four times. Any other error goes straight to loadError.
            if (arg1 instanceof SocketTimeoutException && mTrys < 3)
            {
                mTrys++;
                againLoadData();
            }
            else
            {
                resetTrys();
                loadError(arg0, arg1, arg2);
            }
        }

        @Override
        public void onServerError(String arg0, final Throwable arg1)
        {
            loadServerError();
        }

        @Override
        public void onLoginRequired(String arg0, final Throwable arg1)
        {
            // Opens the account login screen with the hosting activity as context; no subclass
            // hook is called.
            LoginNavigator.navigate(mActivity, "com.tao800.tuan800.account", "account_login");
        }

        @Override
        public void onNoNet()
        {
            loadNoNet();
        }
    }

    public class ScrollLoadListener extends BaseScrollListener
    {
        public ScrollLoadListener(Context context)
        {
            super(context);
        }

        @Override
        public void onLoadMore()
        {
            // Results of the next page come back through ResponseHandler.handleData.
            mRequest.loadNextPage();
        }
    }

}
