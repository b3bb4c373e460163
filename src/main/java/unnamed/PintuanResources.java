/*
 * Holds two integer resource ids as compile-time constants for lookup.
 */
package unnamed;

public final class PintuanResources {
    public static final int pintuan_material_colors = 2130903047;
    public static final int brand_tips = 2130903040;
}
