package unnamed;

import android.text.TextUtils;

import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BaseInViewGroup_1;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.NameValuePair;

/**
 * Settings and cursor of a paged list: which url to load, the page and its size, the request
 * parameters, the item prototype that parses the answer and the callback that receives the items.
 * The parsers update hasNext / noMore / hasNoneAccurate from each answer.
 */
public class PageState<T> implements Serializable {

    /** How the end of the list is read from an answer (1: has_next, 3: isLastPage ...). */
    public int loadMode;
    public int pageIndex;
    public int pageSize;
    public boolean preLoad;
    public boolean cacheEnabled;
    public boolean refreshOnStart;
    public boolean pullRefreshEnabled;
    public String url;
    /** Prototype item; its parse() turns an answer into items. */
    public Object item;
    public transient RequestParams3 callback;

    public boolean hasNext = true;
    public boolean noMore;
    public boolean hasNoneAccurate;
    public boolean loading;
    public boolean hasTabs;
    public boolean forecast;
    public boolean defaultOrder = true;
    public boolean useRealPosition;
    public int currentCategory;
    public int selectedCategory;
    public int itemDisplayMode;

    private String[] paramKeys;
    private String[] paramValues;
    /** Values sent instead of paramValues once the accurate results are used up. */
    private String[] noneAccurateValues;
    private Object[] args;
    private Object[] extras;
    private final HashMap<String, ProxyView> proxyViews = new HashMap<String, ProxyView>();

    private String sourceId;
    private String fromSource;
    private String posValue;
    private String modelName;
    private String channel;
    private String channelName;
    private String sourcePageKey;
    private transient ListItemCallback categoryChangeListener;

    public PageState(int loadMode, int pageIndex, int pageSize, boolean preLoad, boolean cacheEnabled,
                     boolean refreshOnStart, boolean pullRefreshEnabled, String url, Object item,
                     RequestParams3 callback) {
        this.loadMode = loadMode;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.preLoad = preLoad;
        this.cacheEnabled = cacheEnabled;
        this.refreshOnStart = refreshOnStart;
        this.pullRefreshEnabled = pullRefreshEnabled;
        this.url = url;
        this.item = item;
        this.callback = callback;
    }

    /** Query parameters sent with every page, besides the page index and size. */
    public transient RequestParams4 params;

    /** The form whose last argument holds the query parameters; the list driving it sets callback. */
    public PageState(int loadMode, int pageIndex, int pageSize, boolean preLoad, boolean cacheEnabled,
                     boolean refreshOnStart, boolean pullRefreshEnabled, String url, Object item,
                     RequestParams4 params) {
        this(loadMode, pageIndex, pageSize, preLoad, cacheEnabled, refreshOnStart, pullRefreshEnabled, url, item,
                (RequestParams3) null);
        this.params = params;
    }

    /** Cookies and form parameters (an HttpRequester) sent with every page; null for none. */
    public transient com.fenlezo.zhe800.framework.net.HttpRequester requester;

