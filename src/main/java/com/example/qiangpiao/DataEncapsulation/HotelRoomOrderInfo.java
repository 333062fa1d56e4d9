/*
 * Built once from a submitted order and read back field by field when the order is written to the
 * local database. The values are fixed at construction. The getters hand back the stored strings
 * exactly as passed, including null, with no formatting or checks. The check-in time stays in
 * whatever text format the caller supplied.
 */
package com.example.qiangpiao.DataEncapsulation;

/**
 * 酒店订单信息（提交成功后保存到本地数据库）
 * 只保留保存订单时读取的字段；构造方法保持调用方传入的全部参数
 */
public class HotelRoomOrderInfo {
    private String orderId;
    private String hotelName;
    private String roomName;
    private String ratePlanName;
    private String fromTime;

    public HotelRoomOrderInfo(String orderId, String currencyCode, String city, String hotelName,
                              String roomName, String roomNumber, String changeRuleText,
                              String ratePlanName, String fromTime, String toTime,
                              String severalDays, String newTime, String oldTime, long cancelTime,
                              long guaranteeAmount, boolean instantConfirm, boolean isCVV) {
        this.orderId = orderId;
        this.hotelName = hotelName;
        this.roomName = roomName;
        this.ratePlanName = ratePlanName;
        this.fromTime = fromTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public String getFromTime() {
        return fromTime;
    }
}
