package com.example.qiangpiao.CommonTools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 获取屏幕尺寸
 */
public class GetSreen {
    private DisplayMetrics metrics = new DisplayMetrics();

    public GetSreen(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }
}
