/*
 * Builds the app's client identity strings. It keeps a pipe-separated info string of device id,
 * platform, version name and track id, adds a user-id suffix for headers, and can read the
 * WebView's default agent.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

public class UserAgent {
	/**
	 * Built when the class loads, so device id, version and track id must be ready by then;
	 * refreshInfo rebuilds it after they change.
	 */
	public static String info = "tbbz|dealapp|"+ DeviceInfo.getDeviceId() + "|Android|"
			+ Application.getInstance().getVersionName() + "|" + ChannelManager.trackId;


	public static void refreshInfo() {
		info = "tbbz|dealapp|"+ DeviceInfo.getDeviceId() + "|Android|"
				+ Application.getInstance().getVersionName() + "|" + ChannelManager.trackId;
	}

	public static String getFullInfo() {
		return info + "|" + Tao800Application.statInfo.userId;
	}


	public static String getLegacyUserAgent() {
		return "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)";
	}

	/**
	 * 获取WebView的默认UA
	 */
	public static String getWebUserAgent(Context context){
		String userAgent;
		try {
			// From API 17 the WebView default is read, and older versions use the http.agent
			// property. Any failure returns an empty string.
			if(Build.VERSION.SDK_INT >= 17){
				userAgent = WebSettings.getDefaultUserAgent(context);
			}else{
				userAgent = System.getProperty("http.agent");
			}
		} catch (Exception e){
			e.printStackTrace();
			return "";
		}
		return userAgent;
	}


}
