/*
 * An overlay that inflates a menu list on top of a background view. Both constructors run
 * initView, so the list, the background and the OrderMoreMenu adapter exist before any public
 * method is called. Callers push entries through updateList and register a listener whose onClick3
 * fires when the background is tapped.
 */
package com.fenlezo.zhe800.order.ordermore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

import unnamed.OrderEntry;
import unnamed.OrderMoreMenu;
import unnamed.OrderR;

public class OrderMoreView extends FrameLayout {
    private Context context;
    private ListView listView;
    public OrderMoreMenu adapter;
    private View bgView;

    public OrderMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public OrderMoreView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(OrderR.layout.order_layout_more, this);
        listView = (ListView) findViewById(OrderR.id.order_more_ll);
        // mutate() gives this list its own drawable state, so setting alpha 247 of 255 does not
        // change other views that share the same background drawable.
        listView.getBackground().mutate().setAlpha(247);
        bgView = findViewById(OrderR.id.view_bg);
        adapter = new OrderMoreMenu(context);
        listView.setAdapter(adapter);
    }

    public void updateList(List<OrderEntry> list) {
        // The new list goes to the adapter, and notifyDataSetChanged makes the ListView rebind
        // every row.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each call replaces the previous background click listener; only the background view is
     * wired, not the list rows.
     */
    public void setOnClick(final OrderMoreClickListener listener) {
        bgView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                listener.onClick3();
            }
        });
    }

    public interface OrderMoreClickListener {
        void onClick3();
    }
}
