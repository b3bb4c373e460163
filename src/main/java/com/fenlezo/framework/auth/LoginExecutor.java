package com.fenlezo.framework.auth;

/**
 * 登陆后的刷新处理方式
 * 
 * 
 */
public interface LoginExecutor<T> {
	// 完成登陆后刷新USER接口
	public void update(T ts);
}
