/*
 * Runs a short-lived background service whose creation marks the push helper as alive and sends
 * one tracking request. The request is a GET to a fixed analytics endpoint, with an event name and
 * a JSON description of the device packed into query parameters. When the network callback fires,
 * the service stops itself, so each creation produces one report.
 */
package com.fenlezo.zhe800.push.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.AllPushHelper;
import unnamed.DeviceUtil;
import unnamed.JsonObjectWrapper;
import unnamed.Logger;
import unnamed.PushConfig;
import unnamed.RequestParams;

public class AliveService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service; clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the report goes out, so the alive flag is already true while the request is
        // in flight.
        AllPushHelper.setAlive(true);
        reportActionPush();

        if (PushConfig.debug) {
            Logger.debug("AliveService_spf", "AliveService onCreate");
        }
    }

    private void reportActionPush() {
        RequestParams requestParams = new RequestParams();
        requestParams.addString("event", "actionpush");

        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper();
        jsonObjectWrapper.put("source", "deals_app");
        jsonObjectWrapper.put("platform", "android");
        jsonObjectWrapper.put("deviceId", DeviceUtil.getDeviceId());
        jsonObjectWrapper.put("channelId", "leibao");

        // The JSON text travels as one query parameter named http-header rather than as real HTTP
        // headers.
        requestParams.addString("http-header", jsonObjectWrapper.toString());

        String url = requestParams.buildQueryUrl("http://analytics.example/v1/global/img/b.gif");

        // The callback stops the service on any response, whatever its code. stopSelf then leads
        // to onDestroy.
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                AliveService.this.stopSelf();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PushConfig.debug) {
            Logger.debug("AliveService_spf", "AliveService onStartCommand");
        }
        // Keeps the platform's default return value, so the system restarts this service in the
        // default way.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (PushConfig.debug) {
            Logger.debug("AliveService_spf", "AliveService onDestroy");
        }

        super.onDestroy();
    }
}
