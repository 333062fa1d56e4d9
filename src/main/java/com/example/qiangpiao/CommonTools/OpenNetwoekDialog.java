/*
 * Shows a reusable prompt for a missing network, built once on first use from a layout with open
 * and cancel buttons. Either button dismisses it, and the open button first starts the system
 * wireless settings screen.
 */
package com.example.qiangpiao.CommonTools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.qiangpiao.R;

/**
 * 无网络提示框：打开系统网络设置，或关闭
 */
public class OpenNetwoekDialog implements View.OnClickListener {
	private Activity activity;
	//弹出窗口
	private AlertDialog networkDialog;

	public OpenNetwoekDialog(Context context, Activity activity) {
		// context 与 activity 是同一个界面，只保留 activity
		this.activity = activity;
	}

	/**
	 * 弹出无网络提示框
	 */
	public void openNetWork() {
		// 第一次弹出时才创建
		if (networkDialog == null) {
			initDialog();
		}
		networkDialog.show();
	}

	/**
	 * 初始化无网络提示dialog（布局中已是无网络的提示语和按钮文字）
	 */
	private void initDialog() {
		networkDialog = new AlertDialog.Builder(activity).create();
		View view = activity.getLayoutInflater().inflate(R.layout.activity_general_network_dialog, null);
		networkDialog.setView(view);
		// Touching outside does not close it, so the user has to choose a button.
		networkDialog.setCanceledOnTouchOutside(false);
		view.findViewById(R.id.but_open).setOnClickListener(this);
		view.findViewById(R.id.but_cancel).setOnClickListener(this);
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.but_open) {
			// 打开系统网络设置
			activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
		// Runs for both buttons; when open was tapped, it runs after the settings screen is
		// started.
		networkDialog.dismiss();
	}
}
