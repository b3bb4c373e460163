/*
 * Polls a server-allocation presenter for a customer-service assignment and shows wait toasts
 * while it waits. onStartCommand copies the intent extras into the shared waitParams holder, saves
 * the group id in preferences, sets waiting and posts requestTask on a main-thread handler. The
 * presenter answers each request through one callback. Not available retries after 5 seconds,
 * pending shows a type-1 toast once per start, allocated shows a type-2 toast with the session id,
 * and failed stops the service. onDestroy removes any queued request and cancels the presenter.
 */
package com.fenlezo.zhe800.im.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;

import unnamed.IMChatHelper;
import unnamed.OrderDetailHolder;
import unnamed.PreferenceUtil;
import unnamed.ServerAllocationPresenter;

public class IMServiceWaitService extends Service implements ServerAllocationPresenter.ServerAllocationCallback {
    /**
     * Defaults to "1". Each start with an intent replaces it with the extra_group_id extra, and
     * every allocation request reads it.
     */
    public String groupId = "1";
    public ServerAllocationPresenter waitManager;
    public OrderDetailHolder waitParams = new OrderDetailHolder();
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on every start and cleared by the first onPending, so at most one pending toast is shown
     * per start command.
     */
    public boolean waiting = false;
    public Runnable requestTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.d("IMWait", "http request serviceAllocation");
            // groupId is read when the task runs, so a newer start command changes the group for
            // the next retry too.
            waitManager.allocateServer(String.valueOf(3), null, groupId);
        }
    };

    @Override
    public void onNotAvailable() {
        // Retries every 5000 ms for as long as the presenter keeps reporting not available;
        // polling ends only through onFailed or onDestroy removing the task.
        handler.postDelayed(requestTask, 5000);
    }

    @Override
    public void onPending() {
        if (waiting) {
            waiting = false;
            IMChatHelper.showWaitToast(getApplication(), 1, waitParams, null);
        }
    }

    @Override
    public void onAllocated(String sessionId, ServerAllocationResp.DataBean serverData) {
        waitParams.setServerData(serverData);
        IMChatHelper.showWaitToast(getApplication(), 2, waitParams, sessionId);
    }

    @Override
    public void onFailed() {
        // stopSelf leads to onDestroy, which removes the task and cancels the presenter again, so
        // both paths end polling.
        stopSelf();
        handler.removeCallbacks(requestTask);
        waitManager.cancel();
        LogUtil.d("IMWait", "exitWait");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("IMWait", "onCreate");
        waitManager = new ServerAllocationPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(requestTask);
        waitManager.cancel();
        Log.i("IMWait", "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the extras, so the previous groupId and waitParams are reused for
        // the new wait.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            String sourceName = extras.getString("extra_lostLineMessageContact", null);
            groupId = extras.getString("extra_group_id", "1");
            OrderInfo orderInfo = (OrderInfo) extras.getSerializable("extra_orderInfo");
            int pageIndex = extras.getInt("extra_chatfor", 4);
            SaleBeforeDealInfo saleBeforeDealInfo = (SaleBeforeDealInfo) extras.getSerializable("extra_deal_salebefore");


            String imSessionId = extras.getString("im_channel", null);

            waitParams.setSourceName(sourceName);
            waitParams.setSceneType(groupId);
            waitParams.setOrderInfo(orderInfo);
            waitParams.setPageIndex(pageIndex);
            waitParams.setPreDealInfo(saleBeforeDealInfo);
            // Clears server data left from an earlier allocation, so the new wait does not start
            // with it.
            waitParams.setServerData(null);
            waitParams.setSessionId(imSessionId);


        }
        Log.i("IMWait", "onStartCommand mGroupId =" + groupId);
        PreferenceUtil.putString("im_service_wait_groupid", groupId);
        waiting = true;
        // Posted rather than run directly, so the first request runs on the main looper after
        // onStartCommand returns.
        handler.post(requestTask);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
