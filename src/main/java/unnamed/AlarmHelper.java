package unnamed;

import android.content.Intent;

import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The daily check-in reminder. The Local calls only schedule or cancel the alarm on the device;
 * enableAlarm/disableAlarm also send the switch to the check-in switch API.
 */
public class AlarmHelper {
    public static final String ACTION_SIGN_ALARM = "com.fenlezo.tao800.sign_alarm";
    /** Hour of day the reminder fires. */
    public static final int SIGN_HOUR = 20;
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static void enableAlarm(boolean signedToday) {
        enableAlarmLocal(signedToday);
        uploadSwitch(true);
    }

    public static void disableAlarm() {
        disableAlarmLocal();
        uploadSwitch(false);
    }

    /** Repeats daily at SIGN_HOUR: from today if not signed yet and the hour is still ahead, else from tomorrow. */
    public static void enableAlarmLocal(boolean signedToday) {
        new AlarmSign(Application.getInstance()).updateAlarmTimeForAction(ACTION_SIGN_ALARM, getStartTime(signedToday), DAY_MILLIS);
    }

    public static void disableAlarmLocal() {
        new AlarmSign(Application.getInstance()).cancelAlarmTime(new Intent(ACTION_SIGN_ALARM));
    }

    public static long getStartTime(boolean signedToday) {
        Calendar start = Calendar.getInstance();
        boolean laterToday = start.get(Calendar.HOUR_OF_DAY) < SIGN_HOUR;
        start.set(Calendar.HOUR_OF_DAY, SIGN_HOUR);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (signedToday || !laterToday) {
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        return start.getTimeInMillis();
    }

    public static void uploadSwitch(boolean on) {
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("switch", on ? "1" : "0");
        requester.setParams(params);
        NetworkWorker.getInstance().post(NetworkUtils.getNetwork().SIGN_CHECKIN_SWITCH_SET, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
            }
        }, requester);
    }
}
