/*
 * Shows the seats of one train for a chosen departure day and lets the user step a day back or
 * forward, or pick a day on TrainScheduleActivity. The train details arrive as a serialized map in
 * the intent, and depDate holds the day as "yyyy-MM-dd E". Each load takes two requests:
 * getNetData asks the server for its time through networkHelper, onDataChanged uses that time to
 * build and post the sorted seat query through volleyTools, and getNetWorkData receives the seat
 * list and fills the adapter. While a load runs the day controls are disabled, and only
 * getNetWorkData turns them back on.
 */
package com.example.qiangpiao.TrainModules;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.Adapter.SelectSeatAdapter;
import com.example.qiangpiao.CommonTools.StringChangeMap;
import com.example.qiangpiao.CommonTools.TimeContrast;
import com.example.qiangpiao.DataEncapsulation.TicketInformation;
import com.example.qiangpiao.InterfaceTool.TrainDataInter;
import com.example.qiangpiao.InterfaceTool.TrainDayInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.qiangpiao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class SelectSeatActivity extends BaseActivity implements
		View.OnClickListener, TrainDayInter, TrainDataInter, VolleyDataInter {
	private String TAG = "SelectSeatActivity";
	private String Title = "Train";
	private ImageButton imgBut_back;
	private TextView tv_train_type, tv_startCity, tv_startTime, tv_startDay,
			tv_endCity, tv_endTime, tv_endDay;
	private TextView tv_before_day, tv_after_day;
	private LinearLayout layout_time;
	private AutoTextView tv_time;
	private ListView list_train_seat;
	private ImageView img_prompt_logo;
	private TextView tv_prompt;
	private Button but_refurbish;
	private HashMap<String, Object> hashMap;
	private int text_normal, text_pressed;
	private SelectSeatAdapter selectSeatAdapter;
	private TrainScheduleActivity trainScheduleActivity;
	private SimpleDateFormat simpleDateFormat, format;
	private ProgressBar progressBar;
	private Calendar calendar;
	/**
	 * Stays true until the first result arrives. Until then selectSeatAdapter is null, so
	 * getNetData must not clear it.
	 */
	private boolean isFirst = true;
	/**
	 * One day in milliseconds (86,400,000), used to turn a date difference into whole days.
	 */
	private long Millisecond = 1000 * 60 * 60 * 24;
	private String from;
	private String to;
	private String startTime;
	private String endTime;
	private String trainCode;
	private String costTime;
	private String depDate;// 列车出发日期
	private TimeContrast timeContrast;
	private NetworkHelper networkHelper;
	private String support_replacement_ticket_rule2_url; // 车票改签规则接口

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_seat);
		inVoking();// 接口事件调用
		initRecognition();// 控件识别
		initGetData();// 初始化数据和获取数据
		monitorEvent();// 事件监听
	}

	private void initRecognition() {
		imgBut_back = (ImageButton) widget(R.id.imgBut_back);
		tv_train_type = (TextView) widget(R.id.tv_train_type);
		tv_startCity = (TextView) widget(R.id.tv_startCity);
		tv_startTime = (TextView) widget(R.id.tv_startTime);
		tv_startDay = (TextView) widget(R.id.tv_startDay);
		tv_endCity = (TextView) widget(R.id.tv_endCity);
		tv_endTime = (TextView) widget(R.id.tv_endTime);
		tv_endDay = (TextView) widget(R.id.tv_endDay);
		tv_before_day = (TextView) widget(R.id.tv_before_day);
		layout_time = (LinearLayout) widget(R.id.layout_time);
		tv_time = (AutoTextView) widget(R.id.tv_time);
		tv_after_day = (TextView) widget(R.id.tv_after_day);
		list_train_seat = (ListView) widget(R.id.list_train_seat);
		img_prompt_logo = (ImageView) widget(R.id.img_prompt_logo);
		tv_prompt = (TextView) widget(R.id.tv_prompt);
		but_refurbish = (Button) widget(R.id.but_refurbish);
		text_normal = getColors(R.color.white);
		text_pressed = getColors(R.color.lights_black);
		progressBar = (ProgressBar) widget(R.id.progressBar);
		timeContrast = new TimeContrast();
	}

	private void initGetData() {
		// Assumes the intent carries depDate and a Title map with from, to, startTime, endTime,
		// trainCode and costTime. A missing key makes its toString call throw.
		depDate = intent.getStringExtra("depDate");
		hashMap = (HashMap<String, Object>) intent
				.getSerializableExtra(Title);
		from = hashMap.get("from").toString();
		to = hashMap.get("to").toString();
		startTime = hashMap.get("startTime").toString();
		endTime = hashMap.get("endTime").toString();
		trainCode = hashMap.get("trainCode").toString();
		costTime = hashMap.get("costTime").toString();
		trainScheduleActivity = new TrainScheduleActivity();
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd E");
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		calendar = Calendar.getInstance();
		// 联网获取数据
		volleyTools.setOnNetWorkData(this);
		// Requests made through networkHelper carry TAG, which onDestroy passes to
		// cancelNetRequest.
		networkHelper = new NetWorkData(application,TAG,2);
	}

	private void monitorEvent() {
		tv_startCity.setText(from);
		tv_startTime.setText(startTime);
		tv_endCity.setText(to);
		tv_endTime.setText(endTime);
		tv_time.setText(depDate);
		tv_train_type.setText(trainCode);
		setTime();
		list_train_seat = (ListView) findViewById(R.id.list_train_seat);
		imgBut_back.setOnClickListener(this);
		tv_before_day.setOnClickListener(this);
		tv_after_day.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		layout_time.setOnClickListener(this);
		but_refurbish.setOnClickListener(this);
		// The day controls start disabled and grey. getNetData keeps them so, and only
		// getNetWorkData enables them.
		tv_time.setClickable(false);
		layout_time.setClickable(false);
		tv_before_day.setClickable(false);
		tv_before_day.setTextColor(text_pressed);
		tv_after_day.setClickable(false);
		tv_after_day.setTextColor(text_pressed);
		getNetData();
	}

	/**
	 * 赋值显示时间
	 */
	private void setTime() {
		// substring(5, 10) takes the "MM-dd" part of depDate. The arrival day is derived from
		// depDate, the departure time and the travel time.
		tv_startDay.setText(timeContrast.transformationTime(depDate.substring(
				5, 10).toString()));
		tv_endDay.setText(timeContrast.endTime(depDate, startTime, costTime));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// 返回键
		case R.id.imgBut_back:
			application.delOneActivity(this);
			break;
		case R.id.tv_time:
		case R.id.layout_time:
			dateListenter(1);
			break;
		case R.id.but_refurbish:
			getNetData();
			break;
		case R.id.tv_before_day:
			selectTime(1);
			break;
		case R.id.tv_after_day:
			selectTime(2);
			break;
		}

	}

	/**
	 * 前后按钮判断选择时间
	 * 
	 * @param index
	 *            : 1为前一天，2为后一天
	 */
	@SuppressLint("SimpleDateFormat")
	private void selectTime(int index) {
		setCalendar(depDate);
		long dif;
		switch (index) {
		case 1:
			try {
				// Compares the starts of days: today is formatted and parsed back, which drops its
				// time of day. A departure of today or earlier shows a toast, and break leaves the
				// switch without changing the day. A ParseException is only logged, and the day
				// still moves.
				if (simpleDateFormat.parse(depDate).getTime() <= simpleDateFormat
						.parse(simpleDateFormat.format(new Date())).getTime()) {
					showToast(R.string.select_time);
					break;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.add(Calendar.DATE, -1);
			tv_time.previous();
			tv_time.setText(getDate(calendar));
			// depDate is reformatted from calendar, so it keeps the "yyyy-MM-dd E" shape that
			// setCalendar and the substrings rely on.
			depDate = getDate(calendar);
			setTime();
			getNetData();
			break;
		case 2:
			try {
				// dif counts whole days from today. If getTrain_before_sell() returned 30, a dif
				// of 29 would block, so the last reachable day would be today plus 29.
				dif = (simpleDateFormat.parse(depDate).getTime() - simpleDateFormat
						.parse(simpleDateFormat.format(new Date())).getTime())
						/ Millisecond;
				if (dif >= application.getTrain_before_sell() - 1) {
					showToast(getString(R.string.select_ticket_time)
							+ String.valueOf(application.getTrain_before_sell())
							+ getString(R.string.select_ticket_times));
					break;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.add(Calendar.DATE, +1);
			tv_time.next();
			tv_time.setText(getDate(calendar));
			depDate = getDate(calendar);
			setTime();
			getNetData();
			break;
		}
	}

	/**
	 * 按日期字符串设置日历
	 */
	private void setCalendar(String date) {
		// Expects "yyyy-MM-dd..." text. The day is the first two characters of the third part, so
		// a trailing weekday is ignored, and the month is lowered by one because Calendar months
		// start at zero. The time of day in calendar is left unchanged.
		String[] set_time = date.split("-");
		int year = Integer.parseInt(set_time[0]);
		int month = Integer.parseInt(set_time[1]);
		int set_data = Integer.parseInt(set_time[2].substring(0, 2));
		calendar.set(year, month - 1, set_data);
	}

	/**
	 * 获取日历日期字符串
	 */
	private String getDate(Calendar calendar) {
		return simpleDateFormat.format(calendar.getTime()).toString();
	}

	/**
	 * 界面跳转监听
	 */
	private void dateListenter(int i) {
		// Sends only the "yyyy-MM-dd" part and registers this activity, so the picked day comes
		// back through returnDay.
		skipIntent.putExtra("selectDay", depDate.substring(0, 10));
		trainScheduleActivity.setMonitorInterface(this);
		skipIntent.putExtra("position", i);
		skipPage(TrainScheduleActivity.class);
	}

	private void skipPage(Class<?> clss) {
		skipIntent.setClass(this, clss);
		startActivity(skipIntent);
	}

	public void getNetData() {
		// The adapter exists only after the first result, so old rows are cleared only on later
		// loads.
		if (!isFirst) {
			selectSeatAdapter.clear();
		}
		if (MainApplication.isConnected) {
			progressBar.setVisibility(View.VISIBLE);
			// 查询余票前一天和后一天不能点击
			tv_before_day.setClickable(false);
			tv_before_day.setTextColor(text_pressed);
			tv_after_day.setClickable(false);
			tv_time.setClickable(false);
			layout_time.setClickable(false);
			tv_after_day.setTextColor(text_pressed);
			img_prompt_logo.setVisibility(View.INVISIBLE);
			tv_prompt.setVisibility(View.INVISIBLE);
			but_refurbish.setVisibility(View.INVISIBLE);
			// This request only fetches the server time. Its response goes to onDataChanged, which
			// sends the actual seat query.
			networkHelper.sendGetRequest("http://data.ticketapp.example/quna-setting?service=quna-setting-datetime-service&action=getLongSystemTime", null);
			networkHelper.setVolleyDataInter(this);
		} else {
			// 没有网络显示提示界面
			openNetwoekDialog.openNetWork();
			// With no connection no request is sent, so the day controls stay disabled until a
			// later load completes.
			img_prompt_logo.setVisibility(View.VISIBLE);
			tv_prompt.setVisibility(View.VISIBLE);
			tv_prompt.setText(R.string.no_net);
			but_refurbish.setVisibility(View.VISIBLE);
		}
	}

	// 重新绑定数据
	@Override
	public void returnDay(String day) {
		// calendar now holds the picked day while depDate still holds the old one, and their
		// difference sets the direction of the tv_time animation. A positive difference means an
		// earlier day and calls previous(); zero or a negative difference calls next().
		setCalendar(day);
		long timeDiff = 0;
		try {
			timeDiff = simpleDateFormat.parse(depDate).getTime()
					- simpleDateFormat.parse(getDate(calendar)).getTime();
			if (timeDiff > 0) {
				tv_time.previous();
			} else {
				tv_time.next();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tv_time.setText(getDate(calendar));
		depDate = getDate(calendar);
		setTime();
		getNetData();
	}

	@Override
	public void getNetWorkData(List<HashMap<String, Object>> list, boolean ok) {
		// Ends the loading state started in getNetData and re-enables the day controls, whether or
		// not any rows arrived.
		progressBar.setVisibility(View.GONE);
		tv_before_day.setClickable(true);
		tv_before_day.setTextColor(text_normal);
		tv_after_day.setClickable(true);
		tv_after_day.setTextColor(text_normal);
		tv_time.setClickable(true);
		layout_time.setClickable(true);
		// An empty list with ok true means the train has no seat data. With ok false the load
		// failed, and the retry button is shown.
		if (list.isEmpty()) {
			tv_prompt.setVisibility(View.VISIBLE);
			if (ok) {
				tv_prompt.setText(R.string.no_seat_data);
			} else {
				tv_prompt.setText(R.string.no_seat_datas);
				but_refurbish.setVisibility(View.VISIBLE);
			}
		}
		// The first result creates and attaches the adapter, even when empty. Later results
		// replace its rows and day.
		if (isFirst) {
			selectSeatAdapter = new SelectSeatAdapter(this, list, hashMap,
					depDate, this);
			list_train_seat.setAdapter(selectSeatAdapter);
			isFirst = false;
		} else {
			selectSeatAdapter.setList(list, depDate);
		}
	}

	@Override
	public void getPassagerMessage(TicketInformation ticketInformation) {
	}

	/**
	 * 捕捉手机返回键按钮
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key down goes through application.delOneActivity, like the back image, and
		// consumes the event. Other keys keep their default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			application.delOneActivity(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 刷新余票数据
	 */
	public void noticeRefurbish() {
		showToast(R.string.latest_data);
		getNetData();
		// 更新时间
		try {
			// Needs selectSeatAdapter, so this must run after the first result. Formatting and
			// then parsing drops the milliseconds from the current time.
			selectSeatAdapter.setNowTime(format.parse(
					format.format(new Date())).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDataChanged(JSONObject response, int what) {
		try {
			// The server flag is compared as text, so only "true" continues. Any other value shows
			// the retry prompt and hides the progress bar.
			if ("true".equals(response.get("ok").toString())) {
					// These values are paired in order with the keys of MainUrl.Field_QUERY, so
					// their order must follow that key list. The date is sent as "yyyy-MM-dd".
					String[] values = { "quna-train-data-service", "findTrainInfo",user, from, to,
							depDate.substring(0, 10),trainCode};
					Map<String, String> map = StringChangeMap.getMap(
							MainUrl.Field_QUERY,
							values);
					// requestTime is the server time just received, and filter_and_sorts builds
					// the query string from the whole map.
					map.put("requestTime", response.get("result")
							.toString());
					String url = "http://data.ticketapp.example/quna-train-data?" + EncryUtils.filter_and_sorts(map);
					// Passes the first 11 characters of depDate (the date plus the following
					// space) together with TAG, so onDestroy can cancel this request as well.
					volleyTools.postVolleyData(url, what,
							depDate.substring(0, 11), null,TAG);
			} else {
				tv_prompt.setVisibility(View.VISIBLE);
				tv_prompt.setText(R.string.no_seat_datas);
				but_refurbish.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorHappened(VolleyError error,int what) {
			// Any network failure ends loading with the retry prompt. The day controls keep the
			// disabled state set by getNetData.
			tv_prompt.setVisibility(View.VISIBLE);
			tv_prompt.setText(R.string.no_seat_datas);
			but_refurbish.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
		// Uses TAG, the tag given to NetWorkData and postVolleyData, to cancel this screen's
		// requests once it is destroyed.
		application.cancelNetRequest(TAG);
	}
}
