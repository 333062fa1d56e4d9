/*
 * Fills in and submits a one-way flight order for the FlightResultData passed as "Flight", using
 * only its first segment and the date, from and to extras. Passengers are reloaded from
 * DatebaseTools under kind "flight" and drawn into layout_passenger. Each passenger change, cabin
 * pick or checkbox toggle recomputes the total in countPrice. Submitting validates the form and
 * fetches the server time; sendOrder then builds the segment, passenger and contact data for
 * FlightVolleyTools.placeOrder, whose reply returns through getFlightOrder. The static
 * flightTicket lets renovateData refresh the page from outside and is cleared in onDestroy.
 */
package com.example.qiangpiao.PlaneModules;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.qiangpiao.Adapter.AddPassengerAdapter;
import com.example.qiangpiao.DataEncapsulation.FlightCabinList;
import com.example.qiangpiao.DataEncapsulation.FlightResultData;
import com.example.qiangpiao.DataEncapsulation.FlightSegmentList;
import com.example.qiangpiao.DataEncapsulation.FlightoOrderResult;
import com.example.qiangpiao.DataEncapsulation.SegmentsData;
import com.example.qiangpiao.DemandModules.DemandActivity;
import com.example.qiangpiao.InterfaceTool.FlightDataInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.VolleyTools.FlightVolleyTools;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.example.qiangpiao.Whither.WebViewBrowser;
import com.google.gson.Gson;
import com.qiangpiao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票填写订单（单程）：舱位、乘机人、保险、行程单邮寄、联系人，提交后保存订单并打开订单列表
 */
