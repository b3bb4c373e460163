package unnamed;

/** Data handed to a data-face screen. */
public class FaceData {

    /** Data can be shown when there is some. */
    public static boolean check(FaceData data) {
        return data != null;
    }
}
