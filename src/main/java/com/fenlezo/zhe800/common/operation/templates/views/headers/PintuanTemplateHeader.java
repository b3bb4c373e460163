/*
 * Header for the pintuan template endpoint, with a PintuanTemplatesModel and caching turned on; it
 * keeps the base getCacheData and saveCache, and its protected constructor passes a null context
 * and url name.
 */
package com.fenlezo.zhe800.common.operation.templates.views.headers;

import android.content.Context;

import com.fenlezo.zhe800.common.operation.templates.models.PintuanTemplatesModel;

public class PintuanTemplateHeader extends NativeTemplateHeaderBase {
    @Override
    public void configureModel(String urlName) {
        url = "https://th5.m.zhe800.com/gateway/mapi/pintuan/template";
        model = new PintuanTemplatesModel();
        cacheEnabled = true;
    }

    protected PintuanTemplateHeader() {
        super(null, null);
    }

    public PintuanTemplateHeader(Context context, String urlName) {
        super(context, urlName);
    }
}
