/*
 * Holds a screen's content type; isValid accepts a non-null info whose type is zero or more.
 */
package unnamed;

/**
 * A screen's content type number.
 */
public class PaInfo {

    public final int contentType;

    public PaInfo(int contentType) {
        this.contentType = contentType;
    }

    public static boolean isValid(PaInfo info) {
        return info != null && info.contentType >= 0;
    }
}
