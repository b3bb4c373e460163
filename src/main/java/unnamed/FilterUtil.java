/*
 * Builds requesters that carry the two headers, with values taken from ClickCountStore on each
 * call. Each new requester therefore sends the counts current at the moment it is built.
 */
package unnamed;

import com.fenlezo.zhe800.framework.net.HttpRequester;

/**
 * 列表请求的过滤/外跳计数请求头 (X-Zhe800filter, X-Zhe800out)
 */
public class FilterUtil {

    public static String getFilterHeader() {
        return ClickCountStore.getFilterFlags();
    }

    public static String getOutHeader() {
        return ClickCountStore.getOutCount();
    }

    public static String getFilterValue() {
        return getFilterHeader();
    }

    // 带上过滤及外跳计数请求头的请求
    public static HttpRequester createRequester() {
        HttpRequester requester = new HttpRequester();
        requester.addRequestHeader("X-Zhe800filter", getFilterHeader());
        requester.addRequestHeader("X-Zhe800out", getOutHeader());
        return requester;
    }

    /**
     * Returns a new requester on each call rather than a shared one.
     */
    public static HttpRequester getRequester() {
        return createRequester();
    }
}
