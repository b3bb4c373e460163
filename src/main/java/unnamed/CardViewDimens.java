/*
 * Holds fixed integer resource identifiers for card view dimensions, referenced as constants.
 */
package unnamed;

public final class CardViewDimens {
    public static final int cardview_compat_inset_shadow = 2131165339;
    public static final int cardview_default_elevation = 2131165340;
    public static final int cardview_default_radius = 2131165341;
}
