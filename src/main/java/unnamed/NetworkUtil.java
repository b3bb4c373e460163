/*
 * Tracks network availability in one static flag and offers Wi-Fi checks. A single instance, built
 * at class load on the application context, registers a connectivity receiver. Each broadcast
 * re-queries the system, stores the result and posts it as a BoolBox on the default EventBus.
 * Readers either return the cached flag or query ConnectivityManager afresh; refresh and its
 * aliases rewrite the cache on demand.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.fenlezo.zhe800.framework.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NetworkUtil {

    /**
     * Built when the class loads, so the receiver is registered once, on the context from
     * Application.getInstance().
     */
    public static NetworkUtil instance = new NetworkUtil(Application.getInstance());

    /**
     * Guarded by its own monitor in addListener and removeListener.
     */
    public final List<ResultCallback6> listeners = new ArrayList<ResultCallback6>();
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            setConnected(isNetworkAvailable());
            // 发出事件
            EventBus.getDefault().post(new BoolBox(isConnected()));
        }
    };

    /**
     * Shared cache, written by the constructor, the receiver, refresh and isConnectedCached, and
     * read by isConnected and isAvailable.
     */
    public static boolean connected;
    public Context context;

    /**
     * Seeds the cache before registering, so readers get a value even before any broadcast
     * arrives.
     */
    public NetworkUtil(Context context) {
        this.context = context;
        connected = queryNetworkAvailable();
        registerReceiver();
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Returns the stored value, so a caller can set and test in one expression.
     */
    public static boolean setConnected(boolean connected) {
        NetworkUtil.connected = connected;
        return connected;
    }

    public static boolean isNetworkAvailable() {
        return queryNetworkAvailable();
    }

    /** Queries the network again and stores the answer in the cache read by isAvailable. */
    public static void refresh() {
        connected = queryNetworkAvailable();
    }

    public static void refreshState() {
        refresh();
    }

    public static void init() {
        refresh();
    }

    public static void update() {
        refresh();
    }

    public static boolean isNetworkConnected() {
        return queryNetworkAvailable();
    }

    public static boolean isAvailable() {
        return connected;
    }

    public static NetworkUtil getInstance() {
        return instance;
    }

    /**
     * Returns the BSSID from WifiManager, or "" when reading it throws; a null WifiManager, for
     * example, throws here and yields "".
     */
    public static String getWifiBssid(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String bssid;
        try {
            bssid = wifiManager.getConnectionInfo().getBSSID();
        } catch (Exception e) {
            bssid ="";
            e.printStackTrace();
        }
        return bssid;
    }

    /**
     * False with no ConnectivityManager, no active network, or an active network that reports
     * unavailable; otherwise true.
     */
    public static boolean queryNetworkAvailable(){
        ConnectivityManager mConnectivityMgr = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(mConnectivityMgr==null)return false;
        NetworkInfo info = mConnectivityMgr.getActiveNetworkInfo();
        if(info == null || !info.isAvailable())return false;
        return true;
    }
    /**
     * Re-queries only when the cache says offline. A cached true is returned as is until a
     * broadcast or refresh changes it, while a cached false flips to true once a network is found.
     */
    public static boolean isConnectedCached() {
        if(!connected){
            connected = queryNetworkAvailable();
        }
        return connected;
    }

    public static boolean isWifiConnected(){
        ConnectivityManager mConnectivityMgr = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(mConnectivityMgr==null)return false;
        NetworkInfo info = mConnectivityMgr.getActiveNetworkInfo();
        // Only an available active network of TYPE_WIFI passes, so mobile data gives false.
        if(info == null || !info.isAvailable() || info.getType() != ConnectivityManager.TYPE_WIFI)return false;
        return true;
    }

    public void addListener(ResultCallback6 listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(ResultCallback6 listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public final void registerReceiver() {
        context.registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }


}
