/*
 * Adds a one-way preload flag on top of BaseAutoLoadCache_2. preLoad only sets isPreLoad to true,
 * isPreLoaded reports it, and no method here clears it, so once set it stays set for the instance.
 * preSize gives a default count of 3 that subclasses can override, while click handling and view
 * building stay abstract.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.io.Serializable;
import java.util.List;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.PreLoadable;
import unnamed.LoadContext;

public abstract class BasePreLoad_3 extends BaseAutoLoadCache_2 implements PreLoadable, Serializable {

    /**
     * Public, so outside code can read or reset it directly without going through preLoad.
     */
    public boolean isPreLoad = false;

    public BasePreLoad_3(int viewKey) {
        super(viewKey);
    }

    /**
     * 预加载的个数，默认3个
     */
    public int preSize() {
        return 3;
    }

    @Override
    public boolean isPreLoaded() {
        return isPreLoad;
    }

    @Override
    public void preLoad() {
        this.isPreLoad = true;
    }

    @Override
    public abstract void OnItemClickListener(FaceBaseActivity_1 activity, View view, int position, List list, LoadContext loadContext);

    @Override
    public abstract View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflater, int viewType, Object... args)
            throws Exception;
}
