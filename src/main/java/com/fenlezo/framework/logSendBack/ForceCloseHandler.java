package com.fenlezo.framework.logSendBack;

import android.content.Context;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Catches crashes: the stack trace is saved to a file, then the platform handler ends the app.
 * On the next start the saved report is posted to the error log service (field "content") and
 * deleted.
 */
public class ForceCloseHandler implements Thread.UncaughtExceptionHandler {

	private static final String REPORT_URL = "http://analysis.logs.example/mobilelog/errorlog/android.gif";
	private static ForceCloseHandler instance;

	private Thread.UncaughtExceptionHandler previous;
	private File reportFile;

	public static synchronized ForceCloseHandler getInstance() {
		if (instance == null) {
			instance = new ForceCloseHandler();
		}
		return instance;
	}

	public void init(Context context) {
		reportFile = new File(context.getFilesDir(), "force_close.log");
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			previous = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
		sendSavedReport();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			StringWriter trace = new StringWriter();
			ex.printStackTrace(new PrintWriter(trace));
			FileOutputStream out = new FileOutputStream(reportFile);
			out.write(("thread: " + thread.getName() + "\n" + trace).getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			LogUtil.w(e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	private void sendSavedReport() {
		if (reportFile == null || !reportFile.exists()) {
			return;
		}
		try {
			FileInputStream in = new FileInputStream(reportFile);
			byte[] data = new byte[(int) reportFile.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			HttpRequester requester = new HttpRequester();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("content", new String(data, 0, read, "UTF-8"));
			requester.setParams(params);
			NetworkWorker.getInstance().post(REPORT_URL, requester);
			reportFile.delete();
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}
}
