/*
 * Holds train booking settings: six int values for timing, prices, passenger limit and presale
 * days, plus three URL strings. Unlike the neighbouring data classes, it does not implement
 * Serializable. It cannot be written with Java serialization or passed where a Serializable is
 * required.
 */
package com.example.qiangpiao.DataEncapsulation;

public class TrainSetting {
    /**
     * Ints default to 0 until set, so an unset value such as max_passenger reads as 0, the same as
     * a configured 0.
     */
    private int before_sell;
    private int before_booking;
    private int ins_price;
    private int max_passenger;
    private int express_price;
    /**
     * advance_sale_days is a plain count. Nothing here checks that it is positive or relates it to
     * before_sell or before_booking.
     */
    private int advance_sale_days;
    /**
     * The three URL fields are stored as given, with no format check, and start null.
     */
    private String rule_url;
    private String wechat_callback_url;
    private String ins_rule_url;

    public int getBefore_sell() {
        return before_sell;
    }

    public void setBefore_sell(int before_sell) {
        this.before_sell = before_sell;
    }

    public int getBefore_booking() {
        return before_booking;
    }

    public void setBefore_booking(int before_booking) {
        this.before_booking = before_booking;
    }

    public int getIns_price() {
        return ins_price;
    }

    public void setIns_price(int ins_price) {
        this.ins_price = ins_price;
    }

    public int getMax_passenger() {
        return max_passenger;
    }

    public void setMax_passenger(int max_passenger) {
        this.max_passenger = max_passenger;
    }

    public int getExpress_price() {
        return express_price;
    }

    public void setExpress_price(int express_price) {
        this.express_price = express_price;
    }

    public int getAdvance_sale_days() {
        return advance_sale_days;
    }

    public void setAdvance_sale_days(int advance_sale_days) {
        this.advance_sale_days = advance_sale_days;
    }

    public String getRule_url() {
        return rule_url;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }

    public String getWechat_callback_url() {
        return wechat_callback_url;
    }

    public void setWechat_callback_url(String wechat_callback_url) {
        this.wechat_callback_url = wechat_callback_url;
    }

    public String getIns_rule_url() {
        return ins_rule_url;
    }

    public void setIns_rule_url(String ins_rule_url) {
        this.ins_rule_url = ins_rule_url;
    }
}
