package com.example.qiangpiao.DataEncapsulation;

/**
 * 订单查询返回数据 {"ok":"true","result":{订单信息}}
 */
public class TicketInformation {
    /** json 的 true/false 也存成字符串，调用处与 "true" 比较 */
    private String ok;
    private OrderInformation result;

    public String getOk() {
        return ok;
    }

    public OrderInformation getResult() {
        return result;
    }
}
