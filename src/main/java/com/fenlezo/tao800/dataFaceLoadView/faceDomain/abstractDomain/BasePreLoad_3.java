/*
 * Adds a preload flag to the cache-loading base: preLoad sets it to true, nothing here clears it,
 * and preSize returns a fixed 3.
 */
package com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain;

import java.io.Serializable;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.PreLoadable;

public abstract class BasePreLoad_3 extends BaseAutoLoadCache_2 implements Serializable, PreLoadable {
    boolean isPreLoad = false;

    public BasePreLoad_3(int viewKey) {
        super(viewKey);
    }

    @Override
    public void preLoad() {
        isPreLoad = true;
    }

    @Override
    public boolean isPreLoaded() {
        return isPreLoad;
    }


    public int preSize() {
        return 3;
    }
}
