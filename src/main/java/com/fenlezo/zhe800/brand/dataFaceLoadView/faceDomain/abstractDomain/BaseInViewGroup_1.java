/*
 * An abstract base for one kind of list item, identified by an integer viewKey. By default it
 * reports one view type (type 0) and leaves building views and handling clicks to subclasses. On
 * parse it hands the JSON, the viewKey, the task, the callback, a null argument and the request
 * time to ResultDelegate.invokeDelegate. hit returns no Intent unless overridden.
 */
package com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.io.Serializable;
import java.util.List;

import unnamed.AutoLoadTask;
import unnamed.LoadCallback;
import unnamed.ResultDelegate;

/**
 * 此类是抽象类 利用此类回调页面的抽象接口 用以页面的数据配置
 * 继承了 此类则页面可以指定视图组件的显示回调
 */
public abstract class BaseInViewGroup_1 extends BaseCloneParse_0<BaseInViewGroup_1> implements Serializable {

    public int viewKey;

    public BaseInViewGroup_1(int viewKey){
        this.viewKey=viewKey;
    }

    /**
     * view的回调对象 用以对应
     */
    public int getViewKey() {
        return viewKey;
    }

    public void setViewKey(int viewKey) {
        this.viewKey = viewKey;
    }

    /**
     * A subclass that returns more than one type here must make getItemViewType return values from
     * 0 up to that count minus one.
     */
    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflate, int itemType,Object... data)throws Exception;

    public abstract void OnItemClickListener(FaceBaseActivity_1 activity, View view, int position, List dataList, AutoLoadTask task);

    /**
     * 此类是对一个操作的结束而进行的解析阶段的回调结束方法
     * 做了默认的查找声明类回调
     * 若是此类有自己的数据源则可以更改
     * @param task 每一次的请求对象
     * @param jsonStr json内容
     * @param callBack 结束后发生的事件
     * @param oldBaseTime 请求时间
     */
    @Override
    public void parse(AutoLoadTask task, LoadCallback callBack, String jsonStr, long oldBaseTime) {
        // viewKey is read at call time, so a setViewKey after construction changes which key is
        // passed.
        ResultDelegate.invokeDelegate(jsonStr,getViewKey(),task,callBack,null,oldBaseTime);
    }

    public Intent hit(FaceBaseActivity_1 activity, Object... info) {
        return null;
    }


}
