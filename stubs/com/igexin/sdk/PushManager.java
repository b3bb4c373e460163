// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: registration, message delivery to the app's GTIntentService, feedback.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;
import com.igexin.sdk.message.GTTransmitMessage;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_standin";

    private Class<? extends GTIntentService> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's push service; its GTServiceManager.onCreate call brings the client online. */
    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Makes up and stores a random id on the first call, while Getui's SDK has a client id
        // only after registering with its server.
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    /**
     * Sends nothing and always answers true, while Getui's SDK reports the action to its server.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    /** Hands a transparent message to the app's GTIntentService as the push channel would. */
    public static void deliverMessage(Context context, String taskId, String messageId, byte[] payload) {
        // Getui's PushManager has no such method; the message carries the given taskId, messageId
        // and payload and this device's stored client id.
        GTTransmitMessage msg = new GTTransmitMessage(context.getPackageName(), taskId, messageId, payload,
                context.getPackageName(), INSTANCE.getClientid(context));
        INSTANCE.send(context, GTIntentService.TYPE_MESSAGE_DATA, msg);
    }

    void online(Context context) {
        Intent pid = intentTo(context, GTIntentService.TYPE_SERVICE_PID);
        if (pid != null) {
            context.startService(pid.putExtra(GTIntentService.EXTRA_VALUE, Process.myPid()));
            context.startService(intentTo(context, GTIntentService.TYPE_CLIENT_ID)
                    .putExtra(GTIntentService.EXTRA_VALUE, getClientid(context)));
            context.startService(intentTo(context, GTIntentService.TYPE_ONLINE_STATE)
                    .putExtra(GTIntentService.EXTRA_VALUE, true));
        }
    }

    private void send(Context context, int type, GTTransmitMessage msg) {
        Intent intent = intentTo(context, type);
        if (intent != null) {
            context.startService(intent.putExtra(GTIntentService.EXTRA_VALUE, msg));
        }
    }

    private Intent intentTo(Context context, int type) {
        if (intentServiceClass == null) {
            intentServiceClass = declaredIntentService(context);
        }
        if (intentServiceClass == null) {
            return null;
        }
        return new Intent(context, intentServiceClass).putExtra(GTIntentService.EXTRA_TYPE, type);
    }

    /** Without a registered service, the first GTIntentService the manifest declares. */
    private static Class<? extends GTIntentService> declaredIntentService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo si : info.services) {
                    Class<?> c = Class.forName(si.name);
                    if (GTIntentService.class.isAssignableFrom(c)) {
                        return c.asSubclass(GTIntentService.class);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return null;
        }
        return null;
    }
}
