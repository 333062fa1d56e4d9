/*
 * A Dialog with the given theme style whose content is the passed view and whose window is given
 * the passed width and height in the constructor.
 */
package com.example.qiangpiao.TrainModules;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义dialog：指定宽高和内容布局（选车页无票时的改签退票规则提示）
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int width, int height, View layout, int style) {
		super(context, style);
		// 设置内容
		setContentView(layout);
		// 设置窗口大小并居中
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		params.height = height;
		window.setAttributes(params);
	}
}
