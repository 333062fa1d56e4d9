/*
 * Holds one cabin option of a flight: cabin code, fare, child fare and seats left, all as text.
 * The order page shows these in its cabin spinner and parses both fares as numbers.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

/**
 * 航班舱位：舱位代码、票价（如 "980.0"）、儿童票价和余票数（数字）
 */
public class FlightCabinList implements Serializable {
    private String fare;
    private String left_seat;
    private String cabin;
    private String child_fare;

    public String getFare() {
        return fare;
    }

    public String getLeft_seat() {
        return left_seat;
    }

    public String getCabin() {
        return cabin;
    }

    public String getChild_fare() {
        return child_fare;
    }
}
