package com.fenlezo.android.framework.polling;

import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.android.framework.util.ScheduleTaskExecutor;

/**
 * A polling that BaseService builds from config.xml (class, time-interval, request-key, params set on its String
 * fields): once started it polls at its interval and keeps the latest result, which process hands out.
 */
public abstract class AbstractPolling {
	private ScheduleTaskExecutor scheduler;
	private Long interval;
	private String name;
	private volatile Object result;

	public void setScheduler(ScheduleTaskExecutor scheduler) {
		this.scheduler = scheduler;
	}

	public void setInterval(Long interval) {
		this.interval = interval;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Schedules the polling at its interval; without a scheduler or interval nothing runs. */
	public void start() {
		if (scheduler != null && interval != null) {
			scheduler.scheduleTask(interval, new Runnable() {
				public void run() {
					try {
						result = poll();
					} catch (Exception e) {
						LogUtil.e(e);
					}
				}
			});
		}
	}

	/** The latest result, "" before the first poll. */
	public Object process(Object... args) {
		return result == null ? "" : result;
	}

	protected abstract Object poll() throws Exception;
}
