/*
 * Describes one tab for BrandTabSildingIndicator: a text name, an image tab or both, plus an id
 * reported in tab statistics. Fields a constructor leaves unset keep their defaults (empty
 * strings, false flags, null imageTab), so the image-only constructor yields an image tab.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.customedview;

import com.fenlezo.zhe800.common.operation.home.models.HomeCategoryTab;

import java.io.Serializable;

public class IndicatorInfo implements Serializable {

    public static final long serialVersionUID = -4446234457356236123L;
    public String tabName = "";
    public boolean isMuying = false;
    public boolean isErTong = false;
    public String id = "";
    public HomeCategoryTab imageTab;

    public IndicatorInfo(String tabName, String id) {
        this.tabName = tabName;
        this.id = id;
    }

    public IndicatorInfo(HomeCategoryTab imageTab) {
        this.imageTab = imageTab;
    }

    public IndicatorInfo(String tabName, HomeCategoryTab imageTab) {
        this.tabName = tabName;
        this.imageTab = imageTab;
    }

    public IndicatorInfo(String tabName) {
        this.tabName = tabName;
    }
}
