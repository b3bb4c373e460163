/*
 * Hosts the forecast screen titled 精选预告. onCreate sets the layout, finds the title bar, places an
 * AdvanceFragment in the fragment container and wires the title buttons. It then loads page and
 * share data, sends two tracking events and reads any deep-link URI from the launching intent. On
 * finish, the main activity is opened first when the screen came from a push or from a scheme that
 * asks to go home. Lifecycle overrides wrap the base calls with performance instrumentation
 * markers.
 */
package com.fenlezo.zhe800.advance.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.components.CategoryCommonTitleView;
import com.fenlezo.zhe800.advance.fragment.AdvanceFragment;
import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import unnamed.ExposeTracker;
import unnamed.CommonUtils;
import unnamed.ShareDialog2;
import androidx.fragment.app.FragmentTransaction;

@NBSInstrumented
public class AdvanceActivity extends BaseContainerActivity3{
    public CategoryCommonTitleView titleView;
    /**
     * Starts empty so it stays non-null if reading the sell-tip table throws in initData.
     */
    public String sellTipIds="";
    /**
     * Kept for the share dialog built inside the anonymous title listener, where this would refer
     * to the listener.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate so the base setup is inside the traced span that
        // activityCreateEndIns closes.
        NBSTraceEngine.startTracing(AdvanceActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before findViews looks up the title view, and
        // initTitle uses the titleView that findViews assigns.
        setView(R.layout.activity_advance,false);
        context = this;
        findViews();
        initTitle();
        initData();
        initScheme(getIntent());
        setEnablePV(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public final void findViews() {
        titleView = (CategoryCommonTitleView)findViewById(R.id.advance_comment_title);
        titleView.setTitleContent("精选预告");

        // Created with index 0, the same tab index that initData reports through
        // reportForecastExpose.
        final AdvanceFragment fragment = AdvanceFragment.newInstance(new Category("精选","","-1"), 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment, fragment);
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // continues rather than at this line.
        transaction.commit();
    }

    @Override
    public void finish() {
        // Opens the main activity before closing when mPushId is non-empty, or when the screen
        // came from a scheme with isGoHomeAfterBack set.
        if (!TextUtils.isEmpty(mPushId) ||(isFromScheme &&isGoHomeAfterBack)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    public final void initData(){
        setPageId("focst_all");
        setPageName("focst");
        try {
            // On any exception sellTipIds keeps its previous value, empty at first, and only the
            // stack trace is printed.
            sellTipIds = SellTipTable.getInstance().getAllIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same 22 is passed to ShareDialog2 in the title's share handler.
        initShareData(22);
        // Startup reports tab 0 with id "all", so the page-view event carries posValue
        // "focst_all".
        reportForecastExpose(0,"all");
    }

    /**
     * 就预告专做的统计
     * @param index tab位置
     * @param modelid tab id
     */
    public final void reportForecastExpose(int index,String modelid){
        //统计点击
        ExposeBean posExpose = new ExposeBean();
        posExpose.posType = "focst";
        posExpose.posValue = "focst";
        posExpose.modelname = "tab";
        posExpose.modelIndex = "1";
        posExpose.modelId = modelid;
        // The tab index is sent as text, so index 2 becomes "2".
        posExpose.modelItemIndex = String.valueOf(index);
        posExpose.visit_type = "page_clicks";
        ExposeTracker.track(posExpose);
        //统计曝光
        new ExposeBean();
        // Every field set for the click is set again here, so no click value carries into the
        // page-view event.
        posExpose.posType = "focst";
        posExpose.posValue = "focst_" + modelid;
        posExpose.modelname = "";
        posExpose.modelIndex = "0";
        posExpose.modelId = "";
        posExpose.modelItemIndex = "0";
        posExpose.visit_type = "page_view";
        ExposeTracker.track(posExpose);
    }

    /**
     * 处理scheme带过来的参数
     */
    public final void initScheme(final Intent intent) {
        // A null intent or a URI-less intent returns without touching any state.
        if (null == intent) {
            return;
        }
        final Uri data = intent.getData();
        if (null == data) {
            return;
        }

        // Only URIs with the forecast deal prefix reach schemeAnalysis; its exceptions are caught
        // and printed so a malformed link does not abort onCreate.
        if (data.toString().startsWith("zhe800://m.zhe800.com/mid/deal/forecast")) {
            try {
                schemeAnalysis(data,intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void initTitle() {
        titleView.initTitleBar();
        titleView.setOnTitleBtnClickListener(new CategoryCommonTitleView.OnTitleBtnClickListener() {
            @Override
            public void onBackBtnClick() {
                finish();
            }

            // The switch button does nothing on this screen.
            @Override
            public void onSwitchBtnClick() {
            }

            @Override
            public void onShareBtnClick() {
                // The dialog opens only when share info exists and its title, content, image URL
                // and link are all non-empty; otherwise the tap is ignored.
                if (null != mShareInfo && !CommonUtils.isEmpty(mShareInfo.title) &&
                        !CommonUtils.isEmpty(mShareInfo.content) && !CommonUtils.isEmpty(mShareInfo.getImageUrl())
                        && !CommonUtils.isEmpty(mShareInfo.getUrl())) {
                    ShareDialog2 shareDialog = new ShareDialog2(context, null, mShareInfo, 22, mShareInfo.shareMethodIds());
                    shareDialog.show();
                }
            }
        });
    }

    @Override
    public void onStart() {
        // The state monitor is told of the start before super.onStart, and of the stop in onStop
        // before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(AdvanceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AdvanceActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AdvanceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AdvanceActivity.class.getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported to instrumentation, then handled by the base class unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, AdvanceActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
}
