/*
 * Adds home-page data on top of the category parse: after the inherited steps, including the
 * tab-list callback, it reads the promotion settings and the home category tab array from the same
 * JSON. The results live in public fields that are overwritten on each parse. Errors are printed,
 * parsing stops where it failed, and this is still returned.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

import com.fenlezo.zhe800.common.operation.home.models.HomeCategoryTab;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class HomeTemplatesModel extends CategoryTemplatesModel{
    public static final String KEY_HOME_SETTINGS = "/homepromotion/settings";
    public static final String KEY_HOMECATEGORY_TAB = "/homepromotion/homecategory/tab/v1";

    public HomePromotionSetting homePromotionSetting;

    public String strHomeCategoryTab = "[]";
    public final List<HomeCategoryTab> categoryTabList = new ArrayList<>();

    @Override
    public ITemplatesModel parse(String jsonStr){
        // Logs the calling thread id only when blog is true, once before and once after the parse.
        if(blog)LogUtil.d("template-test2","0 tid:"+Thread.currentThread().getId());

        super.parse(jsonStr);
        try{
            JsonObjectWrapper container = new JsonObjectWrapper(jsonStr);
            homePromotionSetting = new HomePromotionSetting(container.optString(KEY_HOME_SETTINGS));

            // The raw string is stored before it is parsed, so if the array parse throws, this
            // field is already updated while categoryTabList keeps its previous entries because
            // clear is not reached.
            strHomeCategoryTab = container.optString(KEY_HOMECATEGORY_TAB);
            JsonArrayWrapper tabArray = new JsonArrayWrapper(strHomeCategoryTab);
            categoryTabList.clear();
            int itemCount = tabArray.length();
            for(int i = 0; i < itemCount; i++){
                JsonObjectWrapper tabItem = tabArray.getObjectOrEmpty(i);
                HomeCategoryTab tab = new HomeCategoryTab(tabItem);
                categoryTabList.add(tab);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        if(blog)LogUtil.d("template-test2","1 tid:"+Thread.currentThread().getId());
        return this;
    }
}
