package com.example.qiangpiao.InterfaceTool;

import com.example.qiangpiao.DataEncapsulation.TicketInformation;

import java.util.HashMap;
import java.util.List;

/**
 * 火车票数据回调接口（TrainVolleyTools 使用）
 */
public interface TrainDataInter {
    /**
     * 车次/座位数据
     * @param list 数据
     * @param ok 是否获取成功
     */
    void getNetWorkData(List<HashMap<String, Object>> list, boolean ok);

    /**
     * 订单信息
     * @param ticketInformation 订单数据
     */
    void getPassagerMessage(TicketInformation ticketInformation);
}
