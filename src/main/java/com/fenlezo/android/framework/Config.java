/*
 * Application-wide static settings with defaults, plus the loader that parses the bundled
 * config.xml and partner.xml assets with SAX. loadConfig parses config.xml into freshly made maps,
 * passes the maps and names to Analytics, then parses partner.xml. A parse error in either file is
 * logged and does not stop the later steps.
 */
package com.fenlezo.android.framework;

import android.content.res.AssetManager;

import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

public class Config {

	public static String appName = "dealapp";
	public static String appKey = "YOUR_APP_KEY";
	public static String channel = "0";
	public static String cityId = "0";
	public static boolean enabled = true;
	public static String userId = "";
	public static String partner = "";
	public static String partnerUrl;
	public static String sourceUrl;
	public static String spName = "tuan800";
	public static String pluginApkName = "alipay_plugin.apk";

	public static int networkTimeout = 0;

	public static int maxRetry = 0;

	public static int geoCoderType = 0;
	public static int locationType = 0;
	public static boolean useProxy = false;
	public static String databaseName = "dealapp.db";
	public static String configUrl = "";

	static Map configMap;
	static Map partnerMap;

	static String partnerName;
	static String configName;

	public static void loadConfig() {
		// Needs an Application instance; Application.init calls this after setting it.
		AssetManager manager = Application.getInstance().getAssets();
		try {
			loadConfigXml(manager);
			loadPartnerXml(manager);
		} catch (IOException ex) {
			LogUtil.e(ex);
		}
	}

	private static void loadConfigXml(AssetManager manager) throws IOException {
		InputStream in = null;
		// Both maps are replaced on every load, so a reload drops earlier entries before parsing.
		configMap = new HashMap();
		partnerMap = new HashMap();
		try {
			in = manager.open("config.xml");//$NON-NLS-1$
			SAXParserFactory.newInstance().newSAXParser().parse(in, new ConfigSaxHandler());
		} catch (IOException e) {
			LogUtil.e(e);
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (in != null) {
				// An IOException from close is not caught here. In loadConfig it skips
				// Analytics.init and loadPartnerXml, and is only logged.
				in.close();
			}
		}
		// Runs even when parsing failed, passing the maps and names as they stand afterward.
		Analytics.init(partnerMap, configMap, configName, partnerName);
	}

	private static void loadPartnerXml(AssetManager manager) throws IOException {
		InputStream in = null;
		try {
			in = manager.open("partner.xml");//$NON-NLS-1$
			SAXParserFactory.newInstance().newSAXParser().parse(in, new PartnerSaxHandler());
		} catch (IOException e) {
			LogUtil.e(e);
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}
}
