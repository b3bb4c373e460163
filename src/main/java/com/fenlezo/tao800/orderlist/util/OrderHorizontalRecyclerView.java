/*
 * Shows a horizontally scrolling strip of recommended items inside the order list screen, hidden
 * until usable data arrives. The constructor inflates the layout, hides the container, sets up a
 * horizontal LinearLayoutManager with an adapter, and then calls loadData. loadData fetches
 * recommendation JSON, and its callback either hides the strip or hands the parsed data to
 * showData. showData picks one of two item groups, sets the title and the "more" link, and
 * refreshes the adapter. The context passed in must be an OrderListActivity.
 */
package com.fenlezo.tao800.orderlist.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.orderlist.activitys.OrderListActivity;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.StringUtil;
import unnamed.OrderRecommendData;
import unnamed.OrderRecommendAdapter;

public class OrderHorizontalRecyclerView extends RelativeLayout implements View.OnClickListener {

    private LinearLayout taskListLayout;
    private RecyclerView recyclerView;
    private TextView tipsText;
    private TextView moreText;
    private OrderListActivity activity;
    private CheckDataListener checkDataListener;
    private OrderRecommendAdapter adapter;

    public OrderHorizontalRecyclerView(Context context) {
        super(context);
        // The cast throws ClassCastException for any other context. The activity it yields is
        // reused for the layout manager, the adapter and the "more" navigation.
        this.activity = (OrderListActivity) context;
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.order_recycler_view,
                this);

        taskListLayout = (LinearLayout) findViewById(R.id.integral_task_list);
        // The strip starts hidden and is shown only by showData when a group has at least one
        // item, so a failed or empty load leaves nothing visible.
        taskListLayout.setVisibility(GONE);
        recyclerView = (RecyclerView) findViewById(R.id.horizontal_integral_task_list);
        tipsText = (TextView) findViewById(R.id.order_list_tips);
        moreText = (TextView) findViewById(R.id.tv_order_more);
        moreText.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderRecommendAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Every new instance sends one request at construction; loadData is public so callers can
        // request again later.
        loadData();
    }

    public void loadData() {
        NetworkWorker worker = NetworkWorker.getInstance();
        HttpRequester httpRequester = new HttpRequester();
        worker.get("http://th5.m.deals.example/gateway/batch/orderrecommend", new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int i, String s) {
                try {
                    // A non-200 status or an empty body hides the strip. Exceptions thrown while
                    // parsing or showing the data are caught below and hide it the same way.
                    if (i != 200 || StringUtil.isEmpty(s)) {
                        taskListLayout.setVisibility(GONE);
                    } else {
                        OrderRecommendData promotionData = new OrderRecommendData(s);
                        showData(promotionData);
                    }
                } catch (Exception e) {
                    taskListLayout.setVisibility(GONE);
                    e.printStackTrace();
                }
            }
        }, httpRequester);
    }


    private void showData(OrderRecommendData data) {
        // The first group wins whenever it has at least one item; the second group is used only
        // when the first is null or empty. Example: first group empty and second group with 5
        // items gives the second title, a visible "more" link and 5 cells.
        if (data.firstItems != null && data.firstItems.size() >= 1) {
            if (!StringUtil.isEmpty(data.firstTitle)) {
                tipsText.setText(data.firstTitle);
            }
            // The "more" link appears only above three items: exactly 3 items hides it and 4 shows
            // it.
            if (data.firstItems.size() > 3) {
                moreText.setVisibility(VISIBLE);
            } else {
                moreText.setVisibility(GONE);
            }
            taskListLayout.setVisibility(VISIBLE);
            adapter.setData(data.firstItems);
        } else if (data.secondItems != null && data.secondItems.size() >= 1) {
            if (!StringUtil.isEmpty(data.secondTitle)) {
                tipsText.setText(data.secondTitle);
            }
            if (data.secondItems.size() > 3) {
                moreText.setVisibility(VISIBLE);
            } else {
                moreText.setVisibility(GONE);
            }
            taskListLayout.setVisibility(VISIBLE);
            adapter.setData(data.secondItems);
        } else {
            taskListLayout.setVisibility(GONE);
        }
        // This runs on every path, including the hidden one, so the adapter redraws with whatever
        // data it currently holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_more:
                SchemeHelper.startFromAllScheme(activity, "http://m.deals.example/m/order_recommend");
                break;
            default:
                break;
        }
    }

    /**
     * Only the adapter's contents are cleared; the strip's visibility is left as it was.
     */
    public void reset() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    public interface CheckDataListener {
    }

    public void setCheckDataListener(CheckDataListener checkDataListener) {
        this.checkDataListener = checkDataListener;
    }
}
