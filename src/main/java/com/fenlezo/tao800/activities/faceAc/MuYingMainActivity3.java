/*
 * Shows the mother-and-baby shopping screen as a tabbed ViewPager of FragmentForShowBrand3 pages.
 * The tab keys and titles come from a category JSON list, either cached in preferences or fetched
 * by MuYingCategorySynchTask. onCreate reads the stored baby birthday and sex into a title label
 * and a birthday string, builds the tab arrays, attaches the adapter, and selects the tab named by
 * the "urlname" extra; it may then open the baby-selection dialog and request today's new-item
 * counts. The adapter records the visible page in the fragment field, and the birthday, mode
 * switch and on-top state are pushed to that fragment. One-time tips are gated by preference
 * flags, and the count request is skipped in a session that shows the settings tip.
 */
package com.fenlezo.tao800.activities.faceAc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import unnamed.AnalysisType;
import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.SelectIdentityActivity;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.MuYingBabySelectDialog;
import com.fenlezo.tao800.components.title.TitleViewForMuying;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.fragments.faceFrag.FragmentForShowBrand3;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.task.MuYingCategorySynchTask;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.share.widget.PageSlidingIndicatorMuYing;
import com.fenlezo.tao800.widget.UISwitchButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 母婴页,采用fragment 实现
 */
