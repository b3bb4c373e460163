/*
 * Hosts an inflated layout holding a CouBackAndNumView and a history icon, and routes their
 * clicks. A tap on the indicator scrolls to the top, logs an event and notifies the listener, but
 * only while the indicator is in back-to-top mode. A tap on the icon opens the browsing-history
 * page through a scheme URL. The fields for layout mode, thresholds, header flag, paused flag, the
 * target list and the handler are shared state that subclasses read when placing the indicator and
 * scrolling. scrollToTop does nothing here.
 */
package com.fenlezo.zhe800.cart.coudan.views.FloatTools;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;

import unnamed.BaseListAdapter2;
import unnamed.LayoutResources;
import unnamed.ResourceIds4;

/**
 * @description 浮标控制器视图基类
 */

public class CouBaseListGridView extends RelativeLayout implements View.OnClickListener {
    public boolean isPaused = false;
    public Context context;
    public CouBackAndNumView backAndNumView;
    public int thresholdPosition;
    public int spanCount;
    public BackToTopListener backToTopListener;
    public boolean isGridMode;
    public boolean isScrolling;
    /**
     * The handler is bound to the looper of the thread that builds the view. Subclasses use it for
     * delayed scroll steps.
     */
    public Handler mHandler = new Handler();

    public ImageView iv_notifi;
    public boolean isHeader = false;
    /**
     * The list may be a ListView or a RecyclerView, and it stays null until setListView is called.
     */
    public ViewGroup listView2;//需要滚动的列表

    public void setListView(ViewGroup listView2) {
        this.listView2 = listView2;
    }

    public CouBaseListGridView(Context context) {
        super(context);
        init(context);
    }

    public CouBaseListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * @description 初始化数据
     */
    public void init(Context context) {
        this.context = context;
        // The layout is inflated with this view as root, so its children become children of this
        // view and the lookups below can find them.
        LayoutInflater.from(context).inflate(LayoutResources.cart_coudan_float_switch_layout, this);
        backAndNumView = (CouBackAndNumView) findViewById(ResourceIds4.brand_back_num);
        iv_notifi = ((ImageView) findViewById(ResourceIds4.iv_icon_history));
        // Listeners are attached only after both views have been found; a missing id would make
        // this call fail.
        setOnClick();
    }

    public void setOnClick() {
        backAndNumView.setOnClickListener(this);
        iv_notifi.setOnClickListener(this);
    }

    public void setAdapter(BaseListAdapter2 adapter) {

    }

    public void setAdapter(RecyclerView.Adapter adapter) {

    }

    /**
     * @description 设置默认值
     */
    public void updateLayoutDefaults() {
        // Defaults are applied only while either value is still 0. Grid mode gets threshold 5 and
        // span 2, and any other mode gets threshold 7 and span 4. Once set, a later change of
        // isGridMode does not reapply them.
        if (thresholdPosition == 0 || spanCount == 0) {
            if (isGridMode) {
                thresholdPosition = 5;
                spanCount = 2;
                boolean isListView = listView2 instanceof ListView;
            } else {
                thresholdPosition = 7;
                spanCount = 4;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds4.brand_back_num) {
            // A tap while page numbers are showing does nothing.
            if (backAndNumView.getBackOrNum()) {
                scrollToTop();
                Analytics.onEvent(context, "returnttp", "s:mobile");
                // The listener is optional and is called after the scroll has been started.
                if (backToTopListener != null) {
                    backToTopListener.onBackToTop();
                }

            }
        } else if (id == ResourceIds4.iv_icon_history) {
            SchemeHelper.startFromAllScheme(context, "zhe800://m.zhe800.com/mid/account/history");
        }
    }

    /**
     * 滚动到顶部，子类重写里面的逻辑去实现滚动到顶部
     */
    public void scrollToTop() {
    }

    /**
     * 返回监听
     */
    public interface BackToTopListener {
        void onBackToTop();
    }

    /**
     * 给外部设置返回监听
     *
     * @param listener 监听事件
     */
    public void setBackToTopListener(BackToTopListener listener) {
        backToTopListener = listener;
    }
}
