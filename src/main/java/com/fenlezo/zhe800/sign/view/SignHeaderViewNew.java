/*
 * A RelativeLayout header for the sign-in page that shows either a logged-in or a logged-out
 * layout, inflated from ViewStubs, fires several independent network requests, and renders their
 * results into the score, streak, cash and calendar views and their dialogs. The constructor
 * queues message 10000 on signHandler, whose refreshView picks the layout and starts the loads. A
 * sign tap goes through onSignClicked, doSign, startSignFlow and showGuideDialog to
 * PermissionHelper, whose PhoneBindCallback and GuideRunnable come back into showReviveDialog; the
 * sign-in result returns through handleCheckinResult. That method writes shared state (tempScore,
 * tempDay, tempCash, signStatus, phoneBound, the revive fields, calendarInfos) which the dialog
 * dismiss listeners, onClick and the text setters read later. View fields from a stub stay null
 * until the matching inflate method has run, so setters that touch them need that layout inflated
 * first.
 */
package com.fenlezo.zhe800.sign.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.dsp.DspFetcher;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.City;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.sign.activity.FollowOfficalAccountActivity;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.zhe800.sign.model.CustomCalendar;
import com.fenlezo.zhe800.sign.model.SignCalendarBanner;
import com.fenlezo.zhe800.sign.model.SignCalendarInfo;
import com.fenlezo.zhe800.sign.model.template.TemplateGuideInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlarmHelper;
import unnamed.AnimRes3;
import unnamed.BindPhoneHelper;
import unnamed.CalendarManager;
import unnamed.ChannelManager;
import unnamed.CityHistoryState;
import unnamed.ClickCallBack;
import unnamed.CommonUtils2;
import unnamed.ConfirmDialog;
import unnamed.CookieManager2;
import unnamed.DateUtil;
import unnamed.ExposeManager;
import unnamed.ExposeTracker2;
import unnamed.KeyValueStore;
import unnamed.LayoutRes4;
import unnamed.LoginPromptDialog;
import unnamed.ModelParser;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.PermissionHelper;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.SchemeUtils;
import unnamed.ShareInfo;
import unnamed.SignCalendarDialog;
import unnamed.SignCalendarDialog2;
import unnamed.SignInManager;
import unnamed.SignPresenter;
import unnamed.StatisticContext;
import unnamed.StringResourceIds3;
import unnamed.StringUtil;
import unnamed.SwitchConfig;
import unnamed.TemplateDialog;
import unnamed.TrackedClickListener;
import unnamed.ListUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ViewIds7;

/**
 * Registered as the click listener for the calendar area, the points area and the login button in
 * the two inflate methods.
 */
public class SignHeaderViewNew extends RelativeLayout implements View.OnClickListener {

	private LinearLayout templateContainer;
	private LinearLayout loadStatusLayout;
	private TextView loadStatusText;
	private ProgressBar loadProgress;
	/**
	 * Last check-in status from handleCheckinResult. The starting value 100 matches none of the
	 * statuses onClick or handleCheckinResult test, so until a response arrives a calendar tap
	 * opens the calendar dialog.
	 */
	private int signStatus = 100;
	/**
	 * Set by casting the constructor's context, so this view can only be created with a
	 * NewSignActivity; any other context throws ClassCastException.
	 */
	public NewSignActivity hostActivity;
	/**
	 * phoneBound true sends sign taps to the bind-phone dialog. A check-in response with status 5
	 * sets it, and any other check-in response clears it.
	 */
	private boolean hasSignedFlag, signedInToday, switchOn, phoneBound;
	/**
	 * Filled by inflateLoginLayout; dayText is also set by inflateNotLoginLayout. All stay null
	 * before the matching layout is inflated.
	 */
	private TextView scoreText, integralText, pastIntegralText, moneyText, dayText, todayScoreText, scoreChangeCashText;
	/**
	 * Values from the last check-in, kept so the dismiss listeners of both calendar dialogs can
	 * replay them into the header.
	 */
	private int tempScore;
	private String tempDay;
	private RelativeLayout calendarLayout, loginButton, todayScoreButton;
	private RelativeLayout signLoginLayout;
	private RelativeLayout loggedInLayout, notLoginLayout;
	/**
	 * Rebuilt in place by fillCalendarInfos and then flagged by markRebornDates and
	 * markPromoDates; it is passed to signDialog.setCalendarData after each rebuild.
	 */
	private List<SignCalendarInfo> calendarInfos = new ArrayList();
	/**
	 * Promotion banners from getPromoteInfo. Null until that response arrives; whichever of the
	 * promo or calendar responses lands second does the marking.
	 */
	private List<Banner> bannerList;
	private SignCalendarDialog signDialog;
	private SignCalendarDialog2 rewardDialog;
	// 关注官微相关
	private String officialAccountId;
	/**
	 * One-shot gate so repeated sign taps while phoneBound is true open the bind-phone dialog only
	 * once; the login button and reportSignClick set it back to true.
	 */
	private boolean canStartSign = true;
	/**
	 * Set by parseRebornState. Revive is offered only when hasRebornChance is true and leftTime is
	 * above 0, as checked in updateRebornCardState and setContinuousDaysText.
	 */
	private int leftTime;
	private boolean hasRebornChance;
	private LoginPromptDialog promoDialog;
	public TemplateGuideInfo guideInfo;
	private String tempCash = "";
	private CalendarManager calendarManager = new CalendarManager();
	private String bindTitle;
	private String bindDescription;
	private ClickCallBack reviveCallback;
	/**
	 * loginPending is true when refreshView ran logged out with a connection. templateShown
	 * records whether refreshView already opened the template dialog, and message 10001 opens it
	 * only when it is pending and not yet shown.
	 */
	private boolean templateShown = false, loginPending = false;// 默认加载模板弹窗
	private ShareInfo signListener;
	private int pageFrom;
	/**
	 * Infinite rotation from playTodayScoreAnimation, cancelled in onDetachedFromWindow so it
	 * stops when the view leaves the window.
	 */
	private ObjectAnimator rotateAnimator;
	public TemplateDialog templateDialog;

