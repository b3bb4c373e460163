package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

/**   
 * @Title: PreLoadable.java 
 * @Description: 预加载界面
 */
public interface PreLoadable {
	
	public void preLoad();

	public boolean isPreLoaded();
	
	//前几页
	public int preSize();
}
