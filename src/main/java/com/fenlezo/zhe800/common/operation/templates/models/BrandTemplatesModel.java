/*
 * Points the brand template variant at the brand v2 key for common items and the brand T6 key for
 * T6 items.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

public class BrandTemplatesModel extends TemplatesModel{

    @Override
    public String getCommonItemListKey(){
        return TemplateInterfaceModel.KEY_BRAND_V2;
    }

    @Override
    public String getT6ItemListKey(){
        return TemplateInterfaceModel.KEY_BRAND_T6;
    }
}
