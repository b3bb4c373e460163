package com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.zhe800.framework.analytics.Analytics;

import unnamed.AnalysisType;


/**
 * 基础activity：页面信息（page id / name / model）、主线程 Handler、scheme 来源和自动统计。
 */
public abstract class FaceBaseActivity_1 extends FragmentActivity {

    protected String pageId = "";

    protected String pageName = "";

    protected String modelName = "";

    public String fromSource;

    protected boolean resumed;

    private boolean isFromScheme = false;

    private String scheme;

    private boolean enablePV = true;

    private Handler handler;

    private boolean onTop;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Key of the page's data view; 0 when the page has none.
     */
    public int getViewKey() {
        return 0;
    }

    public AnalysisType getAnalyticsType() {
        return null;
    }

    /**
     * Only the home shell answers true.
     */
    public boolean isMain() {
        return false;
    }

    public String getPushId() {
        return null;
    }

    public String getScheme() {
        return scheme;
    }

    public boolean getIsFromScheme() {
        return isFromScheme;
    }

    /**
     * Turns the automatic page-view statistics of onResume/onPause on or off.
     */
    public void setEnablePV(boolean enablePV) {
        this.enablePV = enablePV;
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Hook: subclasses look up and set up their views here.
     */
    public void initView() {
    }

    /**
     * Hook: subclasses attach their listeners here, after initView.
     */
    public void addListeners() {
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isOnTop() {
        return onTop;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    /** Finishes with the plain Activity behaviour, skipping any finish() override below. */
    public void baseFinish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                fromSource = intent.getStringExtra("from");
                Uri data = intent.getData();
                if (data != null) {
                    handleScheme(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setHandler(new Handler());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (enablePV) {
            Analytics.onResume(this);
        }
        resumed = true;
        setOnTop(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (enablePV) {
            Analytics.onPause(this);
        }
        resumed = false;
        setOnTop(false);
    }

    /**
     * data must be non-null. The page counts as opened by a scheme even without a channel.
     */
    protected void handleScheme(Uri data) {
        isFromScheme = true;
        if (data.isHierarchical()) {
            scheme = data.getQueryParameter("schemechannel");
        }
        if (!TextUtils.isEmpty(scheme)) {
            Analytics.onEvent(this, "scheme", "s:" + scheme);
            Analytics.onEvent(this, "r", "n:launch");
            Analytics.flush();
        }
    }
}
