/*
 * Top-level shape of a flight search reply; only the list of flights is kept and read through
 * getResult.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.util.List;

/**
 * 航班查询返回数据 {"ok":true,"result":[航班]}
 */
public class FlightDataJson {
    private List<FlightResultData> result;

    public List<FlightResultData> getResult() {
        return result;
    }
}
