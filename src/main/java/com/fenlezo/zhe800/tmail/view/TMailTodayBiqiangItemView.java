/*
 * Single item tile that inflates its layout and binds an image, a title, a bold price and a letter
 * from a TMailTodayBiqiang. On click it reports under the same module name the model uses, then
 * opens the item's scheme URL. setData must run before any click, because the click listener reads
 * biqiang for the item index, the static key and the URL.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.tmail.model.TMailTodayBiqiang;

import unnamed.DrawableIds;
import unnamed.ImageLoadHelper;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutIds;
import unnamed.ResourceIds2;
import unnamed.TrackedClickListener;

public class TMailTodayBiqiangItemView extends LinearLayout {

    public Context context;
    public LinearLayout container;
    public ImageView dealImage;
    public TextView titleView;
    public TextView priceView;
    public TextView letterView;
    public TMailTodayBiqiang biqiang;

    public TMailTodayBiqiangItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater.from(context).inflate(LayoutIds.tmail_today_biqiang_item, this);
        container = (LinearLayout) findViewById(ResourceIds2.lay_today_biqiang);
        dealImage = (ImageView) findViewById(ResourceIds2.img_today_biqiang_deal);
        titleView = (TextView) findViewById(ResourceIds2.txt_today_biqiang_title);
        priceView = (TextView) findViewById(ResourceIds2.txt_today_biqiang_price);
        letterView = (TextView) findViewById(ResourceIds2.txt_today_biqiang_letter);

        // The listener reads the biqiang field when clicked, not when set up, so it reports
        // whichever item was bound last.
        container.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelName() {
                return "jrbqhenghua";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                // Gives the same index text as the model's getItemIndex, so index 2 reports "2".
                return "" + biqiang.index;
            }

            @Override
            public String getStaticKey() {
                // Rebuilds the same source_id/source_type JSON as TMailTodayBiqiang.getStaticKey,
                // so click reports carry the same key as the model.
                JsonObjectWrapper json = new JsonObjectWrapper();
                json.put("source_id",biqiang.id);
                json.put("source_type","cpc");
                return json.toString();
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public void onClick(View v) {
                // The base click handling always runs first. Navigation follows only when
                // scheme_url is non-empty.
                super.onClick(v);
                if (!TextUtils.isEmpty(biqiang.scheme_url)) {
                    SchemeHelper.startFromAllScheme(context, biqiang.scheme_url);
                }
            }
        });
    }

    public void setData(TMailTodayBiqiang data) {
        biqiang = data;
        // The same drawable id is passed for both placeholder arguments, and FIT_XY stretches the
        // image to fill the view's bounds.
        ImageLoadHelper.setImageWithScaleAndPlaceholders(dealImage, data.image_url, ImageView.ScaleType.FIT_XY, DrawableIds.default_img_deal_grid, DrawableIds.default_img_deal_grid);
        // Empty text fields clear the view, so a reused view does not show the last item's
        // value.
        if (!TextUtils.isEmpty(data.title)) {
            titleView.setText(data.title);
        } else {
            titleView.setText("");
        }
        if (!TextUtils.isEmpty(data.price)) {
            // The bold span runs from 0 to the string's length, so "19.9" is bolded in full.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unbolded.
            SpannableString spannableString = new SpannableString(data.price);
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(bold, 0, data.price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            priceView.setText(spannableString);
        } else {
            priceView.setText("");
        }


        if (!TextUtils.isEmpty(data.letter)) {
            letterView.setText(data.letter);
        } else {
            letterView.setText("");
        }
    }


}
