/*
 * Holds thirteen String values in fields named from gwspj to yzpj, with a getter and setter for
 * each. No field is parsed, validated or tied to another. Each starts null and is stored and
 * returned exactly as given. It is the fare part grouped by TrainDataJavaBean.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class TrainFareData implements Serializable {
    /**
     * Because every value is a String that may be null, code that compares, sorts or sums these
     * values must parse each one and decide how to treat null first.
     */
    private String gwspj;
    private String gwxpj;
    private String rwspj;
    private String rwxpj;
    private String rz1pj;
    private String rz2pj;
    private String rzpj;
    private String swpj;
    private String tdpj;
    private String ywspj;
    private String ywxpj;
    private String ywzpj;
    private String yzpj;
    /**
     * Accessors capitalize only the first letter of the field, for example getRz1pj for rz1pj and
     * setYwzpj for ywzpj.
     */
    public String getGwspj() {
        return gwspj;
    }
    public void setGwspj(String gwspj) {
        this.gwspj = gwspj;
    }
    public String getGwxpj() {
        return gwxpj;
    }
    public void setGwxpj(String gwxpj) {
        this.gwxpj = gwxpj;
    }
    public String getRwspj() {
        return rwspj;
    }
    public void setRwspj(String rwspj) {
        this.rwspj = rwspj;
    }
    public String getRwxpj() {
        return rwxpj;
    }
    public void setRwxpj(String rwxpj) {
        this.rwxpj = rwxpj;
    }
    public String getRz1pj() {
        return rz1pj;
    }
    public void setRz1pj(String rz1pj) {
        this.rz1pj = rz1pj;
    }
    public String getRz2pj() {
        return rz2pj;
    }
    public void setRz2pj(String rz2pj) {
        this.rz2pj = rz2pj;
    }
    public String getRzpj() {
        return rzpj;
    }
    public void setRzpj(String rzpj) {
        this.rzpj = rzpj;
    }
    public String getSwpj() {
        return swpj;
    }
    public void setSwpj(String swpj) {
        this.swpj = swpj;
    }
    public String getTdpj() {
        return tdpj;
    }
    public void setTdpj(String tdpj) {
        this.tdpj = tdpj;
    }
    public String getYwspj() {
        return ywspj;
    }
    public void setYwspj(String ywspj) {
        this.ywspj = ywspj;
    }
    public String getYwxpj() {
        return ywxpj;
    }
    public void setYwxpj(String ywxpj) {
        this.ywxpj = ywxpj;
    }
    public String getYwzpj() {
        return ywzpj;
    }
    public void setYwzpj(String ywzpj) {
        this.ywzpj = ywzpj;
    }
    public String getYzpj() {
        return yzpj;
    }
    public void setYzpj(String yzpj) {
        this.yzpj = yzpj;
    }
}
