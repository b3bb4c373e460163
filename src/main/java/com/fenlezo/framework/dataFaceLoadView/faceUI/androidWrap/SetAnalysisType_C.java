/*
 * Pair for reading a screen's AnalysisType_C and pushing it on; FaceBaseActivity_1 sends it to
 * Application.
 */
package com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_C;

public interface SetAnalysisType_C {
	
	public boolean setAnalysisType_C(AnalysisType_C mAnalysisType);
	
	public AnalysisType_C getAnalyticsType_C();
}
