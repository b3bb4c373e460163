/*
 * Contract for objects that can hand back the FaceBaseActivity_1 they run in.
 */
package com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap;

import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

public interface ContextWrap {
	
	public FaceBaseActivity_1 getFaceContext();
}
