/*
 * Header built only from response data that was already fetched: it is parsed with a
 * UserOperationTemplatesModel and rendered right away, and refreshData never reloads it.
 */
package com.fenlezo.zhe800.common.operation.templates.views.headers;

import android.content.Context;

import com.fenlezo.zhe800.common.operation.templates.models.UserOperationTemplatesModel;

public class UserOperationTemplateHeader extends NativeTemplateHeaderBase {
    public UserOperationTemplateHeader(Context context, String urlName, String responseData) {
        super(context, urlName, responseData);
    }

    @Override
    public void configureModel(String urlName) {
        model = new UserOperationTemplatesModel();
    }
}
