/*
 * Contract for template models: parse JSON and return the model itself, and expose the common and
 * T6 item lists with their keys.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

import java.util.List;

public interface ITemplatesModel{
    public ITemplatesModel parse(String jsonStr);
    public List<TemplateItemModel> getCommonItemList();
    public List<TemplateItemT6Model> getT6ItemList();
    public String getCommonItemListKey();
    public String getT6ItemListKey();
}
