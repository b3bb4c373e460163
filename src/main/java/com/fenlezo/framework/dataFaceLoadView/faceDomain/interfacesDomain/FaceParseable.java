/*
 * Parsing contract: parse takes JSON text with page state, a callback and a long id, and
 * getSelfValue returns a parseable for a JSONObject.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

import unnamed.PageState;

import org.json.JSONObject;

/**   
 * @Description: 获取自身的value值
 */
public interface FaceParseable {
	
	public void parse(PageState mLoadSetting,FaceCallBack mCallBack,String jsonObject,long transidUuid);
	
	public FaceParseable getSelfValue(PageState mLoadSetting,JSONObject mJsonObject)throws Exception;
}
