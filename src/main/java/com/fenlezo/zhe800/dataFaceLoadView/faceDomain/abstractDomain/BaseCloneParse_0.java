/*
 * Abstract base for message values that must be cloneable and serializable. Subclasses supply
 * parse, and clone makes Object.clone public, which works because the class implements Cloneable.
 * getSelfValue ignores both of its arguments and returns this same instance.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain;

import java.io.Serializable;

import unnamed.MessageValue;
import unnamed.LoadContext;
import unnamed.JsonObjectWrapper;
import unnamed.ImMessageStatus;

public abstract class BaseCloneParse_0<FaceParseClone> implements Cloneable,MessageValue, Serializable {

    @Override
    public abstract void parse(LoadContext loadContext, ImMessageStatus status, String imCustomValuesJson, long serverTimeMillis);

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public MessageValue getSelfValue(LoadContext loadContext, JsonObjectWrapper jsonObject) throws Exception {
        return this;
    }
}
