/*
 * Shows the trains for a route and departure date handed over from the previous screen, and lets
 * the user step the date, sort the list and open the seat page for a row. Loading takes two
 * stages: getNetData asks for the server time through networkHelper, onDataChanged gets that reply
 * and sends the train query through volleyTools, and getNetWorkData gets the rows and fills the
 * adapter. While a load is pending, the day buttons and the date button are unclickable, and
 * getNetWorkData turns them back on. isFirst gates the sort headers until the first result
 * arrives, and nowTime records when the data was loaded so that stale rows are reloaded before a
 * row can be opened.
 */
package com.example.qiangpiao.TrainModules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.Adapter.TrainAdapter;
import com.example.qiangpiao.CommonTools.StringChangeMap;
import com.example.qiangpiao.DataEncapsulation.TicketInformation;
import com.example.qiangpiao.DataEncapsulation.TrainDataTransfer;
import com.example.qiangpiao.InterfaceTool.TrainDataInter;
import com.example.qiangpiao.InterfaceTool.TrainDayInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.qiangpiao.R;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 选车页
 */
public class SelectTrainActivity extends BaseActivity implements
		View.OnClickListener, TrainDayInter ,TrainDataInter, VolleyDataInter {
	private ImageButton imgBut_back;// 返回设置
	private TextView tv_home; // 重新查询车票
	private TextView tv_train;// 出发到达站
	private TextView tv_number; // 车次数量
	private TextView tv_before_day; // 前一天
	private LinearLayout layout_time; // 中间日期按钮布局
	private AutoTextView tv_time; // 中间日期按钮
	private TextView tv_after_day; // 后一天
	private ListView list_train_list; // 显示列表
	private ImageView img_prompt_logo; // 提示logo
	private TextView tv_prompt; // 提示语
	private Button but_refurbish; // 刷新按钮
	private LinearLayout layout_days, layout_sort, layout_start, layout_price,
			layout_cost;
	private ImageView img_price, img_start, img_costTime;
	private TextView tv_start, tv_price, tv_costTime;
	// 各排序方式是否升序
	private boolean isASC = true, isStartASC = true, isPriceASC = true;
	// 携带到选座页面标题
	private String Title = "Train";
	private TrainAdapter trainAdapter;// 列表适配器
	private Calendar calendar;
	private SimpleDateFormat simpleDateFormat;
	private NetworkHelper networkHelper;
	private TrainDataTransfer trainDataTransfer;
	/**
	 * Copied from the TrainDataTransfer extra; depDate is later rewritten by day steps and
	 * returnDay in the "yyyy-MM-dd E" pattern, so its first 10 characters are the plain date.
	 */
	private String from, to, depDate,trainCode,seatType,trainType;
	private SimpleDateFormat format;
	/**
	 * Time of the last load in milliseconds, compared with the current time in checkDataFresh.
	 */
	private long nowTime;
	private TrainScheduleActivity trainScheduleActivity;
	private boolean isFirst = true;// 判断是否是第一次加载数据
	private ProgressBar progressBar;// 加载动画
	private List<HashMap<String, Object>> dataList;
	/**
	 * Set to 60% of the screen width and 30% of its height, and used only to size the no-ticket
	 * dialog.
	 */
	private int width;// 屏幕宽
	private int height;// 屏幕高
	private float coordinateY;// 滑动Y轴坐标
	private String support_replacement_ticket_rule2_url;
	/**
	 * Taken from the result field of the server-time reply and sent as requestTime with both the
	 * train query and the no-ticket request.
	 */
	private String serverTime;
	//setEnabled 颜色
	private int text_normal,text_pressed;
	private int font_normal,font_pressed;
	/**
	 * One day in milliseconds (24 * 60 * 60 * 1000), used in selectTime to turn a date difference
	 * into whole days.
	 */
	private long Millisecond = 86400000;

	/**
	 * The call order matters: views must be found before initGetData writes into them, and
	 * monitorEvent starts the first load, which needs the date formats, calendar and route fields
	 * set by initGetData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_train);
		getWindowDisplay();
		inVoking();
		initRecognition();
		initGetData();
		monitorEvent();
	}

	/**
	 * 获取屏幕界面参数
	 */
	private void getWindowDisplay() {
		// 获取屏幕界面参数
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// dialog宽度是屏幕宽省略那几个数字相当于dialogLayout外容器宽度
		width = (int) (wm.getDefaultDisplay().getWidth() * 0.6);
		// dialog高度是屏幕高省略那几个数字相当于dialogLayout外容器高度
		height = (int) (wm.getDefaultDisplay().getHeight() * 0.3);
	}

	/**
	 * 控件初始化
	 */
	private void initRecognition() {
		imgBut_back = (ImageButton) widget(R.id.imgBut_back);
		tv_home = (TextView) widget(R.id.tv_home);
		tv_train = (TextView) widget(R.id.tv_train);
		tv_number = (TextView) widget(R.id.tv_number);
		tv_before_day = (TextView) widget(R.id.tv_before_day);
		layout_time = (LinearLayout) widget(R.id.layout_time);
		tv_time = (AutoTextView) widget(R.id.tv_time);
		tv_after_day = (TextView) widget(R.id.tv_after_day);
		list_train_list = (ListView) widget(R.id.list_train_list);
		img_prompt_logo = (ImageView) widget(R.id.img_prompt_logo);
		tv_prompt = (TextView) widget(R.id.tv_prompt);
		but_refurbish = (Button) widget(R.id.but_refurbish);
		layout_days = (LinearLayout) widget(R.id.layout_days);
		layout_sort = (LinearLayout) widget(R.id.layout_sort);
		layout_start = (LinearLayout) widget(R.id.layout_start);
		layout_cost = (LinearLayout) widget(R.id.layout_cost);
		layout_price = (LinearLayout) widget(R.id.layout_price);
		img_price = (ImageView) widget(R.id.img_price);
		img_start = (ImageView) widget(R.id.img_start);
		img_costTime = (ImageView) widget(R.id.img_costTime);
		tv_start = (TextView) widget(R.id.tv_start);
		tv_costTime = (TextView) widget(R.id.tv_costTime);
		tv_price = (TextView) widget(R.id.tv_price);
		progressBar = (ProgressBar) widget(R.id.progressBar);
		
		// text_* colour the day buttons (white when clickable, lights_black while disabled);
		// font_* mark the active sort header in white and the other two in black.
		text_normal = getColors(R.color.white);
		text_pressed = getColors(R.color.lights_black);
		font_pressed = getColors(R.color.white);
		font_normal = getColors(R.color.black);
	}

	/**
	 * 初始化取值赋值
	 */
	private void initGetData() {
		// 获取上个界面数据
		trainDataTransfer = (TrainDataTransfer) intent
				.getSerializableExtra(Title);
		// The extra is read under the key held in Title ("Train"), the same key used to pass the
		// chosen row on to the seat page; with no such extra trainDataTransfer is null and these
		// calls throw.
		from = trainDataTransfer.getFrom();
		to = trainDataTransfer.getTo();
		depDate = trainDataTransfer.getDepDate();
		trainCode = trainDataTransfer.getTrainCode();
		seatType = trainDataTransfer.getSeatType();
		trainType = trainDataTransfer.getTrainType();
		// Registers this activity as the receiver of volleyTools results; this must happen before
		// onDataChanged calls postVolleyData.
		volleyTools.setOnNetWorkData(this);
		// 赋值起始站到终点站等
		tv_train.setText(from + "—" + to);
		tv_time.setText(depDate);
		// This instance is used only in dateListenter, to register this activity as the receiver
		// of the day picked on the schedule page.
		trainScheduleActivity = new TrainScheduleActivity();

		// The day-of-week suffix is part of the pattern, so every date string parsed or formatted
		// with it carries that suffix after the date.
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd E");
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Formatting and re-parsing drops the milliseconds. This is the baseline for the
			// five-minute staleness check in checkDataFresh.
			nowTime = format.parse(format.format(new Date())).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Working calendar; setCalendar reloads it from a date string before each day step or
		// returned day.
		calendar = Calendar.getInstance();
	}

	/**
	 * 事件监听
	 */
	private void monitorEvent() {
		imgBut_back.setOnClickListener(this);
		tv_home.setOnClickListener(this);
		tv_before_day.setOnClickListener(this);
		tv_after_day.setOnClickListener(this);
		layout_time.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		but_refurbish.setOnClickListener(this);
		layout_start.setOnClickListener(this);
		layout_cost.setOnClickListener(this);
		layout_price.setOnClickListener(this);
		// 前一天和后一天不可点击
		tv_time.setClickable(false);
		layout_time.setClickable(false);
		tv_before_day.setClickable(false);
		tv_before_day.setTextColor(text_pressed);
		tv_after_day.setClickable(false);
		tv_after_day.setTextColor(text_pressed);
		// 获取网络数据
		networkHelper = new NetWorkData(application, "SelectTrainActivity",
				1);
		// The first load starts here, so networkHelper has to be created just before it.
		getNetData();
		// 为每一个item添加点击事件
		list_train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			// A row whose price text reads "无票" opens a dialog instead of the seat page.
			TextView price=	(TextView) view.findViewById(R.id.tv_price);
			if (price.getText().toString().equals("无票")) {
				//获取dialog的布局
				final View noTicketView=	View.inflate(SelectTrainActivity.this,
							R.layout.no_ticket_win_layout, null);
					// The dialog is sized with the width and height computed in getWindowDisplay.
					final MyDialog dialog=new MyDialog(SelectTrainActivity.this, 
							width, height, noTicketView, R.style.dialog);
				//请求url返回内容
				OkHttpUtils
				.get()
				.url("http://data.example/train-data")
				.addParams("requestTime",
						serverTime)
						.addParams(
								"action",
								"support_replacement_ticket_rule2_url")
								.build().execute(new StringCallback() {
							
									@Override
									public void onError(Request request, Exception e) {
										Log.e("error---", "error");
									}
									
									@Override
									public void onResponse(String response) {
										Log.e("respone==", response);
										TextView contentText=(TextView) noTicketView
												.findViewById(R.id.no_ticket_layout_content);
										TextView clickText=(TextView) noTicketView 
												.findViewById(R.id.no_ticket_layout_click);
										// The click text is wired only once the request succeeds;
										// it opens MainActivity and closes the dialog.
										clickText.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												startActivity(new Intent(SelectTrainActivity.this, MainActivity.class));
												dialog.dismiss();
											}
										});
										
									}
								});
				// The dialog is shown at once; the request above finishes later, and on error it
				// only logs.
				dialog.show();
			} else {
				// A row opens only if the data is under five minutes old. Otherwise checkDataFresh
				// reloads the list and this tap is dropped.
				if (checkDataFresh()) {
					// The row's map is sent under the Title key, and depDate is added as an extra,
					// on the shared skipIntent.
					HashMap<String, Object> map = trainAdapter
							.getItem(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable(Title, map);
					skipIntent.putExtras(bundle);
					skipIntent.putExtra("depDate", depDate);
					skipIntent.setClass(SelectTrainActivity.this,
							SelectSeatActivity.class);
					startActivity(skipIntent);
				}
			}
			}
		});
	}

	/**
	 * 设置监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same exit as the hardware back key in onKeyDown: the activity is removed through the
		// application.
		case R.id.imgBut_back:
			application.delOneActivity(this);
			break;
		case R.id.tv_time:
		case R.id.layout_time:
			//查看班次
			dateListenter(1);
			break;
			//跳转主界面
		case R.id.tv_home:
			skipPage(MainActivity.class);
			break;
			//刷新界面
		case R.id.but_refurbish:
			getNetData();
			break;
			//查看前一天班次
		case R.id.tv_before_day:
			selectTime(1);
			break;
			//查看后一天班次
		case R.id.tv_after_day:
			selectTime(2);
			break;
			//选择票价排序
		case R.id.layout_price:
			// Sort taps do nothing until the first result has created trainAdapter and cleared
			// isFirst.
			if (!isFirst) {
			tv_start.setTextColor(font_normal);
			tv_price.setTextColor(font_pressed);
			tv_costTime.setTextColor(font_normal);
			tv_start.setText(R.string.morning_to_night);
			tv_costTime.setText(R.string.short_to_long);
			img_start.setImageResource(R.mipmap.train_start);
			img_costTime.setImageResource(R.mipmap.train_time_consuming);
			img_price.setImageResource(R.mipmap.train_price_pressed);
			
			// Picking price sets the other two orders back to ascending, so their next tap starts
			// from ascending again.
			isStartASC = true;
			isASC = true;
			// The flag says which order this tap applies, then it flips: the first tap sorts low
			// to high and sets false, the second sorts high to low and sets true.
			if (isPriceASC) {
				trainAdapter.priceSort(isPriceASC);
				tv_price.setText(R.string.low_to_high);
				isPriceASC = false;
			} else {
				trainAdapter.priceSort(isPriceASC);
				tv_price.setText(R.string.high_to_low);
				isPriceASC = true;
			}
		}
			break;
			//选择时间排序
		case R.id.layout_start:
			if (!isFirst) {
			tv_start.setTextColor(font_pressed);
			tv_price.setTextColor(font_normal);
			tv_costTime.setTextColor(font_normal);
			tv_costTime.setText(R.string.short_to_long);
			tv_price.setText(R.string.low_to_high);
			img_start.setImageResource(R.mipmap.train_start_pressed);
			img_price.setImageResource(R.mipmap.train_price);
			img_costTime.setImageResource(R.mipmap.train_time_consuming);
			isASC = true;
			isPriceASC = true;
			// Same toggle as the price header: an ascending tap shows morning_to_night, the next
			// shows late_to_early.
			if (isStartASC) {
				trainAdapter.startTimeSort(isStartASC);
				tv_start.setText(R.string.morning_to_night);
				isStartASC = false;
			} else {
				trainAdapter.startTimeSort(isStartASC);
				tv_start.setText(R.string.late_to_early);
				isStartASC = true;
			}
		}
			break;
			//选择时长排序
		case R.id.layout_cost:
			if (!isFirst) {
			tv_start.setTextColor(font_normal);
			tv_price.setTextColor(font_normal);
			tv_costTime.setTextColor(font_pressed);
			tv_start.setText(R.string.morning_to_night);
			tv_price.setText(R.string.low_to_high);
			img_start.setImageResource(R.mipmap.train_start);
			img_price.setImageResource(R.mipmap.train_price);
			img_costTime.setImageResource(R.mipmap.train_time_consuming_pressed);
			isStartASC = true;
			isPriceASC = true;
			// Same toggle for travel time: short_to_long first, then long_to_short.
			if (isASC) {
				trainAdapter.costSort(isASC);
				tv_costTime.setText(R.string.short_to_long);
				isASC = false;
			} else {
				trainAdapter.costSort(isASC);
				tv_costTime.setText(R.string.long_to_short);
				isASC = true;
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取网络数据操作
	 */
	public void getNetData() {
		tv_number.setText(R.string.getTrain);
		// On a reload the list is cleared and the headers go back to the default display, start
		// time ascending, with all three flags set to true.
		if (!isFirst&&trainAdapter!=null) {
			trainAdapter.clear();
			tv_costTime.setTextColor(font_normal);
			tv_start.setTextColor(font_pressed);
			tv_price.setTextColor(font_normal);
			tv_price.setText(R.string.low_to_high);
			tv_start.setText(R.string.morning_to_night);
			tv_costTime.setText(R.string.short_to_long);
			img_start.setImageResource(R.mipmap.train_start_pressed);
			img_price.setImageResource(R.mipmap.train_price);
			img_costTime.setImageResource(R.mipmap.train_time_consuming);
			isASC = true;
			isStartASC = true;
			isPriceASC = true;
		}
		if (MainApplication.isConnected) {
			// First stage of the load: request the server time; the reply reaches onDataChanged
			// through the listener set right after the send.
			progressBar.setVisibility(View.VISIBLE);
			// The day and date buttons stay disabled until getNetWorkData turns them on, so they
			// can't start another load during this one.
			tv_before_day.setClickable(false);
			tv_before_day.setTextColor(text_pressed);
			tv_after_day.setClickable(false);
			tv_after_day.setTextColor(text_pressed);
			img_prompt_logo.setVisibility(View.INVISIBLE);
			tv_prompt.setVisibility(View.INVISIBLE);
			but_refurbish.setVisibility(View.INVISIBLE);
			tv_time.setClickable(false);
			layout_time.setClickable(false);
			// 获取系统时间
			networkHelper
					.sendGetRequest(
							"http://data.example/setting?service=quna-setting-datetime-service&action=getLongSystemTime",
							null);
			//监听服务器返回数据
			networkHelper.setVolleyDataInter(this);
		} else {
			// 提示打开网络
			openNetwoekDialog.openNetWork();
			// With no connection nothing is requested; a no-network prompt and the refresh button
			// are shown instead.
			img_prompt_logo.setVisibility(View.VISIBLE);
			tv_prompt.setVisibility(View.VISIBLE);
			tv_prompt.setText(R.string.no_net);
			but_refurbish.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 查看班次
	 */
	private void dateListenter(int position) {
		// Passes the plain date and the position code to TrainScheduleActivity; the picked day
		// comes back through returnDay.
		skipIntent.putExtra("selectDay", depDate.substring(0, 10));
		trainScheduleActivity.setMonitorInterface(this);
		skipIntent.putExtra("position", position);
		skipPage(TrainScheduleActivity.class);
	}

	/**
	 * 页面跳转
	 */
	private void skipPage(Class<?> clazz) {
		// Reuses the shared skipIntent, so any extras put on it earlier go along to the new page.
		skipIntent.setClass(this, clazz);
		startActivity(skipIntent);
	}

	/**
	 * 选择时间
	 * 
	 * @param position
	 *            1为前一天，2为后一天
	 */
	private void selectTime(int position) {
		// The calendar is loaded from depDate first, so the one-day step is taken from the date on
		// screen.
		setCalendar(depDate);
		switch (position) {
		// 选择前一天
		case 1:
			try {
				// Going back is refused when depDate is today or earlier; both sides are parsed
				// with the same day-only pattern, so both are at midnight.
				if (simpleDateFormat.parse(depDate).getTime() <= simpleDateFormat
						.parse(simpleDateFormat.format(new Date())).getTime()) {
					showToast(R.string.select_time);
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.add(Calendar.DAY_OF_MONTH, -1); // 日期减1
			tv_time.previous();
			tv_time.setText(getDate(calendar));
			// depDate keeps the same pattern, so substring(0, 10) in dateListenter and
			// onDataChanged stays valid.
			depDate = getDate(calendar);
			getNetData();
			break;
		// 选择后一天
		case 2:
			try {
				// Whole days from today to depDate; a depDate three days ahead gives 259200000 /
				// 86400000 = 3.
				long time=(simpleDateFormat.parse(depDate).getTime()-simpleDateFormat
						.parse(simpleDateFormat.format(new Date())).getTime())/Millisecond;
				// With a presale window of N days, a forward step is refused once the gap reaches
				// N - 1; for N = 30 the latest reachable depDate is 29 days ahead.
				if (time >= application.getTrain_before_sell()-1) {
					showToast(getString(R.string.select_ticket_time)+String.valueOf(application.getTrain_before_sell())+
							getString(R.string.select_ticket_times));
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.add(Calendar.DAY_OF_MONTH, 1); // 日期加1
			tv_time.next();
			tv_time.setText(getDate(calendar));
			depDate = getDate(calendar);
			getNetData();
			break;
		}
	}

	/**
	 * 获取日历对应的日期字符串
	 * 
	 * @param calendar
	 *            日历
	 * @return 格式化后的日期
	 */
	private String getDate(Calendar calendar) {
		return simpleDateFormat.format(calendar.getTime()).toString();
	}

	/**
	 * 从查看班次中返回日期
	 */
	@Override
	public void returnDay(String result) {
		// The old depDate is compared with the returned day to pick the direction for tv_time, and
		// only then is depDate replaced and a load started.
		setCalendar(result);
		try {
			if (simpleDateFormat.parse(depDate).getTime() > simpleDateFormat
					.parse(getDate(calendar)).getTime()) {
				tv_time.previous();
			} else {
				tv_time.next();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tv_time.setText(getDate(calendar));
		depDate = getDate(calendar);
		getNetData();
	}

	/**
	 * Expects yyyy-MM-dd at the start of date; the day is the first two characters of the third
	 * part, so a trailing day name is dropped ("05 Mon" gives 5). The month is 1-based in the
	 * string and 0-based in Calendar, hence the minus one. The time-of-day fields keep their
	 * values.
	 */
	private void setCalendar(String date) {
		// 解析日期中的年、月、日
		String[] set_time = date.split("-");
		int set_year = Integer.parseInt(set_time[0]);
		int set_month = Integer.parseInt(set_time[1]);
		int set_data = Integer.parseInt(set_time[2].substring(0, 2));
		// 设置日历时间
		calendar.set(set_year, set_month - 1, set_data);
	}

	@Override
	public void getNetWorkData(List<HashMap<String, Object>> list, boolean ok) {
		// 显示的数据的获取时间
		nowTime = System.currentTimeMillis();
		// Reached on every result, empty or not, so the loading spinner always stops and the day
		// and date buttons become usable again.
		progressBar.setVisibility(View.GONE);
		// 设置前一天和后一天为可点击
		tv_before_day.setClickable(true);
		tv_before_day.setTextColor(text_normal);
		tv_after_day.setClickable(true);
		tv_after_day.setTextColor(text_normal);
		tv_time.setClickable(true);
		layout_time.setClickable(true);
		// 设置显示车次数量
		if (list.isEmpty()) {
			tv_number.setText(R.string.wrong_data);
			tv_prompt.setVisibility(View.VISIBLE);
			if (ok) {
				tv_prompt.setText(R.string.no_data);
			} else {
				tv_prompt.setText(R.string.no_datas);
				but_refurbish.setVisibility(View.VISIBLE);
			}
		} else {
			tv_number.setText(String.valueOf(list.size()) + getString(R.string.train));
		}
		// The adapter is created once, and this is where isFirst turns false and enables the sort
		// headers. Later results replace its list through setList.
		if (isFirst) {
			trainAdapter = new TrainAdapter(this, list);
			list_train_list.setAdapter(trainAdapter);
			isFirst = false;
		} else {
			trainAdapter.setList(list);
		}
	}

	/**
	 * 判断当前系统时间和先前系统时间差是否超过5分钟
	 * 
	 * @return
	 */
	private boolean checkDataFresh() {
		try {
			// 时间差大于五分钟将刷新数据
			if (format.parse(format.format(new Date())).getTime() - nowTime > 300000) {
				showToast(R.string.latest_data);
				nowTime = format.parse(format.format(new Date())).getTime();
				getNetData();
				return false;
			} else {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 物理按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is consumed, and it removes this activity through the
		// application instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			application.delOneActivity(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A vertical swipe of more than 100 px anywhere hides the day and sort bars when it goes
		// up and shows them when it goes down; a press at y = 500 released at y = 350 gives -150,
		// which hides them. Every event still reaches child views through super.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			coordinateY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float oY = ev.getY();
			if ((oY - coordinateY) < -100) {
				layout_days.setVisibility(View.GONE);
				layout_sort.setVisibility(View.GONE);
			} else if (oY - coordinateY > 100) {
				layout_days.setVisibility(View.VISIBLE);
				layout_sort.setVisibility(View.VISIBLE);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged "SelectTrainActivity", the tag given to networkHelper
		// and to postVolleyData.
		application.cancelNetRequest("SelectTrainActivity");
	}

	/**
	 * Second stage: obj is the server-time reply. When ok is "true", the values are paired with
	 * MainUrl.Field_QUERY into a map, result is added as requestTime, and
	 * EncryUtils.filter_and_sorts builds the query string. state is passed on unchanged.
	 */
	@Override
	public void onDataChanged(JSONObject obj, int state) {
		try {
			// 若果返回正确请求网络
			if ("true".equals(obj.get("ok").toString())) {
				// 请求网络url
				String[] values = { "quna-train-data-service",
						"findTrainInfo", user, from, to,
						depDate.substring(0,10), trainCode,seatType,
						trainType, support_replacement_ticket_rule2_url };
				//参数处理，转换成urlMap模式
				Map<String, String> map = StringChangeMap.getMap(
						MainUrl.Field_QUERY, values);
				serverTime = obj.get("result").toString();
				map.put("requestTime", serverTime);

				String url = "http://data.example/train-data?"	+ EncryUtils.filter_and_sorts(map);
				// depDate.substring(0, 11) takes the date plus the character after it.
				volleyTools.postVolleyData(url, state, depDate.substring(0,11),trainType,
						"SelectTrainActivity");
			} else {
				tv_prompt.setVisibility(View.VISIBLE);
				tv_prompt.setText(R.string.no_datas);
				tv_number.setText(R.string.wrong_data);
				but_refurbish.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onErrorHappened(null, state);
		}
	}

	/**
	 * Shows the error prompt and the refresh button; the day and date buttons stay disabled, since
	 * only getNetWorkData turns them back on.
	 */
	@Override
	public void onErrorHappened(VolleyError error, int position) {
		tv_prompt.setVisibility(View.VISIBLE);
		tv_prompt.setText(R.string.no_datas);
		tv_number.setText(R.string.wrong_data);
		but_refurbish.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void getPassagerMessage(TicketInformation ticketInformation) {
	}
}
