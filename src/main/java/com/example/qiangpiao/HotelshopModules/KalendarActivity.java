/*
 * Shows a check-in/check-out date picker. It builds one MyCalendar view for each date string from
 * DateCalculation.getTrainDateList() and stacks them in a LinearLayout: the first two in
 * initRecognition, the rest in the loadingData AsyncTask. A tapped day is checked by
 * onDaySelectListener against today and the application's sell-ahead limit, then highlighted. The
 * date and position go back through the static HotelshopInter callback, and the screen is closed
 * through delOneActivity.
 */
package com.example.qiangpiao.HotelshopModules;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qiangpiao.CommonTools.DateCalculation;
import com.example.qiangpiao.CommonTools.MyCalendar;
import com.example.qiangpiao.InterfaceTool.HotelshopInter;
import com.example.qiangpiao.Whither.BaseActivity;
import com.qiangpiao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择入离日期界面
 */
public class KalendarActivity extends BaseActivity implements MyCalendar.OnDaySelectListener {
	private MyCalendar myCalendar;
	private LinearLayout linear_add_Calendar;
	private DateCalculation dateCalculation;
	// 日期选择监听
	private static HotelshopInter callBakc;
	private String select_inday;
	private Activity activity;
	private ImageButton imgBut_back;
	// 字体颜色，背景颜色
	private int textColor, backGroundColor;
	// 天
	private long Millisecond;
	// 现在的时间
	private String nowday;
	/**
	 * Read from the intent with a default of 1; only 4 (check-in) and 5 (check-out) change the
	 * cell's label in onDaySelectListener.
	 */
	private int position;
	private SimpleDateFormat simpleDateFormat;
	private loadingData loadingData;
	private LinearLayout.LayoutParams param;
	// 是否有过选择
	private boolean isSelect = true;
	// 用户已经选择的开始时间
	private String start_day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_selection);
		inVoking();
		activity = this;
		initRecognition();
	}

	// 初始化元素
	private void initRecognition() {
		loadingData = new loadingData();
		dateCalculation = new DateCalculation();
		select_inday = intent.getStringExtra("select_day");
		position = intent.getIntExtra("position", 1);
		// start_day is only needed for check-out, where the tapped date must come after it.
		if (position == 5) {
			start_day = intent.getStringExtra("start_day");
		}
		// 24小时的毫秒数
		Millisecond = 86400000;
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// 当前日期
		nowday = simpleDateFormat.format(new Date());
		imgBut_back = (ImageButton) widget(R.id.imgBut_back);
		linear_add_Calendar = (LinearLayout) widget(R.id.linear_add_Calendar);
		MyCalendar.setOnDaySelectListener(this);
		textColor = getColors(R.color.white);
		backGroundColor = getColors(R.color.blue);
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Cleared before any month view is added and set back to true in onPostExecute once every
		// view is attached.
		MyCalendar.isCheck = false;
		// Only the first two months are built on the UI thread; loadingData builds the rest from
		// index 2.
		for (int i = 0; i < 2; i++) {
			myCalendar = new MyCalendar(activity);
			myCalendar.setLayoutParams(param);
			myCalendar.setActivity(activity);
			Date date = null;
			try {
				date = simpleDateFormat.parse((String) dateCalculation.getTrainDateList().get(i));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// A single space in select_day means there is no preselected day.
			if (!" ".equals(select_inday)) {
				// 日历默认选中起始日期
				myCalendar.setInDay(select_inday);
			}
			myCalendar.setPosition(position);
			myCalendar.setTheDay(date);
			linear_add_Calendar.addView(myCalendar);
		}

		// Started after the first two views are attached, so the background-built months are
		// appended after them in list order.
		loadingData.execute();
		imgBut_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				application.delOneActivity(activity);
			}
		});
	}

	// 选择某一个日期后被调用
	@Override
	public void onDaySelectListener(View view, String date) {
		// 不能在当前日期之前
		try {
			// Both dates are parsed as yyyy-MM-dd, so the comparison is at day granularity.
			if (simpleDateFormat.parse(date).getTime() < simpleDateFormat.parse(nowday).getTime()) {
				return;
			}
			// 选择的时间差
			long time_difference = (simpleDateFormat.parse(date).getTime() - simpleDateFormat
					.parse(nowday).getTime()) / Millisecond;
			if (time_difference >= application.getFlight_before_sell()) {
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Clears the previously highlighted cell held in the static MyCalendar.view. After a
		// rejected check-out tap, isSelect is false and this step is skipped.
		if (!" ".equals(select_inday) && select_inday != null && isSelect) {
			MyCalendar.view.setBackgroundColor(Color.WHITE);
			((TextView) MyCalendar.view.findViewById(R.id.tv_calendar_day))
					.setTextColor(Color.BLACK);
			((TextView) MyCalendar.view.findViewById(R.id.tv_calendar_price)).setText("");
		}
		// Strips the leading zero for display: "07" becomes "7".
		String dateDay = date.split("-")[2];
		if (Integer.parseInt(dateDay) < 10) {
			dateDay = (date.split("-")[2]).replace("0", "");
		}
		TextView textDayView = (TextView) view.findViewById(R.id.tv_calendar_day);
		TextView textPrice = (TextView) view.findViewById(R.id.tv_calendar_price);

		switch (position) {
		case 4:
			textPrice.setText(R.string.check_in);
			isSelect = true;
			break;
		case 5:
			try {
				// A check-out on or before the check-in day is ignored, so the screen stays open.
				if (simpleDateFormat.parse(date).getTime() <= simpleDateFormat.parse(start_day)
						.getTime()) {
					isSelect = false;
					return;
				} else {
					textPrice.setText(R.string.Departure);
					isSelect = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		}

		// Reached only when the date passed every check above.
		view.setBackgroundColor(backGroundColor);
		textDayView.setTextColor(textColor);
		textDayView.setText(dateDay);
		// The result is delivered before the activity is removed.
		if (callBakc != null) {
			callBakc.returnDay(date, position);
		}
		application.delOneActivity(activity);
	}

	// 按返回键返回上一层
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Acts only on the key-down of Back; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			application.delOneActivity(activity);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	// 接口
	public void setCallBakc(HotelshopInter callBakc) {
		KalendarActivity.callBakc = callBakc;
	}

	/**
	 * Builds the remaining month views off the UI thread and attaches them in onPostExecute on the
	 * UI thread. It reuses the outer myCalendar field as its loop variable.
	 */
	public class loadingData extends AsyncTask<String, Integer, List<View>> {

		@Override
		// 耗时操作
		protected List<View> doInBackground(String... params) {
			List<View> views = new ArrayList<View>();
			// Starts at 2 because initRecognition already added the first two months.
			for (int i = 2; i < dateCalculation.getTrainDateList().size(); i++) {
				myCalendar = new MyCalendar(activity);
				myCalendar.setLayoutParams(param);
				myCalendar.setActivity(activity);
				Date date = null;
				try {
					date = simpleDateFormat.parse((String) dateCalculation.getTrainDateList().get(i));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				if (!" ".equals(select_inday)) {
					// 日历默认选中起始日期
					myCalendar.setInDay(select_inday);
				}
				myCalendar.setPosition(position);
				myCalendar.setTheDay(date);
				views.add(myCalendar);
			}
			return views;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		// 更新ui
		protected void onPostExecute(List<View> views) {
			for (int i = 0; i < views.size(); i++) {
				linear_add_Calendar.addView(views.get(i));
			}
			MyCalendar.isCheck = true;
		}
	}
}
