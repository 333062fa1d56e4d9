/*
 * Holds a Count value and a list of HotelHotelsDataList entries, but Count is set separately and
 * never kept equal to the list's size.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;
import java.util.List;

public class HotelResultData implements Serializable{
    private int Count;
    /**
     * Has no access modifier, so classes in this package can read or replace the list directly
     * without going through setHotels.
     */
    List<HotelHotelsDataList> Hotels;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<HotelHotelsDataList> getHotels() {
        return Hotels;
    }

    public void setHotels(List<HotelHotelsDataList> hotels) {
        Hotels = hotels;
    }
}
