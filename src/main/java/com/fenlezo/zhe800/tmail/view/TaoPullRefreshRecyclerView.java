package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

/**
 * The pull-to-refresh SwipeRecyclerView of the Taobao/Tmail tabs: pull down at the first item to
 * refresh, pull up at the last.
 */
public class TaoPullRefreshRecyclerView extends PullRefreshRecyclerView {

    public TaoPullRefreshRecyclerView(Context context) {
        super(context);
    }

    public TaoPullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
