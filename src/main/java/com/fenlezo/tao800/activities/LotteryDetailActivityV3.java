/*
 * Fetches one lottery's detail by the id passed in the intent and lays the screen out according to
 * the outcome. onCreate reads the extras, binds the views, registers the clicks and then calls
 * initData. initData issues the request, and its callback parses a LotteryModel and calls
 * fillData. fillData picks one branch by run_status, where -1 is pending, 0 is not won and 1 is
 * won, and any other value is treated as an error. The won branch further splits on order_status.
 * The isDoingLoading flag keeps at most one request in flight, and onAgainRefresh retries through
 * the same path.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.adapters.LotteryUserListAdapter;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.share.components.LinearListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.LotteryModel;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements the load-error callback so that a retry from the base layout's error view reloads the
 * data.
 */
public class LotteryDetailActivityV3 extends BaseContainerActivity3 implements
		BaseLayout.OnLoadErrorListener {

	private TextView mTextWuLiuPromptPoint, mTextWuLiuPrompt,
			mLotteryIntroduceTwoDotTextView, mLotteryTimeTextView,
			mLotteryIntroduceFromServerTextView,
			lotteryIntroduceTwoTextView,
			mDeliveryCompanyTextView, mDeliveryIdTextView, mDividerLineBelowIntroduceLayout,
			mDividerLineBelowWuLiuLayout, mLotteryNumbersTv,mLotteryOverRateTv,
			mShareHintTextView, mNotWinnerNoticeTopTv,
			mNotWinnerNoticeBottomTv, mLotteryIntroduceOneTextView,
			mWinLotteryCodeTextView, mFailLotteryCodeTextView;

	private ImageView mItemLogoImageView;
	private ImageView mShowWinnersSharingButton;
	private TextView mItemTitleTextView;
	private TextView mItemCurrentPriceTextView;
	private TextView mItemOriginalPriceTextView;
	private TextView mParticipateTextView;
	private TextView mParticipateSuccessLotteryCodeTextView;
	private LinearListView mWinnersListView;
	private RelativeLayout mIntroduceRelative;
	private RelativeLayout mWuLiuRelativeLayout;
	private RelativeLayout mWinnersRelativeLayout;
	private RelativeLayout mLotteryDetailContentRelativeLayout;
	private RelativeLayout mFailLinearLayout;
	private RelativeLayout mLotteryAllCodeLayout;

	private Button mParticipateSuccessShareButton;
	private LinearLayout mParticipateSuccessLinearLayout;
	private LinearLayout mParticipateSuccessShareLinearLayout;
	private LinearLayout mWinLinearLayout;

	private LotteryUserListAdapter mWinnersListAdapter;

	private String mLotteryId;
	private String mWebUrl;
	private LotteryModel mLotteryModel;
	/**
	 * Set just before the request is sent and cleared at the start of its callback. While it is
	 * true, initData does nothing.
	 */
	private boolean isDoingLoading;
	/**
	 * Backing list for the winners adapter. It stays empty until showWinnerUser refills it.
	 */
	private ArrayList<LotteryModel.LotteryUsers> mWinnersList = new ArrayList<LotteryModel.LotteryUsers>();

	private Context mContext;
	/**
	 * Read only by onBackPressed to choose where back navigation goes.
	 */
	private boolean isFromLotteryResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		setView(R.layout.lottery_detail_v3, false);
		initExtra();
		findViews();
		registerListeners();

		initData();
	}

	private void initExtra() {
		Intent intent = getIntent();
		// These keys must match the ones written by invoke below.
		mLotteryId = intent.getStringExtra("lottery_id");
		isFromLotteryResult = intent.getBooleanExtra("from_lottery_result",
				false);
	}

	private void findViews() {
		// Without this listener, the error view's retry would never reach onAgainRefresh.
		baseLayout.setOnLoadErrorListener(this);

		mLotteryDetailContentRelativeLayout = (RelativeLayout) findViewById(R.id.lottery_detail_content);
		// The content stays hidden until a response has been parsed successfully.
		mLotteryDetailContentRelativeLayout.setVisibility(View.INVISIBLE);

		mItemLogoImageView = (ImageView) findViewById(R.id.image);
		mItemTitleTextView = (TextView) findViewById(R.id.tv_title);
		mItemCurrentPriceTextView = (TextView) findViewById(R.id.tv_curprice);
		mItemOriginalPriceTextView = (TextView) findViewById(R.id.tv_detail_original_price);

		mParticipateTextView = (TextView) findViewById(R.id.tv_participate);
		mParticipateSuccessLinearLayout = (LinearLayout) findViewById(R.id.participate_success_ll);
		mParticipateSuccessLotteryCodeTextView = (TextView) findViewById(R.id.tv_lottery_code_participate);
		mParticipateSuccessShareLinearLayout = (LinearLayout) findViewById(R.id.share_ll_participate);
		mParticipateSuccessShareButton = (Button) findViewById(R.id.share_btn_participate);
		mShareHintTextView = (TextView) findViewById(R.id.share_hint_tv);
		mWinLinearLayout = (LinearLayout) findViewById(R.id.winning_success_ll);
		mWinLotteryCodeTextView = (TextView) findViewById(R.id.tv_lottery_code_winning);
		mFailLinearLayout = (RelativeLayout) findViewById(R.id.winning_fail_ll);
		mFailLotteryCodeTextView = (TextView) findViewById(R.id.tv_lottery_code_fail);
		mIntroduceRelative = (RelativeLayout) findViewById(R.id.introduce_rl);
		mLotteryIntroduceOneTextView = (TextView) findViewById(R.id.lotteryintroduce_2_1);
		mLotteryIntroduceTwoDotTextView = (TextView) findViewById(R.id.lotteryintroduce_2_2);
		lotteryIntroduceTwoTextView = (TextView) findViewById(R.id.lotteryintroduce_2);
		mLotteryIntroduceFromServerTextView = (TextView) findViewById(R.id.lotteryintroduce_1);
		mTextWuLiuPrompt = (TextView) findViewById(R.id.lotteryintroduce_3);
		mTextWuLiuPromptPoint = (TextView) findViewById(R.id.lotteryintroduce_3_3);
		mLotteryTimeTextView = (TextView) findViewById(R.id.lottey_time);
		mWuLiuRelativeLayout = (RelativeLayout) findViewById(R.id.wuliu_rl);
		mDeliveryCompanyTextView = (TextView) findViewById(R.id.delivery_company);
		mDeliveryIdTextView = (TextView) findViewById(R.id.delivery_id);
		mDividerLineBelowWuLiuLayout = (TextView) findViewById(R.id.lottery_introduce_rl_bottom_line);
		
		mWinnersRelativeLayout = (RelativeLayout) findViewById(R.id.linearLayout_listview);
		mWinnersListView = (LinearListView) findViewById(R.id.myLinearListView);
		mShowWinnersSharingButton = (ImageView) findViewById(R.id.viewdetail_button);
		// The adapter starts on the empty list; showWinnerUser later swaps in a new adapter.
		mWinnersListAdapter = new LotteryUserListAdapter(this, mWinnersList);
		mWinnersListView.setMyAdapter(mWinnersListAdapter);
		
		mLotteryNumbersTv = (TextView) findViewById(R.id.lottery_code_num);
		mLotteryOverRateTv = (TextView) findViewById(R.id.lottery_over_rate);
		mLotteryAllCodeLayout = (RelativeLayout) findViewById(R.id.lottery_all_code_rl);
		mNotWinnerNoticeTopTv = (TextView) findViewById(R.id.tv_not_winner_notice_top);
		mNotWinnerNoticeBottomTv = (TextView) findViewById(R.id.tv_not_winner_notice_bottom);
		mDividerLineBelowIntroduceLayout = (TextView) findViewById(R.id.introduce_rl_bottom_line);
	
	}

	private void fillData() {
		// Reached when fillData runs without a parsed model; it shows load state 9 and leaves
		// every field untouched.
		if (mLotteryModel == null) {
			baseLayout.setLoadStats(9);
			return;
		}

		mItemTitleTextView.setText(mLotteryModel.title);
		Image13lLoader.getInstance().loadImage(mLotteryModel.thumbnail,
				mItemLogoImageView);

		mParticipateTextView.setText(mLotteryModel.draw_num + "人参与");

		SpannableString price = new SpannableString("￥"
				+ Tao800Util.getPrice(mLotteryModel.price));
		// A 12dp size (dip flag true) is applied over range 0 to 1, which covers only the currency
		// sign and leaves the number at the view's own size.
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
		price.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mItemCurrentPriceTextView.setText(price);

		Tao800Util.setPaintFlags(mItemOriginalPriceTextView);
		mItemOriginalPriceTextView.setText("￥"
				+ Tao800Util.getPrice(mLotteryModel.list_price));

		mLotteryTimeTextView.setText(DateUtil.getYMDDate(mLotteryModel.prize_time));

		// These views are reset to defaults first. Only the won-without-order branch makes the
		// prompts visible again and renumbers the item to 3.
		mTextWuLiuPromptPoint.setVisibility(View.GONE);
		mTextWuLiuPrompt.setVisibility(View.GONE);
		mLotteryIntroduceTwoDotTextView.setText("2.");


		// This branch and the won branch read lotteryUsersInfo without a null check. A null value
		// throws inside fillData, and the callback's catch then shows load state 13.
		if (mLotteryModel.run_status == -1) {
			// 正在抽奖尚未开奖
			mParticipateSuccessLinearLayout.setVisibility(View.VISIBLE);
			mIntroduceRelative.setVisibility(View.VISIBLE);
			mDividerLineBelowIntroduceLayout.setVisibility(View.VISIBLE);
			mLotteryIntroduceOneTextView.setVisibility(View.VISIBLE);
			mLotteryIntroduceFromServerTextView.setVisibility(View.GONE);
			lotteryIntroduceTwoTextView.setVisibility(View.GONE);
			mLotteryIntroduceOneTextView.setText("开奖后，工作人员会在3个工作日内联系中奖用户");
			mLotteryIntroduceTwoDotTextView.setVisibility(View.GONE);
			mWinnersRelativeLayout.setVisibility(View.GONE);
			mWuLiuRelativeLayout.setVisibility(View.GONE);
			mDividerLineBelowWuLiuLayout.setVisibility(View.GONE);
			mLotteryNumbersTv.setText(mLotteryModel.lotteryUsersInfo.lottery_count+"");
			mLotteryOverRateTv.setText(mLotteryModel.lotteryUsersInfo.over_rate+"%");
		} else if (mLotteryModel.run_status == 0) {
			// 未中奖
			mFailLinearLayout.setVisibility(View.VISIBLE);
			showSharingButton();
			showWinnerUser();
			// The server intro replaces the text only when it is non-empty; otherwise the view
			// keeps its layout text.
			if (!Tao800Util.isEmpty(mLotteryModel.intro)) {
				mLotteryIntroduceFromServerTextView
						.setText(mLotteryModel.intro);
			}
			mIntroduceRelative.setVisibility(View.GONE);
			mDividerLineBelowIntroduceLayout.setVisibility(View.GONE);
			mWuLiuRelativeLayout.setVisibility(View.GONE);
			mDividerLineBelowWuLiuLayout.setVisibility(View.GONE);
			mWinnersRelativeLayout.setVisibility(View.VISIBLE);
			showNotWinTip();

		} else if (mLotteryModel.run_status == 1) {
			// 中奖
			mWinLinearLayout.setVisibility(View.VISIBLE);
			showSharingButton();
			showWinnerUser();
			mWinLotteryCodeTextView.setText(mLotteryModel.lotteryUsersInfo.my_lucky_no);
			mWinLotteryCodeTextView.setTextColor(getResources().getColor(
					R.color.v_price_red_color));
			
			if (!Tao800Util.isEmpty(mLotteryModel.intro)) {
				mLotteryIntroduceFromServerTextView
						.setText(mLotteryModel.intro);
			}
			// order_status 1 shows the courier name and waybill number. Any other value hides the
			// logistics section and shows the logistics prompt as item 3 instead.
			if(mLotteryModel.order_status ==1){
				mIntroduceRelative.setVisibility(View.VISIBLE);
				mLotteryIntroduceTwoDotTextView.setVisibility(View.GONE);
				mLotteryIntroduceOneTextView.setVisibility(View.GONE);
				mWinnersRelativeLayout.setVisibility(View.VISIBLE);
				mWuLiuRelativeLayout.setVisibility(View.VISIBLE);
				mDividerLineBelowWuLiuLayout.setVisibility(View.VISIBLE);
				mDeliveryCompanyTextView.setText("物流公司："+mLotteryModel.express);
				mDeliveryIdTextView.setText("运单编号："+mLotteryModel.delivery_id);
				
			}else{
				mIntroduceRelative.setVisibility(View.VISIBLE);
				mLotteryIntroduceOneTextView.setVisibility(View.VISIBLE);
				mLotteryIntroduceTwoDotTextView.setVisibility(View.VISIBLE);
				mWinnersRelativeLayout.setVisibility(View.VISIBLE);
				mWuLiuRelativeLayout.setVisibility(View.GONE);
				mDividerLineBelowWuLiuLayout.setVisibility(View.GONE);
				mLotteryIntroduceTwoDotTextView.setText("3.");
				mTextWuLiuPromptPoint.setVisibility(View.VISIBLE);
				mTextWuLiuPrompt.setVisibility(View.VISIBLE);
			}
			
		} else {
			// 失败
			mLotteryDetailContentRelativeLayout.setVisibility(View.INVISIBLE);
			baseLayout.setLoadStats(9);
		}
	}

	/**
	 * A null list leaves whatever was shown before. A non-null list is copied into the shared
	 * backing list and a fresh adapter is attached on every call.
	 */
	private void showWinnerUser() {
		if (null != mLotteryModel.lottery_users_list) {
			mWinnersList.clear();
			mWinnersList.addAll(mLotteryModel.lottery_users_list);
			mWinnersListAdapter = new LotteryUserListAdapter(this, mWinnersList);
			mWinnersListView.setMyAdapter(mWinnersListAdapter);
			mWinnersListAdapter.notifyDataSetChanged();
		}
	}

	private void showSharingButton() {
		// has_show decides whether the button that opens UserLotterySharingActivity is visible.
		if (mLotteryModel.has_show) {
			// 可以晒单
			mShowWinnersSharingButton.setVisibility(View.VISIBLE);
		} else {
			mShowWinnersSharingButton.setVisibility(View.GONE);
		}
	}

	private void initData() {
		// Without an id no request is made; the screen shows load state 9 and onAgainRefresh
		// cannot recover from this.
		if (Tao800Util.isNull(mLotteryId)) {
			baseLayout.setLoadStats(9);
			return;
		}

		if (!isDoingLoading) {
			isDoingLoading = true;

			// Load state 1 is shown while the request runs; the callback replaces it with 0 on
			// success or 13 on failure.
			baseLayout.setLoadStats(1);

			ParamBuilder param = new ParamBuilder();
			HttpRequester reqsr = new HttpRequester();
			// The stored cookie for ParamBuilder.DOMAIN travels with the request as the extra
			// argument passed to get.
			reqsr.setCookie(CookieTable.getInstance().getCookieByDomain(
					ParamBuilder.DOMAIN));

			// The lottery id is appended directly to the detail endpoint path before the query
			// parameters are added.
			NetworkWorker.getInstance().get(
					Tao800API.parseGetUrl(param.getParamList(),
							Tao800API.getNetwork().GET_MY_LOTTERY_DETAIL_V3
									+ mLotteryId),
					new NetworkWorker.ICallback() {
						public void onResponse(int status, String result) {
							LogUtil.d(ZeroLotteryActivity.class.getSimpleName()
									+ " result = " + result);

							// The flag is cleared before the status is checked, so both a success
							// and a failure allow a later retry.
							isDoingLoading = false;

							// Only a 200 status with a non-empty body is parsed. Anything else
							// falls through to load state 13.
							if (status == 200 && !TextUtils.isEmpty(result)) {
								try {
									// The content is revealed only after parsing. If the JSON, the
									// model constructor or fillData throws, the catch below hides
									// it and switches to the error state.
									mLotteryModel = new LotteryModel(
											new JSONObject(result));

									baseLayout
											.setLoadStats(0);
									mLotteryDetailContentRelativeLayout
											.setVisibility(View.VISIBLE);

									fillData();
								} catch (Exception ex) {
									LogUtil.w(ex);
									mLotteryDetailContentRelativeLayout
											.setVisibility(View.INVISIBLE);
									baseLayout
											.setLoadStats(13);
								}
							} else { // error
								baseLayout
										.setLoadStats(13);
							}
						}
					}, new Object[] { reqsr });
		}
	}

	private void registerListeners() {
		// Both views route to onClick below, which dispatches on the view id.
		mShowWinnersSharingButton.setOnClickListener(this);
		mLotteryAllCodeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewdetail_button:
			// mContext holds this activity, so the cast succeeds.
			UserLotterySharingActivity.invoke((Activity)mContext, mLotteryId);
			break;
			case R.id.lottery_all_code_rl:
				// Opens the list of all of this lottery's codes for the same id.
				UserLotteryCodesActivity.invoke(this, mLotteryId);
				break;
		}

}

	@Override
	protected void handleTitleBarEvent(int eventId) {
	}

	@Override
	public void onAgainRefresh() {
		// Retrying is ignored while a request is still pending, because initData checks
		// isDoingLoading.
		initData();
	}

	/**
	 * Pass true when coming from a lottery result screen, so that back navigation opens
	 * MainActivity instead.
	 */
	public static void invoke(Activity activity, String lotteryId, boolean isFromLotteryResult) {
		Intent intent = new Intent(activity, LotteryDetailActivityV3.class);
		intent.putExtra("lottery_id", lotteryId);
		intent.putExtra("from_lottery_result", isFromLotteryResult);
		activity.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// In that case the default back handling is skipped and MainActivity.invoke(this, 0) is
		// called instead.
		if (isFromLotteryResult) {
			MainActivity.invoke(this, 0);
		} else {
			super.onBackPressed();
		}
	} 
	/**
	 * This array and the one below are parallel; one random index picks a matching pair, so both
	 * must keep the same eight entries in the same order.
	 */
	private String[] arrNoticeNotWinnerTop = { "啊哦,没有中奖哦~",
			"偷偷告诉你", "偷偷告诉你", "做人嘛,最重要的就是开心", "妈妈说多试几次就能中奖了~",
			"抱歉您没有中奖!", "很遗憾,没中奖。", "又没中奖!我想静静..." };

	private String[] arrNoticeNotWinnerBottom = { "欢迎下次再来!",
			"每天签到更容易中奖哦~", "按时吃早饭更容易中奖哦!", "要不亲下次再来试试?", "", "下次可以换个姿势试试哦~",
			"要不,吃包辣条冷静冷静?", "别问我静静是谁!" };

	private void showNotWinTip() {
		// Math.random() is in [0, 1), so the index runs from 0 to 7; for example, 0.99 × 8 = 7.92,
		// which truncates to 7.
		int index = (int) (Math.random() * 8);
		String topNotice = arrNoticeNotWinnerTop[index];
		String bottomNotice = arrNoticeNotWinnerBottom[index];

		// When Tao800Util.isNull accepts the bottom text, as may happen for entry 4, only the top
		// line is shown and the bottom view is hidden.
		if (Tao800Util.isNull(bottomNotice)) {
			mNotWinnerNoticeTopTv.setText(topNotice);
			mNotWinnerNoticeBottomTv.setVisibility(View.GONE);
		} else {
			mNotWinnerNoticeTopTv.setText(topNotice);
			mNotWinnerNoticeBottomTv.setText(bottomNotice);
			mNotWinnerNoticeBottomTv.setVisibility(View.VISIBLE);
		}
	}

}