public class MuYingMainActivity3 extends FaceHitBaseActivity_2 implements CompoundButton.OnCheckedChangeListener,
		MuYingBabySelectDialog.ChildSelectedFinishCallBack, DialogInterface.OnDismissListener, View.OnClickListener {
	private ViewPager pager;
	private TitleViewForMuying titleView;
	private String birthday;
	private PageSlidingIndicatorMuYing indicator;
	/**
	 * Parallel arrays: arrUrlkey[i] is the request key and page id suffix for the tab titled
	 * arrStringTitle[i]. Both start as the static three-entry defaults until getAllSetting
	 * rebuilds them.
	 */
	private String[] arrStringTitle = staticarrStringTitle;
	private String[] arrUrlkey = staticarrUrlkey;
	public static String dirCid = "";
	/**
	 * Static, so the mode persists across instances; onCheckedChanged sets it and onBackPressed
	 * resets it to 0.
	 */
	public static int currentView = 0;// 0标示公主或王子模式 1表示妈咪模式
	FragmentManager fm;
	/**
	 * The page most recently made primary by the adapter's setPrimaryItem; it stays null until the
	 * first page is shown.
	 */
	private FragmentForShowBrand3 fragment = null;
	private PagerAdapter mPagerAdapter = null;
	private int mPositon = -1;
	private TextView mTvSexSettingInfo;
	private LinearLayout mLyMuYingSexSetting;
	private MuYingBabySelectDialog mBabySelectDialog;
	private View titleClickView;
	private String urlName;
	private String name;
	private ImageView mTvSexSettingClose;
	private TextView mBrandUpdateTip;
	private static String[] staticarrStringTitle = {"上新", "最后疯抢", "全部"};
	private static String[] staticarrUrlkey = {"today", "last", "all"};
	/**
	 * Written by the network callback in getMuYingCount, then read inside the Runnable posted to
	 * the activity handler.
	 */
	int brandCount = 0;
	int sigleCount = 0;

	/**
	 * Stores the combined birthday and sex string and makes the current page reload with it; later
	 * pages receive it through getItem and setPrimaryItem.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
		if (fragment != null) {
			fragment.setBirthday(birthday, true);
		}
	}

	private String[] getArrUrlkey() {
		return this.arrUrlkey;
	}

	private String[] getArrStringTitle() {
		return this.arrStringTitle;
	}

	/**
	 * Rebuilds the tab arrays from a JSON array of objects with category_name and url_name; a null
	 * argument means the cached "muying_category" preference is read instead. Returns false only
	 * when no JSON text is available and true otherwise, including when parsing throws.
	 */
	private boolean getAllSetting(String str) {
		try {
			String fenleis = str;
			if (null == fenleis) {
				fenleis = PreferencesUtils.getString("muying_category");
			}
			if (StringUtil.isEmpty(fenleis)) {
				return false;
			}
			ArrayList<String> listname = new ArrayList<String>();
			ArrayList<String> listurl = new ArrayList<String>();
			JSONArray mJsonArray = new JSONArray(fenleis);
			int length = mJsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = mJsonArray.getJSONObject(i);
				String category_name = jsonObject.optString("category_name");
				String url_name = jsonObject.optString("url_name");
				listname.add(category_name);
				listurl.add(url_name);
			}
			if (listname.size() != 0) {
				// The layout keeps the first two defaults, then the categories, then the last
				// default. Example: two categories A and B give keys today, last, A, B, all. An
				// empty array leaves the arrays unchanged.
				arrStringTitle = new String[listname.size() + 3];
				System.arraycopy(staticarrStringTitle, 0, arrStringTitle, 0, 2);
				arrUrlkey = new String[listname.size() + 3];
				System.arraycopy(staticarrUrlkey, 0, arrUrlkey, 0, 2);
				for (int i = 0; i < listname.size(); i++) {
					arrStringTitle[i + 2] = listname.get(i);
					arrUrlkey[i + 2] = listurl.get(i);
				}
				arrStringTitle[arrStringTitle.length - 1] = staticarrStringTitle[staticarrStringTitle.length - 1];
				arrUrlkey[arrUrlkey.length - 1] = staticarrUrlkey[staticarrUrlkey.length - 1];
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only fresh data from checkDate reaches this branch. The startup call passes null because
		// onCreate builds the pager afterwards, and pager is still null at that point.
		if (null != str) {
			try {
				initMainView();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// initMainView replaced mPagerAdapter with a new one sized to the new arrays; setIndex
			// then reselects the requested tab in the new list.
			mPagerAdapter.notifyDataSetChanged();
			setIndex();
		}
		return true;
	}

	@Override
	public int getViewKey() {
		return 2;
	}

	/**
	 * Forwards the on-top state to the current page as well, so the visible fragment follows the
	 * activity.
	 */
	@Override
	public void setOnTop(boolean isOnTop) {
		super.setOnTop(isOnTop);
		if (fragment != null) {
			fragment.setOnTop(isOnTop);
		}
	}

	@Override
	public AnalysisType getAnalyticsType() {
		return new AnalysisType(AnalysisType.LEVEL_BASIC, String.valueOf(24));
	}

	/**
	 * Does not call super, so nothing is written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the base class throws ChangeToOtherActivityException, setup stops here and none of
		// the views below are bound.
		try {
			super.onCreate(savedInstanceState);
		} catch (ChangeToOtherActivityException e) {
			return;
		}
		if (getIntent() != null) {
			urlName = getIntent().getStringExtra("urlname");
			if (getIntent().hasExtra("name")) {
				name = getIntent().getStringExtra("name");
			}
		}
		setPageName("mypp");
		setPageId("mypp_" + staticarrUrlkey[0]);
		setContentView(R.layout.muying_main_lin3);
		isPrepareShowTip = false;
		setTitleView();
		initView();
		// Order matters: getBirDay needs titleView from setTitleView, getAllSetting must fill the
		// arrays before initMainView builds the adapter, and setIndex needs the pager that
		// initMainView binds.
		getBirDay();
		getAllSetting(null);
		// May start an async sync whose result rebuilds the pager a second time through
		// getAllSetting.
		checkDate(false);
		try {
			initMainView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setIndex();
		// Runs before getMuYingCount, so a settings tip shown now sets isPrepareShowTip and
		// suppresses the count request in this session.
		initShowDialog();
		getMuYingCount();
	}

	private void checkDate(boolean flag) {
		MuYingCategorySynchTask mMuYingCategorySynchTask = new MuYingCategorySynchTask();
		// A forced reload comes from childSelectFinish when the baby selection changed.
		if (mMuYingCategorySynchTask.isNeedToLoad() || flag) {
			mMuYingCategorySynchTask.doexecute(true, getHandler(), new FaceCallBack() {
				@Override
				public boolean onCallBackErr(int form, Object errInfo) {
					return false;
				}

				@Override
				public boolean onCallBackData(int form, Object oneTime, Object sourceData, JSONObject requestData, long saveTime) {
					// sourceData is expected to be the category JSON text; a non-null value makes
					// getAllSetting rebuild the pager.
					getAllSetting((String) sourceData);
					return false;
				}
			});
		}
	}

	private void setTitleView() {
		titleView = new TitleViewForMuying(this);
		titleView.setTitle("母婴");
		titleView.addIntoView(this, R.id.title_lin);
		titleClickView = titleView.findViewById(R.id.img_click);
		// The selector arrow and its click area are active only when
		// DevRunningTime.isShowBabyDialog is set.
		if (DevRunningTime.isShowBabyDialog) {
			titleClickView.setVisibility(View.VISIBLE);
			View mVSelectBar = titleView.findViewById(R.id.v_select_bar);
			mVSelectBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Analytics.onEvent(MuYingMainActivity3.this,"babyset","");
					showBabyDialog();
					titleClickView.setBackgroundResource(R.drawable.icon_muying_sex_narrow_setting_up);

					// Opening the dialog also dismisses the settings tip if it is showing.
					if (mLyMuYingSexSetting != null && mLyMuYingSexSetting.getVisibility() == View.VISIBLE) {
						mLyMuYingSexSetting.setVisibility(View.GONE);
						if (titleView != null) {
							titleView.hideLeftTip();
						}
					}
				}
			});
		}
	}

	/**
	 * Maps urlName to a tab position. Example: with the default keys, "last" is found at index 1
	 * and tab 1 is selected. A key not in the list clears urlName, and a match at index 0 changes
	 * nothing.
	 */
	private void setIndex() {
		if (urlName == null || "-1".equals(urlName)) {
			pager.setCurrentItem(0);
		} else {
			boolean isHas = false;
			int i = 0;
			for (String urlname : arrUrlkey) {
				if (urlName.equals(urlname)) {
					isHas = true;
					break;
				}
				i++;
			}
			if (isHas && (0 != i)) {
				pager.setCurrentItem(i);
			} else if (!isHas) {
				urlName = null;
			}
		}
	}

	@Override
	public void initView() {
		mTvSexSettingClose = (ImageView) findViewById(R.id.tv_muying_sex_setting_close);
		mTvSexSettingInfo = (TextView) findViewById(R.id.tv_muying_sex_setting_info);
		mLyMuYingSexSetting = (LinearLayout) findViewById(R.id.lly_muying_sex_setting_tip);
		mBrandUpdateTip = (TextView) findViewById(R.id.tv_muying_brand_goods_update);
		mLyMuYingSexSetting.setOnClickListener(this);
		UISwitchButton mUISwitchButton = (UISwitchButton) findViewById(R.id.switch_brand);
		mUISwitchButton.setOnCheckedChangeListener(this);
		fm = getSupportFragmentManager();
	}

	/**
	 * Creates a fresh adapter on each call so its count follows the current arrays. The page
	 * listener keeps urlName and the page id in step with the selected tab.
	 */
	void initMainView() {
		mPagerAdapter = new MyFragmentPagerAdapters(fm);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(mPagerAdapter);
		indicator = (PageSlidingIndicatorMuYing) findViewById(R.id.indicator);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				urlName = arrUrlkey[position];
				setPageId("mypp_" + urlName);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		indicator.setViewPager(pager);
	}

	/**
	 * birthday is the stored birth info followed directly by the sex code, the same form that
	 * childSelectFinish builds.
	 */
	public void getBirDay() {
		String babyInfo = PreferencesUtils.getString("baby_birthday");
		String babySex = PreferencesUtils.getString("baby_sex");
		birthday = babyInfo + babySex;
		updateBirthdayView(babyInfo, babySex);
	}

	/**
	 * Restores the collapsed arrow icon when the baby dialog closes, then tries the first-setting
	 * tip, which showSexTip shows at most once.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (titleView != null) {
			View clickView = titleView.findViewById(R.id.img_click);
			if (clickView.getVisibility() == View.VISIBLE) {
				clickView.setBackgroundResource(R.drawable.icon_muying_sex_narrow_setting);
			}
		}
		showSexTip(getString(R.string.miying_tip_setting_first));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		currentView = 0;// 回到第一个母婴的Flagment去
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lly_muying_sex_setting_tip:
			mLyMuYingSexSetting.setVisibility(View.GONE);
			if (titleView != null) {
				titleView.hideLeftTip();
			}
			break;
		}

	}

	/**
	 * onCreate in this class reads only the urlname and name extras; the other extras are only put
	 * into the intent here.
	 */
	public static void invoke(Context context, Category category) {
		Intent intent = new Intent(context, MuYingMainActivity3.class);
		intent.putExtra("category", category);
		context.startActivity(intent);
	}

	public static void invoke(Context context, String urlname, String name) {
		Intent intent = new Intent(context, MuYingMainActivity3.class);
		intent.putExtra("urlname", urlname);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	public static void invoke(Context context, Category category, int source_from, String source_id) {
		Intent intent = new Intent(context, MuYingMainActivity3.class);
		intent.putExtra("category", category);
		intent.putExtra("source_from", source_from);
		intent.putExtra("source_id", source_id);
		context.startActivity(intent);
	}

	public static void invoke(Context context, Category category, int source_from, String source_id, String urlName) {
		Intent intent = new Intent(context, MuYingMainActivity3.class);
		intent.putExtra("category", category);
		intent.putExtra("source_from", source_from);
		intent.putExtra("source_id", source_id);
		intent.putExtra("urlname", urlName);
		context.startActivity(intent);
	}

	@Override
	public void childSelectFinish(boolean isChooseChild, int renovationType, boolean isChange) {// 完成设置后回调
		// Type 1 with a chosen child rereads preferences and refreshes both the title and the
		// current page; type 2 only offers the tip.
		if (renovationType == 1 && isChooseChild) {
			String babyInfo = PreferencesUtils.getString("baby_birthday");
			String babySex = PreferencesUtils.getString("baby_sex");
			updateBirthdayView(babyInfo, babySex);
			setBirthday(babyInfo + babySex);
		} else if (renovationType == 2) {
			showSexTip(getString(R.string.miying_tip_setting_first));
		}
		if (isChange) {
			checkDate(true);
		}
	}

	/**
	 * Off selects mode 0 with the "mypp" page name, and on selects mode 1 with "muyin". In both
	 * cases the current page reloads with the same birthday and an analytics event records the
	 * choice.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			currentView = 0;
			setPageName("mypp");
			setPageId("mypp_" + urlName);
			if (fragment != null) {
				fragment.setBirthday(birthday, true);
			}
			Analytics.onEvent(this, "muying", "p:");
		} else {
			currentView = 1;
			setPageName("muyin");
			setPageId("muyin_" + urlName);
			if (fragment != null) {
				fragment.setBirthday(birthday, true);
			}
			Analytics.onEvent(this, "muying", "d:");

		}
	}

	/**
	 * babyInfo is parsed as a year and a month separated by a comma; text with fewer than two
	 * parts leaves the title unchanged.
	 */
	private void updateBirthdayView(String babyInfo, String babySex) {
		if (StringUtil.isEmpty(babyInfo)) {
			titleView.updateTitleName("母婴");
			titleView.findViewById(R.id.tv_title_name_no_setting).setVisibility(View.VISIBLE);
		} else {
			titleView.findViewById(R.id.tv_title_name_no_setting).setVisibility(View.GONE);
			String[] date = babyInfo.split(",");
			if (date != null && date.length > 1) {
				String babyYear = date[0];
				String babyMonth = date[1];
				try {
					int age = DateUtil.getNowYear() - Integer.parseInt(babyYear);
					// The month difference may be negative and is folded into the year count
					// below. Example: age 1 and month -4 give 8 months, while age 2 and month -3
					// give 21 months, shown as 1 year.
					int month = DateUtil.getNowMonth() + 1 - Integer.parseInt(babyMonth);
					StringBuilder sb = new StringBuilder();
					if (age == 0) {
						if (month == 0) {
							sb.append("未满月的");
						} else if (month > 0) {
							sb.append(month + "个月");
						} else {
							sb.append("未出生");
						}
					} else if (age < 0) {
						sb.append("未出生");
					} else {
						int totalMoth = age * 12 + month;
						if (totalMoth >= 12) {
							sb.append(totalMoth / 12 + "岁");
						} else {
							sb.append(totalMoth + "个月");
						}
					}
					// Codes 0, 1 and 2 append the neutral, boy and girl labels, and any other code
					// appends nothing. A parse error in either number falls back to the plain
					// title.
					if (babySex.equals("0")) {
						sb.append("孩子");
					} else if (babySex.equals("1")) {
						sb.append("男孩");
					} else if (babySex.equals("2")) {
						sb.append("女孩");
					}
					// Static, so other classes can read the year and sex key from the last title
					// update.
					dirCid = babyYear + "_" + babySex;
					titleView.updateTitleName(sb.toString());
				} catch (Exception e) {
					titleView.updateTitleName("母婴");
				}
			}
		}
	}

	private void initShowDialog() {
		int genderId = PreferencesUtils.getInteger("gender_key");
		String babyInfo = PreferencesUtils.getString("baby_birthday");

		/*
		 * 不是孩子身份,或选择孩子但生日为空时,首次进入显示设置对话框;否则显示重新设置提示
		 */
		if (genderId != 6 || (genderId == 6 && StringUtil.isEmpty(babyInfo))) {
			// first_is_show_dialog is set right after the first automatic opening, so this path
			// opens the dialog at most once per preferences store.
			boolean isHashShowDialogFirst = PreferencesUtils.getBoolean("first_is_show_dialog");
			if (!isHashShowDialogFirst) {
				showBabyDialog();
				if (titleView != null) {
					View mClickView = titleView.findViewById(R.id.img_click);
					if (mClickView.getVisibility() == View.VISIBLE) {
						mClickView.setBackgroundResource(R.drawable.icon_muying_sex_narrow_setting_up);
					}
				}
				PreferencesUtils.putBoolean("first_is_show_dialog", true);
			}
		} else if (!StringUtil.isEmpty(babyInfo)) {
			// Reached only for gender id 6 with a stored birthday; it offers the reset wording of
			// the tip.
			showSexTip(getString(R.string.miying_tip_setting_reset));
		}
	}

	/**
	 * Reuses one dialog instance, so the callback and dismiss listener are registered only once.
	 */
	private void showBabyDialog() {
		if (mBabySelectDialog == null) {
			mBabySelectDialog = new MuYingBabySelectDialog(this);
			mBabySelectDialog.setChildSelectedFinishCallBack(this);
			mBabySelectDialog.setOnDismissListener(this);
		}
		mBabySelectDialog.setFromWhere(SelectIdentityActivity.FROM_MUYING_CATEGORY);
		mBabySelectDialog.showDialog();
	}

	private boolean isPrepareShowTip = false;

	/**
	 * Shows the tip only if "baby_setting_show_tip" was never set, records that it has been shown,
	 * and hides it after five seconds through hideBabySettionTip.
	 */
	private void showSexTip(String str) {
		boolean isHashShowTip = PreferencesUtils.getBoolean("baby_setting_show_tip");
		if (!isHashShowTip) {
			isPrepareShowTip = true;
			mLyMuYingSexSetting.setVisibility(View.VISIBLE);
			mTvSexSettingInfo.setText(str);
			if (titleView != null) {
				titleView.showLeftTip();
			}
			PreferencesUtils.putBoolean("baby_setting_show_tip", true);
			getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					hideBabySettionTip();
				}
			}, 5 * 1000);
		}
	}

	/**
	 * Does nothing when both counts are zero or negative. The numbers are colored by span offsets:
	 * the fixed prefix before the first number is five characters long, and the text between the
	 * two numbers is four. Example: 12 brands and 3 items color positions 5 to 7, then 11 to 12.
	 */
	private void showBrandUpdateTip(final int brandCount, final int sigleGoodsCount) {
		if (brandCount <= 0 && sigleGoodsCount <= 0) {
			return;
		}
		SpannableString ss = null;
		if (mBrandUpdateTip.getVisibility() == View.GONE) {
			mBrandUpdateTip.setVisibility(View.VISIBLE);
		}
		if (brandCount > 0 && sigleGoodsCount > 0) {
			String strBrandCount = String.valueOf(brandCount);
			String strSigleCount = String.valueOf(sigleGoodsCount);
			ss = new SpannableString("今日上新了" + brandCount + "个品牌，" + sigleGoodsCount + "款单品，抓紧淘喔~");
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v_price_red_color)), 5, strBrandCount.length()
					+ 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			int nextIndex = strBrandCount.length() + 5 + 4;
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v_price_red_color)), nextIndex, strSigleCount
					.length()
					+ nextIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mBrandUpdateTip.setText(ss);
		} else if (brandCount > 0 && sigleGoodsCount <= 0) {
			String strBrandCount = String.valueOf(brandCount);
			ss = new SpannableString("今日上新了" + brandCount + "个品牌，抓紧淘喔~");
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v_price_red_color)), 5, strBrandCount.length()
					+ 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mBrandUpdateTip.setText(ss);
		} else if (brandCount <= 0 && sigleGoodsCount > 0) {
			String strSigleCount = String.valueOf(sigleGoodsCount);
			ss = new SpannableString("今日上新了" + sigleGoodsCount + "款单品，抓紧淘喔~");
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v_price_red_color)), 5, strSigleCount.length()
					+ 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mBrandUpdateTip.setText(ss);
		}

		// After five seconds the banner fades out while moving up over 500 ms, and it is set GONE
		// when the animation ends.
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0.1f, -100f);
				AnimationSet set = new AnimationSet(true);
				set.addAnimation(alphaAnimation);
				set.addAnimation(translateAnimation);
				set.setDuration(500);
				set.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mBrandUpdateTip.setVisibility(View.GONE);
					}
				});
				mBrandUpdateTip.startAnimation(set);
			}
		}, 5 * 1000);
	}

	/**
	 * Requests counts only when no update time is stored or the stored time is not today. The
	 * settings tip must also have been shown before, but not in this session.
	 */
	private void getMuYingCount() {
		long time = PreferencesUtils.getLong("muying_brand_update_time");
		boolean isShowTip = PreferencesUtils.getBoolean("baby_setting_show_tip");
		if (time == 0L || !DateUtil.isNowDay(time)) {
			if (isShowTip && !isPrepareShowTip) {
				brandCount = 0;
				sigleCount = 0;
				ParamBuilder param = new ParamBuilder();

				NetworkWorker.getInstance().get(
						Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().GET_MUYING_NEW_COUNT), new NetworkWorker.ICallback() {
							@Override
							public void onResponse(int statusCode, String body) {
								if (statusCode == 200) {
									if (!TextUtils.isEmpty(body)) {
										JSONArray jsonArray;
										try {
											jsonArray = new JSONArray(body);
											// A later entry with the same type overwrites an
											// earlier one, and unknown types are ignored, so a
											// missing type leaves its count at zero.
											for (int i = 0; i < jsonArray.length(); i++) {
												JSONObject jsonObject = (JSONObject) jsonArray.get(i);
												int count = jsonObject.optInt("count");
												String type = jsonObject.optString("type");
												if ("muyingbrand".equals(type)) {
													brandCount = count;
												} else if ("muyingwbrand".equals(type)) {
													sigleCount = count;
												}
											}
											// View updates and the timestamp are posted to the
											// activity handler. The timestamp is written only
											// after a successful parse, so a failed request is
											// retried on the next start.
											getHandler().post(new Runnable() {
												@Override
												public void run() {
													showBrandUpdateTip(brandCount, sigleCount);
													PreferencesUtils.putLong("muying_brand_update_time", System
															.currentTimeMillis());
												}
											});
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}

						});
			}
		}
	}

	private void hideBabySettionTip() {
		mLyMuYingSexSetting.setVisibility(View.GONE);
		if (titleView != null) {
			titleView.hideLeftTip();
		}
	}

	/**
	 * When pushId is non-null per Tao800Util.isNull, the main activity is started before this one
	 * finishes.
	 */
	@Override
	public void finish() {
		if (!Tao800Util.isNull(pushId)) {
			MainActivity.invoke(this);
		}
		super.finish();
	}

	/**
	 * FragmentStatePagerAdapter keeps saved state for pages that leave the window and calls
	 * getItem to recreate them.
	 */
	class MyFragmentPagerAdapters extends FragmentStatePagerAdapter {
		public MyFragmentPagerAdapters(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(final int position) {
			// The callback turns a click reported by page 0 into a move to page 1; clicks on other
			// pages do nothing.
			FragmentForShowBrand3 fragment = FragmentForShowBrand3.newInstance(getArrUrlkey()[position], position,
					birthday, new FaceCommCallBack() {
						@Override
						public boolean callBack(Object[] objs) {
							boolean isClick = (Boolean) objs[0];
							if (isClick && position == 0) {
								pager.setCurrentItem(position + 1);
							}
							return false;
						}
					});
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the title array.
			return getArrStringTitle()[position % getArrStringTitle().length].toUpperCase();
		}

		@Override
		public int getCount() {
			return getArrStringTitle().length;
		}

		/**
		 * Switches the active page only when the new fragment does not report itself as on top.
		 * The previous page is paused, and the new one is resumed and given the birthday with a
		 * false flag.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			FragmentForShowBrand3 nowfragment = (FragmentForShowBrand3) object;
			if (!nowfragment.isBelieveOnTop()) {
				if (fragment != null)
					fragment.onFaceFragmentPause();
				fragment = nowfragment;
				fragment.onFaceFragmentResume();
				nowfragment.setBirthday(birthday, false);
				fragment.onFaceFragmentResume();
			}
		}

		/**
		 * Exceptions from the base save and destroy are printed and swallowed; saveState then
		 * returns null.
		 */
		@Override
		public Parcelable saveState() {
			Parcelable parcelable = null;
			try {
				parcelable = super.saveState();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return parcelable;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				super.destroyItem(container, position, object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
