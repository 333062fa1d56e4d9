/*
 * Train order form. It reads the chosen train and seat maps and the departure date from the
 * launching Intent, lists the locally stored "train" passengers through AddShowFareAdapter, and
 * keeps the total in step with them. Submitting validates passengers and contact, then runs two
 * network steps: a GET for server time answered in onDataChanged, and the order POST built by
 * sendOrder, whose result arrives in getPassagerMessage. That method saves the order locally and
 * shows TicketWindow; returnResult then opens the order list or just closes. A static reference to
 * the live page lets renovateData refresh the passenger list from outside, and onDestroy clears
 * it.
 */
package com.example.qiangpiao.TrainModules;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.Adapter.AddShowFareAdapter;
import com.example.qiangpiao.CommonTools.SharedpreferencesTools;
import com.example.qiangpiao.CommonTools.StringChangeMap;
import com.example.qiangpiao.CommonTools.TimeContrast;
import com.example.qiangpiao.DataEncapsulation.TicketInformation;
import com.example.qiangpiao.DemandModules.DemandActivity;
import com.example.qiangpiao.InterfaceTool.TicktWindowInter;
import com.example.qiangpiao.InterfaceTool.TrainDataInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.qiangpiao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 火车票填写订单页：车次和座位、乘客（常用联系人或新增）、12306账号、联系人和费用，提交订单
 */
