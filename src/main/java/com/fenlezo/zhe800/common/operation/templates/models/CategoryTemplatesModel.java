/*
 * Extends the template parse with a second pass over the same JSON that reads the promotion
 * settings and turns their list_tab_v2 array into tab items for a registered listener. parse runs
 * the inherited parse first and then the settings pass. The listener must be registered before
 * parse is called, or the tabs are built and dropped. Any failure in the settings pass is printed
 * and swallowed, and parse still returns this.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;

import java.util.ArrayList;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class CategoryTemplatesModel extends TemplatesModel{

    public static final String KEY_HOME_SETTINGS = "/homepromotion/settings";

    /**
     * Callback that receives the tab list built during parse; it runs synchronously on the thread
     * that calls parse.
     */
    public static interface onDealAndBrandTabListParseOver{
        public void onParseOver(ArrayList<HomePromotionSetting.TabItem> tabItemList);
    }

    public onDealAndBrandTabListParseOver onTabListParseOverListener;

    @Override
    public ITemplatesModel parse(String jsonStr){
        super.parse(jsonStr);
        try{
            JsonObjectWrapper container = new JsonObjectWrapper(jsonStr);
            // The settings value is itself a JSON string, so it is parsed a second time as its own
            // object.
            String settingStr = container.optString(KEY_HOME_SETTINGS);
            JsonObjectWrapper setting = new JsonObjectWrapper(settingStr);
            // The listener fires only when list_tab_v2 exists; an empty array still produces a
            // call with an empty list.
            if(setting.has("list_tab_v2")){
                JsonArrayWrapper arr = setting.optJSONArray("list_tab_v2");
                ArrayList<HomePromotionSetting.TabItem> tabItemList = new ArrayList<>();
                int itemCount = arr.length();
                for(int i=0;i<itemCount;i++){
                    JsonObjectWrapper item = arr.getObjectOrEmpty(i);
                    HomePromotionSetting.TabItem tab = new HomePromotionSetting.TabItem(item);
                    tabItemList.add(tab);
                }
                //callback
                if(onTabListParseOverListener != null){
                    onTabListParseOverListener.onParseOver(tabItemList);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return this;
    }

    public void setOnDealAndBrandTabListParseOverListener(onDealAndBrandTabListParseOver l){
        onTabListParseOverListener = l;
    }

    @Override
    public String getCommonItemListKey(){
        return TemplateInterfaceModel.KEY_TEMPLATE_ITEMS;
    }

    @Override
    public String getT6ItemListKey(){
        return TemplateInterfaceModel.KEY_TEMPLATE_T6;
    }
}