    /** The form whose last argument is the request (cookies, parameters) every page is sent with. */
    public PageState(int loadMode, int pageIndex, int pageSize, boolean preLoad, boolean cacheEnabled,
                     boolean refreshOnStart, boolean pullRefreshEnabled, String url, Object item,
                     com.fenlezo.zhe800.framework.net.HttpRequester requester) {
        this(loadMode, pageIndex, pageSize, preLoad, cacheEnabled, refreshOnStart, pullRefreshEnabled, url, item,
                (RequestParams3) null);
        this.requester = requester;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setExtras(Object[] extras) {
        this.extras = extras;
    }

    public Object[] getExtras() {
        return extras;
    }

    /**
     * Request parameters: keys with their values, the values used once only inaccurate results
     * remain, and the views shown at the accurate/inaccurate border and for an empty list.
     */
    public void setParams(String[] keys, String[] values, String[] noneAccurateValues,
                          ProxyView accurateFlag, ProxyView nullView) {
        this.paramKeys = keys;
        this.paramValues = values;
        this.noneAccurateValues = noneAccurateValues;
        setAccurateFlag(accurateFlag);
        setNullView(nullView);
    }

    public void setAccurateFlag(ProxyView view) {
        putProxyView("accurate_flag", view);
    }

    public void setNullView(ProxyView view) {
        putProxyView("null_view", view);
    }

    /** Keeps a proxy view under a key of its own (the brand list's topic tip: "topic_time_view"). */
    public void setOtherItemView(String key, ProxyView view) {
        putProxyView(key, view);
    }

    private void putProxyView(String key, ProxyView view) {
        if (view == null) {
            proxyViews.remove(key);
        } else {
            proxyViews.put(key, view);
        }
    }

    public ProxyView findProxyView(String key) {
        return proxyViews.get(key);
    }

    public void setSource(String sourceId, String fromSource) {
        this.sourceId = sourceId;
        this.fromSource = fromSource;
    }

    public void setSource(String sourceId, String fromSource, String posValue, String modelName) {
        setSource(sourceId, fromSource);
        this.posValue = posValue;
        this.modelName = modelName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getPosValue() {
        return posValue;
    }

    public String getModelName() {
        return modelName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setSourcePageKey(String sourcePageKey) {
        this.sourcePageKey = sourcePageKey;
    }

    public String getSourcePageKey() {
        return sourcePageKey;
    }

    public void setOnCategoryChangeListener(ListItemCallback listener) {
        this.categoryChangeListener = listener;
    }

    /** Tells the listener that the category changed to the given one. */
    public void changeCategory(int category) {
        currentCategory = category;
        selectedCategory = category;
        if (categoryChangeListener != null) {
            categoryChangeListener.onCallback(category);
        }
    }

    public boolean hasMore() {
        return hasNext && !noMore && !loading;
    }

    /** The url of the current page with the parameters, the page index and the page size. */
    public String buildPageUrl() {
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        if (params != null) {
            for (NameValuePair pair : params.getParams()) {
                if (!"page".equals(pair.getName()) && !"per_page".equals(pair.getName())) {
                    appendParam(sb, pair.getName(), pair.getValue());
                }
            }
        }
        String[] values = hasNoneAccurate && noneAccurateValues != null ? noneAccurateValues : paramValues;
        if (paramKeys != null && values != null) {
            for (int i = 0; i < paramKeys.length && i < values.length; i++) {
                appendParam(sb, paramKeys[i], values[i]);
            }
        }
        appendParam(sb, "page", String.valueOf(pageIndex));
        appendParam(sb, "per_page", String.valueOf(pageSize));
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    private static void appendParam(StringBuilder sb, String key, String value) {
        try {
            sb.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8")).append('&');
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Loads the page at pageIndex; the item prototype parses the answer for the callback. */
    public void loadPage() {
        if (TextUtils.isEmpty(url) || loading) {
            return;
        }
        loading = true;
        final long time = System.currentTimeMillis();
        // The answer goes to the callback set when the request was made, not to a later one.
        final RequestParams3 requestCallback = callback;
        Object[] requestParams = requester == null ? new Object[0] : new Object[]{requester};
        NetworkWorker.getInstance().get(buildPageUrl(), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                loading = false;
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    if (item instanceof BaseInViewGroup_1) {
                        ((BaseInViewGroup_1) item).parse(PageState.this, requestCallback, result, time);
                    } else {
                        ItemDataLoader.load(result, 0, PageState.this, requestCallback, null, time);
                    }
                } else if (requestCallback != null) {
                    requestCallback.onError(status, result);
                }
            }
        }, requestParams);
    }

    /** Loads the page after the current one when there is one. */
    public void loadMore() {
        if (hasMore()) {
            pageIndex++;
            loadPage();
        }
    }

    public void loadNextPage() {
        loadMore();
    }

    /** Starts again from the first page. */
    public void reload() {
        pageIndex = 1;
        hasNext = true;
        noMore = false;
        hasNoneAccurate = false;
        loadPage();
    }
}
