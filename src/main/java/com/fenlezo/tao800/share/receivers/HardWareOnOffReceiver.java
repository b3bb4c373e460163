/*
 * Copies the hardware on/off flag from its broadcast into the application-wide isUpdating field,
 * defaulting to false when the extra is absent.
 */
package com.fenlezo.tao800.share.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.zhe800.framework.app.Tao800Application;

/**
 * 记录硬件开关状态
 */

public class HardWareOnOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("broad_hardware_status_change".equals(intent.getAction()))
            Tao800Application.isUpdating = intent.getBooleanExtra("is_hardwareoff", false);
    }
}
