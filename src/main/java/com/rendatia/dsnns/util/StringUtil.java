/*
 * String helpers that treat null and whitespace-only text as empty; string2Integer and string2List
 * answer null or an empty list for such input.
 */
package com.rendatia.dsnns.util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 字符串工具类
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Unlike isEmpty(String), this does not trim, so a buffer holding only spaces counts as not
	 * empty.
	 */
	public static boolean isNotEmpty(StringBuffer sbf) {
		return sbf != null && sbf.length() > 0;
	}

	/**
	 * A number counts as empty when it is 0, the value an unset primitive key holds.
	 */
	public static boolean isNotEmpty(long num) {
		return num != 0;
	}

	/**
	 * 生成32位无分隔符的UUID
	 */
	public static String getUuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 字符串转整数，空或非数字时返回null
	 */
	public static Integer string2Integer(String str) {
		if (isEmpty(str)) {
			return null;
		}
		try {
			// Out-of-range text such as '3000000000' also raises NumberFormatException, so it
			// gives null too.
			return Integer.valueOf(str.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * 按分隔符拆分字符串
	 * @param str 源字符串
	 * @param splitStr 分隔符（按字面匹配）
	 * @param removeComma 为true时去掉每一项的首尾字符（如引号）
	 */
	public static List<String> string2List(String str, String splitStr, boolean removeComma) {
		List<String> result = new ArrayList<String>();
		if (isEmpty(str)) {
			return result;
		}
		int start = 0;
		int index;
		while (true) {
			index = str.indexOf(splitStr, start);
			// Separators match literally; a trailing one yields a final empty item, so 'a,' split
			// on ',' gives 'a' and ''.
			String item = index < 0 ? str.substring(start) : str.substring(start, index);
			if (removeComma && item.length() >= 2) {
				item = item.substring(1, item.length() - 1);
			}
			result.add(item);
			if (index < 0) {
				break;
			}
			start = index + splitStr.length();
		}
		return result;
	}
}
