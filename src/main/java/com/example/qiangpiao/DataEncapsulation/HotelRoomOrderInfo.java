package com.example.qiangpiao.DataEncapsulation;

/**
 * 酒店订单信息（提交成功后保存到本地数据库）
 * cancelTime、guaranteeAmount 没有时为 -1
 */
public class HotelRoomOrderInfo {
    private String orderId;
    private String currencyCode;
    private String city;
    private String hotelName;
    private String roomName;
    private String roomNumber;
    private String changeRuleText;
    private String ratePlanName;
    private String fromTime;
    private String toTime;
    private String severalDays;
    private String newTime;
    private String oldTime;
    private long cancelTime;
    private long guaranteeAmount;
    private boolean instantConfirm;
    private boolean isCVV;

    public HotelRoomOrderInfo(String orderId, String currencyCode, String city, String hotelName,
                              String roomName, String roomNumber, String changeRuleText,
                              String ratePlanName, String fromTime, String toTime,
                              String severalDays, String newTime, String oldTime, long cancelTime,
                              long guaranteeAmount, boolean instantConfirm, boolean isCVV) {
        this.orderId = orderId;
        this.currencyCode = currencyCode;
        this.city = city;
        this.hotelName = hotelName;
        this.roomName = roomName;
        this.roomNumber = roomNumber;
        this.changeRuleText = changeRuleText;
        this.ratePlanName = ratePlanName;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.severalDays = severalDays;
        this.newTime = newTime;
        this.oldTime = oldTime;
        this.cancelTime = cancelTime;
        this.guaranteeAmount = guaranteeAmount;
        this.instantConfirm = instantConfirm;
        this.isCVV = isCVV;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCity() {
        return city;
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

    public String getSeveralDays() {
        return severalDays;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public long getGuaranteeAmount() {
        return guaranteeAmount;
    }

    public boolean isInstantConfirm() {
        return instantConfirm;
    }

    public boolean isCVV() {
        return isCVV;
    }
}
