/*
 * Declares the abstract contract a subclass fills in to load or cancel a page.
 */
package unnamed;

public abstract class AbstractPageLoader extends BaseImHandler {
    public abstract void loadPage(
        String tag, String page, String code, String key);

    public abstract void cancelLoad();

}
