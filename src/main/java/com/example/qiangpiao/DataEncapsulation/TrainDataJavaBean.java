/*
 * Groups a TrainFareData, a TrainTicketData and a TrainInfoData into one Serializable object. Each
 * part is null until set and is returned as the same reference that was stored.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class TrainDataJavaBean implements Serializable {
    private TrainFareData fare;
    private TrainTicketData ticket;
    private TrainInfoData info;

    public TrainFareData getFare() {
        return fare;
    }
    public void setFare(TrainFareData fare) {
        this.fare = fare;
    }
    public TrainTicketData getTicket() {
        return ticket;
    }
    public void setTicket(TrainTicketData ticket) {
        this.ticket = ticket;
    }
    public TrainInfoData getInfo() {
        return info;
    }
    public void setInfo(TrainInfoData info) {
        this.info = info;
    }
}
