/*
 * Flattens a locally saved train, flight or hotel order into one row for the order list. The
 * constructor sets all twelve values once, and the getters read them back; nothing in the class
 * changes them later. The meaning of from, to and code depends on type, so readers must branch on
 * type before labelling them. Price and start time stay as text, so any sorting or arithmetic has
 * to parse them first.
 */
package com.example.qiangpiao.DataEncapsulation;

/**
 * 本地保存的订单（火车票、机票、酒店），订单列表使用。
 * 酒店订单：from 为酒店名，code 为房型名，to 为价格计划名。
 */
public class ObtainOrderInfo {
    private String id;
    /** train / flight / hotel */
    private String type;
    private String from;
    private String to;
    private String code;
    private String seat;
    private String state;
    private String startTime;
    private String price;
    private String mobile;
    private String weChatOrder;
    /** 机票：2 为往返 */
    private int position;

    /**
     * Arguments are stored exactly as given, so from, to and code must already carry the meaning
     * that matches type.
     */
    public ObtainOrderInfo(String id, String type, String from, String to, String code,
                           String seat, String state, String startTime, String price,
                           String mobile, String weChatOrder, int position) {
        this.id = id;
        this.type = type;
        this.from = from;
        this.to = to;
        this.code = code;
        this.seat = seat;
        this.state = state;
        this.startTime = startTime;
        this.price = price;
        this.mobile = mobile;
        this.weChatOrder = weChatOrder;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getCode() {
        return code;
    }

    public String getSeat() {
        return seat;
    }

    public String getState() {
        return state;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPrice() {
        return price;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWeChatOrder() {
        return weChatOrder;
    }

    public int getPosition() {
        return position;
    }
}
