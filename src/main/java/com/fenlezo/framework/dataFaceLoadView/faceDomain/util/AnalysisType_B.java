/*
 * Deprecated analysis type made of a level, a name and a main flag.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.util;

/**
 * @deprecated
 * @Description: 分析类型
 */
@Deprecated
public  class AnalysisType_B implements Comparable<AnalysisType_B>{
	
	public static  int AnalysisType_Comm_Activity=1;
	public static  int AnalysisType_Main_Activity=2;
	public static  int AnalysisType_Banner_Push=3;
	
	public int level=-1;
	public  String typeName;
	
	public boolean isMain;
	
	public AnalysisType_B(int level,String typeName){
		this.level=level;
		this.typeName=typeName;
		// isMain is set only here, when level equals AnalysisType_Main_Activity.
		if(this.level==AnalysisType_Main_Activity) isMain=true;
	}
	
	@Override
	public String toString() {
		return "AnalysisType{" +
				"level=" + level +
				", typeName='" + typeName + '\'' +
				", isMain=" + isMain +
				'}';
	}
	
	@Override
	public int compareTo(AnalysisType_B newanother) {
		boolean bool=false;
		if(newanother!=null) {
			if(newanother.level>=level){
				bool=true;
			}
			else{ bool= isMain?true:false;;}
		}else bool=true;
		
		return bool?1:-1;
	}
}
