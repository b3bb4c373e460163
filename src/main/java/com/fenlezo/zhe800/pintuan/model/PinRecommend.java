/*
 * Marks Product as Serializable without adding any fields or behavior.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

public class PinRecommend extends Product implements Serializable {
}
