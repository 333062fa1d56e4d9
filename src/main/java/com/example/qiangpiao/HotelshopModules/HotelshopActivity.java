/*
 * Hotel search screen that gathers a city, check-in and check-out dates, a price band, a star
 * level and keywords, then opens the hotel list screen with them. onCreate binds the views and
 * fills in defaults: the city, dates offset by the advance-sale days, and the night count. It then
 * wires the clicks and builds the price and star dialogs, whose initial selections also set the
 * visible labels. The date and city pickers are separate screens, started through the shared
 * skipIntent after this activity passes itself to setCallBakc or setOnCitySelectData; they report
 * back through returnDay and returnCity. The calendar field is a shared cursor: setCalendar resets
 * it and add() moves it forward, so the order of these calls decides which date is shown.
 */
package com.example.qiangpiao.HotelshopModules;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qiangpiao.Adapter.CalendarAdapter;
import com.example.qiangpiao.Adapter.HotelSelectPriceAdapter;
import com.example.qiangpiao.Adapter.HotelSelectStarLevelAdapter;
import com.example.qiangpiao.CityList.CityActivity;
import com.example.qiangpiao.CommonTools.SharedpreferencesTools;
import com.example.qiangpiao.DataEncapsulation.HotelDataTransfer;
import com.example.qiangpiao.InterfaceTool.HotelshopInter;
import com.example.qiangpiao.InterfaceTool.SelectCityInter;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HotelshopActivity extends BaseActivity implements View.OnClickListener, HotelshopInter,SelectCityInter {
	private ImageButton imgBut_back;
	private AlertDialog dialog_price;
	// 出发地
	private TextView tv_home, tv_city, tv_startTime, tv_endTime,
	// 天数
			tv_severalDays, tv_select_price;
	// 查询
	private Button but_search;
	private AlertDialog dialog_star_level;
	private LinearLayout ll_temporary_one, ll_temporary_two;
	private TextView tv_temporary_one,tv_star_level;
	// 关键字
	private EditText tv_keywords;
	/**
	 * 日历
	 */
	private KalendarActivity kalendarActivity;
	/**
	 * Mutable date cursor shared by initRecognition and returnDay; each date label is produced by
	 * moving it and formatting it with getDate.
	 */
	private Calendar calendar;
	// 计算天数
	private long severalDays = 0;
	/** 用于输入时间的日期格式化 */
	private SimpleDateFormat simpleDateFormat;

	// dialog上价格和星级的listview
	private ListView list_hotelshop_seat,list_hotelshop_star_level;

	// 选择价格和星级的适配器
	private HotelSelectPriceAdapter hotelSelectPriceAdapter;
	private HotelSelectStarLevelAdapter hotelSelectStarLevelAdapter;

	// 价格和星级文本的显示
	private String hotelPrice,hotelStarLevel;

	// dialog的关闭按键
	private ImageButton imgBtn_close,imgBtn_close_star;

	/**
	 * 城市获取
	 */
	private CityActivity cityActivity;

	// 传值标识
	private String Title = "Hotel";

	/**
	 * Tag whose network requests are cancelled in onDestroy.
	 */
	private final String TAG = "HotelshopActivity";

	// 默认选中的星级和价格
	private int trainStarLevelCode = 0;
	/**
	 * Adapter indexes used as the initial price and star selections; 0 picks the first item of
	 * each list.
	 */
	private int trainPriceCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelshop);
		
		// initRecognition must run before showSelectPrice and showStarLevel, because those write
		// into tv_select_price and tv_star_level, which it binds.
		inVoking();
		initRecognition();
		initMonitorEvent();
		
		showSelectPrice();
		showStarLevel();
	}

	private void initRecognition() {
		this.imgBut_back = widget(R.id.imgBut_back);
		this.tv_home = widget(R.id.tv_home);
		// 城市
		this.tv_city = widget(R.id.tv_city);
		// startTime
		this.tv_startTime = widget(R.id.tv_startTime);
		// endTime
		this.tv_endTime = widget(R.id.tv_endTime);

		// 天数
		this.tv_severalDays = widget(R.id.tv_severalDays);
		// 查询
		this.but_search = widget(R.id.but_search);
		//选择价格
		this.tv_select_price = widget(R.id.tv_select_price);
		this.tv_star_level = widget(R.id.tv_star_level);
		// 关键字
		this.tv_keywords = widget(R.id.tv_keywords);
		tv_temporary_one = widget(R.id.tv_temporary_one);
		// 隐藏控件父布局
		ll_temporary_one = widget(R.id.ll_temporary_one);
		ll_temporary_two = widget(R.id.ll_temporary_two);
		kalendarActivity = new KalendarActivity();
		/** 用于输入时间的日期格式化 */
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// A stored location wins and is also saved as the start city, so that later runs without a
		// location fall back to it.
		if (SharedpreferencesTools.getLocation(this) != null) {
			tv_city.setText(SharedpreferencesTools.getLocation(this));
			SharedpreferencesTools.saveTrainStartCity(this, SharedpreferencesTools.getLocation(this));
		} else {
			tv_city.setText(SharedpreferencesTools.getTrainStartCity(this));
		}

		/** 通过Calendar类来获取Date */
		calendar = Calendar.getInstance();
		// Resets the cursor to today's date before the offsets below are applied.
		setCalendar(simpleDateFormat.format(new Date()));

		// 设置开始时间
		calendar.add(Calendar.DAY_OF_MONTH,
				application.getAdvance_sale_days() - 1);
		// With advance-sale days of 3, the cursor moves 2 days ahead, so check-in is today+2 and
		// check-out (one more day) is today+3.
		tv_startTime.setText(getDate(calendar));
		// 设置结束时间
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		tv_endTime.setText(getDate(calendar));

		cityActivity = new CityActivity();
		// Passes the application's pre-sale span to CalendarAdapter through its static totalDays,
		// ahead of any calendar screen being opened.
		CalendarAdapter.totalDays = application.getTrain_before_sell();
		// Runs only after both date labels are set, so the first count is 1 night.
		getSeveralDays();

	}

	private void initMonitorEvent() {
		this.imgBut_back.setOnClickListener(this);
		this.tv_home.setOnClickListener(this);
		this.tv_city.setOnClickListener(this);
		this.tv_startTime.setOnClickListener(this);
		this.tv_endTime.setOnClickListener(this);
		this.but_search.setOnClickListener(this);
		this.tv_select_price.setOnClickListener(this);
		this.tv_star_level.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button and the home label both leave the screen through the application's
		// activity removal.
		case R.id.imgBut_back:
		case R.id.tv_home:
			application.delOneActivity(this);
			break;
		case R.id.tv_city:
			// 选择出发地
			cityListenter(1, tv_city);
			break;
		case R.id.tv_startTime:
			// 选择开始时间
			seleceTime(4, tv_startTime);
			break;
		case R.id.tv_endTime:
			// 选择结束时间
			skipIntent.putExtra("start_day", tv_startTime.getText().toString());
			seleceTime(5, tv_endTime);
			break;
		case R.id.tv_select_price:
			//选择价格
			dialog_price.show();
			break;
		case R.id.tv_star_level:
			dialog_star_level.show();
			break;
		case R.id.but_search:
			//查询
			// 网络连接不可用判断
			if (!MainApplication.isConnected) {
				openNetwoekDialog.openNetWork();
			} else {
				skipActvity();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Packs the current labels and selections into a HotelDataTransfer, mapping the price and star
	 * labels through PriceConversion. It also copies dates, city and night count as plain extras
	 * for the list screen.
	 */
	private void skipActvity() {
		/**
		 * 页面传值
		 */
		HotelDataTransfer hotelDataTransfer = new HotelDataTransfer(tv_city
				.getText().toString(), tv_startTime.getText().toString().trim(),// 开始
																				// 时间
				tv_endTime.getText().toString().trim(),// 结束 时间
				PriceConversion.getPriceNumber(hotelPrice),
				PriceConversion.getStarLevel(hotelStarLevel),
				tv_keywords.getText().toString().trim());
		
		// Stored under the key held in Title ("Hotel"), which the receiving screen has to use to
		// read the object.
		Bundle bundle = new Bundle(); // 创建Bundle对象
		// 封装酒店查询对象
		bundle.putSerializable(Title, hotelDataTransfer);
		skipIntent.putExtras(bundle);
		skipIntent.putExtra("startTime", tv_startTime.getText().toString().trim());
		skipIntent.putExtra("endTime", tv_endTime.getText().toString().trim());
		skipIntent.putExtra("city", tv_city.getText().toString());
		skipIntent.putExtra("severalDays", tv_severalDays.getText().toString());
		// 跳转到酒店列表页面
		skipPage(HotelshopListActivity.class);
	}

	/**
	 * 选择日期 int Position 判断选择开始时间还是结束时间 tv_time view
	 * 
	 */
	private void seleceTime(int position, TextView tv_time) {
		// The callback is registered before the picker starts, so its choice reaches returnDay;
		// position 4 or 5 tells returnDay which label to change.
		kalendarActivity.setCallBakc(this);
		skipIntent.putExtra("position", position);
		skipIntent.putExtra("select_day", tv_time.getText().toString());
		skipPage(KalendarActivity.class);

	}

	/**
	 * 日期格式化
	 * 
	 * @param str
	 */
	private void setCalendar(String str) {
		// Expects text in the yyyy-MM-dd form. Only the first two characters of the day part are
		// read, so the day must be zero-padded, as the formatter's dd produces.
		String[] strs = str.split("-");
		int year = Integer.parseInt(strs[0]);
		// 月份[1, 12]，Calendar从0开始，后面需要-1
		int month = Integer.parseInt(strs[1]);
		// 日期
		int day = Integer.parseInt(strs[2].substring(0, 2));
		calendar.set(year, month - 1, day);
	}

	/**
	 * 城市选择【position】 1>出发地;2>目的地 tv_city
	 * 
	 */
	private void cityListenter(int position, TextView tv_city) {

		// While the city list is still downloading, only a toast is shown and no picker opens.
		if (MainApplication.isdownload) {
			showToast(R.string.download_city);
		} else {
			cityActivity.setOnCitySelectData(this);
			// The picker is started with the flight validation string as its type and with the
			// label's current city as the preselected one.
			skipIntent.putExtra("type", this.getString(R.string.validate_flight));
			skipIntent.putExtra("position", position);
			skipIntent.putExtra("city", tv_city.getText().toString());

			skipPage(CityActivity.class);
		}

	}

	/***
	 * 时间格式化
	 * 
	 */

	private String getDate(Calendar calendar) {
		return simpleDateFormat.format(calendar.getTime()).toString();
	}

	/**
	 * 跳转页面
	 */

	private void skipPage(Class<?> clazz) {
		// The same skipIntent is reused for every launch, so extras put on it earlier are still
		// carried unless they are overwritten.
		skipIntent.setClass(this, clazz);
		startActivity(skipIntent);
	}

	/**
	 * 接口回调 int position 4> 开始时间 5>结束时间（KalendarActivity 的入住/离店）
	 * 
	 * 类型
	 */
	@Override
	public void returnDay(String dialogTime, int position) {
		// A new check-in date X resets the cursor to X and then to X+1, so check-out becomes X+1
		// and the count becomes 1 night. A new check-out date only replaces that label, and the
		// count is recomputed from both labels.
		switch (position) {
		case 4:
			tv_startTime.setText(dialogTime);
			setCalendar(dialogTime);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			// 设置结束时间
			tv_endTime.setText(getDate(calendar));
			getSeveralDays();
			break;
		case 5:
			// 设置结束时间
			tv_endTime.setText(dialogTime);
			getSeveralDays();
			break;
		default:
			
			break;
		}
	}

	/**
	 * 选择价格的dialog
	 */
	private void showSelectPrice() {
		// Built once in onCreate and reused; tv_select_price shows it on click.
		dialog_price = new AlertDialog.Builder(this).create();
		// 设置dialog布局
		View view_seat = getView(R.layout.hotelshop_select_price_seat);
		dialog_price.setView(view_seat);
		// 设置点击空白处，Dialog取消
		dialog_price.setCanceledOnTouchOutside(true);

		TextView tv_hotelshop = getWidget(view_seat, R.id.tv_hotelshop);
		imgBtn_close = getWidget(view_seat, R.id.imgBtn_close_type);
		list_hotelshop_seat = getWidget(view_seat, R.id.list_hotelshop_seat);

		tv_hotelshop.setText(R.string.select_price);
		hotelSelectPriceAdapter = new HotelSelectPriceAdapter(this);
		list_hotelshop_seat.setAdapter(hotelSelectPriceAdapter);
		// The selected row and the label are set from trainPriceCode before the user opens the
		// dialog, so hotelPrice holds a value before any search.
		hotelSelectPriceAdapter.setSaveSelsect(trainPriceCode);
		hotelPrice = hotelSelectPriceAdapter.getItem(trainPriceCode);
		tv_select_price.setText(hotelPrice);
		// 回调执行
		list_hotelshop_seat
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped row becomes the selection, the label is updated and the
						// dialog closes; skipActvity reads hotelPrice at search time.
						hotelSelectPriceAdapter.setSaveSelsect(position);
						hotelPrice = hotelSelectPriceAdapter.getItem(position);
						hotelSelectPriceAdapter.setSaveSelsect(position);
						tv_select_price.setText(hotelPrice);
						dialog_price.dismiss();
					}

				});

		// 回调执行
		imgBtn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_price.dismiss();
			}
		});
	}
	private void showStarLevel() {
		// Built the same way as the price dialog, but with the star-level layout and adapter, and
		// starting from trainStarLevelCode.
		dialog_star_level = new AlertDialog.Builder(this).create();
		// 设置dialog布局
		View view_seat = getView(R.layout.hotelshop_select_star_level);
		dialog_star_level.setView(view_seat);
		// 设置点击空白处，Dialog取消
		dialog_star_level.setCanceledOnTouchOutside(true);

		TextView tv_hotelshop = getWidget(view_seat, R.id.tv_hotelshop);
		imgBtn_close_star = getWidget(view_seat, R.id.imgBtn_close_type);
		list_hotelshop_star_level = getWidget(view_seat, R.id.list_hotelshop_star_level);

		tv_hotelshop.setText(R.string.select_price);
		hotelSelectStarLevelAdapter = new HotelSelectStarLevelAdapter(this);
		list_hotelshop_star_level.setAdapter(hotelSelectStarLevelAdapter);
		hotelSelectStarLevelAdapter.setSaveSelsect(trainStarLevelCode);
		hotelStarLevel = hotelSelectStarLevelAdapter.getItem(trainStarLevelCode);
		tv_star_level.setText(hotelStarLevel);
		// 回调执行
		list_hotelshop_star_level
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped star row becomes the selection, its text is stored in
						// hotelStarLevel for the search, and the dialog closes.
						hotelSelectStarLevelAdapter.setSaveSelsect(position);
						hotelStarLevel = hotelSelectStarLevelAdapter.getItem(position);
						hotelSelectStarLevelAdapter.setSaveSelsect(position);
						tv_star_level.setText(hotelStarLevel);
						dialog_star_level.dismiss();
					}

				});

		// 回调执行
		imgBtn_close_star.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_star_level.dismiss();
			}
		});
	}

	/**
	 * Parses both labels to epoch milliseconds and divides the difference by 86400000 ms per day.
	 * Rounding absorbs a gap that is an hour short or long, so 23 hours gives 0.958 and then 1.
	 * Two full days give 172800000 / 86400000 = 2, shown as "2晚". On a parse failure the label and
	 * severalDays keep their previous values.
	 */
	private void getSeveralDays() {
		try {
			long endDay = simpleDateFormat.parse(
					tv_endTime.getText().toString()).getTime();
			long startDay = simpleDateFormat.parse(
					tv_startTime.getText().toString()).getTime();
			// 计算出入住到离店总共是几晚。比如，1号入住10号离店就是9晚。
			severalDays = Math.round((endDay - startDay)
					/ 86400000d);// 一天则为1
			tv_severalDays.setText(severalDays + "晚");

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of the back key is consumed; it removes the activity through the
		// application the same way as the back button, and returning true stops the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			application.delOneActivity(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 初始化默认选择值
		trainStarLevelCode = 0;
		trainPriceCode = 0;
		severalDays = 0;
		// 取消网络请求
		application.cancelNetRequest(TAG);
	}

	@Override
	public void returnCity(String city, String code, int position) {
		// Only the city name is used; the code and position passed in are ignored.
		tv_city.setText(city);
		
	}
}
