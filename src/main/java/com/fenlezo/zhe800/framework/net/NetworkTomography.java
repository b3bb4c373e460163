/*
 * Runs a network diagnosis on a background thread and posts the results to a feedback endpoint.
 * For each host in MAIN_DOMIN it times a DNS lookup and builds a hop-by-hop route by running the
 * system ping command with rising TTL values. startZhenDuan is the entry point: getNetStatus
 * drives getTraceRout, which calls launchPing once per hop, and launchPing reads the command's
 * text output with the parse helpers. The static fields ipToPing, pingProcess and
 * isRunningZhenduan are shared by every instance.
 */
package com.fenlezo.zhe800.framework.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtils;

public class NetworkTomography {
	/**
	 * Hosts to diagnose, in the order they appear both in the net_status array and in the comma
	 * list from getMainDomin.
	 */
	public static final String[] MAIN_DOMIN = new String[] {
			"passport.shop.example", "m.api.shop.example", "th5.m.shop.example",
			"zapi.shop.example", "www.shop.example", "z3.img.example",
			"i0.img.example" };
	/**
	 * Markers searched for in ping's text output by launchPing and the parse helpers.
	 */
	public final static String PING = "PING";
	public final static String PARENTHESE_OPEN_PING = "(";
	public final static String PARENTHESE_CLOSE_PING = ")";
	public final static String FROM_PING = "From";
	public final static String SMALL_FROM_PING = "from";
	public final static String TIME_PING = "time=";
	public final static String UNREACHABLE_PING = "100%";
	public final static String EXCEED_PING = "exceed";
	/**
	 * Destination address, set by the TTL 1 probe of each trace and overwritten by the next
	 * domain's trace; getTraceRout compares hop addresses against it to detect arrival.
	 */
	public static String ipToPing = "";
	/**
	 * Guards pislive and the destroy call, so that per probe only one of the watchdog thread and
	 * the reading thread destroys the process.
	 */
	public final Object lock = new Object();
	/**
	 * True while the current ping process may still be running; the watchdog loop polls it.
	 */
	public boolean pislive;

	public TelephonyManager telephonyManager;
	/**
	 * Static and reassigned by every probe; the watchdog destroys whatever process this field
	 * holds when it fires.
	 */
	public static Process pingProcess;

	/**
	 * Blocks a second concurrent run; it is cleared on the worker thread once the post call
	 * returns.
	 */
	public static boolean isRunningZhenduan = false;

	/**
	 * 获取外网IP，失败时返回null
	 */
	private String GetNetIp() {
		try {
			// Any exception yields null, so the "host" parameter may be null.
			return NetworkWorker.getInstance().getSync("http://nc.shop.example/get_remote_addr");
		} catch (Exception e) {
			return null;
		}
	}

	public NetworkTomography(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(android.content.Context.TELEPHONY_SERVICE);
	}

	/**
	 * 计算dns解析时间
	 * 
	 * @param host
	 * @return 解析耗时（毫秒），解析失败时为0
	 */
	public static long dnsLastTime(String host) {
		InetAddress address = null;

		long beforeAccessTimestamp = System.currentTimeMillis();
		long afterAccessTimestamp = 0L;
		try {
			address = InetAddress.getByName(host);
			afterAccessTimestamp = System.currentTimeMillis();
			long timesUsed = afterAccessTimestamp - beforeAccessTimestamp;

			// address==null说明解析失败，耗时设成0
			if (address == null) {
				timesUsed = 0L;
			}
			return timesUsed;
		} catch (Exception e) {
			return 0;
		}

	}

