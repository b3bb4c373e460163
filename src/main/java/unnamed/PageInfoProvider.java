package unnamed;

/**
 * 页面统计信息: 页面id, 页面名称, 模块名称
 */
public interface PageInfoProvider {

    String getModelName();

    void setPageId(String pageId);

    void setPageName(String pageName);
}
