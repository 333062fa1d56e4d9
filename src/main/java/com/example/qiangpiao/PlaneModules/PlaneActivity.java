/*
 * Runs the flight search page. The user picks departure and arrival cities, whose codes reach src
 * and dst through returnCity, and a date, which comes back through returnDay from the calendar. A
 * search first fetches the server time; onDataChanged then builds the query from the
 * MainUrl.Field_FLIGHT values plus requestTime and asks FlightVolleyTools. That reply comes back
 * to getFlightData, which fills the list. The sort bar keeps one pending direction per column in
 * isASC, and tapping a row sends that flight, with the date and city names, to
 * FlightTicketActivity.
 */
package com.example.qiangpiao.PlaneModules;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.Adapter.CalendarAdapter;
import com.example.qiangpiao.Adapter.FlightAdapter;
import com.example.qiangpiao.CommonTools.StringChangeMap;
import com.example.qiangpiao.DataEncapsulation.FlightResultData;
import com.example.qiangpiao.DataEncapsulation.FlightoOrderResult;
import com.example.qiangpiao.HotelshopModules.KalendarActivity;
import com.example.qiangpiao.InterfaceTool.FlightDataInter;
import com.example.qiangpiao.InterfaceTool.HotelshopInter;
import com.example.qiangpiao.InterfaceTool.SelectCityInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.VolleyTools.FlightVolleyTools;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.qiangpiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票查询：选择出发、到达城市和日期，查询结果在本页列表显示（可按起飞时间、耗时、价格排序）
 */
