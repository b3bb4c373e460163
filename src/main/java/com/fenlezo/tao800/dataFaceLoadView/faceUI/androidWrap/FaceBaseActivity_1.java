/*
 * Abstract FragmentActivity base that stores page and module tracking values for the
 * ModelPositionHolder and PageInfoHolder interfaces and runs shared lifecycle work. onCreate
 * chooses a theme before super.onCreate, reads the "from" extra, takes the content type from the
 * subclass, installs a Handler and registers with the Application instance, which onDestroy
 * undoes. onResume notifies analytics, validates the subclass's module and page info, marks the
 * activity resumed and sends a report; onPause clears the flag. handleScheme records the
 * schemechannel query value and emits analytics events.
 */
package com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.DevAppRun;

import unnamed.BusinessInfo;
import unnamed.ModelPositionHolder;
import unnamed.PageInfoHolder;
import unnamed.PaInfo;
import unnamed.ReportSender;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * 表示
 * 一个ACTIVITY的 【模型位置】
 *  和 【页面位置】
 */
public  abstract class FaceBaseActivity_1 extends FragmentActivity implements ModelPositionHolder, PageInfoHolder {
    private String pageFromId="";

    /**
     * Becomes true on the first handleScheme call, even when the URI has no schemechannel
     * parameter.
     */
    private boolean schemeReceived = false;
    /**
     * Null until handleScheme runs, and still null afterwards if the URI lacks schemechannel.
     */
    private String scheme;
    /**
     * 用以指定内容的类型。
     */
    protected int contentType;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    protected String pageId = "";
    /**
     * 新的ID值，用以区分全站各个页面
     * 用于埋点中上传与页面区分的ID值。
     */
    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    protected String pageName = "";
    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }



    /**
     * 模块信息
     */
    protected String modelName = "";

    public void setModelName(String modelPosition) {
        this.modelName = modelPosition;
    }

    @Override
    public String getModelName(){
        return modelName;
    }

    //----------------------------------------
    //从其他页面进来的接口
    //--------------------------------------
    @Override
    public void setPageFromId(String pageFromId)
    {
        this.pageFromId=pageFromId;
    }

    @Override
    public String getPageFromId(){
        return this.pageFromId;
    }

    //----------------------------------------
    //页面 ref
    //----------------------------------------
    protected String pageRef = "";
    @Override
    public void setPageRef(String pageRef)
    {
        this.pageRef=pageRef;
    }
    @Override
    public String getPageRef(){
        return this.pageRef;
    }

    /**
     * Null when there is no intent, the "from" extra is absent, or reading it throws.
     */
    public  String fromSource;

    //------------------------------------------------------------------
    //页面是否处于 resume 状态
    //------------------------------------------------------------------
    protected boolean resumed;
    /**
     * True from the end of onResume until onPause.
     */
    public boolean getResumed()
    {
        return resumed;
    }
    public void setResumed(boolean r)
    {
        this.resumed= r;
    }


    /**
     * Subclasses can set this to false to stop onResume from sending the ReportSender report.
     */
    protected boolean shouldReport = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getDevAppRun();
        // The theme is set before super.onCreate so that it applies to the window the framework
        // builds during creation.
        if(ToastUtil.isNoAnimation())
            setTheme(R.style.ContentOverlayNoAnimation);
        else
            setTheme(R.style.ContentOverlay);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null){
            try{
                fromSource=intent.getStringExtra("from");
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        // getContentType is read once here; a later setContentType call changes the field but not
        // what buildPaInfo uses.
        setContentType(getContentType());
        // Created during onCreate on the main thread, so it is bound to the main looper; it
        // replaces any handler that getHandler created lazily earlier.
        setHandler(new Handler());
        // Paired with removeActivity in onDestroy, so the Application list only holds activities
        // that have not yet been destroyed.
        Application.getInstance().addActivity(this);
    }


    private DevAppRun devAppRun;
    public DevAppRun getDevAppRun()
    {
        if(devAppRun==null)
            devAppRun=new DevAppRun(this);
        return devAppRun;
    }

    public abstract int getContentType();

    /** Looks up and wires the screen's views; subclasses call it after setting their layout. */
    public void initViews() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application.getInstance().removeActivity(this);
    }

    private boolean analyticsEnabled = true;

    @Override
    protected void onResume() {
        // Runs before super.onResume, so DevAppRun sees the resume start before analytics,
        // validation or reporting.
        getDevAppRun().onResumeStart();
        super.onResume();
        if (analyticsEnabled) {
            Analytics.onResume(this);
        }
        //校验模块位置
        validateOz(getOzConfig());
        //校验页面位置
        validatePa(buildPaInfo());

        // Set only after analytics and validation, so getResumed still returns false while they
        // run.
        setResumed(true);

        // A failing report is printed and swallowed so that it cannot abort onResume.
        try
        {
            if (shouldReport)
                new ReportSender().send(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (analyticsEnabled) {
            Analytics.onPause(this);
        }
        setResumed(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onLoadStart() {
    }

    public void onLoadEnd() {
    }


    @Deprecated
    public boolean validateOz(BusinessInfo value) {
        return BusinessInfo.isValid(value);
    }

    public boolean validatePa(PaInfo value) {
        return PaInfo.isValid(value);
    }

    /**
     * Calls getContentType again rather than reading the contentType field, so the subclass value
     * always wins.
     */
    public PaInfo buildPaInfo() {
        return new PaInfo(getContentType());
    }

    @Deprecated
    public abstract BusinessInfo getOzConfig();

    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public String getPushId() {
        return null;
    }

    public boolean getSchemeReceived() {
        return this.schemeReceived;
    }

    /**
     * uri must be non-null. Nothing is logged for an empty or missing schemechannel; otherwise the
     * two events are flushed at once.
     */
    public void handleScheme(Uri uri) {
        schemeReceived = true;
        scheme = uri.getQueryParameter("schemechannel");
        if (!StringUtil.isEmpty(scheme)) {
            Analytics.onEvent(this, "scheme", "s:" + scheme);
            Analytics.onEvent(this, "r", "n:launch");
            Analytics.flush();
        }
    }
    /**
     * 主线程 Handler，懒创建。
     */
    private Handler handler;

    public Handler getHandler() {
        // Lazily creates a main-looper handler if none is set, for example before onCreate or
        // after setHandler(null).
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
