package unnamed;

/**
 * The page the user came from.
 */
public class ReferTracker {

    public static String getRefer() {
        return StatisticContext.getRefer();
    }
}
