package com.fenlezo.framework.analytics2;

/** A page that carries its statistics page id and page name. */
public interface PageKeyable {

    String getPageId();

    void setPageId(String pageId);

    String getPageName();

    void setPageName(String pageName);
}
