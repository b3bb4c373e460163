package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The oldest tabs' big-picture pages: the share SlideView, telling an OnSlideListener of taps and of the end. */
public class SlideView extends com.fenlezo.tao800.share.widget.SlideView {

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideListener(final OnSlideListener listener) {
        setOnSlideListener(new SlideListener() {
            public void onSlideFinished(boolean snapBack) {
                // slid past the last page: the next page of deals
                listener.onLoadMore();
            }

            public void onCardActivated(View view) {
                view.setOnClickListener(listener::onSlideClick);
            }
        });
    }

    public int getCurrentPosition() {
        return getCurrentPage();
    }

    /** Shows the adapter's pages again from the current one. */
    public void refresh() {
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            showPageAt(Math.min(getCurrentPage(), getAdapter().getCount() - 1));
        }
    }
}