public class TrainPurchaseAcitivity extends BaseActivity implements View.OnClickListener,
		VolleyDataInter, TrainDataInter, TicktWindowInter {
	/**
	 * Tags this page's requests so onDestroy can cancel them.
	 */
	private final String TAG = "TrainPurchaseAcitivity";
	// 乘客数据库类型：火车票订单乘客
	private final String KIND = "train";
	// 选择或新增乘客后刷新乘客列表
	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			renovateData();
		}
	};
	// 12306登录页返回码
	private final int RESULT_12306 = 119;
	// 当前页面（删除乘客后刷新用）
	private static TrainPurchaseAcitivity purchaseAcitivity;
	private TextView tv_12306, tv_fee, tv_total;
	private EditText et_contact_name, et_contact_phone;
	private LinearLayout layout_passenger;
	private ProgressBar progressBar;
	private DatebaseTools datebaseTools;
	private List<HashMap<String, Object>> passengers;
	private HashMap<String, Object> train, seat;
	// 出发日期 yyyy-MM-dd E
	private String depDate;
	private String seatName;
	// 票价、保险单价、出票运费
	private double price;
	private int insPrice, freight;
	// 订单总额
	private double amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_purchase);
		inVoking();
		initRecognition();
		renovateData();
	}

	private void initRecognition() {
		purchaseAcitivity = this;
		// Both extras must be serializable HashMaps, and seat must hold a numeric price; otherwise
		// parseDouble below throws.
		train = (HashMap<String, Object>) intent.getSerializableExtra("Train");
		seat = (HashMap<String, Object>) intent.getSerializableExtra("seat");
		depDate = intent.getStringExtra("depDate");
		seatName = String.valueOf(seat.get("seatName"));
		price = Double.parseDouble(String.valueOf(seat.get("price")));
		// Insurance unit price and freight are read once, when the page opens, and every later
		// total uses these values.
		insPrice = application.getTrain_ins_price();
		freight = application.getFreight();

		((TextView) widget(R.id.tv_train_type)).setText(String.valueOf(train.get("trainCode")));
		((TextView) widget(R.id.tv_startCity)).setText(String.valueOf(train.get("from")));
		((TextView) widget(R.id.tv_startTime)).setText(String.valueOf(train.get("startTime")));
		((TextView) widget(R.id.tv_endCity)).setText(String.valueOf(train.get("to")));
		((TextView) widget(R.id.tv_endTime)).setText(String.valueOf(train.get("endTime")));
		((TextView) widget(R.id.tv_time)).setText(depDate);
		((TextView) widget(R.id.tv_seat)).setText(seatName);
		((TextView) widget(R.id.tv_price)).setText("¥" + seat.get("price"));
		tv_12306 = widget(R.id.tv_12306);
		tv_fee = widget(R.id.tv_fee);
		tv_total = widget(R.id.tv_total);
		et_contact_name = widget(R.id.et_contact_name);
		et_contact_phone = widget(R.id.et_contact_phone);
		layout_passenger = widget(R.id.layout_passenger);
		progressBar = widget(R.id.progressBar);
		tv_fee.setText(getString(R.string.train_fee, insPrice, freight));
		tv_12306.setText(SharedpreferencesTools.getInfos(this, "name"));
		// Kept for the page's lifetime; each call reopens the database, since the helper closes
		// after every operation.
		datebaseTools = new DatebaseTools(this);

		widget(R.id.imgBut_back).setOnClickListener(this);
		widget(R.id.tv_home).setOnClickListener(this);
		widget(R.id.but_contact).setOnClickListener(this);
		widget(R.id.but_add_passenger).setOnClickListener(this);
		widget(R.id.but_submit).setOnClickListener(this);
		tv_12306.setOnClickListener(this);
		// Registers this page with volleyTools, which sendOrder later uses for the order POST.
		volleyTools.setOnNetWorkData(this);
	}

	/**
	 * 重新读取乘客并计算订单总额（删除乘客后由 AddShowFareAdapter 调用）
	 */
	public static void renovateData() {
		// With no open page the call does nothing, so the adapter may call it at any time.
		if (purchaseAcitivity != null) {
			purchaseAcitivity.showPassenger();
		}
	}

	private void showPassenger() {
		// Reloads from the database each time. checkCount, submit and sendOrder all work from this
		// list.
		passengers = datebaseTools.getPassenger(KIND);
		AddShowFareAdapter addShowFareAdapter = new AddShowFareAdapter(this, passengers);
		// Views are cleared before re-adding so a refresh doesn't duplicate rows.
		layout_passenger.removeAllViews();
		for (int i = 0; i < addShowFareAdapter.getCount(); i++) {
			layout_passenger.addView(addShowFareAdapter.getView(i, null, layout_passenger));
		}
		// 总额 = (票价 + 保险) × 人数 + 出票运费
		amount = passengers.isEmpty() ? 0 : (price + insPrice) * passengers.size() + freight;
		tv_total.setText(getString(R.string.train_total, amount));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBut_back:
			application.delOneActivity(this);
			break;
		case R.id.tv_home:
			// Unlike back, home opens the main page without removing this one.
			startActivity(new Intent(this, MainActivity.class));
			break;
		case R.id.but_contact:
			if (checkCount()) {
				showContact(datebaseTools, KIND, refresh);
			}
			break;
		case R.id.but_add_passenger:
			if (checkCount()) {
				showAddPassenger(datebaseTools, KIND, refresh);
			}
			break;
		case R.id.tv_12306:
			startActivityForResult(new Intent(this, Login12306Activity.class), RESULT_12306);
			break;
		case R.id.but_submit:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * 乘客人数不能超过上限
	 */
	private boolean checkCount() {
		// Uses >=, so with a limit of 5 and 5 passengers listed, opening either dialog is refused.
		if (passengers.size() >= application.getMax_passenger()) {
			showToast(getString(R.string.train_max_passenger, application.getMax_passenger()));
			return false;
		}
		return true;
	}

	/**
	 * 提交订单：先检查乘客和联系人，再获取服务器时间
	 */
	private void submit() {
		if (passengers.isEmpty()) {
			showToast(R.string.train_no_passenger);
		} else if (TextUtils.isEmpty(et_contact_name.getText().toString().trim())
				|| TextUtils.isEmpty(et_contact_phone.getText().toString().trim())) {
			showToast(R.string.train_no_contact_info);
		} else if (!MainApplication.isConnected) {
			openNetwoekDialog.openNetWork();
		} else {
			// The button stays disabled while a request is in flight; orderFailed or
			// getPassagerMessage enables it again.
			progressBar.setVisibility(View.VISIBLE);
			widget(R.id.but_submit).setEnabled(false);
			NetWorkData networkHelper = new NetWorkData(application, TAG, 1);
			networkHelper.setVolleyDataInter(this);
			// The answer arrives in onDataChanged, and a network error in onErrorHappened.
			networkHelper.sendGetRequest(MainUrl.SERVER_TIME, null);
		}
	}

	@Override
	public void onDataChanged(JSONObject response, int position) {
		try {
			if ("true".equals(response.get("ok").toString())) {
				// return skips orderFailed, so the button stays disabled until the POST result
				// arrives.
				sendOrder(response.get("result").toString());
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		orderFailed();
	}

	@Override
	public void onErrorHappened(VolleyError error, int position) {
		orderFailed();
	}

	private void orderFailed() {
		progressBar.setVisibility(View.GONE);
		widget(R.id.but_submit).setEnabled(true);
		showToast(R.string.train_order_fail);
	}

	/**
	 * 下单：订单字段 MainUrl.Field_ORDER
	 */
	private void sendOrder(String serverTime) throws JSONException {
		// Plain yyyy-MM-dd part of the stored date.
		String date = depDate.substring(0, 10);
		String startTime = String.valueOf(train.get("startTime"));
		int child = 0;
		JSONArray passengerInfo = new JSONArray();
		for (HashMap<String, Object> passenger : passengers) {
			String type = String.valueOf(passenger.get("type"));
			// Every passenger whose type differs from the adult label counts as a child.
			if (!getString(R.string.train_adult).equals(type)) {
				child++;
			}
			passengerInfo.put(passengerJson(passenger));
		}
		// The array goes to StringChangeMap.getMap with MainUrl.Field_ORDER, so its element order
		// is tied to that field list. The insurance total is unit price × passenger count, e.g. 20
		// × 2 = 40.
		String[] values = { MainUrl.SERVICE_ORDER, MainUrl.ACTION_ORDER,
				String.valueOf(train.get("trainCode")), SeatConversion.getSeatNumber(seatName),
				String.valueOf(train.get("from")), String.valueOf(train.get("to")),
				date + " " + startTime, arrDatetime(date, startTime),
				String.valueOf(seat.get("price")), String.valueOf(passengers.size()), String.valueOf(amount),
				et_contact_name.getText().toString().trim(), et_contact_phone.getText().toString().trim(),
				user, passengerInfo.toString(), code, String.valueOf(child),
				SharedpreferencesTools.getInfos(this, "name"), "", String.valueOf(freight),
				String.valueOf(insPrice), String.valueOf(insPrice * passengers.size()), "", "" };
		Map<String, String> map = StringChangeMap.getMap(MainUrl.Field_ORDER, values);
		// requestTime is added after mapping, carrying the server time fetched just before.
		map.put("requestTime", serverTime);
		volleyTools.postVolleyData(MainUrl.PayTrain + EncryUtils.filter_and_sorts(map), 3,
				depDate.substring(0, 11), null, TAG);
	}

	/**
	 * 到达时间 = 出发日期时间 + 历时(HH:mm)，格式 yyyy-MM-dd HH:mm
	 */
	private String arrDatetime(String date, String startTime) {
		// Arrival is computed from date, start time and costTime. If parsing fails, it falls back
		// to the departure date joined with endTime.
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
					TimeContrast.arrivalTime(date, startTime, String.valueOf(train.get("costTime"))));
		} catch (ParseException e) {
			e.printStackTrace();
			return date + " " + train.get("endTime");
		}
	}

	/**
	 * 下单结果：成功则保存订单，提示查看订单或重新下单
	 */
	@Override
	public void getPassagerMessage(TicketInformation ticketInformation) {
		progressBar.setVisibility(View.GONE);
		widget(R.id.but_submit).setEnabled(true);
		// The button is already re-enabled above, so a failure only needs the toast.
		if (ticketInformation == null || !"true".equals(ticketInformation.getOk())
				|| ticketInformation.getResult() == null) {
			showToast(R.string.train_order_fail);
			return;
		}
		// The saved price is the full order total and the mobile is the contact phone;
		// saveTrainOrderInfo sets state "0".
		datebaseTools.saveTrainOrderInfo(ticketInformation.getResult().getId(),
				String.valueOf(train.get("from")), String.valueOf(train.get("to")),
				String.valueOf(train.get("trainCode")), seatName,
				depDate.substring(0, 10) + " " + train.get("startTime"), String.valueOf(amount),
				et_contact_phone.getText().toString().trim());
		TicketWindow ticketWindow = new TicketWindow(this);
		ticketWindow.setCallBack(this);
		ticketWindow.showDialog();
	}

	@Override
	public void getNetWorkData(List<HashMap<String, Object>> list, boolean ok) {
	}

	/**
	 * 下单提示的选择：重新下单回到选座页，否则打开订单列表（可在那里支付）
	 */
	@Override
	public void returnResult(boolean result) {
		// false opens the order list on its index-1 tab; either way this page is removed.
		if (!result) {
			Intent orders = new Intent(this, DemandActivity.class);
			orders.putExtra("index", 1);
			startActivity(orders);
		}
		application.delOneActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_12306) {
			tv_12306.setText(SharedpreferencesTools.getInfos(this, "name"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			application.delOneActivity(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, in case a newer page has
		// already replaced it.
		if (purchaseAcitivity == this) {
			purchaseAcitivity = null;
		}
		// Cancels requests tagged with TAG as this page is destroyed.
		application.cancelNetRequest(TAG);
	}
}
