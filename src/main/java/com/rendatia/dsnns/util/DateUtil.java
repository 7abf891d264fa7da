/*
 * Converts dates to and from text with a new SimpleDateFormat per call, since that class is not
 * thread-safe, and splits yyyy-MM-dd text into year, month and day. Parsing is strict: there is no
 * leniency, the whole trimmed text must match, and the one-argument string2Date returns the first
 * of its patterns that parses.
 */
package com.rendatia.dsnns.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/** string2Date(String) tries these patterns in turn, the longest first. */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy-MM", "yyyyMMddHHmmss", "yyyyMMdd" };

	/**
	 * 日期转字符串，日期为空时返回null
	 */
	public static String date2String(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 按格式把字符串转为日期，空或不符合格式时返回null；整个字符串都须符合格式
	 */
	public static Date string2Date(String str, String pattern) {
		if (StringUtil.isEmpty(str)) {
			return null;
		}
		String value = str.trim();
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Without leniency an impossible date such as 2025-02-30 fails instead of rolling into
		// March.
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(value, position);
		// Parsing stops at the first character it cannot use, so the index check rejects trailing
		// text: '2025-10-23 10:00' under yyyy-MM-dd stops at 10 of 16 characters and gives null.
		return position.getIndex() == value.length() ? date : null;
	}

	/**
	 * 字符串转日期，可接受的格式：yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd、yyyy-MM、
	 * yyyyMMddHHmmss、yyyyMMdd；都不符合时返回null
	 */
	public static Date string2Date(String str) {
		if (StringUtil.isEmpty(str)) {
			return null;
		}
		for (String pattern : PATTERNS) {
			Date date = string2Date(str, pattern);
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	/** 取yyyy-MM-dd格式日期的年 */
	public static int getIntYearOfDate(String dateStr) {
		return Integer.parseInt(datePart(dateStr, 0));
	}

	/** 取yyyy-MM-dd格式日期的月 */
	public static int getIntMonthOfDate(String dateStr) {
		return Integer.parseInt(datePart(dateStr, 1));
	}

	/** 取yyyy-MM-dd格式日期的日 */
	public static int getIntDayOfDate(String dateStr) {
		return Integer.parseInt(datePart(dateStr, 2));
	}

	/**
	 * 取yyyy-MM-dd格式日期所在月的最后一天，如 2012-02-10 得 2012-02-29
	 */
	public static String getLastDateOfMonth(String dateStr) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time of day, so the result is at midnight; Calendar months
		// start at 0, hence the minus 1 below.
		calendar.clear();
		calendar.set(getIntYearOfDate(dateStr), getIntMonthOfDate(dateStr) - 1, 1);
		// getActualMaximum gives the real length of that month, so 2012-02 ends on the 29th.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return date2String(calendar.getTime(), "yyyy-MM-dd");
	}

	/**
	 * The date part is what comes before a space; its fields are separated by "-".
	 */
	private static String datePart(String dateStr, int index) {
		String date = dateStr.trim();
		int space = date.indexOf(" ");
		if (space != -1) {
			date = date.substring(0, space);
		}
		return date.split("-")[index].trim();
	}
}
