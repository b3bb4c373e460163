// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: registration and topics kept in the app's preferences, results and messages sent by broadcast to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Unlike the Xiaomi SDK, nothing here contacts Xiaomi's push server: the registration id is a
 * random UUID kept in local preferences, and every command result is broadcast straight back to
 * the app with result code 0.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
    }

    /** Registers and hands the registration id to the app's receiver as the "register" command result. */
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = prefs(context).getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("regId", regId).apply();
        }
        sendCommand(context, COMMAND_REGISTER, regId);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("regId").remove("topics").apply();
    }

    public static void subscribe(Context context, String topic, String category) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", Collections.<String>emptySet()));
        topics.add(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
        sendCommand(context, COMMAND_SUBSCRIBE_TOPIC, topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", Collections.<String>emptySet()));
        topics.remove(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
        sendCommand(context, COMMAND_UNSUBSCRIBE_TOPIC, topic);
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("topics", Collections.<String>emptySet()));
    }

    /** Hands a pass-through message to the app's receiver. */
    public static void deliverPassThroughMessage(Context context, String messageId, String content) {
        send(context, PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(messageId, content));
    }

    private static void sendCommand(Context context, String command, String argument) {
        send(context, PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage(command, 0L, null, new ArrayList<>(Arrays.asList(argument))));
    }

    private static void send(Context context, String key, Serializable value) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(key, value);
        context.sendBroadcast(intent);
    }
}
