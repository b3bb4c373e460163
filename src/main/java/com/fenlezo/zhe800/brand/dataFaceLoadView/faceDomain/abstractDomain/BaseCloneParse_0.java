/*
 * An abstract base that makes subclasses cloneable and lets each one act as its own parsed value,
 * leaving parse to subclasses.
 */
package com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain;

import java.io.Serializable;

import unnamed.AutoLoadTask;
import unnamed.JsonObjectWrapper;
import unnamed.LoadCallback;
import unnamed.ParseValue;

/**
 * 此类是抽象类 用于后面的抽象解析类的抽象子类 用于clone具现化相关类
 */
public abstract class BaseCloneParse_0<FaceParseClone> implements Cloneable, ParseValue, Serializable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 返回自身作为解析得到的值
     */
    @Override
    public ParseValue getSelfValue(AutoLoadTask task, JsonObjectWrapper obj) throws Exception {
        return this;
    }


    public abstract void parse(AutoLoadTask task, LoadCallback callBack, String jsonStr, long oldBaseTime);
}
