/*
 * An abstract item base that adds a preload flag and a preload size: preLoad sets the flag and
 * ignores its context, isPreLoaded reads the flag, and preSize returns 3 unless overridden.
 */
package com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.io.Serializable;
import java.util.List;

import unnamed.AutoLoadTask;

/**
 * 数据加载的根据item 位置的预加载处理类
 */
public abstract class BasePreLoad_3 extends BaseAutoLoadCache_2 implements Serializable{

    /**
     * Starts false; nothing in this class resets it, so it stays true after the first preLoad
     * call.
     */
    public boolean isPreLoad;
    public BasePreLoad_3(int viewKey){
        super(viewKey);
    }

    public boolean isPreLoaded() {
        return isPreLoad;
    }

    /**
     * 标记预加载已完成
     */
    public void preLoad(Context context) {
        isPreLoad = true;
    }
    /**预加载的大小*/
    public int preSize() {
        // A constant; subclasses change the size by overriding.
        return 3;
    }

    @Override
    public abstract View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflate, int itemType,Object... data)throws Exception;

    @Override
    public abstract void OnItemClickListener(FaceBaseActivity_1 activity, View view, int position, List dataList, AutoLoadTask task);
}
