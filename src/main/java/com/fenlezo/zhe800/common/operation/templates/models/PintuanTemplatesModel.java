/*
 * Pintuan variant: common items use the pintuan v1 key, and the T6 key is an empty string.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

public class PintuanTemplatesModel extends TemplatesModel{

    @Override
    public String getCommonItemListKey(){
        return TemplateInterfaceModel.KEY_PIN_V1;
    }

    @Override
    public String getT6ItemListKey(){
        return "";
    }
}
