/*
 * Holds a single compile-time int resource id constant, brand_tips.
 */
package unnamed;

public final class BrandTipsResource {
  public static final int brand_tips=0x7f030000;
}
