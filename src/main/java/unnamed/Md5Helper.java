package unnamed;

/**
 * MD5 of a text as lowercase hex (the same digest the area table checks).
 */
public class Md5Helper {
    public static String md5(String text) {
        return Md5Util.md5(text);
    }
}
