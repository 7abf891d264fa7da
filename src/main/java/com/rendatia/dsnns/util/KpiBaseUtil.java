package com.rendatia.dsnns.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Static helpers for splitting and joining id strings, trimming spaces, shifting dates by a unit
 * and issuing rolling serial numbers.
 */
public class KpiBaseUtil
{

	private static Logger	log		= Logger
												.getLogger(KpiBaseUtil.class);

	private static int	seri =100;


	public static List<String> string2List (String str, String splitStr,
			boolean removeComma)
	{

		List<String> result = new ArrayList<String>();

		if (StringUtil.isNotEmpty(str))
		{
			// A string holding the separator anywhere, at index 0 too, is split; otherwise the whole
			// string is kept as a single element.
			if (str.indexOf(splitStr) >= 0)
			{
				result = StringUtil.string2List(str, splitStr, removeComma);
			}
			else
			{
				// With removeComma the first and last characters are dropped, as StringUtil does
				// with each item, when there are two of them; a one-character string is kept.
				if (removeComma && str.length() >= 2)
					str = str.substring(1, str.length() - 1);
				result.add(str);
			}
		}

		return result;
	}


	public static String List2String (Collection<String> ids, String splitStr)
	{

		String result = "";
		if (ids != null && ids.size() > 0)
		{
			// Relies on the collection's toString form "[a, b]"; any element that itself contains
			// ", ", "[" or "]" is changed by these replacements too.
			result = String.valueOf(ids).replaceAll(", ", splitStr)
					.replace("[", "").replace("]", "");
		}
		return result;
	}


	/**
	 * 去除字符串内的所有空格
	 * 
	 * @param strSrc
	 * @return
	 */
	public static String trimAll (String strSrc)
	{

		String result = "";
		// Only the plain space character is removed; tabs and other whitespace stay. A null
		// argument throws.
		for (int i = 0; i < strSrc.length(); i++)
		{
			char[] charStr =
			{ strSrc.charAt(i) };
			String temp = new String(charStr);
			if (!" ".equals(temp))
			{
				result += temp;
			}
		}
		return result;
	}


	/**
	 * 根据当前日期计算偏移一定时间后的日期
	 * 
	 * @param dateStr
	 *            日期字符串，格式为："yyyy-mm-dd"或"yyyy-mm-dd hhh:mm:ss"
	 * @param nOffsetNum
	 *            偏移量，正数表示向后面偏移，负数则相反表示向前面偏移
	 * @param strOffsetUnit
	 *            偏移单位 <li>day 天
	 *            <li>week 周
	 *            <li>month 月
	 *            <li>year 年
	 *            <li>hour 时
	 *            <li>minute 分
	 *            <li>second 秒
	 * @return 返回偏移后的日期
	 */
	public static Date getOffsetDate (String dateStr, int nOffsetNum,
			String strOffsetUnit)
	{

		dateStr = dateStr.trim();

		int nYear = 0;
		int nMonth = 0;
		int nDay = 0;

		Calendar caldTmp = Calendar.getInstance();

		///// 设置年月日
		nYear = DateUtil.getIntYearOfDate(dateStr);
		nMonth = DateUtil.getIntMonthOfDate(dateStr) ;
		nDay = DateUtil.getIntDayOfDate(dateStr);
		// Calendar months are zero-based, hence the minus one. The time fields keep the current
		// clock time unless a time part follows.
		caldTmp.set(nYear, nMonth - 1, nDay);

		///// 设置时分秒
		int index = dateStr.indexOf(" ");
		if (index != -1)
		{// 含有时分秒
			String timeStr = dateStr.substring(index + 1);
			String[] partStrs = timeStr.split(":");
			String hour = "0", minute = "0", second = "0";
			// Missing minute or second parts default to 0, e.g. "2020-01-05 8" gives 08:00:00.
			if (partStrs.length == 1)
				hour = partStrs[0].trim();
			else if (partStrs.length == 2)
			{
				hour = partStrs[0].trim();
				minute = partStrs[1].trim();
			}
			else if (partStrs.length == 3)
			{
				hour = partStrs[0].trim();
				minute = partStrs[1].trim();
				second = partStrs[2].trim();
			}

			caldTmp.set(Calendar.HOUR_OF_DAY, new Integer(hour).intValue());
			caldTmp.set(Calendar.MINUTE, new Integer(minute).intValue());
			caldTmp.set(Calendar.SECOND, new Integer(second).intValue());
		}

		///// 设置偏移
		if ("day".equalsIgnoreCase(strOffsetUnit))
		{// day
			caldTmp.add(Calendar.DAY_OF_MONTH, nOffsetNum);
		}
		else if ("week".equalsIgnoreCase(strOffsetUnit))
		{// week
			caldTmp.add(Calendar.DAY_OF_MONTH, nOffsetNum * 7);
		}
		else if ("month".equalsIgnoreCase(strOffsetUnit))
		{// month 主要处理二月份只有28或29天
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String newDateStr = sdf.format(caldTmp.getTime());
			String value = DateUtil.getLastDateOfMonth(newDateStr);
			value = value.substring(value.lastIndexOf("-") + 1);// 获取当月的最后一天 如：28
			// The day digits are read from the raw string, so "2020-01-31" gives "31" and is
			// compared with the month's last day.
			int tempIndex = dateStr.indexOf(" ");
			String tempDateStr = "";
			if (tempIndex != -1)
			{
				tempDateStr = dateStr.substring(dateStr.lastIndexOf("-") + 1,
						tempIndex);
			}
			else
			{
				tempDateStr = dateStr.substring(dateStr.lastIndexOf("-") + 1);
			}
			caldTmp.add(Calendar.MONTH, nOffsetNum);
			// Month-end dates stay at month end: Feb 28 plus one month gives Mar 31 rather than
			// Mar 28.
			if (tempDateStr.equals(value))
			{
				newDateStr = sdf.format(caldTmp.getTime());
				value = DateUtil.getLastDateOfMonth(newDateStr);
				value = value.substring(value.lastIndexOf("-") + 1);
				caldTmp.set(Calendar.DAY_OF_MONTH, Integer.parseInt(value));
			}
		}
		else if ("year".equalsIgnoreCase(strOffsetUnit))
		{// year
			caldTmp.add(Calendar.YEAR, nOffsetNum);
		}
		else if ("hour".equalsIgnoreCase(strOffsetUnit))
		{// hour
			caldTmp.add(Calendar.HOUR_OF_DAY, nOffsetNum);
		}
		else if ("minute".equalsIgnoreCase(strOffsetUnit))
		{// minute
			caldTmp.add(Calendar.MINUTE, nOffsetNum);
		}
		else if ("second".equalsIgnoreCase(strOffsetUnit))
		{// second
			caldTmp.add(Calendar.SECOND, nOffsetNum);
		}

		// An unrecognised unit returns the parsed date unshifted.
		return caldTmp.getTime();
	}


	/**
	 * Yields 101 through 999 and then 100, since the increment happens before the return;
	 * synchronized so callers never share a value within one cycle.
	 */
	public synchronized  static int getSeriNum(){

		if(seri<999){
			seri++;
		}else{
			seri=100;
		}
		
		return seri;		
	}
	

}
