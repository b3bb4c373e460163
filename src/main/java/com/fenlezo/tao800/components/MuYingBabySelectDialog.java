/*
 * A bottom-anchored dialog where the user picks a baby's birth year and month on two wheels and
 * can tick a sex, then submits or skips. Each show reloads the saved values from shared
 * preferences and copies them to baby_old_birthday and baby_old_sex. A submit writes the new
 * values and compares them with values read just before the write. The owner learns the result
 * through ChildSelectedFinishCallBack: whether anything changed, which button was pressed and
 * whether the baby's stage moved. setFromWhere chooses the skip label, and its value is logged
 * with each submit.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.SelectIdentityActivity;
import com.fenlezo.tao800.adapters.NumericWheelAdapter;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.DateUtil;

/**
 * 妈婴宝宝生日选择
 */

public class MuYingBabySelectDialog extends Dialog implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	// 跳过
	public static final int BUTTON_CLICK_TYPE_SKIP = 2;
	// 提交
	public static final int BUTTON_CLICK_TYPE_SUBMIT = 1;
	/**
	 * Values stored under baby_sex. Any other value, or none, shows as neither box checked.
	 */
	public static final String BABY_SEX_NONE = "0";
	public static final String BABY_SEX_BOY = "1";
	public static final String BABY_SEX_GIRL = "2";

	// 宝宝种类
	private static final int BABY_TYPE_LEAST = 0;
	/**
	 * Stage codes written as the third field of baby_birthday: LEAST for a birth month after the
	 * current one, MIDDLE for the current month, MORE for an earlier date, NONE when unknown or
	 * out of range.
	 */
	private static final int BABY_TYPE_MIDDLE = 1;
	private static final int BABY_TYPE_MORE = 2;
	private static final int BABY_TYPE_NONE = -1;

	private WheelView mChildYear, mChildMonth;
	private TextView mTvGoOther;
	/**
	 * First year on the year wheel. A year's wheel index is year minus beginYear, so this must
	 * match the adapter's start.
	 */
	private int beginYear;
	private Activity mActivity;
	private CheckBox mRbSelectBoy, mRbSelectGirl;
	/**
	 * The old-value fields are filled by getOldBabyInfo just before storeBirthday overwrites
	 * preferences, and isChange compares against them.
	 */
	private String mOldBabySex = BABY_SEX_NONE;
	private String mBabyYear = "";
	private String mBabyMonth = "";
	private String mNewBabySex = BABY_SEX_NONE;
	/**
	 * Set only by a submit and also reported on skip, so it stays false until the first submit.
	 */
	private boolean isChange = false;
	private int mFromWhere;

	public MuYingBabySelectDialog(Activity context) {
		super(context, R.style.dialog_style);
		initView(context);
	}

	public MuYingBabySelectDialog(Activity context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(Activity context) {
		mActivity = context;
		setContentView(R.layout.layer_muying_child_setting);
		mChildYear = (WheelView) findViewById(R.id.child_year);
		mChildMonth = (WheelView) findViewById(R.id.child_month);
		mTvGoOther = (TextView) findViewById(R.id.tv_birth_unselect);
		mRbSelectBoy = (CheckBox) findViewById(R.id.rb_muying_select_boy);
		mRbSelectGirl = (CheckBox) findViewById(R.id.rb_muying_select_girl);

		mRbSelectBoy.setOnCheckedChangeListener(this);
		mRbSelectGirl.setOnCheckedChangeListener(this);
		findViewById(R.id.tv_birth_selected).setOnClickListener(this);
		findViewById(R.id.tv_birth_unselect).setOnClickListener(this);

		// The year is the first four characters of the date string. With current year Y the wheel
		// spans Y-12 to Y+1, fourteen entries.
		String currentYear = DateUtil.getYearConcatMonthDay().substring(0, 4);
		beginYear = Integer.valueOf(currentYear) - 12;
		int lastYear = Integer.valueOf(currentYear) + 1;
		// 25.5dp converted to whole pixels for the wheel text.
		int textSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 25.5f, Tao800Application
						.getInstance().getResources().getDisplayMetrics());

		mChildYear.setAdapter(new NumericWheelAdapter(beginYear, lastYear));
		mChildYear.TEXT_SIZE = textSize;
		mChildMonth.setAdapter(new NumericWheelAdapter(1, 12));
		mChildMonth.TEXT_SIZE = textSize;
		updateViewData();
	}

	public void updateViewData() {
		// 获取存储的出生年月
		String babyInfo = PreferencesUtils.getString("baby_birthday");
		String babySex = PreferencesUtils.getString("baby_sex");
		// Copy taken on every load. isChangeBirthdayOver later compares it with what a submit
		// writes.
		PreferencesUtils.putString("baby_old_birthday", babyInfo);
		PreferencesUtils.putString("baby_old_sex", babySex);
		if (!StringUtil.isEmpty(babyInfo)) {
			// Stored form is year,month,stage, for example Y,3,2. Only the first two fields are
			// read here.
			String[] date = babyInfo.split(",");
			if (date != null && date.length > 0) {
				String babyYear = date[0];
				String babyMonth = date[1];
				try {
					int year = Integer.parseInt(babyYear);
					int month = Integer.parseInt(babyMonth);
					// The year index is offset from beginYear and the month index starts at zero,
					// so month 3 goes to index 2. A parse failure leaves the wheels where they
					// were.
					int yearIndex = year - beginYear;
					int monthIndex = month - 1;
					mChildYear.setCurrentItem(yearIndex);
					mChildMonth.setCurrentItem(monthIndex);
				} catch (Exception e) {

				}
			}
		} else {
			// With nothing saved, the wheels default to the current year and January.
			int year = DateUtil.getNowYear();
			int yearIndex = year - beginYear;
			mChildYear.setCurrentItem(yearIndex);
			mChildMonth.setCurrentItem(0);
		}
		if (!StringUtil.isEmpty(babySex)) {
			if (babySex.equals(BABY_SEX_BOY)) {
				mRbSelectBoy.setChecked(true);
				mRbSelectGirl.setChecked(false);
			} else if (babySex.equals(BABY_SEX_GIRL)) {
				mRbSelectBoy.setChecked(false);
				mRbSelectGirl.setChecked(true);
			} else {
				mRbSelectBoy.setChecked(false);
				mRbSelectGirl.setChecked(false);
			}
		} else {
			mRbSelectBoy.setChecked(false);
			mRbSelectGirl.setChecked(false);
		}
	}

	/**
	 * 将出生年月存入SharePreference
	 */
	private void storeBirthday() {
		// Must run before the writes below so the old values are captured for isChange.
		getOldBabyInfo();
		int childSex = 0;
		String year = mChildYear.getAdapter().getItem(
				mChildYear.getCurrentItem());
		String month = mChildMonth.getAdapter().getItem(
				mChildMonth.getCurrentItem());
		int babyStatus = BABY_TYPE_NONE;
		String currentDay = DateUtil.getYearConcatMonthDay();
		String currentYear = currentDay.substring(0, 4);
		String currentMonth = currentDay.substring(4, 6);
		// Compares the chosen date with today: a later year, or a later month in this year, gives
		// LEAST; the same month gives MIDDLE; any earlier date gives MORE.
		if (Integer.valueOf(year) > Integer.valueOf(currentYear)) {
			babyStatus = BABY_TYPE_LEAST;
		} else if (Integer.valueOf(year).equals(Integer.valueOf(currentYear))) {
			if (Integer.valueOf(month) > Integer.valueOf(currentMonth)) {
				babyStatus = BABY_TYPE_LEAST;
			} else if (Integer.valueOf(month) == Integer.valueOf(currentMonth)) {
				babyStatus = BABY_TYPE_MIDDLE;
			} else {
				babyStatus = BABY_TYPE_MORE;
			}
		} else {
			babyStatus = BABY_TYPE_MORE;
		}
		// Boy wins if both boxes are checked, though onCheckedChanged prevents that. childSex
		// stays 0 when neither is checked.
		if (mRbSelectBoy.isChecked()) {
			mNewBabySex = BABY_SEX_BOY;
			childSex = 1;
		} else if (mRbSelectGirl.isChecked()) {
			mNewBabySex = BABY_SEX_GIRL;
			childSex = 2;
		} else {
			mNewBabySex = BABY_SEX_NONE;
		}
		// 打点
		Analytics.onEvent(mActivity, "baby", "t:" + year + "-" + month + ",s:"
				+ mFromWhere);
		// Written without padding, for example Y,3,2, in the form that updateViewData and
		// getOldBabyInfo parse.
		String birthdayToStore = year + "," + month + "," + babyStatus;
		PreferencesUtils.putString("baby_birthday", birthdayToStore);
		PreferencesUtils.putString("baby_sex", mNewBabySex);
		// Months 1-9 get a leading zero only in the USER_INFO_CHILD form, for example Y-03_1 for a
		// boy born in March.
		if (month.length() < 2)
			// 如果月份为1-9月,需要在之前补0
			month = "0" + month;
		String childInfo = year + "-" + month + "_" + childSex;
		PreferencesUtils.putString(IntentBundleFlag.USER_INFO_CHILD, childInfo);
		// The month is parsed back to drop the padding, so 03 compares equal to the stored 3.
		isChange = isChange(year, String.valueOf(Integer.parseInt(month)), mNewBabySex);
	}

	/**
	 * With no stored birthday, the old year and month fields keep their earlier values, which are
	 * empty at first.
	 */
	private void getOldBabyInfo() {
		// 修改的时候取存储的旧的出生信息
		String babyInfo = PreferencesUtils.getString("baby_birthday");
		if (!StringUtil.isEmpty(babyInfo)) {
			String[] date = babyInfo.split(",");
			if (date != null && date.length > 0) {
				mBabyYear = date[0];
				mBabyMonth = date[1];
			}
		}
		String babySex = PreferencesUtils.getString("baby_sex");
		// A missing sex counts as none, so it matches a submit with neither box checked.
		if (StringUtil.isNull(babySex)) {
			babySex = BABY_SEX_NONE;
		}
		mOldBabySex = babySex;
	}

	/**
	 * 判断新旧宝宝出生信息是否一致
	 * 
	 * @param newYear
	 * @param newMonth
	 * @param newBabySex
	 * @return 不一致返回true
	 */
	private boolean isChange(String newYear, String newMonth, String newBabySex) {
		// A difference in any one of year, month or sex counts as a change. With no earlier
		// birthday, the empty old year never matches.
		if (!mBabyYear.equals(newYear) || !mBabyMonth.equals(newMonth)
				|| !mOldBabySex.equals(newBabySex)) {
			return true;
		}
		return false;
	}

	/**
	 * 取消弹层
	 */
	public void disMissDialog() {
		// Skips dismiss when the activity is finishing or the dialog is already hidden.
		if (!mActivity.isFinishing() && isShowing()) {
			dismiss();
		}
	}

	/**
	 * 显示弹层
	 */
	public void showDialog() {
		// Sets full screen width, bottom gravity and the select animation before showing.
		int width = ScreenUtil.WIDTH;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = width;
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.select_dialog_animstyle);
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		// Reloads before show so the wheels match storage and the old copy is refreshed.
		updateViewData();
		show();
	}

	/**
	 * 设置来源
	 */
	public void setFromWhere(int fromWhere) {
		mFromWhere = fromWhere;
		// From the category screen, the label depends on whether a birthday is already saved. From
		// any other source it reads as skip.
		if (mFromWhere == SelectIdentityActivity.FROM_MUYING_CATEGORY) {
			String babyInfo = PreferencesUtils.getString("baby_birthday");
			if (!StringUtil.isEmpty(babyInfo)) {
				mTvGoOther.setText("不想改了");
			} else {
				mTvGoOther.setText("不用了，随便逛逛");
			}
		} else {
			mTvGoOther.setText("跳过");
		}
	}

	/**
	 * 返回前先比较一下宝宝信息是否有了改变
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 完成修改按钮
		case R.id.tv_birth_selected:
			// Stores first, so the callback sees the updated preferences and the new isChange.
			storeBirthday();
			disMissDialog();
			if (mChildSelectedFinishCallBack != null) {
				mChildSelectedFinishCallBack.childSelectFinish(isChange,
						BUTTON_CLICK_TYPE_SUBMIT,
						this.isChangeBirthdayOver());
			}
			break;
		case R.id.tv_birth_unselect:
			// Nothing is stored on skip. The callback gets the isChange from the last submit and a
			// stage comparison of the old copy against current storage.
			disMissDialog();
			if (mChildSelectedFinishCallBack != null) {
				mChildSelectedFinishCallBack.childSelectFinish(isChange,
						BUTTON_CLICK_TYPE_SKIP, this.isChangeBirthdayOver());
			}
			break;
		default:
			break;
		}
	}

	// 选择年月完毕回调
	public interface ChildSelectedFinishCallBack {
		/**
		 * isSetSucess carries isChange, buttonClickType is BUTTON_CLICK_TYPE_SUBMIT or
		 * BUTTON_CLICK_TYPE_SKIP, and isChangeStage says whether the stage moved.
		 */
		public void childSelectFinish(boolean isSetSucess, int buttonClickType,
				boolean isChangeStage);
	}

	private ChildSelectedFinishCallBack mChildSelectedFinishCallBack;

	public void setChildSelectedFinishCallBack(
			ChildSelectedFinishCallBack childSelectedFinishCallBack) {
		mChildSelectedFinishCallBack = childSelectedFinishCallBack;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.rb_muying_select_boy:
			// Checking one box unchecks the other. Unchecking leaves both clear, so no sex is a
			// valid choice.
			if (isChecked)
				mRbSelectGirl.setChecked(false);
			break;
		case R.id.rb_muying_select_girl:
			if (isChecked)
				mRbSelectBoy.setChecked(false);
			break;
		}
	}

	/**
	 * 判断新旧宝宝出生信息所属时期类型是否一致
	 * 
	 * @return 不一致返回true
	 */
	private boolean isChangeBirthdayOver() {
		String oldbabyInfo = PreferencesUtils.getString("baby_old_birthday");
		String newbabyInfo = PreferencesUtils.getString("baby_birthday");
		// 原出生信息所属时期类型
		int oldType = getNewBabyType(oldbabyInfo);
		// 修改后出生信息所属时期类型
		int newType = getNewBabyType(newbabyInfo);
		// Stages are recomputed from year and month against today, so the stored third field is
		// not used here.
		if (oldType != newType) {
			return true;
		}
		return false;
	}

	private int getNewBabyType(String babyBirthday) {

		int babyStage = BABY_TYPE_NONE;
		if (!StringUtil.isEmpty(babyBirthday)) {
			String[] date = babyBirthday.split(",");
			if (date != null && date.length > 0) {
				String babyYear = date[0];
				String babyMonth = date[1];
				try {
					// age is whole years from the birth year to now. month adds one to
					// DateUtil.getNowMonth() and subtracts the birth month.
					int age = DateUtil.getNowYear() - Integer.parseInt(babyYear);
					int month = DateUtil.getNowMonth() + 1
							- Integer.parseInt(babyMonth);
					// Same year: month zero or more gives MIDDLE, and a later birth month gives
					// LEAST.
					if (age == 0) {// 判断0岁~1岁
						if (month == 0 || month > 0) {
							return BABY_TYPE_MIDDLE;
						} else {
							return BABY_TYPE_LEAST;
						}
					} else if (age < 0) {// 小于0岁
						return BABY_TYPE_LEAST;
					} else {// 大于一岁
						// For example, age 1 and month -3 give 9 months, so MIDDLE. Age 13 and
						// month 5 give 161 months, which is 13 years after integer division, so
						// NONE. Up to 12 years gives MORE.
						int totalMoth = age * 12 + month;
						if (totalMoth < 12) {
							return BABY_TYPE_MIDDLE;
						}
						else
						{
							totalMoth = totalMoth / 12;
						    if (totalMoth > 12) {
							   return BABY_TYPE_NONE;

						    } else {
							   return BABY_TYPE_MORE;
						    }
						}
						

					}
				} catch (Exception e) {

				}
			}
		}
		// Reached only for empty input or a parse failure, giving NONE.
		return babyStage;
	}

	/**
	 * 清除宝宝信息
	 */
	@SuppressWarnings("unused")
	private void clearBirthday() {
		String birthday = PreferencesUtils.getString("baby_birthday");
		String sex = PreferencesUtils.getString("baby_sex");
		boolean change = true;
		// Reports a change only when both a birthday and a sex other than none were saved before
		// clearing.
		if(StringUtil.isEmpty(birthday) || StringUtil.isEmpty(sex) || BABY_SEX_NONE.equals(sex))
		{
			change = false;
		}
		PreferencesUtils.putString("baby_birthday", "");
		PreferencesUtils.putString("baby_sex", BABY_SEX_NONE);
		if (mChildSelectedFinishCallBack != null) {
			// Always reported as a skip with the stage flag set to true.
			mChildSelectedFinishCallBack.childSelectFinish(change,
					BUTTON_CLICK_TYPE_SKIP, true);
		}
	}

}
