/*
 * Holds a page of untyped deals. Its string fields start empty rather than null, and getObjects
 * returns the deals list itself, which is null until assigned.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

import java.util.List;

public class BrandDealInfo_V2 {
    public int count;
    public List<Object> deals;
    public boolean has_next;
    public String pageid = "";
    public String source_type = "";
    public String listVersion = "";
    public boolean isPublishNonBrand = false;
    public BrandDealInfo_V2() {
    }
    public List<Object> getObjects() {
        return deals;
    }
}
