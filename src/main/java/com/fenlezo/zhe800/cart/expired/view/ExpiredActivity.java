/*
 * Shows the expired cart items in a pull-to-refresh list and forwards user actions to an
 * ExpiredContract presenter. The base activity builds the presenter and calls initViews and
 * bindListeners. This class wires up the list, then reloads it on every resume, pull to refresh or
 * retry after a load error. The presenter drives the screen back through the view methods here:
 * setItems and onItemsRemoved push data to the adapter, setEmptyState toggles the empty view, and
 * the loading and dialog methods report progress. Deletions pass through a confirm dialog before
 * the presenter is called.
 */
package com.fenlezo.zhe800.cart.expired.view;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ExpiredContract;
import unnamed.ExpiredModel;
import unnamed.ExpiredAdapter;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog;
import unnamed.PreferencesUtil;
import unnamed.ListItemDivider;

@Deprecated
public class ExpiredActivity extends ExpiredBaseActivity {

    private PullRefreshRecyclerView refreshRecyclerView;
    private SwipeRecyclerView recyclerView;
    private View clearAllButton;
    private RelativeLayout emptyView;
    private ExpiredContract.Presenter presenter;
    public static List<ExpiredModel.Item> expiredItems = new ArrayList<>();
    public ExpiredAdapter adapter;
    private LoadingDialog progressDialog;

    @Override
    public void setPresenter(Object presenter) {
        // The presenter arrives as an Object and is cast, so anything other than an
        // ExpiredContract.Presenter throws ClassCastException.
        bindPresenter((ExpiredContract.Presenter) presenter);
    }

    @Override
    protected void initViews() {
        refreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.expired_recy);
        recyclerView = (SwipeRecyclerView) refreshRecyclerView.getRefreshableView();
        emptyView = (RelativeLayout) baseLayout.findViewById(R.id.rl_expired_empty);
        ListItemDivider divider = new ListItemDivider(this, 1);
        recyclerView.addItemDecoration(divider);
        // With no item animator, removals and refreshes change rows without animation.
        recyclerView.setItemAnimator(null);
        // The adapter is given the presenter field as it stands at this moment, so the presenter
        // has to be bound before initViews runs.
        adapter = new ExpiredAdapter(this, presenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        clearAllButton = baseLayout.findViewById(R.id.bt_clearall);
        if (refreshRecyclerView != null)
            refreshRecyclerView.setMode(1);
        refreshRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, including the first one after creation, and the call comes
        // before super.onResume.
        presenter.loadExpiredList();
        super.onResume();
    }

    @Override
    protected void bindListeners() {
        clearAllButton.setOnClickListener(this);
        baseLayout.setOnLoadErrorListener(this);
    }

    @Override
    protected void unbindListeners() {
        clearAllButton.setOnClickListener(null);
    }

    @Override
    public void onRefreshFinished() {
        refreshRecyclerView.onRefreshComplete();
        // The adapter's item count after a refresh chooses between two load states: 2 when empty,
        // 3 otherwise.
        if (recyclerView.getAdapter().getItemCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void onLoadMoreFinished() {
        // Works like onRefreshFinished but with the load-more pair of states: 9 when empty, 10
        // otherwise.
        refreshRecyclerView.onRefreshComplete();
        if (recyclerView.getAdapter().getItemCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void setItems(List<ExpiredModel.Item> groups) {
        refreshRecyclerView.onRefreshComplete();
        // Creates the adapter and layout manager if none exists yet; otherwise it replaces the
        // data and redraws the whole list.
        if (adapter == null) {
            adapter = new ExpiredAdapter(this, presenter);
            adapter.setData(groups);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(groups);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        // The loading dialog is created once and reused; only its text changes between calls.
        if (progressDialog == null)
            progressDialog = new LoadingDialog(this);
        progressDialog.setLoadingText(msg);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onItemsRemoved(List<ExpiredModel.Item> groups, int position) {
        adapter.setData(groups);
        // A position of zero or more animates a single removal; a negative position, such as after
        // clearing all, redraws everything.
        if (position >= 0) {
            adapter.notifyItemRemoved(position);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void confirmDelete(final int position) {
        // Position -1 stands for the whole list, so the dialog asks to clear all; any other
        // position deletes that one item. The presenter is called only when the dialog reports
        // button 1.
        if (position == -1) {
            new ConfirmDialog(this, new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    if (which == 1) {
                        presenter.clearAll();
                    }
                }
            }).setTitleAndMessage("", "确认清空吗?")
                    .setCancelText("取消").setConfirmText("确认").show();
        } else {
            new ConfirmDialog(this, new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    if (which == 1) {
                        presenter.deleteItem(position);
                    }
                }
            }).setTitleAndMessage("", "要删除这个商品么").setCancelText("取消").setConfirmText("确认").show();
        }

    }

    @Override
    public void setEmptyState(int flag) {
        // Flag 1 shows the empty view, hides the clear-all button and stores expired_empty as true
        // in the _cart preferences. Any other flag restores the list state but leaves that
        // preference untouched.
        if (flag == 1) {
            emptyView.setVisibility(View.VISIBLE);
            clearAllButton.setVisibility(View.GONE);
            PreferencesUtil.putBoolean("_cart", "expired_empty", true);
        } else {
            emptyView.setVisibility(View.GONE);
            clearAllButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        baseLayout.setLoadStats(1);
    }

    @Override
    public void hideLoading() {
        baseLayout.setLoadStats(0);
    }


    public void bindPresenter(ExpiredContract.Presenter p) {
        presenter = p;
    }

    @Override
    public void onRefresh() {
        presenter.loadExpiredList();
    }

    @Override
    public void onClick(View v) {
        // The clear-all button reuses the -1 path of confirmDelete; other clicks fall through to
        // the base activity.
        if (v.getId() == R.id.bt_clearall) {
            confirmDelete(-1);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onAgainRefresh() {
        presenter.loadExpiredList();
    }
}
