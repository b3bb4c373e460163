/*
 * Base data item that can be shallow-copied through Object.clone and by default returns itself
 * from getSelfValue, ignoring the page state and JSON.
 */
package com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain;

import java.io.Serializable;

import unnamed.DataItem;
import unnamed.JsonObjectWrapper;
import unnamed.PageState;

public abstract class BaseCloneParse_0<FaceParseClone> implements Serializable, Cloneable,DataItem {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public DataItem getSelfValue(PageState context, JsonObjectWrapper jobj) throws Exception {
        return this;
    }
}
