/*
 * Navigation data returned by the tab request; tabs has no default and stays null unless it is
 * filled.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.model;

import java.util.List;

/**
 * 导航实体类
 */

public class TabInfo {
    public int id;
    public int data_type;
    public String title="";
    public String data_content="";
    public List<BrandTabBean> tabs;

}