	/**
	 * 获取dns服务器ip
	 */
	private String getDnsServerIp() {
		String mDNS1 = "";
		try {
			// Reads the first output line of getprop; readLine gives null if there is no output,
			// and an IOException leaves the result as "".
			Process proc = Runtime.getRuntime().exec("getprop net.dns1");
			InputStreamReader ir = new InputStreamReader(proc.getInputStream());
			BufferedReader input = new BufferedReader(ir);
			mDNS1 = input.readLine();
			proc.destroy();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mDNS1;
	}

	/**
	 * Joins the hosts with commas and no trailing comma, e.g. a, b, c gives "a,b,c"; an empty
	 * array gives "".
	 */
	private String getMainDomin() {
		String mainDomin = "";
		for (int i = 0; i < MAIN_DOMIN.length; i++) {
			mainDomin += i == MAIN_DOMIN.length - 1 ? MAIN_DOMIN[i]
					: MAIN_DOMIN[i] + ",";
		}

		return mainDomin;
	}

	/**
	 * One object per domain with domain, dns_resptime in ms and tracert_result as a list of {ip,
	 * time}; if a step throws, the object is still added with only the keys set so far.
	 */
	private String getNetStatus() {
		JsonArrayWrapper jsonArrayDiagnosis = new JsonArrayWrapper();
		for (String domain : MAIN_DOMIN) {
			JsonObjectWrapper jsonDiagnosis = new JsonObjectWrapper();
			try {

				long dnsTime = dnsLastTime(domain);
				jsonDiagnosis.put("domain", domain);
				jsonDiagnosis.put("dns_resptime", dnsTime + "");
				JsonArrayWrapper jsonTracert = new JsonArrayWrapper();
				ArrayList<TraceStruct> list = getTraceRout(domain);
				for (int i = 0; i < list.size(); i++) {
					JsonObjectWrapper tracertObject = new JsonObjectWrapper();
					tracertObject.put("ip", list.get(i).getIp());
					tracertObject.put("time", list.get(i).getTtl() + "");
					jsonTracert.addObject(tracertObject);
				}
				jsonDiagnosis.put("tracert_result", jsonTracert);
			} catch (Exception e) {
				e.printStackTrace();
			}
			jsonArrayDiagnosis.addObject(jsonDiagnosis);
		}
		return jsonArrayDiagnosis.toString();
	}

	// ping 要访问的地址，并记录每跳的ip和耗时
	private ArrayList<TraceStruct> getTraceRout(String domain) {
		ArrayList<TraceStruct> list = new ArrayList<TraceStruct>();
		TraceStruct temptList;
		// Probes TTL 1 to 29; once a hop's address equals ipToPing, it probes again with TTL 30 to
		// take ping's own reported time and stops. A hop that throws is skipped, so the list can
		// have gaps.
		for (int i = 1; i < 30; i++) {
			// ip到达目标地址时，直接返回
			try {
				// The TTL 1 probe sets ipToPing inside launchPing, so it must run before any
				// comparison is meaningful.
				temptList = launchPing(domain, i);
				if (temptList.getIp().equals(ipToPing)) {
					temptList = launchPing(domain, 30);
					list.add(temptList);
					LogUtil.w("net trace ip 1" + temptList.getIp());
					return list;
				}
				LogUtil.w("net trace ip" + temptList.getIp() + temptList.getTtl());
				list.add(temptList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Runs "ping -t <ttl> <domain>" and reads lines until one contains From/from or the stream
	 * ends; the hop time is the time from exec to that line, e.g. 35,000,000 ns gives 35.0 ms.
	 */
	private TraceStruct launchPing(String domain, int ttl) throws IOException {
		String ping = "ping";
		String timeout = String.format("-t %d ", ttl);
		String ping2 = ping + " " + timeout;
		long time1 = System.nanoTime();
		pingProcess = Runtime.getRuntime().exec(ping2 + domain);

		InputStream in = null;
		InputStreamReader inReader = null;
		BufferedReader br = null;
		// Set before the watchdog starts, so its loop does not exit at once.
		pislive = true;

		in = pingProcess.getInputStream();
		inReader = new InputStreamReader(in);
		br = new BufferedReader(inReader);
		float ttlTime = 0.0f;
		String content = "";
		String line;
		
		// 4秒后仍未结束则强制结束ping进程
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				float preT = System.nanoTime();
				float t = preT;
				// Busy-waits on nanoTime, held as floats, until 4000 ms pass or the reader clears
				// pislive.
				while (((t - preT) / 1000000) < 4000 && pislive) {
					t = System.nanoTime();
				}
				synchronized (lock) {
					if (pislive) {
						pingProcess.destroy();
						pislive = false;
					}
				}
			}
		});
		thread.start();
		for (;;) {
			line = br.readLine();
			// End of output before any reply line gives a time of 0.
			if (line == null) {
				ttlTime = 0.0f;
				break;
			}
			content += line + "\n";
			// 命令反馈为From时，计算时间
			if (line.contains(FROM_PING) || line.contains(SMALL_FROM_PING)) {
				long time2 = System.nanoTime();
				ttlTime = (time2 - time1) / 1000000f;
				break;
			}
		}
		

		// The reader stops the process once it has its line; the lock keeps this from racing with
		// the watchdog's destroy.
		synchronized (lock) {
			if (pislive) {
				pingProcess.destroy();
				pislive = false;
			}
		}
		try {
			// The watchdog ends soon after, because pislive is now false.
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// No output at all gives the placeholder "999" with 4000 ms.
		if (content.equals("")) {
			return new TraceStruct("999", 4000f);

		}
         if(ttl==1)
		ipToPing = parseIpToPingFromPing(content);
		parseIpFromPing(content);
		if (content.contains(UNREACHABLE_PING)
				&& !content.contains(EXCEED_PING)) {
			return new TraceStruct(parseIpFromPing(content), ttlTime);
		}
		// For the TTL 30 probe, the time is the value after "time="; if it is absent, parseFloat
		// of "" throws, and getTraceRout catches this and skips the hop.
		return new TraceStruct(parseIpFromPing(content), (ttl == 30) ?	Float.parseFloat(parseTimeFromPing(content)):ttlTime);

	}

	private String parseIpFromPing(String content) {

		String tip = "";
		if (content.contains(FROM_PING)) {
			tip = content.substring(content.indexOf(FROM_PING)
					+ FROM_PING.length() + 1);
			if (tip.contains(PARENTHESE_OPEN_PING)) {
				tip = tip.substring(tip.indexOf(PARENTHESE_OPEN_PING) + 1,
						tip.indexOf(PARENTHESE_CLOSE_PING));

			} else {
				tip = tip.substring(0, tip.indexOf("\n"));
				if (tip.contains(":")) {
					tip = tip.substring(0, tip.indexOf(":"));
				} else {
					tip = tip.substring(0, tip.indexOf(" "));
				}
			}

		} else if (content.contains(SMALL_FROM_PING)) {
			tip = content
					.substring(content.indexOf(PARENTHESE_OPEN_PING) + 1,
							content.indexOf(PARENTHESE_CLOSE_PING));
		} else {
			tip = "*";
		}

		return tip;
	}

	/**
	 * Returns the text in the first parentheses of the whole output if it contains "PING", else
	 * "".
	 */
	private String parseIpToPingFromPing(String content) {

		String tip = "";
		if (content.contains(PING)) {
			tip = content.substring(content.indexOf(PARENTHESE_OPEN_PING) + 1,
					content.indexOf(PARENTHESE_CLOSE_PING));

		} else {
			tip = "";
		}

		return tip;
	}

	/**
	 * E.g. "time=12.3 ms" gives "12.3"; without "time=" it returns "".
	 */
	private String parseTimeFromPing(String content) {

		String time = "";
		if (content.contains(TIME_PING)) {
			time = content
					.substring(content.indexOf(TIME_PING) + TIME_PING.length());
			time = time.substring(0, time.indexOf(" "));
		} else {
			time = "";
		}

		return time;
	}

	/**
	 * One hop; ttl holds elapsed milliseconds, not the TTL value.
	 */
	public class TraceStruct {
		public String ip;
		public float ttl;

		public String getIp() {
			return ip;
		}

		public float getTtl() {
			return ttl;
		}

		private TraceStruct(String ip, float ttl) {
			this.ip = ip;
			this.ttl = ttl;
		}
	}

	/**
	 * A fresh instance built on the application context does the work on a new thread, so the
	 * caller's instance state is not used.
	 */
	public void startZhenDuan(final String token) {
		if (isRunningZhenduan) {
			Toast.makeText(Application.getInstance(), "诊断模块工作中，请勿重复操作", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Toast.makeText(Application.getInstance(), "已开始诊断网络，请勿退出客户端",
				Toast.LENGTH_SHORT).show();
		isRunningZhenduan = true;
		final NetworkTomography networkTomography = new NetworkTomography(Application.getInstance());

		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpRequester httpRequester = new HttpRequester();
				final Map<String, Object> params = new HashMap<String, Object>();
				params.put("server", networkTomography.getDnsServerIp());
				params.put("host", networkTomography.GetNetIp());
				params.put("main_domin", networkTomography.getMainDomin());
				params.put("net_status", networkTomography.getNetStatus());
				params.put("token", token);
				httpRequester.setParams(params);

				// Code "0" reports success, "-1" reports failure, and "-2" to "-4" report key
				// errors; any other code shows nothing. A non-200 status or a parse error reports
				// failure.
				NetworkWorker.getInstance().post(NetworkUtils.getNetwork().FEEDBACK_NETDIAGNOSIS, new NetworkWorker.ICallback() {
					@Override
					public void onResponse(int statusCode, String response) {
						if (statusCode == 200) {
							try {
								JsonObjectWrapper json = new JsonObjectWrapper(response);
								if ("0".equals(json.optString("code"))) {
									Toast.makeText(Application.getInstance(),
											"网络诊断完成", Toast.LENGTH_SHORT)
											.show();
								} else if ("-1".equals(json.optString("code"))) {
									Toast.makeText(Application.getInstance(),
											"网络诊断失败", Toast.LENGTH_SHORT)
											.show();
								} else if ("-2".equals(json.optString("code"))) {
									Toast.makeText(Application.getInstance(),
											"诊断密钥失效", Toast.LENGTH_SHORT)
											.show();
								} else if ("-3".equals(json.optString("code"))) {
									Toast.makeText(Application.getInstance(),
											"诊断密钥错误", Toast.LENGTH_SHORT)
											.show();
								} else if ("-4".equals(json.optString("code"))) {
									Toast.makeText(Application.getInstance(),
											"诊断密钥错误", Toast.LENGTH_SHORT)
											.show();
								}
							} catch (Exception e) {
								Toast.makeText(Application.getInstance(),
										"网络诊断失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(Application.getInstance(), "网络诊断失败",
									Toast.LENGTH_SHORT).show();
						}

					}
				} , new Object[]{httpRequester});
				isRunningZhenduan = false;
			}
		}).start();

	}

}
