package unnamed;

/**
 * The page index of a list screen.
 */
public class FaceInfo {

    public final int pageIndex;

    public FaceInfo(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public static boolean check(FaceInfo info) {
        return info != null && info.pageIndex >= 0;
    }
}
