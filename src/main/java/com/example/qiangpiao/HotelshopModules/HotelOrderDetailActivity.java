/*
 * Shows one hotel order from intent extras and lets the user cancel it online. The key and data
 * string arrays from the intent are paired into a map, and its values fill the text views.
 * Cancelling goes through a confirmation dialog, then a GET request sent with the helper built in
 * initMonitorEvent. The result comes back in onDataChanged, which closes the progress dialog on
 * every path and closes the page only on success. Requests tagged TAG are cancelled when the page
 * is destroyed.
 */
package com.example.qiangpiao.HotelshopModules;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.qiangpiao.CommonTools.StringChangeMap;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelOrderDetailActivity extends BaseActivity implements View.OnClickListener,VolleyDataInter {

	// 退回
	private ImageButton imgBut_back;
	// 详情 订单ID 酒店名称 时间 最早最晚入住时间 房间名称 规格 取消时间 预定几间 取消规则 担保金额 返回
	private TextView tv_detailed, tv_OrderId, tv_hotelName, tv_Time, tv_old_new_Time, tv_roomName, tv_ratePlanName, tv_cancelTime, tv_roomNumber, tv_changeRule, tv_guaranteeAmount, tv_home, tv_point;
	// 取消按钮
	private Button btn_cancel;
	// 担保金额
	private Long guaranteeAmount;
	// 取消订单的时间
	private Long cancelTime;
	// 取消规则要转化的文本
	private String changeRule;
	// 属于付款订单还是普通订单
	private boolean isInstantConfirm, isCVV;
	// 几天内取消
	private String severalDays;
	// 最晚最早的新时间，旧时间
	private String newTime, oldTime, fromTime, toTime;
	// 用户选择的是哪个城市，哪家酒店
	private String city, hotelName;
	// 住的房间名字，房间规则
	private String roomName, ratePlanName;
	// 订单ID，房间数量
	private String orderId, roomNumber;
	// 接收json的数据和key
	private String[] key, data;
	// 网络加载
	private NetworkHelper networkHelper;
	//进度显示
	private ProgressDialog progressDialog;
	/**
	 * Names used both as intent extra keys and as keys into the map built from key and data.
	 */
	private final String CancelTime = "cancelTime", GuaranteeAmount = "guaranteeAmount", IsInstantConfirm = "isInstantConfirm", OrderId = "orderId", CurrencyCode = "currencyCode", City = "city", HotelName = "hotelName", RoomName = "roomName",
			RoomNumber = "roomNumber", ChangeRule = "changeRule", RatePlanName = "ratePlanName", FromTime = "fromTime", ToTime = "toTime", NewTime = "newTime", OldTime = "oldTime", SeveralDays = "severalDays", IsCVV = "isCVV", Key = "key",
			Data = "data";
	/**
	 * Tag given to the network helper and used in onDestroy to cancel its requests.
	 */
	private final String TAG = "HotelOrderDetailActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_order_detail);
		inVoking();
		initRecognition();
		// The helper is created here, before any click can reach getNetData; initGetData runs last
		// because it fills the views found by initRecognition.
		initMonitorEvent();
		initGetData();
	}

	// 初始化控件
	private void initRecognition() {
		// 返回
		imgBut_back = (ImageButton) widget(R.id.imgBut_back);
		// 返回首页
		tv_home = (TextView) widget(R.id.tv_home);
		// 取消按钮
		btn_cancel = (Button) widget(R.id.btn_cancel);
		// 点或者备注
		tv_point = (TextView) widget(R.id.tv_point);
		// 担保
		tv_guaranteeAmount = (TextView) widget(R.id.tv_guaranteeAmount);
		// 取消规则
		tv_changeRule = (TextView) widget(R.id.tv_changeRule);
		// 预定房间数量
		tv_roomNumber = (TextView) widget(R.id.tv_roomNumber);
		// 取消时间
		tv_cancelTime = (TextView) widget(R.id.tv_cancelTime);
		// 房间规则
		tv_ratePlanName = (TextView) widget(R.id.tv_ratePlanName);
		// 房间名字
		tv_roomName = (TextView) widget(R.id.tv_roomName);
		// 新时间
		tv_old_new_Time = (TextView) widget(R.id.tv_old_new_Time);
		// 入住时间
		tv_Time = (TextView) widget(R.id.tv_Time);
		// 酒店名字
		tv_hotelName = (TextView) widget(R.id.tv_hotelName);
		// 订单ID
		tv_OrderId = (TextView) widget(R.id.tv_OrderId);
		// 展示信息 城市
		tv_detailed = (TextView) widget(R.id.tv_detailed);
	}

	private void initMonitorEvent() {
		imgBut_back.setOnClickListener(this);
		tv_home.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// Created once with flag 1 and reused by every cancel request from this page.
		networkHelper = new NetWorkData(application,TAG, 1);
	}

	// 获取前一个页面传过来的值
	private void initGetData() {
		// key and data are read as parallel arrays and paired by StringChangeMap.getMap; each
		// lookup below reads one name from that map.
		key = intent.getStringArrayExtra(Key);
		data = intent.getStringArrayExtra(Data);
		// 是担保还是非担保的
		isInstantConfirm = intent.getBooleanExtra(IsInstantConfirm, false);
		isCVV = intent.getBooleanExtra(IsCVV, false);
		// Both default to 0 when the extra is absent, so a missing amount is shown as 0元.
		cancelTime = intent.getLongExtra(CancelTime, 0);
		guaranteeAmount = intent.getLongExtra(GuaranteeAmount, 0);
		Map<String, String> map = StringChangeMap.getMap(key, data);
		orderId = map.get(OrderId);
		tv_detailed.setText(map.get(City));
		tv_OrderId.setText(orderId);
		tv_hotelName.setText(map.get(HotelName));
		tv_Time.setText("入住日期\n" + map.get(FromTime) + "\n离店日期\n" + map.get(ToTime));
		// The latest arrival day comes from HotelReserveActivity.latestArrivalDay, given fromTime
		// and oldTime; the earliest arrival time uses fromTime with newTime.
		tv_old_new_Time.setText("最早到店时间\n" + map.get(FromTime) + " " + map.get(NewTime) + "\n最晚到店时间\n"
				+ HotelReserveActivity.latestArrivalDay(map.get(FromTime), map.get(OldTime)) + " " + map.get(OldTime));
		tv_roomName.setText(map.get(RoomName));
		tv_ratePlanName.setText(map.get(RatePlanName));
		// The earliest arrival moment, fromTime plus newTime, is the base used when cancelTime is
		// not positive.
		tv_cancelTime.setText(getCancelTimeText(cancelTime, map.get(FromTime) + " " + map.get(NewTime)));
		tv_roomNumber.setText(map.get(RoomNumber) + "间");
		tv_changeRule.setText(getChangeRule(map.get(ChangeRule)));
		tv_guaranteeAmount.setText(guaranteeAmount + "元");
		tv_point.setText(showPoint(isCVV, isInstantConfirm));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退回到上一个页面
		case R.id.imgBut_back:
			application.delOneActivity(this);
			break;
		// 返回到首页
		case R.id.tv_home:
			skipPage(MainActivity.class);
			break;
		case R.id.btn_cancel:
			showDialog();
			break;
		}
	}

	private void skipPage(Class<?> mClass) {
		skipIntent.setClass(this, mClass);
		startActivity(skipIntent);
	}

	// 取消时间的判断用哪个
	private String getCancelTimeText(Long cancelTime, String time) {
		// A positive cancelTime is used as the deadline itself; zero or a negative value is added
		// to the parsed arrival time, so 0 gives the arrival time and a negative value a moment
		// before it.
		if (cancelTime > 0) {
			return PriceConversion.getWeek(cancelTime) + "\n之前可以取消";
		} else
			return PriceConversion.getWeek(PriceConversion.getTimes(time) + cancelTime) + "\n之前可以取消";
	}

	// 弹出一个对话框
	private void showDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("是否确定取消订单");
		// Not cancelable, so only one of the two buttons can close the dialog.
		dialog.setCancelable(false);
		// The positive button, labelled 取消, only closes the dialog and keeps the order.
		dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The negative button, labelled 确认, is the one that sends the cancellation.
		dialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getNetData();
			}
		});
		dialog.show();
	}

	/**
	 * 联网退单
	 */
	public void getNetData() {
		// Shown before the connectivity check, so the offline branch has to dismiss it again.
		showProgressDialog();
		// Only sends the request when MainApplication.isConnected is true; otherwise the network
		// dialog opens and a failure toast appears.
		if (MainApplication.isConnected) {
			networkHelper.sendGetRequest("http://data.ticketing.example/hotel?service=quna-hotel-order-service&action=cancel_order&orderId=" + orderId, null);
			networkHelper.setVolleyDataInter(this);
		} else {
			progressDialog.dismiss();
			openNetwoekDialog.openNetWork();
			showToast("连网失败");
		}
	}

	// 担保订单的判断
	private String showPoint(boolean iscvv, boolean isInstantConfirm) {
		// Picks one of four messages: isCVV chooses guaranteed or ordinary wording, and
		// isInstantConfirm chooses confirmed or still waiting.
		if (iscvv) {
			return isInstantConfirm ? "您的订单为担保订单.已经确认.请准时到店入住.谢谢预定.祝你愉快" :
					"您的订单为担保订单.需要支付担保费用才可确认订单.谢谢预定.祝你愉快";
		} else {
			return isInstantConfirm ? "订单提交成功.已经确认.请准时到店入住.谢谢预定.祝你愉快"
					: "订单提交成功.等待确认.请在入住前确认订单.谢谢预定.祝你愉快";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any request still tagged TAG, so no callback reaches the closed page.
		application.cancelNetRequest(TAG);
	}
	// 将其转化为文本
	private String getChangeRule(String changeRules) {
		// Only NoChange gives the not-cancellable text; every other value, null included, gives
		// the cancellable text.
		if ("NoChange".equals(changeRules)) {
			return "不可取消";
		} else if ("NeedSomeDay".equals(changeRules)) {
			return "允许取消";
		} else if ("NeedCheckinTime".equals(changeRules)) {
			return "允许取消";
		} else {
			return "允许取消";
		}
	}
	/**
	 * 显示对话框
	 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("取消订单");
		progressDialog.setMessage("请稍后...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	@Override
	public void onDataChanged(JSONObject response, int flag) {
		if (response != null) {
			try {
				if ("true".equals(response.get("ok").toString())) {
					// Cancellation counts as done only when ok is "true" and result holds a true
					// Successs flag; a missing key throws JSONException and falls to the failure
					// toast.
					if (response.getJSONObject("result") != null && response.getJSONObject("result").getBoolean("Successs")) {
						progressDialog.dismiss();
						showToast("订单取消成功");
						// On success the page closes itself after the toast.
						application.delOneActivity(this);
					}
					else
					{
						progressDialog.dismiss();
						showToast("订单取消失败请重试");
					}
				}
				else
				{
					progressDialog.dismiss();
					showToast("订单取消失败请重试");
				}
			} catch (JSONException e) {
				progressDialog.dismiss();
				showToast("订单取消失败请重试");
				e.printStackTrace();
			}
		}
		else
		{
			// A null response only closes the progress dialog, with no message.
			progressDialog.dismiss();
		}
	}
	@Override
	public void onErrorHappened(VolleyError error, int flag) {
		// Network errors only close the progress dialog; no message is shown.
		progressDialog.dismiss();
	}
}
