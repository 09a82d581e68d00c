/*
 * Works out what label a calendar day shows. lunarHoliday converts a Calendar to a lunar date and
 * returns a month name, festival or year-end label. calendarFestival matches solar terms and
 * Gregorian festivals by month and day. In both, later matches overwrite earlier ones.
 */
package com.zalbefen.ecaue.calendar;

import java.util.Calendar;

// 提供当日的农历节日，以及公历节气和节日的名称
public class CalendarHelper implements Constant {
	public String lunarHoliday(Calendar cal) {
		String str = "";
		// 处理节假日
		ChineseCalendarGB lunarCalendar = new ChineseCalendarGB();
		lunarCalendar.setCalendar(cal);
		int year = lunarCalendar.getYear();
		int month = lunarCalendar.getMonth();
		int day = lunarCalendar.getintDay();

		// 每月初一显示月份名称
		if (day == 1) {
			// strMonths is indexed from zero while lunar months start at 1, hence month - 1.
			str = strMonths[month - 1];
		}

		// 匹配静态的农历节日表
		for (int i = 0; i < chinsesFestivalsDays.length; i++) {
			int[] temp = chinsesFestivalsDays[i];
			if (temp[0] == month && temp[1] == day) {
				str = chinsesFestivals[i];
			}
		}
		// 腊月按大小月确定小年和除夕
		if (month == 12) {
			// A 30-day twelfth month puts 小年 on day 24 and 除夕 on day 30, while a 29-day one moves
			// them to 23 and 29; either overrides the festival table.
			if (lunarCalendar.monthDays(year, month) == 30) {
				if (day == 24) {
					str = "小年";
				}
				if (day == 30) {
					str = "除夕";
				}
			} else if (lunarCalendar.monthDays(year, month) == 29) {
				if (day == 23) {
					str = "小年";
				}
				if (day == 29) {
					str = "除夕";
				}
			}
		}
		return str;

	}

	/*
	 * 返回当日的节气或公历节日名称（都不是时返回空字符串）。
	 */
	public String calendarFestival(Calendar cal) {
		// 处理节假日
		String str = "";
		int month, day;
		if (cal.get(Calendar.MONTH) == 12) {
			month = 1;
		} else {

			// Calendar.MONTH is zero-based, so adding one gives the 1–12 month the tables use.
			month = cal.get(Calendar.MONTH) + 1;
		}
		day = cal.get(Calendar.DAY_OF_MONTH);
		int myear = cal.get(Calendar.YEAR);

		int[][] solar_terms = null;

		// Computed terms are only used for years 1902 through 2099; other years fall back to the
		// static table.
		if (myear < 2100 && myear > 1901) {
			solar_terms = SolarTerms.genSolarTermsDays(myear);
			// 早于当年第一个节气时，改用上一年的节气数据
			if (solar_terms != null && solar_terms.length == 24) {
				// Rows are {month, day}; a date before the first row's date switches to the
				// previous year's rows.
				if (month < solar_terms[0][0]
						|| (month == solar_terms[0][0] && day < solar_terms[0][1])) {

					solar_terms = SolarTerms.genSolarTermsDays(myear - 1);
				}
			}
		}
		// 以上只是计算节气。

		if (solar_terms != null && solar_terms.length == 24) {

			for (int i = 0; i < solar_terms.length; i++) {
				int[] temp = solar_terms[i];
				if (temp[0] == month && temp[1] == day) {
					// 找到节气[i]
					str = solarTerms[i];
					break;
				}
			}
		} else {
			// 无法计算时使用静态节气表

			for (int i = 0; i < solarTermsDays.length; i++) {
				int[] temp = solarTermsDays[i];
				if (temp[0] == month && temp[1] == day) {
					// 找到节气[i]
					str = solarTerms[i];
					break;
				}
			}
		}

		// Runs after the term lookup, so a festival on the same day replaces the term name.
		for (int i = 0; i < festivalsDays.length; i++) {
			int[] temp = festivalsDays[i];
			if (temp[0] == month && temp[1] == day) {
				// 找到节日[i]
				str = festivals[i];
				break;
			}
		}
		return str;
	}

}
