/*
 * Header that sends requests to the brand template endpoint and parses the response with a
 * BrandTemplatesModel; caching stays off, so only network data is rendered.
 */
package com.fenlezo.zhe800.common.operation.templates.views.headers;

import android.content.Context;

import com.fenlezo.zhe800.common.operation.templates.models.BrandTemplatesModel;

public class BrandTemplatesHeader extends NativeTemplateHeaderBase {

    public BrandTemplatesHeader(Context context, String urlName) {
        super(context, urlName);
    }

    @Override
    public void configureModel(String urlName) {
        url = "https://th5.m.zhe800.com/gateway/mapi/brand/template";
        model = new BrandTemplatesModel();
    }
}
