/*
 * Shows deals from a paged HTTP endpoint in a two-column grid, with buttons to reload the first
 * page or add the next. onCreateView inflates the layout; initView then wires the clicks, the
 * layout manager and an adapter given the deals list, and initData requests page 1. loadPage adds
 * each parsed page to that list and notifies the adapter, clearing the list first when the page is
 * 1. currentPage records the last page that loaded, and the next button asks for the one after it.
 * The NBS calls around the lifecycle methods report timing and visibility for monitoring.
 */
package com.fenlezo.zhe800.list.test;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonListParser;
import unnamed.IdRes1;
import unnamed.LayoutRes1;
import unnamed.DealAdapterApi;

@NBSInstrumented
public class RecycleViewTestFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    /**
     * Handed to the adapter in initView and filled in place by loadPage; the adapter is told of
     * changes only through notifyDataSetChanged.
     */
    public List<SimpleDeal> deals = new ArrayList<>();
    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerView;
    public DealAdapterApi adapter;
    /**
     * Last page that loaded and parsed; it changes only after a 200 response parses, so after a
     * failed request, pressing next asks for the same page again.
     */
    public int currentPage = 1;
    /**
     * loadPage appends the page number, so page 3 ends the URL with page=3; per_page in the query
     * asks for 20 deals per page.
     */
    public String dealsUrlPrefix = "http://api.shop.example/deals/v1?image_type=si3&support_new_user=1&user_type=1&user_role=1&per_page=20&page=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(RecycleViewTestFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(RecycleViewTestFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: recyclerView must be found before initView uses it, and initView
        // must create the adapter and layout manager before initData starts a request whose
        // callback uses both.
        NBSFragmentSession.fragmentOnCreateViewBegin(RecycleViewTestFragment.class.getName(),
                "com.fenlezo.zhe800.list.test.RecycleViewTestFragment", container);
        rootView = inflater.inflate(LayoutRes1.recycle_view_test_fragment, container, false);
        ButterKnife.bind(this, rootView);
        recyclerView = rootView.findViewById(IdRes1.recy_test);
        initView();
        initData();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(RecycleViewTestFragment.class.getName(),
                "com.fenlezo.zhe800.list.test.RecycleViewTestFragment");
        return view;
    }

    public final void bindClickListeners() {
        rootView.findViewById(IdRes1.refresh).setOnClickListener(this);
        rootView.findViewById(IdRes1.next).setOnClickListener(this);
        rootView.findViewById(IdRes1.gridSwitch).setOnClickListener(this);
    }

    public final void initData() {
        loadPage(1);
    }

    /**
     * Requests one page and, on HTTP 200, parses the objects array into SimpleDeal beans. Any
     * other status is dropped silently, and an exception while parsing or updating is logged,
     * leaving currentPage unchanged.
     */
    public void loadPage(final int page) {
        NetworkWorker.getInstance().get(
                dealsUrlPrefix + page,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int status, String response) {
                        if (status == HttpURLConnection.HTTP_OK) {
                            try {
                                BeanWraper beanWrapper = JsonListParser.parse(response, SimpleDeal.class, "objects");
                                // Page 1 acts as a refresh, so the old deals are dropped before
                                // adding; any later page appends.
                                if (page == 1) {
                                    deals.clear();
                                }
                                int oldSize = deals.size();
                                deals.addAll(beanWrapper.allBeans);
                                adapter.notifyDataSetChanged();
                                // Set only once the data is in, so the next button always builds
                                // on what is shown.
                                currentPage = page;
                                // The size before appending is the index of the first new deal;
                                // for example, with 20 deals shown, page 2 scrolls to position 20,
                                // the first new row.
                                gridLayoutManager.scrollToPosition(oldSize);
                            } catch (Exception e) {
                                Log.e("RecycleViewTestFragment", "Failed to load deals page " + page, e);
                            }
                        }
                    }
                }
        );
    }

    public final void initView() {
        bindClickListeners();
        // Two spans give the two-column grid.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new DealAdapterApi(getContext());
        // The adapter reads the same deals list that loadPage fills.
        adapter.setData(deals);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the whole handler for click tracking.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == IdRes1.refresh) {
            loadPage(1);
        } else if (id == IdRes1.next) {
            // Requests the page after the last one that loaded; the callback, not this call, moves
            // currentPage forward.
            loadPage(currentPage + 1);
        } else if (id == IdRes1.gridSwitch) {
            toggleGridSwitch();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void toggleGridSwitch() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Reports the pause together with the current visibility before the superclass handles it.
        NBSFragmentSession.getInstance().fragmentSessionPause(RecycleViewTestFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end calls bracket the superclass resume so the monitor can time it.
        NBSFragmentSession.fragmentSessionResumeBegin(RecycleViewTestFragment.class.getName(),
                "com.fenlezo.zhe800.list.test.RecycleViewTestFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(RecycleViewTestFragment.class.getName(),
                "com.fenlezo.zhe800.list.test.RecycleViewTestFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(RecycleViewTestFragment.class.getName(),
                        "com.fenlezo.zhe800.list.test.RecycleViewTestFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(RecycleViewTestFragment.class.getName(),
                "com.fenlezo.zhe800.list.test.RecycleViewTestFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, RecycleViewTestFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
