package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;

import org.json.JSONObject;

/**   
 * @Description: 获取自身的value值
 */
public interface FaceParseable {
	
	/**
	 * The JSON arrives as a raw string, with a long transaction id passed alongside it.
	 */
	public void parse(LoadCursorSetting mLoadSetting,FaceCallBack mCallBack,String jsonObject,long transidUuid);
	
	/**
	 * May throw on bad JSON. BaseCloneParse_0 just returns itself.
	 */
	public FaceParseable getSelfValue(LoadCursorSetting mLoadSetting,JSONObject mJsonObject)throws Exception;
}
