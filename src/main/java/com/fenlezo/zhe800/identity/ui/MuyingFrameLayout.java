/*
 * Lets the user pick a baby's birth date on three cyclic year, month and day wheels and one of
 * three sex options, then stores the choice in preferences. Each sex option is a pair of linked
 * check boxes. Each constructor calls initView, which builds the wheel adapters and then calls
 * restoreBabyInfo; that loads the stored choice and snapshots it under the baby_old_ keys. Tapping
 * the confirm view runs saveBabyInfo, which writes the new values. Both buttons report to the
 * ChildSelectedFinishCallBack, whose age flag uses getBabyAgeStatus to compare the snapshot with
 * the current value. setFromWhere must be called after construction, because it writes to the text
 * view bound in initView and its value is logged when saving.
 */
package com.fenlezo.zhe800.identity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.ConfigKeys;
import unnamed.DateUtil;
import unnamed.IdentityLayoutRes;
import unnamed.IdentityType;
import unnamed.NumberRangeAdapter;
import unnamed.BabyInfoHelper;
import unnamed.PreferenceUtil;
import unnamed.ResourceIds5;
import unnamed.StringUtil;
import unnamed.WheelViewListener;

/**
 * 母婴标签选择界面.
 */

public class MuyingFrameLayout extends FrameLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public Context context;
    /**
     * Earliest year on the year wheel, thirteen years before the current one. A year wheel index
     * plus minYear gives the year, so every wheel read and write in this class depends on it.
     */
    public int minYear;
    /**
     * Each sex option is two check boxes, a radio and a background box, which onCheckedChanged
     * keeps in the same state.
     */
    public CheckBox girlBgCheck;
    public CheckBox girlRadio;
    public CheckBox boyRadio;
    public CheckBox boyBgCheck;
    public CheckBox womenRadio;
    public CheckBox womenBgCheck;
    public WheelView dayWheel;
    public WheelView monthWheel;
    public WheelView yearWheel;
    /**
     * Hold the values stored before the latest save, filled by getOldBabyInfo and compared in
     * isBabyInfoChanged. The date fields start empty and the sex starts as "0".
     */
    public String babySex = "0";
    public String babyYear = "";
    public String babyMonth = "";
    public String babyDay = "";
    /**
     * Sex code written on save: "1" for boy, "2" for girl, and "0" for the women option or when no
     * option is checked.
     */
    public String selectedSex = "0";
    /**
     * Set only by saveBabyInfo, so a skip with no earlier save reports false.
     */
    public boolean birthdayChanged = false;
    public ChildSelectedFinishCallBack callBack;
    public TextView unselectText;
    /**
     * Origin code set by setFromWhere; it is compared with IdentityType.FROM_GUIDE and logged in
     * the analytics event on save.
     */
    public int fromWhere;

    /**
     * Every constructor calls initView after super returns. By then the field initializers have
     * already run, including wheelChangeListener, monthOffset and defaultDay, even though they are
     * declared below initView.
     */
    public MuyingFrameLayout(Context context) {
        super(context);
        initView(context);
    }

    public MuyingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MuyingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Loads the first three comma fields of the stored birthday and the stored sex into the baby
     * fields, so that saveBabyInfo can compare against them. An empty or "0" birthday leaves the
     * date fields as they were, a null sex becomes "0", and any exception is printed and ignored.
     */
    private void getOldBabyInfo() {
        try {
            String birthday = PreferenceUtil.getString("baby_birthday");
            if (!StringUtil.isEmptyString(birthday) && !"0".equals(birthday)) {
                String babyInfo = birthday;
                String[] splitStr = babyInfo.split(",");
                if (splitStr != null && splitStr.length > 0) {
                    babyYear = splitStr[0];
                    babyMonth = splitStr[1];
                    babyDay = splitStr[2];
                }
            }

            String sex = PreferenceUtil.getString("baby_sex");
            babySex = StringUtil.isNullString(sex) ? "0" : sex;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Classifies a stored "year,month,..." string by its year and month only. It returns -1 for
     * empty or unparsable input or for an age over twelve full years, 0 when the date is later
     * than now, 1 for under twelve months, and 2 otherwise.
     */
    public final int getBabyAgeStatus(String baby) {
        try {
            String babyInfo = "";
            if (StringUtil.isEmptyString(baby)) {
                return -1;
            }
            babyInfo = baby;
            String[] splitStr = babyInfo.split(",");
            int babyAgeStatus = 2;
            if (splitStr != null && splitStr.length > 0x0) {
                String babyYearStr = splitStr[0];
                String babyMonthStr = splitStr[1];
                try {
                    int yearGap = DateUtil.getCurrentYear() - Integer.parseInt(babyYearStr);
                    int monthGap = DateUtil.getCurrentMonth() + 1 - Integer.parseInt(babyMonthStr);
                    // In the same year, the current month or an earlier one counts as under a year
                    // (1), and a later month as not yet born (0).
                    if (yearGap == 0) {
                        if (monthGap == 0)
                            babyAgeStatus = 1;
                        else if (monthGap > 0)
                            babyAgeStatus = 1;
                        else
                            babyAgeStatus = 0;
                    } else if (yearGap >= 0) {
                        // Example: a gap of one year and minus three months gives 9 months, status
                        // 1. A gap of three years and two months gives 38 months, age 3, status 2.
                        // Thirteen full years or more gives -1.
                        int month = yearGap * 12 + monthGap;
                        if (month < 12) {
                            babyAgeStatus = 1;
                        } else {
                            int age = month / 12;
                            if (age > 12) {
                                return -1;
                            }
                            return 2;
                        }
                    } else {
                        // A negative year gap means the birth year lies in the future.
                        babyAgeStatus = 0;
                    }
                } catch (Exception e) {
                    return -1;
                }
            } else {
                return -1;
            }
            return babyAgeStatus;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Binds the views, registers this object as the click and check listener for them, and sets up
     * the wheels. It must have run before any wheel is read.
     */
    public final void initView(Context context) {
        this.context = context;
        View rootView = inflate(context, IdentityLayoutRes.layer_muying_child_setting, this);
        yearWheel = (WheelView) rootView.findViewById(ResourceIds5.child_year);
        yearWheel.setDrawCenterRect(false);
        monthWheel = (WheelView) rootView.findViewById(ResourceIds5.child_month);
        monthWheel.setDrawCenterRect(false);
        dayWheel = (WheelView) rootView.findViewById(ResourceIds5.child_day);
        dayWheel.setDrawCenterRect(false);
        unselectText = (TextView) rootView.findViewById(ResourceIds5.tv_birth_unselect);
        womenRadio = (CheckBox) rootView.findViewById(ResourceIds5.rb_muying_select_women);
        womenBgCheck = (CheckBox) rootView.findViewById(ResourceIds5.tv_muying_select_women_bg);
        boyRadio = (CheckBox) rootView.findViewById(ResourceIds5.rb_muying_select_boy);
        boyBgCheck = (CheckBox) rootView.findViewById(ResourceIds5.tv_muying_select_boy_bg);
        girlRadio = (CheckBox) rootView.findViewById(ResourceIds5.rb_muying_select_girl);
        girlBgCheck = (CheckBox) rootView.findViewById(ResourceIds5.tv_muying_select_girl_bg);
        RelativeLayout girlRelat = (RelativeLayout) rootView.findViewById(ResourceIds5.rl_muying_girl);
        RelativeLayout boyRelat = (RelativeLayout) rootView.findViewById(ResourceIds5.rl_muying_boy);
        boyRadio.setOnCheckedChangeListener(this);
        boyBgCheck.setOnCheckedChangeListener(this);
        girlBgCheck.setOnCheckedChangeListener(this);
        girlRadio.setOnCheckedChangeListener(this);
        womenRadio.setOnCheckedChangeListener(this);
        womenBgCheck.setOnCheckedChangeListener(this);
        rootView.findViewById(ResourceIds5.tv_birth_selected).setOnClickListener(this);
        rootView.findViewById(ResourceIds5.tv_birth_unselect).setOnClickListener(this);
        // The first four characters of the current date string are parsed as the year;
        // saveBabyInfo reads the month and day from offsets 4 and 6.
        String date = DateUtil.getCurrentDate();
        String year = date.substring(0, 4);
        // The year wheel spans the current year minus 13 to plus 2. Because index = year -
        // minYear, the current year sits at index 13.
        minYear = Integer.valueOf(year) - 13;
        int maxYear = Integer.valueOf(year) + 2;
        // The initial selection is the first year, month monthOffset + 1 and day defaultDay (month
        // 1, day 1 with the field defaults). restoreBabyInfo replaces it at the end of this
        // method.
        int currentYear = minYear;
        int currentMonth = monthOffset + 1;
        int currentDay = defaultDay;
        NumberRangeAdapter yearAdapter = new NumberRangeAdapter(this.context, minYear, maxYear);
        yearAdapter.setSuffix("年");
        yearAdapter.setSmallPadding(true);
        yearWheel.setCyclic(true);
        yearWheel.setViewAdapter(yearAdapter);
        // The year and month wheels share one listener, which rebuilds the day adapter.
        yearWheel.addChangingListener(wheelChangeListener);
        NumberRangeAdapter monthAdapter = new NumberRangeAdapter(this.context, 1, 12, null);
        monthAdapter.setSuffix("月");
        monthAdapter.setSmallPadding(true);
        monthWheel.setCyclic(true);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.addChangingListener(wheelChangeListener);
        // The day adapter is built through setDayAdapter rather than inline, because its range
        // depends on the selected year and month.
        setDayAdapter(currentYear, currentMonth);
        dayWheel.setCyclic(true);
        yearWheel.setVisibleItems(3);
        monthWheel.setVisibleItems(3);
        dayWheel.setVisibleItems(3);
        yearWheel.setCurrentItem(currentYear - minYear);
        monthWheel.setCurrentItem(currentMonth - 1);
        dayWheel.setCurrentItem(currentDay - 1);
        restoreBabyInfo();
    }

    /**
     * Rebuilds the day adapter from the year and month shown when a scroll of either wheel begins
     * and ends, so the day count follows the month's length.
     */
    public WheelViewListener wheelChangeListener = new WheelViewListener() {
        @Override
        public void onScrollingStarted(WheelView view) {
            // Index plus minYear and index plus one turn wheel positions back into a year and a
            // month, matching how initView and restoreBabyInfo set them.
            int curYear = yearWheel.getCurrentItem() + minYear;
            int curMonth = monthWheel.getCurrentItem() + 1;
            setDayAdapter(curYear, curMonth);
        }

        @Override
        public void onScrollingFinished(WheelView view) {
            int curYear = yearWheel.getCurrentItem() + minYear;
            int curMonth = monthWheel.getCurrentItem() + 1;
            setDayAdapter(curYear, curMonth);
        }
    };
    /**
     * Read by initView during construction. Their initializers run before the constructor body, so
     * initView sees 0 and 1.
     */
    public int monthOffset = 0;
    public int defaultDay = 1;

    /**
     * Compares the picked values, as decimal strings, with those loaded by getOldBabyInfo, and
     * returns true on the first difference. With no stored birthday the date fields are empty, so
     * any pick counts as changed.
     */
    public final boolean isBabyInfoChanged(int babyy, int babym, int babyd, String babysex) {
        if (!babyYear.equals(babyy + "")) {
            return true;
        }
        if (!babyMonth.equals(babym + "")) {
            return true;
        }
        if (!babyDay.equals(babyd + "")) {
            return true;
        }
        if (!babySex.equals(babysex)) {
            return true;
        }
        return false;
    }

    /**
     * baby_old_birthday is the snapshot restoreBabyInfo took when the view was built. This
     * therefore reports whether the stored birthday now falls into another getBabyAgeStatus class
     * than it did at that point.
     */
    public final boolean isAgeStageChanged() {
        String oldBirth = PreferenceUtil.getString("baby_old_birthday");
        String birth = PreferenceUtil.getString("baby_birthday");
        int oldAgeStatus = getBabyAgeStatus(oldBirth);
        int newageStatus = getBabyAgeStatus(birth);
        return oldAgeStatus != newageStatus;
    }


    /**
     * getOldBabyInfo must run before the preference writes below, because isBabyInfoChanged at the
     * end compares against the values it loads.
     */
    public final void saveBabyInfo() {
        getOldBabyInfo();
        int year = yearWheel.getCurrentItem() + minYear;
        int month = monthWheel.getCurrentItem() + 1;
        int day = dayWheel.getCurrentItem() + 1;
        String date = DateUtil.getCurrentDate();
        String currentYear = date.substring(0, 4);
        String currentMonth = date.substring(4, 6);
        String currentDay = date.substring(6, 8);
        LogUtil.d("SelectDialog", "year:" + year);
        LogUtil.d("SelectDialog", "month:" + month);
        LogUtil.d("SelectDialog", "day:" + day);
        LogUtil.d("SelectDialog", "currentDate:" + date);
        LogUtil.d("SelectDialog", "currentYear:" + currentYear);
        LogUtil.d("SelectDialog", "currentMonth:" + currentMonth);
        LogUtil.d("SelectDialog", "currentDay:" + currentDay);
        // ageStatus compares the picked date with today: 0 for a future date, 1 for today, 2 for a
        // past date. Example: today's year and month with a day one lower gives 2.
        int ageStatus = 0;
        int sexStatus = 0;
        if (year > Integer.valueOf(currentYear)) {
            ageStatus = 0;

        } else {
            if (year == Integer.valueOf(currentYear)) {
                if (month > Integer.valueOf(currentMonth)) {
                    ageStatus = 0;
                } else if (month == Integer.valueOf(currentMonth)) {
                    if (day > Integer.valueOf(currentDay)) {
                        ageStatus = 0;
                    } else if (day == Integer.valueOf(currentDay)) {
                        ageStatus = 1;
                    } else {
                        ageStatus = 2;
                    }
                } else {
                    ageStatus = 2;
                }
            } else {
                ageStatus = 2;
            }

        }
        // The women background box is tested first, then the boy and girl radios. With nothing
        // checked, the sex falls back to "0".
        if (womenBgCheck.isChecked()) {
            selectedSex = "0";
            sexStatus = 0;
        } else if (boyRadio.isChecked()) {
            selectedSex = "1";
            sexStatus = 1;
        } else if (girlRadio.isChecked()) {
            selectedSex = "2";
            sexStatus = 2;
        } else {
            selectedSex = "0";
            sexStatus = 0;
        }
        String evenDetails = "t:" + year + "-" + month;
        evenDetails += ",s:" + fromWhere;
        Analytics.onEvent(context, "baby", evenDetails);
        // Stored as "year,month,day,ageStatus" with unpadded numbers, so month 3, day 5 in the
        // past is written as "...,3,5,2". restoreBabyInfo, getOldBabyInfo and getBabyAgeStatus
        // read the leading fields back.
        String birthday = year + "," + month + "," + day + "," + ageStatus;
        PreferenceUtil.putString("baby_birthday", birthday);
        PreferenceUtil.putString("baby_sex", selectedSex);
        BabyInfoHelper.updateBabyInfo(selectedSex, birthday);
        // The same date is also stored under ConfigKeys.BABY_INFO, joined with underscores and
        // ending in the numeric sex code instead of the age status.
        String father = year + "_" + month + "_" + day + "_" + sexStatus;
        PreferenceUtil.putString(ConfigKeys.BABY_INFO, father);
        birthdayChanged = isBabyInfoChanged(year, month, day, selectedSex);
    }

    /**
     * Rebuilds the day wheel for the month's length from DateUtil.getDaysOfMonth. A selected day
     * that no longer exists is pulled back to the last day: day 31 (index 30) becomes index 29 for
     * a 30-day month.
     */
    public final void setDayAdapter(int year, int month) {
        int maxDate = DateUtil.getDaysOfMonth(year, month);
        NumberRangeAdapter dayAdapter = new NumberRangeAdapter(this.context, 1, maxDate, null);
        dayAdapter.setSuffix("日");
        dayAdapter.setSmallPadding(true);
        dayWheel.setViewAdapter(dayAdapter);
        if (dayWheel.getCurrentItem() > maxDate - 1) {
            dayWheel.setCurrentItem(maxDate - 1);
        }
    }

    /**
     * 恢复之前填写的宝宝属性值.
     */
    public void restoreBabyInfo() {
        String babyInfo = PreferenceUtil.getString("baby_birthday");
        String sex = PreferenceUtil.getString("baby_sex");
        LogUtil.d("SelectDialog", "babyInfo:" + babyInfo);
        // The current values are copied to the baby_old_ keys before anything else, which gives
        // isAgeStageChanged its baseline for this view.
        PreferenceUtil.putString("baby_old_birthday", babyInfo);
        PreferenceUtil.putString("baby_old_sex", sex);
        try {
            // An empty or "0" birthday selects month 1, day 1 of the current year.
            if (StringUtil.isEmptyString(babyInfo) || "0".equals(babyInfo)) {
                int year = DateUtil.getCurrentYear();
                int y = year - minYear;
                yearWheel.setCurrentItem(y);
                monthWheel.setCurrentItem(0);
                dayWheel.setCurrentItem(0);
            } else {
                String[] splitStr = babyInfo.split(",");
                if (splitStr != null && splitStr.length > 0) {
                    String babyYear = splitStr[0];
                    String babyMonth = splitStr[1];
                    String babyDay = splitStr[2];
                    LogUtil.d("SelectDialog", "babyYear:" + babyYear);
                    LogUtil.d("SelectDialog", "babyMonth:" + babyMonth);
                    try {
                        int iBabyYear = Integer.parseInt(babyYear);
                        int iBabyMonth = Integer.parseInt(babyMonth);
                        int iBabyDay = Integer.parseInt(babyDay);
                        int y = iBabyYear - minYear;
                        yearWheel.setCurrentItem(y);
                        monthWheel.setCurrentItem(iBabyMonth - 1);
                        // The day range is rebuilt for the stored year and month before the day
                        // index is applied, so the index fits that month's length.
                        setDayAdapter(iBabyYear, iBabyMonth);
                        dayWheel.setCurrentItem(iBabyDay - 1);
                    } catch (Exception e) {
                        // unparsable values leave the wheels as they are
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure falls back to the same default as an empty birthday.
            int year = DateUtil.getCurrentYear();
            int y = year - minYear;
            yearWheel.setCurrentItem(y);
            monthWheel.setCurrentItem(0);
            dayWheel.setCurrentItem(0);
            e.printStackTrace();
        }
        // Sex "1" selects boy and "2" selects girl. Any other code, and an empty one, selects the
        // women option. Both boxes of each pair are set together.
        if (!StringUtil.isEmptyString(sex)) {
            if (sex.equals("1")) {
                boyRadio.setChecked(true);
                boyBgCheck.setChecked(true);
                girlRadio.setChecked(false);
                girlBgCheck.setChecked(false);
                womenRadio.setChecked(false);
                womenBgCheck.setChecked(false);
            } else if (sex.equals("2")) {
                boyRadio.setChecked(false);
                boyBgCheck.setChecked(false);
                girlRadio.setChecked(true);
                girlBgCheck.setChecked(true);
                womenRadio.setChecked(false);
                womenBgCheck.setChecked(false);
            } else {
                womenRadio.setChecked(true);
                womenBgCheck.setChecked(true);
                boyRadio.setChecked(false);
                boyBgCheck.setChecked(false);
                girlRadio.setChecked(false);
                girlBgCheck.setChecked(false);
            }
        } else {
            womenRadio.setChecked(true);
            womenBgCheck.setChecked(true);
            boyRadio.setChecked(false);
            boyBgCheck.setChecked(false);
            girlRadio.setChecked(false);
            girlBgCheck.setChecked(false);
        }
    }

    /**
     * Keeps the radio and background box of each option in step and makes the three options
     * exclusive. The setChecked calls here fire this listener again only when a state actually
     * changes, so the nesting ends once all boxes agree. Unchecking one box unchecks only its
     * partner, so it is possible for no option to be checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == ResourceIds5.rb_muying_select_women || buttonView.getId() == ResourceIds5.tv_muying_select_women_bg) {
            if (isChecked) {
                womenRadio.setChecked(true);
                womenBgCheck.setChecked(true);
                girlRadio.setChecked(false);
                girlBgCheck.setChecked(false);
                boyBgCheck.setChecked(false);
                boyRadio.setChecked(false);
            } else {
                womenRadio.setChecked(false);
                womenBgCheck.setChecked(false);
            }
        } else if (buttonView.getId() == ResourceIds5.rb_muying_select_boy || buttonView.getId() == ResourceIds5.tv_muying_select_boy_bg) {
            if (isChecked) {
                girlRadio.setChecked(false);
                girlBgCheck.setChecked(false);
                boyBgCheck.setChecked(true);
                boyRadio.setChecked(true);
                womenRadio.setChecked(false);
                womenBgCheck.setChecked(false);
            } else {
                boyBgCheck.setChecked(false);
                boyRadio.setChecked(false);
            }
        } else if (buttonView.getId() == ResourceIds5.rb_muying_select_girl || buttonView.getId() == ResourceIds5.tv_muying_select_girl_bg) {
            if (isChecked) {
                boyRadio.setChecked(false);
                boyBgCheck.setChecked(false);
                girlRadio.setChecked(true);
                girlBgCheck.setChecked(true);
                womenRadio.setChecked(false);
                womenBgCheck.setChecked(false);
            } else {
                girlRadio.setChecked(false);
                girlBgCheck.setChecked(false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Confirm saves first, so that birthdayChanged and the stored birthday are up to date when
        // the callback receives type 1.
        if (v.getId() == ResourceIds5.tv_birth_selected) {
            saveBabyInfo();
            if (callBack != null) {
                callBack.onChildSelectedFinish(birthdayChanged, 1, isAgeStageChanged());
            }
        } else if (v.getId() == ResourceIds5.tv_birth_unselect) {

            // Skip writes nothing and reports type 2 with whatever birthdayChanged holds from an
            // earlier save.
            if (callBack != null) {
                callBack.onChildSelectedFinish(birthdayChanged, 2, isAgeStageChanged());
            }
        }
    }

    /**
     * 信息选择完成,回调接口.
     */
    public interface ChildSelectedFinishCallBack {

        /**
         * type 标识按哪种方式结束.1:完成;2:跳过.
         */
        void onChildSelectedFinish(boolean changed, int type, boolean ageChanged);
    }

    /**
     * With no callback set, the buttons do nothing beyond the save on confirm.
     */
    public void setChildSelectedFinishCallBack(ChildSelectedFinishCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sets the skip label. From the guide, the label depends on whether a birthday is already
     * stored; from anywhere else it is a plain skip text.
     */
    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
        if (this.fromWhere == IdentityType.FROM_GUIDE) {
            String baby = PreferenceUtil.getString("baby_birthday");
            if (!StringUtil.isEmptyString(baby)) {
                unselectText.setText("不想改了");
            } else {
                unselectText.setText("不用了，随便逛逛");
            }
        } else {
            unselectText.setText("跳过");
        }
    }
}
