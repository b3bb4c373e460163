/*
 * Holds the int key that identifies a particular screen, with a getter and setter.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

/**   
 * @Title: FaceViewKeyable.java 
 * @Description: 特定界面的标识
 */
public interface FaceViewKeyable {

	public int getViewKey();
	
	public void setViewKey(int k);
}
