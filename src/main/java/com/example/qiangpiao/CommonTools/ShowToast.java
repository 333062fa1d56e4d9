/*
 * Shows a short toast centred on screen for a string resource id, using the activity given at
 * construction as its context.
 */
package com.example.qiangpiao.CommonTools;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示信息（非 Activity 的类使用）
 */
public class ShowToast {
    private Activity activity;

    public ShowToast(Activity activity) {
        this.activity = activity;
    }

    /** 居中显示提示信息 */
    public void showToast(int showText) {
        Toast toast = Toast.makeText(activity, showText, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
