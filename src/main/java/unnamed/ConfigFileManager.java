/*
 * Loads a logging configuration on a background task. It builds a version-specific path under
 * external storage, then, if no config marker is stored in preferences, parses the bundled asset
 * android_tao800.json and stores the marker "local". The file name and path are computed once and
 * held in static fields, where an empty string means not yet computed.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.InputStream;

public class ConfigFileManager {
	
	public static String fileName = "";
	public static String localPath = "";
	
	public static void downloadConfig() {
		Application.execute(new Runnable() {
			
			@Override
			public void run() {
				LogUtil.d("Statistic", "downLoadConfigFile ");
				getLocalConfigPath();
				LogUtil.d("Statistic", "downLoadConfigFile failed ");
				// Only emptiness is checked, so any stored value skips the bundled file.
				if (TextUtils.isEmpty(PrefsStore.getString("config_file_md5", ""))) {
					readLocalConfigFile();
					PrefsStore.putString("config_file_md5", "local");
				}
			}
			
		});
	}
	
	public static String getConfigFileName() {
		if (TextUtils.isEmpty(fileName)) {
			String version = Application.getInstance().getVersionName();
			String[] arr = version.split("\\.");
			// Example: version 5.12.3 gives android_051203_tao800.json. With fewer than three dot
			// parts an index lookup throws and the catch leaves "android_"; with a version shorter
			// than three characters fileName stays empty and is rebuilt on the next call.
			if (null != arr && version.length() >= 3) {
				try {
					StringBuffer sb = new StringBuffer();
					sb.append("android_").append("0").append(arr[0]).append(arr[1]).append("0").append(arr[2]).append("_tao800.json");
					fileName = sb.toString();
				} catch (Exception e) {
					fileName = new StringBuffer().append("android_").toString();
					e.printStackTrace();
				}
			}
			LogUtil.d("Statistic", "getConfigFileName " + fileName);
		}
		
		return fileName;
	}
	
	public static String getLocalConfigPath() {
		if (TextUtils.isEmpty(localPath)) {
			localPath = Environment.getExternalStorageDirectory() + "/" + getConfigFileName();
			LogUtil.d("Statistic", "getLocalConfigFilePath " + localPath);
		}
		return localPath;
	}
	
	
	/**
	 * Catches only what is thrown while scheduling; errors inside the background task are not
	 * caught here.
	 */
	public static void downloadConfigSafely() {
		try {
			downloadConfig();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	
	public static void readLocalConfigFile() {
		String result = "";
		try {
			AssetManager an = Application.getInstance().getAssets();
			InputStream is = an.open("android_tao800.json");
			try {
				// The reported available size is taken as the whole asset and read in one call.
				int length = is.available();
				byte[] buffer = new byte[length];
				is.read(buffer);
				is.close();
				result = new String(buffer);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.d("Statistic", "readLocalConfigFile" + result);
		
		// Nothing is parsed when reading failed and result is still empty.
		if (!TextUtils.isEmpty(result)) {
			LogConfigParser.parseConfig(result);
		}
	}
	
}
