package com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain;

import android.os.Handler;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a GET for a FaceCallBack and hands it the result, on the given handler's thread when
 * isCallInUI is set. Errors: 10 when the answer is not a JSON object, -1 when no answer arrived.
 */
public class FaceUIHanderCallBack implements FaceCallBack {

	public static final int FROM_NET = 1;

	private static final ExecutorService executor = Executors.newCachedThreadPool();

	private final boolean isCallInUI;
	private final Handler handler;
	private final FaceCallBack callBack;

	public FaceUIHanderCallBack(boolean isCallInUI, Handler handler, FaceCallBack callBack) {
		this.isCallInUI = isCallInUI;
		this.handler = handler;
		this.callBack = callBack;
	}

	/**
	 * Requests url with the params (and their cookie) in the background. No cache is kept, so
	 * every call goes to the network whatever mustFromNet says. Cancel the returned Future to drop
	 * the request.
	 */
	public Future<?> sendHttpForGetCallBack(final String url, final FaceHttpParamBuilder params, boolean mustFromNet) {
		return executor.submit(new Runnable() {
			@Override
			public void run() {
				HttpRequester requester = new HttpRequester();
				requester.setCookie(params.getCookie());
				String fullUrl = params.parseGetUrl(url);
				String body;
				try {
					body = NetworkWorker.getInstance().getSync(fullUrl, requester);
				} catch (Exception e) {
					LogUtil.w(e);
					onCallBackErr(-1, e);
					return;
				}
				if (Thread.currentThread().isInterrupted()) {
					return;
				}
				JSONObject json;
				try {
					json = new JSONObject(body);
				} catch (Exception e) {
					onCallBackErr(10, e);
					return;
				}
				onCallBackData(FROM_NET, FaceUIHanderCallBack.this, body, json, System.currentTimeMillis());
			}
		});
	}

	@Override
	public boolean onCallBackErr(final int key, final Object error) {
		if (callBack == null) {
			return false;
		}
		if (isCallInUI && handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onCallBackErr(key, error);
				}
			});
			return true;
		}
		return callBack.onCallBackErr(key, error);
	}

	@Override
	public boolean onCallBackData(final int form, final Object source, final Object data, final JSONObject json,
			final long time) {
		if (callBack == null) {
			return false;
		}
		if (isCallInUI && handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onCallBackData(form, source, data, json, time);
				}
			});
			return true;
		}
		return callBack.onCallBackData(form, source, data, json, time);
	}
}
