/*
 * Month calendar drawn directly on a canvas: a week header row, then 35 day cells in five rows of
 * seven, laid out with Monday in the first column. Each onDraw rebuilds four day lists (two months
 * back, previous, current and next) from the calendar field and stores them in dateMap keyed by
 * yyyyMM. It then walks that map in ascending order, so the n-th day drawn lands in cell n-1. Days
 * found in the map given to drawSingedDays get a filled circle. Days of the month that was current
 * at construction use the main text color, and all other days use a muted one. The calendar field
 * is shared working state: each step moves it, and later steps read the position that earlier ones
 * left.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CalendarView extends View {

	private static final String TAG = "anCalendar";
	
	/**
	 * Day number for each cell, from index 0 at the top left to 34 at the bottom right.
	 * caculateSignDate fills it, although drawing reads dateMap instead.
	 */
	private int[] date = new int[35];//日历显示天数
	private Date curDate, showFirstDate, showLastDate;
	private Date today;
	private CalendarSurface surface;
	public Calendar calendar;
	private int curStartIndex, curEndIndex; // 当月起止日期在日历中的索引
	/**
	 * A value of -1 means today is not in the displayed month; otherwise it is the cell index of
	 * today.
	 */
	private int todayIndex =-1;
	/**
	 * The yyyyMM of the month at construction. drawCellText compares each dateMap key with it to
	 * choose the text color.
	 */
	private int mCurYearAndMonth ;
	/**
	 * Ascending key order is what keeps drawCellText's cell counter in line, because months are
	 * visited oldest first. yyyyMM values are small enough that obj1-obj2 cannot overflow.
	 */
	private Map<Integer,List<Integer>> dateMap = new TreeMap<Integer,List<Integer>>(new Comparator<Integer>(){

		@Override
		public int compare(Integer obj1, Integer obj2) {
			return obj1-obj2;
		}
		
	});
	
	/**
	 * Signed-in days per yyyyMM, as passed to drawSingedDays. While it is null, no circles are
	 * drawn.
	 */
	private Map<Integer,List<Integer>> idDays;
	
	
	/**
	 * These lists are reused across draws: onDraw clears all four before caculateSignDate refills
	 * them, and dateMap holds these same list objects.
	 */
	List<Integer> pre2MonthDays = new ArrayList<Integer>();
	List<Integer> lastMonthDays = new ArrayList<Integer>();
	List<Integer> monthDays  = new ArrayList<Integer>();
	List<Integer> nextMonthDays  = new ArrayList<Integer>();
	

	private Comparator<Integer> descComparator =new Comparator<Integer>(){

		@Override
		public int compare(Integer obj1, Integer obj2) {
			return obj2-obj1;
		}
		
	};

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

	private void init() {
		curDate = today = new Date();
		calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		mCurYearAndMonth = getYearAndMonth(calendar);
		surface = new CalendarSurface();
		
		//根据密度计算出日历单元格宽度
		surface.density = getResources().getDisplayMetrics().density;
		// A total margin of 30dp, rounded to pixels. For example, density 2 on a 720-pixel-wide
		// screen gives a margin of 60 and a cell width of 660 / 7 = 94 by integer division.
		int margin = (int) (30 * surface.density + 0.5f);
		surface.CELL_WIDTH = ( getResources().getDisplayMetrics().widthPixels - margin) / 7;

		setBackgroundColor(surface.whiteColor);
	}
	
	/**
	 * 绘制已签到的日子,Key为年月，value为年月对应已签到的日子集合。
	 * @param idDays
	 */
	public void drawSingedDays(Map<Integer, List<Integer>> idDays) {
		// Stores the caller's map reference itself and requests a redraw; getCheckDays returns
		// that same reference.
		this.idDays = idDays;
		invalidate();
	}
	
	public Map<Integer,List<Integer>> getCheckDays(){
		return idDays;
	}
	
	/**
	 * 获取整数格式的yyyyMM
	 * @param calendar
	 * @return
	 */
	private int getYearAndMonth(Calendar calendar) {
		// Formats calendar's current time as yyyyMM and parses the result to an int, which is used
		// as a dateMap key.
		String yearAndMonth = DateUtil.getTime("yyyyMM", calendar.getTime());
		return Integer.valueOf(yearAndMonth);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The default size is seven cells wide and four and a half cells tall, plus the border. An
		// EXACTLY spec from the parent replaces either side.
		surface.width = (int) (surface.CELL_WIDTH * 7 + surface.borderWidth);
		surface.height = (int) (surface.CELL_WIDTH * 4.5f + surface.borderWidth);

		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
			surface.width = MeasureSpec.getSize(widthMeasureSpec);
		}

		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			surface.height = MeasureSpec.getSize(heightMeasureSpec);
		}

		widthMeasureSpec = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);

		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		// super.onMeasure receives EXACTLY specs, so the final measured size is surface.width by
		// surface.height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (changed) {
			// surface.init() is rerun only when the view's bounds have changed.
			surface.init();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		pre2MonthDays.clear();
		lastMonthDays.clear();
		monthDays.clear();
		nextMonthDays.clear();
		
		drawWeek(canvas);
		//计算当月日期、周
		caculateSignDate();
		
		//今天是否在当月显示范围内
		todayIndex = -1;
		// Both strings use the zero-based MONTH, so only their equality matters. todayIndex is the
		// cell of day one plus today's day of month minus one.
		calendar.setTime(curDate);
		String curYearAndMonth = calendar.get(Calendar.YEAR)+""+calendar.get(Calendar.MONTH);
		// This leaves calendar at today, which is the position the next onDraw's caculateSignDate
		// starts from.
		calendar.setTime(today);
		String todayYearAndMonth = calendar.get(Calendar.YEAR)+""+calendar.get(Calendar.MONTH);
		if(curYearAndMonth.equals(todayYearAndMonth)) {
			int i = calendar.get(Calendar.DAY_OF_MONTH);
			todayIndex = curStartIndex + i - 1;
		}
		
		drawCellText(canvas);
		super.onDraw(canvas);
	}
	
	private boolean isWeekend(int index){
		// Columns 5 and 6 of each row, the last two days of a Monday-first week, for up to six
		// rows.
		int[] weekendIndexs = {5,6,12,13,19,20,26,27,33,34,40,41};
		boolean result  =false;
		for (int i : weekendIndexs) {
			if(i == index){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 绘制星期栏
	 * 
	 * @param canvas
	 */
	private void drawWeek(Canvas canvas) {
		// The baseline sits at three quarters of the header height. Each label is centered in its
		// cell by subtracting its measured width from the cell width and halving the rest.
		float baseLine = surface.weekHeight * 3 / 4;
		for (int i = 0; i < surface.weekText.length; i++) {
			drawWeekBg(canvas, i);
			float x = i * surface.cellWidth + (surface.cellWidth - surface.weekPaint.measureText(surface.weekText[i])) / 2;
			canvas.drawText(surface.weekText[i], x, baseLine, surface.weekPaint);
		}
	}

	/**
	 * 绘制星期栏背景
	 */
	private void drawWeekBg(Canvas canvas, int i) {
		surface.bgPaint.setColor(surface.whiteColor);
		float offsetX = surface.cellWidth * i + surface.borderWidth / 2f;
		float offsetY = surface.borderWidth / 2f;
		canvas.drawRect(offsetX, offsetY + surface.borderWidth, offsetX + surface.cellWidth, offsetY + surface.weekHeight - surface.borderWidth,
		surface.bgPaint);
	}
	
	/**
	 * 计算日历上当月日期
	 */
	public void caculateSignDate() {
		
		// Reads whatever day calendar holds on entry: curDate on the first draw, and today on
		// later draws, because onDraw leaves it there.
		int w = calendar.get(Calendar.DAY_OF_WEEK);  //获取星期几  ( 周日 ~ 周六)
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Moving one month ahead and then setting day 0 lands on the last day of the original
		// month, which gives monthEndDay. Calendar stays on that day afterwards.
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DATE, 0);
		int monthEndDay= calendar.get(Calendar.DAY_OF_MONTH);
		// Sunday (1) becomes 8, so diff = 8 - w is the number of days left until Sunday in a
		// Monday-first week (0 on a Sunday). day + diff is then the day number of that Sunday.
		if(w==1)
			w=8;
		int diff = 8-w;  //获取当月日期的起始格位置
		// Placing that Sunday in cell 34 puts today's week in the bottom row. Example: Wednesday
		// the 10th gives w 4, diff 4, day + diff 14 and curStartIndex 21, so day 1 starts row four
		// and cells 21 to 34 show days 1 to 14.
		if(day+diff<=35){
			curStartIndex = 35 - (day+diff);
			//日历起始位置不到五行
			int nextMonthDate=0;
			for (int i = 0; i < 35; i++) {
				 int index = curStartIndex + i;
			     nextMonthDate = i+1;
				// Numbers past monthEndDay wrap around to 1, 2 and so on of the next month.
				if (index >= 35) {
					break;
				}
				
				if(nextMonthDate>monthEndDay){
					date[index] = nextMonthDate - monthEndDay;
					nextMonthDays.add(nextMonthDate-monthEndDay);
				}else {
					curEndIndex = nextMonthDate;
					date[index] = nextMonthDate;
					monthDays.add(nextMonthDate);
				}
				
			}
			if(nextMonthDate != 0){
			int indexs = curStartIndex-1;
			// Calendar is on the current month's last day, so setting day 0 gives the previous
			// month's last day.
			calendar.set(Calendar.DATE,0);
			int lastMonthEndDay= calendar.get(Calendar.DAY_OF_MONTH);
			// Counts down over the curStartIndex cells before day 1. Once the previous month runs
			// out, lastMonthEndDay drops to zero or below, and its magnitude is the number of
			// cells still to fill.
			for (int j = indexs; j>-1; j--) {
				if(lastMonthEndDay>0){
				lastMonthDays.add(lastMonthEndDay);
				}
				lastMonthEndDay--;
				
			}
			// The remaining cells take the last days of the month before that. Example:
			// curStartIndex 33 and a 28-day previous month leave lastMonthEndDay at -5, so the
			// five days ending on that month's last day s are added, s-4 through s.
			if(lastMonthEndDay<=0){
				calendar.setTime(curDate);
				calendar.add(Calendar.MONTH, -1);
				calendar.set(Calendar.DATE,0);
				int s = calendar.get(Calendar.DAY_OF_MONTH);
				int start = s+lastMonthEndDay;
				for (int i = 0; i < Math.abs(lastMonthEndDay); i++) {
					pre2MonthDays.add(++start);
				}
			}
			}
		}else{
			//日历起始位置有五行
			int yuShu = 35-diff;
			// In this branch curStartIndex holds the day number shown in cell 0, not a cell index.
			// Cells count up from it and wrap past monthEndDay into the next month, and nothing is
			// added to the previous-month lists.
			curStartIndex= monthEndDay-yuShu + 1;
			for (int i = 0; i < 35; i++) {
				int j =curStartIndex+i;
				if(j>monthEndDay){
					nextMonthDays.add((j - monthEndDay));
					date[i] = (j - monthEndDay);
				}else{
					curEndIndex = j;
					date[i] = j;
					monthDays.add(j);
				}
			}
		}
		
		setAllDayofCalendar();

		// date[34] is the day number in the bottom-right cell. It is applied to whatever month
		// setAllDayofCalendar left calendar in.
		calendar.set(Calendar.DATE,date[34]); 
		showLastDate = calendar.getTime();
		
	}
	/**
	 * 设置日历上日期
	 */
	private void setAllDayofCalendar(){
		
		if(!Tao800Util.isEmpty(pre2MonthDays)){
			// Relies on calendar still being in the month two back, where the branch that filled
			// pre2MonthDays left it.
			int yearAndMonth = getYearAndMonth(calendar);
			dateMap.put(yearAndMonth, pre2MonthDays);
		}
		
		if(!Tao800Util.isEmpty(lastMonthDays)){
			calendar.setTime(curDate);
			calendar.set(Calendar.DATE,0);
			// lastMonthDays was filled counting down, so sorting puts it back in ascending order,
			// which drawCellText's cell counter needs.
			Collections.sort(lastMonthDays);
			int yearAndMonth = getYearAndMonth(calendar);
			dateMap.put(yearAndMonth, lastMonthDays);
		}
		
		if(!Tao800Util.isEmpty(monthDays)){
			calendar.setTime(curDate);
			int yearAndMonth = getYearAndMonth(calendar);
			dateMap.put(yearAndMonth, monthDays);
		}
		if(!Tao800Util.isEmpty(nextMonthDays)){
			calendar.setTime(curDate);
			calendar.add(Calendar.MONTH, 1);
			int yearAndMonth = getYearAndMonth(calendar);
			Collections.sort(nextMonthDays);
			dateMap.put(yearAndMonth, nextMonthDays);
		}
		
	}

	/**
	 * 绘制今日背景
	 */
	private void drawTodayBg(Canvas canvas) {
		// Uses the same 1-based column and row as the day cells. The refresh bitmap is scaled into
		// that cell's rectangle, inset by the border.
		int index = todayIndex;
		int x = getXByIndex(index);
		int y = getYByIndex(index);
		float offsetX = surface.cellWidth * (x - 1) + surface.borderWidth / 2f;
		float offsetY = surface.weekHeight + (y - 1) * surface.cellHeight + surface.borderWidth / 2f;
		Rect rect = new Rect();
		rect.left = (int) ( offsetX + surface.borderWidth );
		rect.top = (int) ( offsetY );
		rect.right = (int) ( offsetX + surface.cellWidth - surface.borderWidth / 2 );
		rect.bottom = (int) ( offsetY + surface.cellHeight - surface.borderWidth / 2 );
		Bitmap refreshBmp = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.btn_refresh));
		canvas.drawBitmap(refreshBmp, null, rect, null);
		
	}

	/**
	 * 绘制日期
	 * 
	 * @param canvas
	 */
	private void drawCellText(Canvas canvas) {
		int i =0;
		// i counts every day drawn so far across all months. The first day of the oldest list goes
		// to cell 0 and the rest follow in order, so the lists together must hold their days in
		// calendar order.
		for(int key : dateMap.keySet()){
			List<Integer> dayList = dateMap.get(key);
			for (Integer day : dayList) {
				i++;
				
				int signed = 0;
				// A day counts as signed only if idDays has its month key and that month's list
				// contains the day number. Signed days skip the normal text drawing.
				if(idDays != null && idDays.containsKey(key)){
					List<Integer> signDays = idDays.get(key);
					if(signDays.contains(day)){
						signed = day;
					}
				}
				
				if(signed!=0){
					drawSignedBg(canvas,i-1,String.valueOf(day));
					continue;
				}

				if(key == mCurYearAndMonth){
					drawMonthBg(canvas,i-1,String.valueOf(day));
				}else{
					drawDayBg(canvas,i-1,String.valueOf(day));
				}
				
				
			}
		}
	}
	
	private void drawDayBg(Canvas canvas,int i, String str) {
		int x = getXByIndex(i);
		int y = getYByIndex(i);
		
		// Each draw method sets datePaint's color before drawing, because drawSignedBg leaves it
		// white.
		surface.datePaint.setColor(surface.borderColor);
		float offsetX = surface.cellWidth * (x - 1) + (surface.cellWidth - surface.datePaint.measureText(str)) / 2;
		// The text baseline sits 60% of the cell height below the top of the cell.
		float offsetY = surface.weekHeight + (y - 1) * surface.cellHeight + surface.cellHeight * 0.6f;
		canvas.drawText(str, offsetX, offsetY, surface.datePaint);
	}

	/**
	 * 绘制已签到背景
	 */
	private void drawSignedBg(Canvas canvas,int i, String str) {
		
		int x = getXByIndex(i);
		int y = getYByIndex(i);
		float offsetX = surface.cellWidth * (x - 1) + (surface.cellWidth - surface.datePaint.measureText(str)) / 2;
		float offsetY = surface.weekHeight + (y - 1) * surface.cellHeight + surface.cellHeight * 0.6f;
		
		// The circle is centered in the cell, with a radius of one third of the cell height, and
		// sits behind the white day number.
		float offsetX1 = surface.cellWidth * (x - 1) + surface.cellWidth / 2;
		float offsetY1 = surface.weekHeight + (y -1) * surface.cellHeight+ surface.cellHeight / 2;
		surface.bgPaint.setColor(surface.cellSelectedColor);
		
		surface.datePaint.setColor(surface.whiteColor);
		canvas.drawCircle(offsetX1, offsetY1,
				surface.cellHeight / 3, surface.bgPaint);
		
		canvas.drawText(str, offsetX, offsetY, surface.datePaint);
	}

	/**
	 * 绘制日期
	 */
	private void drawMonthBg(Canvas canvas,int i, String str) {
		
		int x = getXByIndex(i);
		int y = getYByIndex(i);
		float offsetX = surface.cellWidth * (x - 1) + (surface.cellWidth - surface.datePaint.measureText(str)) / 2;
		float offsetY = surface.weekHeight + (y - 1) * surface.cellHeight + surface.cellHeight * 0.6f;
		surface.datePaint.setColor(surface.textColor);
		canvas.drawText(str, offsetX, offsetY, surface.datePaint);
	}


	/**
	 * 判断日期是在当前月之前
	 */
	private boolean isLastMonth(int index) {
		return index < curStartIndex;
	}

	/**
	 * 判断日期是在当前月之后
	 */
	private boolean isNextMonth(int index) {
		return index >= curEndIndex;
	}

	/**
	 * 根据日期索引计算出x轴坐标
	 */
	private int getXByIndex(int index) {
		// Columns and rows are 1-based: index 9 gives column 3 and row 2.
		return index % 7 + 1;
	}

	/**
	 * 根据日期索引计算出y轴坐标
	 */
	private int getYByIndex(int index) {
		return index / 7 + 1;
	}
	
	/**
	 * 显示当月年月
	 * @return
	 */
	public String getYearAndMonth() {
		calendar.setTime(curDate);
		int year = calendar.get(Calendar.YEAR);
		// MONTH is zero-based, so 1 is added: a MONTH of 2 is shown as 3月.
		int month = calendar.get(Calendar.MONTH)+1;
		return year+"年"+month+"月";
	}
	
	/**
	 * 显示当月星期
	 * @return
	 */
	public String getDayOfWeek(){
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		int w;
		calendar.setTime(curDate);
		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so subtracting 1 gives the index
		// into weekDays directly.
		w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekDays[w];
	}
	

}
