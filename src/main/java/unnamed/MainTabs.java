/*
 * Parallel arrays: the tab key at each index pairs with the page name at the same index.
 */
package unnamed;

public class MainTabs {
    /**
     * 标签key
     */
    public final static String[] TAB_KEYS = {"home", "cpc", "pina","shopcart", "userinfor"};
    /**
     * 标签页面名，与各 tab 的页面名一致
     */
    public final static String[] TAB_NAMES = {"chome", "hdjx", "xsq", "ten", "user"};
}
