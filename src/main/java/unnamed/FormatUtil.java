package unnamed;

/** Display forms of the notice rows' numbers. */
public class FormatUtil {

    /** A goods count as the rows show it: "x2". */
    public static String formatCount(String count) {
        return "x" + (count == null ? "" : count);
    }
}
