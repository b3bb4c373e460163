package unnamed;

/**
 * The analytics type (pos type) of the page in front.
 */
public class AnalyticsType {

    public static String getType() {
        return StatisticContext.getPosType();
    }
}
