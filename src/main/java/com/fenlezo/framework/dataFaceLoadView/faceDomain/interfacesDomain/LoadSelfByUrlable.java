/*
 * Reads and writes the string path the app loads itself from.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

/**   
 * @Description: APP自身的加载Load URL 
 */
public interface LoadSelfByUrlable {
	
	String getGetSelfByUrl();

	void setGetSelfByUrl(String getSelfByUrlPath);

}
