/*
 * Runs on the UI thread to show the search bubble for the callback's keyword on its owning
 * fragment.
 */
package com.fenlezo.tao800.home.fragments;

public class ShowSearchBubbleRunnable implements Runnable {

    public final SearchBubbleCallback callback;

    public ShowSearchBubbleRunnable(SearchBubbleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.initHomeSearchBubbleView(callback.keyword);
    }
}
