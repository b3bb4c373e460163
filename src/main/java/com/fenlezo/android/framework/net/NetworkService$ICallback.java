package com.fenlezo.android.framework.net;

/**
 * 网络请求结果的回调
 */
public abstract interface NetworkService$ICallback {
	/**
	 * @param status :状态码
	 * @param data :返回的数据
	 */
	public abstract void onResult(int status, String data);
}
