/*
 * Hosts an order-search screen: it sets the layout, registers itself with the application, makes
 * the title's left area close the screen, and places an OrderSearchFragment in the content
 * container. invoke is the entry point that starts it from another activity. The remaining
 * lifecycle and key overrides wrap the superclass calls with NBS timing and state reports and add
 * no other behavior.
 */
package com.fenlezo.zhe800.order.orderlist.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.order.orderlist.fragment.OrderSearchFragment;

import unnamed.LayoutRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.IdRes4;

@NBSInstrumented
public class OrderSearchActivity extends BaseContainerActivity3 {
    public RelativeLayout titleLeftLayout;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(OrderSearchActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.order_search_activity);
        Tao800Application.registerActivity(this);
        // The layout must contain title_left_rl; otherwise findViewById returns null and setting
        // the listener throws.
        titleLeftLayout = (RelativeLayout) findViewById(IdRes4.title_left_rl);
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here this is the anonymous listener, not the activity.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Must be assigned before replaceContentFragment, which uses it.
        fragmentManager = getSupportFragmentManager();
        replaceContentFragment(new OrderSearchFragment());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Replaces whatever fragment sits in layout_search_content with the given one; commit
     * schedules the change rather than running it immediately.
     */
    public final void replaceContentFragment(Fragment searchFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(IdRes4.layout_search_content, searchFragment);
        transaction.commit();
    }

    /**
     * Starts the screen from the given activity with a plain intent that carries no extras.
     */
    public static void invoke(Activity context) {
        Intent intent = new Intent(context, OrderSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then returns the superclass result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, OrderSearchActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OrderSearchActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OrderSearchActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Tells the state monitor the activity started before the superclass runs; onStop reports
        // the matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(OrderSearchActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OrderSearchActivity.class.getName());
        super.onStop();
    }

}
