package com.fenlezo.tao800.share.components;

import android.content.Context;

/**
 * The list footer (loading, end, wish …) of the shared lists: the common LoadingFooter.
 */
public class LoadingFooter extends com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter {

    public LoadingFooter(Context context) {
        super(context);
    }
}
