/*
 * Static registry holding one instance of each framework service and the context they were built
 * with. init must run before any getter, or every getter returns null; Application.init calls it
 * after loading config. Calling init again replaces every instance, while references taken earlier
 * keep pointing at the old ones.
 */
package com.fenlezo.android.framework;

import android.content.Context;

import com.fenlezo.android.framework.base.NotificationService;
import com.fenlezo.android.framework.data.DataService;
import com.fenlezo.android.framework.lbs.AddressService;
import com.fenlezo.android.framework.lbs.LocationService;
import com.fenlezo.android.framework.net.NetworkService;
import com.fenlezo.android.framework.store.DatabaseManager;
import com.fenlezo.android.framework.update.UpdateService;

public class ServiceManager {

	/**
	 * Holds whatever context init received, so later callers can reach it without one of their
	 * own.
	 */
	static Context context;

	static NetworkService networkService;

	static LocationService locationService;

	static AddressService addressService;

	static DatabaseManager databaseManager;

	static NotificationService notificationService;

	static DataService dataService;

	static UpdateService updateService;

	public static void init(Context ctx) {
		context = ctx;
		networkService = new NetworkService();
		// Location, database and notification services receive the stored context; the others are
		// built without one.
		locationService = new LocationService(context);
		addressService = new AddressService();
		databaseManager = new DatabaseManager(context);
		notificationService = new NotificationService(context);
		dataService = new DataService();
		updateService = new UpdateService();
	}

	public static Context getContext() {
		return context;
	}

	public static DatabaseManager getDatabaseManager() {
		return databaseManager;
	}

	public static NetworkService getNetworkService() {
		return networkService;
	}

	public static LocationService getLocationService() {
		return locationService;
	}

	public static AddressService getAddressService() {
		return addressService;
	}

	public static DataService getDataService() {
		return dataService;
	}
	
	public static UpdateService getUpdateService() {
		return updateService;
	}
}
