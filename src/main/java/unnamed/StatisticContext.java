package unnamed;

import android.text.TextUtils;

/**
 * The statistic context of the page in front: its static key (the JSON the server sent with the
 * page data), its page ids (skid/iaid), the refer of the page before, and the pos type/value from
 * the page stack kept by PosTypeUtil. Reports read it to fill their common fields.
 */
public class StatisticContext {

    /** The ids a statistic model carries for a page. */
    public static class PageInfo {
        public String skid = "";
        public String iaid = "";

        public String getSkid() {
            return skid;
        }

        public String getIaid() {
            return iaid;
        }
    }

    static final JsonObjectWrapper staticKeys = new JsonObjectWrapper();
    static String staticKey = "";
    static String refer = "";
    static String sourceType = "";
    static String pageExtra = "";
    static String objectName = "";
    static String currentPageName = "";
    static boolean trackingEnabled = true;
    static PageInfo current = new PageInfo();
    static PageInfo last = new PageInfo();
    static ModelPositionInfo lastPage;
    static ModelPositionInfo viewedPage;

    // ---- page ids

    public static PageInfo currentPage() {
        return current;
    }

    public static PageInfo getCurrentPage() {
        return currentPage();
    }

    public static PageInfo getPageInfo() {
        return current;
    }

    public static PageInfo getStatisticInfo() {
        return current;
    }

    public static PageInfo getCurrentParams() {
        return current;
    }

    public static PageInfo getTraceInfo() {
        return current;
    }

    public static PageInfo getTrackInfo() {
        return current;
    }

    /** The ids of the page the user came from. */
    public static PageInfo getReferInfo() {
        return last;
    }

    public static String currentRefer() {
        return refer;
    }

    public static String getRefer() {
        return refer;
    }

    public static String getSourceType() {
        return sourceType;
    }

    /** A new page comes in front: the current one becomes the refer. */
    public static synchronized void setCurrentPage(String pageName) {
        if (!TextUtils.isEmpty(currentPageName)) {
            refer = currentPageName;
        }
        currentPageName = pageName == null ? "" : pageName;
        last = current;
        current = new PageInfo();
        current.skid = staticKeys.optString("skid");
        current.iaid = staticKeys.optString("iaid");
    }

    public static void setPageId(String pageId) {
        current.iaid = pageId == null ? "" : pageId;
    }

    public static String getPageId(String def) {
        return TextUtils.isEmpty(current.iaid) ? def : current.iaid;
    }

    public static void setPageExtra(String extra) {
        pageExtra = extra == null ? "" : extra;
    }

    public static void setObjectName(String name) {
        objectName = name == null ? "" : name;
    }

    public static void setTrackingEnabled(boolean enabled, String source) {
        trackingEnabled = enabled;
        sourceType = source == null ? "" : source;
    }

    // ---- pos type / value from the page stack

    public static String getPosType() {
        return PosTypeUtil.getPosType();
    }

    public static String getCurrentPosType() {
        return PosTypeUtil.getPosType();
    }

    public static String getPosValue() {
        return PosTypeUtil.getPosValue();
    }

    public static String getLastPosValue() {
        return PosTypeUtil.getLastPosValue();
    }

    // ---- static keys

    /**
     * Takes the static key object of a page's data: its keys are merged into the current ones,
     * or replace them when reset is true. skid/iaid in it become the page ids.
     */
    public static synchronized void setStaticKey(boolean reset, JsonObjectWrapper json) {
        if (reset) {
            for (String k : new java.util.ArrayList<String>(staticKeys.job.keySet())) {
                staticKeys.remove(k);
            }
        }
        staticKeys.merge(json);
        staticKey = staticKeys.toString();
        if (staticKeys.has("skid")) current.skid = staticKeys.optString("skid");
        if (staticKeys.has("iaid")) current.iaid = staticKeys.optString("iaid");
    }

    public static void updateStaticKey(boolean reset, JsonObjectWrapper json) {
        setStaticKey(reset, json);
    }

