/*
 * An abstract list item base that adds background loading and a one-string cache kept on the task.
 * loadSelfInWhich_Thread_Source stamps the current time, runs loadTrueByHttp on TaskExecutor, and
 * records the returned Future on the task under that same time, which is also passed on to
 * DataLoader. After a load, loadSetting uses task.timeout to choose how task.cancelled is set from
 * the response. The cache methods all read or write task.errorMessage, and the Object overloads
 * cast and forward to the typed ones, throwing ClassCastException for other types.
 */
package com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

import unnamed.AutoLoadTask;
import unnamed.DataLoader;
import unnamed.JsonObjectWrapper;
import unnamed.LoadCallback;
import unnamed.Logger;
import unnamed.StringUtil;
import unnamed.TaskExecutor;

/**
 * 此类是缓存类 用以本地放置需要用来显示的值
 */
public abstract class BaseAutoLoadCache_2 extends BaseInViewGroup_1 implements Serializable {


    public BaseAutoLoadCache_2(int viewKey) {
        super(viewKey);
    }


    //--------缓存相关---------------------------------------

    /**
     * 在后台线程中通过http加载数据
     */
    public Future loadSelfInWhich_Thread_Source(final AutoLoadTask task, final LoadCallback callBack) {
        long now = new Date().getTime();
        final long baseTime = now;
        Runnable runMsg;
        runMsg = new Runnable() {
            public void run() {
                loadTrueByHttp(task, callBack, baseTime);
            }
        };
        // The runnable captures only task, callBack and baseTime, so the HTTP load runs on the
        // executor and this method just submits it.
        Future f = TaskExecutor.getInstance().submit(runMsg);//异步加载
        // The same baseTime goes to the Future record and to the load call, tying both to one
        // request time.
        task.trackFuture(f, baseTime);
        return f;
    }

    /**
     * 从网络访问数据
     */
    public boolean loadTrueByHttp(AutoLoadTask task, LoadCallback callBack, long baseTime) {
        LogUtil.debug("http", "http");
        return DataLoader.getInstance().load(task, callBack, false, baseTime);
    }


    public void loadSetting(AutoLoadTask task, Object ehr, LoadCallback callBack, Object result) {
        loadSetting(task, ehr, callBack, (JsonObjectWrapper) result);
    }

    public void loadSetting(AutoLoadTask task, Object ehr, LoadCallback callBack, JsonObjectWrapper jsonObject) {
        // Modes: 1 reads has_next, 2 compares startIndex with the list size, 3 negates isLastPage,
        // 4 and 5 set false, and any other value reports error 51 to the callback and then sets
        // false.
        if (task.timeout == 1) {
            this.loadSettingByJson(task, ehr, callBack, jsonObject);

            Logger.info("isLoadAccurateDataStatus:" + task.finished);
        } else if (task.timeout == 2) {
            try {
                if (ehr != null) {
                    List<Object> list = (List<Object>) ehr;
                    // e.g. startIndex 20 with a 20-item list sets cancelled true and startIndex 15
                    // sets false; an ehr that isn't a List throws ClassCastException, which is
                    // caught and leaves cancelled unchanged.
                    task.cancelled = task.startIndex == list.size() ? true : false;
                } else {
                    task.cancelled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (task.timeout == 3) {
            this.loadSettingByPageJson(task, callBack, jsonObject);
        } else if (task.timeout == 4) {
            task.cancelled = false;
        } else if (task.timeout == 5) {
            task.cancelled = false;
        } else {
            callBack.onCallBackErr(51, new RuntimeException("没有设置loadSetting的加载方式"));
            task.cancelled = false;
        }



    }

    public void loadSettingByJson(AutoLoadTask task, Object ehr, LoadCallback callBack, JsonObjectWrapper jsonObject) {
        if (jsonObject != null) {
            try {
                // Any exception from getBoolean, or a null object, leaves cancelled false.
                task.cancelled = jsonObject.getBoolean("has_next");
            } catch (Exception e) {
                e.printStackTrace();
                task.cancelled = false;
            }
        } else {
            task.cancelled = false;
        }
    }

    private void loadSettingByPageJson(AutoLoadTask task, LoadCallback callBack, JsonObjectWrapper jsonObject) {
        if (jsonObject != null) {
            try {
                // The inverse of isLastPage, so a page that is not the last sets it true; failure
                // or null gives false.
                task.cancelled = !jsonObject.getBoolean("isLastPage");
            } catch (Exception e) {
                e.printStackTrace();
                task.cancelled = false;
            }
        } else {
            task.cancelled = false;
        }
    }

    public Object clear(Object task) {
        return clear((AutoLoadTask) task);
    }

    public String clear(AutoLoadTask task) {
        String msg = task.errorMessage;
        Logger.debug("缓存出池 清空clear");
        // Only a value StringUtil.isEmptyString reports empty is reset to null; any other value
        // stays, and the value from before the call is returned.
        task.errorMessage = StringUtil.isEmptyString(msg) ? null : task.errorMessage;
        return msg;
    }

    public Object removeFromCache(Object task) {
        return removeFromCache((AutoLoadTask) task);
    }

    public String removeFromCache(AutoLoadTask task) {
        String msg = task.errorMessage;
        // Same effect as clear: it returns the prior value and nulls it only when empty.
        if (StringUtil.isEmptyString(msg)) {
            task.errorMessage = null;
            Logger.debug("缓存出池 清空 rem");
        }
        return msg;
    }

    public void clearAll(Object task) {
        clearAll((AutoLoadTask) task);
    }

    public void clearAll(AutoLoadTask task) {
        // Unlike clear and removeFromCache, resets the value whatever it holds.
        task.errorMessage = null;
    }

    public Object getFromCache(Object task) {
        return getFromCache((AutoLoadTask) task);
    }

    public String getFromCache(AutoLoadTask task) {
        Logger.debug("缓存出池");
        return task.errorMessage;
    }

    public boolean inToCache(Object task, Object ehr) {
        return inToCache((AutoLoadTask) task, (String) ehr);
    }

    public boolean inToCache(AutoLoadTask task, String ehr) {
        // Overwrites any previous value and always reports success.
        task.errorMessage = ehr;
        Logger.debug("缓存入池");
        return true;
    }

    /**
     * Redeclared abstract so each concrete subclass still supplies click handling and row views.
     */
    @Override
    public abstract void OnItemClickListener(FaceBaseActivity_1 activity, View view, int position, List dataList, AutoLoadTask task);

    @Override
    public abstract View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflate, int itemType, Object... data) throws Exception;

    /**
     * Both cache loaders do nothing here and return false; a subclass can override them.
     */
    public boolean loadTrueByDBCache(AutoLoadTask task, LoadCallback callBack, long baseTime) {

        return false;
    }

    public boolean loadTrueByFileCache(AutoLoadTask task, LoadCallback callBack, long baseTime) {
        return false;
    }
}