public class FlightTicketActivity extends BaseActivity implements View.OnClickListener,
		VolleyDataInter, FlightDataInter {
	/**
	 * Tags every request this page starts, so cancelNetRequest(TAG) in onDestroy drops replies
	 * that would arrive after the page is gone.
	 */
	private final String TAG = "FlightTicketActivity";
	// 乘客数据库类型：机票订单乘客
	private final String KIND = "flight";
	// 选择或新增乘客后刷新乘客列表
	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			// Goes through the static renovateData, so it refreshes whichever page flightTicket
			// points to at run time.
			renovateData();
		}
	};
	// 当前页面（删除乘机人后刷新用）
	private static FlightTicketActivity flightTicket;
	/**
	 * The chosen search result; only its cabin list and first segment are read.
	 */
	private FlightResultData flight;
	/**
	 * The first segment of the flight; every time, airport and fee used in the order and the total
	 * comes from it.
	 */
	private FlightSegmentList segment;
	/**
	 * date must be yyyy-MM-dd because sendOrder parses it together with the departure time. from
	 * and to are the city names shown to the user, not codes.
	 */
	private String date, from, to;
	private Spinner sp_cabin;
	private CheckBox cb_ins, cb_delay_ins, cb_freight;
	private EditText et_address, et_contact_name, et_contact_phone;
	private TextView tv_total;
	private LinearLayout layout_passenger;
	private DatebaseTools datebaseTools;
	private FlightVolleyTools flightVolleyTools;
	/**
	 * Filled by showPassenger and read by countPrice and submit. This only works once the
	 * renovateData call at the end of onCreate has run.
	 */
	private List<HashMap<String, Object>> passengers;
	// 订单总额
	private double amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_ticket);
		inVoking();
		initRecognition();
		// Must follow initRecognition, because showPassenger needs datebaseTools, layout_passenger
		// and sp_cabin. This first call loads the passengers and the opening total.
		renovateData();
	}

	private void initRecognition() {
		// Set before any renovateData call, so that both the call in onCreate and later outside
		// calls reach this instance.
		flightTicket = this;
		flight = (FlightResultData) intent.getSerializableExtra("Flight");
		// The segment list must not be empty, or get(0) throws and the page cannot open.
		segment = flight.getSegmentList().get(0);
		date = intent.getStringExtra("date");
		from = intent.getStringExtra("from");
		to = intent.getStringExtra("to");
		((TextView) widget(R.id.tv_flight_info)).setText(segment.getCompany() + " " + segment.getFlight_no()
				+ "\n" + date + " " + segment.getDep_time() + " " + segment.getDep_airport()
				+ " → " + segment.getArr_time() + " " + segment.getArr_airport());
		((TextView) widget(R.id.tv_fee)).setText(getString(R.string.flight_fee, segment.getAirport_fee(),
				segment.getFuel_fee(), segment.getChild_fuel_fee()));
		// 舱位，默认第一个（列表上显示的价格）
		List<String> cabins = new ArrayList<String>();
		// One spinner line per cabin in list order, so a spinner position indexes getCabinList
		// directly in countPrice and sendOrder.
		for (FlightCabinList cabin : flight.getCabinList()) {
			cabins.add(getString(R.string.flight_cabin, cabin.getCabin(), cabin.getFare(),
					cabin.getLeft_seat()));
		}
		sp_cabin = widget(R.id.sp_cabin);
		sp_cabin.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cabins));
		cb_ins = widget(R.id.cb_ins);
		cb_delay_ins = widget(R.id.cb_delay_ins);
		cb_freight = widget(R.id.cb_freight);
		// The labels use the same application prices that countPrice adds, so the shown prices and
		// the total stay in step.
		cb_ins.setText(getString(R.string.flight_ins, application.getIns_price()));
		cb_delay_ins.setText(getString(R.string.flight_delay_ins, application.getDelay_ins_price()));
		cb_freight.setText(getString(R.string.flight_freight, application.getFlight_freight()));
		et_address = widget(R.id.et_address);
		et_contact_name = widget(R.id.et_contact_name);
		et_contact_phone = widget(R.id.et_contact_phone);
		tv_total = widget(R.id.tv_total);
		layout_passenger = widget(R.id.layout_passenger);
		datebaseTools = new DatebaseTools(this);
		flightVolleyTools = new FlightVolleyTools(this);
		// Registers this page so the order reply comes back through getFlightOrder.
		flightVolleyTools.setDataInterface(this);

		// 舱位、保险、邮寄变化时重新计算总额
		sp_cabin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				countPrice();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// One listener shared by all three checkboxes; any toggle recomputes the total.
		CompoundButton.OnCheckedChangeListener checked = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				countPrice();
			}
		};
		cb_ins.setOnCheckedChangeListener(checked);
		cb_delay_ins.setOnCheckedChangeListener(checked);
		cb_freight.setOnCheckedChangeListener(checked);
		// All seven clickable views are handled in onClick.
		for (int id : new int[] { R.id.imgBut_back, R.id.but_contact, R.id.but_add_passenger,
				R.id.tv_ins_rule, R.id.tv_delay_ins_rule, R.id.tv_rule, R.id.but_submit }) {
			widget(id).setOnClickListener(this);
		}
	}

	/**
	 * 重新读取乘机人并计算订单总额（删除乘机人后由 AddPassengerAdapter 调用）
	 */
	public static void renovateData() {
		// flightTicket is null before onCreate and after onDestroy, so calls made then do nothing
		// instead of touching a dead page.
		if (flightTicket != null) {
			flightTicket.showPassenger();
		}
	}

	private void showPassenger() {
		// Reloads the whole list every time, so passengers added or deleted elsewhere show up.
		passengers = datebaseTools.getPassenger(KIND);
		AddPassengerAdapter adapter = new AddPassengerAdapter(this, passengers);
		// Old rows are removed first so they are not doubled. Each row is built fresh by getView,
		// with no recycled view.
		layout_passenger.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			layout_passenger.addView(adapter.getView(i, null, layout_passenger));
		}
		// The total depends on how many passengers there are and their types, so it is recomputed
		// after every reload.
		countPrice();
	}

	/**
	 * 总额 = 每位乘机人(票价 + 机场建设费 + 燃油费，儿童用儿童票价和儿童燃油费) + 勾选的保险 × 人数 + 邮寄运费
	 */
	private void countPrice() {
		// Needs a non-empty cabin list so the spinner has a selection; the selected index matches
		// the cabin list order.
		FlightCabinList cabin = flight.getCabinList().get(sp_cabin.getSelectedItemPosition());
		// Reset before summing so repeated calls do not add up.
		amount = 0;
		for (HashMap<String, Object> passenger : passengers) {
			// Only a type equal to the train_adult text counts as adult; any other type gets the
			// child fare and the child fuel fee.
			boolean adult = getString(R.string.train_adult).equals(passenger.get("type"));
			// The fares and fees are parsed on each call, so an empty or non-numeric value throws
			// NumberFormatException. Example: two adults with fare "980.0", airport fee "50" and
			// fuel fee "0" give 2 × 1030 = 2060.
			amount += Double.parseDouble(adult ? cabin.getFare() : cabin.getChild_fare())
					+ Double.parseDouble(segment.getAirport_fee())
					+ Double.parseDouble(adult ? segment.getFuel_fee() : segment.getChild_fuel_fee());
		}
		// Insurance prices are per person; with one policy at 20 checked, the two adults above add
		// 40, making 2100.
		int insurance = (cb_ins.isChecked() ? application.getIns_price() : 0)
				+ (cb_delay_ins.isChecked() ? application.getDelay_ins_price() : 0);
		amount += insurance * passengers.size();
		// Freight is charged once per order, not per passenger; a freight of 10 brings the example
		// to 2110.
		if (cb_freight.isChecked()) {
			amount += application.getFlight_freight();
		}
		// This total is also what sendOrder sends, so it must be current when the user submits.
		tv_total.setText(getString(R.string.flight_total, amount));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBut_back:
			// Handled the same way as the back key in onKeyDown.
			application.delOneActivity(this);
			break;
		case R.id.but_contact:
			// The refresh runnable is handed over so the passenger list and the total update after
			// a contact is picked or a passenger is added.
			showContact(datebaseTools, KIND, refresh);
			break;
		case R.id.but_add_passenger:
			showAddPassenger(datebaseTools, KIND, refresh);
			break;
		case R.id.tv_ins_rule:
			// Each rule link opens showRule with its own address from the application.
			showRule(application.getFlight_ins_rule_url());
			break;
		case R.id.tv_delay_ins_rule:
			showRule(application.getFlight_delay_ins_rule_url());
			break;
		case R.id.tv_rule:
			showRule(application.getFlight_rule_url());
			break;
		case R.id.but_submit:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * 规则说明页面
	 */
	private void showRule(String url) {
		skipIntent.putExtra("url", url);
		skipIntent.putExtra("position", "other");
		skipIntent.setClass(this, WebViewBrowser.class);
		startActivity(skipIntent);
	}

	/**
	 * 提交订单：先检查乘机人、联系人和邮寄地址，再获取服务器时间
	 */
	private void submit() {
		// The checks run in order, and the first failure shows its toast and stops. An address is
		// required only when mailing is checked.
		if (passengers.isEmpty()) {
			showToast(R.string.flight_no_passenger);
		} else if (TextUtils.isEmpty(et_contact_name.getText().toString().trim())
				|| TextUtils.isEmpty(et_contact_phone.getText().toString().trim())) {
			showToast(R.string.flight_no_contact);
		} else if (cb_freight.isChecked() && TextUtils.isEmpty(et_address.getText().toString().trim())) {
			showToast(R.string.flight_no_address);
		} else if (!MainApplication.isConnected) {
			openNetwoekDialog.openNetWork();
		} else {
			// Disabled to block a second submit while the request runs; getFlightOrder enables it
			// again on every outcome.
			widget(R.id.but_submit).setEnabled(false);
			NetWorkData networkHelper = new NetWorkData(application, TAG, 1);
			networkHelper.setVolleyDataInter(this);
			// The server time is fetched first because sendOrder passes it to placeOrder as the
			// request time.
			networkHelper.sendGetRequest(MainUrl.SERVER_TIME, null);
		}
	}

	@Override
	public void onDataChanged(JSONObject response, int position) {
		try {
			// ok is compared as text, so both JSON true and the string "true" pass.
			if ("true".equals(response.get("ok").toString())) {
				// result holds the server time.
				sendOrder(response.get("result").toString());
				return;
			}
		} catch (JSONException | ParseException e) {
			e.printStackTrace();
		}
		// A reply without ok true, a JSON error, or a date parse failure in sendOrder all end here
		// as a failed order.
		getFlightOrder(null);
	}

	@Override
	public void onErrorHappened(VolleyError error, int position) {
		// A network failure on the server time request is reported the same way as a failed order.
		getFlightOrder(null);
	}

	/**
	 * 下单：订单字段 MainUrl.Field_FLIGHT_ORDER，航班信息为 SegmentsData
	 */
	private void sendOrder(String serverTime) throws JSONException, ParseException {
		// Uses the same index as countPrice, so the ordered cabin matches the total shown.
		FlightCabinList cabin = flight.getCabinList().get(sp_cabin.getSelectedItemPosition());
		// date plus the departure time, for example "22:30", must fit this pattern; otherwise
		// parse throws and onDataChanged reports a failure.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String depDatetime = date + " " + segment.getDep_time();
		SegmentsData segmentsData = new SegmentsData();
		segmentsData.setFlight_no(segment.getFlight_no());
		segmentsData.setCabin(cabin.getCabin());
		segmentsData.setDep_city_name(from);
		segmentsData.setArr_city_name(to);
		segmentsData.setDep_code(segment.getDep_code());
		segmentsData.setArr_code(segment.getArr_code());
		segmentsData.setDep_airport(segment.getDep_airport());
		segmentsData.setArr_airport(segment.getArr_airport());
		segmentsData.setDep_datetime(depDatetime);
		// 到达时间 = 起飞时间 + 飞行时长（可能是第二天）
		segmentsData.setArr_datetime(format.format(new Date(format.parse(depDatetime).getTime()
				+ new ResultComparator(date).costTime(segment))));
		segmentsData.setPlane(segment.getPlane_no());
		segmentsData.setHasStop(segment.getStop());
		segmentsData.setAdult_price(cabin.getFare());
		segmentsData.setChild_price(cabin.getChild_fare());
		segmentsData.setAirport_fee(segment.getAirport_fee());
		segmentsData.setFuel_fee(segment.getFuel_fee());

		// One JSON object per passenger, in list order.
		JSONArray passengerInfo = new JSONArray();
		for (HashMap<String, Object> passenger : passengers) {
			passengerInfo.put(passengerJson(passenger));
		}
		JSONObject contact = new JSONObject();
		contact.put("name", et_contact_name.getText().toString().trim());
		contact.put("mobile", et_contact_phone.getText().toString().trim());
		// The address is sent only when mailing is checked; otherwise an empty string is sent.
		String shipping = cb_freight.isChecked() ? et_address.getText().toString().trim() : "";
		// 单程 trip_type 为 1
		String[] value = { MainUrl.FLIGHT_ORDER_ACTION, contact.toString(),
				new Gson().toJson(Collections.singletonList(segmentsData)), passengerInfo.toString(),
				MainUrl.FLIGHT_ORDER_SERVICE, String.valueOf(amount), "1", user, code, shipping };
		// The value array goes to placeOrder together with Field_FLIGHT_ORDER and must keep that
		// field order. The segment goes as a one-element JSON array, and the total as text such as
		// "2110.0". TAG ties this request to the cancellation in onDestroy.
		flightVolleyTools.placeOrder(MainUrl.Field_FLIGHT_ORDER, value, value, serverTime, 2, TAG);
	}

	/**
	 * 下单结果：成功则保存订单并打开订单列表（可在那里支付），失败时没有订单号
	 */
	@Override
	public void getFlightOrder(FlightoOrderResult result) {
		// Re-enabled first so every outcome, success or failure, frees the button.
		widget(R.id.but_submit).setEnabled(true);
		// null comes from this page's own error paths; an empty id comes from a failed order
		// reply.
		if (result == null || TextUtils.isEmpty(result.getId())) {
			showToast(R.string.flight_order_fail);
			return;
		}
		// Saves the amount returned by the server rather than the local total, and reads the
		// contact phone again from the form.
		datebaseTools.saveFlightOrderInfo(result.getId(), from, to, segment.getFlight_no(),
				date + " " + segment.getDep_time(), result.getAmount(),
				et_contact_phone.getText().toString().trim(), 1);
		Intent orders = new Intent(this, DemandActivity.class);
		orders.putExtra("index", 1);
		startActivity(orders);
		application.delOneActivity(this);
	}

	/**
	 * Flight lists are not used on this page; only the order callback matters.
	 */
	@Override
	public void getFlightData(List<FlightResultData> list, boolean ok) {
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
		// Cleared only if it still points here, since a newer order page may have replaced it.
		if (flightTicket == this) {
			flightTicket = null;
		}
		application.cancelNetRequest(TAG);
	}
}
