/*
 * Android service that, on each start request, starts the presence, message-ack and task managers
 * with itself as the context, then asks the system to recreate it if it is killed. Bound clients
 * receive an empty LocalBinder that exposes no methods. onCreate records a start id taken from the
 * clock; the nested InnerService reads that id to post a foreground notification and then stops
 * itself at once. onDestroy disposes the request disposer before the base class teardown runs.
 */
package com.fenlezo.zhe800.im.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fenlezo.zhe800.framework.app.Application;

import unnamed.ImTaskManager;
import unnamed.MsgAckManager;
import unnamed.PresenceManager;
import unnamed.RequestDisposer;

public class IMService extends Service {
    public RequestDisposer disposer = new RequestDisposer();
    public MsgAckManager messageManager = MsgAckManager.getInstance();
    public PresenceManager pushManager = PresenceManager.getInstance();
    public ImTaskManager taskManager = ImTaskManager.getInstance();

    /**
     * Stays 0 until an IMService instance runs onCreate, and InnerService reads it from there.
     */
    public static int startTimeId = 0;

    public static int getStartTimeId() {
        return startTimeId;
    }

    public LocalBinder localBinder = new LocalBinder();

    public class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return localBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The millisecond clock is cast to int, so the id is its low 32 bits and can be negative.
        startTimeId = (int) System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        disposer.dispose();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, not only the first, so all three start methods are called
        // again each time the service is started.
        pushManager.start(this);
        messageManager.start(this);
        taskManager.start(this);

        return START_STICKY;
    }

    public static class InnerService extends IntentService {

        public InnerService() {
            super("InnerService");
        }

        @Override
        public void onCreate() {
            super.onCreate();
            try {
                // Uses the id from IMService.onCreate, or 0 if no IMService has been created yet;
                // any exception from going foreground or stopping is swallowed, so creation itself
                // does not fail.
                startForeground(IMService.getStartTimeId(), new Notification());
                Intent intent = new Intent();
                intent.setClass(Application.getInstance(), InnerService.class);
                // Asks for its own stop right after entering the foreground, so this service lives
                // only briefly.
                stopService(intent);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onHandleIntent(Intent intent) {
            //do nothing
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

}
