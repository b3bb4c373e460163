/*
 * Abstract vertical LinearLayout that parses template data through the ITemplatesModel a subclass
 * sets in configureModel, then rebuilds itself with one child view per template item. The main
 * constructor may render a cached copy and always starts a background network load. initData2
 * builds the query in getTemplateUrl, fetches synchronously, renders on the UI thread, optionally
 * saves the raw response and then calls onDataParsed. The second constructor renders the data it
 * is given right away and marks the header preloaded.
 */
package com.fenlezo.zhe800.common.operation.templates.views.headers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.operation.templates.models.ITemplatesModel;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemT6Model;
import com.fenlezo.zhe800.common.operation.templates.views.NativeBaseTemple;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT10;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT11;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT12;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT13;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT14;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT16;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT1New;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT2;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT3;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT4;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT5;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT6;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT7;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT8;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT9;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;
import java.util.List;

import unnamed.DimenUtil;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.ListUtil;
import unnamed.CommonUtils;
import unnamed.PosTypeUtil;
import unnamed.RequestParams;

/**
 * 原生模板头部基类，按模板key创建对应的模块视图
 */
@SuppressLint("ViewConstructor")
public abstract class NativeTemplateHeaderBase extends LinearLayout {

    /**
     * Endpoint without a query string; set by configureModel and joined with the request
     * parameters in getTemplateUrl.
     */
    public String url = "";
    public String urlName = "";
    /**
     * The constructor reads this right after configureModel, so only the value set there controls
     * the cached render; initData2 also checks it before saveCache.
     */
    public boolean cacheEnabled = false;
    /**
     * Raw string of the data most recently handed to render, whether from cache, network or the
     * preloading constructor.
     */
    public String responseData = "";
    public ITemplatesModel model;
    /**
     * Maps a lowercased template key to a view class. Instances are built by reflection, so each
     * class needs a (Context, TemplateItemModel) constructor, or for "t6" one that also takes a
     * TemplateItemT6Model.
     */
    public static HashMap<String, Class<?>> templateClasses = new HashMap<>();
    public Activity activity = null;
    public LinearLayout container;

    public boolean preloaded = false;
    /**
     * Time of the last request that isThrottled let through; it starts at zero, so the first call
     * always passes.
     */
    public long lastRequestTime;
    /**
     * Guarded by the instance lock; once it is true, a cached render that has not yet taken the
     * lock is skipped.
     */
    private boolean networkLoaded = false;

    static {
        templateClasses.put("t1", NativeTemplateT1New.class);
        templateClasses.put("t2", NativeTemplateT2.class);
        templateClasses.put("t3", NativeTemplateT3.class);
        templateClasses.put("t4", NativeTemplateT4.class);
        templateClasses.put("t5", NativeTemplateT5.class);
        templateClasses.put("t6", NativeTemplateT6.class);
        templateClasses.put("t7", NativeTemplateT7.class);
        templateClasses.put("t8", NativeTemplateT8.class);
        templateClasses.put("t9", NativeTemplateT9.class);
        templateClasses.put("t10", NativeTemplateT10.class);
        templateClasses.put("t11", NativeTemplateT11.class);
        templateClasses.put("t12", NativeTemplateT12.class);
        templateClasses.put("t13", NativeTemplateT13.class);
        templateClasses.put("t15", NativeTemplateT14.class);
        templateClasses.put("t16", NativeTemplateT16.class);
    }

    // 子类必须调用，不然model没有初始化。
    public NativeTemplateHeaderBase(Context context, String urlName) {
        super(context);
        this.urlName = urlName;
        this.activity = ListUtil.getActivity(context);
        initLayout();
        // Must run before the cacheEnabled check and the loads below, because it sets url, model
        // and cacheEnabled.
        configureModel(urlName);
        if (cacheEnabled) {
            // With caching on, the cached copy is parsed and rendered on a background thread while
            // the network load below also starts. The cached copy is not rendered once network data has arrived.
            Application.runInBackground(new Runnable() {
                @Override
                public void run() {
                    String cached = getCacheData();
                    // Both renders are posted while this lock is held, so the UI thread runs them
                    // in lock order. If the cache thread wins, the network render is posted after
                    // it. If the network wins, the cached copy is never shown.
                    synchronized (NativeTemplateHeaderBase.this) {
                        if (!networkLoaded) {
                            responseData = cached;
                            renderOnUiThread(model.parse(cached));
                        }
                    }
                }
            });
        }
        loadDataAsync(urlName); // 异步加载最新数据
    }

