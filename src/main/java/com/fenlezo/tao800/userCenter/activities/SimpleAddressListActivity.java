/*
 * Shows the signed-in user's receiving addresses, either as a management list opened from the user
 * center or as a picker that a buying or order screen starts for a result. The static launchers
 * put the mode extras on the intent. onCreate reads them, binds views and starts a first-page load
 * through the base class, whose callbacks then switch the status panel between loading, empty,
 * error, no-network and list. showLoading posts a delayed timeout message that turns an unfinished
 * load into the no-network state, and every other state cancels it. Results from the edit screen
 * either reload the list or finish, and a chosen address goes back to the caller as a RESULT_OK
 * intent under the "address" key.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.tao800.userCenter.components.AddressStatusRelativeLayout;
import com.fenlezo.tao800.userCenter.components.SimpleAddressListView;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddressInfo;

import java.util.List;

import unnamed.AddressListAdapter;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.ListUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class SimpleAddressListActivity extends SimpleAddressListBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private RequestParams params;

	/**
	 * Holds one of the FROM_* values, or -1 when the intent has no FROM_WHO extra; readIntent
	 * forces it to FROM_CENTER whenever fromCenter is true.
	 */
	private int fromWho;
	private AddressListAdapter adapter;
	public static final int FROM_CENTER = 0;
	public static final int FROM_GROUP_BUY = 1;
	public static final int FROM_ORDER_FILING = 2;

	private static final String ADDRESS = "address";
	public static final String IS_FROM_CENTER = "isFromCenter";
	public static final String CHOOSEN_ADDRESS_ID = "choosenAddressId";
	public static final String IS_DEFAULT_ADDRESS_CHANGED = "isDefaultAddressChanged";
	public static final String FROM_WHO = "fromWho";
	/**
	 * Request code used by startForResult; startForResultWithId uses SIMPLE_ADDRESS_LIST_FROM_BUY
	 * instead.
	 */
	public static final int SIMPLE_ADDRESS_LIST = 6;
	public static final int SIMPLE_ADDRESS_LIST_FROM_BUY = 140;
	/**
	 * A custom result code that onActivityResult treats as "an address was picked", relaying the
	 * returned address back to this screen's own caller.
	 */
	public static final int SIMPLE_ADDRESS_LIST_RESULT_SUCCESS = 101010;
	private String chosenAddressId;
	/**
	 * Passed to the adapter: false when opened from the user center, true otherwise.
	 */
	private Boolean selectable = true;
	private RelativeLayout titleLayout;
	private TextView editAddressText;
	private Button deleteButton;
	private View noAddressImage;
	private ImageView errorImage;
	private ImageView noNetImage;
	private LinearLayout loadingLayout;
	private LoadingView loadingView;
	private TextView brandTipText;
	private RelativeLayout bottomLayout;
	private RelativeLayout centerLayout;
	private TextView addButton;
	private AddressStatusRelativeLayout statusLayout;
	private boolean fromCenter;
	private boolean defaultAddressChanged;

	public static void startFromCenter(Activity activity, boolean isFromCenter) {
		Intent intent = new Intent(activity, SimpleAddressListActivity.class);
		intent.putExtra(IS_FROM_CENTER, isFromCenter);
		activity.startActivity(intent);
	}

	/**
	 * IS_FROM_CENTER is derived from fromWho, so a FROM_CENTER caller gets management mode; the
	 * chosen id is only put when selectAddress is non-null, otherwise readIntent reads a null id.
	 */
	public static void startForResult(Activity activity, int fromWho, ReceiveAddressInfo selectAddress) {
		Intent intent = new Intent(activity, SimpleAddressListActivity.class);
		intent.putExtra(ADDRESS, selectAddress);
		intent.putExtra(FROM_WHO, fromWho);
		intent.putExtra(IS_FROM_CENTER, fromWho == FROM_CENTER);
		if (selectAddress != null) {
			String addressId = selectAddress.id;
			intent.putExtra(CHOOSEN_ADDRESS_ID, addressId);
		}
		activity.startActivityForResult(intent, SIMPLE_ADDRESS_LIST);
	}

	/**
	 * Always sends an empty ReceiveAddressInfo plus the given id, and uses request code 140 rather
	 * than 6.
	 */
	public static void startForResultWithId(Activity activity, int fromWho, String addressId) {
		Intent intent = new Intent(activity, SimpleAddressListActivity.class);
		intent.putExtra(ADDRESS, new ReceiveAddressInfo());
		intent.putExtra(FROM_WHO, fromWho);
		intent.putExtra(IS_FROM_CENTER, fromWho == FROM_CENTER);
		intent.putExtra(CHOOSEN_ADDRESS_ID, addressId);
		activity.startActivityForResult(intent, SIMPLE_ADDRESS_LIST_FROM_BUY);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_simple_address_list);
		getWindow().setBackgroundDrawable(null);
		// readIntent must run before bindViews, which switches on fromWho, and bindViews before
		// loadAddresses, which needs addressListView and the status views.
		readIntent();
		bindViews();
		bindListeners();
		loadAddresses(true, false);
	}

	private void bindViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.rlayout_address_title);
		editAddressText = (TextView) findViewById(R.id.tv_edit_address);
		deleteButton = (Button) findViewById(R.id.btn_address_delete);
		editAddressText.setText("收货地址");
		deleteButton.setVisibility(View.INVISIBLE);
		statusLayout = (AddressStatusRelativeLayout) findViewById(R.id.rl_loading_status);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		bottomLayout = (RelativeLayout) findViewById(R.id.llayout_bottom);
		noAddressImage = findViewById(R.id.iv_no_address);
		errorImage = (ImageView) findViewById(R.id.iv_err);
		noNetImage = (ImageView) findViewById(R.id.iv_nonet);
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		brandTipText = (TextView) findViewById(R.id.tv_brand_tip);
		addressListView = (SimpleAddressListView) findViewById(R.id.lv_address);
		addButton = (TextView) findViewById(R.id.btn_add);
		centerLayout = (RelativeLayout) findViewById(R.id.rl_center);
		// All three known sources set the same label; any other fromWho keeps the text from the
		// layout.
		switch (fromWho) {
		case FROM_CENTER:
			addButton.setText("新建地址");
			break;
		case FROM_GROUP_BUY:
			addButton.setText("新建地址");
			break;
		case FROM_ORDER_FILING:
			addButton.setText("新建地址");
			break;
		default:
			break;
		}
	}

	/**
	 * A missing IS_FROM_CENTER extra counts as true. For example, startFromCenter(activity, false)
	 * gives fromCenter false, selectable true, fromWho -1 and a null chosenAddressId because no id
	 * extra was put.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			fromCenter = intent.getBooleanExtra(IS_FROM_CENTER, true);
			selectable = fromCenter ? false : true;
			fromWho = intent.getIntExtra(FROM_WHO, -1);
			// In center mode "-1" stays as the chosen id; in picker mode it is overwritten below.
			chosenAddressId = "-1";
		}
		if (fromCenter) {
			fromWho = FROM_CENTER;
		} else {
			chosenAddressId = intent.getStringExtra(CHOOSEN_ADDRESS_ID);
		}
		// Read only into the field; nothing in this class changes it afterwards.
		defaultAddressChanged = intent.getBooleanExtra(IS_DEFAULT_ADDRESS_CHANGED, false);
	}

	/**
	 * @param isFirstPage
	 *            whether the first page is requested
	 * @param isForce
	 *            not used
	 */
	private void loadAddresses(boolean isFirstPage, boolean isForce) {
		// A new adapter is built on every load, so the list is empty and the selection falls back
		// to chosenAddressId until the new data arrives.
		adapter = new AddressListAdapter(this, selectable, fromWho, chosenAddressId);
		addressListView.setAdapter(adapter);
		showLoading();
		params = new RequestParams();
		// The base params come from an app setting and are handed to the loader before it starts.
		params.addParams(AppSettings.getInstance().getValue(RequestParams2.CONFIG_KEY));
		sendRequest(params);
		// The user id and access token go into the query string built by ApiUrls.buildUrl, so
		// UserSession.getCurrentUser() must be non-null here.
		RequestParams2 callParams = new RequestParams2();
		callParams.put("user_id", UserSession.getCurrentUser().getId());
		callParams.put("access_token", UserSession.getCurrentUser().getAccessToken());
		// Requests pages of 100 addresses.
		requestPage(100);
		if (isFirstPage) {
			// 131 and "data" become the loader's parse type and data key; the base class parses
			// with the key because the tag is non-empty.
			loadFirstPage(ApiUrls.buildUrl(callParams.build(), ApiUrls.getInstance().addressListUrl), 131, "data");
		} else {
			loadNextPage(ApiUrls.buildUrl(callParams.build(), ApiUrls.getInstance().addressListUrl), 131, "data");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void bindListeners() {
		addButton.setOnClickListener(this);
		addressListView.setOnItemClickListener(this);
		centerLayout.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	@Override
	protected void onDataLoaded(List list, List listData, boolean hasMore) {
		// When the loader's result count is 0 this shows a toast and finishes the activity, yet
		// the rest of the method still runs on the closing screen.
		finishIfEmpty();
		addressListView.reset();
		if (ListUtil.isEmpty(list)) {
			showEmpty();
		} else {
			showListLoading();
			adapter.setAddresses(list);
			adapter.notifyDataSetChanged();
		}
	}

	// Shows the no-network state if loading is still running after the timeout.
	private Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1010101 is the message id that showLoading posts after 7000 ms; the panel changes
			// only if the spinner is still running then.
			if (msg.what == 1010101) {
				if (!isFinishing() && loadingView.isRunning()) {
					loadingView.setLoading(false);
					loadingLayout.setVisibility(View.GONE);
					showNoNet();
				}
			}
		};
	};

	private void showLoading() {
		statusLayout.setVisibility(View.VISIBLE);
		loadingView.setLoading(true);
		errorImage.setVisibility(View.GONE);
		noAddressImage.setVisibility(View.GONE);
		noNetImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		if (timeoutHandler != null) {
			// 1000*7 = 7000 ms. Each call posts another message, and every other state method
			// removes all pending ones.
			timeoutHandler.sendEmptyMessageDelayed(1010101, 1000*7);
		}
	}

	private void showNoNet() {
		statusLayout.setVisibility(View.VISIBLE);
		errorImage.setVisibility(View.GONE);
		noAddressImage.setVisibility(View.GONE);
		noNetImage.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		loadingView.setLoading(false);
		if (timeoutHandler != null) {
			timeoutHandler.removeMessages(1010101);
		}
	}
	private void showError() {
		statusLayout.setVisibility(View.VISIBLE);
		errorImage.setVisibility(View.VISIBLE);
		noAddressImage.setVisibility(View.GONE);
		noNetImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		loadingView.setLoading(false);
		if (timeoutHandler != null) {
			timeoutHandler.removeMessages(1010101);
		}
	}
	public void showEmpty() {
		statusLayout.setVisibility(View.VISIBLE);
		errorImage.setVisibility(View.GONE);
		noAddressImage.setVisibility(View.VISIBLE);
		noNetImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		if (timeoutHandler != null) {
			timeoutHandler.removeMessages(1010101);
		}
	}
	@Override
	protected void onRequestErrorWithCode(String url, Throwable throwable, int errorCode) {
		addressListView.reset();
		showError();
	}

	@Override
	protected void onRequestError(String url, Throwable throwable) {
		addressListView.reset();
		if (adapter.getCount() == 0) {
			showNoNet();
		} else {
			showNoNet();
		}
	}

	@Override
	protected void onRequestComplete() {
		addressListView.reset();
		if (adapter.getCount() == 0) {
			showNoNet();
		} else {
			showNoNet();
		}
	}
	@Override
	protected void onNetworkError() {
		addressListView.reset();
		if (adapter.getCount() == 0) {
			showError();
		} else {
			showError();
		}
	}

	@Override
	protected void handleTitleBarEvent(int titleBarActionType) {
	}

	@Override
	protected void showListLoading() {
		loadingView.setLoading(false);
		statusLayout.setVisibility(View.GONE);
		errorImage.setVisibility(View.GONE);
		noAddressImage.setVisibility(View.GONE);
		noNetImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		if (timeoutHandler != null) {
			timeoutHandler.removeMessages(1010101);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			if(!isFinishing()){
				finish();
			}
			break;
		case R.id.btn_add:
			// The limit of 20 is checked against the adapter count, which is 0 before the first
			// load finishes.
			if(adapter.getCount()>=20){
				ToastUtil.show(this,"亲,最多只能设置20个地址哦");
				return;
			}
			if (FROM_GROUP_BUY==fromWho) {
				// Only group-buy passes true as the last flag; the count comes from the base
				// class's addresses list, or 0 before anything has loaded.
				SimpleEditAddressActivity.launchNewNeedClose(this, 0, 132, addresses == null ? 0 : addresses.size(),true);
			}else {
				SimpleEditAddressActivity.launchNewNeedClose(this, 0, 132, addresses == null ? 0 : addresses.size(),false);
			}
			
			break;
		case R.id.rl_center:
			// Tapping the center area retries only while a status panel is showing and no request
			// is running.
			boolean isRelease = statusLayout.getVisibility() == View.GONE;
			if (isRelease||isRequesting()) {
				return;
			}
			showLoading();
			retryRequest();
			break;
		case R.id.iv_err:
			if (isRequesting()) {
				return;
			}
			showLoading();
			retryRequest();
			break;
		case R.id.iv_nonet:
			if (isRequesting()) {
				return;
			}
			showLoading();
			retryRequest();
			break;
		case R.id.iv_no_address:
			if (isRequesting()) {
				return;
			}
			showLoading();
			retryRequest();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK from the edit screen, center mode and group-buy reload the list, while
		// other pickers close with no result of their own.
		if (resultCode == Activity.RESULT_OK) {
			if (fromCenter) {
				loadAddresses(true, false);
			} else {
				switch (fromWho) {
				case FROM_CENTER:
					finish();
					break;
				case FROM_GROUP_BUY:
					loadAddresses(true, false);
					break;
				default:
					finish();
					break;
				}
			}
			return;
		}
		// Relays a picked address to this screen's caller with RESULT_OK; a null address or null
		// data finishes without setting a result.
		if (resultCode == SIMPLE_ADDRESS_LIST_RESULT_SUCCESS) {
			if (data != null) {
				ReceiveAddressInfo selectAddress = (ReceiveAddressInfo) data.getSerializableExtra(ADDRESS);
				if (selectAddress != null) {
					finishWithAddress(selectAddress);
					return;
				} else if (!isFinishing()) {
					finish();
				}
			} else {
				finish();
				return;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Uses the same "address" key that onActivityResult reads, so one picker screen can hand an
	 * address on to another.
	 */
	public void finishWithAddress(ReceiveAddressInfo selectAddress) {
		Intent data = new Intent();
		data.putExtra(ADDRESS, selectAddress);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * Sets the result without finishing, so the caller gets it whenever this activity later
	 * closes.
	 */
	public void setResultAddress(ReceiveAddressInfo selectAddress) {
		Intent data = new Intent();
		data.putExtra(ADDRESS, selectAddress);
		setResult(Activity.RESULT_OK, data);
	}

	/**
	 * Called from onResume, so returning to this screen reloads. If the load started in onCreate
	 * is still busy, this returns without a second request.
	 */
	public void loadIfIdle() {
		if (isRequesting() || isFinishing()) {
			return;
		}
		showLoading();
		retryRequest();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadIfIdle();
	};

	/**
	 * Drops every pending message and nulls the handler; the null checks in the state methods then
	 * skip posting or removing timeouts after finish.
	 */
	@Override
	public void finish() {
		super.finish();
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacksAndMessages(null);
		    timeoutHandler = null;
		}
	};

}
