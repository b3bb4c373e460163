/*
 * The time is taken when the event is constructed, not when it is posted.
 */
package com.fenlezo.android.framework.analytics;

import java.util.List;

/** One logged event: its type, values and time, written "type,time,value1,value2". */
public class Event {
	final String type;
	final List values;
	final long time = System.currentTimeMillis();

	public Event(String type, List values) {
		this.type = type;
		this.values = values;
	}

	@Override
	public String toString() {
		// Milliseconds are cut to whole seconds: type "p" at 1500 ms with value "n:Main" gives
		// "p,1,n:Main".
		StringBuilder sb = new StringBuilder(type).append(',').append(time / 1000);
		for (Object v : values) {
			sb.append(',').append(v);
		}
		return sb.toString();
	}
}
