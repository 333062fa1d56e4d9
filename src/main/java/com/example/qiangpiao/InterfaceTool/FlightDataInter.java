package com.example.qiangpiao.InterfaceTool;

import com.example.qiangpiao.DataEncapsulation.FlightResultData;
import com.example.qiangpiao.DataEncapsulation.FlightoOrderResult;

import java.util.List;

/**
 * 机票数据回调接口（FlightVolleyTools 使用）
 */
public interface FlightDataInter {
    /**
     * 航班列表
     * @param list 航班数据
     * @param ok 是否获取成功
     */
    void getFlightData(List<FlightResultData> list, boolean ok);

    /**
     * 机票下单结果
     * @param result 下单返回数据
     */
    void getFlightOrder(FlightoOrderResult result);
}
