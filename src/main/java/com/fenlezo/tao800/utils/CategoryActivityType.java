package com.fenlezo.tao800.utils;

/**
 * What a category deal list shows: a category, free shipping, low prices, new arrivals, best
 * sellers, flash sales, capped prices, coupons, and the mother-and-baby variants.
 */
public enum CategoryActivityType {
	FENLEI, BAOYOU, DIJIA, SHANGXIN, GENGGXIN, XIAOLIANG, FENGQIANG, FENGDING, YOUHUIQUAN,
	MUYING_FENLEI, MUYING_DIJIA, MUYING_SHANGXIN, MUYING_XIAOLIANG, MUYING_FENGQIANG
}
