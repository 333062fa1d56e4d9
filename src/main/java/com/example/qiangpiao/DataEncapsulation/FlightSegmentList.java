/*
 * Carries one flight segment's fees, departure and arrival details and flight attributes, all as
 * private strings behind plain getters and setters. Nothing is parsed or checked, so fees, times
 * and prices keep their text form and stay null until a setter fills them. It is Serializable, so
 * a list of these can sit in FlightResultData's segment list and be serialized with it.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class FlightSegmentList implements Serializable {

    /**
     * The fee fields are strings, not numbers, so any sum or comparison has to parse them first,
     * and an unset fee is null.
     */
    private String airport_fee;

    private String fuel_fee;

    private String child_fuel_fee;

    public String getAirport_fee() {
        return airport_fee;
    }


    public void setAirport_fee(String airport_fee) {
        this.airport_fee = airport_fee;
    }

    public String getFuel_fee() {
        return fuel_fee;
    }

    public String getChild_fuel_fee() {
        return child_fuel_fee;
    }

    public void setChild_fuel_fee(String child_fuel_fee) {
        this.child_fuel_fee = child_fuel_fee;
    }

    public void setFuel_fee(String fuel_fee) {
        this.fuel_fee = fuel_fee;
    }

    /**
     * Each departure field has an arrival counterpart (airport, code and time), and the arrival
     * fields are declared near the end of the class.
     */
    private String dep_airport;
    private String dep_code;
    private String dep_time;

    public String getDep_airport() {
        return dep_airport;
    }

    public void setDep_airport(String dep_airport) {
        this.dep_airport = dep_airport;
    }

    public String getDep_code() {
        return dep_code;
    }

    public void setDep_code(String dep_code) {
        this.dep_code = dep_code;
    }

    public String getDep_time() {
        return dep_time;
    }

    public void setDep_time(String dep_time) {
        this.dep_time = dep_time;
    }

    public String getArr_airport() {
        return arr_airport;
    }

    public void setArr_airport(String arr_airport) {
        this.arr_airport = arr_airport;
    }

    public String getArr_code() {
        return arr_code;
    }

    public void setArr_code(String arr_code) {
        this.arr_code = arr_code;
    }

    public String getArr_time() {
        return arr_time;
    }

    public void setArr_time(String arr_time) {
        this.arr_time = arr_time;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getFlight_no() {
        return flight_no;
    }

    public void setFlight_no(String flight_no) {
        this.flight_no = flight_no;
    }

    public String getMeal() {
        return meal;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getPlane_no() {
        return plane_no;
    }

    public void setPlane_no(String plane_no) {
        this.plane_no = plane_no;
    }

    public String getShare_flight_no() {
        return share_flight_no;
    }

    public void setShare_flight_no(String share_flight_no) {
        this.share_flight_no = share_flight_no;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    /**
     * These fields are declared after their accessors, which Java allows for instance fields, so
     * their position has no effect on behaviour.
     */
    private String arr_airport;
    private String arr_code;
    private String arr_time;
    private String company;
    private String flight_no;
    private String meal;
    private String mile;
    /**
     * origin_price is kept as text like the fee fields, and no method here combines it with
     * airport_fee or fuel_fee.
     */
    private String origin_price;
    private String plane_no;
    private String share_flight_no;
    private String stop;

}
