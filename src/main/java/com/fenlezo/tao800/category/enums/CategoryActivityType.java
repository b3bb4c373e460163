/*
 * Fixed set of category activity kinds; MUYING_-prefixed constants mirror several plain ones, and
 * declaration order sets each ordinal.
 */
package com.fenlezo.tao800.category.enums;

public enum CategoryActivityType {
	BAOYOU, 
	FENGDING, 			
	FENLEI,
	GENGGXIN,
	SHANGXIN, 
	XIAOLIANG,
	DIJIA,    
	FENGQIANG, 
	
	/** 优惠券 */
	YOUHUIQUAN,
	MUYING_FENGQIANG, 			
	MUYING_FENLEI,
	/**  母婴 */
	MUYING,
	MUYING_SHANGXIN, 
	MUYING_XIAOLIANG,
	MUYING_DIJIA,                        
	
	ERTONG_FENLEI
}
