/*
 * Callback for a data request, receiving either the response string or the failing URL and its
 * error.
 */
package com.fenlezo.framework.dataLoadView;

/**
 *获取成功和失败接口
 */
public interface IConsumer {
	public void onDataResponse(String data);
	public void onDataError(String url,Throwable e);
}
