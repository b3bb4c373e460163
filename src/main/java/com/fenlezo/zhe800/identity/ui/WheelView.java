/*
 * Adapts the identity screen's text adapter to the app's wheel component and reports touch
 * gestures to registered listeners. setViewAdapter wraps the BaseTextAdapter in a WheelAdapter
 * that reads the count and the item texts from it live. The cyclic, center-rect and visible-item
 * setters only store their values in public fields here. onTouchEvent wraps the base class's touch
 * handling between start and finish notifications.
 */
package com.fenlezo.zhe800.identity.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.tao800.adapters.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseTextAdapter;
import unnamed.WheelViewListener;

/**
 * The identity screen's wheel: the app's wheel fed from a text adapter, with the listeners told when the user
 * moves it.
 */
public class WheelView extends com.fenlezo.tao800.components.WheelView {
    public BaseTextAdapter viewAdapter;
    public boolean cyclic;
    public boolean drawCenterRect = true;
    public int visibleItems = 5;
    public List<WheelViewListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(final BaseTextAdapter adapter) {
        viewAdapter = adapter;
        setAdapter(new WheelAdapter() {
            @Override
            public int getMaximumLength() {
                // Fixed at 6, whatever the real text lengths of the items.
                return 6;
            }

            @Override
            public int getItemsCount() {
                // Read on each call, so the wheel follows later changes in the adapter's count.
                return adapter.getCount();
            }

            @Override
            public String getItem(int index) {
                CharSequence text = adapter.getItemText(index);
                // A null item text stays null instead of becoming the string "null".
                return text == null ? null : text.toString();
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDrawCenterRect(boolean drawCenterRect) {
        this.drawCenterRect = drawCenterRect;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public void addChangingListener(WheelViewListener listener) {
        changingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // The start call is sent on ACTION_DOWN before the base class handles the touch, and the
        // finish call on ACTION_UP after it; a cancelled gesture sends no finish call.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            for (WheelViewListener l : changingListeners) {
                l.onScrollingStarted(this);
            }
        }
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            for (WheelViewListener l : changingListeners) {
                l.onScrollingFinished(this);
            }
        }
        return handled;
    }
}