public class PlaneActivity extends BaseActivity implements View.OnClickListener,
		SelectCityInter, HotelshopInter, VolleyDataInter, FlightDataInter {
	private TextView tv_from_city, tv_to_city, tv_date, tv_prompt;
	// 排序：起飞时间、耗时、价格
	private TextView tv_sort_start, tv_sort_cost, tv_sort_price;
	private ProgressBar progressBar;
	private ListView list_flight;
	private FlightAdapter flightAdapter;
	private FlightVolleyTools flightVolleyTools;
	// 出发、到达城市代码
	private String src, dst;
	// 各排序方式下次点击是否升序（1 起飞时间，2 耗时，3 价格）
	private boolean[] isASC = { true, true, true };
	/**
	 * White for idle sort columns, deep yellow for the active one.
	 */
	private int font_normal, font_pressed;
	// 携带到订票页面的标识
	private String Title = "Flight";
	/**
	 * Tags this page's requests so onDestroy can cancel them.
	 */
	private final String TAG = "PlaneActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plane);
		inVoking();
		initRecognition();
		initMonitorEvent();
	}

	private void initRecognition() {
		tv_from_city = widget(R.id.tv_from_city);
		tv_to_city = widget(R.id.tv_to_city);
		tv_date = widget(R.id.tv_date);
		tv_prompt = widget(R.id.tv_prompt);
		tv_sort_start = widget(R.id.tv_sort_start);
		tv_sort_cost = widget(R.id.tv_sort_cost);
		tv_sort_price = widget(R.id.tv_sort_price);
		progressBar = widget(R.id.progressBar);
		list_flight = widget(R.id.list_flight);
		font_normal = getColors(R.color.white);
		font_pressed = getColors(R.color.deep_yellow);

		// 默认出发日期：今天起提前售票天数
		Calendar calendar = Calendar.getInstance();
		// The offset is the advance sale days minus one: with 1 the default date is today, with 3
		// it is two days later.
		calendar.add(Calendar.DAY_OF_MONTH, application.getFlight_advance_sale_days() - 1);
		// yyyy-MM-dd is the format FlightTicketActivity later parses together with the departure
		// time.
		tv_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
		// 日历可选天数
		CalendarAdapter.totalDays = application.getFlight_before_sell();

		flightVolleyTools = new FlightVolleyTools(this);
		// Search results come back to this page through getFlightData.
		flightVolleyTools.setDataInterface(this);
	}

	private void initMonitorEvent() {
		widget(R.id.imgBut_back).setOnClickListener(this);
		widget(R.id.but_search).setOnClickListener(this);
		tv_from_city.setOnClickListener(this);
		tv_to_city.setOnClickListener(this);
		tv_date.setOnClickListener(this);
		tv_sort_start.setOnClickListener(this);
		tv_sort_cost.setOnClickListener(this);
		tv_sort_price.setOnClickListener(this);
		list_flight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 选中的航班带到订票页面
				Bundle bundle = new Bundle();
				// This key must equal the "Flight" extra that FlightTicketActivity reads.
				bundle.putSerializable(Title, flightAdapter.getItem(position));
				skipIntent.putExtras(bundle);
				skipIntent.putExtra("date", tv_date.getText().toString());
				// These are the displayed city names, not codes; the order page shows and saves
				// them as written.
				skipIntent.putExtra("from", tv_from_city.getText().toString());
				skipIntent.putExtra("to", tv_to_city.getText().toString());
				skipPage(FlightTicketActivity.class);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBut_back:
			application.delOneActivity(this);
			break;
		case R.id.tv_from_city:
			// The 1 or 2 comes back in returnCity to say which field to fill.
			openCityList(this, getString(R.string.validate_flight), 1, tv_from_city);
			break;
		case R.id.tv_to_city:
			openCityList(this, getString(R.string.validate_flight), 2, tv_to_city);
			break;
		case R.id.tv_date:
			// 选择出发日期
			new KalendarActivity().setCallBakc(this);
			skipIntent.putExtra("position", 1);
			skipIntent.putExtra("select_day", tv_date.getText().toString());
			skipPage(KalendarActivity.class);
			break;
		case R.id.but_search:
			// src and dst are set only by returnCity, so a search needs both cities picked on this
			// page.
			if (src == null || dst == null) {
				showToast(R.string.flight_select_city);
			} else if (!MainApplication.isConnected) {
				openNetwoekDialog.openNetWork();
			} else {
				getNetData();
			}
			break;
		case R.id.tv_sort_start:
			sort(1);
			break;
		case R.id.tv_sort_cost:
			sort(2);
			break;
		case R.id.tv_sort_price:
			sort(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 先获取服务器时间，再查询航班
	 */
	private void getNetData() {
		// Old rows are cleared before the new query, so stale flights do not show while loading.
		if (flightAdapter != null) {
			flightAdapter.clear();
		}
		tv_prompt.setText(R.string.flight_getting);
		progressBar.setVisibility(View.VISIBLE);
		// Request id 1 comes back as position; this time reply only starts the real query.
		NetWorkData networkHelper = new NetWorkData(application, TAG, 1);
		networkHelper.setVolleyDataInter(this);
		networkHelper.sendGetRequest(MainUrl.SERVER_TIME, null);
	}

	/**
	 * 排序，orderby 1>起飞时间 2>耗时 3>价格；再次点击同一项则倒序
	 */
	private void sort(int orderby) {
		// There is nothing to sort before the first result arrives.
		if (flightAdapter == null) {
			return;
		}
		// Uses the stored direction; showSortBar then flips it for the next click.
		boolean asc = isASC[orderby - 1];
		flightAdapter.sortData(asc, orderby);
		showSortBar(orderby, asc);
	}

	/**
	 * 排序栏：orderby 项已按 asc 排好，再次点击该项则倒序，其余项复位为升序
	 */
	private void showSortBar(int orderby, boolean asc) {
		// Example: the first price click sorts ascending and stores false for price, so a second
		// click sorts descending. A cost click in between resets price to true.
		isASC = new boolean[] { true, true, true };
		isASC[orderby - 1] = !asc;
		// A column shows its reversed label only when it was just sorted descending; the other
		// columns show their ascending label.
		tv_sort_start.setText(orderby == 1 && !asc ? R.string.late_to_early : R.string.morning_to_night);
		tv_sort_cost.setText(orderby == 2 && !asc ? R.string.long_to_short : R.string.short_to_long);
		tv_sort_price.setText(orderby == 3 && !asc ? R.string.high_to_low : R.string.low_to_high);
		tv_sort_start.setTextColor(orderby == 1 ? font_pressed : font_normal);
		tv_sort_cost.setTextColor(orderby == 2 ? font_pressed : font_normal);
		tv_sort_price.setTextColor(orderby == 3 ? font_pressed : font_normal);
	}

	private void skipPage(Class<?> clazz) {
		skipIntent.setClass(this, clazz);
		startActivity(skipIntent);
	}

	@Override
	public void returnCity(String city, String code, int position) {
		// Any position other than 1 fills the arrival city.
		if (position == 1) {
			tv_from_city.setText(city);
			src = code;
		} else {
			tv_to_city.setText(city);
			dst = code;
		}
	}

	@Override
	public void returnDay(String date, int position) {
		// position is ignored because this page opens the calendar for a single date only.
		tv_date.setText(date);
	}

	@Override
	public void onDataChanged(JSONObject response, int position) {
		try {
			// ok is compared as text, so both JSON true and "true" pass.
			if ("true".equals(response.get("ok").toString())) {
				// The value order must follow MainUrl.Field_FLIGHT, the names these values are
				// mapped to.
				String[] values = { MainUrl.SERVICE_FLIGHT, MainUrl.ACTION_FLIGHT, src, dst,
						tv_date.getText().toString(), user };
				Map<String, String> map = StringChangeMap.getMap(MainUrl.Field_FLIGHT, values);
				// The server time goes in as requestTime before the map passes through
				// EncryUtils.filter_and_sorts and is appended to the URL.
				map.put("requestTime", response.get("result").toString());
				flightVolleyTools.getFlightData(MainUrl.FLIGHT_DATA + EncryUtils.filter_and_sorts(map), 1, TAG);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any reply without ok true, or with a JSON error, ends as a failed search.
		getFlightData(null, false);
	}

	@Override
	public void onErrorHappened(VolleyError error, int position) {
		getFlightData(null, false);
	}

	@Override
	public void getFlightData(List<FlightResultData> list, boolean ok) {
		progressBar.setVisibility(View.GONE);
		// ok true with no rows shows flight_no_data, and a failure shows flight_no_datas.
		// Otherwise the count comes first, for example 12 followed by the flight_count text.
		if (list == null || list.isEmpty()) {
			tv_prompt.setText(ok ? R.string.flight_no_data : R.string.flight_no_datas);
		} else {
			tv_prompt.setText(list.size() + getString(R.string.flight_count));
		}
		// The first reply creates the adapter, even with a null list; later replies only replace
		// its data, together with the date for the rows.
		if (flightAdapter == null) {
			flightAdapter = new FlightAdapter(this, list, tv_date.getText().toString());
			list_flight.setAdapter(flightAdapter);
		} else {
			flightAdapter.setData(list, tv_date.getText().toString());
		}
		// 适配器每次载入都按价格升序排，排序栏随之复位
		showSortBar(3, true);
	}

	/**
	 * Orders are not placed from this page, so this callback does nothing.
	 */
	@Override
	public void getFlightOrder(FlightoOrderResult result) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back press and returns true, so the default finish does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			application.delOneActivity(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged TAG so no reply reaches a destroyed page.
		application.cancelNetRequest(TAG);
	}
}
