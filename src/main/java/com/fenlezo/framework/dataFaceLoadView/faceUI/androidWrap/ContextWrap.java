package com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap;

/**
 * Returns the FaceBaseActivity_1 for callers that only hold this interface.
 */
public interface ContextWrap {
	
	public FaceBaseActivity_1 getFaceContext();
}
