/*
 * Holds ten String values in fields named from gwyp to yzyp, with a getter and setter for each. It
 * is the ticket part grouped by TrainDataJavaBean. Each field starts null, and the class adds no
 * checks, defaults or links between fields, so an instance can be partly filled.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class TrainTicketData implements Serializable {
    /**
     * Kept as text, not numbers. A caller that needs a count must parse the value and handle null
     * or non-numeric text, since nothing here converts it.
     */
    private String gwyp;
    private String rwyp;
    private String rz1yp;
    private String rz2yp;
    private String rzyp;
    private String swyp;
    private String tdyp;
    private String wzyp;
    private String ywyp;
    private String yzyp;
    public String getGwyp() {
        return gwyp;
    }
    public void setGwyp(String gwyp) {
        this.gwyp = gwyp;
    }
    public String getRwyp() {
        return rwyp;
    }
    public void setRwyp(String rwyp) {
        this.rwyp = rwyp;
    }
    public String getRz1yp() {
        return rz1yp;
    }
    public void setRz1yp(String rz1yp) {
        this.rz1yp = rz1yp;
    }
    public String getRz2yp() {
        return rz2yp;
    }
    public void setRz2yp(String rz2yp) {
        this.rz2yp = rz2yp;
    }
    public String getRzyp() {
        return rzyp;
    }
    public void setRzyp(String rzyp) {
        this.rzyp = rzyp;
    }
    public String getSwyp() {
        return swyp;
    }
    public void setSwyp(String swyp) {
        this.swyp = swyp;
    }
    public String getTdyp() {
        return tdyp;
    }
    public void setTdyp(String tdyp) {
        this.tdyp = tdyp;
    }
    public String getWzyp() {
        return wzyp;
    }
    public void setWzyp(String wzyp) {
        this.wzyp = wzyp;
    }
    public String getYwyp() {
        return ywyp;
    }
    public void setYwyp(String ywyp) {
        this.ywyp = ywyp;
    }
    public String getYzyp() {
        return yzyp;
    }
    public void setYzyp(String yzyp) {
        this.yzyp = yzyp;
    }
}
