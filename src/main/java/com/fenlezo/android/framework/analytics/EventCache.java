/*
 * Buffers analytics events and posts them in batches to the analytics server. Adds and flushes are
 * queued on one single-thread executor, so they run in submission order. A handler on its own
 * looper thread has its message 1 cleared by every new event. sendEvents drains the whole buffer
 * under a class-wide lock and posts it as a form with key, header and data fields.
 */
package com.fenlezo.android.framework.analytics;

import android.os.Handler;
import android.os.HandlerThread;

import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.android.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class EventCache {

	static final Object lock = new Object();

	public static int maxBatchSize = 20;

	public static int flushInterval = 5 * 60 * 1000;

	/**
	 * 缓存的 events.
	 */
	List events = new ArrayList();

	Handler handler;

	protected EventCache() {
		// Each construction starts a new looper thread that the handler runs on.
		HandlerThread ht = new HandlerThread("_dealapp_analytics");
		ht.start();
		handler = new EventHandler(this, ht.getLooper());
	}

	public void addEvent(String eventType, List eventValues) {
		addEvent(new Event(eventType, eventValues));
	}

	public void addEvent(Event e) {
		// Clears any pending message 1 before queueing the add.
		handler.removeMessages(1);
		executor.execute(new AddEventTask(this, e));
	}

	public void flush() {
		executor.execute(new FlushTask(this));
	}

	/**
	 * There is a single worker, so add and flush tasks never overlap and run in the order
	 * submitted.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	final void sendEvents() {
		synchronized (EventCache.lock) {
			// An empty buffer sends nothing, not even a header.
			if (events.size() == 0) {
				return;
			}
			String data = "";
			String header = "";
			try {
				header = Analytics.getInfo().getAnalyticsInfo();
				List s = new ArrayList(events.size());
				Iterator iter = events.iterator();
				while (iter.hasNext()) {
					Event e = (Event) iter.next();
					s.add(e.toString());
				}
				// The buffer is cleared before the post, so events are not kept for a retry if the
				// upload fails.
				events.clear();
				// For example, two events whose string forms are A and B give data "A;B".
				data = StringUtil.join(s, ";"); //$NON-NLS-1$
				HttpClient client = new DefaultHttpClient();
				try {
					HttpPost post = new HttpPost(Analytics.getPostUrl());
					List postValues = new ArrayList(3);
					postValues.add(new BasicNameValuePair("key", Analytics.createKey(data))); //$NON-NLS-1$
					postValues.add(new BasicNameValuePair("header", header)); //$NON-NLS-1$
					postValues.add(new BasicNameValuePair("data", data)); //$NON-NLS-1$
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postValues, "UTF-8"); //$NON-NLS-1$
					post.setEntity(entity);
					client.execute(post);
				} finally {
					// The connection manager is shut down whether or not the post succeeded; the
					// response itself is not read.
					client.getConnectionManager().shutdown();
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}
			// Logged even when the upload failed, with whatever header and data had been built.
			LogUtil.d(header + " ====== " + data);
		}
	}

}
