/*
 * Result of placing a flight order: order id and amount as text. The order page treats an empty id
 * as a failed order.
 */
package com.example.qiangpiao.DataEncapsulation;

/**
 * 机票下单结果：订单号和订单金额。下单失败时回调的是没有数据的空对象。
 */
public class FlightoOrderResult {
    private String id;
    private String amount;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }
}
