/*
 * Describes one saved frequent passenger: database id, name, ticket type, document type, document
 * number and birth date. All six values are set by the constructor and only read afterwards; there
 * are no setters.
 */
package com.example.qiangpiao.DataEncapsulation;

/**
 * 常用联系人（乘客）数据
 */
public class PublicContactData {
    /** 数据库中的编号 */
    private int perseid;
    private String name;
    /** 票种，如 "成人票" */
    private String type;
    /** 证件类型 */
    private String credentials;
    /**
     * Kept as text so leading zeros and letters in document numbers survive.
     */
    private String credentials_number;
    /**
     * Text in whatever format the caller stored; it is not parsed here.
     */
    private String birth;

    public PublicContactData(int perseid, String name, String type, String credentials,
                             String credentials_number, String birth) {
        this.perseid = perseid;
        this.name = name;
        this.type = type;
        this.credentials = credentials;
        this.credentials_number = credentials_number;
        this.birth = birth;
    }

    public int getPerseid() {
        return perseid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCredentials() {
        return credentials;
    }

    public String getCredentials_number() {
        return credentials_number;
    }

    public String getBirth() {
        return birth;
    }
}
