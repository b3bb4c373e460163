package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

/**   
 * @Title: Peripheryable.java 
 * @Description: 外围广度控制
 */
public interface Peripheryable {
	
	public String KeyName="periphery_from";
	/**
	 * Interface fields are implicitly static and final. These are the values for from.
	 */
	public final int KeyPush=1;//推广
	public final int KeyWidget=2;//Widget 插件
	public final int KeyF=3;
	
	public int getFrom();
	
	public void setFrom(int from);

}
