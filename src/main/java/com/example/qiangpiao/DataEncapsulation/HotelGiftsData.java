/*
 * Describes one hotel gift offer: its content, types, validity dates, hour settings, giving method
 * and week set, each behind a plain getter and setter. No field is checked against another, so the
 * date range, hour number and week set are stored exactly as supplied. The class is Serializable
 * and appears in HotelHotelsDataList's Gifts list.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class HotelGiftsData implements Serializable {

    private String DateType;
    private String Description;
    private Long EndDate;
    private String GiftContent;
    /**
     * GiftId and HourNumber are primitive ints and read as 0 when never set, whereas the Long date
     * fields read as null.
     */
    private int GiftId;
    private String GiftTypes;
    private int HourNumber;
    private String HourType;
    /**
     * StartDate and EndDate are Long values whose unit is not fixed here, and nothing in the class
     * compares them.
     */
    private Long StartDate;
    private String WayOfGiving;
    /**
     * WayOfGivingOther is a separate string beside WayOfGiving, and the class keeps no link
     * between the two.
     */
    private String WayOfGivingOther;
    private String WeekSet;

    public String getDateType() {
        return DateType;
    }

    public void setDateType(String dateType) {
        DateType = dateType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Long getEndDate() {
        return EndDate;
    }

    public void setEndDate(Long endDate) {
        EndDate = endDate;
    }

    public String getGiftContent() {
        return GiftContent;
    }

    public void setGiftContent(String giftContent) {
        GiftContent = giftContent;
    }

    public int getGiftId() {
        return GiftId;
    }

    public void setGiftId(int giftId) {
        GiftId = giftId;
    }

    public String getGiftTypes() {
        return GiftTypes;
    }

    public void setGiftTypes(String giftTypes) {
        GiftTypes = giftTypes;
    }

    public int getHourNumber() {
        return HourNumber;
    }

    public void setHourNumber(int hourNumber) {
        HourNumber = hourNumber;
    }

    public String getHourType() {
        return HourType;
    }

    public void setHourType(String hourType) {
        HourType = hourType;
    }

    public Long getStartDate() {
        return StartDate;
    }

    public void setStartDate(Long startDate) {
        StartDate = startDate;
    }

    public String getWayOfGiving() {
        return WayOfGiving;
    }

    public void setWayOfGiving(String wayOfGiving) {
        WayOfGiving = wayOfGiving;
    }

    public String getWayOfGivingOther() {
        return WayOfGivingOther;
    }

    public void setWayOfGivingOther(String wayOfGivingOther) {
        WayOfGivingOther = wayOfGivingOther;
    }

    public String getWeekSet() {
        return WeekSet;
    }

    public void setWeekSet(String weekSet) {
        WeekSet = weekSet;
    }

}
