/*
 * Reports the active connection's kind and the device's IPv4 address. Each call reads the
 * application context and the system network interfaces afresh, with nothing cached.
 */
package com.fenlezo.zhe800.framework.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenlezo.zhe800.framework.app.Application;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's connection: its kind ("Wi-Fi", "4G", "3G", "2G", "") and IPv4 address.
 */
public class NetWorkUtil {

    public static String getCurrentNetworkType() {
        Context context = Application.getContext();
        // A missing context or service yields "" rather than an exception, the same as having no
        // connection.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Wi-Fi";
        }
        // Any connected non-Wi-Fi network is classed by its subtype. LTE and NR both read as "4G",
        // the listed older types as "2G", and every other subtype, including unknown ones, as
        // "3G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            default:
                return "3G";
        }
    }

    /** The first non-loopback IPv4 address, or "". */
    public static String getIpAddress() {
        try {
            // Returns the first match in enumeration order; any exception while listing interfaces
            // or addresses ends in "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no readable interface
        }
        return "";
    }
}
