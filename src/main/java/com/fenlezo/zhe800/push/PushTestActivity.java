/*
 * Provides a manual test screen for the app's push channels. Each of five buttons starts one
 * provider's push client, or all of them together, and every click first logs the device id. The
 * activity subscribes to the default EventBus between onCreate and onDestroy to receive Huawei
 * push update results. When a result reports a failure the user can fix, it asks the Huawei API to
 * start its resolution flow from this activity.
 */
package com.fenlezo.zhe800.push;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.huawei.hms.api.HuaweiApiAvailability;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AllPushHelper;
import unnamed.AppResources;
import unnamed.DeviceUtil;
import unnamed.GtPushStarter;
import unnamed.HuaweiPushStarter;
import unnamed.HuaweiPushUpdateEvent;
import unnamed.Logger;
import unnamed.MiPushStarter;
import unnamed.PushConfig;
import unnamed.XgPushStarter;

public class PushTestActivity extends AppCompatActivity implements View.OnClickListener{

    private boolean pushTestEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_push_test);

        findViewById(AppResources.id.mipush).setOnClickListener(this);
        findViewById(AppResources.id.gtpush).setOnClickListener(this);
        findViewById(AppResources.id.xgpush).setOnClickListener(this);
        findViewById(AppResources.id.hwpush).setOnClickListener(this);
        findViewById(AppResources.id.allpush).setOnClickListener(this);

        // Turns on Logger output so the starters' debug logs appear during testing; the flag is
        // set on the class, and nothing here turns it off again.
        Logger.enabled = true;
        // Must be paired with the unregister in onDestroy, since the default bus keeps each
        // registered subscriber and would otherwise go on delivering events to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Log.d("spf-test", "deviceid = " + DeviceUtil.getDeviceId());

        // At most one branch runs per click; a view with any other id only produces the device id
        // log.
        if (v.getId() == AppResources.id.mipush) {
            MiPushStarter.start();

        } else if (v.getId() == AppResources.id.gtpush) {
            GtPushStarter.start();

        } else if (v.getId() == AppResources.id.xgpush) {
            XgPushStarter.start();

        } else if (v.getId() == AppResources.id.hwpush) {
            HuaweiPushStarter.start();

        } else if (v.getId() == AppResources.id.allpush) {
            AllPushHelper.start();
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which resolveError needs because it
     * works with this activity. Successful updates are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHuaweiPush(HuaweiPushUpdateEvent event) {
        if (!event.isSuccess()) {
            try {
                int errorCode = event.getError().getErrorCode();
                HuaweiApiAvailability huaweiApiAvailability = HuaweiApiAvailability.getInstance();
                boolean resolvable = huaweiApiAvailability.isUserResolvableError(errorCode);
                if (resolvable) {
                    // 推薦更新或啟用HMS Core
                    huaweiApiAvailability.resolveError(this, errorCode, 10123);
                } else {
                    if (PushConfig.debug) {
                        Logger.debug("spf", "hwpush onUpdateFailed, ErrorCode: " + errorCode);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while reading the error code or starting the resolution is
                // printed and dropped, so it never escapes the subscriber.
                e.printStackTrace();
            }
        }
    }
}
