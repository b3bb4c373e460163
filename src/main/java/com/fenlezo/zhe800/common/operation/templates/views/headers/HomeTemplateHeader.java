/*
 * Category header variant that turns on caching through CacheStore and publishes parsed data on
 * the default EventBus after each successful network load. The promotion setting gets the current
 * url name and is posted when present. Category tabs are posted only for the "cpsHome" url name,
 * and only when their raw string differs from the last one any instance posted.
 */
package com.fenlezo.zhe800.common.operation.templates.views.headers;

import android.content.Context;

import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.operation.templates.models.HomeTemplatesModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.ListHolder;
import unnamed.CacheStore;

public class HomeTemplateHeader extends CategoryTemplateHeader {

    /**
     * Shared by every instance and starts as "[]", so a first load whose tab string is exactly
     * "[]" posts nothing.
     */
    public static String cachedCategoryTabs = "[]";

    public HomeTemplateHeader(Context context, String urlName) {
        super(context, urlName);
    }

    @Override
    public String getCacheData() {
        return CacheStore.getHomeData();
    }

    @Override
    public void configureModel(String urlName) {
        url = "https://m.api.zhe800.com/rnwbuy_api/app/config/homemodule";
        model = new HomeTemplatesModel();
        cacheEnabled = true;
    }

    @Override
    public void onDataParsed(String urlName) {
        // The cast holds because configureModel in this class sets a HomeTemplatesModel.
        HomeTemplatesModel homeModel = (HomeTemplatesModel) model;
        HomePromotionSetting setting = homeModel.homePromotionSetting;
        if (setting != null) {
            setting.urlName = urlName;
        }
        postPromotionSetting(setting);
        if ("cpsHome".equals(urlName)) {
            postCategoryTabs(homeModel);
        }
    }

    @Override
    public void saveCache(String responseData) {
        CacheStore.setHomeData(responseData);
    }

    public final void postCategoryTabs(HomeTemplatesModel homeModel) {
        // Example: a first load with tab string "[a]" differs from "[]", so it is stored and
        // posted; a later load with "[a]" returns here.
        if (cachedCategoryTabs.equals(homeModel.strHomeCategoryTab)) {
            return;
        }
        cachedCategoryTabs = homeModel.strHomeCategoryTab;
        EventBus.getDefault().post(new ListHolder(homeModel.categoryTabList));
    }

    public final void postPromotionSetting(HomePromotionSetting setting) {
        if (setting != null) {
            EventBus.getDefault().post(setting);
        }
    }
}
