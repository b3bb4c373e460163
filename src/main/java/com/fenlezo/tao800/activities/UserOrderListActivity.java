/*
 * Shows the logged-in user's orders as a paged list that the base list activity loads, with
 * pull-to-refresh and a retry hook from the layout's error view. Every load ends in handlerData or
 * one of the load* callbacks, and each picks a layout status depending on whether the adapter
 * already holds rows. While the screen is visible, a one-second timer adds time to the adapter and
 * redraws it. Tapping pay on a row builds a payment order and hands it to PayTask, whose Handler
 * messages show a toast and reload the list on success.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.pay3.Pay3;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.OrderListAdapter;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Order;
import com.fenlezo.tao800.task.PayTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class UserOrderListActivity extends BaseListActivity4 implements
		BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener, OrderListAdapter.OnPayClickListener {

	private OrderListAdapter mAdapter;
	private PullSwipeListView mPullSwipeListView;
	private Pay3 mPay;

	private CountDownTimer mTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_user_order_list, false);
		initView();
		// 首次请求数据
		initData(true, false);
		// The countdown length is the current epoch time in milliseconds, so the timer in practice
		// never finishes and only serves as a repeating one-second tick. It is built after
		// initView because onTick reads mAdapter.
		mTimer = new CountDownTimer(System.currentTimeMillis(),
				1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Each tick adds 1000 ms to the elapsed time the adapter keeps, so rows can show
				// time passing without a reload.
				mAdapter.mIncreaseTime += 1000;
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
			}
		};

	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting to zero before start() makes the elapsed count restart from the moment the
		// screen comes back; start() also restarts the full countdown.
		mAdapter.mIncreaseTime = 0;
		mTimer.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling here stops redraws while the screen is hidden; onResume starts it again.
		mTimer.cancel();
	}

	private void initView() {
		mPullSwipeListView = (PullSwipeListView) findViewById(R.id.lv_order);
		mSwipeListView = mPullSwipeListView.getRefreshableView();
        ((SwipeListView) mSwipeListView).setRightViewWidth(0);
		mAdapter = new OrderListAdapter(UserOrderListActivity.this);
		mAdapter.setOnPayClickListener(this);
		mPullSwipeListView.setPullToRefreshEnabled(true);
		mPullSwipeListView.setOnRefreshListener(this);
		mPullSwipeListView.setOnScrollListener(new MyOnScrollListener());
		baseLayout.setOnLoadErrorListener(this);
		mSwipeListView.setAdapter(mAdapter);
	}

	/**
	 * isNew selects immediateLoadData over reLoadData; every caller here passes true. A pull
	 * refresh skips the status change so the pull header is the only loading indicator.
	 */
	private void initData(boolean isNew, boolean isPullRefresh) {
		if (!isPullRefresh) {
			baseLayout.setLoadStats(1);
		}
		ParamBuilder pb = new ParamBuilder();
		pb.append("user_id", Session2.getLoginUser().getId());
		pb.append("access_token", Session2.getLoginUser().getAccessToken());
		pb.append("order_state", "0");
		setPageIndexKey("page");
		setPageCountKey("per_page");
		// The legacy session cookie goes with the request, as on the other legacy lists, so the
		// server reads this user and not a session left by another login.
		HttpRequester requester = new HttpRequester();
		// Only the cookie stored for ParamBuilder.DOMAIN is sent.
		requester.setCookie(java.util.Collections.<com.fenlezo.zhe800.framework.net.AbstractCookie>singletonList(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN)));
		setHttpRequester(requester);
		if (isNew) {
			immediateLoadData(Tao800API.parseGetUrl(pb.getParamList(),
									Tao800API.getNetwork().ORDER_LIST), Order.class,
							   "data");
		} else {
			reLoadData(Tao800API.parseGetUrl(pb.getParamList(),
                    Tao800API.getNetwork().ORDER_LIST), Order.class, "data");
		}
	}

	public void setLoadStatus(int status) {
		baseLayout.setLoadStats(status);
	}



    @Override
    public void handlerData(List allData, List currentObjects, boolean isLastPage) {
        // The pull header is closed on every outcome, including the error callbacks below, so a
        // refresh never stays spinning.
        mPullSwipeListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // Status 0 is set first; an empty result then replaces it with 4.
        if (Tao800Util.isEmpty(allData)) {
            baseLayout.setLoadStats(4);
        }
        mAdapter.setList(allData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
	public void loadError(String errorMsg, Throwable e, int which) {
		mPullSwipeListView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		// The status depends on whether earlier rows are still shown: an empty adapter gets one
		// status, a list that already has rows gets another.
		if (mAdapter.getCount() == 0) {
			baseLayout.setLoadStats(4);
		} else {
			baseLayout.setLoadStats(14);
		}
	}

	@Override
    public void loadTimeOut(String errorMsg, Throwable e) {
		mPullSwipeListView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		if (mAdapter.getCount() == 0) {
			baseLayout.setLoadStats(7);
		} else {
			baseLayout.setLoadStats(7);
		}
	}

	@Override
	public void loadNoNet() {
		mPullSwipeListView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		if (mAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout.setLoadStats(3);
		}
	}

	@Override
	public void loadServerError() {
		mPullSwipeListView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		if (mAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout.setLoadStats(10);
		}
	}

	@Override
	public void handleTitleBarEvent(int which) {

	}

	@Override
	public void onAgainRefresh() {
		// The isLoading check keeps a retry from starting a second request while one is still
		// running; the same guard applies to onRefresh.
		if (!isLoading()) {
			baseLayout.setLoadStats(1);
			againLoadData();
		}
	}

	@Override
	public void onRefresh() {
		if (!isLoading()) {
			initData(true, true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			// Only an OK result for request code 138 reloads the list. Other codes and cancelled
			// results are ignored.
			case 138:
				initData(true, false);
				break;
			}
			break;
		}

	}

	public static void invoke(Activity activity) {
		activity.startActivity(new Intent(activity,UserOrderListActivity.class));
	}

    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // PayTask reports through msg.what: 1 is success and reloads the list so the paid
            // order's state updates, 2 and 3 both show a failure toast, and 4 shows the
            // network-timeout text. Other values do nothing.
            switch (msg.what) {
                case 1:
                    Tao800Util.showToast(UserOrderListActivity.this, "支付成功!");
                    initData(true, false);
                    break;
                case 2:
                case 3:
                    Tao800Util.showToast(UserOrderListActivity.this, "支付失败!");
                    break;
                case 4:
                    Tao800Util.showToast(UserOrderListActivity.this,
                            R.string.label_net_timeout);
                    break;
            }
        }
    };

	@Override
	public void payClick(Order order) {
		PayTask task = new PayTask(UserOrderListActivity.this);
        task.setHandler(mPayHandler);
        // The returned Pay3 is kept in mPay.
        mPay = task.doPay(getOrder3(order));
	}
	
	/**
	 * Only the order number comes from the row. The user id and token are read again from the
	 * current session, and the pay channel is always "alipay".
	 */
	private com.fenlezo.zhe800.framework.pay3.Order3 getOrder3(Order order) {
        com.fenlezo.zhe800.framework.pay3.Order3 payDataCopy = new com.fenlezo.zhe800.framework.pay3.Order3();
        payDataCopy.userId = Session2.getLoginUser().getId();
        payDataCopy.accessToken = Session2.getLoginUser().getAccessToken();
        payDataCopy.orderNo = order.orderId;
        payDataCopy.payChannel = "alipay";
        return payDataCopy;
    }
}
