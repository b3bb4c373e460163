/*
 * Header that loads the home-module config endpoint into a CategoryTemplatesModel without caching;
 * the second constructor also attaches a listener for the parsed tab list to that model.
 */
package com.fenlezo.zhe800.common.operation.templates.views.headers;

import android.content.Context;

import com.fenlezo.zhe800.common.operation.templates.models.CategoryTemplatesModel;

public class CategoryTemplateHeader extends NativeTemplateHeaderBase {
    public CategoryTemplateHeader(Context context, String urlName) {
        super(context, urlName);
    }

    /** The listener gets the deal/brand tabs the parsed template carries. */
    public CategoryTemplateHeader(Context context, String urlName, CategoryTemplatesModel.onDealAndBrandTabListParseOver listener) {
        super(context, urlName);
        // The listener is attached only after the base constructor has run configureModel and
        // queued the background load, and only when that model is a CategoryTemplatesModel.
        if (model instanceof CategoryTemplatesModel) {
            ((CategoryTemplatesModel) model).onTabListParseOverListener = listener;
        }
    }

    @Override
    public void configureModel(String urlName) {
        url = "https://m.api.zhe800.com/rnwbuy_api/app/config/homemodule";
        model = new CategoryTemplatesModel();
    }

}
