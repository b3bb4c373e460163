/*
 * Copies the "is_hardwareoff" extra of a "broad_hardware_status_change" broadcast into the static
 * Tao800Application.isWebviewHardwareOff, using false when the extra is missing.
 */
package com.fenlezo.tao800.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.tao800.Tao800Application;

public class HardWareOnOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if("broad_hardware_status_change".equals(intent.getAction())){
            Tao800Application.isWebviewHardwareOff = intent.getBooleanExtra("is_hardwareoff",false);
        }
    }
}
