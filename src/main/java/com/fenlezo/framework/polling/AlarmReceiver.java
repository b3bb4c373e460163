/*
 * Reacts to boot, alarm, connectivity and power broadcasts to start or stop push access, doing
 * nothing unless AppSetting.SHOW_NET_LOC_SWITCH differs from 1. The Preferences key push_flag_has
 * holds the time of a push attempt that was skipped because of the hour or a missing network. A
 * later connectivity or power broadcast with network present then checks the remote switch and
 * retries. Errors inside the handling are logged and swallowed.
 */
package com.fenlezo.framework.polling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.appSetting.AppSetting;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.push.PushAccessTool;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.tao800.utils.SettingSwitchUtil;

import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    LogUtil.d("AlarmReceiver, intent.getAction() = " + intent.getAction());
    if(AppSetting.SHOW_NET_LOC_SWITCH != 1){
      if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
        AlarmSign as = new AlarmSign(context);
        // Schedules RA_ACTION for two hours from now, passing 2 * 60 * 60 * 1000 = 7,200,000 ms
        // also as the last argument.
        as.setAlarmTime(AlarmSign.RA_ACTION, System.currentTimeMillis() + 2 * 60 * 60 * 1000, 2 * 60 * 60 * 1000);
      } else {
        //处理数据
        try{
          Date now = new Date();
          // Both bounds are strict, so only hours 9 through 21 qualify; at 22:00 or 8:59 the skip
          // flag is saved instead.
          if(now.getHours() < 22 && now.getHours() > 8){
            if(AlarmSign.RA_ACTION.equals(intent.getAction())){
              if(!SuNetEvn.getInstance().isHasNet()){
                Preferences.getInstance().save("push_flag_has", String.valueOf(now.getTime()));
              } else {
                PushAccessTool.start();
              }
            } else if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")
                || intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")){
              if(SuNetEvn.getInstance().isHasNet()
                  && !TextUtils.isEmpty(Preferences.getInstance().get("push_flag_has"))){
                SettingSwitchUtil.getSwitchConfig("tao800.xinge.push.switch", new NetworkWorker.ICallback(){
                  @Override
                  public void onResponse(int returnCode, String msg) {
                    // The flag is cleared only when push actually starts. When the switch is off
                    // the flag stays, so the next connectivity change fetches the switch again.
                    if(SettingSwitchUtil.xingePushSwitch == 1){
                      PushAccessTool.start();
                      Preferences.getInstance().delete("push_flag_has");
                    } else {
                      PushAccessTool.end();
                    }
                  }
                });
              }
            }
          } else {
            Preferences.getInstance().save("push_flag_has", String.valueOf(now.getTime()));
          }
        } catch(Exception e){
          e.printStackTrace();
          LogUtil.d("handle alarm polling error...");
        }
      }
    }
  }
}
