/*
 * Serializable holder for one indicator tab, carrying a text label, an image tab or both, plus two
 * flags. Each constructor sets only the fields it takes, so tabName otherwise stays empty and
 * imageTab stays null.
 */
package com.fenlezo.zhe800.tmail.model;

import com.fenlezo.zhe800.common.operation.home.models.HomeCategoryTab;

import java.io.Serializable;

public class IndicatorInfo implements Serializable {
    public static final long serialVersionUID = -4446234457356236123L;

    public String tabName = "";
    public boolean isMuying = false;
    public boolean isErTong = false;
    public HomeCategoryTab imageTab;

    public IndicatorInfo(String tabName) {
        this.tabName = tabName;
    }

    public IndicatorInfo(HomeCategoryTab tab) {
        this.imageTab = tab;
    }

    public IndicatorInfo(String tabName, HomeCategoryTab tab) {
        this.tabName = tabName;
        this.imageTab = tab;
    }
}
