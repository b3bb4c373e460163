package unnamed;

/**
 * Receives the result of a banner load: the list of banners as its first value.
 */
public interface BannerCallback {
    boolean callBack(Object[] values) throws Exception;
}
