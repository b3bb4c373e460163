package unnamed;

/**
 * An image source as the loader takes it: links moved to https where the switch allows.
 */
public class ImageUrlParser {

    public static String parse(String src) {
        return UrlUtil.normalize(src);
    }
}
