/*
 * General callback over varargs of T that returns a boolean.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

/**   
* @Description: 通用的回调参数类
*/
public interface FaceCommCallBack<T> {

	public boolean callBack(T...b);
}
