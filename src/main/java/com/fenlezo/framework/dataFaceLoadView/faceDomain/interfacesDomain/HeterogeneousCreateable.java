/*
 * Supplies BaseCloneParse_0 instances: setPracticals takes an array of them, and getPractical
 * returns one for a page state and a JSON object.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BaseCloneParse_0;
import unnamed.PageState;

import org.json.JSONObject;

/**   
 * @Description: 创建字段
 */
public interface HeterogeneousCreateable {

	public BaseCloneParse_0 getPractical(PageState mLoadSetting,JSONObject jsonObject);

	void setPracticals(BaseCloneParse_0[] faceParse);
}
