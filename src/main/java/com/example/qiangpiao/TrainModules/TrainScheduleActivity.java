/*
 * Limits date picking on the inherited hotel calendar to the train presale window and passes the
 * chosen date on to whoever registered a TrainDayInter. onCreate prepares the intent extra, the
 * static day count and the hotel callback before the parent's onCreate runs. onDaySelectListener
 * rejects a date at or beyond the presale limit before the parent handles the tap. The listener is
 * static, so setMonitorInterface on any instance changes where every instance reports.
 */
package com.example.qiangpiao.TrainModules;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.qiangpiao.Adapter.CalendarAdapter;
import com.example.qiangpiao.HotelshopModules.KalendarActivity;
import com.example.qiangpiao.InterfaceTool.HotelshopInter;
import com.example.qiangpiao.InterfaceTool.TrainDayInter;
import com.example.qiangpiao.Whither.MainApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 火车票选择出发日期界面：在酒店日历(KalendarActivity)之上，按火车预售期置灰和限制可选日期，
 * 选中的日期经 TrainDayInter 返回
 */
public class TrainScheduleActivity extends KalendarActivity {
	// 日期选择监听（静态：调用方在另一个实例上注册）
	private static TrainDayInter monitorInterface;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These steps run before super.onCreate, so the extra, CalendarAdapter.totalDays and the
		// callback are already in place when the parent's onCreate runs.
		Intent in = getIntent();
		// 火车页面以 "selectDay" 传入已选日期
		in.putExtra("select_day", in.getStringExtra("selectDay"));
		// 超出火车预售期的日期置灰
		CalendarAdapter.totalDays = ((MainApplication) getApplication()).getTrain_before_sell();
		// 日历选中日期后经父类回调，转交给火车页面
		setCallBakc(new HotelshopInter() {
			@Override
			public void returnDay(String date, int position) {
				if (monitorInterface != null) {
					monitorInterface.returnDay(date);
				}
			}
		});
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDaySelectListener(View view, String date) {
		try {
			// 距今天数不能达到火车预售期
			long days = (format.parse(date).getTime() - format.parse(format.format(new Date())).getTime())
					/ 86400000L;
			if (days >= application.getTrain_before_sell()) {
				return;
			}
		} catch (ParseException e) {
			// If either date cannot be parsed, the limit check is skipped and the selection still
			// goes to the parent.
			e.printStackTrace();
		}
		super.onDaySelectListener(view, date);
	}

	// 接口
	public void setMonitorInterface(TrainDayInter monitorInterface) {
		TrainScheduleActivity.monitorInterface = monitorInterface;
	}
}
