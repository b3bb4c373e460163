package com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;
import unnamed.PageState;
import unnamed.RequestParams3;

/**
 * Reads from a list answer whether another page follows, in the way the page state's load mode
 * names: 1 has_next (subclasses may read more), 3 the inverse of isLastPage; other modes leave
 * hasNext as it is.
 */
public abstract class BaseAutoLoadCache_2 extends BaseInViewGroup_1 implements Serializable {

    public BaseAutoLoadCache_2(int viewKey) {
        super(viewKey);
    }

    public void loadSetting(PageState pageState, Object parent, RequestParams3 callback, JsonObjectWrapper json) {
        if (pageState == null) {
            return;
        }
        if (pageState.loadMode == 3) {
            try {
                pageState.hasNext = json != null && !json.getBoolean("isLastPage", true);
            } catch (Exception e) {
                e.printStackTrace();
                pageState.hasNext = false;
            }
        } else if (pageState.loadMode == 1 || json != null && json.has("has_next")) {
            loadSettingByJson(pageState, parent, callback, json);
        }
    }

    protected void loadSettingByJson(PageState pageState, Object parent, RequestParams3 callback, JsonObjectWrapper json) {
        if (json == null) {
            pageState.hasNext = false;
            return;
        }
        try {
            pageState.hasNext = json.getBoolean("has_next");
        } catch (Exception e) {
            e.printStackTrace();
            pageState.hasNext = false;
        }
    }
}
