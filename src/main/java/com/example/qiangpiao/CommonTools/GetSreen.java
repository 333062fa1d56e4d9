/*
 * Has only a constructor that accepts an activity and keeps nothing from it.
 */
package com.example.qiangpiao.CommonTools;

import android.app.Activity;

/**
 * 获取屏幕尺寸（没有调用方读取尺寸，只保留 BaseActivity 使用的构造方法）
 */
public class GetSreen {

    public GetSreen(Activity activity) {
    }
}
