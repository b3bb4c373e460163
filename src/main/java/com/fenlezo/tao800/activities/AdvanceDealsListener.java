package com.fenlezo.tao800.activities;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.tao800.adapter.DealListAdapter;
import com.fenlezo.tao800.adapter.SlideDealAdapter;
import com.fenlezo.tao800.models.Deal;

import org.json.JSONArray;
import org.json.JSONObject;

/** Puts a page of the server's deals ({"objects": [...], "has_next"}) in the tab's list and big pictures. */
class AdvanceDealsListener implements IConsumer {
    private final AdvanceActivity activity;

    AdvanceDealsListener(AdvanceActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void onData(Object data) {
        AdvanceActivity a = activity;
        try {
            JSONObject answer = new JSONObject(String.valueOf(data));
            JSONArray objects = answer.getJSONArray("objects");
            if (a.page <= 1) {
                a.listData.clear();
                a.bigPicData.clear();
            }
            for (int i = 0; i < objects.length(); i++) {
                Deal deal = new Deal(objects.getJSONObject(i));
                a.listData.add(deal);
                a.bigPicData.add(deal);
            }
            if (a.bigPicAdapter == null) {
                a.bigPicAdapter = new DealListAdapter(a, a.bigPicData);
                a.listView.setAdapter(a.bigPicAdapter);
                a.dealAdapter = new SlideDealAdapter(a, a.listData);
                a.bigPicView.setAdapter(a.dealAdapter);
            } else {
                a.bigPicAdapter.notifyDataSetChanged();
                a.bigPicView.setAdapter(a.dealAdapter);
            }
            a.layout.setLoadStats(a.listData.isEmpty() ? 4 : 0);
            a.pullListView.onRefreshComplete();
            a.pullListView.setFooterVisible(answer.optBoolean("has_next"));
            a.refreshData(1);
        } catch (Exception e) {
            onError("parse", e);
        }
    }

    public void onError(String errorCode, Throwable throwable) {
        activity.layout.setLoadStats(activity.listData.isEmpty() ? 7 : 0);
        activity.pullListView.onRefreshComplete();
        activity.refreshData(0);
    }
}
