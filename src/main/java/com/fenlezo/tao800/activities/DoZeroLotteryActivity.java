package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.LotteryModel;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.receivers.ShareResultReceiver;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.LotteryPromptUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ShareConstants;
import unnamed.ShareDialog;

@Deprecated
public class DoZeroLotteryActivity extends BaseContainerActivity3 implements
		BaseLayout.LoadErrorListener,ShareResultReceiver.ShareResultListener {

	private static final String TAG = DoZeroLotteryActivity.class.getSimpleName();
	private TextView mTitleTv, mCurPriceTv, mOriPriceTv, mJoiningCountTv;
	private ImageView mDealImg;
	private ArrayList<String> mLotteryCodeList = new ArrayList<String>();
	private TextView mLotteryCodeTv, mPrizeTimeTv;
	private LinearLayout mMainLayout;
	private LinearLayout mShareLinearLayout;
	private Button mShareButton;
	private LotteryModel mLotteryModel;
	private ReceiveAddressInfo mAddressInfo;
	/**
	 * Code from the last successful draw. After a failed reply it selects load status 14 when a
	 * code is held, or 13 when none is.
	 */
	private String mCurrentLotteryCode;
	/**
	 * True while a draw request is pending. It is cleared on the no-network path and at the start
	 * of every response.
	 */
	private boolean isAccessingData = false;
	/**
	 * Becomes true once a non-empty lottery code arrives, and is returned to the caller by finish.
	 */
	private boolean hasDrawn = false;
	private Context mContext;

	private ShareResultReceiver mShareResultReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setView(R.layout.layer_do_zero_lottery_activity, false);
		initExtra();
		initView();
		initData();
		// Uses the same share type 8 that share() passes to ShareDialog.
		initShareData(8);
		if (mShareResultReceiver == null) {
			mShareResultReceiver = new ShareResultReceiver();
		}
		mShareResultReceiver.registerShareResultReceiver(this);
		mShareResultReceiver.setOnShareResultListener(this);
	}

	private void initExtra() {
		Intent mIntent = getIntent();
		// Both extras must be present, or initData shows load status 13 and sends no request.
		mLotteryModel = (LotteryModel) mIntent.getSerializableExtra("lotteryModel");
		mAddressInfo = (ReceiveAddressInfo) mIntent.getSerializableExtra("addressInfo");
	}

	private void initView() {
		mDealImg = (ImageView) findViewById(R.id.image);
		mTitleTv = (TextView) findViewById(R.id.tv_title);
		mCurPriceTv = (TextView) findViewById(R.id.tv_curprice);
		mOriPriceTv = (TextView) findViewById(R.id.tv_detail_original_price);
		mJoiningCountTv = (TextView) findViewById(R.id.tv_join_count);
		mLotteryCodeTv = (TextView) findViewById(R.id.tv_lottery_code);
		mPrizeTimeTv = (TextView) findViewById(R.id.tv_prize_time);
		mMainLayout = (LinearLayout) findViewById(R.id.llayout_main);
		mShareLinearLayout = (LinearLayout) findViewById(R.id.share_ll);
		mShareButton = (Button) findViewById(R.id.share_btn);
		mShareButton.setOnClickListener(mOnClickListener);
		baseLayout.setOnLoadErrorListener(this);
	}

	private void initData() {
		if (!isAccessingData) {
			isAccessingData = true;
			baseLayout.setLoadStats(1);
			if (null != mLotteryModel && mAddressInfo != null) {
				// Without network the flag is reset at once, so onAgainRefresh can try again.
				if (!SuNetEvn.getInstance().isHasNet()) {
					isAccessingData = false;
					baseLayout.setLoadStats(2);
				} else {
					Image13lLoader.getInstance().loadImage(mLotteryModel.thumbnail, mDealImg);
					mTitleTv.setText(mLotteryModel.title);
					mCurPriceTv.setText("￥" + Tao800Util.getPrice(mLotteryModel.price));
					TextView mTextView = mOriPriceTv;
					Tao800Util.setPaintFlags(mTextView);
					mTextView.setText("￥" + Tao800Util.getPrice(mLotteryModel.list_price));
					mJoiningCountTv.setText(mLotteryModel.draw_num + "人参与");
					mPrizeTimeTv.setText(DateUtil.getYMDDate(mLotteryModel.prize_time));
					// The deal details are filled in before the request, so they stay visible even
					// if the draw fails.
					toDoLottery();
				}
			} else {
				baseLayout.setLoadStats(13);
			}

		}
	}


	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_btn:
				share();
				break;
			default:
				break;
			}
		}
	};

	private void toDoLottery() {
		ParamBuilder param = new ParamBuilder();
		param.append("device_id", DeviceInfo.getDeviceId());
		param.append("linkman", mAddressInfo.receiverName);
		param.append("user_id", Session2.getLoginUser().getId());
		param.append("tel", mAddressInfo.mobile);
		param.append("postcode", mAddressInfo.postCode);
		// Province, city, county and street are concatenated with no separator into one address
		// string.
		param.append("address", mAddressInfo.provinceName + mAddressInfo.cityName
				+ mAddressInfo.countyName + mAddressInfo.address);
		HttpRequester httpRequester = new HttpRequester();
		// The cookie stored for ParamBuilder.DOMAIN carries the user's session with the request.
		httpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
		// parseGetUrl folds the parameters into the URL of the deal's lottery endpoint, and the
		// request is sent with post.
		NetworkWorker.getInstance().post(Tao800API.parseGetUrl(param.getParamList(),
				"https://api.shop.example/cn/inner/lottery/" + mLotteryModel.deal_id),
				new NetworkWorker.ICallback() {
					public void onResponse(int status, String result) {
						LogUtil.d(DoZeroLotteryActivity.class.getSimpleName() + " result = " + result + "  status = " + status);
						// Every reply ends the loading state before the result is checked, so a
						// failed reply still frees the flag for a retry.
						isAccessingData = false;
						baseLayout.setLoadStats(0);
						boolean needLogin = isNeedLogin(status, result);

						if (!needLogin) {
							if (status == 200 && !TextUtils.isEmpty(result)) {
								parseSignResult(result);
							} else {
								// Reached on a non-200 status or an empty body when isNeedLogin
								// reports false.
								if(TextUtils.isEmpty(mCurrentLotteryCode)){
									baseLayout.setLoadStats(13);
								}else
								{
									baseLayout.setLoadStats(14);
								}
							}
						}
					}
				}, httpRequester);
	}

	private void parseSignResultV3(String result) {

	}

	/**
	 * A non-empty lottery_code is kept, shown and marks the draw as done. Of the meta object, only
	 * user_status is acted on. Any value other than 1 shows a re-login toast,
	 * updates the user table and closes the screen. A missing "meta" object throws, and the
	 * exception is only logged.
	 */
	private void parseSignResult(String jsonData) {
		try {
			JSONObject result = new JSONObject(jsonData);
			int lotteryStatus = result.optInt("lottery_status");
			String lotteryCode = result.optString("lottery_code");
			String pickerTime = result.optString("price_time");
			if (!TextUtils.isEmpty(lotteryCode)) {
				mCurrentLotteryCode = lotteryCode;
				mLotteryCodeTv.setText(lotteryCode);
				hasDrawn = true;
			}
			JSONObject metaObj = result.getJSONObject("meta");
			int userStatus = metaObj.optInt("user_status");
			if (userStatus != 1) {
				Tao800Util.showToast(this, "登录状态错误,请重新登录");
				UserTable.getInstance().update(true);
				finish();
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	@Override
	public void handleTitleBarEvent(int whichOne) {
	}

	/**
	 * Retry from the load-error view; initData ignores it while a request is still pending.
	 */
	@Override
	public void onAgainRefresh() {
		initData();
	}

	/**
	 * Started without a request code, so the result set in finish is not delivered to the caller.
	 */
	public static void invoke(final Activity context,
			LotteryModel lotteryModel, ReceiveAddressInfo addressInfo) {
		Intent intent = new Intent(context, DoZeroLotteryActivity.class);
		intent.putExtra("lotteryModel", lotteryModel);
		intent.putExtra("addressInfo", addressInfo);
		context.startActivity(intent);
	}

	/**
	 * Use this overload when the caller needs the "share" flag in onActivityResult.
	 */
	public static void invoke(final Activity context,
			LotteryModel lotteryModel, ReceiveAddressInfo addressInfo,
			int requestCode) {
		Intent intent = new Intent(context, DoZeroLotteryActivity.class);
		intent.putExtra("lotteryModel", lotteryModel);
		intent.putExtra("addressInfo", addressInfo);
		context.startActivityForResult(intent, requestCode);
	}

	private void share() {
		ShareDealInfo deal = new ShareDealInfo();
		deal.title = mLotteryModel.title;
		deal.list_price = mLotteryModel.list_price;
		deal.price = mLotteryModel.price;
		deal.imageShare = mLotteryModel.thumbnail;
		deal.id = mLotteryModel.deal_id;
		deal.isBaoYou = false;
		ShareDialog shareDialog;
		// mShareInfo, when available, supplies the share methods. Without it, the dialog uses
		// ShareConstants.DEFAULT_CONTENT.
		if(mShareInfo != null){
			shareDialog = new ShareDialog(this, deal, mShareInfo, 8, mShareInfo.shareMethodIds());
			shareDialog.show();
		}else {
			shareDialog = new ShareDialog(this, deal, null, 8, ShareConstants.DEFAULT_CONTENT);
			shareDialog.show();
		}
		shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {

			}
		});
		// Marks this screen as the share source, so shareSuccess and shareFailed act only on
		// shares started here.
		Tao800Application.mCurrentShareInterface = Tao800Application.ShareInterface.LotteryDoLottery;
	}

	@Override
	public void finish() {
		// Every close, including the one in parseSignResult, returns RESULT_OK with "share" set to
		// hasDrawn.
		Intent intent = new Intent();
		intent.putExtra("share", hasDrawn);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mShareResultReceiver != null){
			mShareResultReceiver.unRegisterShareResultReceiver(this);
		}
	}

	@Override
	public void shareSuccess() {
		// After a share from this screen, the draw is requested again and a prompt toast is shown.
		if (Tao800Application.mCurrentShareInterface == Tao800Application.ShareInterface.LotteryDoLottery) {
			initData();
			LotteryPromptUtil.showPromptToast(mContext, true, false);
		}
	}

	@Override
	public void shareFailed() {
		if (Tao800Application.mCurrentShareInterface == Tao800Application.ShareInterface.LotteryDoLottery) {
			LotteryPromptUtil.showPromptToast(mContext, false, false);
		}
	}
}
