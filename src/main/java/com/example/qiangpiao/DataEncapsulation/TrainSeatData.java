/*
 * Pairs a seat label and its price, both Strings, with an int count. The only constructor requires
 * all three values, so an instance cannot be created empty, though the setters can change each
 * value afterwards.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class TrainSeatData implements Serializable {
    private String trainSeat;
    private String trainPrice;
    private int trainNumber;

    public TrainSeatData(String trainSeat, String trainPrice, int trainNumber) {
        this.trainSeat = trainSeat;
        this.trainPrice = trainPrice;
        this.trainNumber = trainNumber;
    }

    public String getTrainSeat() {
        return trainSeat;
    }

    public void setTrainSeat(String trainSeat) {
        this.trainSeat = trainSeat;
    }

    public String getTrainPrice() {
        return trainPrice;
    }

    public void setTrainPrice(String trainPrice) {
        this.trainPrice = trainPrice;
    }

    public int getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(int trainNumber) {
        this.trainNumber = trainNumber;
    }
}
