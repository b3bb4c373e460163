package unnamed;

/**
 * Holds only constant tab key strings shared by every caller.
 */
public class MainTabs {
    /**
     * 标签key
     */
    public final static String[] TAB_KEYS = {"home", "cpc", "pina","shopcart", "userinfor"};
}
