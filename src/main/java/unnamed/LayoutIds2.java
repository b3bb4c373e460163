/*
 * Holds fixed integer identifiers for layouts, so other code can refer to each one by name instead
 * of by its raw number.
 */
package unnamed;

public final class LayoutIds2
{
    public static final int item_tab_layout = 2131493505;
    public static final int kepler_mid_lin = 2131493509;
    public static final int kepler_simple_dialog_lay = 2131493510;
    public static final int more_select_item = 2131493858;
    public static final int neterror_layout = 2131493926;
    public static final int sdk_title_layout = 2131494137;
    public static final int web_bottom_layout = 2131494316;
}
