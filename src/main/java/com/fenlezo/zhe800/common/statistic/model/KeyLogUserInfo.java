/*
 * Empty subtype of AnalyticsInfo with no members of its own.
 */
package com.fenlezo.zhe800.common.statistic.model;

import unnamed.AnalyticsInfo;

public class KeyLogUserInfo extends AnalyticsInfo {
}
