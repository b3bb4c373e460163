package com.fenlezo.framework.location;

/**
 * 描述：定位
 **/
public interface MLocate {
	/**
	 * 启动定位
	 * 
	 * @param listener
	 *            定位结果回调
	 */
	public void startLocate(MLocationListener listener);

	/** 停止定位 */
	public void stopLocate();
}
