/*
 * Holds one public int constant, brand_tips, with a fixed value.
 */
package unnamed;

public final class LayoutIds3 {
    public static final int brand_tips = 2130903040;
}
