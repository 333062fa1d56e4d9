/*
 * Holds one flight listing as eight strings that the constructor sets together, each readable and
 * replaceable through its own getter and setter. No field is parsed, checked or derived from
 * another. Times, prices and the taxation value stay in whatever text form the caller passed, and
 * a null argument is stored as null. The class implements Serializable, so an instance can be
 * written out with its fields.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class FightData implements Serializable {

    private String starttime;
    private String startplace;
    private String required_time;
    private String endtime;
    private String destination;
    private String cost;
    private String taxation;

    private String fighttype;

    /**
     * All arguments are positional Strings, so swapping two of them, such as starttime and
     * endtime, compiles and is stored without complaint. The order here is start time, start
     * place, required time, end time, destination, cost, taxation, type.
     */
    public FightData(String starttime, String startplace, String required_time, String endtime, String destination, String cost, String taxation, String fighttype) {
        this.starttime = starttime;
        this.startplace = startplace;
        this.required_time = required_time;
        this.endtime = endtime;
        this.destination = destination;
        this.cost = cost;
        this.taxation = taxation;
        this.fighttype = fighttype;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStartplace() {
        return startplace;
    }

    public void setStartplace(String startplace) {
        this.startplace = startplace;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getRequired_time() {
        return required_time;
    }

    public void setRequired_time(String required_time) {
        this.required_time = required_time;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getTaxation() {
        return taxation;
    }

    public void setTaxation(String taxation) {
        this.taxation = taxation;
    }


    public String getFighttype() {
        return fighttype;
    }

    public void setFighttype(String fighttype) {
        this.fighttype = fighttype;
    }
}
