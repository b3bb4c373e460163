/*
 * Inflates a brand header layout into this LinearLayout once, at construction, and looks up its
 * icon, name, price, count and description views.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * 母婴品牌详情
 */
@Deprecated
public class MuYingBrandView extends LinearLayout {

    public Context context;

    /**
     * context is stored before initViews runs because inflation reads it.
     */
    public MuYingBrandView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Each call attaches another copy of the header to this layout, so it runs only from the
     * constructor.
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layer_muying_brand_deals_headview, this);
        ImageView img_brand_icon = (ImageView) findViewById(R.id.img_muying_brand_icon);
        TextView tv_brand_name_head = (TextView) findViewById(R.id.tv_muying_brand_head_name);
        TextView tv_brand_none_head = (TextView) findViewById(R.id.tv_muying_brand_head_zhe_start);
        TextView tv_brand_money_head = (TextView) findViewById(R.id.tv_muying_brand_head_money_start);
        TextView tv_brand_descript = (TextView) findViewById(R.id.tv_muying_brand_descrip);
        TextView tv_exchange_count_head = (TextView) findViewById(R.id.tv_muying_brand_head_count);
        LinearLayout ly_descript = (LinearLayout) findViewById(R.id.ly_muying_brand_descript);
        TextView tv_brand_all_info = (TextView) findViewById(R.id.tv_muying_brand_head_all_info);
    }

}
