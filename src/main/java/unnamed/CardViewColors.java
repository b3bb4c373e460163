/*
 * Holds fixed integer ids for the card view background and shadow colours, one constant each.
 */
package unnamed;

public final class CardViewColors {
  public static final int cardview_dark_background = 2131099765;
  public static final int cardview_light_background = 2131099766;
  public static final int cardview_shadow_end_color = 2131099767;
  public static final int cardview_shadow_start_color = 2131099768;
}
