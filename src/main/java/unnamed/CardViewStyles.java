/*
 * Integer style resource ids kept as compile-time constants for four card view styles.
 */
package unnamed;

public final class CardViewStyles {
    public static final int CardView_Light = 2131820780;
    public static final int CardView_Dark = 2131820779;
    public static final int CardView = 2131820778;
    public static final int Base_CardView = 2131820564;
}
