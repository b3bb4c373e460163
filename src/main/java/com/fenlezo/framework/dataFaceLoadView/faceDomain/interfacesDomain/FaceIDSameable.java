/*
 * Gives an object a string ID that can be read and replaced.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

/**   
 * @Title: FaceIDSameable.java 
 * @Description: ID是否相同
 */
public interface FaceIDSameable {
	
	public String getID();

	public void setID(String id);
}
