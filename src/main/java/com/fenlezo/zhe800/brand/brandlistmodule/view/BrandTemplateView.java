/*
 * Wraps an inflated brand template layout whose banner_list container receives an optional
 * template header and a one-pixel white divider. The header exists only when posi is false, starts
 * hidden, and is later shown or hidden by updateHeader.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.common.operation.templates.views.headers.BrandTemplatesHeader;

import unnamed.LayoutRes6;
import unnamed.ViewIds8;

public class BrandTemplateView extends RelativeLayout{

    public BrandTemplatesHeader header;
    public Context context;

    public BrandTemplateView(Context context,String json,boolean posi) {
        super(context);
        this.context=context;
        LayoutInflater.from(context).inflate(LayoutRes6.brand_template_layout,this);
        // This call must follow inflate, because initViews looks up banner_list inside the
        // inflated layout.
        initViews(json,posi);
    }

    public final void initViews(String json,boolean posi) {
        View view = new View(context);
        view.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout view1=(LinearLayout) findViewById(ViewIds8.banner_list);
        if(!posi){
            header=new BrandTemplatesHeader(context,json);
            // The header is added before the divider, so it precedes the divider in the container.
            view1.addView(header);
        }
        view1.addView(view);
        if(!posi){
            header.setVisibility(GONE);
        }

    }

    public void updateHeader(String type,String templates) {
        // Type "3" shows the header and refreshes it with templates, and any other type hides it.
        // When posi was true the header is null, so both branches do nothing.
        if (!TextUtils.isEmpty(type) && "3".equals(type) ) {
            if (header != null) {
                header.setVisibility(VISIBLE);
                header.refreshData(templates);
            }
        }else {
            if (header != null) {
                header.setVisibility(GONE);
            }
        }
    }
}
