/*
 * Shows a horizontally scrolling list of order recommendations with a "more" link, built entirely
 * in the constructor from an inflated layout. The constructor stores the hosting activity and
 * calls initView, which wires the views, installs a horizontal LinearLayoutManager with an
 * OrderListAdapter, and ends by calling the onInitialized hook. releaseAdapter clears the
 * adapter's data, and clicks on the more text open a fixed page through SchemeHelper.
 */
package com.fenlezo.zhe800.order.orderlist.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderListActivity;

import unnamed.OrderListAdapter;
import unnamed.RLayout;
import unnamed.ViewResourceIds;

/**
 * 订单列表推荐
 */
public class OrderHorizontalRecyclerView extends RelativeLayout implements View.OnClickListener {

    public OrderListActivity activity;
    public RecyclerView recyclerView;
    public LinearLayout integralTaskLayout;
    public TextView moreTextView;
    public OrderListAdapter adapter;

    public OrderHorizontalRecyclerView(Context context) {
        super(context);
        // The context must be an OrderListActivity, otherwise this cast throws ClassCastException
        // and the view cannot be built.
        activity = (OrderListActivity) context;
        initView();
    }

    public final void initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById calls below search them.
        View.inflate(getContext(), RLayout.order_recycler_view, this);
        integralTaskLayout = findViewById(ViewResourceIds.integral_task_list);
        integralTaskLayout.setVisibility(View.GONE);

        recyclerView = findViewById(ViewResourceIds.horizontal_integral_task_list);
        TextView tipTextView = findViewById(ViewResourceIds.order_list_tips);
        moreTextView = findViewById(ViewResourceIds.tv_order_more);
        moreTextView.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderListAdapter(activity);
        recyclerView.setAdapter(adapter);

        // Runs last so an override in a subclass sees every field already assigned; the base
        // version does nothing.
        onInitialized();
    }

    public void onInitialized() {
    }

    public void releaseAdapter() {
        // Guarded because subclasses may drop the adapter; a null adapter is simply skipped.
        if (adapter != null) {
            adapter.clearData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewResourceIds.tv_order_more) {
            SchemeHelper.startFromAllScheme(activity, "http://m.shop.example/m/order_recommend");
        }
    }
}
