/*
 * Tracks whether the device has a working connection and passes connectivity changes on to
 * registered callbacks. Callers share one instance from getInstance, and with it one listener list
 * and at most one broadcast receiver. The receiver is registered with the app context when the
 * first listener is added and unregistered when the last one is removed, so each add should be
 * matched by a remove. getIpAddress is static and uses none of that state.
 */
package com.fenlezo.framework.app.oSinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's network state. Listeners get callBack(Boolean hasNet) when connectivity changes.
 */
public class SuNetEvn {

	/**
	 * Created on first use, under the class lock held by getInstance.
	 */
	private static SuNetEvn instance;

	private final List<FaceCommCallBack> listeners = new ArrayList<FaceCommCallBack>();
	/**
	 * Created and registered along with the first listener, then set back to null after it is
	 * unregistered, so a later add registers a new one.
	 */
	private BroadcastReceiver receiver;

	public static synchronized SuNetEvn getInstance() {
		if (instance == null) {
			instance = new SuNetEvn();
		}
		return instance;
	}

	/**
	 * Uses the framework Application's instance and falls back to the other Application's static
	 * context when that instance is null.
	 */
	private static Context context() {
		if (Application.getInstance() != null) {
			return Application.getInstance();
		}
		return com.fenlezo.zhe800.framework.app.Application.getContext();
	}

	/**
	 * Asks for the active network on every call instead of keeping a value; a missing service or
	 * network counts as no net.
	 */
	public boolean isHasNet() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@SuppressWarnings("unchecked")
	public synchronized void addNetChangeListener(FaceCommCallBack listener) {
		// Null and duplicate listeners are ignored, so each callback gets at most one call per
		// broadcast.
		if (listener == null || listeners.contains(listener)) {
			return;
		}
		listeners.add(listener);
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Worked out once per broadcast, so every listener gets the same value; the
					// intent's extras are not read.
					Boolean hasNet = isHasNet();
					List<FaceCommCallBack> copy;
					// The copy is taken under the instance lock, and the callbacks run outside it,
					// so a listener may add or remove itself inside callBack.
					synchronized (SuNetEvn.this) {
						copy = new ArrayList<FaceCommCallBack>(listeners);
					}
					for (FaceCommCallBack l : copy) {
						l.callBack(hasNet);
					}
				}
			};
			context().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public synchronized void removeNetChangeListener(FaceCommCallBack listener) {
		listeners.remove(listener);
		// Unregisters only once the list is empty; removing an unknown listener while others
		// remain changes nothing.
		if (listeners.isEmpty() && receiver != null) {
			context().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/** The device's first non-loopback IPv4 address, or "" if none. */
	public static String getIpAddress() {
		try {
			// Interfaces and addresses are checked in the order they are listed and the first
			// match wins; any exception on the way returns "".
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no interface readable
		}
		return "";
	}
}
