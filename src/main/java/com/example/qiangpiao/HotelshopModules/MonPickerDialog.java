/*
 * Turns the platform date picker into a year-and-month chooser. The constructor turns off the
 * calendar view so the spinner wheels show, then hides the wheel found under the system id "day".
 * The title is rewritten on creation and after every change to show the chosen year and month. The
 * day value is still kept and passed to the callback.
 */
package com.example.qiangpiao.HotelshopModules;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 只选年和月的日期对话框（信用卡有效期）：隐藏日的滚轮，标题显示所选年月
 */
public class MonPickerDialog extends DatePickerDialog {

	public MonPickerDialog(Context context, int theme, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		DatePicker datePicker = getDatePicker();
		datePicker.setCalendarViewShown(false);
		// 日的滚轮
		View day = datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		// The lookup by system id can find nothing; in that case the day wheel simply stays
		// visible.
		if (day != null) {
			day.setVisibility(View.GONE);
		}
		setMonthTitle(year, monthOfYear);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// Runs after super so this title replaces any title the base call sets.
		setMonthTitle(year, month);
	}

	private void setMonthTitle(int year, int monthOfYear) {
		// Calendar months start at 0, so 11 is shown as 12月.
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}
}
