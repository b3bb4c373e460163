/*
 * Shows the ways to earn more lottery codes for one lottery (a daily claim, a share reward and an
 * exchange for jifen) and keeps the code count and over-rate figures current. initData fills the
 * notices from a LotteryModel, and each tap either calls a per-deal lottery endpoint with the
 * stored cookie or opens a share or exchange dialog. A successful reply updates both the model and
 * the view. One busy flag is shared by every request, so only one claim, share reward or exchange
 * can be in flight at a time. The hosting Activity must call unregisterShareReceiver when it is
 * done with the view.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.LotteryDetailActivityV3;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.LotteryModel;
import com.fenlezo.tao800.models.ShareInfo;
import com.fenlezo.tao800.receivers.ShareResultReceiver;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.LotteryPromptUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own buttons, to the two buttons of the exchange dialog, and to share results sent
 * back through ShareResultReceiver.
 */
public class LotteryGetMoreCodeView extends LinearLayout implements View.OnClickListener, ShareResultReceiver.ShareResultListener {
	/**
	 * Stays -1 until getCodeByJifen receives a score; the parsed score is then passed to the
	 * exchange dialog.
	 */
	private int userJifen = -1;

	/**
	 * Values accepted for viewType; only DO_ZERO__ACTIVITY changes behaviour, selecting the true
	 * flag when the lottery list is opened.
	 */
	public static final int ZERO_LOTTERY_ACTIVITY = 1;
	public static final int DO_ZERO__ACTIVITY = 2;

	private LoadingDialog dialog;
	private LinearLayout mEveryDayGetLayout;
	private TextView mEveryDayGetNoticeTv;
	private LinearLayout mShareGetLayout;
	private TextView mShareGetNoticeTv;
	private LinearLayout mJifenGetLayout;
	private TextView mJifenGetNoticeTv;
	private TextView mCheckLotteryListTv;
	private TextView mJoinCount;
	private LotteryRollingView mLotteryCodeNum;
	private TextView mOverRateTv;
	private LotteryModel mLotteryModel;
	private JifenExchangeLotteryCodeDialog exchangeDialog;
	private ShareInfo mShareInfo;
	/**
	 * Set before each request and cleared in its callback; while it is true, new claim, exchange,
	 * jifen and share-reward requests return at once.
	 */
	private boolean isGettingCodeIng;
	private NewShareDialog mShareDialog;
	private Context mContext;
	private ShareResultReceiver mShareResultReceiver;
	private int viewType;

