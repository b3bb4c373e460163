/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it fills the
 * shared params object with device fields and the stack trace text, passes it to the error
 * reporter, then hands the exception to the handler that was installed before. init must run
 * first, because it stores both the context used for reporting and the previous handler that
 * uncaughtException calls at the end.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕获应用闪退(崩溃)的错误，收集设备信息和异常堆栈后上报。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public JsonObjectWrapper params;
	public Context context;
	public Thread.UncaughtExceptionHandler defaultHandler;//系统默认的异常处理方法
	public static CrashHandler instance;

	public static CrashHandler getInstance() {
		if (instance == null) instance = new CrashHandler();
		return instance;
	}

    public final void handleException(Throwable ex) {
		if (ex == null) return;
		// Any failure while collecting or reporting is caught and printed, so the crash still
		// reaches the previous handler.
		try {
			if(params==null)
				params=new JsonObjectWrapper();

			//收集设备信息
			collectDeviceInfo();
			//收集异常堆栈
			collectErrorDetail(ex);
			ErrorLogReporter.getInstance().reportError(context,params.toString());
			LogUtil.debug("USERCENTER","---> requestCartList 清3---> ");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(Context context) {
		this.context = context;
		//获取系统默认的 uncaught exception handler
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		//将当前实例设置为系统默认的异常处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void collectDeviceInfo() {
		params.put("platform","android");
		params.put("model",android.os.Build.MODEL);
		params.put("trackid", ChannelManager.trackId);
		params.put("product", "dealapp");
		params.put("os_version",android.os.Build.VERSION.RELEASE);
		params.put("deviceid",DeviceInfo.getDeviceId());
		params.put("net_type",DeviceInfo.getNetType());
		params.put("timestamp",System.currentTimeMillis());
		params.put("app_version",Application.getInstance().getAppVersion());
	}

	/**
	 * 将异常及其原因异常的堆栈写入参数
	 */
	public final void collectErrorDetail(Throwable ex) throws Exception {
		StringWriter mStringWriter = new StringWriter();
		PrintWriter mWriter = new PrintWriter(mStringWriter);
		// Writes the top exception's trace and then each cause's trace, outermost first, into one
		// buffer.
		ex.printStackTrace(mWriter);
		Throwable cause = ex.getCause();
		//循环异常信息， 包括原因异常
		while (cause != null) {
			cause.printStackTrace(mWriter);
			cause = cause.getCause();
		}
		mWriter.close();
		String detail = mStringWriter.toString() + "\n";
		params.put("errorDetail",detail);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleException(ex);
		//如果用户没有处理则让系统默认的异常处理器来处理
		if(ex!=null) LogUtil.w(ex);
		// Reporting finishes before this call, so the report is made before the previous handler
		// takes over.
		defaultHandler.uncaughtException(thread, ex);
	}
}
