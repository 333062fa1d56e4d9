/*
 * Holds one night's rate entry for a hotel: a Long date, the int fields AddBed, Cost and Member,
 * and a boolean status, each with a plain getter and setter.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class HotelNightlyRatesData implements Serializable {
    private int AddBed;
    private int Cost;
    /**
     * Date is a boxed Long that reads null until set, unlike the int fields, which read 0.
     */
    private Long Date;
    private int Member;
    private boolean Status;

    public int getAddBed() {
        return AddBed;
    }

    public void setAddBed(int addBed) {
        AddBed = addBed;
    }

    public int getCost() {
        return Cost;
    }

    public void setCost(int cost) {
        Cost = cost;
    }

    public Long getDate() {
        return Date;
    }

    public void setDate(Long date) {
        Date = date;
    }

    public int getMember() {
        return Member;
    }

    public void setMember(int member) {
        Member = member;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }


}
