/*
 * Runs a phone top-up screen. It loads the recharge amounts, fetches the discounted price for the
 * chosen amount and number, and creates an order that goes to a payment client. The amount detail,
 * points balance and exchange rule are fetched by separate requests, and each sets a flag when it
 * answers. When a reply finds the flags it needs already set, it works out how many points can
 * offset the price and fills in the description text. The points checkbox picks a plain or a
 * points order, and payment results come back through a handler that refreshes points and saves
 * the number to history.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.DialogCustomerCenter;
import com.fenlezo.tao800.share.components.GridViewInScrollView;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.City;
import com.fenlezo.zhe800.framework.models.ExchangeRule;
import com.fenlezo.zhe800.framework.models.Recharge;
import com.fenlezo.zhe800.framework.models.RechargeRecord;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.pay2.Order2;

import java.math.BigDecimal;
import java.util.List;

import unnamed.AccessDialog;
import unnamed.AccountLauncher;
import unnamed.AppConfig2;
import unnamed.AppContextHolder;
import unnamed.BaseAsyncTask;
import unnamed.Callback;
import unnamed.CityHolder;
import unnamed.CommonUtils;
import unnamed.ContactPermissionRequest;
import unnamed.ContactPhoneReader;
import unnamed.CookieManager;
import unnamed.IntegralRequester;
import unnamed.JsonListParser;
import unnamed.JsonResponse;
import unnamed.ListUtils;
import unnamed.LoadingDialog;
import unnamed.LoginDialog;
import unnamed.MiniAliPay;
import unnamed.NetworkUtil;
import unnamed.RechargeAdapter;
import unnamed.RechargeHistoryManager;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.WXPay;

/**
 * State lives in public fields shared by UI callbacks and the background order tasks. mRecharge is
 * the current selection and is replaced by grid taps, the amount dialog, the list response and the
 * detail response.
 */
@NBSInstrumented
public class PhoneRechargeActivity extends BaseContainerActivity3 {

	public NBSTraceUnit _nbs_trace;

	/**
	 * Selected amount. It is null until the list loads or the user picks one, and the price
	 * display, points math and order tasks all dereference it.
	 */
	public Recharge mRecharge;

	public RechargeAdapter mRechargeAdapter;
	public Context mContext;
	/**
	 * Set by registerWXPayReceiver and cleared by unRegisterWXPayReceiver, so the receiver is
	 * never registered twice and never unregistered when it was not registered.
	 */
	public boolean mWXRegisterReceiver;
	public WXPayResultReceiver mWXResultReceiver;

	public TextView tv_warn;

	public TextView mRechargeView;

	/**
	 * Message codes for mHandler. SHOW_DIALOG shows the loading dialog if it is hidden;
	 * DISMISS_DIALOG dismisses it and also hides the mask view.
	 */
	public static final int SHOW_DIALOG = 1;
	public static final int DISMISS_DIALOG = 2;
	/**
	 * Funnels dialog show and dismiss through one handler so network callbacks can request them.
	 * Messages that arrive after the activity has started finishing are dropped, so the dialog is
	 * not shown on a closing window.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case SHOW_DIALOG:
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
				break;
			case DISMISS_DIALOG:
				if (!isFinishing()) {
					mDialog.dismiss();
				}
				tv_mask.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Parsed from the RECHARGE_LIST_URL response. Its order is the grid order, so grid positions
	 * and amount-dialog indexes index it directly.
	 */
	public List<Recharge> mRechargeList;

	public TextView mPhoneNum;
	public TextView v_name;

	public TextView mContactView;

	public TextView mOperatorViewNew;

	public TextView mPriceNew;

	public TextView tv_phone;

	public LoadingDialog mDialog;
	public GridViewInScrollView GridViewInScrollView;
	public MiniAliPay mMiniAliPay;
	public TextView tv_result;
	/**
	 * Readiness flags for the parallel requests: points balance (score), exchange rule (rule),
	 * amount detail (data) and the signed-out description. Each callback sets its own flag and
	 * then checks the others, so the points math runs when the last needed reply arrives.
	 * onActivityResult clears all four before reloading.
	 */
	public boolean isAlreadyGetScore = false;
	public boolean isAlreadGetRule = false;
	public boolean isAlreadyGetData = false;
	public boolean isAlreadyGetDescription = false;
	public TextView tv_myscore;
	public CheckBox checkbox_score;
	public TextView goscore;
	public TextView tv_mask;
	public TextView tv_scorerules;
	public ExchangeRule exchangeRule1;
	public RelativeLayout rlscorecharge;
	/**
	 * Set from the is-join response. While true, checking the points box is refused and the
	 * already-used warning is shown.
	 */
	public boolean isAlreadyJoin = false;
	/**
	 * Points balance used by getScoreMoney. It starts at 1000 and is overwritten only when
	 * IntegralRequester returns a non-zero balance.
	 */
	public int totalScore = 1000;
	public RelativeLayout rl_scoretop;
	public String description;
	/**
	 * Points to spend and the cash they cover, written by getScoreMoney as strings. getDescription
	 * parses them, and the points order sends them, so both are null until getScoreMoney has run.
	 */
	public String Exchange_score;
	public String Exchange_cash;
	public static final int PAY_TYPE_CLIENT = 1;
	public static final int PAY_TYPE_WEB = 2;

	/**
	 * Starts the screen with no data URI, so initScheme returns early and the default amount is
	 * picked.
	 */
	public static void invoke(Activity activity) {
		activity.startActivity(new Intent(activity, PhoneRechargeActivity.class));
	}

	@Override
	public void handleTitleBarEvent(int resId) {
	}

	/**
	 * setContentView must precede initView, and initView must precede setListeners and the adapter
	 * setup, because both use the fields it fills. The adapter is attached before initData so the
	 * list response can populate it. A signed-in user's number is prefilled from the newest
	 * history record, or else from the account.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(PhoneRechargeActivity.class.getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_phone_recharge_new);
		mContext = this;
		initScheme(getIntent());
		initView();
		setListeners();
		initProgressDialog();
		mRechargeAdapter = new RechargeAdapter(this);
		GridViewInScrollView.setAdapter(mRechargeAdapter);
		if (Tao800Application.isLogin()) {
			String phoneNumber = "";
			if (RechargeHistoryManager.getInstance().getRecords().size() > 0) {
				phoneNumber = ((RechargeRecord) RechargeHistoryManager.getInstance().getRecords().get(0)).phoneNumber;
			} else {
				phoneNumber =
						Tao800Application.getCurrentUser().getPhoneNumber();
			}
			if (!CommonUtils.isEmpty(phoneNumber)) {
				mPhoneNum.setText(CommonUtils.formatPhone(phoneNumber, " "));
			}
			initData();
			// This runs right after initData, which enables the button when online. When no number
			// was found, the button is therefore left disabled.
			setRecharegeBtn(!CommonUtils.isEmpty(phoneNumber));
		} else {
			initData();
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Only URIs that start with the recharge deep-link prefix go on to schemeAnalysis. Other URIs,
	 * and intents without data, are ignored.
	 */
	private void initScheme(Intent intent) {
		Uri uri = intent.getData();
		if (uri == null)
			return;

		String tscheme = uri.toString();
		if (tscheme.startsWith("app://m.shop.example/deal/mobile/recharge")) {
			schemeAnalysis(uri, intent);
		}
	}

