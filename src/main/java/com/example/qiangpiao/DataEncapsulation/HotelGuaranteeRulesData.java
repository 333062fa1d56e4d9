/*
 * Holds one hotel guarantee rule: an amount, time and day settings, a date range, a week set,
 * change-rule text and three boolean flags, each with a plain getter and setter. The booleans and
 * the other fields are set independently, and no method checks any field against another. The
 * class is Serializable and appears in HotelHotelsDataList's GuaranteeRules list.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class HotelGuaranteeRulesData implements Serializable {

    /**
     * Amount and Hour are primitive ints that read 0 until set, while Day, the two dates and the
     * rule id are boxed Longs that read null.
     */
    private int Amount;
    private String ChangeRule;
    private String DateType;
    private Long Day;
    private String Description;
    private Long EndDate;
    private String EndTime;
    private String GuaranteeType;
    private Long GuranteeRuleId;
    private int Hour;
    /**
     * For the boolean fields, the getters drop the Is prefix (isAmountGuarantee) while the setters
     * keep it (setIsAmountGuarantee). JavaBeans introspection therefore derives different property
     * names for reading (amountGuarantee) and for writing (isAmountGuarantee).
     */
    private boolean IsAmountGuarantee;
    private boolean IsTimeGuarantee;
    private boolean IsTomorrow;
    private Long StartDate;
    private String StartTime;
    /**
     * Time, StartTime and EndTime are free-form strings, and nothing here parses them or relates
     * them to Hour or IsTomorrow.
     */
    private String Time;
    private String WeekSet;

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public String getChangeRule() {
        return ChangeRule;
    }

    public void setChangeRule(String changeRule) {
        ChangeRule = changeRule;
    }

    public String getDateType() {
        return DateType;
    }

    public void setDateType(String dateType) {
        DateType = dateType;
    }

    public Long getDay() {
        return Day;
    }

    public void setDay(Long day) {
        Day = day;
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

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getGuaranteeType() {
        return GuaranteeType;
    }

    public void setGuaranteeType(String guaranteeType) {
        GuaranteeType = guaranteeType;
    }

    public Long getGuranteeRuleId() {
        return GuranteeRuleId;
    }

    public void setGuranteeRuleId(Long guranteeRuleId) {
        GuranteeRuleId = guranteeRuleId;
    }

    public int getHour() {
        return Hour;
    }

    public void setHour(int hour) {
        Hour = hour;
    }

    public boolean isAmountGuarantee() {
        return IsAmountGuarantee;
    }

    public void setIsAmountGuarantee(boolean isAmountGuarantee) {
        IsAmountGuarantee = isAmountGuarantee;
    }

    public boolean isTimeGuarantee() {
        return IsTimeGuarantee;
    }

    public void setIsTimeGuarantee(boolean isTimeGuarantee) {
        IsTimeGuarantee = isTimeGuarantee;
    }

    public boolean isTomorrow() {
        return IsTomorrow;
    }

    public void setIsTomorrow(boolean isTomorrow) {
        IsTomorrow = isTomorrow;
    }

    public Long getStartDate() {
        return StartDate;
    }

    public void setStartDate(Long startDate) {
        StartDate = startDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getWeekSet() {
        return WeekSet;
    }

    public void setWeekSet(String weekSet) {
        WeekSet = weekSet;
    }

}
