/*
 * Lets callers read or replace the Handler that an object posts work to.
 */
package com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap;

import android.os.Handler;

public interface HandlerWrap {
	
	public Handler getHandler();
	
	public void setHandler(Handler mHandler) ;
}
