/*
 * Deprecated pair for pushing and reading an AnalysisType_B; FaceBaseActivity_1 still calls it on
 * every resume.
 */
package com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;

@Deprecated
public interface SetAnalysisType_B {
	@Deprecated
	public boolean setAnalysisType(AnalysisType_B mAnalysisType);
	@Deprecated
	public AnalysisType_B getAnalyticsType();
	
}
