/*
 * Lets a page set its statistics page id and page name.
 */
package unnamed;


public interface PageStatistic {

    void setPageId(String pageId);

    void setPageName(String pageName);


}
