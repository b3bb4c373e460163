package unnamed;

import android.text.TextUtils;

/**
 * Position-type checks for statistics. The shop pages mark their position types with a trailing
 * "b" (seller pages) or "c" (shop pages, e.g. "shopc").
 */
public class PosTypeHelper {

    public static boolean isValid(String posType) { return !TextUtils.isEmpty(posType); }
    public static boolean isValidPosType(String posType) { return isValid(posType); }

    public static boolean isPosTypeB(String posType) { return isValid(posType) && posType.endsWith("b"); }
    public static boolean isPosTypeC(String posType) { return isValid(posType) && posType.endsWith("c"); }
    public static boolean isSpecialPosType(String posType) { return isPosTypeB(posType) || isPosTypeC(posType); }
}
