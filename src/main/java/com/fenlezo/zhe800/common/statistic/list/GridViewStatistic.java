/*
 * A GridView that reports item exposures and clicks to statistics. Exposure is tracked only by the
 * wrapper that setOnScrollListener installs. Each time scrolling comes to rest, visible DealInfo
 * items that were not visible at the previous rest go through recordItem, which also walks
 * ParentNode children. setOnItemClickListener wraps the given listener and sends a click record
 * for DealInfo items after that listener runs. reportedItems carries the visible set from one rest
 * to the next.
 */
package com.fenlezo.zhe800.common.statistic.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

import java.util.HashSet;

import unnamed.DealInfo;
import unnamed.ParentNode;
import unnamed.StatisticContext;
import unnamed.StatisticHelper3;

/**
 * [GridView数据统计类，包含曝光统计、点击统计]
 */
public class GridViewStatistic extends GridView {
    /**
     * Items visible at the last rest. Membership uses equals/hashCode and only the latest rest is
     * kept, so an item scrolled away and back is reported again.
     */
    public HashSet reportedItems = new HashSet();

    public GridViewStatistic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridViewStatistic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewStatistic(Context context) {
        super(context);
    }

    public static void reportItem(GridViewStatistic view, int index, DealInfo item) {
        view.recordItem(index, item);
    }

    /**
     * Builds one exposure record, dispatches it with code 1, then recurses into a ParentNode's
     * children, each filtered by its own isNeedStatistic. If a parent is filtered out, its
     * children are not reported either. An item index of "-1" is replaced by the 1-based position,
     * so position 4 gives "5"; children use their index in the child array.
     */
    public final void recordItem(int index, DealInfo item) {
        if (!item.isNeedStatistic()) {
            return;
        }
        StatisticModel sm = new StatisticModel();
        sm.posType = StatisticContext.getPosType();
        sm.id = item.getId();
        sm.dealType = item.getDealType();
        String n = item.getItemIndex();
        sm.n = "-1".equals(n) ? (index + 1) + "" : n;
        sm.staticKey = item.getStaticKey();
        sm.refer = StatisticContext.getRefer();
        sm.skid = StatisticContext.getStatisticInfo().getSkid();
        sm.iaid = StatisticContext.getStatisticInfo().getIaid();
        StatisticHelper3.dispatchStatistic(sm, 1);
        if (item instanceof ParentNode) {
            DealInfo[] child = ((ParentNode) item).getChild();
            if (child == null) {
                return;
            }
            for (int i = 0; i < child.length; i++) {
                recordItem(i, child[i]);
            }
        }
    }

    /**
     * Passing null still installs the wrapper, so exposure reporting needs only a call to this
     * method. The outer listener always runs first.
     */
    @Override
    public void setOnScrollListener(final OnScrollListener listener) {
        super.setOnScrollListener(new OnScrollListener() {
            // Latest values from onScroll, cached because onScrollStateChanged does not receive
            // the visible range.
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
                // At rest with first 0 and count 4, items 0 to 3 are reported and remembered. At
                // the next rest with first 2 and count 4, only items 4 and 5 are new and reported,
                // and the set becomes items 2 to 5. The set is rebuilt from the whole visible
                // range, non-DealInfo items included.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    Adapter adapter = getAdapter();
                    for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; ++i) {
                        Object item = adapter.getItem(i);
                        if (item != null && item instanceof DealInfo && !reportedItems.contains(item)) {
                            reportItem(GridViewStatistic.this, i, (DealInfo) item);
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

    /**
     * The wrapped listener runs before the statistics code, which records only when the clicked
     * adapter item is a DealInfo. The record is sent with code 3, model index "1" and visit type
     * page_exchange.
     */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
                Adapter adapter = getAdapter();
                if (!(adapter.getItem(position) instanceof DealInfo)) {
                    return;
                }
                DealInfo item = (DealInfo) adapter.getItem(position);
                StatisticModel sm = new StatisticModel();
                sm.posType = StatisticContext.getPosType();
                sm.modelName = item.getModelName();
                sm.modelItemIndex = "" + item.getItemIndex();
                sm.modelIndex = "1";
                sm.lastPosValue = StatisticContext.getLastPosValue();
                sm.staticKey = item.getStaticKey();
                sm.itemAttributeId = item.getIaID();
                sm.sourceType = StatisticContext.getSourceType();
                sm.visitType = "page_exchange";
                String modelName = item.getModelName();
                // Overwrites the model name set above, using deallist when the item's name is null
                // or empty.
                sm.modelName = TextUtils.isEmpty(modelName) ? "deallist" : modelName;
                sm.skid = StatisticContext.getStatisticInfo().getSkid();
                sm.iaid = StatisticContext.getStatisticInfo().getIaid();
                StatisticHelper3.dispatchStatistic(sm, 3);
            }
        });
    }
}
