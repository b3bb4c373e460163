/*
 * Stacks the order-detail header sections vertically and fans data out to them. The sections are
 * created in this order: state header, notice bar, logistics row (hidden at first), address
 * section and message row. setData passes the order to every section and catches each section's
 * exception, so one failure does not stop the rest. The notice and logistics setters find their
 * section by type, and refresh requests from the state header are relayed to this view's own
 * refreshListener.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;

import unnamed.ColorUtil;
import unnamed.LogisticsInfo;
import unnamed.OrderDetail;
import unnamed.OrderNotice;
import unnamed.OrderStatusListener;

public class OrderDetailHeadView extends LinearLayout implements OrderStatusListener {

    /**
     * The constructor casts its context to this field, so the context must be an Activity; every
     * section is built with it.
     */
    public Activity activity;

    /**
     * After construction, this points to the last section created.
     */
    public OrderDetailHeadBaseView currentView;

    /**
     * The list order is both the display order and the order in which setData reaches the
     * sections.
     */
    public ArrayList<OrderDetailHeadBaseView> views = new ArrayList<OrderDetailHeadBaseView>();
    public OrderStatusListener refreshListener;


    public OrderDetailHeadView(Context context) {
        super(context);
        activity = (Activity) context;
        initLayout(context);
    }

    public final void initLayout(Context context) {
        setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10dp bottom margin, converted to pixels for the screen.
        layoutParams.setMargins(0, 0, 0, ScreenUtil.dip2px(context, 10));
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(ColorUtil.parseColor("f0f0f0"));


        currentView = new OrderDetailHeadShippedViewNew(activity);
        ((OrderDetailHeadShippedViewNew) currentView).setRefreshOrderStatus(this);
        addView(currentView);
        views.add(currentView);

        currentView = new OrderDetailHeadNoticeView(activity);
        addView(currentView);
        views.add(currentView);

        currentView = new OrderDetailHeadLocation(activity);
        // Stays hidden until setWuLiuExplain or setWuliuData makes it visible.
        currentView.setVisibility(GONE);
        addView(currentView);
        views.add(currentView);

        currentView = new OrderDetailHeadAddress(activity);
        addView(currentView);
        views.add(currentView);


        currentView = new OrderDetailHeadMessage(activity);
        addView(currentView);
        views.add(currentView);
    }

    public void setData(OrderDetail data) {
        if (data == null) {
            return;
        }

        // Each section gets the same order; a thrown exception is printed and the loop moves on to
        // the next section.
        for (OrderDetailHeadBaseView view : views) {
            try {
                view.setData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setNoticeData(final OrderNotice notice) {
        for (OrderDetailHeadBaseView view : views) {
            if (view instanceof OrderDetailHeadNoticeView) {
                // Shows the section itself; the section then decides whether its inner bar is
                // visible.
                view.setVisibility(View.VISIBLE);
                OrderDetailHeadNoticeView v = (OrderDetailHeadNoticeView) view;
                v.setNoticeData(notice);
                break;
            }
        }
    }

    @Override
    public void refreshOrderStatus() {
        // Does nothing if no listener was set.
        if (refreshListener != null) {
            refreshListener.refreshOrderStatus();
        }
    }

    public void setRefreshOrderStatus(OrderStatusListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setWuLiuExplain(String wuliuExplain) {
        for (OrderDetailHeadBaseView view : views) {
            if (view instanceof OrderDetailHeadLocation) {
                // Both logistics setters show the section; setWuliuData can still hide its inner
                // row when the trace item is null.
                view.setVisibility(View.VISIBLE);
                OrderDetailHeadLocation v = (OrderDetailHeadLocation) view;
                v.setWuLiuExplain(wuliuExplain);
                break;
            }
        }
    }

    public void setWuliuData(LogisticsInfo.TraceItem currentState) {
        for (OrderDetailHeadBaseView view : views) {
            if (view instanceof OrderDetailHeadLocation) {
                view.setVisibility(View.VISIBLE);
                OrderDetailHeadLocation v = (OrderDetailHeadLocation) view;
                v.setWuliuData(currentState);
                break;
            }
        }
    }
}
