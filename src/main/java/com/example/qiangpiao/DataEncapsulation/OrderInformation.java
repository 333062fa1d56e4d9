/*
 * Holds one order record: route endpoints, departure and arrival times, contact details, prices
 * and fees, ticket types and counts, status, identifiers, and the list of PassengerMessage
 * passengers. Every scalar value, including amounts, prices and quantities, is kept as a String.
 * Any arithmetic or comparison therefore needs callers to parse it first and handle null or
 * non-numeric text. The class does no validation or conversion: each setter stores its argument as
 * is and each getter returns it.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;
import java.util.List;

public class OrderInformation implements Serializable {
    private String src;
    /**
     * Prices and fees are text. Adding express_price, fee_price and ticket_price with + joins the
     * strings, so "20", "5" and "100" give "205100" instead of 125 unless each is parsed first.
     */
    private String express_price;
    private String fee_price;
    private String pay_of_fees;
    private String child_quantity;
    private String other_ticket_type;
    private String member_id;
    private String contact_address;
    /**
     * Amount is stored separately from the individual prices, and nothing here recomputes or
     * checks it against them.
     */
    private String amount;
    /**
     * Departure and arrival times are unparsed strings in whatever format the producer used.
     * Comparing them as strings orders them correctly only if that format sorts lexically.
     */
    private String arr_datetime;
    private String contact_name;
    private String contact_phone;
    private String create_date;
    private String dep_datetime;
    private String dst;
    private String id;
    private String insert_from;
    /**
     * Null until setPassengers is called. The list is kept by reference, so changes to the list
     * passed in, or to the one returned by getPassengers, change this order's passengers directly.
     */
    private List<PassengerMessage> passengers;
    /**
     * Quantity and child_quantity are separate strings. Nothing here checks either against the
     * size of passengers, so they can disagree.
     */
    private String quantity;
    private String status;
    private String ticket_price;
    private String ticket_type;
    private String train_id;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getExpress_price() {
        return express_price;
    }

    public void setExpress_price(String express_price) {
        this.express_price = express_price;
    }

    public String getFee_price() {
        return fee_price;
    }

    public void setFee_price(String fee_price) {
        this.fee_price = fee_price;
    }

    public String getPay_of_fees() {
        return pay_of_fees;
    }

    public void setPay_of_fees(String pay_of_fees) {
        this.pay_of_fees = pay_of_fees;
    }

    public String getChild_quantity() {
        return child_quantity;
    }

    public void setChild_quantity(String child_quantity) {
        this.child_quantity = child_quantity;
    }

    public String getOther_ticket_type() {
        return other_ticket_type;
    }

    public void setOther_ticket_type(String other_ticket_type) {
        this.other_ticket_type = other_ticket_type;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getContact_address() {
        return contact_address;
    }

    public void setContact_address(String contact_address) {
        this.contact_address = contact_address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getArr_datetime() {
        return arr_datetime;
    }

    public void setArr_datetime(String arr_datetime) {
        this.arr_datetime = arr_datetime;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getDep_datetime() {
        return dep_datetime;
    }

    public void setDep_datetime(String dep_datetime) {
        this.dep_datetime = dep_datetime;
    }

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsert_from() {
        return insert_from;
    }

    public void setInsert_from(String insert_from) {
        this.insert_from = insert_from;
    }

    public List<PassengerMessage> getPassengers() {
        return passengers;
    }

    /**
     * Stores the caller's list without copying. Passing null leaves the order with no passenger
     * list.
     */
    public void setPassengers(List<PassengerMessage> passengers) {
        this.passengers = passengers;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(String ticket_price) {
        this.ticket_price = ticket_price;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTrain_id() {
        return train_id;
    }

    public void setTrain_id(String train_id) {
        this.train_id = train_id;
    }
}
