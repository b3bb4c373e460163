/*
 * Header view that stacks the category's operation templates above a baby age/sex selector in a
 * vertical layout. The public constructor builds both and loads the saved baby info at once, and
 * later calls forward to one of the two. Each callback setter hands its callback to the selector
 * and does nothing when the selector is null, as on an instance made by the protected no-arg
 * constructor.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.components.CustomAgeSexSelectViewV2;
import com.fenlezo.zhe800.common.operation.templates.views.headers.CategoryTemplateHeader;

import unnamed.ClickCallBack;

/**
 * 自定义筛选头
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateCustomHeaderV2 extends LinearLayout {
    public CustomAgeSexSelectViewV2 customAgeSexSelectViewV2;

    public CustomAgeSexSelectViewV2 getCustomAgeSexSelectViewV2() {
        return customAgeSexSelectViewV2;
    }

    protected NativeTemplateCustomHeaderV2() {
        super(null);
    }

    /** The category's operation templates above the baby selector. */
    public CategoryTemplateHeader templates;

    /** Templates of the category on top, the baby age/sex selector below. */
    public NativeTemplateCustomHeaderV2(Context context, String urlName) {
        super(context);
        setOrientation(VERTICAL);
        templates = new CategoryTemplateHeader(context, urlName);
        addView(templates);
        customAgeSexSelectViewV2 = new CustomAgeSexSelectViewV2(context);
        addView(customAgeSexSelectViewV2);
        // Loads the baby info right after the selector is added, so it is in place before any
        // updateSelection call.
        customAgeSexSelectViewV2.refreshBabyInfo();
    }

    /** Loads the templates of the (possibly changed) category again. */
    public void updateUrlName(String urlName) {
        if (templates != null) {
            templates.refreshData(urlName);
        }
    }

    /** Shows the saved babies again and marks the one the list is filtered for. */
    public void updateSelection() {
        if (customAgeSexSelectViewV2 != null) {
            customAgeSexSelectViewV2.refreshBabyInfo();
            customAgeSexSelectViewV2.refreshState();
        }
    }

    /**
     * 设置年龄、性别文案
     */
    public void setCustomData(String name, String from) {
        // Passes both texts straight to the selector's setCustomText, with no null check on the
        // selector.
        customAgeSexSelectViewV2.setCustomText(name, from);
    }

    /**
     * 设置头部筛选回调接口
     */
    public void setClickToFilterCallback(ClickCallBack callBack) {
        if (customAgeSexSelectViewV2 != null) {
            customAgeSexSelectViewV2.setClickToFilterCallback(callBack);
        }
    }

    /**
     * 设置跳转宝宝回调接口
     */
    public void setGotoBabyCallback(ClickCallBack callBack) {
        if (customAgeSexSelectViewV2 != null) {
            customAgeSexSelectViewV2.setGotoBabyCallback(callBack);
        }
    }

    /**
     * 设置点击顶部头筛选
     */
    public void setCustomHeaderClickListener(ClickCallBack callBack) {
        if (customAgeSexSelectViewV2 != null) {
            // The top-header click goes to setClickCallBackTop, a different method from the one
            // used by each of the other two setters.
            customAgeSexSelectViewV2.setClickCallBackTop(callBack);
        }
    }
}
