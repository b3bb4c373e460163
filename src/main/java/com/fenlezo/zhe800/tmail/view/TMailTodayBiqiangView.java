/*
 * Container view that inflates its layout into itself in the constructor. The one-argument
 * constructor delegates with null attributes, so both creation paths inflate the same layout the
 * same way.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.LayoutIds;
import unnamed.ResourceIds2;

public class TMailTodayBiqiangView extends LinearLayout {

    public Context context;

    public TMailTodayBiqiangView(Context context) {
        this(context, null);
    }

    public TMailTodayBiqiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        new ArrayList<>();
        LayoutInflater.from(context).inflate(LayoutIds.tmail_today_biqiang, this);
        LinearLayout layTodayBiqiang = (LinearLayout) findViewById(ResourceIds2.tmail_lay_today_biqiang);
    }



}
