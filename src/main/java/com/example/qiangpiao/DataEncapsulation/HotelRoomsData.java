/*
 * Describes one hotel room by name and id together with its list of HotelRatePlansData rate plans.
 * All three fields start null and are stored and returned as given, so the rate plan list is
 * shared with whoever set it.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;
import java.util.List;

public class HotelRoomsData implements Serializable {
    private String Name;
    private List<HotelRatePlansData> RatePlans;
    private String RoomId;
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public List<HotelRatePlansData> getRatePlans() {
        return RatePlans;
    }
    public void setRatePlans(List<HotelRatePlansData> ratePlans) {
        RatePlans = ratePlans;
    }
    public String getRoomId() {
        return RoomId;
    }
    public void setRoomId(String roomId) {
        RoomId = roomId;
    }
}