	private void initView() {
		String baseTitle = "\u5ba2\u670d\uff1a400-0000-000";
		SpannableString sp1 = new SpannableString(baseTitle);
		// Colours characters 0 and 1 of the label red; the rest keeps the view's colour.
		sp1.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_phone = (TextView) findViewById(R.id.tv_callphone);
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_phone.setOnClickListener(onclickListener);
		tv_phone.setText(sp1);
		tv_mask = (TextView) findViewById(R.id.tv_mask);
		tv_warn = (TextView) findViewById(R.id.tv_warn);
		goscore = (TextView) findViewById(R.id.goscore);
		goscore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Opens the check-in page with request code 166. When it returns with RESULT_OK,
				// onActivityResult clears the flags and reloads everything, including the points
				// balance.
				SchemeHelper.startFromAllScheme(PhoneRechargeActivity.this, "app://m.shop.example/checkin", 166);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		checkbox_score = (CheckBox) findViewById(R.id.checkbox_score);
		rlscorecharge = (RelativeLayout) findViewById(R.id.rlscorecharge);
		rl_scoretop = (RelativeLayout) findViewById(R.id.rl_scoretop);
		// Checking the box first goes through the guards: already used today, no amount selected,
		// account not active, then a number that differs from the bound one. Only after those does
		// it apply the points discount to the shown price.
		checkbox_score.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					if (isAlreadyJoin) {
						tv_warn.setText("您今天已使用过积分抵话费");
						// Calling setChecked(false) inside this listener fires it again with
						// false. In this branch the re-entry only sets the same warning again.
						checkbox_score.setChecked(false);
						return;
					}
					if (mRecharge == null) {
						CommonUtils.showToast(PhoneRechargeActivity.this, "请选择充值金额");
						checkbox_score.setChecked(false);
					} else {
						if (!Tao800Application.getCurrentUser().isActive()) {
							// When the dialog callback returns "true", the account-binding screen
							// opens; any other answer unchecks the box.
							LoginDialog loginDialog = new LoginDialog(PhoneRechargeActivity.this, new Callback() {
								@Override
								public boolean callBack(Object[] objects) {
									if ("true".equals((String) objects[0])) {
										AccountLauncher.launch(PhoneRechargeActivity.this, "com.tao800.tuan800.account", "account_bind");
									} else {
										checkbox_score.setChecked(false);
									}
									return false;
								}
							});
							loginDialog.show();
						} else {
							// Compares the bound number, formatted with spaces, to the displayed
							// number. On a mismatch the box stays checked but the recharge button
							// is disabled, so a points order can only be placed for the bound
							// number.
							if (!CommonUtils.formatPhone(Tao800Application.getCurrentUser().getPhoneNumber().trim(), " ").equals(mPhoneNum.getText().toString().trim())) {
								tv_warn.setText("积分抵话费仅限绑定手机号" + Tao800Application.getCurrentUser().getPhoneNumber() + "享受.");
								setRecharegeBtn(false);
							} else {
								tv_warn.setText("");
								// Recomputes Exchange_score and Exchange_cash for the current
								// amount. This needs both the rule and the balance, because
								// getScoreMoney reads exchangeRule1 and totalScore.
								if (isAlreadGetRule && isAlreadyGetScore) {
									getScoreMoney();
								}
								// Price minus points cash, rounded to cents. For example, 49.5 −
								// 4.95 gives round(4455.0) / 100 = 44.55.
								if (mRecharge.activePrice != null && !"".equals(mRecharge.activePrice) && Exchange_cash != null && !"".equals(Exchange_cash)) {
									mPriceNew.setText("优惠价：" + (Math.round((Float.parseFloat(mRecharge.activePrice) -
											Float.parseFloat(Exchange_cash)) * 100) / (float) 100) + "元");
								} else if (mRecharge.activePrice != null && !"".equals(mRecharge.activePrice)) {
									mPriceNew.setText("优惠价：" + Float.parseFloat(mRecharge.activePrice) + "元");
								}
							}
						}
					}
				} else {
					// Unchecking restores the plain price through setValue(true), which also
					// re-enables the button. After the same-day use it only keeps the warning.
					if (isAlreadyJoin) {
						tv_warn.setText("您今天已使用过积分抵话费");
					} else {
						tv_warn.setText("");
						setValue(true);
					}
				}
			}
		});
		v_name = (TextView) findViewById(R.id.v_name);
		GridViewInScrollView = (GridViewInScrollView) findViewById(R.id.gridView);
		GridViewInScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// A tap replaces the selection and its highlight, then refetches the discounted
				// price for the new amount and the current number.
				mRecharge = mRechargeList.get(position);
				mRechargeAdapter.setSelectedPosition(position);
				getDetail();
				NBSActionInstrumentation.onItemClickExit();
			}
		});
		mPhoneNum = (TextView) findViewById(R.id.tv_phone_number);
		mContactView = (TextView) findViewById(R.id.tv_contact);
		mOperatorViewNew = (TextView) findViewById(R.id.tv_area);
		mPriceNew = (TextView) findViewById(R.id.tv_money);
		mRechargeView = (TextView) findViewById(R.id.tv_recharge);
		tv_myscore = (TextView) findViewById(R.id.tv_myscore);
		tv_scorerules = (TextView) findViewById(R.id.tv_scorerules);
		tv_scorerules.setText("积分抵话费规则>>");
		tv_scorerules.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The rule page URL comes from the config key "j_rule" and is URL-encoded before
				// it is passed to the web view.
				CommonWebViewActivity5_W2.invoke(PhoneRechargeActivity.this, "积分抵话费规则", CommonUtils.encodeUrl(CommonUtils.getConfigValue("j_rule")));
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * onclickListener is a field initializer, so it already exists when onCreate calls this.
	 */
	private void setListeners() {
		mPhoneNum.setOnClickListener(onclickListener);
		mContactView.setOnClickListener(onclickListener);
		mRechargeView.setOnClickListener(onclickListener);
		findViewById(R.id.back_btn).setOnClickListener(onclickListener);
	}

	/**
	 * One dispatcher keyed on view id. Each case handles one view that was given this listener.
	 */
	public View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			switch (v.getId()) {
			case R.id.back_btn:
				if (!isFinishing()) {
					finish();
				}
				break;
			case R.id.tv_phone_number:
				// Request code 118 opens the history screen; the chosen number returns in the
				// "phone_number_flag" extra and triggers a full reload.
				PhoneRechargeHistoryActivity.invoke(PhoneRechargeActivity.this, getPhoneNumber(), 118);
				break;
			case R.id.tv_contact:
				// When CityHolder.accessState is 1, a consent dialog comes first, and its positive
				// button continues to getContactInfo.
				if (CityHolder.accessState == 1) {
					showAccessDialog();
				} else {
					getContactInfo();
				}
				break;
			case R.id.tv_recharge:
				if (!Tao800Application.isLogin()) {
					// Request code 165 opens login. A successful return clears the flags and
					// reloads, which also fetches the points balance.
					SchemeHelper.login(PhoneRechargeActivity.this, 165);
				} else {
					// The checkbox state decides which order task runs: a points order that
					// carries Exchange_score and Exchange_cash, or a plain one.
					if (checkbox_score.isChecked()) {
						goScoreRecharge();
					} else {
						goRecharge();
					}
				}
				break;
			case R.id.tv_recharge_price:
				showPriceListDialog();
				break;
			case R.id.tv_recharge_records:
				PhoneRechargeRecordActivity.invoke(PhoneRechargeActivity.this, 119);
				break;
			case R.id.tv_callphone:
				DialogCustomerCenter dialog = new DialogCustomerCenter(PhoneRechargeActivity.this);
				dialog.init();
				dialog.show();
				break;

			default:
				break;
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	};

	private void initProgressDialog() {
		// The dialog cannot be cancelled, so the user cannot dismiss it while requests are in
		// flight. getDetail, the order tasks and initscoredata each replace its message before
		// showing it.
		mDialog = new LoadingDialog(mContext);
		mDialog.setMessage("\u6b63\u5728\u83b7\u53d6\u5145\u503c\u9762\u989d...");
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * When offline, hides the points, contact and recharge controls, disables the button, shows a
	 * toast and fires nothing. When online, shows everything, shows the dialog and sends the list,
	 * is-join and rule requests. It then requests either the points balance or, when signed out,
	 * the description text.
	 */
	private void initData() {
		if (!NetworkUtil.isNetworkAvailable()) {
			checkbox_score.setVisibility(View.GONE);
			rl_scoretop.setVisibility(View.GONE);
			findViewById(R.id.rl_contact).setVisibility(View.GONE);
			rlscorecharge.setVisibility(View.GONE);
			findViewById(R.id.line).setVisibility(View.GONE);
			mRechargeView.setVisibility(View.GONE);
			setRecharegeBtn(false);
			CommonUtils.showToast(this, R.string.app_no_net_crabs);
			return;
		}
		setRecharegeBtn(true);
		checkbox_score.setVisibility(View.VISIBLE);
		rl_scoretop.setVisibility(View.VISIBLE);
		findViewById(R.id.rl_contact).setVisibility(View.VISIBLE);
		rlscorecharge.setVisibility(View.VISIBLE);
		findViewById(R.id.line).setVisibility(View.VISIBLE);
		mRechargeView.setVisibility(View.VISIBLE);
		mHandler.sendEmptyMessage(SHOW_DIALOG);
		NetworkWorker.getInstance().get(ApiUrls.getInstance().RECHARGE_LIST_URL, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String s) {
				// On a non-empty list the default amount is chosen, highlighted and priced. The
				// dialog is closed here only if the balance and detail are already in; every
				// failure path closes it at once.
				if (code == 200) {
					mRechargeList = JsonListParser.parse(s, Recharge.class);
					if (!ListUtils.isEmpty(mRechargeList)) {
						// getSpecialRecharge sets mRecharge to the 50 amount, or else the first
						// one. getSpecialRechargePos then finds that amount's index by matching
						// price.
						getSpecialRecharge();
						getSpecialRechargePos();
						mRechargeAdapter.setSelectedPosition(getSpecialRechargePos());
						// getDetail reads mRecharge.price for its URL, so it must follow the
						// selection above.
						getDetail();
						mRechargeAdapter.setList(mRechargeList);
						mRechargeAdapter.notifyDataSetChanged();
						if (isAlreadyGetScore && isAlreadyGetData) {
							mHandler.sendEmptyMessage(DISMISS_DIALOG);
							tv_mask.setVisibility(View.GONE);
						}

					} else {
						CommonUtils.showToast(PhoneRechargeActivity.this, "充值面额获取失败");
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
						tv_mask.setVisibility(View.GONE);
					}
				} else if (code == 602 || code == 601) {
					CommonUtils.showToast(PhoneRechargeActivity.this, "请检查网络设置");
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					tv_mask.setVisibility(View.GONE);
				} else {
					CommonUtils.showToast(PhoneRechargeActivity.this, R.string.label_net_error);
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					tv_mask.setVisibility(View.GONE);
				}

			}
		});
		// The is-join query is signed with the mobile number and carries the cookie stored for
		// RequestParams2.DOMAIN through the HttpRequester.
		RequestParams2 params = new RequestParams2();
		params.put("mobile", getPhoneNumber());
		HttpRequester requester = new HttpRequester();
		requester.setCookie(CookieManager.getInstance().getCookie(RequestParams2.DOMAIN));
		NetworkWorker.getInstance().get(ApiUrls.signUrl(params.build(), ApiUrls.getInstance().GET_TELCHARGE_ISJOIN), new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String result) {

				if (code == 200) {
					if (!TextUtils.isEmpty(result)) {
						LogUtil.d("----------result-----------" + result);
						try {
							JsonResponse json = new JsonResponse(result);
							if (json.has("ret")) {
								String ret = json.optString("ret");
								// ret "0" with data "y" disables recharging and sets
								// isAlreadyJoin; data "n" re-enables it. A non-zero ret shows the
								// server's msg, and parse errors are swallowed.
								if ("0".equals(ret)) {
									if (json.has("data")) {
										String isJoin = json.optString("data");
										if ("y".equals(isJoin)) {
											setRecharegeBtn(false);
											isAlreadyJoin = true;
											tv_warn.setText("您今天已使用过积分抵话费");

										} else if ("n".equals(isJoin)) {
											setRecharegeBtn(true);
											isAlreadyJoin = false;
										}
									}
								} else {
									if (json.has("msg")) {
										String msg = json.optString("msg");
										CommonUtils.showToast(PhoneRechargeActivity.this, msg);
									}
								}
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}, requester);
		NetworkWorker.getInstance().get(ApiUrls.getInstance().GET_TELCHARGE_EXCHANGESCORE, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String result) {
				if (code == 200) {
					if (!TextUtils.isEmpty(result)) {
						LogUtil.d("----------result-----------" + result);
						try {
							JsonResponse json = new JsonResponse(result);
							if (json.has("exchangeRule")) {
								JsonResponse json_es = json.optJSONObject("exchangeRule");
								exchangeRule1 = new ExchangeRule(json_es);
								// A maxExchangeCash of "0" hides both points rows and leaves the
								// rule flag unset. No callback that checks the flag then runs the
								// points math.
								if ("0".equals(exchangeRule1.maxExchangeCash)) {
									rlscorecharge.setVisibility(View.GONE);
									rl_scoretop.setVisibility(View.GONE);
								} else {
									isAlreadGetRule = true;
									// For signed-out users the text is filled here only if the
									// description arrived first; otherwise the description
									// callback fills it when it finds the rule flag set.
									if (!Tao800Application.isLogin()) {
										if (isAlreadyGetDescription) {
											getNotLoginDescription(description);
										}
									}
									if (isAlreadyGetScore && isAlreadyGetData) {
										mHandler.sendEmptyMessage(DISMISS_DIALOG);
										tv_mask.setVisibility(View.GONE);
										getScoreMoney();
										// getScoreMoney has just set Exchange_score and
										// Exchange_cash, so both strings are non-null when they
										// are parsed here.
										getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
									}
								}
							}
						} catch (Exception e) {
							LogUtil.w(e);
							// Clearing the flag on a parse error stops the other callbacks from
							// calling getScoreMoney with a missing or partial rule.
							isAlreadGetRule = false;
							CommonUtils.showToast(PhoneRechargeActivity.this, R.string.label_net_error);
						}
					}
				}
			}
		});
		if (Tao800Application.isLogin()) {
			rlscorecharge.setVisibility(View.VISIBLE);
			// A non-zero balance is stored and joins the other flags. A zero balance shows a
			// not-enough-points message and leaves the score flag unset, so the points math is
			// skipped. An empty value shows a no-network toast.
			new IntegralRequester().request(((Activity) mContext), new IntegralRequester.IntegralCallback() {
				@Override
				public void onIntegralBackListener(String integral) {
					if (!StringUtil.isEmpty(integral) && Integer.parseInt(integral) != 0) {
						tv_myscore.setText("我的积分：" + integral);
						totalScore = Integer.parseInt(integral);
						isAlreadyGetScore = true;
						if (isAlreadGetRule && isAlreadyGetData) {
							mHandler.sendEmptyMessage(DISMISS_DIALOG);
							tv_mask.setVisibility(View.GONE);
							getScoreMoney();
							getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
						}
					} else if (!StringUtil.isEmpty(integral) && Integer.parseInt(integral) == 0) {
						tv_myscore.setText("我的积分：" + integral);
						tv_result.setText("积分不足无法抵现");
						goscore.setText("去赚积分>>");
					} else {
						CommonUtils.showToast(PhoneRechargeActivity.this, "当前无网络，请检查网络设置");
					}
				}
			});
		} else {
			// Signed-out users get no points row. Instead, the description template is fetched and
			// filled with the rule's maximum values.
			rlscorecharge.setVisibility(View.GONE);
			tv_scorerules.setVisibility(View.GONE);
			NetworkWorker.getInstance().get(ApiUrls.getInstance().GET_TELCHARGE_TEXT, new NetworkWorker.ICallback() {
				@Override
				public void onResponse(int code, String result) {
					if (code == 200) {
						if (!TextUtils.isEmpty(result)) {
							LogUtil.d("----------result-----------" + result);
							// The flag is set before parsing, so a reply that cannot be parsed or
							// has no description still counts as received.
							isAlreadyGetDescription = true;
							try {
								JsonResponse json = new JsonResponse(result);
								if (json.has("description")) {
									description = json.optString("description");
									if (isAlreadGetRule) {
										mHandler.sendEmptyMessage(DISMISS_DIALOG);
										tv_mask.setVisibility(View.GONE);
										getNotLoginDescription(description);
									}
								}
							} catch (Exception e) {
							}
						}
					}
				}
			});
		}
	}

	public void getNotLoginDescription(String description) {
		// Fills the template with the maximum points and cash. For example, cash "1", score "100"
		// and maxExchangeCash "5" give a per-point value of 0.01; 5 / 0.01 = 500, so "&x&" becomes
		// 500.
		float exchange_cash = Float.parseFloat(exchangeRule1.cash);
		float exchange_score = Float.parseFloat(exchangeRule1.score);
		float exchange_percent = Float.parseFloat(exchangeRule1.percent);
		float exchange_price = exchange_cash / exchange_score;
		float exchange_score_new = (Float.parseFloat(exchangeRule1.maxExchangeCash)) / exchange_price;
		int exchange_score_result = Math.round(exchange_score_new);
		if (description.contains("&x&")) {
			description = description.replace("&x&", exchange_score_result + "");
		}
		// "&y&" becomes the maximum cash rounded to cents and printed as a float, so "5" appears
		// as 5.0.
		if (description.contains("&y&")) {
			if (exchangeRule1.maxExchangeCash.endsWith(".0")) {
				description = description.replace("&y&", (Math.round(Float.parseFloat(exchangeRule1.maxExchangeCash) * 100) / (float) 100) + "");
			} else {
				description = description.replace("&y&", (Math.round(Float.parseFloat(exchangeRule1.maxExchangeCash) * 100) / (float) 100) + "");
			}
		}
		tv_myscore.setText(description);
	}

	/**
	 * Fetches the template separately and writes it to tv_result. The point count is rounded to a
	 * whole number, and a cash value ending in ".0" loses it: 5.0 gives "5", while 4.95 stays
	 * "4.95".
	 */
	private void getDescription(float Exchange_score, float Exchange_cash) {
		final int scoreint = Math.round(Exchange_score);
		final float Exchange_cash_int = Exchange_cash;
		HttpRequester requester = new HttpRequester();
		requester.setCookie(CookieManager.getInstance().getCookie(RequestParams2.DOMAIN));
		NetworkWorker.getInstance().get(ApiUrls.getInstance().GET_TELCHARGE_TEXT, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String result) {
				if (code == 200) {
					if (!TextUtils.isEmpty(result)) {
						LogUtil.d("----------result-----------" + result);
						try {
							JsonResponse json = new JsonResponse(result);
							if (json.has("description")) {
								String description = json.optString("description");
								if (description.contains("&x&")) {
									description = description.replace("&x&", scoreint + "");
								}
								if (description.contains("&y&")) {
									if ((Exchange_cash_int + "").endsWith(".0")) {
										description = description.replace("&y&", (Exchange_cash_int + "").substring(0, (Exchange_cash_int + "").length() - 2));
									} else {
										description = description.replace("&y&", Exchange_cash_int + "");
									}
								}
								tv_result.setText(description);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}, requester);
	}

	/**
	 * Checks run in a fixed order: selection, empty number, number format, SKU present, then the
	 * recharge's own isValid. The first failure shows its own toast and returns false, so only one
	 * message appears.
	 */
	private boolean isValid() {
		if (mRecharge != null) {
			if (CommonUtils.isEmpty(getPhoneNumber())) {
				CommonUtils.showToast(mContext, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
				return false;
			} else if (!CommonUtils.isValidPhone(getPhoneNumber())) {
				CommonUtils.showToast(mContext, "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7");
				return false;
			} else if (CommonUtils.isEmpty(getSkuNum())) {
				CommonUtils.showToast(mContext, "\u6682\u4e0d\u652f\u6301\u6b64\u53f7\u7801\u5145\u503c");
				return false;
			} else if (!mRecharge.isValid()) {
				CommonUtils.showToast(mContext, "\u4f18\u60e0\u4ef7\u683c\u83b7\u53d6\u5931\u8d25");
				return false;
			} else {
				return true;
			}
		} else {
			CommonUtils.showToast(mContext, "\u8bf7\u9009\u62e9\u5145\u503c\u9762\u989d");
			return false;
		}
	}

	/**
	 * Returns null when the body is not a valid recharge JSON; getDetail treats that as a failed
	 * price lookup.
	 */
	private Recharge parseRecharge(String ret) {
		try {
			JsonResponse json = new JsonResponse(ret);
			return new Recharge(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * With visible false, the price and operator are blanked and the button is disabled. Any parse
	 * error, such as a null or non-numeric price, is caught after the button state has already
	 * been applied.
	 */
	private void setValue(boolean visible) {
		try {
			setRecharegeBtn(visible);
			BigDecimal p = new BigDecimal(mRecharge.price);
			BigDecimal a = new BigDecimal(mRecharge.activePrice);
			// intValue drops the fraction, so the comparison uses whole yuan. Price "50" against
			// active "49.5" gives 50 > 49, which uses the discount label; against "50.00" it gives
			// 50 > 50 = false, which uses the plain sale label.
			boolean originPrice = p.intValue() > a.intValue();
			if (checkbox_score.isChecked()) {
				// Uses the points cash from the last getScoreMoney. For example, 49.5 − 4.95 shows
				// 44.55.
				float exchangeresult = (Math.round((Float.parseFloat(mRecharge.activePrice) - Float.parseFloat(Exchange_cash)) * 100) / (float) 100);
				mPriceNew.setText(visible ? ((originPrice ? "优惠价:" : "售价:") + exchangeresult + "元") : "");
			} else {
				mPriceNew.setText(visible ? ((originPrice ? "优惠价:" : "售价:") + Float.parseFloat(mRecharge.activePrice) + "元") : "");

			}
			mOperatorViewNew.setText(visible ? mRecharge.operator : "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only toggles enabled; the view stays visible.
	 */
	private void setRecharegeBtn(boolean visible) {
		mRechargeView.setEnabled(visible);
	}

	/**
	 * Strips an appended "(name)" and all spaces. For example, "123 4567 8901(name)" becomes
	 * "12345678901". A null text gives "".
	 */
	private String getPhoneNumber() {
		if (mPhoneNum.getText() != null) {
			String number = mPhoneNum.getText().toString();
			if (!CommonUtils.isEmpty(number)) {
				if (number.contains("(")) {
					number = number.substring(0, number.indexOf("("));
				}
				if (number.contains(" ")) {
					number = number.replaceAll(" ", "");
				}
			}
			return number;
		}
		return "";
	}

	private String getSkuNum() {
		// Empty string when nothing is selected, which makes isValid reject the order.
		return mRecharge != null ? mRecharge.skuNum : "";
	}

	private String getNikcName() {
		return v_name.getText() != null ? v_name.getText().toString() : "";
	}

	private String getPrice() {
		// Appended directly to RECHARGE_LIST_URL by getDetail. With no selection the URL ends at
		// the base path.
		return mRecharge != null ? mRecharge.price : "";
	}

	/**
	 * Fetches the price for the selected amount and number. Every branch sets the data flag and,
	 * when rule and balance are in, recomputes the points. A successful parse updates and shows
	 * the selection; an empty, unparsable or non-200 reply blanks it through setValue(false).
	 */
	private void getDetail() {
		mDialog.setMessage("\u6b63\u5728\u83b7\u53d6\u4f18\u60e0\u4ef7\u683c...");
		mHandler.sendEmptyMessage(SHOW_DIALOG);
		RequestParams2 params = new RequestParams2();
		params.put("mobile", getPhoneNumber());
		String url = ApiUrls.signUrl(params.build(), ApiUrls.getInstance().RECHARGE_LIST_URL + getPrice());
		NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String result) {
				if (!isFinishing()) {
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
				}
				if (CommonUtils.isEmpty(result)) {
					CommonUtils.showToast(mContext, "\u6682\u4e0d\u652f\u6301\u6b64\u53f7\u7801\u5145\u503c");
					isAlreadyGetData = true;
					if (isAlreadGetRule && isAlreadyGetScore) {
						getScoreMoney();
						getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
					}
					return;
				} else if (code == 200) {
					Recharge recharge = parseRecharge(result);
					if (recharge != null) {
						// The detail response merged through copy replaces the selection, so the
						// order tasks use the server's active price and SKU.
						mRecharge = recharge.copy(mRecharge);
						isAlreadyGetData = true;
						if (isAlreadGetRule && isAlreadyGetScore) {
							getScoreMoney();
							getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
						}
						setValue(true);
					} else {
						isAlreadyGetData = true;
						if (isAlreadGetRule && isAlreadyGetScore) {
							getScoreMoney();
							getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
						}
						setValue(false);
					}
				} else {
					isAlreadyGetData = true;
					if (isAlreadGetRule && isAlreadyGetScore) {
						getScoreMoney();
						getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
					}
					setValue(false);
					CommonUtils.showToast(mContext, "\u4ef7\u683c\u83b7\u53d6\u5931\u8d25");
				}
			}
		});
	}

	/**
	 * Needs exchangeRule1 and mRecharge to be non-null. With cash 1, score 100, percent 0.1,
	 * maxExchangeCash 5, totalScore 1000 and activePrice 49.5: the per-point value is 0.01 and the
	 * balance is worth 10. The caps are 4.95 and 5, so the minimum is 4.95, which is 495 points
	 * and cash 4.95.
	 */
	private void getScoreMoney() {
		float exchange_cash = Float.parseFloat(exchangeRule1.cash);
		float exchange_score = Float.parseFloat(exchangeRule1.score);
		float exchange_percent = Float.parseFloat(exchangeRule1.percent);
		float exchange_price = exchange_cash / exchange_score;
		float exchange_score_new = totalScore * exchange_price;
		// With no active price, the balance value is capped only by maxExchangeCash.
		if (mRecharge.activePrice == null || "".equals(mRecharge.activePrice)) {
			int exchange_new = Math.round((Math.min(exchange_score_new, Float.parseFloat(exchangeRule1.maxExchangeCash))) / exchange_price);
			float exchange_cash_result = ((Math.round((exchange_new * exchange_price) * 100)) / (float) 100);
			Exchange_score = exchange_new + "";
			Exchange_cash = exchange_cash_result + "";
		} else {
			float max_cash = Float.parseFloat(mRecharge.activePrice) * exchange_percent;
			float max_cash_percent = Float.parseFloat(exchangeRule1.maxExchangeCash);
			// Takes the smallest of three caps (balance value, percent of price, rule maximum),
			// then converts it back to whole points.
			int exchange_new = Math.round((Math.min(Math.min(exchange_score_new, max_cash), max_cash_percent)) / exchange_price);
			// Cash is recomputed from the rounded points, so the points and cash always match each
			// other.
			float exchange_cash_result = ((Math.round((exchange_new * exchange_price) * 100)) / (float) 100);
			Exchange_score = exchange_new + "";
			Exchange_cash = exchange_cash_result + "";

		}
		if (Exchange_score.contains(".0")) {
			int a = Exchange_score.indexOf(".");
			Exchange_score = Exchange_score.substring(0, a);
		}
	}

	private String[] initPriceList() {
		// Returns null for an empty or missing list, and showPriceListDialog then reloads.
		if (ListUtils.isEmpty(mRechargeList)) {
			return null;
		}
		String names[] = new String[mRechargeList.size()];
		for (int i = 0; i < mRechargeList.size(); i++) {
			names[i] = mRechargeList.get(i).title;
		}
		return names;
	}

	private void showPriceListDialog() {
		// A number is required first, because every price lookup is signed with it.
		if (CommonUtils.isEmpty(getPhoneNumber())) {
			CommonUtils.showToast(mContext, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
			return;
		}

		final String[] prices = initPriceList();
		if (prices == null || prices.length == 0) {
			initData();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("请选择充值面额");
		// The current selection's index is preselected; picking an item replaces mRecharge and
		// refetches its price.
		builder.setSingleChoiceItems(prices, getSpecialRechargePos(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();
					mRecharge = mRechargeList.get(which);
					getDetail();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.show();
	}

	private void goRecharge() {
		// Requires network, sign-in and isValid, in that order, before the order task starts on
		// the shared thread pool.
		if (!NetworkUtil.isNetworkAvailable()) {
			CommonUtils.showToast(this, R.string.app_no_net_crabs);
			return;
		}
		if (Tao800Application.isLogin()) {
			if (isValid()) {
				new CreatOrderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else {
			CommonUtils.showToast(mContext, "请登陆后再充值");
		}
	}

	private void goScoreRecharge() {
		if (!NetworkUtil.isNetworkAvailable()) {
			CommonUtils.showToast(this, R.string.app_no_net_crabs);
			return;
		}
		if (Tao800Application.isLogin()) {
			// An inactive account is sent to binding and stops here, because points can only be
			// spent on an active account.
			if (Tao800Application.getCurrentUser().isActive()) {
			} else {
				AccountLauncher.launch(PhoneRechargeActivity.this, "com.tao800.tuan800.account", "account_bind");
				return;
			}
			if (isValid()) {
				new CreatScoreOrderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else {
			CommonUtils.showToast(mContext, "请登陆后再充值");
		}
	}

	/**
	 * Creates a plain order off the main thread and passes it to doPay on success. Any exception
	 * becomes ERROR1, and its message is shown as a toast.
	 */
	public class CreatOrderTask extends BaseAsyncTask<Void, Void, Integer> {
		public static final int SUCCESS = 0;
		public static final int ERROR1 = 1;
		public static final int ERROR2 = 2;
		public static final int ERROR3 = 3;

		public Order2 order;
		public String mErrorMsg;

		private CreatOrderTask() {
		}

		@Override
		public void onPreExecute() {
			mDialog.setMessage("\u6b63\u5728\u521b\u5efa\u8ba2\u5355...");
			mHandler.sendEmptyMessage(SHOW_DIALOG);
		}

		@Override
		public Integer doInBackground(Void... params) {
			String uid = Tao800Application.getCurrentUser().getId();
			String token = Tao800Application.getCurrentUser().getAccessToken();
			// The active price is converted by CommonUtils.parsePrice into the integer amount the
			// order endpoint receives.
			int tradePay = CommonUtils.parsePrice(mRecharge.activePrice);
			String phone = getPhoneNumber();
			String skuNum = getSkuNum();

			try {
				order = Order2.createOrder(ApiUrls.getInstance().RECHARGE_CREATE_ORDER_URL, uid, token,
						mRecharge.id, 1, tradePay,
						phone, "", "",
						clientInfo(), "", "", "", 1, 1, "", "", "", "",
						skuNum, "", "", "");
			} catch (Exception e) {
				mErrorMsg = e.getMessage();
				LogUtil.w(e);
				return ERROR1;
			}
			return SUCCESS;
		}

		@Override
		public void onPostExecute(Integer result) {
			if (!isFinishing()) {
				mDialog.dismiss();
			}
			switch (result) {
			case ERROR1:
				CommonUtils.showToast(mContext, mErrorMsg);
				break;

			case ERROR2:
				CommonUtils.showToast(mContext, getString(R.string.app_order_error1));
				break;

			case ERROR3:
				CommonUtils.showToast(mContext, getString(R.string.app_order_error2));
				break;

			default:
				break;
			}
			if (result == SUCCESS) {
				doPay(order);
			}

		}
	}

	/**
	 * Same flow as CreatOrderTask, but it posts to GET_TELCHARGE_ORDER and also sends sellId,
	 * Exchange_score and Exchange_cash. getScoreMoney must have set these earlier.
	 */
	public class CreatScoreOrderTask extends BaseAsyncTask<Void, Void, Integer> {
		public static final int SUCCESS = 0;
		public static final int ERROR1 = 1;
		public static final int ERROR2 = 2;
		public static final int ERROR3 = 3;

		public Order2 order;
		public String mErrorMsg;

		private CreatScoreOrderTask() {
		}

		@Override
		public void onPreExecute() {
			mDialog.setMessage("\u6b63\u5728\u521b\u5efa\u8ba2\u5355...");
			mHandler.sendEmptyMessage(SHOW_DIALOG);
		}

		@Override
		public Integer doInBackground(Void... params) {
			String uid = Tao800Application.getCurrentUser().getId();
			String token = Tao800Application.getCurrentUser().getAccessToken();
			int tradePay = CommonUtils.parsePrice(mRecharge.activePrice);
			String phone = getPhoneNumber();
			String skuNum = getSkuNum();

			try {
				order = Order2.createOrder(ApiUrls.getInstance().GET_TELCHARGE_ORDER, uid, token,
						mRecharge.id, 1, tradePay,
						phone, "", "",
						clientInfo(), "", "", "", 1, 1, "", "", "", "",
						skuNum, mRecharge.sellId, Exchange_score, Exchange_cash);
			} catch (Exception e) {
				mErrorMsg = e.getMessage();
				LogUtil.w(e);
				return ERROR1;
			}
			return SUCCESS;
		}

		@Override
		public void onPostExecute(Integer result) {
			if (!isFinishing()) {
				mDialog.dismiss();
			}
			switch (result) {
			case ERROR1:
				CommonUtils.showToast(mContext, mErrorMsg);
				break;

			case ERROR2:
				CommonUtils.showToast(mContext, getString(R.string.app_order_error1));
				break;

			case ERROR3:
				CommonUtils.showToast(mContext, getString(R.string.app_order_error2));
				break;

			default:
				break;
			}
			if (result == SUCCESS) {
				doPay(order);
			}

		}
	}

	/**
	 * mini支付宝支付
	 */
	private void doPay(Order2 order) {
		// The payment outcome arrives on mCallBackHandler. An exception while setting up the
		// payment is only printed, and no message is shown to the user.
		try {
			mMiniAliPay = new MiniAliPay(this);// 创建对象实例
			mMiniAliPay.setCallbackHandler(mCallBackHandler);// 设置调用地址回调使用的Handler对象
			mMiniAliPay.setUrl(ApiUrls.getInstance().RECHARGE_PAY_ORDER_URL);// 设置支付的web地址
			mMiniAliPay.pay(order); // 执行支付方法
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微信支付
	 */
	private void doPayWX(Order2 order) {
		try {
			WXPay wxPay = new WXPay(this, AppContextHolder.getContext(), "YOUR_WECHAT_APP_ID");
			// The result receiver is registered before paying so that the result broadcast is
			// caught.
			registerWXPayReceiver();
			wxPay.setCallbackHandler(mCallBackHandler);
			wxPay.pay(order);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives payment outcomes for what values 1, 2 and 3; for 2, msg.obj holds the message to
	 * show. When the points box is checked, the balance is refreshed, because a points order
	 * changes it.
	 */
	public Handler mCallBackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				CommonUtils.showToast(mContext, "\u4ed8\u6b3e\u6210\u529f");
				if (checkbox_score.isChecked()) {
					initscoredata();
				}
				break;

			case 2:
				if (checkbox_score.isChecked()) {
					initscoredata();
				}
				CommonUtils.showToast(mContext, (String) msg.obj);
				break;

			case 3: {
				if (checkbox_score.isChecked()) {
					initscoredata();
				}
				CommonUtils.showToast(mContext, "\u4ed8\u6b3e\u53d6\u6d88");
				break;
			}

			default:
				break;
			}
			// Runs for every message, including unknown what values, so the number is saved
			// whatever the outcome.
			saveHistory();
		}
	};

	/**
	 * Saves the current number and contact name on a new thread, so the history store is written
	 * off the UI thread.
	 */
	private void saveHistory() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				RechargeRecord record = new RechargeRecord();
				record.phoneNumber = getPhoneNumber();
				record.nikeName = getNikcName();
				RechargeHistoryManager.getInstance().save(record);
			}
		}).start();
	}

	/**
	 * Unregisters before finishing so the receiver does not stay attached to the closing activity.
	 */
	public void closeActivity() {
		unRegisterWXPayReceiver();
		finish();
	}

	@Override
	public void finish() {
		// isFromScheme and isGoHomeAfterBack come from the base container. When both are set, the
		// main screen is started before this one closes.
		if (isFromScheme && isGoHomeAfterBack) {
			MainActivity.invoke(this);
		}
		super.finish();
	}

	public class WXPayResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The payment result is read from the "WXPayResult" extra and compared with "success"
			// ignoring case; any other value, including a missing extra, counts as a failure.
			if ("success".equalsIgnoreCase(intent.getStringExtra("WXPayResult"))) {
				CommonUtils.showToast(mContext, "恭喜你,支付成功!");
			} else {
				CommonUtils.showToast(mContext, "支付失败,请重试");
			}
		}
	}

	public void registerWXPayReceiver() {
		// Registering twice would attach two receivers and show each toast twice, so the flag
		// guards it.
		if (!mWXRegisterReceiver) {
			IntentFilter intentFilter = new IntentFilter("com.tencent.mm.payResult.action");
			this.mWXResultReceiver = new WXPayResultReceiver();
			this.registerReceiver(this.mWXResultReceiver, intentFilter);
			mWXRegisterReceiver = true;
		}
	}

	public void unRegisterWXPayReceiver() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so the
		// flag guard keeps the call from both closeActivity and onDestroy harmless.
		if (mWXRegisterReceiver) {
			this.unregisterReceiver(this.mWXResultReceiver);
			this.mWXResultReceiver = null;
			mWXRegisterReceiver = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, PhoneRechargeActivity.class.getName());
		// Back goes through closeActivity so the payment receiver is unregistered. Other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled child screen leaves the state
		// untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == 116) {
				try {
					// Several numbers open a chooser, one is applied with a price refresh, and
					// none shows a toast. A read failure is reported as blocked contacts access.
					List<String> list = ContactPhoneReader.readPhones(this, data.getData());

					if (list.size() > 1) {
						showPhoneDialog(list);
					} else if (list.size() == 1) {
						setPhoneNumText(list.get(0), true);
					} else {

						CommonUtils.showToast(this, "请选择有手机号的联系人");
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(this, "您已经禁止访问通讯录");
				}
			} else if (requestCode == 118 || requestCode == 119) {
				mDialog.setMessage("\u6b63\u5728\u83b7\u53d6\u5145\u503c\u9762\u989d...");
				// The flags are cleared before reloading so that replies from the earlier load do
				// not count toward the new one. The number is set without autoUpdate because
				// initData prices the default amount itself.
				isAlreadGetRule = false;
				isAlreadyGetScore = false;
				isAlreadyGetData = false;
				isAlreadyGetDescription = false;
				tv_warn.setText("");
				String phoneNumber = data.getStringExtra("phone_number_flag");
				setPhoneNumText(phoneNumber, false);
				initData();
			} else if (requestCode == 166) {
				isAlreadGetRule = false;
				isAlreadyGetScore = false;
				isAlreadyGetData = false;
				isAlreadyGetDescription = false;
				initData();

			} else if (requestCode == 165) {
				isAlreadGetRule = false;
				isAlreadyGetScore = false;
				isAlreadyGetData = false;
				isAlreadyGetDescription = false;
				initData();
			}
		}
	}

	/**
	 * Refreshes the balance after a payment and recomputes the points when rule and detail are in.
	 * Unlike the initData callback, the zero and empty branches also close the dialog.
	 */
	public void initscoredata() {
		mDialog.setMessage("\u6b63\u5728\u5237\u65b0\u79ef\u5206...");
		mHandler.sendEmptyMessage(SHOW_DIALOG);
		new IntegralRequester().request(((Activity) mContext), new IntegralRequester.IntegralCallback() {
			@Override
			public void onIntegralBackListener(String integral) {
				if (!StringUtil.isEmpty(integral) && Integer.parseInt(integral) != 0) {
					tv_myscore.setText("我的积分：" + integral);
					totalScore = Integer.parseInt(integral);
					isAlreadyGetScore = true;
					if (isAlreadGetRule && isAlreadyGetData) {
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
						tv_mask.setVisibility(View.GONE);
						getScoreMoney();
						getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
					}
				} else if (!StringUtil.isEmpty(integral) && Integer.parseInt(integral) == 0) {
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					tv_myscore.setText("我的积分：" + integral);
					tv_result.setText("积分不足无法抵现");
					goscore.setText("去赚积分>>");
				} else {
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					CommonUtils.showToast(PhoneRechargeActivity.this, "当前无网络，请检查网络设置");
				}
			}
		});
	}

	private void getContactInfo() {
		// The contact picker opens only from the permission callback, and its result comes back
		// with request code 116.
		ContactPermissionRequest.Builder builder = ContactPermissionRequest.create(this);
		// once the contacts permission is granted, open the contact picker
		builder.setCallback(permissions -> {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 116);
		});
		builder.start();
	}

	/**
	 * Splits "number(name)" into its parts. For example, "123 4567 8901(name)" gives the name
	 * "name" and the number "123 4567 8901". A number that already has spaces is shown as is;
	 * otherwise formatPhone inserts them. A null number is caught.
	 */
	private void setPhoneNumText(String phoneNumber, boolean autoUpdate) {
		try {
			String temp = "";
			if (phoneNumber.contains("(")) {
				int a = phoneNumber.indexOf("(");
				temp = phoneNumber.substring(a + 1, phoneNumber.length() - 1);
				phoneNumber = phoneNumber.substring(0, a);
			}
			if (phoneNumber.contains(" ")) {
				mPhoneNum.setText(phoneNumber);
				v_name.setText(temp);
			} else {
				mPhoneNum.setText(CommonUtils.formatPhone(phoneNumber, " "));
				v_name.setText(temp);
			}
			if (autoUpdate) {
				getDetail();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showPhoneDialog(List<String> phoneList) {
		final String[] phoneArray = new String[phoneList.size()];
		phoneList.toArray(phoneArray);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("请选择手机号:");
		// The first number is preselected; picking one sets it and refetches the price.
		builder.setSingleChoiceItems(phoneArray, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				setPhoneNumText(phoneArray[which], true);
			}
		});
		builder.show();
	}

	/**
	 * Joins ten fields with "|_|": client id, "1", app version, "5", city id, five empty fields
	 * and "0". A null city uses id "1", for example "c|_|1|_|v|_|5|_|1|_||_||_||_||_|0".
	 */
	private String clientInfo() {
		String clientCode = "5";
		String pro = "1";
		String success_url = "";
		String fail_url = "";
		City city = CityHolder.selectedCity;
		String cid = city != null ? city.id : "1";
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig2.clientId).append("|_|")
				.append(pro).append("|_|")
				.append(Application.getInstance().getAppVersion()).append("|_|")
				.append(clientCode).append("|_|")
				.append(cid).append("|_|")
				.append(success_url).append("|_|")
				.append(fail_url).append("|_|")
				.append("|_|")
				.append("|_|")
				.append("0");
		return sb.toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs even after closeActivity; the flag in unRegisterWXPayReceiver makes the second call
		// a no-op.
		unRegisterWXPayReceiver();
	}

	/**
	 * The dialog cannot be dismissed by touch or back. Allow continues to the permission request,
	 * and deny does nothing.
	 */
	private void showAccessDialog() {
		AccessDialog dialog = new AccessDialog(this);
		dialog.setContent("提示", "本应用将读取您的联系人信息", "", "允许", "不允许");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setListener(new AccessDialog.Listener() {
			@Override
			public void onPositiveClick() {
				getContactInfo();
			}

			@Override
			public void onNegativeClick() {
			}
		});
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * mRechargeList must be non-null. An existing selection is matched by exact price; otherwise
	 * "50", or "50.00" after trimming, is matched. Without a match it returns 0.
	 */
	private int getSpecialRechargePos() {
		for (int i = 0; i < mRechargeList.size(); i++) {
			Recharge recharge = mRechargeList.get(i);
			if (mRecharge != null) {
				if (mRecharge.price.equals(recharge.price)) {
					return i;
				}
			} else {
				if ("50".equals(recharge.price)) {
					return i;
				} else if ("50.00".equals(recharge.price.trim())) {
					return i;
				}
			}

		}
		return 0;
	}

	private Recharge getSpecialRecharge() {
		// Stops at the first "50" or "50.00". Each non-matching item resets mRecharge to the first
		// element, so a list with no match ends on index 0. An empty list leaves mRecharge
		// unchanged.
		for (Recharge recharge : mRechargeList) {
			if ("50".equals(recharge.price)) {
				mRecharge = recharge;
				break;
			} else if ("50.00".equals(recharge.price)) {
				mRecharge = recharge;
				break;
			} else {
				mRecharge = mRechargeList.get(0);
			}
		}
		return mRecharge;
	}

	@Override
	public void onStart() {
		// Lifecycle hooks report to the NBS instrumentation around the framework calls.
		NBSApplicationStateMonitor.getInstance().activityStarted(PhoneRechargeActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(PhoneRechargeActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(PhoneRechargeActivity.class.getName());
		super.onResume();
		// Unchecking on every resume fires the checkbox listener only if the box was checked,
		// which restores the plain price.
		checkbox_score.setChecked(false);
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(PhoneRechargeActivity.class.getName());
		super.onStop();
	}

}
