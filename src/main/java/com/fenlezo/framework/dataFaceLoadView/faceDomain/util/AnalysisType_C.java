package com.fenlezo.framework.dataFaceLoadView.faceDomain.util;

/**
 * @Description: 分析类型, keyed by the view key of the page that reports it.
 */
public class AnalysisType_C {

	public int viewKey;

	public AnalysisType_C(int viewKey) {
		this.viewKey = viewKey;
	}

	@Override
	public String toString() {
		return "AnalysisType_C{viewKey=" + viewKey + '}';
	}
}
