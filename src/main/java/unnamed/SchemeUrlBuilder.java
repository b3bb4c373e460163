package unnamed;

/**
 * Links handed to the router, moved to https where the switch allows (see UrlUtil).
 */
public class SchemeUrlBuilder {

    public static String normalizeUrl(String url) {
        return UrlUtil.normalize(url);
    }

    public static String buildUrl(String url) {
        return UrlUtil.normalize(url);
    }

    public static String build(String url) {
        return UrlUtil.normalize(url);
    }
}
