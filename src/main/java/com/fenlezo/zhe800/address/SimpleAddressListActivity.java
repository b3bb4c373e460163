/*
 * Shows the current user's saved receive addresses, loaded from the address list API, and lets the
 * user add one or hand a chosen address back to the caller. Callers start it with the static start
 * methods, whose extras readIntentExtras turns into fromCenter, editable, fromWho and
 * chosenAddressId before initViews and loadAddresses run. The base class performs the request and
 * calls back onPageLoaded or one of the error callbacks, and each of these switches the screen to
 * one of the show* states. startLoading posts a 7-second timeout that the handler turns into the
 * no-network state unless a state method removes it first.
 */
package com.fenlezo.zhe800.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.address.ui.AddressStatusRelativeLayout;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.List;

import unnamed.AddressId;
import unnamed.AddressLayout;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ListUtils;
import unnamed.RequestParams2;
import unnamed.SimpleAddressListAdapter;

@NBSInstrumented
public class SimpleAddressListActivity extends SimpleAddressListBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * True when the isFromCenter extra is true or absent; it forces fromWho to 0 and editable to
     * false.
     */
    public boolean fromCenter;

    public Boolean editable = true;

    /**
     * Set to -1 when the extra is missing; the value 1 makes an OK result from the editor reload
     * the list and makes the add button pass true to the editor.
     */
    public int fromWho;
    public SimpleAddressListAdapter adapter;

    /**
     * "-1" when fromCenter is set, otherwise the caller's choosenAddressId extra, which may be
     * null; it is passed to the adapter.
     */
    public String chosenAddressId;

    public TextView tv_edit_address;

    public Button btn_address_delete;
    public LinearLayout no_address_layout;
    public ImageView errorImg;
    public ImageView nonetImg;
    public LinearLayout loadingLayout;
    public LoadingView loadingView;
    public RelativeLayout bottomLayout;
    public TextView addBtn;

    public AddressStatusRelativeLayout rl_loading_status;
    public RelativeLayout rl_center;

    // Loading timeout: if still loading after the delay, show the no-network state
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1010101) {
                // A load that already reached a state stops the loading view and removes the
                // message, so this check and isFinishing keep a late timeout from changing the
                // screen.
                if (!isFinishing() && getLoadingView(SimpleAddressListActivity.this).isRunning()) {
                    getLoadingView(SimpleAddressListActivity.this).setLoading(false);
                    getLoadingLayout(SimpleAddressListActivity.this).setVisibility(View.GONE);
                    showNoNetwork(SimpleAddressListActivity.this);
                }
            }
        }
    };


    /**
     * Uses request code 6; isFromCenter is true only for fromWho 0, and the chosen id is added
     * only when an address is given.
     */
    public static void startWithAddress(Activity activity, int fromWho, ReceiveAddressInfo address) {
        Intent intent = new Intent();
        intent.setClass(activity, SimpleAddressListActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("fromWho", fromWho);
        intent.putExtra("isFromCenter", fromWho == 0);
        if (address != null) {
            intent.putExtra("choosenAddressId", address.id);
        }
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Uses request code 140 and sends a freshly constructed ReceiveAddressInfo, with the chosen id
     * passed separately.
     */
    public static void startWithId(Activity activity, int fromWho, String id) {
        Intent intent = new Intent();
        intent.setClass(activity, SimpleAddressListActivity.class);
        intent.putExtra("address", new ReceiveAddressInfo());
        intent.putExtra("fromWho", fromWho);
        intent.putExtra("isFromCenter", fromWho == 0);
        intent.putExtra("choosenAddressId", id);
        activity.startActivityForResult(intent, 140);
    }

    /**
     * Sends no fromWho or chosen id, so readIntentExtras sees fromWho -1, and a null chosen id
     * when isFromCenter is false.
     */
    public static void startFromCenter(Activity activity, boolean isFromCenter) {
        Intent intent = new Intent(activity, SimpleAddressListActivity.class);
        intent.putExtra("isFromCenter", isFromCenter);
        activity.startActivity(intent);
    }

    /**
     * These static accessors are what the handler's timeout branch calls.
     */
    public static LoadingView getLoadingView(SimpleAddressListActivity activity) {
        return activity.loadingView;
    }

    public static LinearLayout getLoadingLayout(SimpleAddressListActivity activity) {
        return activity.loadingLayout;
    }

    public static void showNoNetwork(SimpleAddressListActivity activity) {
        activity.showNoNetwork();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SimpleAddressListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView( AddressLayout.layer_simple_address_list);
        getWindow().setBackgroundDrawable(null);
        // Order matters: initViews switches on fromWho, and loadAddresses passes editable, fromWho
        // and chosenAddressId to the adapter, so the extras must be read first.
        readIntentExtras();
        initViews();
        bindListeners();
        loadAddresses(true, false);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Each call installs a new adapter, so the list is empty until the response arrives; nocache
     * picks loadWithParserImmediate over loadWithParser, and both parse the "data" key into
     * ReceiveAddressInfo items.
     */
    public final void loadAddresses(boolean nocache, boolean hasBody) {
        adapter=new SimpleAddressListAdapter(this,this.editable,fromWho,chosenAddressId);
        listView.setAdapter(adapter);
        startLoading();
        RequestParams2 params = new RequestParams2();
        // Requires a current user, since its id and access token form the query.
        params.put("user_id",Tao800Application.getCurrentUser().getId());
        params.put("access_token",Tao800Application.getCurrentUser().getAccessToken());
        // Asks for 100 entries in one page, which covers the 20-address limit enforced in onClick.
        setPageSize(100);
        if (nocache) {
            loadWithParserImmediate(ApiUrls.buildUrl(params.build(),ApiUrls.urls().ADDRESS_LIST), ReceiveAddressInfo.class, "data");
        } else {
            loadWithParser(ApiUrls.buildUrl(params.build(),ApiUrls.urls().ADDRESS_LIST), ReceiveAddressInfo.class, "data");
        }
    }


    public final void initViews() {
        RelativeLayout rl_title = findViewById(AddressId.rlayout_address_title);

        tv_edit_address = findViewById(AddressId.tv_edit_address);
        btn_address_delete = findViewById(AddressId.btn_address_delete);

        tv_edit_address.setText("收货地址");
        btn_address_delete.setVisibility(View.INVISIBLE);

        rl_loading_status = findViewById(AddressId.rl_loading_status);
        loadingLayout = findViewById(AddressId.ll_loading);
        bottomLayout = findViewById(AddressId.llayout_bottom);
        no_address_layout = findViewById(AddressId.iv_no_address);
        errorImg = findViewById(AddressId.iv_err);
        nonetImg = findViewById(AddressId.iv_nonet);
        loadingView = findViewById(AddressId.loading_view);
        listView = findViewById(AddressId.lv_address);
        addBtn = findViewById(AddressId.btn_add);
        rl_center = findViewById(AddressId.rl_center);

        // Every listed case sets the same text; values outside 0 to 2 keep the text from the
        // layout.
        switch (fromWho) {
            case 0:
                addBtn.setText("新建地址");
                break;
            case 1:
                addBtn.setText("新建地址");
                break;
            case 2:
                addBtn.setText("新建地址");
                break;
        }
    }

    /**
     * Despite its name, this is the state after a non-empty load: it stops the loading view, hides
     * the status container and all three images, and cancels the pending timeout.
     */
    public void showLoading() {
        loadingView.setLoading(false);
        rl_loading_status.setVisibility(View.GONE);
        errorImg.setVisibility(View.GONE);
        no_address_layout.setVisibility(View.GONE);
        nonetImg.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        if(handler!=null){
            handler.removeMessages(1010101);
        }
    }

    /**
     * Like showNoNetwork and showNoAddress, this removes message 1010101 so the timeout cannot
     * replace the state it sets.
     */
    public final void showError() {
        rl_loading_status.setVisibility(View.VISIBLE);
        errorImg.setVisibility(View.VISIBLE);
        no_address_layout.setVisibility(View.GONE);
        nonetImg.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        if(handler!=null){
            handler.removeMessages(1010101);
        }
    }

    public final void showNoNetwork() {
        rl_loading_status.setVisibility(View.VISIBLE);
        errorImg.setVisibility(View.GONE);
        no_address_layout.setVisibility(View.GONE);
        nonetImg.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        if(handler!=null){
            handler.removeMessages(1010101);
        }
    }

    /**
     * Unlike showError and showNoNetwork, this leaves the loading view's running state unchanged.
     */
    public void showNoAddress() {
        rl_loading_status.setVisibility(View.VISIBLE);
        errorImg.setVisibility(View.GONE);
        no_address_layout.setVisibility(View.VISIBLE);
        nonetImg.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if(handler!=null){
            handler.removeMessages(1010101);
        }
    }

    /**
     * Posts the timeout without removing earlier ones, so repeated calls queue several; the next
     * state method removes all of them together.
     */
    public final void startLoading() {
        rl_loading_status.setVisibility(View.VISIBLE);
        loadingView.setLoading(true);
        errorImg.setVisibility(View.GONE);
        no_address_layout.setVisibility(View.GONE);
        nonetImg.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // The handler is null after finish, so loading started then posts no timeout.
        if(handler!=null){
            handler.sendEmptyMessageDelayed(1010101, 7000);
        }
    }

    public final void bindListeners() {
        bottomLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        rl_center.setOnClickListener(this);
        findViewById(AddressId.back_btn).setOnClickListener(this);
    }


    /**
     * Runs on every resume, including the first one right after onCreate, where isLoading skips it
     * while that first request is still in progress.
     */
    public void refreshOnResume() {
        if (!isLoading() && !isFinishing()) {
            startLoading();
            reloadPage();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (null != handler) {
            // Removes every pending message before the handler is cleared, so no timeout runs
            // against a finished activity, and the null checks elsewhere then skip all handler
            // work.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onPageLoaded(List pList, List pOtherList, boolean pCache) {
        handleUserStatus();
        listView.onLoadComplete();
        // An empty list shows the no-address state; otherwise the rows go to the adapter created
        // by loadAddresses.
        if (ListUtils.isEmpty(pList)) {
            showNoAddress();
        } else {
            showLoading();
            adapter.setList(pList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageError(String pErrTxt, Throwable pThrowable, int pErrCode) {
        listView.onLoadComplete();
        showError();
    }

    @Override
    public void onNoNetworkError() {
        listView.onLoadComplete();
        // Both branches show the no-network state, whether or not the adapter already holds
        // entries; the two callbacks below follow the same pattern.
        if (adapter.getCount() == 0) {
            showNoNetwork();
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onPageTimeout(String pErrTxt, Throwable pThrowable) {
        listView.onLoadComplete();
        if (adapter.getCount() == 0) {
            showNoNetwork();
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onServiceError2() {
        listView.onLoadComplete();
        if (adapter.getCount() == 0) {
            showError();
        } else {
            showError();
        }
    }

    /**
     * Only sets the result; the caller receives it when this activity later finishes.
     */
    public void returnResult(ReceiveAddressInfo address) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        setResult(Activity.RESULT_OK, intent);
    }

    public void returnAndFinish(ReceiveAddressInfo address) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Description:读取Intent中的参数
     */
    @SuppressWarnings("unused")
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Example: startWithAddress with fromWho 1 gives fromCenter false, editable true,
            // fromWho 1 and chosenAddressId equal to the address id.
            fromCenter = intent.getBooleanExtra("isFromCenter", true);
            editable = !fromCenter;
            fromWho = intent.getIntExtra("fromWho", -1);
            chosenAddressId = "-1";
        }
        if (fromCenter) {
            fromWho = 0;
        } else {
            chosenAddressId = intent.getStringExtra("choosenAddressId");
        }
        boolean isDefaultAddressChanged = intent.getBooleanExtra("isDefaultAddressChanged", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result reloads the list when fromCenter is set or fromWho is 1; any other caller,
        // for example fromWho 2, closes the list instead.
        if (resultCode == Activity.RESULT_OK) {
            if (fromCenter) {
                loadAddresses(true, false);
            } else {
                if (fromWho == 1) {
                    loadAddresses(true, false);
                } else {
                    finish();
                }
            }
        } else if (resultCode == 101010) {
            if (data == null) {
                finish();
                return;
            }
            ReceiveAddressInfo address = (ReceiveAddressInfo) data.getSerializableExtra("address");
            if (address != null) {
                returnAndFinish(address);
            } else {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int i = v.getId();
        if (i == AddressId.llayout_bottom) {
            // With 20 or more rows in the adapter, adding is refused and only a toast is shown.
            if (adapter.getCount() >= 20) {
                CommonUtils.showToast(this, "亲,最多只能设置20个地址哦");
            } else {
                if (1 == fromWho) {
                    // Passes request code 132 and the current list size, 0 when pageList is null;
                    // the last argument is true only for fromWho 1.
                    SimpleEditAddressActivity.invoke(this, 0, 132, this.pageList == null ? 0 : this.pageList.size(), true);
                } else {
                    SimpleEditAddressActivity.invoke(this, 0, 132, this.pageList == null ? 0 : this.pageList.size(), false);
                }
            }
        } else if (i == AddressId.iv_no_address) {
            if (!isLoading()) {
                startLoading();
                reloadPage();
            }
        } else if (i == AddressId.iv_err) {
            if (!isLoading()) {
                startLoading();
                reloadPage();
            }
        } else if (i == AddressId.iv_nonet) {
            if (!isLoading()) {
                startLoading();
                reloadPage();
            }
        } else if (i == AddressId.rl_center) {
            // A tap reloads only while the status container is showing, meaning an error, empty,
            // no-network or loading state, and no load is running.
            if (rl_loading_status.getVisibility() != View.GONE && !isLoading()) {
                startLoading();
                reloadPage();
            }
        } else if (i == AddressId.back_btn) {
            if (!isFinishing()) {
                finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SimpleAddressListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SimpleAddressListActivity.class.getName());
        super.onResume();
        // The refresh runs after super.onResume so the base class has finished resuming first.
        refreshOnResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SimpleAddressListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,SimpleAddressListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SimpleAddressListActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Item clicks do nothing here beyond the instrumentation enter and exit calls.
        NBSActionInstrumentation.onItemClickEnter(view,position,this);
        NBSActionInstrumentation.onItemClickExit();
    }
}
