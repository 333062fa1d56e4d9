/*
 * Holds one train's stations, departure and arrival times, train number and duration, all as text.
 * There is no constructor or setter, so the fields can only be filled reflectively, for example by
 * a JSON mapper or by deserialization.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

/**
 * 车次信息（TrainDataJavaBean.info）：出发站、到达站、出发时间、到达时间、车次、历时
 */
public class TrainInfoData implements Serializable {
    private String from;
    private String to;
    private String startTime;
    private String endTime;
    private String trainCode;
    private String costTime;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public String getCostTime() {
        return costTime;
    }
}
