/*
 * Page source and module position that a page reports for statistics; module-position members have
 * defaults, so a page that overrides none of them reports empty strings and ignores the setters.
 */
package unnamed;

/**
 * 页面来源/模块位置信息(统计用)
 */
public interface ModelPositionHolder {

    String getModelName();

    void setPageFromId(String pageFromId);

    String getPageFromId();

    void setPageRef(String pageRef);

    String getPageRef();

    String getScheme();

    String getPushId();

    // 模块内位置, 只有RN页面的宿主记录; 其它页面没有
    default String getModelItemIndex() {
        return "";
    }

    default String getModelIndex() {
        return "";
    }

    default void setModelPosition(String modelPosition) {
    }

    default void setModelIndex(String modelIndex) {
    }
}
