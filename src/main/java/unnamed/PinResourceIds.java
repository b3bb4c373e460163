/*
 * Three integer resource id constants that code can refer to by name.
 */
package unnamed;

public final class PinResourceIds {
    public static final int pin_banner_more = 2131558411;
    public static final int pin_banner_more_white = 2131558412;
    public static final int pin_sku_size = 2131558413;
}
