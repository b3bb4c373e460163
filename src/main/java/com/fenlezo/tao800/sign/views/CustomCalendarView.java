/*
 * Shows one month as a tappable grid of day cells. On construction it inflates the layout,
 * attaches a CalendarAdapter to the GridView, fills the calendars list for the current month and
 * redraws the grid. fillCalendar works out how many week rows the month spans, and fillMonthGrid
 * pads the month's days with greyed days from the previous and next months so every row is full.
 * Callers get the same list through getCalendarList, change the items' sign, promo and reborn
 * flags, and call refresh; getView turns those flags into colours, labels and icons. Tapping a
 * cell that can jump opens a web page or a promotion screen, depending on the cell's banner type.
 */
package com.fenlezo.tao800.sign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.PromotionActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.sign.beans.CustomCalendar;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.EventTracker;
import unnamed.PreferenceUtil;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class CustomCalendarView extends LinearLayout {

    /**
     * 表的适配器
     */
    private CalendarAdapter adapter;
    /**
     * 表
     */
    private GridView gridView;
    /**
     * Grid cells in display order, seven per row. fillCalendar only appends to it and runs once,
     * at construction.
     */
    private List<CustomCalendar> calendars = new ArrayList<CustomCalendar>();

    /**
     * Public working calendar. After fillCalendar it is left on the last day of the shown month in
     * the 28-day case. Otherwise it is left on the first day of the following month, because
     * fillMonthGrid moves it back one month and then forward two.
     */
    public Calendar calendar;
    private Context context;
    /**
     * Date string of the cell whose promo label should animate in. getView compares it with
     * CustomCalendar.getDate() and empties it after the first match.
     */
    private String animDay;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The value is only checked when a cell is bound, so a cell already on screen needs a
     * refresh() before it animates.
     */
    public void setAnim_day(String anim_day) {
        this.animDay = anim_day;
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        // The layout is inflated into this view itself, which is why gv_calendar_view can be found
        // on this view right after inflating.
        LayoutInflater.from(context).inflate(
                R.layout.include_custom_calendar_view, this);
        gridView = (GridView) findViewById(R.id.gv_calendar_view);
        adapter = new CalendarAdapter(context);
        gridView.setAdapter(adapter);
        // The list is handed to the adapter before it is filled; refresh() below then tells the
        // grid to re-read the adapter.
        adapter.setList(calendars);
        fillCalendar();
        refresh();

        // 日历事件的监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    CustomCalendar currentCustomCalendar = adapter.getList().get(
                            position);
                    // Only cells flagged as jumpable react. The tap is logged with the banner id
                    // before the banner type chooses where to go.
                    if (currentCustomCalendar.isCanJump()) {// 如果是能跳转的日期
                        Analytics.onEvent(CustomCalendarView.this.context, "b",
                                "d:" + currentCustomCalendar.mBanner.id
                                        + ",s:1,t:6"
                                        + ",u:" + ToastUtil.getUserType());
                        // Type 1 opens the banner's wap page in the web view, with a calendar
                        // source added to the URL, and only when that URL is non-empty. Type 15
                        // stores calendar as the topic preference and opens the promotion screen.
                        // Any other type is only logged by the Analytics call above.
                        if (currentCustomCalendar.mBanner.type == 1) {
                            EventTracker.onClickEvent("calendar",
                                    "",
                                    ToastUtil.toTrackId(currentCustomCalendar.mBanner.id),
                                    "", "5");
                            if (!StringUtil.isEmpty(currentCustomCalendar.mBanner.wapUrl))
                                CommonWebViewActivity5_W2.invoke(context,
                                        currentCustomCalendar.mBanner.title,
                                        ToastUtil.appendSource(
                                                currentCustomCalendar.mBanner.wapUrl, "calendar"));
                        } else if (currentCustomCalendar.mBanner.type == 15) {
                            EventTracker
                                    .onClickEvent("calendar",
                                            "",
                                            ToastUtil.toTrackId(currentCustomCalendar.mBanner.id),
                                            "", "5");
                            PreferenceUtil.put("topic", "calendar");
                            PromotionActivity.invoke(context,currentCustomCalendar.mBanner, "2");
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the lookup, the logging or the navigation are printed rather
                    // than thrown out of the click handler.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 填充日历
     */
    private void fillCalendar() {
        // Starts from now, with weeks beginning on Sunday and a partial first week counting as
        // week 1, so WEEK_OF_MONTH gives the grid row a date falls in.
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.add(Calendar.MONTH, 1);
        // Adding a month and then setting day 0 rolls back to the last day of the current month;
        // for example, 15 March goes to 15 April and then to 31 March.
        calendar.set(Calendar.DAY_OF_MONTH, 0);

        int countPerMonth = 0;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        // WEEK_OF_MONTH of the last day is the number of rows the month spans. It is 4 only for a
        // 28-day month that starts on Sunday; otherwise it is 5 or 6, giving 35 or 42 cells.
        int weeks = calendar.get(Calendar.WEEK_OF_MONTH);
        if (weeks == 4) {
            // Exactly 28 cells fill four rows with no padding, and every cell is a valid day of
            // this month.
            for (int i = 1 ; i < 29; i++) {//一个月28天
                CustomCalendar customCalendar = new CustomCalendar(year, month,i);
                calendars.add(customCalendar);
            }//这个不用管 先放入 day 都是有效的
        }else if (weeks == 5) {
            countPerMonth = 35;
            fillMonthGrid(year,month,countPerMonth);
        }else {
            countPerMonth = 42;
            fillMonthGrid(year,month,countPerMonth);
        }
    }

    private void fillMonthGrid(int year, int month, int countPerMonth) {
        // The calendar is on the month's last day here, so this is the month's day count, not
        // today's date.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int tmp = today + 1;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Sunday is 1 and Saturday is 7, so firstDayOfWeek-1 leading cells come from the previous
        // month.
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = 1; i < tmp ; i++) {
            CustomCalendar customCalendar = new CustomCalendar(year, month, i);
            calendars.add(customCalendar);
        }

        // Steps back to the first of the previous month to read its length. MONTH is 0-based,
        // which is why +1 is added when building its cells.
        calendar.add(Calendar.MONTH, -1);
        int calendarDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int preYear = calendar.get(Calendar.YEAR);
        int preMonth = calendar.get(Calendar.MONTH);
        for (int i = 0; i < firstDayOfWeek-1; i++) {
            // Leading days count up to the previous month's last day. With a 30-day previous month
            // and a month starting on Wednesday (4), i=0 gives 30-4+1+0+1=28, then 29 and 30.
            // Inserting at index i keeps them in ascending order ahead of day 1.
            CustomCalendar customCalendar = new CustomCalendar(preYear, preMonth + 1, calendarDays-firstDayOfWeek+1 +i+1);
            customCalendar.setValid(false);
            calendars.add(i,customCalendar);//表头元素
        }

        // Two months forward from the previous month is the first of the next month. Calendar
        // handles the year rollover, e.g. from December to January of the next year.
        calendar.add(Calendar.MONTH, 2);
        int nextYear = calendar.get(Calendar.YEAR);
        int nextMonth = calendar.get(Calendar.MONTH);
        // Trailing cells from the next month, numbered from 1, complete the last row. A 30-day
        // month starting on Wednesday has 3+30=33 cells and gets days 1 and 2 to reach 35.
        if (calendars.size() < countPerMonth ) {
            int remain = countPerMonth - calendars.size();
            for (int i = 0; i < remain ; i++) {
                CustomCalendar customCalendar = new CustomCalendar(nextYear, nextMonth + 1, i+1);
                customCalendar.setValid(false);
                calendars.add(customCalendar);
            }
        }

    }

    /**
     * Redraws the grid after items from getCalendarList have been changed.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the field itself, not a copy, so changes made to its items show after refresh().
     */
    public List<CustomCalendar> getCalendarList() {
        return calendars;
    }

    /**
     * Binds one CustomCalendar to each grid cell, keeping the cell's child views in a ViewHolder
     * stored as the view's tag.
     */
    class CalendarAdapter extends BaseListAdapter<CustomCalendar> {
        private Context context;

        public CalendarAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_calendar_view_v2, null);
                holder.dayText = (TextView) view.findViewById(R.id.tv_day_v2);
                holder.promoText = (TextView) view.findViewById(R.id.tv_dacu);
                holder.signLayout = (FrameLayout) view.findViewById(R.id.fl_sign);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                // A reused cell may still carry the sign-in animation from the item it showed
                // before, so that animation is cleared before rebinding.
                holder.promoText.clearAnimation();
            }
            CustomCalendar item = getList().get(position);
            if (item != null) {
                // Padding days from the neighbouring months are drawn in the subtitle colour; days
                // of the shown month are drawn in black.
                if(item.isValid()){
                    holder.dayText.setTextColor(getResources().getColor(R.color.black));
                }else{
                    holder.dayText.setTextColor(getResources().getColor(R.color.sub_title_text_color));
                }
                holder.dayText.setText(item.day + "");
                // The first cell whose date matches animDay gets the promo label's entry
                // animation, delayed 700 ms. animDay is then emptied, so later binds, including
                // rebinds of the same cell, don't replay it.
                if(item.getDate().equals(animDay)) {
                    LogUtil.d("xyz", "make anmi 签到");
                    Animation localAnimation = AnimationUtils.loadAnimation(
                            context, R.anim.sign_calendar_item_in);
                    localAnimation.setStartOffset(700);
                    localAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
                    holder.promoText.setAnimation(localAnimation);
                    holder.promoText.postInvalidate();
                    animDay = "";
                }
                // isSign and isPromo give four looks. A signed promo day has a white day number on
                // the promo background and a white signed icon. A signed plain day shows the
                // signed icon. An unsigned promo day shows the promo label and colours. An
                // unsigned plain day hides the label.
                if (item.isSign) {
                    if (item.isPromo) {
                        holder.promoText.setVisibility(View.VISIBLE);
                        holder.dayText.setBackgroundColor(getResources().getColor(R.color.sign_dacu_bg));
                        holder.dayText.setTextColor(getResources().getColor(R.color.white));
                        holder.promoText.setText("大促");
                        holder.promoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.signed_white, 0, 0);
                        holder.promoText.setTextColor(getResources().getColor(R.color.white));
                        ((ViewGroup.MarginLayoutParams) holder.promoText.getLayoutParams()).rightMargin = 1;
                    } else {
                        holder.dayText.setBackgroundColor(getResources().getColor(R.color.white));
                        holder.signLayout.setBackgroundResource(R.drawable.sign_list_selector);
                        holder.promoText.setText("");
                        holder.promoText.setVisibility(View.VISIBLE);
                        holder.promoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.signed, 0, 0);
                    }
                } else {
                    if (item.isPromo) {
                        holder.promoText.setVisibility(View.VISIBLE);
                        holder.promoText.setText("大促");
                        holder.dayText.setTextColor(getResources().getColor(R.color.white));
                        holder.dayText.setBackgroundColor(getResources().getColor(R.color.sign_dacu_bg));
                        holder.promoText.setTextColor(getResources().getColor(R.color.white));
                        ((ViewGroup.MarginLayoutParams) holder.promoText.getLayoutParams()).rightMargin = 1;
                    } else {
                        holder.promoText.setVisibility(View.INVISIBLE);
                        holder.promoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.signed,
                                0, 0);
                        holder.signLayout.setBackgroundResource(R.drawable.sign_list_selector);
                    }

                }
                // A reborn day that is not a promo day replaces the label set above with the
                // reborn text, in the score colour, on a white day background.
                if (item.isReborn && !item.isPromo) {
                    holder.promoText.setVisibility(View.VISIBLE);
                    holder.promoText.setText("复活");
                    holder.dayText.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.promoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.signed,
                            0, 0);
                    holder.promoText.setTextColor(getResources().getColor(R.color.sign_score));
                }
            } else {
                // A null item gets an empty day number.
                holder.dayText.setText("");
            }

            return view;
        }

        /**
         * Child views of one cell, kept as the cell view's tag.
         */
        public class ViewHolder {
            public TextView dayText;
            public TextView promoText;
            public FrameLayout signLayout;
        }
    }
}
