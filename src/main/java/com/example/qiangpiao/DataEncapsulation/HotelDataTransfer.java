/*
 * Carries the hotel search choices from the query page to the next screen as one Serializable
 * object. The constructor stores city, check-in time, price range code, star level code and
 * keywords. The getters return them unchanged, and nothing in the class changes them afterwards.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

/**
 * 酒店查询页面传值（"Hotel"）
 */
public class HotelDataTransfer implements Serializable {
    private String city;
    private String fromTime;
    /** 价格区间代码 */
    private String price;
    /** 星级代码 */
    private String starLevel;
    private String keywords;

    public HotelDataTransfer(String city, String fromTime, String toTime, String price,
                             String starLevel, String keywords) {
        this.city = city;
        this.fromTime = fromTime;
        this.price = price;
        this.starLevel = starLevel;
        this.keywords = keywords;
    }

    public String getCity() {
        return city;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getPrice() {
        return price;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getKeywords() {
        return keywords;
    }
}
