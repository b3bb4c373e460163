/*
 * Polls, every SleepTime milliseconds, which activity is on top. It broadcasts DeskStartPlay when
 * a home launcher comes to the front and DeskStopPlay when it leaves. Polling runs on one
 * background thread while the screen is on: screen-off ends the loop and sends a stop, and
 * screen-on restarts polling. The static isThisServiceOn flag lets only the first onCreate set
 * this up. onDestroy ends the loop, sends a stop, unregisters the receiver and clears the flag.
 */
package com.fenlezo.framework.deskWidget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.fenlezo.framework.develop.Su;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 监听Launcher状态
 */
@Deprecated
public class LauncherStatusService extends Service {

	/**
	 * Pause in milliseconds between top-activity checks.
	 */
	public static int SleepTime = 5000;
	public static String DeskStartPlay = "com.taun800.tao800.deskStart";
	public static String DeskStopPlay = "com.taun800.tao800.deskStop";
	public static boolean isThisServiceOn;

	public boolean lanStatue() {
		return lanStatue;
	}

	private boolean isSereenOn = true;

	/**
	 * Set while a polling loop runs, so a second thread is not started; the loop clears it on
	 * exit.
	 */
	private boolean isMuchCheckTop;
	private Context mContext;
	private boolean lanStatue = false;
	private BroadcastReceiver mSereenReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Su.log("LauncherStatService onCreate ");
		super.onCreate();
		if (!isThisServiceOn) {
			isThisServiceOn = true;
			mContext = LauncherStatusService.this;
			addSereenLinstener();
			checkLauncher();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Su.log("LauncherStatService onStart ");
		super.onStart(intent, startId);

	}

	@Override
	public void onDestroy() {
		// Clearing the flag makes the polling loop exit after its current sleep, and the stop
		// broadcast goes out before the receiver is removed.
		isSereenOn = false;
		setLanChange(false);
		removeSereenLinstener();
		super.onDestroy();
		isThisServiceOn = false;
	}

	/**
	 * Does nothing if a loop is already running. shutdown still lets the submitted task run to
	 * completion, then frees the executor's thread.
	 */
	private void checkLauncher() {
		if (!isMuchCheckTop) {
			isMuchCheckTop = true;
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.execute(new GetTopThread());
			executor.shutdown();
		}
	}

	/**
	 * 获取Task 线程
	 *
	 */
	public class GetTopThread implements Runnable {
		@Override
		public void run() {
			List<ResolveInfo> launcherList = LauncherUtil
					.getLauncherList(mContext);
			ComponentName mRunningTaskInfoTopApp = null;
			ComponentName mOldRunningTaskInfoTopApp = null;
			// Only a change of top component is evaluated; a null or unchanged component is
			// skipped, so one switch is broadcast once.
			while (isSereenOn) {
				mRunningTaskInfoTopApp = LauncherUtil
						.getTopAcApp(mContext);
				if (mRunningTaskInfoTopApp == null || mRunningTaskInfoTopApp
						.equals(mOldRunningTaskInfoTopApp)) {
					Su.log("无变化 topActivity ");
				} else {
					Su.log("变化了 topActivity ");
					boolean isLauncherOnTop = LauncherUtil.isLauncherOnTop(
							launcherList, mRunningTaskInfoTopApp);
					Su.log("启动器 是不是前台 " + isLauncherOnTop);
					// A launcher on top always broadcasts start. Leaving it broadcasts stop only
					// if the last state was launcher, so a later switch between two apps sends
					// nothing more.
					if (isLauncherOnTop) {
						setLanChange(isLauncherOnTop);
					} else {
						if (isLauncherOnTop != lanStatue()) {
							setLanChange(isLauncherOnTop);
						}
					}
					mOldRunningTaskInfoTopApp = mRunningTaskInfoTopApp;
				}
				try {
					Thread.sleep(SleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			isMuchCheckTop = false;
		}
	}

	protected void setLanChange(boolean lanStatue) {
		Su.log(" Launcher state 变化了: " + lanStatue);
		this.lanStatue = lanStatue;
		if (lanStatue) {
			Intent in = new Intent(DeskStartPlay);
			sendBroadcast(in);
			Su.log("sendBroadcast" + DeskStartPlay);
		} else {
			Intent in = new Intent(DeskStopPlay);
			sendBroadcast(in);
			Su.log("sendBroadcast" + DeskStopPlay);
		}

	}

	private void addSereenLinstener() {
		mSereenReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
					Su.log("屏幕 开启");
					isSereenOn = true;
					checkLauncher();
				} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					Su.log("屏幕 关闭");
					isSereenOn = false;
					// Screen off forces a stop at once, and the loop exits after its current
					// sleep.
					setLanChange(false);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		mContext.registerReceiver(mSereenReceiver, intentFilter);
	}

	private void removeSereenLinstener() {
		if (mSereenReceiver != null) {
			mContext.unregisterReceiver(mSereenReceiver);
			mSereenReceiver = null;
		}
	}

}
