/*
 * Sets and reads a page's id and name, and gives its model name, scheme and push id.
 */
package unnamed;


public interface PageInfoHolder {

    void setPageId(String pageId);

    void setPageName(String pageName);

    String getPageId();

    String getPageName();

    String getModelName();

    String getScheme();

    String getPushId();
}
