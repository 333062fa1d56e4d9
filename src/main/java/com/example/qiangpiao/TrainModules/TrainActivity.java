/*
 * Train search screen. The user picks departure and arrival stations through the shared city list
 * and a date through TrainScheduleActivity. search() packs these, plus an optional high-speed
 * filter, into a TrainDataTransfer for SelectTrainActivity. Picks come back through returnCity
 * (position 1 departure, 2 arrival) and returnDay. The last searched departure station is saved to
 * shared preferences and shown on the next visit. The date field always holds the "yyyy-MM-dd E"
 * form, whose first ten characters are the plain date.
 */
package com.example.qiangpiao.TrainModules;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.qiangpiao.CommonTools.SharedpreferencesTools;
import com.example.qiangpiao.DataEncapsulation.TrainDataTransfer;
import com.example.qiangpiao.InterfaceTool.SelectCityInter;
import com.example.qiangpiao.InterfaceTool.TrainDayInter;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 火车票查询页：选择出发站、到达站和出发日期，查询进入选车页
 */
public class TrainActivity extends BaseActivity implements View.OnClickListener,
		SelectCityInter, TrainDayInter {
	private TextView tv_start_city, tv_end_city, tv_date;
	// 只看高铁/动车
	private CheckBox cb_train_type;
	// 出发日期，格式 yyyy-MM-dd E（选车页截取前10位作请求日期）
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd E");
	/**
	 * Parses the plain date that returnDay receives; simpleDateFormat then redisplays it with the
	 * weekday. Both use the default locale, so the weekday text follows the device language.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	// 传值标识
	private String Title = "Train";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train);
		inVoking();
		initRecognition();
	}

	private void initRecognition() {
		tv_start_city = widget(R.id.tv_start_city);
		tv_end_city = widget(R.id.tv_end_city);
		tv_date = widget(R.id.tv_date);
		cb_train_type = widget(R.id.cb_train_type);
		// 出发站默认上次查询的出发站
		tv_start_city.setText(SharedpreferencesTools.getTrainStartCity(this));
		// 出发日期默认今天
		tv_date.setText(simpleDateFormat.format(new Date()));

		widget(R.id.imgBut_back).setOnClickListener(this);
		widget(R.id.tv_home).setOnClickListener(this);
		widget(R.id.but_search).setOnClickListener(this);
		tv_start_city.setOnClickListener(this);
		tv_end_city.setOnClickListener(this);
		tv_date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBut_back:
		case R.id.tv_home:
			// Back and home both only remove this page through the application.
			application.delOneActivity(this);
			break;
		case R.id.tv_start_city:
			// The 1 or 2 passed here comes back as returnCity's position and decides which field
			// is filled.
			openCityList(this, getString(R.string.validate_train), 1, tv_start_city);
			break;
		case R.id.tv_end_city:
			openCityList(this, getString(R.string.validate_train), 2, tv_end_city);
			break;
		case R.id.tv_date:
			// 选择出发日期
			new TrainScheduleActivity().setMonitorInterface(this);
			// Sends only the first ten characters, the yyyy-MM-dd part, as the preselected day.
			skipIntent.putExtra("selectDay", tv_date.getText().toString().substring(0, 10));
			skipIntent.putExtra("position", 1);
			skipPage(TrainScheduleActivity.class);
			break;
		case R.id.but_search:
			search();
			break;
		default:
			break;
		}
	}

	/**
	 * 查询：带查询条件进入选车页
	 */
	private void search() {
		String from = tv_start_city.getText().toString().trim();
		String to = tv_end_city.getText().toString().trim();
		// Checks run in order: both stations filled, then network; the station is saved only once
		// a search actually launches.
		if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
			showToast(R.string.train_select_city);
		} else if (!MainApplication.isConnected) {
			openNetwoekDialog.openNetWork();
		} else {
			SharedpreferencesTools.saveTrainStartCity(this, from);
			String trainType = cb_train_type.isChecked()
					? SeatConversion.getTrainType(getString(R.string.train_type_fast)) : null;
			TrainDataTransfer trainDataTransfer = new TrainDataTransfer(from, to,
					tv_date.getText().toString(), null, null, trainType);
			Bundle bundle = new Bundle();
			bundle.putSerializable(Title, trainDataTransfer);
			skipIntent.putExtras(bundle);
			skipPage(SelectTrainActivity.class);
		}
	}

	private void skipPage(Class<?> clazz) {
		skipIntent.setClass(this, clazz);
		startActivity(skipIntent);
	}

	@Override
	public void returnCity(String city, String code, int position) {
		// Any position other than 1 fills the arrival station.
		if (position == 1) {
			tv_start_city.setText(city);
		} else {
			tv_end_city.setText(city);
		}
	}

	@Override
	public void returnDay(String date) {
		try {
			// An unparseable date only logs, and the field keeps its previous value.
			tv_date.setText(simpleDateFormat.format(format.parse(date)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and the page removed through the application, not the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			application.delOneActivity(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
