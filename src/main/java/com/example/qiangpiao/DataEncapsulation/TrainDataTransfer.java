/*
 * Carries a train search from the query page to the result screen as one Serializable object.
 * From, to, date, train code, seat type and train type are fixed by the constructor and returned
 * unchanged by the getters. The date keeps the weekday after the day, so code that needs only the
 * date must cut off or parse the leading yyyy-MM-dd part.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

/**
 * 火车票查询页面传值（"Train"）
 */
public class TrainDataTransfer implements Serializable {
    private String from;
    private String to;
    /** yyyy-MM-dd E */
    private String depDate;
    private String trainCode;
    private String seatType;
    private String trainType;

    public TrainDataTransfer(String from, String to, String depDate, String trainCode,
                             String seatType, String trainType) {
        this.from = from;
        this.to = to;
        this.depDate = depDate;
        this.trainCode = trainCode;
        this.seatType = seatType;
        this.trainType = trainType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getDepDate() {
        return depDate;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public String getSeatType() {
        return seatType;
    }

    public String getTrainType() {
        return trainType;
    }
}
