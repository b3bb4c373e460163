/*
 * A horizontal RecyclerView that shows items supplied by a TodayBiqiangAdapter on a white
 * background. Every constructor runs initView, which creates the adapter from the context,
 * attaches it and installs a non-reversed horizontal LinearLayoutManager.
 */
package com.fenlezo.zhe800.tmail.view.biqiang;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;

import java.util.ArrayList;

import unnamed.TodayBiqiangAdapter;

public class TodayBiqiangView extends BaseRecyclerView {

    public Context context;
    public TodayBiqiangAdapter adapter;

    public TodayBiqiangView(Context context) {
        super(context);
        new ArrayList<>();
        initView(context);
    }

    public TodayBiqiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        initView(context);
    }

    public TodayBiqiangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>();
        initView(context);
    }

    /**
     * This view declares zero header and zero footer views to BaseRecyclerView.
     */
    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return  0;
    }

    public final void initView(Context context) {
        this.context = context;
        // The adapter is built per view from the same context and stays reachable through the
        // public adapter field.
        adapter = new TodayBiqiangAdapter(this.context);
        setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL,
                false);
        setBackgroundColor(Color.parseColor("#ffffff"));
        setLayoutManager(manager);
    }

}
