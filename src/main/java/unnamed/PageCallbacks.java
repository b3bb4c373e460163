package unnamed;

/**
 * What a page with a pull-to-refresh list and page statistics answers: the pull gestures and its
 * page name and id.
 */
public interface PageCallbacks {

    void onPullDown();

    void onPullUp(float delta);

    void onPullUpRelease(float delta);

    void setPageId(String pageId);

    void setPageName(String pageName);
}
