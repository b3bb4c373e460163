/*
 * Hosts the igexin SDK's push service inside an app-declared Service by forwarding each lifecycle
 * callback to the GTServiceManager singleton, with an optional debug log before each call. Except
 * in onBind, which calls only the manager, the platform super call runs before the manager call.
 * Binding and start commands return whatever the manager returns.
 */
package com.fenlezo.zhe800.push.gt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

import unnamed.Logger;
import unnamed.PushConfig;

public class GTCustomPushService extends Service {
    @Override
    public void onCreate() {
        if (PushConfig.debug) {
            Logger.debug("GTCustomPushService_spf", "onCreate");
        }

        super.onCreate();
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PushConfig.debug) {
            Logger.debug("GTCustomPushService_spf", "onStartCommand");
        }

        super.onStartCommand(intent, flags, startId);
        // The super result is discarded; the manager's value decides how the system treats this
        // start.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (PushConfig.debug) {
            Logger.debug("GTCustomPushService_spf", "onBind");
        }

        return GTServiceManager.getInstance().onBind(intent);
    }

    @Override
    public void onDestroy() {
        if (PushConfig.debug) {
            Logger.debug("GTCustomPushService_spf", "onDestroy");
        }

        super.onDestroy();
        GTServiceManager.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (PushConfig.debug) {
            Logger.debug("GTCustomPushService_spf", "onLowMemory");
        }

        super.onLowMemory();
        // Lets the SDK react to low memory after the platform's own handling has run.
        GTServiceManager.getInstance().onLowMemory();
    }
}
