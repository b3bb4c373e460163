/*
 * A ListView that reports item exposures through the wrapper that setOnScrollListener installs.
 * When scrolling comes to rest, each visible DealInfo that was not visible at the previous rest
 * and asks for statistics is sent as an exposure record with code 1. reportedItems then becomes
 * the current visible range. Unlike the grid version, this class does no click reporting and does
 * not recurse into child items.
 */
package com.fenlezo.zhe800.common.statistic.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

import java.util.HashSet;

import unnamed.DealInfo;
import unnamed.StatisticContext;
import unnamed.StatisticHelper3;

/**
 * ListView的统计类,主要添加了item的统计功能.
 */
public class ListViewStatistic extends ListView {
    /**
     * Items visible at the last rest, compared with equals/hashCode. An item scrolled away and
     * back is reported again.
     */
    public HashSet reportedItems = new HashSet();

    public ListViewStatistic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewStatistic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewStatistic(Context context) {
        super(context);
    }

    @Override
    public void setOnScrollListener(final OnScrollListener listener) {
        // Passing null still installs the wrapper, so exposure needs only this call. The two
        // fields cache the range from onScroll, because onScrollStateChanged does not receive it.
        super.setOnScrollListener(new OnScrollListener() {
            int firstVisibleItem;
            int visibleItemCount;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
                // At rest with first 3 and count 2 after an earlier rest on 0 to 3, only item 4 is
                // new and reported. The set then becomes items 3 and 4.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    Adapter adapter = getAdapter();
                    for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; ++i) {
                        Object item = adapter.getItem(i);
                        if (item != null && item instanceof DealInfo && !reportedItems.contains(item)) {
                            DealInfo dealInfo = (DealInfo) item;
                            if (!dealInfo.isNeedStatistic()) {
                                continue;
                            }
                            StatisticModel sm = new StatisticModel();
                            sm.posType = StatisticContext.getPosType();
                            sm.id = dealInfo.getId();
                            sm.dealType = dealInfo.getDealType();
                            String n = dealInfo.getItemIndex();
                            // An index of "-1" falls back to the 1-based position, so position 7
                            // gives "8".
                            sm.n = "-1".equals(n) ? (i + 1) + "" : n;
                            sm.staticKey = dealInfo.getStaticKey();
                            sm.refer = StatisticContext.getRefer();
                            String modelName = dealInfo.getModelName();
                            // A null or empty model name is sent as deallist.
                            sm.modelName = TextUtils.isEmpty(modelName) ? "deallist" : modelName;
                            sm.skid = StatisticContext.getStatisticInfo().getSkid();
                            sm.iaid = StatisticContext.getStatisticInfo().getIaid();
                            StatisticHelper3.dispatchStatistic(sm, 1);
                        }
                    }
                    reportedItems.clear();
                    for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; ++i) {
                        reportedItems.add(adapter.getItem(i));
                    }
                }
            }
        });
    }
}
