/*
 * Describes one flight segment: departure and arrival cities, codes, airports and times, the
 * flight number, plane, cabin, whether it has a stop, and adult, child, fuel and airport prices.
 * All sixteen fields are Strings that start null, and each has a plain getter and setter with no
 * parsing or checks.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class SegmentsData implements Serializable {
    /**
     * Fees and prices are text, so a segment total must parse each value first. For example,
     * adult_price "500" plus fuel_fee "50" plus airport_fee "50" is 600 only after conversion,
     * while joining the strings gives "5005050".
     */
    private String fuel_fee;
    private String cabin;
    private String dep_city_name;
    private String arr_city_name;
    /**
     * Departure and arrival times are stored as given. Nothing ensures arrival is after departure
     * or that both use the same format.
     */
    private String dep_datetime;
    /**
     * Codes and airport names are separate fields (arr_code and arr_airport, dep_code and
     * dep_airport), and nothing keeps each pair consistent.
     */
    private String arr_code;
    /**
     * hasStop is a String rather than a boolean, so callers must compare its text and handle null.
     * Its accessors are getHasStop and setHasStop.
     */
    private String hasStop;
    private String adult_price;
    private String flight_no;
    private String arr_airport;
    private String plane;
    private String dep_airport;
    private String arr_datetime;
    private String dep_code;
    private String airport_fee;
    private String child_price;

    public String getFuel_fee() {
        return fuel_fee;
    }

    public void setFuel_fee(String fuel_fee) {
        this.fuel_fee = fuel_fee;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getDep_city_name() {
        return dep_city_name;
    }

    public void setDep_city_name(String dep_city_name) {
        this.dep_city_name = dep_city_name;
    }

    public String getArr_city_name() {
        return arr_city_name;
    }

    public void setArr_city_name(String arr_city_name) {
        this.arr_city_name = arr_city_name;
    }

    public String getDep_datetime() {
        return dep_datetime;
    }

    public void setDep_datetime(String dep_datetime) {
        this.dep_datetime = dep_datetime;
    }

    public String getArr_code() {
        return arr_code;
    }

    public void setArr_code(String arr_code) {
        this.arr_code = arr_code;
    }

    public String getHasStop() {
        return hasStop;
    }

    public void setHasStop(String hasStop) {
        this.hasStop = hasStop;
    }

    public String getAdult_price() {
        return adult_price;
    }

    public void setAdult_price(String adult_price) {
        this.adult_price = adult_price;
    }

    public String getFlight_no() {
        return flight_no;
    }

    public void setFlight_no(String flight_no) {
        this.flight_no = flight_no;
    }

    public String getArr_airport() {
        return arr_airport;
    }

    public void setArr_airport(String arr_airport) {
        this.arr_airport = arr_airport;
    }

    public String getPlane() {
        return plane;
    }

    public void setPlane(String plane) {
        this.plane = plane;
    }

    public String getDep_airport() {
        return dep_airport;
    }

    public void setDep_airport(String dep_airport) {
        this.dep_airport = dep_airport;
    }

    public String getArr_datetime() {
        return arr_datetime;
    }

    public void setArr_datetime(String arr_datetime) {
        this.arr_datetime = arr_datetime;
    }

    public String getDep_code() {
        return dep_code;
    }

    public void setDep_code(String dep_code) {
        this.dep_code = dep_code;
    }

    public String getAirport_fee() {
        return airport_fee;
    }

    public void setAirport_fee(String airport_fee) {
        this.airport_fee = airport_fee;
    }

    public String getChild_price() {
        return child_price;
    }

    public void setChild_price(String child_price) {
        this.child_price = child_price;
    }
}