	private DspFetcher dspFetcher = new DspFetcher();
	// 积分数字递增动画
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Each tick moves arg1 one step toward arg2 and re-posts itself with the delay stored
			// in obj. For example, 40 to 50 with a 100 ms gap shows 41 through 50 over about one
			// second, then stops.
			if (msg.arg1 < msg.arg2) {
				msg.arg1++;
				scoreText.setText(Integer.toString(msg.arg1));
				// A fresh Message is built because the Looper recycles the delivered one once
				// handleMessage returns.
				Message msgInner = new Message();
				msgInner.what = 1;
				msgInner.arg1 = msg.arg1;
				msgInner.arg2 = msg.arg2;
				// obj carries the boxed long gap set by showScoreCount, and it is handed on
				// unchanged to every later tick.
				long gap = (long) msg.obj;
				msgInner.obj = gap;
				uiHandler.sendMessageDelayed(msgInner, gap);
			} else {
				// Clears any tick that is still queued once the target is reached.
				uiHandler.removeMessages(1);
			}
		}
	};

	// 计算当前日历视图首尾两天的日期
	private void getFirstDayAndEndDay() {
		Calendar calendar = Calendar.getInstance();
		// Adding a month and then setting day 0 lands on the last day of the current month, whose
		// WEEK_OF_MONTH is the number of week rows in the grid.
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DAY_OF_MONTH, 0);
		int weeks = calendar.get(Calendar.WEEK_OF_MONTH);
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The grid has 7 cells per row: 4 rows give 28 cells, 5 rows give 35, and anything else
		// gives 42.
		int totalCells = weeks == 4 ? 28 : weeks == 5 ? 35 : 42;
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Weekday of the 1st, counted with Sunday as 0; this is also the number of leading cells
		// taken by the previous month.
		int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		calendar.add(Calendar.MONTH, -1);
		// First grid cell: with 3 leading cells and a previous month of 30 days, the day is 30 - 3
		// + 1 = 28, so the cells are the 28th to the 30th.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - firstWeekday + 1);
		DateUtil.formatDate(calendar.getTime());
		calendar.add(Calendar.MONTH, 2);
		// Last grid cell in the next month: 35 cells, 3 leading cells and 31 days give day 1. A
		// result of 0 rolls back to the last day of the current month, which is then the final
		// cell.
		calendar.set(Calendar.DAY_OF_MONTH, totalCells - firstWeekday - daysInMonth);
		DateUtil.formatDate(calendar.getTime());
	}

	/**
	 * Fetches the points account with the login cookies attached and retry turned off, and shows
	 * its expiring_tip through setPostIntegral.
	 */
	private void getPostIntegral() {
		HttpRequester client = new HttpRequester();
		client.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
		client.mNeedRetry = false;
		String url = NetworkUtils.getNetwork().INTEGRATION_ACCOUNTS;
		NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String result) {
				if (code != 200 && StringUtil.isEmptyString(result)) {
					return;
				}
				try {
					JsonObjectWrapper postObj = new JsonObjectWrapper(result);
					String postIntegral = postObj.optString("expiring_tip");
					// An empty tip leaves pastIntegralText unchanged.
					if (!StringUtil.isEmptyString(postIntegral)) {
						setPostIntegral(postIntegral);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Object[] { client });
	}

	//推广数据
	private void getPromoteInfo() {
		RequestParams4 params = new RequestParams4();
		params.add("platform", "android");
		params.add("userType", ListUtil.isPaidUser() ? "1" : "0");
		params.add("userRole", ListUtil.getUserRole());
		params.add("productkey", "tao800");
		params.add("channelid", ChannelManager.channel);
		City city = CityHistoryState.city;
		// Falls back to city id "1" when no city is stored in the history state.
		params.add("cityid", (city != null ? city.id : "1"));
		params.add("url_name", "calendar");

		String url = NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().PROMOTION_SALE_URL);

		NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int statusCode, String result) {
				if (statusCode != 200 && StringUtil.isNullString(result)) {
					return;
				}
				// If the calendar has not arrived yet, calendarInfos is still empty and nothing is
				// marked here; fillCalendarInfos repeats the marking later because bannerList is
				// then set.
				bannerList = ModelParser.parseList(result, Banner.class);
				markPromoDates();
			}
		});
	}

	public SignCheckListener checkListener;

	/**
	 * Implemented in initViews: a true result clears phoneBound and starts the sign flow, and a
	 * false result does nothing.
	 */
	public interface SignCheckListener {
		void onResult(boolean checkAvailable);
	}

	public SignHeaderViewNew(Context context) {
		super(context);
		new Handler(Looper.getMainLooper());
		hostActivity = (NewSignActivity) context;
		initViews();
		// The first refreshView runs from the message queue after the constructor returns, not
		// inline.
		signHandler.sendEmptyMessage(10000);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (rotateAnimator != null) {
			rotateAnimator.cancel();
		}
	}

	/**
	 * Drops the pending template-dialog message, every queued score tick and the DSP fetch. A
	 * queued 10000 refresh is left in place.
	 */
	public void cancelPendingWork() {
		signHandler.removeMessages(10001);
		uiHandler.removeCallbacksAndMessages(null);
		dspFetcher.cancel();
	}

	public void refreshView(boolean loadMore) {
		signTemplateView.setHandler(signHandler);
		getCalenderCustom();
		if (Tao800Application.isUserLoggedIn()) {
			// A ViewStub can be inflated only once, so the null check limits inflation to the
			// first call and later calls only show the layout.
			if (loggedInLayout == null) {
				inflateLoginLayout();
			}
			loggedInLayout.setVisibility(View.VISIBLE);
			if (notLoginLayout != null) {
				notLoginLayout.setVisibility(View.GONE);
			}
			// The cached history is applied before the sign text and the expiring-points tip are
			// requested.
			loadSignHistoryCache();
			loadSignData();
			getUserSignHistory();
		} else {
			if (notLoginLayout == null) {
				inflateNotLoginLayout();
			}
			if (loggedInLayout != null) {
				loggedInLayout.setVisibility(View.GONE);
			}
			// The response writes scoreChangeCashText, which exists only after
			// inflateNotLoginLayout, so the layout is inflated just above.
			setScoreChangeCash();
			notLoginLayout.setVisibility(View.VISIBLE);

			// Online: show the template dialog at once if its picture is known, otherwise leave it
			// unshown so a 10001 message can open it later. Offline: show the login prompt dialog
			// instead.
			if (NetworkMonitor.isConnectedCached()) {
				this.loginPending = true;// 默认加载模板弹窗
				if (this.signTemplateView.dialogInfo == null || TextUtils.isEmpty(this.signTemplateView.dialogInfo.pic)) {
					this.templateShown = false;
				} else {
					showTemplateDialog();// 默认弹出模板页
					this.templateShown = true;
				}
			} else {
				this.loginPending = false;
				this.promoDialog.show();
				this.promoDialog.setCanceledOnTouchOutside(false);
			}
		}
		// Promotion data is requested in both the logged-in and the logged-out case.
		getPromoteInfo();
	}
    // 模板弹窗
	public void showTemplateDialog() {
		if (hostActivity == null || hostActivity.isFinishing()) {
			return;
		}
		// Without a dialog picture it falls back to the login prompt dialog. Both dialogs are set
		// so a touch outside does not close them.
		if (this.signTemplateView.dialogInfo == null || TextUtils.isEmpty(this.signTemplateView.dialogInfo.pic)) {
			this.promoDialog.show();
			this.promoDialog.setCanceledOnTouchOutside(false);
		} else {
			this.templateDialog.dialogInfo = this.signTemplateView.dialogInfo;
			this.templateDialog.show();
			this.templateDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Always shows the logged-in layout. The first call only marks colors as loaded and requests
	 * them; later calls reapply the cached hex colors without animation.
	 */
	public void applyTheme() {
		if (loggedInLayout == null) {
			inflateLoginLayout();
		}
		loggedInLayout.setVisibility(View.VISIBLE);
		if (notLoginLayout != null) {
			notLoginLayout.setVisibility(View.GONE);
		}
		// colorLoaded is set before the request so a second call during the request does not send
		// another one. A failed response resets it to false, so the next call retries.
		if (colorLoaded) {
			View already = null;
			TextView yijing = null;
			if (!Tao800Application.isUserLoggedIn()) {
				already = notLoginLayout;
				yijing = dayText;
			} else {
				already = loggedInLayout;
				yijing = todayScoreText;
				// When logged in, dayText gets the words color as well as todayScoreText.
				try {
					if (dayText != null) {
						dayText.setTextColor(Color.parseColor(wordsColorHex));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Color.parseColor throws IllegalArgumentException on a malformed string; the
			// exception is caught here, so the header keeps its previous colors.
			try {
				if (already != null) {
					already.setBackgroundColor(Color.parseColor(barColorHex));
				}
				if (yijing != null) {
					yijing.setTextColor(Color.parseColor(wordsColorHex));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			colorLoaded = true;
			loadColorConfig();
		}
	}

	public void loadSignData() {
		getSignText();
		getPostIntegral();
	}

	public void setPageFrom(int pageFrom) {
		this.pageFrom = pageFrom;
	}

	/**
	 * Replays the last stored history JSON onto calendarManager's days; a null or empty cache is
	 * skipped.
	 */
	public final void loadSignHistoryCache() {
		String str = PreferenceUtil.getString("sign_history_cache_v410");
		if (!CommonUtils2.isEmptyOrNull(str))
			applySignHistory(str);
	}

	public void getUserSignHistory() {
	}

	public final void applySignHistory(String result) {
		try {
			// Expects an object with a score_histories array. Any parse failure lands in the
			// catch, which empties the cache so the same payload is not replayed.
			JsonArrayWrapper arr = new JsonObjectWrapper(result).getJSONArray("score_histories");
			List<CustomCalendar> calendarList = calendarManager.getCalendarList();

			for (int i = 0, l = arr.length(); i < l; i++) {
				String date = arr.getObject(i).optString("create_time");
				
				// The cache is cleared first. A date shorter than 10 characters is skipped.
				if(TextUtils.isEmpty(date) || date.length() < 10){
					LogUtil.w("create_time is too short" + date);
					PreferenceUtil.putString("sign_history_cache_v410","");
					continue;
				}
				
				// Only the first 10 characters are compared, and they must equal
				// CustomCalendar.getDate() exactly.
				date = date.substring(0, 10);
				// Only the first matching day is marked; history dates that are not in the
				// manager's list are ignored.
				for (CustomCalendar calendar : calendarList) {
					String dateN = calendar.getDate();
					if (date.equals(dateN)) {
						calendar.isSign = true;
						break;
					}
				}
			}
			// A successful pass stores the whole payload for loadSignHistoryCache to replay.
			PreferenceUtil.putString("sign_history_cache_v410", result);
		} catch (Exception e) {
			e.printStackTrace();
			PreferenceUtil.putString("sign_history_cache_v410","");
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, which is
	 * where the posted banner and template work runs.
	 */
	private Handler signHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 10000 comes from the constructor. Message 10001 opens the template dialog
			// only if refreshView left it pending and unshown.
			switch (msg.what) {
				case 10000:
					refreshView(false);
					break;
				case 10001:// 默认加载模板弹窗
					if (SignHeaderViewNew.this.loginPending && !SignHeaderViewNew.this.templateShown) {
						showTemplateDialog();
					}
					break;
			}
		}
	};

	public void loadColorConfig() {
		NetworkWorker.getInstance().get(NetworkUtils.getNetwork().SIGN_BG_COLOR_URL, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int statusCode, String result) {
				LogUtil.d("zcw", "color_result:" + result);
				try {
					if (statusCode == 200 && !TextUtils.isEmpty(result)) {
						colorLoaded = true;
						JsonObjectWrapper json = new JsonObjectWrapper(result);
						// Missing keys fall back to the same e60044 value as the field defaults,
						// written without the leading #; applyColorScheme adds it.
						String barColor = json.optString("barColor", "e60044");
						String wordsColor = json.optString("wordsColor", "e60044");
						applyColorScheme(barColor, wordsColor);
					} else {
						colorLoaded = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private boolean colorLoaded = false;
	private String barColorHex = "#e60044";
	private String wordsColorHex = "#e60044";

	/**
	 * Caches both colors for applyTheme and animates the background and text from #E60044 to the
	 * new colors over 1.5 s. ArgbEvaluator blends each channel separately instead of interpolating
	 * the packed int.
	 */
	public void applyColorScheme(String bgColor, String wordsColor) {
		// For example, "abc123" becomes "#abc123", while a value that already starts with # is
		// kept as it is.
		if (!bgColor.startsWith("#")) {
			bgColor = new StringBuffer("#").append(bgColor).toString();
		}
		if (!wordsColor.startsWith("#")) {
			wordsColor = new StringBuffer("#").append(wordsColor).toString();
		}
		this.barColorHex = bgColor;
		this.wordsColorHex = wordsColor;
		View target = null;
		TextView targetText = null;
		if (!Tao800Application.isUserLoggedIn()) {
			target = notLoginLayout;
			targetText = dayText;
		} else {
			target = loggedInLayout;
			targetText = todayScoreText;
			if (null != dayText) {
				// No try here: a parseColor failure propagates to the catch in loadColorConfig,
				// after the hex fields have been updated.
				ObjectAnimator objectAnimator = ObjectAnimator.ofInt(dayText, "textColor", Color.parseColor("#E60044"), Color.parseColor(wordsColor.trim()));
				objectAnimator.setEvaluator(new ArgbEvaluator());
				objectAnimator.setDuration(1500);
				objectAnimator.start();
			}
		}

		if (target != null) {
			ObjectAnimator objectAnimator = ObjectAnimator.ofInt(target, "backgroundColor", Color.parseColor("#E60044"), Color.parseColor(bgColor.trim()));
			objectAnimator.setEvaluator(new ArgbEvaluator());
			objectAnimator.setDuration(1500);
			objectAnimator.start();
		}

		if (targetText != null) {
			ObjectAnimator objectAnimator = ObjectAnimator.ofInt(targetText, "textColor", Color.parseColor("#E60044"), Color.parseColor(wordsColor.trim()));
			objectAnimator.setEvaluator(new ArgbEvaluator());
			objectAnimator.setDuration(1500);
			objectAnimator.start();
		}

	}

	public void initViews() {
		LayoutInflater.from(hostActivity).inflate(LayoutRes4.layer_sign_layout_v2_new, this);
		templateContainer = (LinearLayout) findViewById(ViewIds7.ll_sign_template);
		// refreshView and showTemplateDialog read signTemplateView, so initViews has to run before
		// refreshView; the constructor keeps that order.
		signTemplateView = new SignTemplateView(hostActivity, "");
		templateContainer.addView(signTemplateView);

		loadStatusLayout = (LinearLayout) findViewById(ViewIds7.llayout_load_status);
		loadStatusText = (TextView) findViewById(ViewIds7.tv_load_status);
		loadProgress = (ProgressBar) findViewById(ViewIds7.pb_refresh_progress);

		checkListener = new SignCheckListener() {
			@Override
			public void onResult(boolean result) {
				if (result) {
					phoneBound = false;
					startSignFlow();
				}
			}
		};

		// signDialog is created before initAlarmSwitch and the network callbacks, all of which
		// call it without a null check.
		signDialog = new SignCalendarDialog(hostActivity);
		signDialog.setCanceledOnTouchOutside(true);
		signDialog.setRefreshListener(new SignCalendarDialog.SignRefreshListener() {
			@Override
			public void onRefresh() {
				getCalenderCustom();
			}
		});
		// On dismiss, the last check-in values are replayed into the header. A tempScore of 0
		// skips the count, and dayText and moneyText must already be inflated.
		signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				LogUtil.d("lyq", "temp score " + tempScore + " " + tempCash);
				if (tempScore != 0) {
					showScoreCount(tempScore, true);
				}
				setContinuousDaysText(tempDay);
				setMoneyText(tempCash);
			}
		});

		rewardDialog = new SignCalendarDialog2(hostActivity);
		rewardDialog.setCanceledOnTouchOutside(false);
		rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (tempScore != 0) {
					showScoreCount(tempScore, true);
				}
				setContinuousDaysText(tempDay);
				setMoneyText(tempCash);
			}
		});

		promoDialog = new LoginPromptDialog(hostActivity);
		templateDialog = new TemplateDialog(hostActivity);
		// Removes any queued template-dialog message.
		signHandler.removeMessages(10001);// 默认加载模板弹窗
		// Restores the saved reminder switch through the variant that does not save the
		// preference.
		initAlarmSwitch();
	}

	public void getCalenderCustom() {
		RequestParams4 params = new RequestParams4();
		params.add("image_model", "webp");
		params.add("support_point", "1,2,3,7,8,14,15,16,17,18,19,21,22,23,88");
		HttpRequester client = new HttpRequester();
		String url = NetworkUtils.appendQueryParams(params.build(), "http://m.api.shop.example/app/calendarbanner.json");

		NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String result) {
				LogUtil.d("lyq", "result " + result.toString());
				if (code == 200 && !TextUtils.isEmpty(result)) {

					// Parsing runs off the UI thread, and the banner is applied back through
					// signHandler on the thread that created the view.
					Application.runInBackground(new Runnable() {
						@Override
						public void run() {
							try {
								JsonArrayWrapper arr = new JsonArrayWrapper(result);
								// Only the first element of the array is used. An empty array or a
								// parse error turns the banner off.
								if (arr.length() > 0) {
									JsonObjectWrapper bannerJson = arr.getObject(0);
									final SignCalendarBanner pBanner = new SignCalendarBanner(bannerJson);
									signHandler.post(new Runnable() {
										@Override
										public void run() {
											signDialog.setBanner(pBanner);
											signDialog.showBannerIfAny();
											signDialog.setShowBanner(true);
										}
									});
								} else {
									signDialog.setShowBanner(false);
								}
							} catch (Exception e) {
								signDialog.setShowBanner(false);
								e.printStackTrace();
							}
						}
					});
				}
			}
		}, new Object[] { client });
	}

	public void getSignText() {
		HttpRequester client = new HttpRequester();

		NetworkWorker.getInstance().get("http://m.api.shop.example/app/signtext", new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String result) {
				LogUtil.d("lyq", "result " + result.toString());
				if (code == 200 && !TextUtils.isEmpty(result)) {

					try {
						JsonObjectWrapper obj = new JsonObjectWrapper(result);

						// A non-zero id fills the dialog's receive texts from description and
						// second_text.
						int id = obj.getInt("id");
						// id 0 (or a missing id) means there is no receive text, so both texts are
						// cleared.
						if (id == 0) {
							signDialog.setReceiveTexts("", "");
							return;
						}
						String text = obj.optString("description");
						String subtext = obj.optString("second_text");
						signDialog.setReceiveTexts(text, subtext);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A non-200 status or an empty body clears both texts.
					signDialog.setReceiveTexts("", "");
				}
			}
		}, new Object[] { client });
	}

	public void setDefault() {

	}

	public final void setSignScoreText(String score) {
		String str = score;
		// Null, empty or "0" shows the plain label. For example, "15" renders as "签到 +15 分" with
		// 15 in bold.
		if (str == null || str.equals("") || str.equals("0")) {
			todayScoreText.setText("签到");
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString ss = new SpannableString("签到 +");
		SpannableString ssRMB = new SpannableString(" 分");
		SpannableString ssMoney = new SpannableString(str);
		// AbsoluteSizeSpan with dip=false takes pixels, so 16dp is converted with dpToPx first.
		ssMoney.setSpan(new AbsoluteSizeSpan(ListUtil.dpToPx(hostActivity, 16), false), 0, ssMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssMoney.setSpan(new StyleSpan(Typeface.BOLD), 0, ssMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		builder.append(ss);
		builder.append(ssMoney);
		builder.append(ssRMB);
		todayScoreText.setText(builder);
	}

	public void playTodayScoreAnimation() {
		if (Tao800Application.isUserLoggedIn()) {
			if (loggedInLayout == null) {
				inflateLoginLayout();
			}
			final AnimatorSet animatorSet = new AnimatorSet();
			// The today-score button drops in from 61dp above with an overshoot over 1 s.
			ObjectAnimator animator = ObjectAnimator.ofFloat(todayScoreButton, "translationY", -ListUtil.dpToPx(hostActivity, 61), 0);
			animator.setDuration(1000);
			animator.setInterpolator(new OvershootInterpolator(1f));
			// Then it swings 5° each way around a pivot 45dp in on its top edge, repeating every 4
			// s until cancelled.
			rotateAnimator = ObjectAnimator.ofFloat(todayScoreButton, "rotation", 0, -5, 0, 5, 0);
			todayScoreButton.setPivotX(ListUtil.dpToPx(hostActivity, 45));
			todayScoreButton.setPivotY(0);
			rotateAnimator.setInterpolator(new LinearInterpolator());
			rotateAnimator.setRepeatCount(-1);
			rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
			rotateAnimator.setDuration(4000);
			// Both after() calls apply to the rotation, so it starts once the drop has ended and
			// 1600 ms have passed, which means at 1600 ms.
			animatorSet.play(rotateAnimator).after(animator);
			animatorSet.play(rotateAnimator).after(1600);
			animatorSet.start();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (ViewIds7.bt_login == id) {
			// The login button reopens the bind-phone gate before trying to sign.
			canStartSign = true;
			onSignClicked();
		} else if (ViewIds7.ll_calender == id) {
			// Calendar tap: the bind-phone dialog when phoneBound is true, a sign attempt when the
			// last status was -1, and otherwise the calendar dialog with its revive state
			// refreshed.
			if (phoneBound) {
				showBindPhoneDialog();
			} else if (signStatus == -1) {
				onSignClicked();
			} else {
				if (signDialog == null) {
					signDialog = new SignCalendarDialog(hostActivity);
					signDialog.setCanceledOnTouchOutside(true);
				}
				if (!hostActivity.isFinishing()) {
					updateRebornCardState();
					signDialog.show();
				}
			}
		} else if (ViewIds7.sign_login_rl == id) {
			if (Tao800Application.isUserLoggedIn()) {
				ExposeTracker2.trackClick("myscores");
				// A my-points URL configured in preferences takes precedence over the built-in
				// default.
				String url = PreferenceUtil.getStringWithDefault(PrefKeys.CONFIG, "mypoint");
				if (TextUtils.isEmpty(url)) {
					url = "http://m.shop.example/mz/my_score";
				}
				SchemeUtils.openScheme(this.hostActivity, url, "我的积分");
			} else {
				SchemeHelper.login(this.hostActivity, 203);
				this.hostActivity.overridePendingTransition(AnimRes3.anim_bottom_in, AnimRes3.anim_zoom_in);
			}
		}
	}

	public final void updateRebornCardState() {
		if (hasRebornChance && leftTime > 0) {
			signDialog.setReviveEnabled(true);
		} else {
			signDialog.setReviveEnabled(false);
		}
	}

	public void startSignFlow() {
		showGuideDialog("");
	}

	/**
	 * PermissionHelper later calls PhoneBindCallback with a result. Any result other than 3
	 * reaches showReviveDialog through GuideRunnable on the UI thread.
	 */
	public void showGuideDialog(String productData) {
		PermissionHelper.checkAndDo(hostActivity, new PhoneBindCallback(this, productData));
	}

	public final void showReviveDialog(boolean isReborn, String productData) {
		// The sign-in result string goes to handleCheckinResult, and the extra callback switches
		// the header to the manual-sign button.
		new SignInManager().doSignIn((Activity) getContext(), productData, new SignInManager.SignInListener() {
			@Override
			public void onSignResult(String result) {
				handleCheckinResult(result, false);
			}
		}, isReborn, pageFrom, new ClickCallBack() {
			@Override
			public boolean callBack(Object... params) {
				setManualSign(true);
				return false;
			}
		}, new SignInManager.SignCompleteListener() {
		});

	}

	public final void setMoneyText(String money) {
		String str = money;
		// Null or empty clears the text. For example, "1.5" shows 购物可抵1.5元.
		if (str == null || str.equals("")) {
			moneyText.setText("");
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString ss = new SpannableString("购物可抵");
		SpannableString ssRMB = new SpannableString("元");
		SpannableString ssMoney = new SpannableString(str);

		builder.append(ss);
		builder.append(ssMoney);
		builder.append(ssRMB);

		moneyText.setText(builder);
	}

	public void requestRevive() {
		HttpRequester api = new HttpRequester();
		Map params = new HashMap();
		params.put("new_calendar", "1");
		api.setParams(params);
		// Posts new_calendar=1. Any non-empty body, whatever its status code, is parsed as a
		// check-in result.
		NetworkWorker.getInstance().post(NetworkUtils.getNetwork().REVIVE_URL, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String content) {
				if (TextUtils.isEmpty(content)) {
					return;
				}
				handleCheckinResult(content, false);
			}
		}, new Object[] { api });
	}

	public final void parseRebornState(JsonObjectWrapper object, boolean hasBroken) {
		// When broke is 1, a revive chance exists only if hasBroken is false and renew is not 1;
		// when broke is not 1 there is none.
		if (object.optInt("broke") == 1) {
			int renew = object.optInt("renew");
			if (hasBroken) {
				hasRebornChance = false;
			} else if (renew == 1) {
				hasRebornChance = false;
			} else {
				hasRebornChance = true;
			}
			// reviveCallback gets reborn_score only when broke is 1 and the key is present.
			if (reviveCallback != null && object.has("reborn_score")) {
				int score = object.optInt("reborn_score");
				reviveCallback.callBack(score);
			}
		} else {
			hasRebornChance = false;
		}
		leftTime = object.optInt("left_time");
	}

	public final void parseCalendarInfo(JsonObjectWrapper object) {
		// Stores location in locationIndex and rebuilds the calendar from maps. A missing object
		// or maps array leaves the previous calendar in place.
		if (object != null) {
			locationIndex = object.optInt("location");
			JsonArrayWrapper mapArray = object.optJSONArray("maps");
			if (mapArray != null) {
				fillCalendarInfos(mapArray, locationIndex);
			}
		}
	}

	public final void markRebornDates(JsonArrayWrapper rebornObject) {
		if (calendarInfos != null && rebornObject != null) {
			// Flags the first calendar day equal to each reborn entry and refreshes the dialog
			// once per entry; a bad entry is logged and the loop goes on.
			for (int i = 0; i < rebornObject.length(); i++) {
				try {
					String rebornDate = rebornObject.getString(i);
					for (SignCalendarInfo info : calendarInfos) {
						if (rebornDate.equals(info.date)) {
							info.isReborn = true;
							break;
						}
					}
					signDialog.refreshCalendar();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void handleCheckinResult(String result, boolean fromRevive) {
		LogUtil.debug("sunjy", "---> checkin result ---> " + result);
		try {
			JsonObjectWrapper object = new JsonObjectWrapper(result);
			int status = object.optInt("status");
			int score = object.optInt("score");
			int currentScore = object.optInt("current_score");
			object.optInt("tomorrow_score");
			int rebornScore = object.optInt("reborn_score_v2");
			String day = object.optString("day");
			String cash = object.optString("cash");
			JsonArrayWrapper rebornArray = object.optJSONArray("reborn");
			JsonObjectWrapper calendarObject = object.optJSONObject("calendar_infos");
			int signin = object.optInt("signin");
			// signedInToday follows signin == 1 and decides in onSignClicked whether the follow
			// dialog replaces signing.
			signedInToday = signin == 1;
			tempScore = score;
			tempDay = day;
			tempCash = cash;
			signStatus = status;
			// The calendar is rebuilt before the reborn marks are applied, because
			// fillCalendarInfos clears calendarInfos and would wipe any earlier marks.
			parseRebornState(object, true);
			parseCalendarInfo(calendarObject);
			markRebornDates(rebornArray);
			setMoneyText(cash);
			setSignScoreText("" + currentScore);
			setContinuousDaysText(day);
			phoneBound = false;
			// Statuses -1, 4 and 5 switch to the manual-sign button and animate the score. Status
			// 1 shows a toast with the revive bonus. Status 3 marks today as signed; 3 and 4 both
			// re-apply the local alarm.
			if (status == -1) {
				setManualSign(true);
				showScoreCount(score, true);
			} else if (status == 1) {
				if (rebornScore > 0) {
					CommonUtils2.showToast(getContext(), "分享复活成功，+" + rebornScore + "分");
				} else {
					CommonUtils2.showToast(getContext(), "分享复活成功");
				}
				signDialog.setSignDays(day);
				// The stored value joins today's date string with the current user id.
				KeyValueStore.getInstance().put("isSign", DateUtil.getTodayString() + Tao800Application.getCurrentUser().getId());
			} else if (status == 3) {
				hasSignedFlag = true;
				signDialog.setSignDays(day);
				showScoreCount(score, true);
				// Re-applying the current switch passes the now-true hasSignedFlag to the local
				// alarm.
				setSwitchStatusWithOutUpload(switchOn);
				KeyValueStore.getInstance().put("isSign", DateUtil.getTodayString() + Tao800Application.getCurrentUser().getId());
			} else if (status == 4) {
				setManualSign(true);
				showScoreCount(score, true);
				signDialog.setSignDays(day);
				setSwitchStatusWithOutUpload(switchOn);
			} else if (status == 5) {
				setManualSign(true);
				showScoreCount(score, true);
				phoneBound = true;
				// These fallbacks fill the bind-phone dialog that later taps open while phoneBound
				// is true.
				bindTitle = object.optString("title", "未绑定手机号");
				bindDescription = object.optString("description", "亲，绑定手机号才能享受签到赚积分、积分兑换等示例商城会员福利！");
			}
			// The reminder alarm is turned off when today's signin flag is not 1 and the reminder
			// switch is off.
			if (!signedInToday && !switchOn) {
				AlarmHelper.disableAlarm();
			}
			// The raw response is cached only after the whole parse has succeeded.
			PreferenceUtil.putString("sign_continue_cache", result);
			// Notified only on a successful parse. A failure shows the toast below, and any fields
			// set before the exception keep their new values.
			if (dataLoadListener != null) {
				dataLoadListener.dataUploadSuccess();
			}
		} catch (Exception e) {
			CommonUtils2.showToast(getContext(), "获取积分失败，请点击刷新重试");
		}
	}

	// 连签文案
	public final void setContinuousDaysText(String day) {
		String str = day;
		// Null, empty or "0" shows 已签到. For example, "7" shows 连签 7 天 with 7 in bold, plus a
		// smaller line (可复活) while revive is open.
		if (str == null || str.equals("") || "0".equals(str)) {
			dayText.setText("已签到");
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString ss = new SpannableString("连签 ");
		SpannableString ssTv = new SpannableString(" 天");
		SpannableString ssDayNum = new SpannableString(str);
		ssDayNum.setSpan(new AbsoluteSizeSpan(ListUtil.dpToPx(hostActivity, 16), false), 0, ssDayNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssDayNum.setSpan(new StyleSpan(Typeface.BOLD), 0, ssDayNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(ss);
		builder.append(ssDayNum);
		builder.append(ssTv);
		if (hasRebornChance && leftTime > 0) {
			SpannableString canRebornTv = new SpannableString("\n(可复活)");
			canRebornTv.setSpan(new AbsoluteSizeSpan(ListUtil.dpToPx(hostActivity, 9), false), 0, canRebornTv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			canRebornTv.setSpan(new StyleSpan(Typeface.NORMAL), 0, canRebornTv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(canRebornTv);
		}
		dayText.setText(builder);
	}

	private void setPostIntegral(String postIntegral) {
		String str = postIntegral;
		// Segment 1 is kept as it is; other segments have | turned into line breaks. For example,
		// "a|b##c|d##e" becomes "a", newline, "b", then "c|d", then "e".
		String[] parts = str.split("##");
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i == 1) {
				builder.append(new SpannableString(parts[i]));
			} else {
				String result = parts[i].replace("|", "\n");
				builder.append(new SpannableString(result));
			}
		}
		pastIntegralText.setText(builder);
		pastIntegralText.setVisibility(View.VISIBLE);

	}

	public final void showScoreCount(int count, boolean anim) {
		String oldCount = scoreText.getText().toString();
		// Counts up from the number currently shown when anim is true and the text is not empty. A
		// lower target jumps straight to it, and an equal one leaves the text untouched.
		if (anim && !CommonUtils2.isEmptyOrNull(oldCount)) {
			int start = Integer.valueOf(oldCount);
			int dest = count;
			if (start > dest) {
				integralText.setVisibility(View.VISIBLE);
				scoreText.setText(Integer.toString(dest));
			} else if (start < dest) {
				integralText.setVisibility(View.VISIBLE);
				// 1000 ms spread over the difference: 40 to 50 gives 100 ms a step. Any difference
				// above 1000 gives 0 ms, so the steps are posted back to back.
				long gap = 1000 / (dest - start);
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = start;
				msg.arg2 = dest;
				msg.obj = gap;
				uiHandler.sendMessageDelayed(msg, gap);
			}
		} else {
			scoreText.setText(Integer.toString(count));
			integralText.setVisibility(View.VISIBLE);
		}
	}

	public final void showBindPhoneDialog() {
		BindPhoneHelper.show(getContext(), bindTitle, bindDescription);
	}

	public SignTemplateView signTemplateView;

	private int locationIndex;

	public void inflateLoginLayout() {
		// A second call finds no stub, so callers guard it with loggedInLayout == null.
		View convertView = ((ViewStub) findViewById(ViewIds7.view_sign_login)).inflate();
		calendarLayout = (RelativeLayout) convertView.findViewById(ViewIds7.ll_calender);
		signLoginLayout = (RelativeLayout) convertView.findViewById(ViewIds7.sign_login_rl);

		loggedInLayout = (RelativeLayout) convertView.findViewById(ViewIds7.rl_login);
		todayScoreButton = (RelativeLayout) convertView.findViewById(ViewIds7.bt_today_score);
		scoreText = (TextView) convertView.findViewById(ViewIds7.tv_score);
		integralText = (TextView) convertView.findViewById(ViewIds7.integral_tv);
		pastIntegralText = (TextView) convertView.findViewById(ViewIds7.past_integral_tv);
		moneyText = (TextView) convertView.findViewById(ViewIds7.tv_money);
		dayText = (TextView) convertView.findViewById(ViewIds7.tv_day);
		todayScoreText = (TextView) convertView.findViewById(ViewIds7.tv_today_score);

		calendarLayout.setOnClickListener(this);
		signLoginLayout.setOnClickListener(this);

		// After the superclass handling, a tap goes through reportSignClick.
		todayScoreButton.setOnClickListener(new TrackedClickListener() {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				reportSignClick();
			}

			@Override
			public String getStaticKey() {
				return StatisticContext.getStaticKey();
			}

			@Override
			public String getModelIndex() {
				return null;
			}

			@Override
			public String getModelItemIndex() {
				return null;
			}

			@Override
			public String getModelName() {
				return "sign";
			}

			@Override
			public String getVisitType() {
				return "page_clicks";
			}
		});
		playTodayScoreAnimation();
	}

	public void inflateNotLoginLayout() {
		View convertView = ((ViewStub) findViewById(ViewIds7.view_sign_not_login)).inflate();
		notLoginLayout = (RelativeLayout) convertView.findViewById(ViewIds7.rl_not_login);
		loginButton = (RelativeLayout) convertView.findViewById(ViewIds7.bt_login);
		scoreChangeCashText = (TextView) convertView.findViewById(ViewIds7.tv_score_change_cash);
		loginButton.setOnClickListener(this);
		// The logged-out layout also has a tv_day, so dayText belongs to whichever layout was
		// inflated last.
		dayText = (TextView) convertView.findViewById(ViewIds7.tv_day);
	}

	public interface DataLoadListener {
		void dataUploadSuccess();

		void imageRequestSuccess();
	}

	/**
	 * Called by handleCheckinResult after a parsed response; imageRequestSuccess is not called in
	 * this class.
	 */
	public DataLoadListener dataLoadListener;

	public void setDataLoadListener(DataLoadListener listener) {
		this.dataLoadListener = listener;
	}

	public void setSignPresenter(SignPresenter presenter) {
	}

	public final void markPromoDates() {
		if (calendarInfos == null) {
			return;
		}

		try {
			// Each banner marks at most the first day with an equal date. A null bannerList or a
			// null date throws inside the try and is only logged.
			for (Banner banner : bannerList) {
				for (SignCalendarInfo item : calendarInfos) {
					LogUtil.debug("zhaoleiTest", "banner日期：" + banner.getDate() + "======" + item.date);

					if (item.date.equals(banner.getDate())) {
						item.isPromo = true;
						item.mBanner = banner;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initAlarmSwitch() {
		// A toggle in the dialog goes through setSwitchStatus, which saves the preference and
		// calls AlarmHelper's non-local methods. Startup restores the saved value through the
		// local-only variant.
		signDialog.setCallback(new ClickCallBack<Boolean>() {

			@Override
			public boolean callBack(Boolean... params) {
				setSwitchStatus(params[0]);
				return false;
			}
		});
		setSwitchStatusWithOutUpload(PreferenceUtil.getBoolean("sign_alram_switch"));
	}

	public void setSwitchStatus(boolean shouldOn) {
		this.switchOn = shouldOn;
		PreferenceUtil.putBoolean("sign_alram_switch", shouldOn);
		signDialog.setRemindChecked(shouldOn);
		if (switchOn) {
			AlarmHelper.enableAlarm(this.hasSignedFlag);
		} else {
			AlarmHelper.disableAlarm();
		}
	}

	public void setSwitchStatusWithOutUpload(boolean shouldOn) {
		this.switchOn = shouldOn;
		signDialog.setRemindChecked(shouldOn);
		if (switchOn) {
			AlarmHelper.enableAlarmLocal(this.hasSignedFlag);
		} else {
			AlarmHelper.disableAlarmLocal();
		}
	}

	public final void fillCalendarInfos(JsonArrayWrapper object, int locationIndex) {
		// Cleared and refilled in place. Banner marks are re-applied if banners have already
		// arrived, then the list and location are handed to signDialog.
		calendarInfos.clear();

		for (int i = 0; i < object.length(); i++) {
			SignCalendarInfo info = new SignCalendarInfo();
			JsonObjectWrapper childObj = object.getObject(i);
			info.date = childObj.optString("date");
			info.score = childObj.optString("score");
			calendarInfos.add(info);
		}

		if (bannerList != null) {
			markPromoDates();

		}

		signDialog.setCalendarData(calendarInfos, locationIndex);
	}

	public void setSignListener(ShareInfo signListener) {
		this.signListener = signListener;
		// rewardDialog receives the listener at once when it already exists.
		if (rewardDialog != null) {
			rewardDialog.setCallback(signListener);
		}
	}

	// 关注官微
	public final void showFollowDialog() {
		ConfirmDialog dialog = new ConfirmDialog(getContext());
		dialog.setContent("", "关注示例商城微信并领取积分后才能进行签到呦", "", "去关注", "取消");
		dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

			@Override
			public void onPositiveClick() {
				FollowOfficalAccountActivity.start((Activity) getContext(), officialAccountId, 1, 146);
			}

			@Override
			public void onNegativeClick() {
			}
		});
		dialog.show();
	}

	public void setCallBackForRevial(ClickCallBack backcall) {
		this.reviveCallback = backcall;
	}

	public void setLoadStatus(int status) {
		// 1 shows loading with the spinner. 2 and 4 show a message without it. 3 and 5 hide the
		// bar and show a toast. Any other value hides the bar.
		switch (status) {
			case 1:
				loadStatusLayout.setVisibility(View.VISIBLE);
				loadStatusText.setVisibility(View.VISIBLE);
				loadStatusText.setText("加载中…");
				loadProgress.setVisibility(View.VISIBLE);
				break;
			case 2:
				loadStatusLayout.setVisibility(View.VISIBLE);
				loadStatusText.setVisibility(View.VISIBLE);
				loadStatusText.setText("获取应用失败，请下拉刷新");
				loadProgress.setVisibility(View.GONE);
				break;
			case 3:
				loadStatusLayout.setVisibility(View.GONE);
				CommonUtils2.showToastRes(getContext(), StringResourceIds3.label_net_error);
				break;
			case 4:
				loadStatusLayout.setVisibility(View.VISIBLE);
				loadStatusText.setVisibility(View.VISIBLE);
				loadStatusText.setText("暂无相关记录");
				loadProgress.setVisibility(View.GONE);
				break;
			case 5:
				loadStatusLayout.setVisibility(View.GONE);
				CommonUtils2.showToastRes(getContext(), StringResourceIds3.label_data_error);
				break;
			default:
				loadStatusLayout.setVisibility(View.GONE);
				break;
		}
	}

	public void setManualSign(boolean manual) {
		// INVISIBLE keeps the calendar area's space so the layout does not shift. Both views come
		// from the logged-in layout.
		calendarLayout.setVisibility(manual ? View.INVISIBLE : View.VISIBLE);
		todayScoreButton.setVisibility(manual ? View.VISIBLE : View.INVISIBLE);
	}

	public void setScoreChangeCash() {
		RequestParams4 params = new RequestParams4();
		HttpRequester client = new HttpRequester();
		NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().SCORE_CHANGE_CASH), new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String result) {
				if (code == 200 && !TextUtils.isEmpty(result)) {
					try {
						JsonObjectWrapper rule = new JsonObjectWrapper(result).getJSONObject("exchangeRule");
						// For example, an exchangeRule with score "100" and cash "1" shows
						// 100积分=1元.
						scoreChangeCashText.setText(rule.getString("score") + "积分=" + rule.getString("cash") + "元");
						scoreChangeCashText.getPaint().setFakeBoldText(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, new Object[] { client });
	}

	// 判断是否登录／绑定／已签到
	public void onSignClicked() {
		// After a response with signin 1 and SwitchConfig.enabled set, the follow dialog replaces
		// signing; every other case goes to doSign.
		if (signedInToday) {
			if (SwitchConfig.enabled) {
				showFollowDialog();
			} else {
				doSign();
			}
		} else {
			doSign();
		}
	}

	public final void doSign() {
		// Checks run in order: connection, login (login screen with request code 4), active
		// account (bind-phone dialog), then phoneBound.
		if (!NetworkMonitor.isConnectedCached()) {
			CommonUtils2.showToastRes(getContext(), StringResourceIds3.app_no_net_crabs);
			return;
		}
		// 判断是否登录
		if (!Tao800Application.isUserLoggedIn()) {
			SchemeHelper.login(getContext(), 4);
			((Activity) getContext()).overridePendingTransition(AnimRes3.anim_bottom_in, AnimRes3.anim_zoom_in);
			return;
		}
		if (!Tao800Application.getCurrentUser().isActive()) {
			showBindPhoneDialog();
			return;
		}
		// 判断是否绑定
		if (phoneBound) {
			// The first tap closes the gate; later taps do nothing until a button resets it or a
			// callback starts the flow.
			if (canStartSign) {
				canStartSign = false;
				showBindPhoneDialog();
			}
		} else {
			startSignFlow();
		}
	}

	public void reportSignClick() {
		// Reopens the gate, runs the sign flow, then reports a page-click exposure with every
		// field set to sign or 1.
		canStartSign = true;
		onSignClicked();
		ExposeBean exposeBean = new ExposeBean();
		exposeBean.posType = "sign";
		exposeBean.posValue = "sign";
		exposeBean.modelname = "sign";
		exposeBean.modelIndex = "1";
		exposeBean.modelItemIndex = "1";
		exposeBean.modelId = "sign";
		exposeBean.visit_type = "page_clicks";
		ExposeManager.reportSafely(exposeBean);
	}
}
