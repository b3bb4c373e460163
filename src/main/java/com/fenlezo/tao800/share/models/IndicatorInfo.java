/*
 * Holds what a tab indicator shows: a text name, an image tab, or both, chosen by constructor.
 * tabName stays empty when only an image tab is given, and both boolean flags start false.
 */
package com.fenlezo.tao800.share.models;

import com.fenlezo.zhe800.common.operation.home.models.HomeCategoryTab;

import java.io.Serializable;

public class IndicatorInfo implements Serializable {
	public static final long serialVersionUID = -4446234457356236123L;
	public String tabName = "";
    public boolean isMuying = false;
    public boolean isErTong = false;
    public HomeCategoryTab imageTab;

    public IndicatorInfo(String nameString) {
        tabName = nameString;
    }

    public IndicatorInfo(HomeCategoryTab imageTab) {
        this.imageTab = imageTab;
    }
    
    public IndicatorInfo(String nameString,HomeCategoryTab imageTab) {
    	tabName = nameString;
        this.imageTab = imageTab;
    }
}
