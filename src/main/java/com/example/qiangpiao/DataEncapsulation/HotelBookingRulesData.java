/*
 * Holds one hotel booking rule: an id, a date range as Long values, start and end hours as
 * strings, and type strings with a description. Each field has a plain getter and setter with no
 * validation, so a start date later than the end date is stored as is. Instances appear in
 * HotelHotelsDataList's BookingRules list.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class HotelBookingRulesData implements Serializable {

    /**
     * The boxed Long fields default to null, not 0, so unboxing one that was never set throws
     * NullPointerException.
     */
    private Long BookingRuleId;
    private String DateType;
    private String Description;
    private Long EndDate;
    private String EndHour;
    private Long StartDate;
    private String StartHour;
    private String TypeCode;

    public Long getBookingRuleId() {
        return BookingRuleId;
    }

    public void setBookingRuleId(Long bookingRuleId) {
        BookingRuleId = bookingRuleId;
    }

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

    public String getEndHour() {
        return EndHour;
    }

    public void setEndHour(String endHour) {
        EndHour = endHour;
    }

    public Long getStartDate() {
        return StartDate;
    }

    public void setStartDate(Long startDate) {
        StartDate = startDate;
    }

    public String getStartHour() {
        return StartHour;
    }

    public void setStartHour(String startHour) {
        StartHour = startHour;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(String typeCode) {
        TypeCode = typeCode;
    }

}
