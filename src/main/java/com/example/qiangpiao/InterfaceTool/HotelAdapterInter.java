package com.example.qiangpiao.InterfaceTool;

import android.view.View;

/**
 * 列表条目点击回调接口
 */
public interface HotelAdapterInter {
    /**
     * @param view 点击的条目
     * @param position 条目位置
     */
    void returnData(View view, int position);
}
