/*
 * Pairs a list of cabin entries with a list of FlightSegmentList entries through plain accessors.
 * Each setter stores the given list reference itself, so changes the caller later makes to that
 * list show through the getter.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;
import java.util.List;

public class FlightResultData implements Serializable {
    private List<FlightCabinList> cabinList;

    public List<FlightCabinList> getCabinList() {
        return cabinList;
    }

    public void setCabinList(List<FlightCabinList> cabinList) {
        this.cabinList = cabinList;
    }

    public List<FlightSegmentList> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(List<FlightSegmentList> segmentList) {
        this.segmentList = segmentList;
    }

    private List<FlightSegmentList> segmentList;
}
