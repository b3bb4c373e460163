/*
 * PrefNames.DEAL_URLS reuses BROWSE_DEAL_URLS, so both name one file.
 */
package unnamed;

/**
 * 偏好文件名: H5页面地址配置, 浏览过的商品地址
 */
public class PrefKeys2 {
    public static final String H5_URL_KEY = "h5_url_config";
    public static final String BROWSE_DEAL_URLS = "browse_deal_urls";
}
