package unnamed;


public class DealListConfig {
    /** How list items show the sold count: 0 the plain number. */
    public static int sellCountMode;
}
