/*
 * Callback that takes any number of results of type T, returns a boolean and may throw.
 */
package com.fenlezo.framework.deskWidget;

public  interface SuCallBack <T>{
	public boolean callBack(T ...objs) throws Exception;
}
