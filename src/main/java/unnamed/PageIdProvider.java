package unnamed;

/**
 * A screen that names its page for the page-view statistics.
 */
public interface PageIdProvider {
    void setPageId(String pageId);

    void setPageName(String pageName);
}
