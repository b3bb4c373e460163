/*
 * Draws a 35-cell month grid with a weekday header. On each draw, onDraw clears the four day lists
 * and calls refreshCalendar. refreshCalendar fills the grid from the scratch Calendar's current
 * date and then calls collectMonthDays. collectMonthDays files each non-empty list in dayMap under
 * its yyyyMM key. drawDays then walks dayMap in ascending key order, placing days in consecutive
 * cells and choosing the checked, today-month or normal style for each. The shared Calendar is
 * moved by most methods, so each one sets it before reading it.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.CalendarGridPainter;
import unnamed.DateUtil;
import unnamed.ListUtil;

public class CalendarView extends View {
    /**
     * Scratch calendar shared by refreshCalendar, collectMonthDays and the getters; its date on
     * entry to refreshCalendar decides which month is laid out.
     */
    public Calendar calendar;

    public Date selectedDate;// 当前日期

    public Date today;

    /**
     * Days to highlight, keyed by the same yyyyMM integers as dayMap; a day is drawn checked only
     * if its own month's list contains it.
     */
    public Map<Integer, List<Integer>> checkedDays;

    /**
     * Days from the month before the previous one, needed when the previous month is shorter than
     * the leading cells.
     */
    public List<Integer> trailingPrevDays = new ArrayList<Integer>();;

    /**
     * Filled in descending order by refreshCalendar and sorted in collectMonthDays.
     */
    public List<Integer> prevMonthDays = new ArrayList<Integer>();

    public List<Integer> currentMonthDays = new ArrayList<Integer>();

    public List<Integer> nextMonthDays = new ArrayList<Integer>();

    /**
     * In the first branch of refreshCalendar this is the number of leading cells before day 1; in
     * the else branch it is the day number shown in cell 0.
     */
    public int firstDayOffset;

    /**
     * yyyyMM key of the month containing today; every day in that month is drawn with the today
     * colour.
     */
    public int todayKey;

    // 5行 x 7列
    public int[] dayGrid = new int[35];

    public CalendarGridPainter style;

    /**
     * The comparator orders keys numerically, and yyyyMM integers sort in calendar order, so older
     * months come first and fill the earlier cells.
     */
    public Map<Integer, List<Integer>> dayMap = new TreeMap<Integer, List<Integer>>(
            new Comparator<Integer>() {

                @Override
                public int compare(Integer lhs, Integer rhs) {
                    return lhs - rhs;
                }

            });

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Works from the date calendar holds on entry and leaves calendar moved, so callers must set
     * it first.
     */
    public void refreshCalendar() {
        // day of week [1, 7]
        int fdom = calendar.get(Calendar.DAY_OF_WEEK);
        int dom = calendar.get(Calendar.DAY_OF_MONTH);
        // last day of this month
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int maxDayNextMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Counts the days after the current date up to the end of its week, with the week ending
        // on Sunday: Sunday gives 0, Monday 6, Saturday 1.
        int trailingDaysThisMonth = 8 - (fdom == 1 ? 8 : fdom);
        // The day number that ends the current week; the grid is built so this day lands in the
        // last cell.
        int tdtm = trailingDaysThisMonth + dom;

        // For example, the 10th on a Wednesday gives 4 trailing days and tdtm 14, so
        // firstDayOffset is 21 and cells 21 to 34 hold days 1 to 14.
        if (tdtm <= 35) {
            int complementDays = 0;
            firstDayOffset = 35 - tdtm;
            int day = 0;
            int i = 0;
            while (i < 35) {
                day = i + firstDayOffset;
                i += 1;
                if (day >= 35) {
                    break;
                }
                // Only past the end of this month do cells wrap to next-month days 1, 2 and so on.
                if (i > maxDayNextMonth) {
                    complementDays = (i - maxDayNextMonth);
                    dayGrid[day] = complementDays;
                    nextMonthDays.add(complementDays);
                } else {
                    dayGrid[day] = i;
                    currentMonthDays.add(i);
                }

            }

            // cells before this month are filled with last month's days
            if (day != 0) {

                // calendar is still on this month's last day, so day 0 moves it to the previous
                // month's last day.
                calendar.set(Calendar.DAY_OF_MONTH, 0);
                int maxDayLastMonth = calendar.get(Calendar.DAY_OF_MONTH);
                // Equals firstDayOffset − 1, so the loop runs once per leading cell, adding
                // previous-month days from the last day downward.
                int trailingDays = 34 - tdtm;
                while (trailingDays > -1) {
                    if (maxDayLastMonth > 0) {
                        prevMonthDays.add(maxDayLastMonth);
                    }
                    trailingDays--;
                    maxDayLastMonth--;
                }
                // For example, 33 leading cells before a 28-day month leave maxDayLastMonth at −5.
                // If the month before has 31 days, entityNumber starts at 26 and days 27 to 31 are
                // added.
                if (maxDayLastMonth <= 0) {
                    // trailingPrevDays
                    calendar.setTime(selectedDate);
                    calendar.add(Calendar.MONTH, -1);
                    calendar.set(Calendar.DAY_OF_MONTH, 0);
                    int lastMonthMax = calendar.get(Calendar.DAY_OF_MONTH);
                    int entityNumber = maxDayLastMonth + lastMonthMax;
                    int complements = Math.abs(maxDayLastMonth);
                    for (int j = 0; j < complements; j++) {
                        trailingPrevDays.add(++entityNumber);
                    }
                }
            }
        } else {
            // The grid starts after day 1. For example, the 31st of a 31-day month with 6 trailing
            // days gives first cell 3, then days 3–31 and next-month days 1–6.
            int deltaNextMonthDays = (35 - trailingDaysThisMonth) + (maxDayNextMonth - dom);
            // Here cell 0 is not day 1, so every cell is filled from the current month or the next
            // and no previous-month days appear.
            firstDayOffset = maxDayNextMonth - deltaNextMonthDays + 1;
            int i = 0;
            while (i < 35) {
                if (firstDayOffset + i > maxDayNextMonth) {
                    nextMonthDays.add(firstDayOffset + i - maxDayNextMonth);
                    dayGrid[i] = firstDayOffset + i - maxDayNextMonth;
                } else {
                    // 当前月
                    dayGrid[i] = firstDayOffset + i;
                    currentMonthDays.add(firstDayOffset + i);
                }
                i++;
            }
        }

        // Must run before the next line, because it leaves calendar in the month of the last cell:
        // the next month if any next-month days were added, otherwise the selected month.
        collectMonthDays();

        // endDate becomes the date shown in the bottom-right cell.
        calendar.set(Calendar.DAY_OF_MONTH, dayGrid[34]);
        endDate = calendar.getTime();
    }

    public final void drawDays(Canvas canvas) {
        // Keys come out in ascending month order, and screenpos runs across all lists, so the
        // cells are filled in the order older month, previous, current, next.
        Set<Integer> keys = dayMap.keySet();
        int screenpos = 0;
        for (Integer key : keys) {
            List<Integer> days = dayMap.get(key);

            for (Integer day : days) {
                // Picks the day only if checkedDays has a list for this month containing it; 0
                // means not checked.
                int checkedDay =
                        checkedDays != null && checkedDays.containsKey(key) ? checkedDays.get(
                                key).contains(day) ? day : 0
                                : 0;
                // A checked day wins over the today-month colour, which wins over the normal
                // style.
                if (checkedDay != 0) {
                    drawCheckedDay(canvas, screenpos, String.valueOf(checkedDay));
                } else if (key == todayKey) {
                    drawTodayDay(canvas, screenpos, String.valueOf(day));
                } else {
                    drawNormalDay(canvas, screenpos, String.valueOf(day));
                }
                screenpos++;

            }

        }

    }

    /**
     * Columns and rows are 1-based. With a cell width of 100, text width 20 and column 3, x is 200
     * + 40 = 240, centring the text; the baseline sits at 60% of the row.
     */
    public final void drawNormalDay(Canvas canvas, int screenPos, String dayStr) {
        int col = getColumn(screenPos);
        int row = getRow(screenPos);

        style.bodyPaint.setColor(style.darkTextColor);
        float xPos =
                (col - 1) * style.cellWidth + (style.cellWidth - style.bodyPaint.measureText(dayStr))
                        / 2.0f;
        float yPos = style.headerHeight + (row - 1) * style.rowHeight + style.rowHeight * 0.6f;
        canvas.drawText(dayStr, xPos, yPos, style.bodyPaint);
    }

    /**
     * The text is placed the same way as a normal day, but drawn in todayTextColor.
     */
    public final void drawTodayDay(Canvas canvas, int screenPos, String dayStr) {
        int col = getColumn(screenPos);
        int row = getRow(screenPos);
        float xPos =
                (col - 1) * style.cellWidth + (style.cellWidth - style.bodyPaint.measureText(dayStr))
                        / 2.0f;
        float yPos = style.headerHeight + (row - 1) * style.rowHeight;
        float yDayStrPos = yPos + style.rowHeight * 0.6f;
        style.bodyPaint.setColor(style.todayTextColor);
        canvas.drawText(dayStr, xPos, yDayStrPos, style.bodyPaint);

    }

    /**
     * Draws a circle with a radius of a third of the row height, centred in the cell, then the day
     * in white on top of it.
     */
    public final void drawCheckedDay(Canvas canvas, int screenPos, String dayStr) {
        int col = getColumn(screenPos);
        int row = getRow(screenPos);
        float xPos =
                (col - 1) * style.cellWidth + (style.cellWidth - style.bodyPaint.measureText(dayStr))
                        / 2.0f;
        float yPos = style.headerHeight + (row - 1) * style.rowHeight;
        float yDayStrPos = yPos + style.rowHeight * 0.6f;

        // The paints are shared with the header and the other day styles, so each draw sets its
        // colours again before drawing.
        style.highlightPaint.setColor(style.highlightColor);
        style.bodyPaint.setColor(style.whiteColor);
        float cx = (col - 1) * style.cellWidth + style.cellWidth / 2.0f;
        canvas.drawCircle(cx, yPos + style.rowHeight / 2.0f, style.rowHeight / 3.0f,
                style.highlightPaint);
        canvas.drawText(dayStr, xPos, yDayStrPos, style.bodyPaint);

    }

    public final void drawWeekHeader(Canvas canvas) {

        float xPos = 0;
        // Label baselines sit at three quarters of the header height; unlike the day cells, the
        // columns here are 0-based.
        float yPos = style.headerHeight * 3 / 4;
        for (int i = 0; i < style.weekdayLabels.length; i++) {
            drawHeaderCell(canvas, i);
            xPos =
                    i * style.cellWidth
                            + (style.cellWidth - style.headerPaint.measureText(style.weekdayLabels[i]))
                            / 2.0f;
            canvas.drawText(style.weekdayLabels[i], xPos, yPos, style.headerPaint);
        }
    }

    /**
     * Fills a white background for one header column, inset by the stroke width. It leaves
     * highlightPaint white, which is why drawCheckedDay resets it.
     */
    public final void drawHeaderCell(Canvas canvas, int col) {
        style.highlightPaint.setColor(style.whiteColor);
        float left = style.cellWidth * col + style.strokeWidth / 2.0f;
        float top = style.strokeWidth / 2.0f;
        float right = left + style.cellWidth;
        float bottom = top + style.headerHeight - style.strokeWidth;
        canvas.drawRect(left, top + style.strokeWidth, right, bottom, style.highlightPaint);
    }

    public Map<Integer, List<Integer>> getCheckDays() {
        return checkedDays;
    }

    public String getDayOfWeek() {
        String[] days =
                new String[] {
                        "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
                };
        calendar.setTime(selectedDate);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives index 0 for 星期日.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return days[day < 0 ? 0 : day];
    }

    public String getYearAndMonth() {
        calendar.setTime(selectedDate);
        // Calendar.MONTH is zero-based, so 1 is added for display.
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
    }

    /**
     * column [1, 7] of a grid position
     */
    public final int getColumn(int screenPos) {
        // Seven cells per row: position 8 is column 2 of row 2.
        return 1 + screenPos % 7;
    }

    public final int getRow(int screenPos) {
        return 1 + screenPos / 7;
    }

    public Date endDate;

    /**
     * yyyyMM gives a six-digit integer whose numeric order matches month order.
     */
    public final int getYearMonthKey(Calendar c) {

        return Integer.valueOf(DateUtil.format("yyyyMM", c.getTime()));
    }

    /**
     * selectedDate and today start as the same Date object.
     */
    public final void init() {

        selectedDate = today = new Date();

        calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);

        todayKey = getYearMonthKey(calendar);

        style = new CalendarGridPainter();
        style.borderWidth = getResources().getDisplayMetrics().density;

        // 30 dp rounded to pixels. At density 2 on a screen 1080 pixels wide, the margin is 60 and
        // cellSize is (1080 − 60) / 7 = 145.
        int margin = (int) (30 * style.borderWidth + 0.5f);
        style.cellSize = (getResources().getDisplayMetrics().widthPixels - margin) / 7;
        setBackgroundColor(style.whiteColor);
    }

    /**
     * The first check must come before calendar is reset, because it keys trailingPrevDays by the
     * month refreshCalendar left calendar in. The lists are stored by reference, so later clears
     * and refills in onDraw update the same map entries.
     */
    public final void collectMonthDays() {
        if (!ListUtil.isEmpty(trailingPrevDays)) {
            int currKey = getYearMonthKey(calendar);
            dayMap.put(currKey, trailingPrevDays);
        }
        if (!ListUtil.isEmpty(prevMonthDays)) {
            calendar.setTime(selectedDate);
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            // Sorting is needed because the loop in refreshCalendar adds these days from the
            // highest down.
            Collections.sort(prevMonthDays);
            int prevKey = getYearMonthKey(calendar);
            dayMap.put(prevKey, prevMonthDays);
        }
        if (!ListUtil.isEmpty(currentMonthDays)) {
            calendar.setTime(selectedDate);
            int currKey = getYearMonthKey(calendar);
            dayMap.put(currKey, currentMonthDays);
        }
        if (!ListUtil.isEmpty(nextMonthDays)) {
            calendar.setTime(selectedDate);
            calendar.add(Calendar.MONTH, 1);
            int nextKey = getYearMonthKey(calendar);
            Collections.sort(nextMonthDays);
            dayMap.put(nextKey, nextMonthDays);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clears the lists in place so each draw rebuilds them instead of appending to the last
        // draw's days.
        trailingPrevDays.clear();
        prevMonthDays.clear();
        currentMonthDays.clear();
        nextMonthDays.clear();
        drawWeekHeader(canvas);
        refreshCalendar();
        calendar.setTime(selectedDate);
        String currStr = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        String todayStr = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        int today = (currStr.equals(todayStr) ? calendar.get(Calendar.DAY_OF_MONTH) : 0);

        drawDays(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            // Rebuilds the painter's grid only when the view's bounds change.
            style.buildGrid();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is seven cells wide and four and a half cells tall plus one stroke; an
        // EXACTLY spec from the parent replaces either value.
        style.gridWidth = (int) (style.cellSize * 7 + style.strokeWidth);
        style.gridHeight = (int) (style.cellSize * 4.5f + style.strokeWidth);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            style.gridWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            style.gridHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(style.gridWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(style.gridHeight, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSpec, heightSpec);
        // Passing EXACTLY specs to super makes the measured size gridWidth by gridHeight.
        super.onMeasure(widthSpec, heightSpec);
    }

}
