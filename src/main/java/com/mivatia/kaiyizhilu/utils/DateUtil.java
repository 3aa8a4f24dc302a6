/*
 * Formats and parses date-time strings, and turns timestamps or strings beginning with "yyyy-MM-dd
 * HH:mm" into short Chinese labels such as 刚刚, N分钟前, 昨天, a weekday or a month. Instance methods
 * are reached through one lazily created shared instance from getInstance, while the static
 * helpers build a fresh SimpleDateFormat or Calendar on every call. The string-based label methods
 * read numbers at fixed character positions, compare them with the current clock or a given server
 * time, and return an empty string when any step throws. getNowTime and dateTimeAddToStr supply
 * the today and yesterday date strings that several label methods compare against.
 */
package com.mivatia.kaiyizhilu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

	/**
	 * Captured once in the constructor and read by getYear(), getMonth() and getWeekDay(); no
	 * shown code resets its time, so those methods report the moment the shared instance was
	 * built.
	 */
	private Calendar calendar;

	private DateUtil() {
		calendar = GregorianCalendar.getInstance(Locale.CHINA);
	}

	/**
	 * Holds the single shared instance handed out by getInstance.
	 */
	private static DateUtil dateUtil;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DateUtil getInstance() {
		if (dateUtil == null) {
			dateUtil = new DateUtil();
		}
		return dateUtil;
	}

	/**
	 * 当天显示“刚刚”或上午/下午时间，昨天显示“昨天”，更早显示日期
	 * @param time yyyy-MM-dd HH:mm 开头的时间串
	 * @return String
	 */
	public String getTimeDistance(String time) {

		// Stays empty if anything throws, e.g. a string shorter than 16 characters or with
		// non-digits at the hour or minute positions.
		String result = "";
		try {
			Date dt = new Date();
			String daytime = time.substring(0, 10);// 時間串前十位的日期如2013-10-22
			String nowdaytime = getNowTime("yyyy-MM-dd");// 今天的日期
			// Yesterday is found by parsing today's string and subtracting one day, so month and
			// year boundaries roll over: 2013-11-01 gives 2013-10-31.
			String yesterdaytime = dateTimeAddToStr(nowdaytime,
					Calendar.DATE, -1, "yyyy-MM-dd");// 昨天的日期

			// For time "2013-10-22 09:05" on that day: at 09:05 the result is 刚刚, at 10:00 it is
			// 上午09:05, and "2013-10-22 14:30" gives 下午14:30, keeping the 24-hour digits and any
			// text after position 11.
			if (daytime.equals(nowdaytime)) {
				int timehour = Integer.parseInt(time.substring(11, 13));
				int timeMinute = Integer.parseInt(time.substring(14, 16));
				int nowHour = getHour(dt);
				int nowMinute = getMinute(dt);
				if (timehour == nowHour && timeMinute == nowMinute) {
					result = "刚刚";
				} else {
					if (timehour < 12) {
						result = "上午" + time.substring(11, time.length());
					} else {
						result = "下午" + time.substring(11, time.length());
					}
				}
			} else {
				if (daytime.equals(yesterdaytime)) {
					result = "昨天";
				} else {
					result = daytime;
				}
			}

		} catch (Exception e) {
		}
		return result;
	}

	public String getTimeDistanceByHour(String time) {
		String result = "";
		try {
			Date dt = new Date();
			String daytime = time.substring(0, 10);// 時間串前十位的日期如2013-10-22
			String nowdaytime = getNowTime("yyyy-MM-dd");// 今天的日期
			String yesterdaytime = dateTimeAddToStr(nowdaytime,
					Calendar.DATE, -1, "yyyy-MM-dd");// 昨天的日期
			int timeMinute = Integer.parseInt(time.substring(14, 16));
			int timeHour = Integer.parseInt(time.substring(11, 13));
			int timeDay = Integer.parseInt(time.substring(8, 10));
			int timeMonth = Integer.parseInt(time.substring(5, 7));
			int nowMinute = getMinute(dt);
			int nowHour = getHour(dt);
			int nowDay = getDay(dt);
			int nowMonth = getMonth(dt);
			int timeYear = Integer.parseInt(time.substring(0, 4));
			int nowYear = getYear(dt);
			// Labels come from comparing calendar fields, not elapsed time: at 10:50 a time of
			// 09:10 the same day gives 1小时前, because only the hour fields are subtracted.
			if (nowMonth == timeMonth && nowYear == timeYear) {
				if (nowDay == timeDay) {
					if (nowHour == timeHour) {
						int minuteValue = nowMinute - timeMinute;
						if (minuteValue == 0) {
							result = "刚刚";
						} else {
							result = minuteValue + "分钟前";
						}
					} else {
						int hourValue = nowHour - timeHour;
						result = hourValue + "小时前";
					}
				} else {
					// On the previous day, an earlier clock hour now than in the time yields hours
					// instead: now 22nd 08:00 and time 21st 20:00 gives hourValue -12, so 12小时前;
					// now 22nd 21:00 gives 1天前.
					int dayValue = nowDay - timeDay;
					if (dayValue == 1) {
						int hourValue = nowHour - timeHour;
						if (hourValue < 0) {
							result = (hourValue + 24) + "小时前";
						} else {
							result = (dayValue) + "天前";
						}
					} else {
						result = (dayValue) + "天前";
					}
				}
			} else {
				// Counts whole calendar months across years: now 2014-01 and time 2013-12 gives
				// 1*12 + 1 - 12 = 1.
				int monthValue = (nowYear - timeYear) * 12 + nowMonth - timeMonth;
				if (monthValue==1) {
					int dayValue = nowDay - timeDay;
					// One month back but on a later day number is turned into days using the
					// length of the time's month: now Mar 2 and time Feb 27 give dayValue -25, and
					// 28 - 25 = 3天前.
					if (dayValue<0) {
						result = (getMonthDays(timeMonth)+dayValue) + "天前";
					}else {
						result = (monthValue) + "月前";
					}
				}else {
					result = (monthValue) + "月前";
				}
			
			}

		} catch (Exception e) {
		}
		return result;
	}

	public static String getTimeMonth(String time) {
		String result = "";
		try {
			Date dt = new Date();
			// The "yyyy年MM月" pattern puts the year at positions 0–3 and the month at 5–6, since 年
			// is a single character.
			String nowdaytime = getNowTime("yyyy年MM月");// 今天的日期
			int timeYear = Integer.parseInt(time.substring(0, 4));
			int timeMonth = Integer.parseInt(time.substring(5, 7));
			int timeNowYear = Integer.parseInt(nowdaytime.substring(0, 4));
			int timeNowMonth = Integer.parseInt(nowdaytime.substring(5, 7));
			// The input needs a four-digit year first and a two-digit month at positions 5–6: with
			// now 2014年05月, "2014-03-10" gives "3月" (parseInt drops the zero) and "2013-03-10" is
			// returned unchanged.
			if (timeYear == timeNowYear) {
				if (timeMonth == timeNowMonth) {
					result = "本月";
				} else {
					result = (timeMonth) + "月";
				}
			} else {
				result = time;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Months 1–7 give 31 when odd and 30 when even, months 8–12 the reverse, and month 2 gives
	 * 28. Leap years are not considered.
	 */
	private int getMonthDays(int month) {
		// Worked cases: month 9 becomes 10, which is even, giving 30; month 8 becomes 9, which is
		// odd, giving 31; month 4 stays even, giving 30.
		int days = 30;
		if ((month > 7 ? month + 1 : month) % 2 == 0) {
			if (month==2) {
				days = 28;
			}else {
				days = 30;
			}
		}else {
			days = 31;
		}
		return days;
	}

	/**
	 * Uses serverTime in place of the device clock for the elapsed-time label; a non-positive
	 * serverTime makes getTimeByLongTime return "", the yesterday parse throws, and the result
	 * stays empty.
	 */
	public String get2TimeDistanceByHour(long serverTime, String time) {
		String result = "";
		try {
			Date dt = new Date();
			String daytime = time.substring(0, 10);// 時間串前十位的日期如2013-10-22
			String nowdaytime = getTimeByLongTime("yyyy-MM-dd", serverTime);// 今天的日期
			String yesterdaytime = dateTimeAddToStr(nowdaytime,
					Calendar.DATE, -1, "yyyy-MM-dd");// 昨天的日期
			int timehour = Integer.parseInt(time.substring(11, 13));
			int timeMinute = Integer.parseInt(time.substring(14, 16));
			int timeDay = Integer.parseInt(time.substring(8, 10));
			int nowHour = getHour(dt);
			int nowMinute = getMinute(dt);
			int nowDay = getDay(dt);
			// 分钟
			long gapMinutes = (serverTime - getStrToDate(time.substring(0, 16), "yyyy-MM-dd HH:mm").getTime()) / 60000;
			// Whole minutes from the first 16 characters of time to serverTime: 205 minutes gives
			// hourValue 3, so 3小时前, and 1500 minutes gives 25 hours and then 1天前. A time later
			// than serverTime gives a negative minute count.
			int hourValue = (int) (gapMinutes / 60);
			if (hourValue <= 0) {
				int minValue = (int) gapMinutes;
				result = minValue + "分钟前";
			} else {
				// hour
				if (hourValue > 0 && hourValue < 24) {
					result = hourValue + "小时前";
				} else {
					// day
					int dayValue = (int) (gapMinutes / (24 * 60));
					result = dayValue + "天前";
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Formats the current moment in the default time zone.
	 */
	public static String getNowTime(String pattern) {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		String time = format.format(date);
		return time;
	}
	
	/** 获取当前系统时间*/
	public String getNowTimeDefault() {
		  SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  return dateformat.format(new Date());
	}

	/**
	 * Returns an empty string for zero or negative input instead of formatting the epoch.
	 */
	public String getTimeByLongTime(String pattern, long longTime) {
		if (longTime <= 0)
			return "";
		Date date = new Date(longTime);
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		String time = format.format(date);
		return time;
	}

	/**
	 * Every failure, including ParseException, is rethrown as a plain Exception with the original
	 * as its cause.
	 */
	public Date getStrToDate(String dateText, String formate) throws Exception {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
					Locale.CHINA);
			return simpleDateFormat.parse(dateText);
		} catch (ParseException pe) {
			throw new Exception(pe);
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	}

	/**
	 * Reformats a date string, e.g. "2014-05-11 11:17:53" from "yyyy-MM-dd HH:mm:ss" to "MM-dd"
	 * gives "05-11"; parse errors propagate as ParseException.
	 */
	public String getStrToStr(String dateText, String old_formate,
			String new_formate) throws Exception {

		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(old_formate,
				Locale.CHINA);
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(new_formate,
				Locale.CHINA);

		Date dt = simpleDateFormat1.parse(dateText);
		return simpleDateFormat2.format(dt);

	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public int getYear(Date date) {
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		c.setTime(date);
		return c.get(Calendar.YEAR);
	}

	public int getMonth() {
		// Calendar.MONTH is zero-based, so one is added to return 1–12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public static int getMonth(Date date) {
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		c.setTime(date);
		return c.get(Calendar.MONTH) + 1;
	}

	public int getDay(Date date) {
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		c.setTime(date);
		return c.get(Calendar.DATE);
	}

	public int getHour(Date date) {
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		c.setTime(date);
		return c.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute(Date date) {
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		c.setTime(date);
		return c.get(Calendar.MINUTE);
	}

	public int getDay(String dateText, String formate) throws Exception {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
				Locale.CHINA);
		Date date = simpleDateFormat.parse(dateText);
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		c.setTime(date);
		return c.get(Calendar.DATE);

	}

	/**
	 * Takes a 1-based month and converts it to Calendar's zero-based MONTH before asking for the
	 * largest day of that month.
	 */
	public int getDays(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year); // 年
		cal.set(Calendar.MONTH, month - 1); // 月
		int day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);// 获取某月最大天数
		return day;
	}

	public int getWeekDay() {
		// Returns Calendar.SUNDAY (1) through Calendar.SATURDAY (7).
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	public int getWeedDay(Date date) {
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		c.setTime(date);
		return c.get(Calendar.DAY_OF_WEEK);
	}

	public static int getWeedDay(String dateText, String formate)
			throws Exception {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
				Locale.CHINA);
		Date date = simpleDateFormat.parse(dateText);
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		c.setTime(date);
		return c.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * type is a Calendar field constant: ("2013-10-01", Calendar.DATE, -1, "yyyy-MM-dd") gives
	 * "2013-09-30"; the result uses the same pattern, so fields the pattern lacks are dropped.
	 */
	public static String dateTimeAddToStr(String dateText, int type, int amount,
			String formate) throws Exception {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
				Locale.CHINA);
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		try {
			c.setTime(simpleDateFormat.parse(dateText));
		} catch (ParseException e) {
			throw new Exception(e);
		}
		c.add(type, amount);
		return simpleDateFormat.format(c.getTime());
	}

	/**
	 * Returns the shifted string and the new day of month as an Integer: ("2013-10-30",
	 * Calendar.DATE, 2, "yyyy-MM-dd") gives {"2013-11-01", 1}.
	 */
	public Object[] dateTimeAddToObj(String dateText, int type, int amount,
			String formate) throws Exception {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
				Locale.CHINA);
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		try {
			c.setTime(simpleDateFormat.parse(dateText));
		} catch (ParseException e) {
			throw new Exception(e);
		}
		c.add(type, amount);
		int day = c.get(Calendar.DAY_OF_MONTH);
		String dateStr = simpleDateFormat.format(c.getTime());
		return new Object[] { dateStr, day };
	}

	/**
	 * 将毫秒显示转换为日期显示
	 * 
	 * @param timestamp
	 * @return 正当天，昨天，前天及前天以前的日期信息
	 */
	public static String displayTime(long timestamp) {
		SimpleDateFormat mh = new SimpleDateFormat("MM-dd HH:mm");// 显示“月-日 时-分”
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");// 显示“时-分”

		long currentSeconds = (System.currentTimeMillis());
		String timeStr = null;

		// This rounds now down to local midnight in the default time zone. timeGap is
		// the number of seconds from timestamp to that boundary.
		long currentStart = currentSeconds
				- ((currentSeconds + TimeZone.getDefault().getOffset(currentSeconds)) % (86400 * 1000));// 将当前时间转换为 “yyyy-mm-dd 00:00”格式
														// 。 86400*1000=一天的毫秒数
		long timeGap = (currentStart - timestamp) / 1000;// 现在时间与输入时间之间的描述

		// A negative gap means the timestamp is after today's local midnight; a timestamp 10 h
		// before midnight gives 36000 s, within the first range, so 昨天 with HH:mm. A gap of
		// exactly 0 or exactly 86400 s matches no range and reaches the final branch.
		if (timeGap < 0)// 正当天
			timeStr = "今天" + hm.format(timestamp);// 若在一天内，“时-分”表示
		else if (timeGap > 0 && timeGap <= 12 * 60 * 60L) {
			timeStr = "昨天" + hm.format(timestamp);// 12小时前
		} else if (timeGap > 12 * 60 * 60L && timeGap < 24 * 60 * 60L) {
			timeStr = "昨天" + hm.format(timestamp);
		} else if (timeGap > 24 * 60 * 60L // 1天以上
				&& timeGap <= 1.5 * (24 * 60 * 60L)) {
			timeStr = "前天" + hm.format(timestamp);
		} else if (timeGap > 1.5 * (24 * 60 * 60L) // 1.5天以上
				&& timeGap <= 2 * (24 * 60 * 60L)) {
			timeStr = "前天" + hm.format(timestamp);
		} else if (timeGap > 2 * (24 * 60 * 60L) // 2天以上
				&& timeGap <= 7 * (24 * 60 * 60L)) {
			try {
				String wh = "";
				// The weekday is found by formatting the timestamp as a date and parsing it back,
				// giving labels such as 周三 14:05.
				int w = getWeedDay(new SimpleDateFormat("yyyy-MM-dd").format(timestamp), "yyyy-MM-dd");
				switch (w) {
				case Calendar.SUNDAY:
					wh = "日";
					break;
				case Calendar.MONDAY:
					wh = "一";
					break;
				case Calendar.TUESDAY:
					wh = "二";
					break;
				case Calendar.WEDNESDAY:
					wh = "三";
					break;
				case Calendar.THURSDAY:
					wh = "四";
					break;
				case Calendar.FRIDAY:
					wh = "五";
					break;
				case Calendar.SATURDAY:
					wh = "六";
					break;

				default:
					break;
				}
				timeStr = "周" + wh + " " + hm.format(timestamp);
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else {
			// Reached for gaps over seven days and for any gap the ranges above skip.
			timeStr = mh.format(timestamp);
		}
		return timeStr;
	}

	/**
	 * 将毫秒显示转换为日期显示
	 * 
	 * @param timestamp
	 * @return 正当天，昨天，前天及前天以前的日期信息
	 */
	public static String displayTime2(long timestamp) {
		SimpleDateFormat mh = new SimpleDateFormat("MM-dd HH:mm");// 显示“月-日 时-分”
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");// 显示“时-分”

		long currentSeconds = (System.currentTimeMillis());

		long currentStart = currentSeconds
				- ((currentSeconds + TimeZone.getDefault().getOffset(currentSeconds)) % (86400 * 1000));// 将当前时间转换为“yyyy-mm-dd
														// 00:00”格式
														// 。86400*1000=一天的毫秒数
		long timeGap = (currentStart - timestamp) / 1000;// 现在时间与输入时间之间的描述

		String timeStr = null;
		String wh = "";

		// Same thresholds as displayTime, except that today's times come back as bare HH:mm with
		// no prefix.
		if (timeGap < 0)// 正当天
			timeStr = "" + hm.format(timestamp);// 若在一天内，“时-分”表示
		else if (timeGap > 0 && timeGap <= 12 * 60 * 60L) {
			timeStr = "昨天" + hm.format(timestamp);// 12小时前
		} else if (timeGap > 12 * 60 * 60L && timeGap < 24 * 60 * 60L) {
			timeStr = "昨天" + hm.format(timestamp);
		} else if (timeGap > 24 * 60 * 60L // 1天以上
				&& timeGap <= 1.5 * (24 * 60 * 60L)) {
			timeStr = "前天" + hm.format(timestamp);
		} else if (timeGap > 1.5 * (24 * 60 * 60L) // 1.5天以上
				&& timeGap <= 2 * (24 * 60 * 60L)) {
			timeStr = "前天" + hm.format(timestamp);
		} else if (timeGap > 2 * (24 * 60 * 60L) // 2天以上
				&& timeGap <= 7 * (24 * 60 * 60L)) {
			try {
				int w = getWeedDay(new SimpleDateFormat("yyyy-MM-dd").format(timestamp), "yyyy-MM-dd");
				switch (w) {
				case Calendar.SUNDAY:
					wh = "日";
					break;
				case Calendar.MONDAY:
					wh = "一";
					break;
				case Calendar.TUESDAY:
					wh = "二";
					break;
				case Calendar.WEDNESDAY:
					wh = "三";
					break;
				case Calendar.THURSDAY:
					wh = "四";
					break;
				case Calendar.FRIDAY:
					wh = "五";
					break;
				case Calendar.SATURDAY:
					wh = "六";
					break;

				default:
					break;
				}
				timeStr = "周" + wh + " " + hm.format(timestamp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			timeStr = mh.format(timestamp);
		}
		return timeStr;
	}

	/**
	 * 将毫秒显示转换为日期显示
	 * 
	 * @param timestamp
	 * @return 今天，明天或 yyyy-MM-dd 格式的日期
	 */
	public static String displayTime3(long timestamp) {

		SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
		long currentSeconds = (System.currentTimeMillis());

		// Now is shifted ahead 8 h before rounding down, so the boundary is 00:00 in
		// UTC+8. timestamp is then measured forward from it: [0, 86400) s gives 今天, [86400,
		// 172800) s gives 明天, and anything else gives yyyy-MM-dd.
		long currentStart = currentSeconds
				- ((currentSeconds + 8 * 60 * 60 * 1000) % (86400 * 1000));// 将当前时间转换为东八区“yyyy-mm-dd 00:00”。86400*1000=一天的毫秒数
		long timeGap = (timestamp - currentStart) / 1000;// 现在时间与输入时间之间的描述

		String timeStr;

		if (timeGap >= 0 && timeGap < 24 * 60 * 60L) {
			timeStr = "今天";
		} else if (timeGap >= 24 * 60 * 60L && timeGap < 2 * (24 * 60 * 60L)) {
			timeStr = "明天";
		} else {
			// Times before today's UTC+8 midnight, or two or more days ahead, are formatted in the
			// default time zone rather than UTC+8.
			timeStr = ymd.format(timestamp);
		}

		return timeStr;
	}

	// 计算两个时间间距
	public static Boolean CounttwoTimeDistance(Long TimeStamp) {
		// The millisecond value is divided by 1000 before DateTimeUtil.format2String, whose output
		// must match "yyyy-MM-dd HH:mm:ss" for d.parse to succeed.
		String startDate = DateTimeUtil.format2String(TimeStamp / 1000);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 2014-05-11
																			// 11:17:53
		d.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		// endDate
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		String endDate = d.format(date);
		if (startDate != null && endDate != null) {
			try {
				long diff = d.parse(startDate).getTime()
						- d.parse(endDate).getTime();
				// True only when the start moment is more than 30 minutes (1,800,000 ms) after
				// now; false when it is earlier, within that margin, or fails to parse.
				if (diff > 1000 * 60 * 30) {
					return true;
				}else {
					return false;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return false;
		}

		// Reached only when startDate is null, since formatting the current date returns a string.
		return null;
	}

	// 计算两个时间间距2
	public static String CounttwoDateDistance(String TimeStamp) {
			// Unlike CounttwoTimeDistance, the parsed number goes to DateTimeUtil.format2String
			// without being divided by 1000.
			String startDate = DateTimeUtil.format2String(Long
					.parseLong(TimeStamp));
			SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 2014-05-11
			// 11:17:53
			d.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			// endDate
			Calendar calendar = Calendar.getInstance();
			Date date = calendar.getTime();
			String endDate = d.format(date);
			if (startDate != null && endDate != null) {
				// 毫秒ms
				try {
					// Elapsed milliseconds from start to now, both cut to whole seconds by the
					// shared pattern; a start in the future returns "".
					long ts = d.parse(endDate).getTime()
							- d.parse(startDate).getTime();
					if (ts < 0) {
						return "";
					} else if (ts == 0) {
						return "刚刚";
					} else if (ts < 60 * 1000) {
						return ts/1000 + "秒前";
					} else if (ts < 60 * 60 * 1000) {
						ts = ts / 1000 / 60;
						return ts + "分钟前";
					} else if (ts < 24 * 60 * 60 * 1000) {
						ts = ts / 60 / 60 / 1000;
						return ts + "小时前";
					} else if (ts < 7 * 24 * 60 * 60 * 1000) {
						ts = ts / 1000 / 60 / 60 / 24;
						return ts + "天前";
					} else if (ts < 3 * 7 * 24 * 60 * 60 * 1000) {
						ts = ts / 1000 / 60 / 60 / 24 / 7;

						return ts + "周前";
					} else {
						return startDate;
					}
				} catch (ParseException e) {

					e.printStackTrace();
					return "";
				}
			}
		return null;
	}

}
