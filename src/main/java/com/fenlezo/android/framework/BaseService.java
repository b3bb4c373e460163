/*
 * Background service that runs polling tasks declared in config.xml and answers key lookups
 * through its binder. During the config parse, handleElement builds each polling into the static
 * pollingList and fills its fields from the following param elements. onCreate then gives every
 * listed polling one shared ScheduleTaskExecutor and starts it. Only pollings already in the list
 * at creation are started.
 */
package com.fenlezo.android.framework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenlezo.android.framework.polling.AbstractPolling;
import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.android.framework.util.ScheduleTaskExecutor;
import com.fenlezo.android.framework.util.StringUtil;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class BaseService extends Service implements Config$IExternalSaxParser {

	private ScheduleTaskExecutor executor;

	/**
	 * Every bind returns this same binder object.
	 */
	private IBaseService$Stub binder = new BaseServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Shared by all instances. handleElement adds to it, and onCreate starts whatever it holds at
	 * that moment.
	 */
	static List<AbstractPolling> pollingList = new ArrayList<AbstractPolling>();

	@Override
	public void onCreate() {
		super.onCreate();
		executor = new ScheduleTaskExecutor(10);
		for (AbstractPolling polling : pollingList) {
			polling.setScheduler(executor);
			polling.start();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public String getPollingData(String key) {
		AbstractPolling polling = findPolling(key);
		if (null != polling) {
			// Returns the string form of the matching polling's process result, or an empty string
			// when no polling matches the key.
			return polling.process(new Object[0]).toString();
		}
		return "";
	}

	private AbstractPolling findPolling(String key) {
		// The match ignores case, and the first match in list order wins among duplicates. An
		// empty key returns null without scanning.
		if (!StringUtil.isEmpty(key)) {
			for (AbstractPolling p : pollingList) {
				if (key.equalsIgnoreCase(p.getName())) {
					return p;
				}
			}
		}
		return null;
	}

	private AbstractPolling currentPolling;

	@Override
	public void handleElement(String uri, String localName, String qName, Attributes attributes) {
		if ("data-polling".equalsIgnoreCase(localName)) {
			String clazz = attributes.getValue("class");
			if (!StringUtil.isEmpty(clazz)) {
				try {
					AbstractPolling polling = (AbstractPolling) Class.forName(clazz).newInstance();
					// Without time-interval the value is 10 * 60 * 1000 = 600000. A non-numeric
					// value throws before the add, so that polling is dropped and logged.
					String interval = attributes.getValue("time-interval");
					if (!StringUtil.isEmpty(interval)) {
						polling.setInterval(Long.valueOf(interval));
					} else {
						polling.setInterval(Long.valueOf(10 * 60 * 1000));
					}
					polling.setName(attributes.getValue("request-key"));
					// Later param elements apply to this polling. If creation fails,
					// currentPolling keeps pointing at the previous one.
					currentPolling = polling;
					pollingList.add(polling);
				} catch (Exception ex) {
					LogUtil.e(ex);
				}
			}
		} else if ("param".equalsIgnoreCase(localName)) {
			if (currentPolling != null) {
				String name = attributes.getValue("name");
				String value = attributes.getValue("value");
				// The value is URL-decoded before it is assigned; for example "a%20b" becomes "a
				// b".
				setField(currentPolling, name, URLDecoder.decode(value));
			}
		}
	}

	/**
	 * getDeclaredField finds only fields declared on the polling's own class, not inherited ones.
	 * The field must accept a String, and accessibility is not changed, so a non-public field
	 * fails and the error is logged.
	 */
	private static void setField(Object object, String fieldName, String fieldValue) {
		try {
			Field field = object.getClass().getDeclaredField(fieldName);
			field.set(object, fieldValue);
		} catch (Exception ex) {
			LogUtil.e(ex);
		}
	}
}
