/*
 * Builds an Intent for switching to a screen from the given activity and any extra arguments.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

import android.content.Intent;

import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

/**   
 * @Title: Hitable.java 
 * @Description: 切换到某个界面
 */
public interface Hitable {
	
	public Intent hit(FaceBaseActivity_1   mActivity,Object...b);

}
