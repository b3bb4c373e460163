/*
 * Points the sign template variant at the sign v2 key for common items and the sign T6 key for T6
 * items.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

public class SignTemplatesModel extends TemplatesModel{

    @Override
    public String getCommonItemListKey(){
        return TemplateInterfaceModel.KEY_SIGN_V2;
    }

    @Override
    public String getT6ItemListKey(){
        return TemplateInterfaceModel.KEY_SIGN_T6;
    }
}