    public static void updateStaticKeys(boolean reset, JsonObjectWrapper json) {
        setStaticKey(reset, json);
    }

    public static void reportStaticKey(boolean reset, JsonObjectWrapper json) {
        setStaticKey(reset, json);
    }

    public static void reportFirstIn(boolean reset, JsonObjectWrapper json) {
        setStaticKey(reset, json);
    }

    public static void recordStatistic(boolean reset, JsonObjectWrapper json) {
        setStaticKey(reset, json);
    }

    public static void recordStatic(boolean reset, JsonObjectWrapper json) {
        setStaticKey(reset, json);
    }

    /** The static key object as the reports send it: the current keys plus the given ones. */
    public static JsonObjectWrapper parseStatic(boolean reset, JsonObjectWrapper json) {
        JsonObjectWrapper out = new JsonObjectWrapper();
        if (!reset) out.merge(staticKeys);
        out.merge(json);
        return out;
    }

    /** Takes a static key string as sent by the server (JSON or plain). */
    public static synchronized void setStaticKey(String key) {
        staticKey = key == null ? "" : key;
        if (staticKey.startsWith("{")) {
            try {
                setStaticKey(false, new JsonObjectWrapper(staticKey));
            } catch (RuntimeException e) {
                // a plain key
            }
        }
    }

    public static void recordStaticKey(String key) {
        setStaticKey(key);
    }

    public static void registerStaticKey(String key, String page) {
        setStaticKey(key);
        if (page != null) current.iaid = page;
    }

    public static String getStaticKey() {
        return staticKey;
    }

    public static String getCurrentStaticKey() {
        return staticKey;
    }

    public static String getKey() {
        return staticKey;
    }

    public static String getDefaultStaticKey() {
        return staticKey;
    }

    public static String getContext() {
        return staticKey;
    }

    public static String getContextInfo() {
        return staticKey;
    }

    public static String getStatisticJson() {
        return staticKeys.toString();
    }

    /** The page ids and extra info of the page in front as a JSON object. */
    public static String getPageInfoJson() {
        JsonObjectWrapper json = new JsonObjectWrapper();
        json.put("pageid", current.iaid);
        json.put("skid", current.skid);
        json.put("extra", pageExtra);
        json.put("object_name", objectName);
        return json.toString();
    }

    public static String getPageOutStaticKey() {
        return staticKey;
    }

    public static String getPageViewStaticKey() {
        return staticKey;
    }

    public static String searchStaticKey() {
        return buildStaticKey("search");
    }

    /** The current static key when there is one, else the given default. */
    public static String getStaticKey(String def) {
        return TextUtils.isEmpty(staticKey) ? (def == null ? "" : def) : staticKey;
    }

    public static String getStaticKey(String id, String type) {
        return buildStaticKey(id, type);
    }

    /** The static key of one item of the page: the current keys with the item's id. */
    public static String buildStaticKey(String id) {
        return buildStaticKey(id, null);
    }

    public static String buildStaticKey(String id, String type) {
        JsonObjectWrapper json = new JsonObjectWrapper();
        json.merge(staticKeys);
        json.put("id", id == null ? "" : id);
        if (type != null) json.put("type", type);
        return json.toString();
    }

    public static String buildSourceKey(String id) {
        return buildStaticKey(id);
    }

    public static String generateStaticKey(String id) {
        return buildStaticKey(id);
    }

    public static String getBrandStaticKey(String brandId) {
        return buildStaticKey(brandId, "brand");
    }

    public static String brandStaticKey(String brandId) {
        return getBrandStaticKey(brandId);
    }

    // ---- page view / page out

    public static synchronized void onPageLeave(ModelPositionInfo info) {
        lastPage = info;
        if (viewedPage == info) viewedPage = null;
    }

    public static ModelPositionInfo getLastPage() {
        return lastPage;
    }

    /** A page view is sent once per page coming in front. */
    public static synchronized boolean shouldSendPageView(ModelPositionInfo info) {
        if (!trackingEnabled || info == null || viewedPage == info) return false;
        viewedPage = info;
        return true;
    }
}
