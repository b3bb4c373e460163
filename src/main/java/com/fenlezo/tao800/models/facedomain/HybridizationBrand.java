/*
 * Parses a JSON array of brand items, choosing one of two cloneable parsers per item: index 1 when
 * the item has a "deals" key and index 0 otherwise. parse hands the raw array to FaceParesManganer
 * under this object's view key, and getSelfValue parses each item with a clone of the chosen
 * parser. loadSettingByJson copies paging flags from the response into the shared
 * LoadCursorSetting and, for view key 8, passes tip text to a registered topic view.
 */
package com.fenlezo.tao800.models.facedomain;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.BaseCloneParse_0;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.BaseHeterogeneousCreateableImp_3;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceParseable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.InViewGroupWithAdaper;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.framework.dataFaceLoadView.faceProcess.parse.FaceParesManganer;
import com.fenlezo.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List whose items are parsed by one of two practicals, depending on whether an item has deals.
 */
public class HybridizationBrand extends BaseHeterogeneousCreateableImp_3 {
    public HybridizationBrand(int viewKey) {
        super(viewKey);
    }

    @Override
    public BaseCloneParse_0 getPractical(LoadCursorSetting mLoadCursorSetting, JSONObject mJsonObject) {
        // Needs at least two entries in Practicals; for example {"deals":[]} selects
        // Practicals[1], and an item without that key selects Practicals[0].
        if (mJsonObject.has("deals")) {
            return Practicals[1];
        } else {
            return Practicals[0];
        }
    }

    @Override
    public int getViewTypeCount() {
        // Reports one view type per parser in Practicals.
        return Practicals.length;
    }

    @Override
    public void parse(LoadCursorSetting mLoadSetting,
                      FaceCallBack mFaceCallBack, String jsonArrayObject, long regionID) {
        FaceParesManganer.parseAsJSONArrayByObjectWhitTopic(jsonArrayObject,
                getViewKey(), mLoadSetting, mFaceCallBack, null, regionID);
    }

    @Override
    public FaceParseable getSelfValue(LoadCursorSetting mLoadSetting,
                                      JSONObject mJsonObject) throws Exception {
        BaseCloneParse_0 tBase = getPractical(mLoadSetting, mJsonObject);
        // The item is parsed by a clone rather than by the shared entry in Practicals.
        tBase = (BaseCloneParse_0) tBase.clone();
        return tBase.getSelfValue(mLoadSetting, mJsonObject);
    }

    @Override
    protected void loadSettingByJson(LoadCursorSetting mLoadSetting,
                                     Object data, FaceCallBack mFaceCallBack, JSONObject mJsonObject) {
        if (mJsonObject != null) {
            try {
                // getBoolean throws when has_next is missing or not boolean; the catch then sets
                // isHasNext to false and the tip handling below is skipped.
                mLoadSetting.isHasNext = mJsonObject.getBoolean("has_next");
                String	tip_content;
				String	tip_time;	
                if (mJsonObject.has("has_none_accurate")) {
                    // If the key is absent, isHasToAccurate keeps its previous value.
                    mLoadSetting.isHasToAccurate = mJsonObject.getBoolean("has_none_accurate");
                }
                // True when not in accurate-data mode, or when reloading from the start in that
                // mode, and only for view key 8.
                if (((!mLoadSetting.isLoadAccurateDataStatus) || (mLoadSetting.isReLoadFromSart && mLoadSetting.isLoadAccurateDataStatus)) && getViewKey() == 8) {
                    if (mJsonObject.has("tip")) {
						try {
							JSONObject tipObject = mJsonObject.getJSONObject("tip");
							 tip_content=tipObject.optString("content");
							tip_time=tipObject.optString("time");
							InViewGroupWithAdaper topicView = mLoadSetting.getInViewGroupWithAdaper("topic_time_view");
                            // optString yields an empty string for a missing key, so a tip lacking
                            // content or time never reaches the view.
                            if (topicView!=null&&data!=null&&!StringUtil.isEmpty(tip_content)&&!StringUtil.isEmpty(tip_time)) {
								// A view of another type makes this cast throw; the inner catch
								// logs it and keeps the paging flags already set.
								StaticProxyAccurateFlag mProxyHomeRootTopic=(StaticProxyAccurateFlag) topicView;
								mProxyHomeRootTopic.setTopic(tip_content,tip_time);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                mLoadSetting.isHasNext = false;
            }
        } else {
            // A null response ends paging.
            mLoadSetting.isHasNext = false;
        }
    }

}
