package com.fenlezo.tao800.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Server times are "yyyy-MM-dd HH:mm:ss" in local time; a time that can't
 * be parsed counts as 0 (the epoch).
 */
public class DateUtil {

	public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	public static final SimpleDateFormat simpleYHMDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	private static final long SECOND = 1000L;
	private static final long MINUTE = 60 * SECOND;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/** The text of a countdown: type 0 not started yet, 1 days left, 2 hours left, 3 over. */
	public static class DateResult {
		private final int type;
		private final String result;

		public DateResult(int type, String result) {
			this.type = type;
			this.result = result;
		}

		public int getType() {
			return type;
		}

		public String getResult() {
			return result;
		}
	}

	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	public static String getTime(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static long getTimeMillis(String pattern, String time) {
		if (TextUtils.isEmpty(time)) {
			return 0;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	public static long getTimeMillis(String time) {
		return getTimeMillis("yyyy-MM-dd HH:mm:ss", time);
	}

	public static boolean afterNow(String time) {
		return getTimeMillis(time) > System.currentTimeMillis();
	}

	public static boolean beforeNow(String time) {
		return getTimeMillis(time) < System.currentTimeMillis();
	}

	/** True when the time is still ahead, but by no more than the given hours. */
	public static boolean afterNowBetweenHours(String time, int hours) {
		long delta = getTimeMillis(time) - System.currentTimeMillis();
		return delta > 0 && delta <= hours * HOUR;
	}

	/** Milliseconds from now until the time (negative once it has passed). */
	public static long getDValueTime(String time) {
		return getTimeMillis(time) - System.currentTimeMillis();
	}

	/** Milliseconds from the server time (a time string or epoch millis) until the time. */
	public static long getDValueTimeBetTwoTime(String time, String serverTime) {
		long server;
		try {
			server = Long.parseLong(serverTime.trim());
		} catch (Exception e) {
			server = getTimeMillis(serverTime);
		}
		return getTimeMillis(time) - server;
	}

	public static long getDValueTimeBetTwoTime(String time, long serverTimeMillis) {
		return getTimeMillis(time) - serverTimeMillis;
	}

	/** "d:HH:mm:ss" of the given milliseconds (0 when negative). */
	public static String getDayLeftTime(Context context, long millis) {
		if (millis < 0) {
			millis = 0;
		}
		return String.format(Locale.CHINA, "%d:%02d:%02d:%02d", millis / DAY, millis % DAY / HOUR,
				millis % HOUR / MINUTE, millis % MINUTE / SECOND);
	}

	/** "N天HH小时mm分ss秒" of the given milliseconds; days are left out when there are none. */
	public static String getDayRestTime(Context context, long millis) {
		if (millis < 0) {
			millis = 0;
		}
		String hms = String.format(Locale.CHINA, "%02d小时%02d分%02d秒", millis % DAY / HOUR, millis % HOUR / MINUTE,
				millis % MINUTE / SECOND);
		return millis >= DAY ? millis / DAY + "天" + hms : hms;
	}

	/** "距开抢 dd天HH小时mm分ss秒" of the milliseconds left before a sale starts; days are left out when there are none. */
	public static String getPromotionCountDownTime(Context context, long millis) {
		if (millis < 0) {
			millis = 0;
		}
		String hms = String.format(Locale.CHINA, "%02d小时%02d分%02d秒", millis % DAY / HOUR, millis % HOUR / MINUTE,
				millis % MINUTE / SECOND);
		return "距开抢 " + (millis >= DAY ? String.format(Locale.CHINA, "%02d天", millis / DAY) : "") + hms;
	}

	/** "N天HH时mm分ss秒" of the given milliseconds. */
	public static String getDayRestTimeMinOneWord(Context context, long millis) {
		if (millis < 0) {
			millis = 0;
		}
		return String.format(Locale.CHINA, "%d天%02d时%02d分%02d秒", millis / DAY, millis % DAY / HOUR,
				millis % HOUR / MINUTE, millis % MINUTE / SECOND);
	}

	public static String getImYMDHMMTime(long millis) {
		return format("yyyy-MM-dd HH:mm", millis);
	}

	public static String getYMDTime(long millis) {
		return format("yyyy-MM-dd", millis);
	}

	public static String getHSTime(long millis) {
		return format("HH:mm", millis);
	}

	public static String getMDHSTime(long millis) {
		return format("MM-dd HH:mm", millis);
	}

	public static String getMDHSTime(String time) {
		return getMDHSTime(getTimeMillis(time));
	}

	public static String getYMDDate(Date date) {
		return simpleYHMDateFormat.format(date);
	}

	public static String getYMDDate(String time) {
		return getYMDTime(getTimeMillis(time));
	}

	/** The current time as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
	}

	/** Year and day of the year, e.g. "2026348": one value per calendar day. */
	public static String getYearConcatDay() {
		Calendar calendar = Calendar.getInstance();
		return "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.DAY_OF_YEAR);
	}

	public static String getYearConcatMonthDay() {
		return format("yyyyMMdd", System.currentTimeMillis());
	}

	public static int getNowYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** The current month, 0-based like Calendar.MONTH. */
	public static int getNowMonth() {
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	/** Days since the epoch in local time: changes once a day at midnight. */
	public static int getDayCount() {
		Calendar calendar = Calendar.getInstance();
		long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
		return (int) (local / DAY);
	}

	public static boolean isNowDay(long millis) {
		return getYMDTime(millis).equals(getYMDTime(System.currentTimeMillis()));
	}

	public static boolean isCurrentDay(long millis) {
		return isNowDay(millis);
	}

	/** The same for a time kept as text (milliseconds); no or unreadable time is not today. */
	public static boolean isCurrentDay(String millis) {
		try {
			return isCurrentDay(Long.parseLong(millis));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isYesterday(long millis) {
		return getYMDTime(millis).equals(getYMDTime(System.currentTimeMillis() - DAY));
	}

	public static boolean isSameDay(String time, String otherTime) {
		return getYMDDate(time).equals(getYMDDate(otherTime));
	}

	/** The date the given number of days from today, "yyyy-MM-dd". */
	public static String addSomeDaysSinceToday(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, days);
		return simpleYHMDateFormat.format(calendar.getTime());
	}

	/** The time moved by the given minutes, "yyyy-MM-dd HH:mm:ss". */
	public static String addSomeMinute(String time, int minutes) {
		return format("yyyy-MM-dd HH:mm:ss", getTimeMillis(time) + minutes * MINUTE);
	}

	/** A time in seconds from now (as the server gives expiry) as epoch seconds. */
	public static long getExpeiresTime(String expiresIn) {
		try {
			return System.currentTimeMillis() / 1000 + Long.parseLong(expiresIn.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** A time "yyyy-MM-dd HH:mm:ss" as the compact "yyyyMMddHHmmss" that list queries take. */
	public static String getCommonTime(String time) {
		return format("yyyyMMddHHmmss", getTimeMillis(time));
	}

	/** Message-centre time: "HH:mm" today, "昨天 HH:mm" yesterday, else "yyyy-MM-dd". */
	public static String handleMsgCenterDate(String time) {
		long millis;
		try {
			millis = Long.parseLong(time.trim());
			if (millis < 100000000000L) {
				millis *= 1000;
			}
		} catch (Exception e) {
			millis = getTimeMillis(time);
		}
		if (isNowDay(millis)) {
			return getHSTime(millis);
		}
		if (isYesterday(millis)) {
			return "昨天 " + getHSTime(millis);
		}
		return getYMDTime(millis);
	}

	/** The hour of a sale's start title such as "10:00" or "2026-12-14 10:00:00"; 0 if none. */
	public static int getPromotionHour(String title) {
		if (title == null) {
			return 0;
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2}):\\d{2}").matcher(title);
		if (m.find()) {
			return Integer.parseInt(m.group(1));
		}
		try {
			return Integer.parseInt(title.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** True once today is another day of the year than the one given. */
	public static boolean afterOneDay(int dayOfYear) {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != dayOfYear;
	}

	/** A time given as epoch millis (or seconds) text, or as "yyyy-MM-dd HH:mm:ss"; "" is 0. */
	private static long anyTimeMillis(String time) {
		if (TextUtils.isEmpty(time)) {
			return 0;
		}
		try {
			long value = Long.parseLong(time.trim());
			return value < 100000000000L ? value * 1000 : value;
		} catch (NumberFormatException e) {
			return getTimeMillis(time);
		}
	}

	/** True when the first time is later than the second. */
	public static boolean compareSimpleDate(String time, String otherTime) {
		return anyTimeMillis(time) > anyTimeMillis(otherTime);
	}

	public static boolean compareSimpleDate(long millis, String otherTime) {
		return millis > anyTimeMillis(otherTime);
	}

	/** The time from now until the given time in at most maxUnits units, e.g. "1天2小时". */
	public static String deltaTimeNowSimpleFormat(String time, int maxUnits) {
		long left = Math.max(0, getTimeMillis(time) - System.currentTimeMillis());
		long[] amounts = {left / DAY, left % DAY / HOUR, left % HOUR / MINUTE, left % MINUTE / SECOND};
		String[] names = {"天", "小时", "分", "秒"};
		StringBuilder sb = new StringBuilder();
		int used = 0;
		for (int i = 0; i < amounts.length && used < maxUnits; i++) {
			if (amounts[i] > 0 || used > 0) {
				sb.append(amounts[i]).append(names[i]);
				used++;
			}
		}
		return sb.length() == 0 ? "0秒" : sb.toString();
	}

	/** Milliseconds left until midnight. */
	/** The rest of the last-rush session as the category countdown shows it (comma-separated parts); null when none runs. */
	public static DateResult getRestTimeCatgoryFengQiang() {
		unnamed.DateUtil.Countdown countdown = unnamed.DateUtil.getCountdown();
		return countdown == null ? null : new DateResult(2, countdown.format());
	}

	public static long getRestTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis() - System.currentTimeMillis();
	}

	/** Countdown of a brand sale between its begin and end time. */
	public static DateResult getMuYingBrandTime(String beginTime, String endTime) {
		long now = System.currentTimeMillis();
		long begin = getTimeMillis(beginTime);
		long end = getTimeMillis(endTime);
		if (begin > now) {
			return new DateResult(0, getMDHSTime(begin) + "开始");
		}
		if (end <= now) {
			return new DateResult(3, "已结束");
		}
		long left = end - now;
		if (left >= DAY) {
			return new DateResult(1, "剩" + left / DAY + "天");
		}
		return new DateResult(2, String.format(Locale.CHINA, "剩%02d:%02d:%02d", left / HOUR, left % HOUR / MINUTE,
				left % MINUTE / SECOND));
	}

	public static DateResult getMuYingBrandTimeOther(String beginTime, String endTime) {
		return getMuYingBrandTime(beginTime, endTime);
	}
}
