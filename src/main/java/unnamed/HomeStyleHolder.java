package unnamed;

/**
 * The home's style name from its last configuration answer.
 */
public class HomeStyleHolder {
    public static String style;
}
