/*
 * Receives data loaded from cache, as a string, for the screen on display.
 */
package com.fenlezo.framework.dataLoadView;

/**
 *当前显示界面消费这
 *缓存加载返回。
 */
public interface IDisConsumer {
	public void onCachedDataLoaded(String data);
}
