/*
 * Issues HTTP GET and POST requests through one shared DefaultHttpClient backed by a thread-safe
 * connection manager, with a 30 s connect timeout, a 60 s read timeout and only plain http on port
 * 80 registered. Synchronous calls return the raw response or, in fetchString, the decoded body
 * text. The async variants queue task objects on a five-thread pool, passing a Handler made on the
 * calling thread when a callback is given. Before a request is issued or queued,
 * applyProxySettings may rewrite the client's default-proxy parameter, which is mutable state
 * shared by all requests.
 */
package com.fenlezo.android.framework.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.android.framework.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetworkService
{
	/**
	 * At most five queued requests run at once, and further tasks wait in the pool's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	DefaultHttpClient httpClient;

	public NetworkService()
	{
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 60000);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		// A thread-safe manager lets the pool threads and synchronous callers share this one
		// client at the same time.
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
				httpParameters, schemeRegistry);
		httpClient = new DefaultHttpClient(cm, httpParameters);
	}

	public DefaultHttpClient getHttpClient()
	{
		applyProxySettings();
		return httpClient;
	}

	/**
	 * 使用get方式获取网络服务器端的数据，使用异步的方式请求网络，执行的结果通过回调的方式返回给请求者
	 * 
	 * @param paramString 服务器的url地址
	 * @param paramCallback 请求结果通过该回调返回给请求者
	 */
	public void getAsync(String paramString, NetworkService$ICallback paramCallback)
	{
		applyProxySettings();
		if (paramCallback != null){
			// new Handler() binds to the calling thread's Looper, so getAsync must be called from
			// a thread that has one.
			Handler handler = new Handler();
			executor.execute(new GetCallbackTask(this, paramString, handler, paramCallback));
		}else{
			// Without a callback the request is still sent, but its result is not delivered to
			// anyone.
			fetchAsync(paramString);
		}
	}

	/**
	 * 使用get方式获取网络服务器端的数据，使用异步的方式请求网络，调用者不需要处理网络的返回数据。
	 * 
	 * @param paramString 服务器的url地址
	 */
	public void fetchAsync(String paramString)
	{
		applyProxySettings();
		executor.execute(new GetTask(this, paramString));
	}

	/**
	 * 
	 * 使用get方式获取网络服务器端的数据，使用同步的方式请求网络，方法不会立即返回
	 * @param url 服务器的url地址
	 * 
	 * @return HttpResponse
	 */
	public HttpResponse executeGet(String url) throws IOException
	{
		applyProxySettings();
		HttpGet httpGet = new HttpGet(url);
		// Asking for gzip pairs with fetchString, which unzips the body when the reply carries
		// Content-Encoding gzip.
		httpGet.addHeader("Accept-Encoding", "gzip");
		// The extra Referer header is added only when Config.appName equals this one fixed name.
		if ("hui800".equals(Config.appName))
		{
			httpGet.addHeader("Referer", buildRefererHeader());
		}

		return httpClient.execute(httpGet);
	}

	public HttpResponse executeGetIfModified(String paramString1, String paramString2) throws IOException
	{
		applyProxySettings();
		HttpGet httpGet = new HttpGet(paramString1);
		httpGet.addHeader("Accept-Encoding", "gzip");
		if ("hui800".equals(Config.appName))
		{
			httpGet.addHeader("Referer", buildRefererHeader());
		}
		// With an empty date string this is a plain GET, and because the raw response is returned,
		// the caller must handle a 304 reply.
		if (!StringUtil.isEmpty(paramString2))
		{
			httpGet.addHeader("If-Modified-Since", paramString2);
		}
		return httpClient.execute(httpGet);
	}

	/**
	 * 使用get方式获取网络服务器端的数据,使用同步的方式请求网络，可能导致阻塞。
	 * @param paramString 服务器的url地址
	 * @return 返回服务器端的字符串
	 */
	public String fetchString(String paramString) throws IOException, NetworkService$NetworkException
	{
		HttpResponse localHttpResponse = executeGet(paramString);
		if ((localHttpResponse != null)
				&& (localHttpResponse.getStatusLine().getStatusCode() == 200))
		{
			HttpEntity localHttpEntity = localHttpResponse.getEntity();
			Header localHeader = localHttpResponse.getFirstHeader("Content-Encoding");
			if ((localHeader != null) && ("gzip".equalsIgnoreCase(localHeader.getValue())))
			{
				return StringUtil.readStream(new GZIPInputStream(localHttpEntity.getContent()));
			}
			return EntityUtils.toString(localHttpEntity);
		}
		if ((localHttpResponse != null) && (localHttpResponse.getEntity() != null))
		{
			// Consuming the entity releases its pooled connection back to the manager before the
			// exception is thrown.
			localHttpResponse.getEntity().consumeContent();
		}
		// Every non-200 reply, and a null response, becomes code 600 with the message status, so
		// the actual HTTP status is not carried.
		throw new NetworkService$NetworkException(this, 600, "status");
	}

	public void postAsync(String paramString, Map paramMap,
			NetworkService$ICallback paramICallback)
	{
		applyProxySettings();
		if (paramICallback != null)
		{
			Handler localHandler = new Handler();
			executor.execute(new PostCallbackTask(this, paramString,	paramMap, localHandler, paramICallback));
		}else {
			postInBackground(paramString, paramMap);
		}
	}

	public void postInBackground(String paramString, Map paramMap)
	{
		applyProxySettings();
		executor.execute(new PostTask(this, paramString, paramMap));
	}

	void setFormEntity(HttpPost paramHttpPost, Map paramMap) throws UnsupportedEncodingException
	{
		// A null or empty map leaves the post without a body.
		if ((paramMap != null) && (paramMap.size() > 0))
		{
			ArrayList localArrayList = new ArrayList();
			Iterator localIterator = paramMap.keySet().iterator();
			while (localIterator.hasNext())
			{
				// Keys and values are cast to String, so entries of other types raise
				// ClassCastException.
				String str1 = (String) localIterator.next();
				String str2 = (String) paramMap.get(str1);
				localArrayList.add(new BasicNameValuePair(str1, str2));
			}
			// The pairs are URL-encoded as a UTF-8 form body.
			paramHttpPost.setEntity(new UrlEncodedFormEntity(localArrayList, "UTF-8"));
		}		
	}

	final String buildRefererHeader()
	{
		StringBuffer localStringBuffer = new StringBuffer();
		// Takes the first ten digits of the millisecond clock, which for a thirteen-digit value
		// are the whole seconds.
		String str1 = String.valueOf(new Date().getTime()).substring(0, 10);
		// Digests the seconds string plus a fixed suffix, so the header reads
		// mts=<seconds>;minf=<32 characters>.
		String str2 = md5Hex(str1 + "String;->");
		localStringBuffer.append("mts=").append(str1).append(";minf=").append(str2);
		return localStringBuffer.toString();
	}

	private static String md5Hex(String paramString)
	{
		String str1 = "";
		char[] arrayOfChar = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };
		try
		{
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset.
			localMessageDigest.update(paramString.getBytes());
			byte[] arrayOfByte = localMessageDigest.digest();
			char[] arrayOfChar2 = new char[32];
			int j = 0;
			for (int k = 0; k < 16; k++)
			{
				int m = arrayOfByte[k];
				// m is a sign-extended byte, and >>> 4 then & 0xF keeps just its high four bits.
				// For example, byte -1 becomes int -1, which shifts and masks to 15, so the index
				// stays within 0..15.
				arrayOfChar2[(j++)] = arrayOfChar[(m >>> 4 & 0xF)];
				arrayOfChar2[(j++)] = arrayOfChar[(m & 0xF)];
			}
			return new String(arrayOfChar2);
		} catch (Exception localException){
			LogUtil.logError(localException);
		}
		// Reached only when the digest fails, so the result is an empty string after the error is
		// logged.
		return str1;
	}

	private void applyProxySettings()
	{
		// With useProxy off, the client's proxy parameter is never touched.
		if (Config.useProxy)
		{
			ConnectivityManager cm = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			try
			{
				// 移动网络下使用系统的代理设置
				if (info.getType() == 0)
				{
					// Type 0 is ConnectivityManager.TYPE_MOBILE, and a default port of -1 means
					// none is set, so it falls back to 80.
					String defaultHost = Proxy.getDefaultHost();
					int p = Proxy.getDefaultPort() == -1 ? 80 : Proxy.getDefaultPort();
					if (defaultHost != null)
					{
						HttpHost proxy = new HttpHost(defaultHost, p, "http");
						httpClient.getParams().setParameter("http.route.default-proxy", proxy);
					}
					else
					{
						httpClient.getParams().removeParameter("http.route.default-proxy");
					}
				}
				else
				{
					// Removing the parameter sends requests directly again, undoing a proxy set by
					// an earlier call made on mobile.
					httpClient.getParams().removeParameter("http.route.default-proxy");
				}
			} catch (Exception e)
			{
				// Any failure here, including the lack of an active network, is logged and leaves
				// the previous proxy parameter in place.
				LogUtil.logError(e);
			}
		}
	}
}
