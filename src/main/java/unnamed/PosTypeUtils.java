package unnamed;

/** Position types of the in-app shop pages ("shopb"/"shopc"), which report as the app's shop. */
public class PosTypeUtils {

    public static boolean isAppPosType(String posType) {
        return PosTypeHelper.isSpecialPosType(posType);
    }
}
