/*
 * Abstract base for cloneable, serializable parse results, with parse left to subclasses.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceParseable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;

import java.io.Serializable;

import org.json.JSONObject;

/**   
 * @Description: 赋值类 
 */
public abstract class BaseCloneParse_0<FaceParseClone> implements Cloneable,FaceParseable,Serializable{
	
	/**
	 * Object.clone copies fields shallowly, so any objects they refer to stay shared.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Ignores both arguments and returns this instance.
	 */
	@Override
	public FaceParseable getSelfValue(LoadCursorSetting mLoadSetting,JSONObject mJsonObject) throws Exception{
		return this;
	}
}
