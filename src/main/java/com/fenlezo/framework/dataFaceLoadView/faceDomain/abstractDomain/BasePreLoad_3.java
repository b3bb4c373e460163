/*
 * Marks a view as preloaded: preLoad sets a flag that isPreLoaded reports, and preSize fixes the
 * preload page count at three.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.PreLoadable;

import java.io.Serializable;

/**   
 * @Title: BasePreLoad_3.java 
 * @Description: 预加载界面
 */
public abstract class BasePreLoad_3 extends BaseAutoLoadCache_2 implements PreLoadable,Serializable{
	
	/**
	 * Starts false, and nothing in this class clears it.
	 */
	boolean isPreLoad;
	public BasePreLoad_3(int viewKey) {
		super(viewKey);
	}

	@Override
	public void preLoad() {
		isPreLoad=true;
	}

	@Override
	public boolean isPreLoaded() {
		return isPreLoad;
	}
	
	@Override
	public int preSize() {
		return 3;
	}
}
