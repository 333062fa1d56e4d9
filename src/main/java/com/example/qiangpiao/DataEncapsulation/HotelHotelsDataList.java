/*
 * Gathers what is held about one hotel: a Detail object, facilities and currency strings, distance
 * and lowest rate as ints, and lists of rule, gift, policy, room and value-added entries. Each
 * list setter stores the given reference and each getter returns it, so the object shares its
 * lists with the caller rather than holding copies. Nothing fills defaults, so every list and
 * string is null until set and the ints read 0.
 */
package com.example.qiangpiao.DataEncapsulation;

import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList.RoomDataList.HotelsList.Detail;

import java.io.Serializable;
import java.util.List;

public class HotelHotelsDataList implements Serializable {
    /**
     * The field has the same name as its type. Where a type is expected, Detail still means the
     * imported type, and in an expression it means this field.
     */
    private Detail Detail;
    private String Facilities;
    private List<HotelBookingRulesData> BookingRules;
    private String CurrencyCode;
    /**
     * Distance and LowRate are ints with no unit or currency attached here. CurrencyCode is stored
     * separately, and nothing ties it to LowRate.
     */
    private int Distance;
    private List<HotelDrrRulesData> DrrRules;
    private List<HotelGiftsData> Gifts;
    private List<HotelGuaranteeRulesData> GuaranteeRules;
    private List<HotelHAvailPolicysData> HAvailPolicys;
    private String HotelId;
    private int LowRate;
    private List<HotelPrepayRulesData> PrepayRules;
    private List<HotelRoomsData> Rooms;
    private List<HotelValueAddsData> ValueAdds;

    public Detail getDetail() {
        return Detail;
    }

    public void setDetail(Detail detail) {
        Detail = detail;
    }

    public String getFacilities() {
        return Facilities;
    }

    public void setFacilities(String facilities) {
        Facilities = facilities;
    }

    public List<HotelBookingRulesData> getBookingRules() {
        return BookingRules;
    }

    public void setBookingRules(List<HotelBookingRulesData> bookingRules) {
        BookingRules = bookingRules;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public int getDistance() {
        return Distance;
    }

    public void setDistance(int distance) {
        Distance = distance;
    }

    public List<HotelDrrRulesData> getDrrRules() {
        return DrrRules;
    }

    public void setDrrRules(List<HotelDrrRulesData> drrRules) {
        DrrRules = drrRules;
    }

    public List<HotelGiftsData> getGifts() {
        return Gifts;
    }

    public void setGifts(List<HotelGiftsData> gifts) {
        Gifts = gifts;
    }

    public List<HotelGuaranteeRulesData> getGuaranteeRules() {
        return GuaranteeRules;
    }

    public void setGuaranteeRules(List<HotelGuaranteeRulesData> guaranteeRules) {
        GuaranteeRules = guaranteeRules;
    }

    public List<HotelHAvailPolicysData> getHAvailPolicys() {
        return HAvailPolicys;
    }

    public void setHAvailPolicys(List<HotelHAvailPolicysData> HAvailPolicys) {
        this.HAvailPolicys = HAvailPolicys;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public int getLowRate() {
        return LowRate;
    }

    public void setLowRate(int lowRate) {
        LowRate = lowRate;
    }

    public List<HotelPrepayRulesData> getPrepayRules() {
        return PrepayRules;
    }

    public void setPrepayRules(List<HotelPrepayRulesData> prepayRules) {
        PrepayRules = prepayRules;
    }

    public List<HotelRoomsData> getRooms() {
        return Rooms;
    }

    public void setRooms(List<HotelRoomsData> rooms) {
        Rooms = rooms;
    }

    public List<HotelValueAddsData> getValueAdds() {
        return ValueAdds;
    }

    public void setValueAdds(List<HotelValueAddsData> valueAdds) {
        ValueAdds = valueAdds;
    }


}