	/**
	 * Both constructors cast the context to Activity for receiver registration and dialogs, so
	 * this view must be inflated with an Activity context.
	 */
	public LotteryGetMoreCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initShareData();
	}

	public LotteryGetMoreCodeView(Context context) {
		super(context);
		mContext = context;
		initView();
		initShareData();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.lotter_get_more_code_view, this);

		mEveryDayGetLayout = (LinearLayout) findViewById(R.id.layout_everyday_get);
		mEveryDayGetNoticeTv = (TextView) findViewById(R.id.tv_everyday_get_notice);
		mShareGetLayout = (LinearLayout) findViewById(R.id.layout_share_get);
		mShareGetNoticeTv = (TextView) findViewById(R.id.tv_share_get_notice);
		mJifenGetLayout = (LinearLayout) findViewById(R.id.layout_jifen_get);
		mJifenGetNoticeTv = (TextView) findViewById(R.id.tv_jifen_get_notice);
		mCheckLotteryListTv = (TextView) findViewById(R.id.tv_check_lottery_list);
		mOverRateTv = (TextView) findViewById(R.id.tv_lottery_over_rate);
		mJoinCount = (TextView) findViewById(R.id.tv_join_count);
		mLotteryCodeNum = (LotteryRollingView) findViewById(R.id.tv_lottery_code_num_count);
		registerListener();
		if (mShareResultReceiver == null) {
			mShareResultReceiver = new ShareResultReceiver();
		}
		// Registers against the hosting Activity; the matching unregister happens only when
		// unregisterShareReceiver is called.
		mShareResultReceiver.registerShareResultReceiver((Activity) mContext);
		mShareResultReceiver.setOnShareResultListener(this);
	}

	public void unregisterShareReceiver() {
		if (mShareResultReceiver != null && mContext != null) {
			mShareResultReceiver.unRegisterShareResultReceiver((Activity) mContext);
		}
	}

	/**
	 * Starts loading share content as soon as the view is built; mShareInfo stays null until the
	 * reply arrives, and stays null if the status is not 200, the body is empty or the JSON fails
	 * to parse.
	 */
	protected void initShareData() {
		ParamBuilder pb = new ParamBuilder();
		pb.append("share_type", 8);
		NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().GET_SOCIAL_SHARE_CONTENT), new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int status, String result) {
				if (status == 200 && !StringUtil.isEmpty(result)) {
					try {
						mShareInfo = new ShareInfo(new JSONObject(result));
					} catch (JSONException exception) {
						LogUtil.d(exception.getMessage());
					}
				}

			}
		});

	}

	/**
	 * 设置数据
	 */
	public void initData(LotteryModel lotteryModel, int viewType) {
		// Can be called again with fresh data; a null model leaves every view untouched.
		mLotteryModel = lotteryModel;
		this.viewType=viewType;

		if (mLotteryModel != null) {

			// dayget_status 1 means today's code was already claimed, so the button gets the
			// disabled background and one of two notices.
			if (mLotteryModel.lotteryUsersInfo.dayget_status == 1) {
				mEveryDayGetLayout.setBackgroundResource(R.drawable.bg_lottery_btn_datget_unable);
				// When expire_time and server_time fall on the same day, it shows the count
				// already claimed rather than inviting the user back tomorrow.
				if (DateUtil.isSameDay(mLotteryModel.expire_time, mLotteryModel.server_time)) {
					mEveryDayGetNoticeTv.setText("已领取" + mLotteryModel.lotteryUsersInfo.dayget_count + "个码");
				} else {
					mEveryDayGetNoticeTv.setText("明日再来领" + mLotteryModel.lotteryUsersInfo.motiveWords.dayget + "个码");
				}
			} else {
				mEveryDayGetNoticeTv.setText("今日可领" + mLotteryModel.lotteryUsersInfo.motiveWords.dayget + "个码");
			}
			if (mLotteryModel.lotteryUsersInfo.is_shared) {
				mShareGetNoticeTv.setText("邀请成功获" + mLotteryModel.lotteryUsersInfo.motiveWords.invite + "个码");
			} else {
				mShareGetNoticeTv.setText("分享后再获" + mLotteryModel.lotteryUsersInfo.share_get + "个码");
			}
			mJifenGetNoticeTv.setText(mLotteryModel.cost + "积分=1个码");
			mJoinCount.setText("" + (mLotteryModel.draw_num));
			// Passes through LotteryRollingView, which animates only when the count differs from
			// the previous value.
			mLotteryCodeNum.setText(mLotteryModel.lotteryUsersInfo.lottery_count);
			mOverRateTv.setText(mLotteryModel.lotteryUsersInfo.over_rate);

		}

	}

	private void registerListener() {
		mEveryDayGetLayout.setOnClickListener(this);
		mShareGetLayout.setOnClickListener(this);
		mJifenGetLayout.setOnClickListener(this);
		mCheckLotteryListTv.setOnClickListener(this);
	}

	private void updateNum(String codeNum, String overRate) {
		mLotteryCodeNum.setText(codeNum);
		mOverRateTv.setText(overRate);
	}

	//领取抽奖码
	private void getCodeByEveryDayGet() {
		// The null check covers taps before initData; the busy flag drops repeated taps while a
		// claim is pending.
		if (mLotteryModel == null || isGettingCodeIng) {
			return;
		}

		isGettingCodeIng = true;
		ParamBuilder param = new ParamBuilder();

		HttpRequester requester = new HttpRequester();
		// The request carries the cookie stored for ParamBuilder.DOMAIN so the server can identify
		// the user.
		requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

		NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(), "https://api.deals.example/cn/inner/lottery/" + mLotteryModel.deal_id + "/dayget"), new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int status, String result) {
				LogUtil.d(LotteryGetMoreCodeView.class.getSimpleName() + " result = " + result);
				// The flag is cleared and the progress dialog closed before the result is checked,
				// so every outcome, failures included, allows a retry.
				isGettingCodeIng = false;
				dismissProgressDialog();
				if (status == 200 && !TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						int id = obj.optInt("id");
						int code = obj.optInt("code");
						String lottery_count = obj.optString("lottery_count");
						String over_rate = obj.optString("over_rate");
						int dayget_count = obj.optInt("dayget_count");
						// getString throws when "msg" is absent, unlike the optX reads above; the
						// catch then shows the failure toast even if code was positive.
						String msg = obj.getString("msg");

						// Any positive code counts as success here, and dayget_status is updated
						// locally so the click handler blocks a second claim without reloading the
						// model.
						if (code > 0) {
							mEveryDayGetLayout.setBackgroundResource(R.drawable.bg_lottery_btn_datget_unable);
							mLotteryModel.lotteryUsersInfo.dayget_status = 1;
							if (DateUtil.isSameDay(mLotteryModel.expire_time, mLotteryModel.server_time)) {
								Tao800Util.showToast(mContext, "领取成功");
								mEveryDayGetNoticeTv.setText("已领取" + dayget_count + "个码");
							} else {
								Tao800Util.showToast(mContext, "领取成功，明日再来");
								mEveryDayGetNoticeTv.setText("明日再来领" + mLotteryModel.lotteryUsersInfo.motiveWords.dayget + "个码");
							}
							updateNum(lottery_count, over_rate);
						} else if (code <= 0) {
							Tao800Util.showToast(mContext, "领取失败，再试一次");
						}


					} catch (Exception e) {
						LogUtil.w(e);
						Tao800Util.showToast(mContext, "领取失败，再试一次");
					}

				} else {
					Tao800Util.showToast(mContext, "领取失败，再试一次");
				}


			}
		}, requester);
	}

	//通过积分领取码
	private void getCodeByJifen() {
		// No progress dialog is shown for this path; the flag is cleared as soon as the score
		// callback runs.
		if (mLotteryModel == null || isGettingCodeIng) {
			return;
		}

		isGettingCodeIng = true;

		IntegralOperate integralOperate = new IntegralOperate();

		integralOperate.getUserIntegral((Activity) mContext, new IntegralOperate.IntegralCallBack() {
			@Override
			public void onIntegralBackListener(String score) {
				LogUtil.d("ICallback...........integral");
				isGettingCodeIng = false;

				if (Tao800Util.isNull(score)) {
					Tao800Util.showToast(mContext, "获取积分失败，请再试一次");
				} else {
					userJifen = Integer.parseInt(score);
					// Example: with cost 100 and a score of 80, the fail toast is shown; with a
					// score of 100 or more, the exchange dialog opens.
					if (userJifen < mLotteryModel.cost) {
						LotteryPromptUtil.showExchangeFailToast(mContext);
					} else {
						showExchangeDialog();
					}
				}
			}
		});
	}

	//通过分享领取码
	private void getCodeByShare() {
		// Builds a Deal from the lottery so the share dialog has a title, prices, image and link.
		if (mLotteryModel == null) {
			return;
		}

		Deal deal = new Deal();
		deal.title = mLotteryModel.title;
		deal.list_price = mLotteryModel.list_price;
		deal.price = mLotteryModel.price;
		deal.imageShare = mLotteryModel.thumbnail;
		deal.id = mLotteryModel.deal_id;
		deal.isBaoYou = false;
		deal.share_url = mLotteryModel.shared_url;

		// If the share content has loaded, its link is replaced with the lottery's shared_url and
		// its share method is used.
		if (mShareInfo != null) {
			mShareInfo.share_link = mLotteryModel.shared_url;
			if (mContext != null && !((Activity) mContext).isFinishing()) {

				mShareDialog = new NewShareDialog(mContext, deal, mShareInfo, 8, mShareInfo.getShareMethod());
				mShareDialog.show();
			}

		} else if (mContext != null && !((Activity) mContext).isFinishing()) {
			// If the share content has not loaded or failed, the dialog opens with no share info
			// and lets the user choose a method.
			mShareDialog = new NewShareDialog(mContext, deal, null, 8, NewShareDialog.TYPE_USER_CHOOSE);
			mShareDialog.show();
		}


	}


	@Override
	public void shareSuccess() {
		// Returns when the hosting Activity is finishing, so no toast or request starts for a
		// closing screen.
		if (mLotteryModel == null || mLotteryModel.lotteryUsersInfo == null || ((Activity) mContext).isFinishing()) {
			return;
		}

		// The reward is given only once: after a share has been rewarded, later shares just show a
		// toast.
		if (mLotteryModel.lotteryUsersInfo.is_shared) {
			Tao800Util.showToast(mContext, "分享成功");
		} else {
			if (isGettingCodeIng) {
				return;
			}
			isGettingCodeIng = true;
			showProgressDialog();
			ParamBuilder param = new ParamBuilder();
			HttpRequester requester = new HttpRequester();
			requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
			NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(), "https://api.deals.example/cn/inner/lottery/" + mLotteryModel.deal_id + "/shared"), new NetworkWorker.ICallback() {
				@Override
				public void onResponse(int status, String result) {
					LogUtil.d(LotteryGetMoreCodeView.class.getSimpleName() + " result = " + result);
					isGettingCodeIng = false;
					dismissProgressDialog();
					if (status == 200 && !TextUtils.isEmpty(result)) {
						try {
							JSONObject obj = new JSONObject(result);
							int code = obj.optInt("code");
							String lottery_count = obj.optString("lottery_count");
							String over_rate = obj.optString("over_rate");

							// Only code 1 counts as success; setting is_shared stops a later share
							// from calling the endpoint again.
							if (code == 1) {
								Tao800Util.showToast(mContext, "分享成功获得" + mLotteryModel.lotteryUsersInfo.share_get + "个抽奖码!");
								mShareGetNoticeTv.setText("邀请成功获" + mLotteryModel.lotteryUsersInfo.motiveWords.invite + "个码");
								mLotteryModel.lotteryUsersInfo.is_shared = true;
								updateNum(lottery_count, over_rate);
							} else {
								Tao800Util.showToast(mContext, "啊哦，出错了，再试一下！");
							}
						} catch (Exception e) {
							LogUtil.w(e);
							Tao800Util.showToast(mContext, "啊哦，出错了，再试一下！");
						}
					} else {
						Tao800Util.showToast(mContext, "啊哦，出错了，再试一下！");
					}
				}
			}, requester);
		}
	}

	@Override
	public void shareFailed() {
		// Runs for every failed share, whichever path opened the dialog.
		Tao800Util.showToast(mContext, "啊哦，出错了，再试一下！");
	}

	private void showExchangeDialog() {
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			exchangeDialog = new JifenExchangeLotteryCodeDialog(mContext, mLotteryModel.cost, userJifen);
			// The dialog's buttons are routed back to this view's onClick, where they are handled
			// by their ids.
			exchangeDialog.findViewById(R.id.tv_exchange_cancel).setOnClickListener(this);
			exchangeDialog.findViewById(R.id.tv_exchange_submit).setOnClickListener(this);
			exchangeDialog.show();
		}
	}

	private void exchangeCode() {
		if (mLotteryModel == null || isGettingCodeIng) {
			return;
		}

		isGettingCodeIng = true;
		ParamBuilder param = new ParamBuilder();
		HttpRequester requester = new HttpRequester();
		requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
		NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(), "https://api.deals.example/cn/inner/lottery/" + mLotteryModel.deal_id + "/exchange"), new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int status, String result) {
				LogUtil.d(LotteryGetMoreCodeView.class.getSimpleName() + " result = " + result);
				isGettingCodeIng = false;
				dismissProgressDialog();
				if (status == 200 && !TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						int id = obj.optInt("id");
						int code = obj.optInt("code");
						String lottery_count = obj.optString("lottery_count");
						String over_rate = obj.optString("over_rate");
						String msg = obj.getString("msg");

						// As with the daily claim, a missing "msg" throws and turns a code of 1
						// into the failure toast.
						if (code == 1) {
							updateNum(lottery_count, over_rate);
							Tao800Util.showToast(mContext, "兑换成功");
						} else {
							Tao800Util.showToast(mContext, "兑换失败");
						}
					} catch (Exception e) {
						LogUtil.w(e);
						Tao800Util.showToast(mContext, "兑换失败");
					}

				} else {
					Tao800Util.showToast(mContext, "兑换失败");
				}


			}
		}, requester);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_exchange_submit:
				// Handled only while the dialog is visible; the progress dialog is shown after the
				// request is started, and the request's callback closes it.
				if (exchangeDialog != null && exchangeDialog.isShowing()) {
					exchangeCode();
					exchangeDialog.dismiss();
					showProgressDialog();
					Analytics.onEvent(mContext, "0y_score", "s:" +viewType);
				}
				break;
			case R.id.layout_everyday_get:
				// Returns before the analytics event when today's code has already been claimed.
				if (mLotteryModel != null && mLotteryModel.lotteryUsersInfo != null && mLotteryModel.lotteryUsersInfo.dayget_status == 1) {
					return;
				}
				Analytics.onEvent(mContext, "0y_everyday", "s:" +viewType);
				// Uses the same conditions as the guard in getCodeByEveryDayGet, so the progress
				// dialog appears only when a request will actually be sent to close it.
				if (mLotteryModel != null && !isGettingCodeIng) {
					showProgressDialog();
				}
				getCodeByEveryDayGet();
				break;
			case R.id.layout_share_get:
				getCodeByShare();
				break;
			case R.id.layout_jifen_get:
				getCodeByJifen();
				break;
			case R.id.tv_check_lottery_list:
				Analytics.onEvent(mContext, "0y_orderdp", "s:" +viewType);
				if (mLotteryModel == null) {
					break;
				}
				// Example: when viewType is 2 the detail page is opened with true; for 1 or any
				// other value it is opened with false.
				if(viewType==DO_ZERO__ACTIVITY){
					LotteryDetailActivityV3.invoke((Activity) mContext, mLotteryModel.deal_id, true);
				}else{
					LotteryDetailActivityV3.invoke((Activity) mContext, mLotteryModel.deal_id, false);

				}
				break;
			case R.id.tv_exchange_cancel:
				if (exchangeDialog != null && exchangeDialog.isShowing()) {
					exchangeDialog.dismiss();
				}
				break;
		}
	}

	private void showProgressDialog() {
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			dialog = new LoadingDialog(mContext);
			dialog.setMessage("正在获取抽奖码");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	private void dismissProgressDialog() {
		// Checks getContext rather than mContext, and skips dismissal when the Activity is
		// finishing or no dialog is showing.
		if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		}
	}

}
