/*
 * Declares two integer constants used as resource identifiers, with no behavior.
 */
package unnamed;

public final class ResourceIds3 {
    public static final int brand_tips = 2130903040;
    public static final int lb_material_colors = 2130903045;
}
