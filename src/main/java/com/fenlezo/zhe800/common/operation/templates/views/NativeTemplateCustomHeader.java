package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.components.CustomAgeSexSelectView;
import com.fenlezo.zhe800.common.components.ErTongAgeSexSelect;
import com.fenlezo.zhe800.common.components.MuYingAgeSexSelect;

/**
 * 自定义筛选头
 */
@Deprecated
@SuppressLint("ViewConstructor")
public class NativeTemplateCustomHeader extends LinearLayout {

    /**
     * None of these three views is assigned in this class; each getter returns null until
     * something outside sets the field.
     */
    public MuYingAgeSexSelect muYingView;
    public ErTongAgeSexSelect erTongView;

    public CustomAgeSexSelectView customAgeSexSelectView;

    public ErTongAgeSexSelect getErTongView() {
        return erTongView;
    }

    public MuYingAgeSexSelect getMuYingView() {
        return muYingView;
    }

    public CustomAgeSexSelectView getCustomAgeSexSelectView() {
        return customAgeSexSelectView;
    }

    /**
     * Only subclasses or same-package code can construct this, and no Context is passed.
     */
    protected NativeTemplateCustomHeader() {
        super(null);
    }
}
