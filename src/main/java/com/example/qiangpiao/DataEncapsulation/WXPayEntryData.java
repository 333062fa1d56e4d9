/*
 * Bundles what the payment page needs: entry marker, order id, price, contact mobile and order
 * type. It travels as a Serializable extra, and the getters return the constructor's values
 * unchanged. Price stays text, so the receiver must parse it before doing any arithmetic.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

/**
 * 支付页面传值（Bundle "PayEntryData"）
 */
public class WXPayEntryData implements Serializable {
    /** "pay" */
    private String position;
    private String orderId;
    private String price;
    private String mobile;
    /** train / flight */
    private String type;

    public WXPayEntryData(String position, String orderId, String price, String mobile,
                          String type, String weChatOrder) {
        this.position = position;
        this.orderId = orderId;
        this.price = price;
        this.mobile = mobile;
        this.type = type;
    }

    public String getPosition() {
        return position;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }
}
