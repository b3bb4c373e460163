/*
 * Analysis hook that receives a count and varargs parameters.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

/**   
 * @Description: 分析未知数
 */
public interface ItemAnalysisable<Parm> {

	void analysis_A(int count,Parm...parm);
}
