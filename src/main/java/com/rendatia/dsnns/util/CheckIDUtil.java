package com.rendatia.dsnns.util;

import java.util.Date;

/**
 * 居民身份证号码校验
 * 
 * Checks the 15-digit and 18-digit forms of a resident ID number: digits, a real birth date not
 * after today, and for 18 digits the check character of GB 11643.
 */
public class CheckIDUtil {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验身份证号码
	 * @param id 身份证号码
	 * @return 错误信息，号码合法时返回空字符串
	 */
	public static String IDCardValidate(String id) {
		if (StringUtil.isEmpty(id)) {
			return "身份证号码不能为空。";
		}
		// Uppercasing lets a lowercase x pass as the check character.
		String idCard = id.trim().toUpperCase();
		String birthday;
		if (idCard.length() == 18) {
			if (!idCard.substring(0, 17).matches("\\d{17}") || !idCard.substring(17).matches("[0-9X]")) {
				return "身份证号码除最后一位外都应为数字，最后一位为数字或X。";
			}
			birthday = idCard.substring(6, 14);
		} else if (idCard.length() == 15) {
			if (!idCard.matches("\\d{15}")) {
				return "15位身份证号码应都为数字。";
			}
			// The 15-digit form carries a two-digit year, taken as 19xx; e.g. 850312 becomes
			// 19850312.
			birthday = "19" + idCard.substring(6, 12);
		} else {
			return "身份证号码长度应为15位或18位。";
		}
		// Strict parsing rejects impossible dates such as 19850230.
		Date birthDate = DateUtil.string2Date(birthday, "yyyyMMdd");
		if (birthDate == null || birthDate.after(new Date())) {
			return "身份证号码中的出生日期无效。";
		}
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// The first 17 characters are digits here, so subtracting '0' gives their value.
				sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
			}
			// The remainder, 0 to 10, selects the expected last character from CHECK_CODES.
			if (CHECK_CODES.charAt(sum % 11) != idCard.charAt(17)) {
				return "身份证号码校验位错误。";
			}
		}
		return "";
	}
}
