/*
 * Shows the current month as a grid of day cells. generateCalendar fills mCalendarList with one
 * CustomCalendar per cell, adding invalid placeholder cells so the month lines up under
 * Sunday-first weekday columns and fills whole weeks. updateUI then refreshes the adapter that
 * draws this list. Tapping a cell whose entry can jump logs analytics and opens either a web page
 * or a promotion screen, depending on the banner type. getCalendarList hands out the same list the
 * grid is drawn from.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.PromotionActivity;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.models.CustomCalendar;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomCalendarView extends LinearLayout {

    /**
     * After construction this points at the first day of the current month, where setSpecialData
     * leaves it. In the four-row case it stays on the last day of the month.
     */
    public Calendar calendar;
    private Context mContext;
    private GridView mCalendarView;
    private CalendarAdapter mAdapter;

    /**
     * Cells in grid order: leading placeholders first, then days 1 to n, then trailing
     * placeholders.
     */
    private List<CustomCalendar> mCalendarList = new ArrayList<CustomCalendar>();
    private int curStartIndex;
    private int curEndIndex;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        mContext = paramContext;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.include_custom_calendar_view, this);
        mCalendarView = (GridView) findViewById(R.id.gv_calendar_view);
        mAdapter = new CalendarAdapter(mContext);
        mCalendarView.setAdapter(mAdapter);
        mAdapter.setList(mCalendarList);
        // The list is filled after it is handed to the adapter, and updateUI then notifies the
        // adapter.
        generateCalendar();
        updateUI();

        mCalendarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Any exception thrown while handling the tap is only logged as a warning.
                try {
                    CustomCalendar customCalendar = mAdapter.getList().get(position);
                    if (customCalendar.isCanJump()) {
                        Analytics.onEvent(mContext, "b", "d:" + customCalendar.mBanner.id + ",s:1,t:6," + "u:" + Tao800Util.getAnalyticsU());
                        // Type 1 opens the banner's wapUrl in a web view only if the URL is
                        // non-empty. The analytics events before that are sent either way.
                        if (customCalendar.mBanner.type == 1) {
                            Analytics2.onEvent2("calendar", "", Tao800Util.encodeUrl(customCalendar.mBanner.wapUrl));
                            if (!StringUtil.isNull(customCalendar.mBanner.wapUrl)) {
                                CommonWebViewActivity5_W2.invoke(mContext, customCalendar.mBanner.title, Tao800Util.getStandardUrlForActionAddRefer(customCalendar.mBanner.wapUrl, "calendar"));
                            }
                        } else if (customCalendar.mBanner.type == 15) {
                            Analytics2.onEvent2("calendar", "", Tao800Util.encodeUrl(customCalendar.mBanner.id));
                            PreferencesUtils.putString("topic", "calendar");
                            PromotionActivity.invoke(mContext, customCalendar.mBanner, "2");
                        }
                    }
                } catch (Exception e) {
                    LogUtil.w(e);
                }

            }
        });
    }

    private void generateCalendar() {
        // Moving ahead one month and then setting day 0 rolls back to the last day of the current
        // month: any date in March becomes 31 March.
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        // With Sunday as the first weekday and a first week that may hold one day, WEEK_OF_MONTH
        // of the last day equals the number of grid rows the month needs.
        int weekCount = calendar.get(Calendar.WEEK_OF_MONTH);
        // Four rows only occur for a 28-day month that starts on Sunday, so its 28 days fill the
        // grid with no padding.
        if (weekCount == 4) {
            for (int i = 1; i < 29; i++) {
                CustomCalendar customCalendar = new CustomCalendar(year, month, i);
                mCalendarList.add(customCalendar);
            }
        } else if (weekCount == 5) {
            setSpecialData(year, month, 35);
        } else {
            setSpecialData(year, month, 42);
        }
    }

    /**
     * 生成月历
     *
     * @param year
     * @param month
     * @param daySize
     */
    private void setSpecialData(int year, int month, int daySize) {
        // Exclusive upper bound for the day numbers: a 31-day month gives 32.
        int lastDay = calendar.get(Calendar.DATE) + 1;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Sunday gives 0 and Saturday gives 6, which is the number of blank cells before day 1.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 1; i < lastDay; i++) {
            CustomCalendar customCalendar = new CustomCalendar(year, month, i);
            mCalendarList.add(customCalendar);
        }

        // Each placeholder is inserted at the front in turn, so they end up at indices 0 to
        // dayOfWeek−1, ahead of day 1. Their day numbers are never shown.
        for (int i = 0; i < dayOfWeek; i++) {
            CustomCalendar customCalendar = new CustomCalendar(year, month, i);
            customCalendar.setValid(false);
            mCalendarList.add(i, customCalendar);
        }

        // Trailing placeholders fill the last row. Example: a 31-day month starting on Wednesday
        // has 3 leading blanks plus 31 days, which makes 34 cells in five rows, so one blank is
        // added to reach 35.
        if (mCalendarList.size() < daySize) {
            int def = daySize - mCalendarList.size();
            for (int i = 0; i < def; i++) {
                CustomCalendar customCalendar = new CustomCalendar(year, month, i);
                customCalendar.setValid(false);
                mCalendarList.add(customCalendar);
            }
        }
    }

    public void updateUI() {
        mAdapter.notifyDataSetChanged();
    }

    private class CalendarAdapter extends AbstractListAdapter<CustomCalendar> {

        private Context mContext;

        public CalendarAdapter(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // Views are reused through the ViewHolder tag, so every branch below resets the text,
            // background and badge left over from an earlier cell.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_view, null);
                viewHolder.day = (TextView) convertView.findViewById(R.id.tv_day);
                viewHolder.dacu = (TextView) convertView.findViewById(R.id.tv_dacu);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final CustomCalendar calendar = getList().get(i);
            if (calendar != null && calendar.isValid()) {
                viewHolder.day.setText("" + calendar.day);
                // Signed days show white text on a red circle. A promo badge can also appear, with
                // a 1 px right margin.
                if (calendar.isSign) {
                    viewHolder.day.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.day.setBackgroundResource(R.drawable.app_circle_red);

                    if (calendar.isPromo) {
                        viewHolder.dacu.setVisibility(View.VISIBLE);
                        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) viewHolder.dacu.getLayoutParams();

                        marginLayoutParams.rightMargin = 1;
                        viewHolder.dacu.setBackgroundResource(R.drawable.app_dacu);
                    } else {
                        viewHolder.dacu.setVisibility(View.INVISIBLE);
                    }

                } else {
                    viewHolder.day.setTextColor(Color.parseColor("#444444"));
                    viewHolder.day.setBackgroundDrawable(null);
                    // Unsigned promo days get red text and the badge, but no circle.
                    if (calendar.isPromo) {
                        viewHolder.dacu.setVisibility(View.VISIBLE);
                        viewHolder.day.setTextColor(Color.parseColor("#ef4949"));
                        viewHolder.dacu.setBackgroundResource(R.drawable.app_dacu);
                        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) viewHolder.dacu.getLayoutParams();
                        marginLayoutParams.rightMargin = 1;
                    } else {
                        viewHolder.dacu.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Placeholders and null entries are drawn as empty cells.
                viewHolder.day.setText("");
                viewHolder.day.setBackgroundDrawable(null);
                viewHolder.dacu.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView day;
            public TextView dacu;
        }


    }

    /**
     * Returns the list itself, the same one the adapter draws.
     */
    public List<CustomCalendar> getCalendarList() {
        return mCalendarList;
    }
}
