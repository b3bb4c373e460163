/*
 * Loads a list of template items for one tab and turns it into a vertical stack of template views
 * whose total height is set explicitly. The constructor may first render cached data, at most once
 * per process for some tabs, and then always starts a background fetch. The fetch blocks on the
 * network, caches the response for some types, and hands a parsed model to the UI thread for
 * rendering. Rendering clears the children, builds one view per accepted item through
 * createTemplate and sums their heights. The per-key template fields it fills are read again by
 * updateContainerHeight when the configuration changes, and promotion settings and category tabs
 * from the response are posted on the default EventBus.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateInterfaceModel;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemT6Model;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemT7Model;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DimenUtil;
import unnamed.StringUtil;
import unnamed.ListHolder;
import unnamed.NetworkUtils;
import unnamed.CacheStore;
import unnamed.ListUtil;
import unnamed.ConfigChangedEvent2;
import unnamed.RequestParams4;

/**
 * Extends LinearLayout and acts as its own container, so added templates stack vertically inside
 * it and its layout height is the sum computed during rendering.
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateHeader extends LinearLayout {
    public Context context;
    public LinearLayout container;
    /**
     * Assigned after initLayout; it selects which cache a type 1 fetch writes to and which tabs
     * post promotion and category events.
     */
    public String tabName = "";
    /**
     * Holds the last raw response, from the cache or the network; an empty or failed fetch leaves
     * the previous value in place.
     */
    public String responseData = "";
    public Activity activity = null;
    /**
     * Assigned on the calling thread by postInitViewsOnUi before the UI render runs, then read by
     * hasData and updateContainerHeight.
     */
    public TemplateInterfaceModel templateModel;
    /**
     * Selects the request endpoint in fetchData and the cache slot the response goes to; it is -1
     * until the constructor sets it.
     */
    public int templateType = -1;
    /**
     * Milliseconds of the last fetch let through by isRequestThrottled; it starts at 0, so the
     * first check always passes.
     */
    public long lastRequestTime;
    /**
     * One field per key, cleared at the start of each render and set by createTemplate;
     * updateContainerHeight uses their non-null state to decide which items count toward the
     * height. t13 has no field, and key t15 fills t14Temple.
     */
    public com.fenlezo.zhe800.common.operation.templates.views.NativeBaseTemple t1Temple, t2Temple, t3Temple, t4Temple, t5Temple, t6Temple, t7Temple, t8Temple, t9Temple, t10Temple, t11Temple, t12Temple, t14Temple, t16Temple;
    /**
     * The t6 entry picked in renderTemplates just before createTemplate runs; the t6 branch of
     * createTemplate passes it to the new view.
     */
    public com.fenlezo.zhe800.common.operation.templates.models.TemplateItemT6Model currentT6Model;
    /**
     * Static, so shared by every header: the category tab string last posted by postCategoryTabs,
     * starting at "[]".
     */
    public static String homeCategoryTab = "[]";

    /**
     * These flags are static, so only the first matching header created in the process renders
     * from the cache; each flag is cleared before its background task starts, and nothing here
     * sets it back to true.
     */
    public static boolean homeFirstLoad = true;
    public static boolean pintuanFirstLoad = true;
    public static boolean cpsHomeFirstLoad = true;
    public static boolean cpsBrandEnabled = true;

    /**
     * Registers with EventBus before the view is attached. The cache render and the network fetch
     * both run in the background and each queues its own render, so whichever is queued on the UI
     * thread later is what stays on screen.
     */
    public NativeTemplateHeader(Context context, int type, String tabName) {
        super(context);
        EventBus.getDefault().register(this);
        this.context = context;
        this.templateType = type;
        // Resolved once here; if it is null, postInitViewsOnUi never renders.
        this.activity = ListUtil.getActivity(context);
        initLayout();
        this.tabName = tabName;
        LogUtil.d("NativeTemplateHeader-", "NativeTemplateHeader() tid" + Thread.currentThread() + "  " + this.tabName);
        if (type == 1) {
            // For type 1, only the tabs "home" and "cpsHome" read a cache, each at most once per
            // process.
            if (homeFirstLoad && "home".equals(tabName)) {
                homeFirstLoad = false;
                Application.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("NativeTemplateHeader-", "NativeTemplateHeader() home first start tid" + Thread.currentThread().getId() + "  " + getTabName(NativeTemplateHeader.this));
                        // Runs on a background thread; the cached string is parsed here and passed
                        // to postInitViewsOnUi, which queues the render on the UI thread.
                        NativeTemplateHeader.this.responseData = CacheStore.getHomeData();
                        postInitViews(NativeTemplateHeader.this, new TemplateInterfaceModel(NativeTemplateHeader.this.responseData, NativeTemplateHeader.this.templateType), tabName);
                    }
                });
            }
            if (cpsHomeFirstLoad && "cpsHome".equals(tabName)) {
                cpsHomeFirstLoad = false;
                Application.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        NativeTemplateHeader.this.responseData = CacheStore.getNewHomeData();
                        postInitViews(NativeTemplateHeader.this, new TemplateInterfaceModel(NativeTemplateHeader.this.responseData, NativeTemplateHeader.this.templateType), tabName);
                    }
                });
            }
            if (cpsBrandEnabled && "cpsBrand".equals(tabName)) {
            }
        } else if (type == 3) {
            // Type 3 reads its cache on the first construction whatever tabName is.
            if (pintuanFirstLoad) {
                pintuanFirstLoad = false;
                Application.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        NativeTemplateHeader.this.responseData = CacheStore.getPinData();
                        postInitViews(NativeTemplateHeader.this, new TemplateInterfaceModel(NativeTemplateHeader.this.responseData, NativeTemplateHeader.this.templateType), tabName);
                    }
                });
            }
        } else if (type == 4 && cpsHomeFirstLoad) {
        }
        // Runs for every type, so a cached render is followed by a fresh fetch, subject to the
        // 1000 ms throttle in fetchData.
        loadDataInBackground(tabName);
    }

    /**
     * Static accessors over instance fields; the anonymous runnables use getTabName to read the
     * enclosing header's tab in their log lines.
     */
    public static String getTabName(NativeTemplateHeader header) {
        return header.tabName;
    }

    public static String getResponseData(NativeTemplateHeader paramHolder) {
        return paramHolder.responseData;
    }

    /**
     * Returns the value just assigned, as a Java assignment expression does.
     */
    public static String setResponseData(NativeTemplateHeader paramHolder, String paramString) {
        return paramHolder.responseData = paramString;
    }

    public static int getTemplateType(NativeTemplateHeader paramHolder) {
        return paramHolder.templateType;
    }

    /**
     * Forwards to postInitViewsOnUi, which queues the render itself, so it can be called from a
     * background thread.
     */
    public static void postInitViews(NativeTemplateHeader header, TemplateInterfaceModel templateModel, String tabName) {
        header.postInitViewsOnUi(templateModel, tabName);
    }

    public static void requestData(NativeTemplateHeader header, String urlName) {
        header.fetchData(urlName);
    }

    /**
     * Forwards straight to renderTemplates, which changes views, so the caller must already be on
     * the UI thread.
     */
    public static void showTemplates(NativeTemplateHeader header, TemplateInterfaceModel model) {
        header.renderTemplates(model);
    }

    /**
     * Makes a blocking request through NetworkWorker.getSync, so it must run off the main thread;
     * loadDataInBackground is the path that does this. A call within 1000 ms of the last accepted
     * one returns without requesting.
     */
    public final void fetchData(String urlName) {
        LogUtil.d("NativeTemplateHeader-", "initData() tid" + Thread.currentThread().getId() + "  " + this.tabName);
        if (isRequestThrottled(1000)) {
            LogUtil.d("NativeTemplateHeader-", "initData() isFast  " + this.tabName);
            return;
        }
        new HttpRequester();
        RequestParams4 params2 = new RequestParams4();
        // Default endpoint used for type 1 and for any type without a case below; types 4 and 5
        // share one endpoint.
        String finalUrlString = "https://m.api.shop.example/rnwbuy_api/app/config/homemodule";
        switch (this.templateType) {
            case 0:
                finalUrlString = "https://th5.m.shop.example/gateway/mapi/brand/template";
                break;
            case 1:
                break;
            case 2:
                finalUrlString = "https://th5.m.shop.example/h5new/real/sign";
                break;
            case 3:
                finalUrlString = "https://th5.m.shop.example/gateway/mapi/pintuan/template";
                break;
            case 4:
            case 5:
                finalUrlString = "https://th5.m.shop.example/gateway/mapi/taotejia/template";
                break;
            case 6:
                finalUrlString = "https://m.api.shop.example/homepromotion/ninepointnine/v1";
                break;
        }
        try {
            // Query parameters from RequestParams4 are appended to whichever endpoint the switch
            // picked.
            finalUrlString = NetworkUtils.appendQueryParams(params2.getParams(), finalUrlString);
            String templateString = NetworkWorker.getInstance().getSync(finalUrlString);
            // An empty response keeps responseData, the cache and the current views unchanged.
            if (!StringUtil.isEmptyString(templateString)) {
                this.responseData = templateString;
                TemplateInterfaceModel model2 = new TemplateInterfaceModel(templateString, this.templateType);
                // The render is only queued here; the cache writes and event posts below carry on
                // on this background thread.
                postInitViewsOnUi(model2, urlName);
                // Only types 1, 3, 4 and 6 are cached, and type 1 only for the two named tabs;
                // only "cpsHome" also posts category tabs. Types 0, 2 and 5 are rendered but not
                // stored.
                if (this.templateType == 1 && "cpsHome".equals(this.tabName)) {
                    CacheStore.setNewHomeData(templateString);
                    // The promotion setting carries the tab name in urlName when it is posted.
                    model2.homePromotionSetting.urlName = this.tabName;
                    postPromotionSetting(model2.homePromotionSetting);
                    postCategoryTabs(model2);
                } else if (this.templateType == 1 && "home".equals(this.tabName)) {
                    CacheStore.setHomeData(templateString);
                    model2.homePromotionSetting.urlName = this.tabName;
                    postPromotionSetting(model2.homePromotionSetting);
                } else if (this.templateType == 3) {
                    CacheStore.setPinData(templateString);
                } else if (this.templateType == 4) {
                    CacheStore.setTaoData(templateString);
                } else if (this.templateType == 6) {
                    CacheStore.setBaoyouData(templateString);
                }
            } else {
                LogUtil.d("NativeTemplateHeader-", "initData() result isEmpty  " + this.tabName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("NativeTemplateHeader-", "initData() " + e.getMessage() + "  " + this.tabName);
        }
    }

    /**
     * Runs fetchData on Application's background runner; refreshData goes through the same path.
     */
    public final void loadDataInBackground(final String urlName) {
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("NativeTemplateHeader-", "initDataInBackground() tid" + Thread.currentThread().getId() + "  " + getTabName(NativeTemplateHeader.this));
                NativeTemplateHeader.this.fetchData(urlName);
            }
        });
    }

    /**
     * True only when a model is set and reports data; the model is set even when the activity was
     * finishing and nothing was rendered.
     */
    public boolean hasData() {
        if (this.templateModel == null || !this.templateModel.hasData()) {
            return false;
        }
        return true;
    }

    /**
     * Makes the header its own container, so container and this refer to the same view.
     */
    public final void initLayout() {
        // Height 0 keeps the header invisible until a render sets a real
        // height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setOrientation(LinearLayout.VERTICAL);
        this.container = this;
    }

    /**
     * Passes through the same 1000 ms throttle, so two refreshes in quick succession send only one
     * request.
     */
    public void refreshData(String urlName) {
        loadDataInBackground(urlName);
    }

    /**
     * Stores the model at once on the caller's thread, then queues renderTemplates on the
     * activity's UI thread.
     */
    public final void postInitViewsOnUi(final TemplateInterfaceModel model, final String urlName) {
        this.templateModel = model;
        LogUtil.d("NativeTemplateHeader-", "initViewsInUIThread() beforepost  " + this.tabName);
        // Nothing is queued for a missing or finishing activity, which avoids touching views of a
        // screen that is closing.
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("NativeTemplateHeader-", "initViewsInUIThread() tid" + Thread.currentThread().getId() + "  " + getTabName(NativeTemplateHeader.this));
                    NativeTemplateHeader.this.renderTemplates(model);
                }
            });
        }
    }

    /**
     * Must run on the UI thread. Each item whose key matches a case becomes one child view, in
     * list order, and keys without a case, t14 among them, are skipped. The container height is
     * then set to the summed item heights, or to 0 when no child was added or an exception
     * escapes.
     */
    public final void renderTemplates(TemplateInterfaceModel model) {
        int height00 = 0;
        try {
            LogUtil.d("NativeTemplateHeader-", "initViews() " + this.tabName);
            // An empty list only sets the height to zero; children from the previous render are
            // not removed.
            if (model.templateItemList.size() == 0) {
                DimenUtil.setViewHeight(getContext(), 0, this.container);
                this.container.invalidate();
                LogUtil.d("NativeTemplateHeader-", "initViews() templateItemList.size() == 0    height00  " + this.tabName);
                return;
            }
            // Clearing the per-key fields here means updateContainerHeight sees only templates
            // created by this render.
            this.container.removeAllViews();
            t1Temple = null;
            t2Temple = null;
            t3Temple = null;
            t4Temple = null;
            t5Temple = null;
            t6Temple = null;
            t7Temple = null;
            t8Temple = null;
            t9Temple = null;
            t10Temple = null;
            t11Temple = null;
            t12Temple = null;
            t14Temple = null;
            t16Temple = null;
            int index = 0;
            for (TemplateItemModel templateItemModel : model.templateItemList) {
                // the index only advances once a template has been created for the item
                int itemIndex = index + 1;
                // model_index is written before the template is tried, so it can repeat: with t1
                // accepted, t2 rejected and t3 accepted, the items get "1", "2", "2" and the views
                // get indexes 1 and 2.
                templateItemModel.model_index = String.valueOf(itemIndex);
                try {
                    com.fenlezo.zhe800.common.operation.templates.views.NativeBaseTemple temple;
                    // Matching ignores case; a null key throws, and the catch for this item lets
                    // the rest of the list render.
                    switch (templateItemModel.key.toLowerCase()) {
                        case "t1":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                // Each accepted item adds its declared height converted by
                                // DimenUtil.toPx; the view's own measurement is not used for these
                                // keys.
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t2":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t3":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t4":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t5":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t6":
                            String keyid = templateItemModel.id;
                            // Finds the t6 entry whose key part before the first underscore equals
                            // this item's id, e.g. key "42_a" for id "42". The first match
                            // decides: if its module list is empty, the search stops and nothing
                            // is added.
                            Iterator it = model.t6ArrayList.iterator();
                            while (it.hasNext()) {
                                TemplateItemT6Model t6Model = (TemplateItemT6Model) it.next();
                                if (t6Model.getKey().split("_")[0].equals(keyid)) {
                                    TemplateItemT6Model templateItemT6Model = t6Model;
                                    if (templateItemT6Model.getModules().size() > 0) {
                                        // Set before createTemplate, whose t6 branch passes this
                                        // field to the view.
                                        this.currentT6Model = templateItemT6Model;
                                        temple = createTemplate(templateItemModel);
                                        if (temple != null) {
                                            index = itemIndex;
                                            temple.setModelIndex(index);
                                            height00 += DimenUtil.toPx(templateItemModel.height);
                                            this.container.addView(temple);
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                            }
                            break;
                        case "t7":
                            // The t7 item is used only when its first module's value parses as
                            // TemplateItemT7Model with at least one object; createTemplate makes
                            // no check of its own for t7.
                            if (templateItemModel.moduleList.size() > 0 && DimenUtil.parseObject(templateItemModel.moduleList.get(0).value, TemplateItemT7Model.class).getObjects().size() > 0) {
                                temple = createTemplate(templateItemModel);
                                if (temple != null) {
                                    index = itemIndex;
                                    temple.setModelIndex(index);
                                    // Only t7 views get a model name, the literal "xsqdeal".
                                    temple.setModelName("xsqdeal");
                                    height00 += DimenUtil.toPx(templateItemModel.height);
                                    this.container.addView(temple);
                                    break;
                                }
                            }
                            break;
                        case "t8":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t9":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t10":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t11":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t12":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t13":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                // t13 views always get index 13 and leave the running index
                                // unchanged. Their height comes from measuring with spec 0, which
                                // is UNSPECIFIED, instead of the item's height field.
                                temple.setModelIndex(13);
                                temple.measure(0, 0);
                                height00 += temple.getMeasuredHeight();
                                this.container.addView(temple);
                            }
                            break;
                        case "t15":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                        case "t16":
                            temple = createTemplate(templateItemModel);
                            if (temple != null) {
                                index = itemIndex;
                                temple.setModelIndex(index);
                                height00 += DimenUtil.toPx(templateItemModel.height);
                                this.container.addView(temple);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("NativeTemplateHeader-", "Exception at " + templateItemModel.key);
                }
            }
            // The sum is applied only when at least one child exists, and the > 0 check keeps a
            // negative sum from reaching the view.
            if (this.container.getChildCount() > 0) {
                DimenUtil.setViewHeight(getContext(), height00 > 0 ? height00 : 0, this.container);
                LogUtil.d("NativeTemplateHeader-", "initViews() height " + height00 + "  height00   " + this.tabName);
            } else {
                DimenUtil.setViewHeight(getContext(), 0, this.container);
                LogUtil.d("NativeTemplateHeader-", "initViews() layer.getChildCount() 《= 0  height00  " + this.tabName);
                this.container.invalidate();
            }
        } catch (Exception e2) {
            // Reached, among other failures, when the model or its item list is null; the header
            // collapses to height 0.
            DimenUtil.setHeight(0, this.container);
            LogUtil.d("NativeTemplateHeader-", "initViews() Exception  height00  " + this.tabName);
            e2.printStackTrace();
        }
    }

    /**
     * Returns null when the item's module count does not fit its key, so callers add nothing for
     * it. Required counts: t1 at least 3; t2 and t8 exactly 3; t3 and t16 exactly 2; t4 and t9
     * exactly 1; t5 4 or 5; t10 exactly 4; t11 and t12 at least 1. t6 and t7 are built
     * unconditionally, leaving their checks to renderTemplates.
     */
    public final com.fenlezo.zhe800.common.operation.templates.views.NativeBaseTemple createTemplate(TemplateItemModel model) {
        com.fenlezo.zhe800.common.operation.templates.views.NativeBaseTemple temple = null;
        int moduleSize = model.moduleList.size();
        switch (model.key.toLowerCase()) {
            case "t1":
                if (moduleSize >= 3) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT1New(getContext(), model);
                    // Each created template is stored in its key's field, so when a key repeats,
                    // the field holds the last one built.
                    t1Temple = temple;
                    break;
                }
                break;
            case "t10":
                if (moduleSize == 4) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT10(getContext(), model);
                    t10Temple = temple;
                    break;
                }
                break;
            case "t11":
                if (moduleSize > 0) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT11(getContext(), model);
                    t11Temple = temple;
                    break;
                }
                break;
            case "t12":
                if (moduleSize > 0) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT12(getContext(), model);
                    t12Temple = temple;
                    break;
                }
                break;
            case "t13":
                // t13 also needs a non-empty moduleConfigInfos on the first module and is not
                // stored in any field; updateContainerHeight builds a fresh one to measure
                // instead.
                if (moduleSize > 0 && model.moduleList.get(0).moduleConfigInfos != null && !model.moduleList.get(0).moduleConfigInfos.isEmpty()) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT13(getContext(), model);
                    break;
                }
                break;
            case "t15":
                // Key t15 checks moduleConfigInfosT14 and produces NativeTemplateT14, held in
                // t14Temple.
                if (moduleSize > 0 && model.moduleList.get(0).moduleConfigInfosT14 != null && !model.moduleList.get(0).moduleConfigInfosT14.isEmpty()) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT14(getContext(), model);
                    t14Temple = temple;
                    break;
                }
                break;
            case "t16":
                if (moduleSize == 2) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT16(getContext(), model);
                    t16Temple = temple;
                    break;
                }
                break;
            case "t2":
                if (moduleSize == 3) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT2(getContext(), model);
                    t2Temple = temple;
                    break;
                }
                break;
            case "t3":
                if (moduleSize == 2) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT3(getContext(), model);
                    t3Temple = temple;
                    break;
                }
                break;
            case "t4":
                if (moduleSize == 1) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT4(getContext(), model);
                    t4Temple = temple;
                    break;
                }
                break;
            case "t5":
                if (moduleSize == 4 || moduleSize == 5) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT5(getContext(), model);
                    t5Temple = temple;
                    break;
                }
                break;
            case "t6":
                // Uses currentT6Model as left by the most recent t6 match in renderTemplates.
                temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT6(getContext(), model, this.currentT6Model);
                t6Temple = temple;
                break;
            case "t7":
                temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT7(getContext(), model);
                t7Temple = temple;
                break;
            case "t8":
                if (moduleSize == 3) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT8(getContext(), model);
                    t8Temple = temple;
                    break;
                }
                break;
            case "t9":
                if (moduleSize == 1) {
                    temple = new com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateT9(getContext(), model);
                    t9Temple = temple;
                    break;
                }
                break;
        }
        return temple;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateContainerHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops event delivery while the header is off screen;
        // onAttachedToWindow registers it again.
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, which updateContainerHeight needs because it resizes the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 e2) {
        updateContainerHeight();
    }

    /**
     * Recomputes the height from the current model without rebuilding the views. The loop runs
     * when the model or list is null or the list has items, and only an empty list goes straight
     * to height 0. A null model makes the loop throw, and the outer catch then sets height 0.
     */
    public final void updateContainerHeight() {
        ScreenUtil.setContextDisplay(this.context);
        if (this.templateModel == null || this.templateModel.templateItemList == null || this.templateModel.templateItemList.size() != 0) {
            int heightInPx = 0;
            try {
                // An item counts its declared height when the field for its key is set, meaning
                // the last render built at least one template with that key; keys without a case
                // add nothing.
                for (TemplateItemModel templateItemModel05 : this.templateModel.templateItemList) {
                    try {
                        switch (templateItemModel05.key.toLowerCase()) {
                            case "t1":
                                if (this.t1Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t10":
                                if (this.t10Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t11":
                                if (this.t11Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t12":
                                if (this.t12Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t13":
                                // t13 has no field, so a throwaway template is built and measured
                                // with spec 0 (UNSPECIFIED); it is never added to the container.
                                NativeBaseTemple temple = createTemplate(templateItemModel05);
                                if (temple != null) {
                                    temple.setModelIndex(13);
                                    temple.measure(0, 0);
                                    heightInPx += temple.getMeasuredHeight();
                                    break;
                                }
                                break;
                            case "t15":
                                if (this.t14Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t16":
                                if (this.t16Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t2":
                                if (this.t2Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t3":
                                if (this.t3Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t4":
                                if (this.t4Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t5":
                                if (this.t5Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t6":
                                if (this.t6Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t7":
                                if (this.t7Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t8":
                                if (this.t8Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                            case "t9":
                                if (this.t9Temple != null) {
                                    heightInPx += DimenUtil.toPx(templateItemModel05.height);
                                    break;
                                }
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Same rule as in renderTemplates: the sum is applied only while the container has
                // children.
                if (this.container.getChildCount() > 0) {
                    DimenUtil.setViewHeight(getContext(), heightInPx > 0 ? heightInPx : 0, this.container);
                } else {
                    DimenUtil.setViewHeight(getContext(), 0, this.container);
                    this.container.invalidate();
                }
            } catch (Exception e) {
                DimenUtil.setHeight(0, this.container);
                LogUtil.d("NativeTemplateHeader-", "initViews() Exception  height00  " + this.tabName);
                e.printStackTrace();
            }
        } else {
            DimenUtil.setViewHeight(getContext(), 0, this.container);
            this.container.invalidate();
        }
    }

    /**
     * Synchronized so concurrent background fetches read and update lastRequestTime one at a time.
     * It returns false and records the time when the gap is at least minInterval or not positive
     * (clock moved back, or two calls in one millisecond), and true otherwise. With minInterval
     * 1000 and last 10000: now 10500 gives a gap of 500, throttled, time kept; now 11000 gives
     * 1000, allowed, time becomes 11000.
     */
    public final synchronized boolean isRequestThrottled(int minInterval) {
        boolean isRequestThrottled;
        long currentTimeInMilisseconds = System.currentTimeMillis();
        if (currentTimeInMilisseconds - this.lastRequestTime <= 0 || currentTimeInMilisseconds - this.lastRequestTime >= ((long) minInterval)) {
            this.lastRequestTime = currentTimeInMilisseconds;
            isRequestThrottled = false;
        } else {
            isRequestThrottled = true;
        }
        return isRequestThrottled;
    }

    /**
     * Restores the initial value, so the next postCategoryTabs call with any string other than
     * "[]" posts again.
     */
    public static void resetCategoryTab() {
        homeCategoryTab = "[]";
    }

    /**
     * Posts a ListHolder of the tab list only when the raw tab string differs from the last one
     * posted by any header; for example, a tab string of "[]" right after a reset posts nothing.
     */
    public final void postCategoryTabs(TemplateInterfaceModel model) {
        if (!homeCategoryTab.equals(model.strHomeCategoryTab)) {
            // The shared value is updated before posting, so a later call with the same string is
            // skipped.
            homeCategoryTab = model.strHomeCategoryTab;
            LogUtil.d("xyz-test onResourceReady gifUrl  sendCategoryTabEvent:");
            EventBus.getDefault().post(new ListHolder(model.categoryTabList));
        }
    }

    /**
     * A null setting is dropped; otherwise it is posted to every subscriber of its type.
     */
    public final void postPromotionSetting(HomePromotionSetting promotionSetting) {
        if (promotionSetting != null) {
            EventBus.getDefault().post(promotionSetting);
        }
    }
}
