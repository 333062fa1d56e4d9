package com.example.qiangpiao.InterfaceTool;

/**
 * 日历选择日期回调接口
 */
public interface HotelshopInter {
    /**
     * @param date 选择的日期 yyyy-MM-dd
     * @param position 标识
     */
    void returnDay(String date, int position);
}
