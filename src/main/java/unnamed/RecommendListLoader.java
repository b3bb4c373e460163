package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.HttpRequester;

/**
 * The shared pager behind the detail page's "recommended for you" list: one request chain at a
 * time, pages parsed into the given bean class from the array under the given key.
 */
public class RecommendListLoader extends PageListLoader {

    private static final RecommendListLoader INSTANCE = new RecommendListLoader();

    public static RecommendListLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Starts over at page 1 of url. parserKey names the JSON array holding the items ("objects");
     * an empty key means the answer is the array itself.
     */
    public void requestPage(String url, Class clazz, String parserKey, HttpRequester httpRequester) {
        this.mParserClz = clazz;
        this.parserKey = parserKey == null ? "" : parserKey;
        setHttpRequester(httpRequester);
        setBaseUrl(url);
        reload();
    }

    @Override
    public BeanWraper parseData(String json) {
        if (TextUtils.isEmpty(parserKey)) {
            return ModelParser.parseWrapperList(json, mParserClz);
        }
        return ModelParser.parseWrapper(json, mParserClz, parserKey);
    }

    /** Requests the page after the last one received, unless that was the last page. */
    public void loadNextPage() {
        if (!isLastPage() && !isLoading()) {
            nextPage();
        }
    }

    public boolean isLastPage() {
        return mGlobalIsLastPage;
    }

    public void setRequestListener(ListRequestListener listener) {
        setPageResponseListener(listener);
    }

    public void setRepeatFilter(boolean repeatFilter) {
        setRepeateFilter(repeatFilter);
    }
}
