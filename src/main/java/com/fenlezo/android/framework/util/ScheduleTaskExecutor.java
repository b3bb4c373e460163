/*
 * Wraps a scheduled thread pool of the given size for running tasks repeatedly.
 */
package com.fenlezo.android.framework.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduleTaskExecutor {
	private ScheduledExecutorService scheduler;
	
	public ScheduleTaskExecutor(int poolSize){
		scheduler = Executors.newScheduledThreadPool(poolSize);
	}
	
	/**
	 * 添加计划任务
	 * @param delay
	 * @param r
	 */
	public void scheduleTask(Long delay,Runnable r){
		// The delay is both the first wait and the period in milliseconds; 1000 runs the task
		// after one second, then every second. A null delay throws NullPointerException on
		// unboxing.
		scheduler.scheduleAtFixedRate(r, delay, delay, TimeUnit.MILLISECONDS);
	}
}
