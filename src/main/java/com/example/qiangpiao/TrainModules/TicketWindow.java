/*
 * Wraps a dialog that is built once in the constructor from a two-button layout, relabelled as an
 * order prompt, and reports which button was pressed through a TicktWindowInter callback. Callers
 * create it, call setCallBack, then showDialog. A tap made before a callback is set neither
 * reports nor closes the dialog.
 */
package com.example.qiangpiao.TrainModules;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.qiangpiao.InterfaceTool.TicktWindowInter;
import com.qiangpiao.R;

public class TicketWindow implements View.OnClickListener {
	private Button but_cancel;
	private Button but_open;
	private TextView tv_content;
	private Activity activity;
	//弹出窗口
	private AlertDialog ticketDialog;
	//回调监听
	private TicktWindowInter callBack;
	private LayoutInflater inflater;

	public TicketWindow(Activity activity) {
		this.activity = activity;
		inflater=activity.getLayoutInflater();
		initOrderDialog();
	}

	public void showDialog() {
		if (ticketDialog != null) {
			ticketDialog.show();
		}
	}

	/**
	 * 初始化订单提示dialog
	 */
	private void initOrderDialog() {
		// Touches outside the dialog don't close it, so it normally ends through one of its
		// buttons.
		ticketDialog = new AlertDialog.Builder(activity).create();
		View view = inflater.inflate(R.layout.activity_general_network_dialog, null);
		ticketDialog.setView(view);
		ticketDialog.setCanceledOnTouchOutside(false);
		but_cancel = (Button) view.findViewById(R.id.but_cancel);
		but_open = (Button) view.findViewById(R.id.but_open);
		tv_content = (TextView) view.findViewById(R.id.tv_content);

		but_cancel.setText(R.string.Re_order);
		but_open.setText(R.string.open_Order);
		tv_content.setText(R.string.order_Prompt);

		but_cancel.setOnClickListener(this);
		but_open.setOnClickListener(this);
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel button (labelled Re_order) reports true and the open button (labelled
		// open_Order) reports false, each closing the dialog afterwards.
		case R.id.but_cancel:
			if (callBack != null) {
				callBack.returnResult(true);
				ticketDialog.dismiss();
			}
			break;
		case R.id.but_open:
			if (callBack != null) {
				callBack.returnResult(false);
				ticketDialog.dismiss();
			}
			break;
		}
	}
	

	public void setCallBack(TicktWindowInter callBack) {
		this.callBack = callBack;
	}
}
