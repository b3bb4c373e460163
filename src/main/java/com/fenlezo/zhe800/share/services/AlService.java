/*
 * A started, unbound service that makes one preference or application update per intent, chosen by
 * the int extra "key", then stops itself. Key 3 appends a deal id to the comma-terminated
 * favourites list and flags the change. Key 7 moves a deal id to the front of the browse history
 * and stores its url. Key 6 passes a serializable extra to the Application instance, and key 8
 * sets a shop collection flag.
 */
package com.fenlezo.zhe800.share.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenlezo.zhe800.framework.app.Application;

import java.io.Serializable;
import java.util.regex.Pattern;

import unnamed.PrefKeys;
import unnamed.PrefKeys2;
import unnamed.PreferenceUtil;
import unnamed.StringUtil;

public class AlService extends Service {
    public static String firstParamKey = "p1";
    public static String secondParamKey = "p2";
    public static String dealIdKey = "dealId";
    public static String dealIdsKey = "dealIds";
    public static String dealUrlKey = "deal_url";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only handles start commands.
        return null;
    }

    protected void handleIntent(Intent intent) {
        // A missing extra yields 0, which matches no case, so the service just stops.
        int key = intent.getIntExtra("key", 0);
        switch (key) {
            case 3:
                String dealId = intent.getStringExtra(dealIdKey);
                String deals = PreferenceUtil.getString("DEAL_FAVOR_KEY");
                deals =deals+ dealId + ",";
                PreferenceUtil.putString("DEAL_FAVOR_KEY", deals);
                PreferenceUtil.putBoolean(PrefKeys.DEAL_FAVOR_CHANGED, true);
                break;
            case 7:
                String ids=PreferenceUtil.getString("browse_history_ids");
                String id = intent.getStringExtra(dealIdKey);
                String u=intent.getStringExtra(dealUrlKey);
                if(ids.contains(id+",")){
                    // The lookbehind only matches the id at the start or right after a comma, so
                    // with ids "112,12,5," and id "12" the result is "112,5," and 112 is
                    // untouched.
                    ids=ids.replaceAll("(?<![^,])"+Pattern.quote(id+","),"");
                }
                // For "5,9," the split gives 2 entries; a string with no comma counts as 0.
                int num=ids.contains(",")?ids.split(",").length:0;
                // keep the browse history below 50 entries by dropping the oldest one
                if(num>=50){
                    ids=ids.substring(0,ids.lastIndexOf(","));
                    // The first cut strips the trailing comma ("a,b,c," to "a,b,c"), the second
                    // keeps text up to the previous comma ("a,b,").
                    ids=ids.substring(0,ids.lastIndexOf(",")+1);
                }
                if(!StringUtil.isEmpty(id)&&!StringUtil.isEmpty(u)){
                    PreferenceUtil.putString(PrefKeys2.BROWSE_DEAL_URLS, id,u);
                }
                // Prepending keeps the newest id first and the list comma-terminated.
                PreferenceUtil.putString("browse_history_ids", id+","+ids);
                break;
            case 6:
                Serializable s=intent.getSerializableExtra("Serializable");
                Application.getInstance().putSerializable(s);
                break;
            case 8:
                PreferenceUtil.putBoolean("shop_collection_status_changed", true);
                break;

        }
        stopSelf();
    }

}
