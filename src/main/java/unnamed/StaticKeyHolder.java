/*
 * One shared, eagerly created holder for a staticKey that any caller may read or replace.
 */
package unnamed;

/**
 * 当前页面的 static_key (统计及淘宝id取值用)
 */
public class StaticKeyHolder {
    private static final StaticKeyHolder instance = new StaticKeyHolder();

    public String staticKey;

    public static StaticKeyHolder getInstance() {
        return instance;
    }
}
