/*
 * Abstract base for the shopping-cart fragment. onCreate attaches the cart layout, sets the title
 * and calls titlerightSet. onCreateView calls initViews and then setListeners, and returns
 * baseLayout rather than inflating anything itself. mRefreshLayout must be set before
 * initCartRefresh runs, mCartAdapter before the span lookup is queried, and mPresenter before any
 * refresh or onDestroy, because all three are used without null checks. A pull to refresh calls
 * onRefreshAction, which asks the presenter to refresh. Each lifecycle override is wrapped in
 * monitoring-session calls around the super call.
 */
package com.fenlezo.zhe800.cart.cartmain.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.zhe800.cart.cartbase.refresh.PullRefreshLayoutCartImpl;
import com.fenlezo.zhe800.cart.ui.CartRecyclyerView;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.share.fragments.base.BaseContainerFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import unnamed.CartAdapter;
import unnamed.CartLayoutIds;
import unnamed.CartPresenter;

@NBSInstrumented
public abstract class CartBaseFragment extends BaseContainerFragment {

    public NBSTraceUnit _nbs_trace;
    public CartRecyclyerView mRecy;
    public PtrFrameLayout mRefreshLayout;
    public CartAdapter mCartAdapter;
    public CartPresenter mPresenter;

    public CartBaseFragment() {
    }

    public abstract void setListeners();

    public abstract void initViews();

    public abstract void titlerightSet();

    /**
     * Assumes a grid of two spans. Types 1007, 0, 1, 2, 4 and 5 take one span, so two of them
     * share a row, and any other type fills the row. For example, type 4 returns 1 and type 3
     * returns 2. The adapter is read on every call.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mCartAdapter.getItemViewType(position);
                // 这些类型各占一列，其余类型占满两列
                if (itemViewType == 1007 ||
                        itemViewType == 0 ||
                        itemViewType == 1 ||
                itemViewType == 2 ||
                itemViewType == 4 ||
                itemViewType == 5) {
                    return 1;
                }
                return 2;
            }
        };
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class setup is included in the
        // measured span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        setView(getActivity(), CartLayoutIds.layer_cart, true);
        setTitleName("购物车");
        // Runs after setView and setTitleName, so subclasses customise the title bar once the
        // layout and title are set.
        titlerightSet();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.fenlezo.zhe800.cart.cartmain.view.CartBaseFragment", viewGroup);
        // Views are built before listeners are attached, so setListeners can use the fields that
        // initViews assigns.
        initViews();
        setListeners();
        BaseLayout layout = baseLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.fenlezo.zhe800.cart.cartmain.view.CartBaseFragment");
        return layout;
    }


    /**
     * Public so that subclasses or other callers can start the same refresh as a pull gesture.
     */
    public void onRefreshAction() {
        mPresenter.refresh();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base class; a presenter that was never set throws
        // here.
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.fenlezo.zhe800.cart.cartmain.view.CartBaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.fenlezo.zhe800.cart.cartmain.view.CartBaseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.cart.cartmain.view.CartBaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.fenlezo.zhe800.cart.cartmain.view.CartBaseFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    public void initCartRefresh() {
        // The same header object is used as the header view and registered as a UI handler, so it
        // follows each pull and refresh state.
        PullRefreshLayoutCartImpl refreshHeader = new PullRefreshLayoutCartImpl(getContext(), true);
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshAction();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the library helper reports that the content is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Pull resistance is 1.7, and a refresh triggers once the pull reaches 1.2 times the
        // header height. Both close animations last 400 ms.
        mRefreshLayout.setResistance(1.7f);
        mRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mRefreshLayout.setDurationToClose(400);
        mRefreshLayout.setDurationToCloseHeader(400);
        // With false, the refresh fires on release rather than as soon as the threshold is
        // crossed.
        mRefreshLayout.setPullToRefresh(false);
        mRefreshLayout.setKeepHeaderWhenRefresh(true);
        mRefreshLayout.setHeaderView(refreshHeader);
        mRefreshLayout.addPtrUIHandler(refreshHeader);
        // Allows a new pull to start right after the previous refresh closes.
        mRefreshLayout.setEnabledNextPtrAtOnce(true);
    }
}
