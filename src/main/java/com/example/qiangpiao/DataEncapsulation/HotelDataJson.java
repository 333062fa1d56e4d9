/*
 * Top-level shape of a hotel list reply; only the result object is kept.
 */
package com.example.qiangpiao.DataEncapsulation;

/**
 * 酒店列表返回数据 {"ok":true,"result":{"Count":..,"Hotels":[..]}}
 */
public class HotelDataJson {
    private HotelResultData result;

    public HotelResultData getResult() {
        return result;
    }
}
