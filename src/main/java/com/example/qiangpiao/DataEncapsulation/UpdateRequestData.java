/*
 * One name/value pair from the version update reply; both fields are filled reflectively and only
 * read.
 */
package com.example.qiangpiao.DataEncapsulation;

/**
 * 版本更新接口的一项 name/value
 */
public class UpdateRequestData {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
