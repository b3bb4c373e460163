package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.components.CustomAgeSexSelectView;
import com.fenlezo.zhe800.common.components.ErTongAgeSexSelect;
import com.fenlezo.zhe800.common.components.MuYingAgeSexSelect;
import com.fenlezo.zhe800.common.operation.templates.views.headers.CategoryTemplateHeader;

/**
 * 自定义筛选头
 */
@Deprecated
@SuppressLint("ViewConstructor")
public class NativeTemplateCustomHeader extends LinearLayout {

    /** The filter rows of the mother-and-baby, children's and custom pages, made with the header. */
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

    /** Which page the header belongs to, as its page passes it. */
    public int type;

    /** The category's operation templates, shown above the list. */
    public CategoryTemplateHeader templates;

    public NativeTemplateCustomHeader(Context context, int type, String urlName) {
        super(context);
        setOrientation(VERTICAL);
        this.type = type;
        templates = new CategoryTemplateHeader(context, urlName);
        addView(templates);
        // The filter rows its pages read; each page shows its own one once its list has data.
        muYingView = new MuYingAgeSexSelect(context);
        erTongView = new ErTongAgeSexSelect(context);
        customAgeSexSelectView = new CustomAgeSexSelectView(context);
        for (android.view.View row : new android.view.View[]{muYingView, erTongView, customAgeSexSelectView}) {
            row.setVisibility(GONE);
            addView(row);
        }
    }

    /** Loads the templates of the category again. */
    public void refreshData(String urlName) {
        if (templates != null) {
            templates.refreshData(urlName);
        }
    }

    public void refresh(String urlName) {
        refreshData(urlName);
    }

    public void loadData(String urlName) {
        refreshData(urlName);
    }
}
