/*
 * Declares a contract for registering and removing LoginExecutor callbacks and notifying them with
 * a value of type T.
 */
package com.fenlezo.framework.auth;

public interface LoginObserver<T> {
	// 添加执行器
	public void addExecutors(LoginExecutor<T> loginExecutor);

	// 删除执行器
	public void removeObserver(LoginExecutor<T> loginExecutor);

	public void notifyExecutors(T t);
	
	public void removeAll();
}
