/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists orders with paging,
 * passes a tapped order to an OnOrderSelectListener and then closes. The first page comes from
 * setOrders if that was called before the view is built, and otherwise from the "extra_data"
 * argument that newInstance writes. onCreateView resolves the list, initViews finds the views and
 * runs setupAdapter before setupRecyclerView, and setupListeners then wires the close button and
 * item taps. Requests for more pages reach the caller by forwarding the adapter's load-more event
 * to the RequestLoadMoreListener given through setLoadMoreListener.
 */
package com.fenlezo.zhe800.im.dialog;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.im.model.resp.OrderListResp;

import java.io.Serializable;
import java.util.List;

import unnamed.AppResources;
import unnamed.DensityUtil;
import unnamed.OrderAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.BaseItemAdapter;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

@NBSInstrumented
public class OrderSelectDialogFragment extends DialogFragment {

    private ImageView closeButton;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    private Handler handler = new Handler();
    private OnOrderSelectListener selectListener;
    private List<OrderListResp.DataBean> orders = null;
    /**
     * Kept separate from the adapter and read at each load-more event, so it may be set or
     * replaced after the view is built; while it is null, load-more events are dropped.
     */
    private BaseQuickAdapter.RequestLoadMoreListener  loadMoreListener;
    public void setLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener  loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
    public interface OnOrderSelectListener {
        void onOrderSelected(OrderListResp.DataBean order);
    }

    public void setOrders(List<OrderListResp.DataBean>  orders) {
        this.orders = orders;
    }

    /**
     * Null until onCreateView has run setupAdapter; each new view replaces it.
     */
    public OrderAdapter getAdapter() {
        return adapter;
    }

    /**
     * Same cast rule as the list field: a list implementation that is not Serializable throws
     * ClassCastException here.
     */
    public static OrderSelectDialogFragment newInstance( List<OrderListResp.DataBean> orders) {
        Bundle args = new Bundle();
        args.putSerializable("extra_data", (Serializable) orders);
        OrderSelectDialogFragment fragment = new OrderSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.style.im_dialog_common_bottomAnim);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(OrderSelectDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.OrderSelectDialogFragment");
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Stretches the window to the display width in pixels and keeps its current height. This
        // needs a non-null activity and dialog, so the fragment must be shown as a dialog.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        NBSFragmentSession.fragmentStartEnd(OrderSelectDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.OrderSelectDialogFragment");
    }

    public void setSelectListener(OnOrderSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(OrderSelectDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.OrderSelectDialogFragment",container);
        View view = inflater.inflate(AppResources.layout.im_fragment_dialog_order_select, container, true);
        // A list passed to setOrders wins; the arguments are read only when no list was set
        // directly, and a missing entry leaves the list null.
        if (orders == null) {
            orders= (List<OrderListResp.DataBean>) getArguments().getSerializable("extra_data");
        }
        initViews(view);

        setupListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(OrderSelectDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.OrderSelectDialogFragment");
        return view;
    }

    private void initViews(View view) {
        closeButton = (ImageView) view.findViewById(AppResources.id.ib_close);
        recyclerView = (RecyclerView) view.findViewById(AppResources.id.recyclerView);

        // Must run after recyclerView is found above, because setupAdapter passes recyclerView to
        // the load-more registration.
        setupAdapter();

        setupRecyclerView();
    }

    private void setupAdapter() {
        adapter = new OrderAdapter(orders);
        // Bridges the adapter's own callback to the external listener, so the listener can change
        // without registering again.
        adapter.setOnLoadMoreListener(new BaseItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        },recyclerView);
        // A first page of 1 to 19 orders counts as the whole list, and load-more is ended at once.
        // For example, 12 orders end paging, 20 or more leave it on, and an empty or null list
        // leaves it untouched.
        if(orders!=null&&orders.size()>0&&orders.size()<20){
            adapter.loadMoreEnd();
        }

    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtil.dip2px(getActivity(), 10.0F), 0, 0, true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
        // Posted so the scroll to the top runs after the view is returned and the adapter is
        // attached.
        handler.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                if (selectListener != null) {
                    // Reads the item through the fragment's adapter field, which the callback
                    // parameter shadows. The dialog closes only when a listener exists, so with
                    // none set a tap does nothing.
                    selectListener.onOrderSelected(OrderSelectDialogFragment.this.adapter.getItem(position));
                    dismissDialog();
                }
            }
        });
    }

    private void dismissDialog() {
        // Does nothing when there is no dialog or it is already hidden, so a tap after dismissal
        // has no effect.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(OrderSelectDialogFragment.this.getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(OrderSelectDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.OrderSelectDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(OrderSelectDialogFragment.this.getClass().getName(),"com.fenlezo.zhe800.im.dialog.OrderSelectDialogFragment");

    }
}
