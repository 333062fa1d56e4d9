package com.example.qiangpiao.InterfaceTool;

/**
 * 火车票日期选择回调接口
 */
public interface TrainDayInter {
    /**
     * @param date 选择的日期
     */
    void returnDay(String date);
}
