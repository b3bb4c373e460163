/*
 * Declares a three-value enum, PrizeType, nested in a helper class that has no other members.
 */
package com.fenlezo.tao800.components.eggfrenzy;

/**
 * 转蛋活动辅助类
 */
public class EggFrenzyDialogUtil {
	public static enum PrizeType {
		Prize, VirtualCredits, VirtualTickets
	}
}
