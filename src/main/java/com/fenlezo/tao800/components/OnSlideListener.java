package com.fenlezo.tao800.components;

import android.view.View;

/** Told by the oldest tabs' SlideView when its page is tapped and when it is slid past its last page. */
public interface OnSlideListener {

    void onSlideClick(View v);

    void onLoadMore();
}
