/*
 * Top-level shape of a flight order reply; only the result object is kept.
 */
package com.example.qiangpiao.DataEncapsulation;

/**
 * 机票下单返回数据 {"ok":true,"result":{下单结果}}
 */
public class FlightOrderData {
    private FlightoOrderResult result;

    public FlightoOrderResult getResult() {
        return result;
    }
}
