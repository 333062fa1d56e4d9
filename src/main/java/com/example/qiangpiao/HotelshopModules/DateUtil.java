/*
 * Converts between text and dates using a SimpleDateFormat pattern that the caller supplies. Each
 * call builds its own formatter because SimpleDateFormat is not thread-safe, so no formatter is
 * shared between threads.
 */
package com.example.qiangpiao.HotelshopModules;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期与文本的互相转换
 */
public class DateUtil {

	/**
	 * 按格式把文本转换为日期，文本不合格式时返回 null
	 */
	public static Date strToDate(String pattern, String text) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			// Callers must check for null, since the parse error is printed and not rethrown.
			return null;
		}
	}

	/**
	 * 按格式把 Calendar 转换为文本
	 */
	public static String clanderTodatetime(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}
}
