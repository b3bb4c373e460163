/*
 * Tile that inflates its layout and, when tapped, runs the tracked click handling and then opens
 * the last URL given to setUrl. Its tracking reports the same module name as the biqiang items,
 * but a null index and a null key.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import unnamed.LayoutIds;
import unnamed.TrackedClickListener;

public class TMailTodayBiqiangMoreView extends LinearLayout {

    public Context context;
    public String url;

    public TMailTodayBiqiangMoreView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public void initView() {
        LayoutInflater.from(context).inflate(LayoutIds.tmail_today_biqiang_more, this);

        // The listener covers the whole view and reads url at click time, so setUrl may be called
        // before or after this point.
        setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelName() {
                return "jrbqhenghua";
            }

            @Override
            public String getModelIndex() {
                return null;
            }

            @Override
            public String getModelItemIndex() {
                return null;
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Until setUrl supplies a non-empty value, a tap does only the base tracked
                // handling.
                if (!TextUtils.isEmpty(url)) {
                    SchemeHelper.startFromAllScheme(context, url);
                }
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