    /**
     * container is the header itself, so renderModel adds template views directly as its children.
     */
    public final void initLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        container = this;
        boolean enabled = DimenUtil.enabled;
    }

    /**
     * 配置请求地址和具体的模版数据解析对象，由构造方法调用
     */
    public abstract void configureModel(String urlName);

    /**
     * @return 需要加载的URL
     */
    public String getTemplateUrl() {
        // Reads the urlName field at call time, which is why initData2 assigns that field before
        // calling here.
        RequestParams params = new RequestParams();

        String strAreaCode = PreferenceUtil.getString("area_code");
        params.put("area", strAreaCode);
        params.put("model", Build.MODEL);

        int paid = CommonUtils.getUserIsPaid();
        params.putInt("paid", paid);

        params.put("platform", "android");
        params.put("url_name", urlName);
        params.put("image_type", CommonUtils.getConstantTag());
        params.put("filter", "2");
        params.put("last_query", CommonUtils.getLastSearchString());
        params.put("pos_type", PosTypeUtil.getPosType());

        CommonUtils.applyTrackingParams(params);

        String fullUrl = NetworkUtils.appendQueryParams(params.toQueryString(), url);

        return fullUrl;
    }

    /**
     * Default used by headers without a cache.
     */
    public String getCacheData() {
        return "";
    }

    public void saveCache(String responseData) {
    }

    /**
     * Blocks the calling thread on a synchronous request, so loadDataAsync is the normal entry
     * point. An empty result or any exception is only logged, and the current views stay in place.
     */
    public final void initData2(String homeHeaderUrl) {
        if (isThrottled(1000)) {
            // 频限时，1秒内所有请求无效
            return;
        }

        try {
            this.urlName = homeHeaderUrl;
            String result = NetworkWorker.getInstance().getSync(getTemplateUrl());
            if (!StringUtil.isEmptyString(result)) {
                synchronized (this) {
                    networkLoaded = true;
                    responseData = result;
                    renderOnUiThread(model.parse(result));
                }
                // 缓存的进去的是没有处理过的数据
                if (cacheEnabled) {
                    saveCache(result);
                }

                // Called only after a non-empty network result, never after the cached render.
                onDataParsed(urlName);
            } else {
                LogUtil.d("NativeTemplateHeaderBase", "initData() result isEmpty  " + urlName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("NativeTemplateHeaderBase", "initData() " + e.getMessage() + "  " + urlName);
        }
    }

    /**
     * 数据解析完成之后子类可以做的附加操作，解析完的数据由model持有
     */
    public void onDataParsed(String urlName) {

    }

    /**
     * Moves initData2 off the calling thread; each call is still subject to the one-second
     * throttle.
     */
    public final void loadDataAsync(final String homeHeaderUrl) {
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                initData2(homeHeaderUrl);
            }
        });
    }

    /**
     * Compares the part of each key before the first underscore with itemKey and requires at least
     * one module. For example, key "42_top" matches itemKey "42". Returns null when nothing
     * matches.
     */
    public final TemplateItemT6Model findT6Item(String itemKey, List<TemplateItemT6Model> t6ItemList) {
        for (TemplateItemT6Model item : t6ItemList) {
            String[] split = item.getKey().split("_");
            if (split[0].equals(itemKey) && item.getModules().size() > 0) {
                return item;
            }
        }
        return null;
    }

    public final NativeBaseTemple createTemplate(TemplateItemModel model) {
        return createT6Template(model, null);
    }

    /**
     * Only "t6" gets the three-argument constructor with t6Item. An unknown key or any reflection
     * failure returns null, and renderModel then skips the item.
     */
    public final NativeBaseTemple createT6Template(TemplateItemModel model, TemplateItemT6Model t6Item) {
        String key = model.key.toLowerCase();
        Class<?> clazz = templateClasses.get(key);
        if (clazz != null) {
            try {
                NativeBaseTemple nativeBaseTemple = "t6".equals(key) ?
                        (NativeBaseTemple) clazz.getConstructor(Context.class, TemplateItemModel.class, TemplateItemT6Model.class).newInstance(getContext(), model, t6Item)
                        :
                        (NativeBaseTemple) clazz.getConstructor(Context.class, TemplateItemModel.class).newInstance(getContext(), model);
                return nativeBaseTemple;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Both lists are read before removeAllViews, so a failure there leaves the old views in place.
     * After that, an exception on one item skips only that item.
     */
    public final void renderModel(ITemplatesModel model) {
        try {
            List<TemplateItemModel> commonItemList = model.getCommonItemList();
            List<TemplateItemT6Model> t6ItemList = model.getT6ItemList();

            int index = 0;
            container.removeAllViews(); // 移除老的UI控件
            for (TemplateItemModel item : commonItemList) {
                // Example: for items A, B, C where B yields no view, A gets model_index "1" and
                // position 1. B gets "2" but is skipped, so C also gets "2" and position 2.
                int nextIndex = index + 1;
                // 添加模块位置序号
                item.model_index = String.valueOf(nextIndex);
                NativeBaseTemple nativeBaseTemple = null;
                try {
                    if ("t6".equals(item.key.toLowerCase())) {
                        TemplateItemT6Model t6Item = findT6Item(item.id, t6ItemList);
                        if (t6Item != null) {
                            nativeBaseTemple = createT6Template(item, t6Item);
                        }
                    } else {
                        nativeBaseTemple = createTemplate(item);
                    }
                    // Null views and views that hid themselves while being built are dropped
                    // without using up a position.
                    if (nativeBaseTemple == null || nativeBaseTemple.getVisibility() == View.GONE) {
                        continue;
                    }
                    // 只有实际添加的模块才占用序号
                    index = nextIndex;
                    nativeBaseTemple.setModelIndex(nextIndex);
                    // 添加的UI数据是有TemplateItemModel的解析的，那个类映射到那个UI集中在NativeTemplateHeaderBase上
                    container.addView(nativeBaseTemple);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果是子线程，先切换到主线程刷新UI。
     */
    public final void renderOnUiThread(final ITemplatesModel model) {
        // With no activity or a finishing one, the parsed model is discarded and nothing is
        // rendered.
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderModel(model);
            }
        });
    }

    /**
     * Lets a call through and records its time unless the last accepted call was less than millis
     * ago. Example with 1000: after a call accepted at 5000, a call at 5400 is rejected and does
     * not move the mark, and a call at 6100 passes. A time difference of zero or less also passes.
     */
    public final synchronized boolean isThrottled(int millis) {
        long time = System.currentTimeMillis();
        if ((time - lastRequestTime > 0) && (time - lastRequestTime < millis)) {
            return true;
        }
        lastRequestTime = time;
        return false;
    }

    /**
     * Preloaded headers never reload; any other header starts a new background load under the
     * given url name.
     */
    public void refreshData(String urlName) {
        if (preloaded) return;
        loadDataAsync(urlName);
    }

    /**
     * Renders the supplied response right away on the calling thread, with no cache read and no
     * network request.
     */
    public NativeTemplateHeaderBase(Context context, String urlName, String responseData) {
        super(context);
        this.urlName = urlName;
        this.activity = ListUtil.getActivity(context);
        initLayout();
        configureModel(urlName);
        preloaded = true;
        this.responseData = responseData;
        renderModel(model.parse(responseData));
    }
}
