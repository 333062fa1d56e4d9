/*
 * Holds one rate plan as a flat serializable bean: pricing numbers, stay limits, start and end
 * times, several id fields each kept as one string, and a list of HotelNightlyRatesData. Every
 * method only reads or writes a single field, so nothing is computed or checked. For example,
 * TotalRate is never derived from NightlyRates or AverageRate, and the three can disagree.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;
import java.util.List;

public class HotelRatePlansData implements Serializable{
    /**
     * AverageRate, Coupon, MinAmount and TotalRate are whole-number ints that default to 0, so an
     * unset rate reads the same as a free one.
     */
    private int AverageRate;
    /**
     * BookingRuleIds, GiftIds, ValueAddIds and GuaranteeRuleIds each stay a single string. Nothing
     * here splits them into separate ids, so callers that need the parts parse them themselves.
     */
    private String BookingRuleIds;
    private int Coupon;
    private String CurrencyCode;
    /**
     * Defaults to 0 until set, so an unset value looks the same as none available.
     */
    private int CurrentAlloment;
    private String CustomerType;
    /**
     * StartTime and EndTime are strings with no parsing, so their order and format are not
     * checked.
     */
    private String EndTime;
    private String GiftIds;
    private String HotelCode;
    private boolean InstantConfirmation;
    private boolean IsLastMinuteSale;
    /**
     * MinDays and MaxDays are not compared, so setMinDays(5) after setMaxDays(3) stores both as
     * given.
     */
    private int MaxDays;
    private int MinAmount;
    private int MinDays;
    /**
     * Null until set; the getter returns this same list and the setter stores the caller's
     * reference without copying.
     */
    private List<HotelNightlyRatesData> NightlyRates;
    private String PaymentType;
    /**
     * A boxed Long, so unlike the int fields it reads null until set, and unboxing it into a long,
     * e.g. long id = getRatePlanId(), then throws NullPointerException.
     */
    private Long RatePlanId;
    private String RatePlanName;
    private String RoomTypeId;
    private String StartTime;
    /**
     * Primitive, so it reads false until set and an unset status looks like an explicit false.
     */
    private boolean Status;
    private int TotalRate;
    private String ValueAddIds;
    private String GuaranteeRuleIds;

    public String getGuaranteeRuleIds() {
        return GuaranteeRuleIds;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without this.
     */
    public void setGuaranteeRuleIds(String guaranteeRuleIds) {
        GuaranteeRuleIds = guaranteeRuleIds;
    }

    public int getAverageRate() {
        return AverageRate;
    }

    public void setAverageRate(int AverageRate) {
        this.AverageRate = AverageRate;
    }

    public String getBookingRuleIds() {
        return BookingRuleIds;
    }

    public void setBookingRuleIds(String BookingRuleIds) {
        this.BookingRuleIds = BookingRuleIds;
    }

    public int getCoupon() {
        return Coupon;
    }

    public void setCoupon(int Coupon) {
        this.Coupon = Coupon;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String CurrencyCode) {
        this.CurrencyCode = CurrencyCode;
    }

    public int getCurrentAlloment() {
        return CurrentAlloment;
    }

    public void setCurrentAlloment(int CurrentAlloment) {
        this.CurrentAlloment = CurrentAlloment;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String CustomerType) {
        this.CustomerType = CustomerType;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getGiftIds() {
        return GiftIds;
    }

    public void setGiftIds(String GiftIds) {
        this.GiftIds = GiftIds;
    }

    public String getHotelCode() {
        return HotelCode;
    }

    public void setHotelCode(String HotelCode) {
        this.HotelCode = HotelCode;
    }

    public boolean isInstantConfirmation() {
        return InstantConfirmation;
    }

    public void setInstantConfirmation(boolean InstantConfirmation) {
        this.InstantConfirmation = InstantConfirmation;
    }

    public boolean isLastMinuteSale() {
        return IsLastMinuteSale;
    }

    public void setIsLastMinuteSale(boolean IsLastMinuteSale) {
        this.IsLastMinuteSale = IsLastMinuteSale;
    }

    public int getMaxDays() {
        return MaxDays;
    }

    public void setMaxDays(int MaxDays) {
        this.MaxDays = MaxDays;
    }

    public int getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(int MinAmount) {
        this.MinAmount = MinAmount;
    }

    public int getMinDays() {
        return MinDays;
    }

    public void setMinDays(int MinDays) {
        this.MinDays = MinDays;
    }

    public List<HotelNightlyRatesData> getNightlyRates() {
        return NightlyRates;
    }

    public void setNightlyRates(List<HotelNightlyRatesData> NightlyRates) {
        this.NightlyRates = NightlyRates;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String PaymentType) {
        this.PaymentType = PaymentType;
    }

    public Long getRatePlanId() {
        return RatePlanId;
    }

    public void setRatePlanId(Long RatePlanId) {
        this.RatePlanId = RatePlanId;
    }

    public String getRatePlanName() {
        return RatePlanName;
    }

    public void setRatePlanName(String RatePlanName) {
        this.RatePlanName = RatePlanName;
    }

    public String getRoomTypeId() {
        return RoomTypeId;
    }

    public void setRoomTypeId(String RoomTypeId) {
        this.RoomTypeId = RoomTypeId;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public int getTotalRate() {
        return TotalRate;
    }

    public void setTotalRate(int TotalRate) {
        this.TotalRate = TotalRate;
    }

    public String getValueAddIds() {
        return ValueAddIds;
    }

    public void setValueAddIds(String ValueAddIds) {
        this.ValueAddIds = ValueAddIds;
    }
}
