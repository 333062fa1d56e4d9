/*
 * Holds one city's name, code and initial letter, all fixed in the constructor and read through
 * getters; CityActivity uses the name and code.
 */
package com.example.qiangpiao.DataEncapsulation;

/**
 * 城市列表数据：城市名、城市代码、首字母
 */
public class CityData {
    private String name;
    private String code;
    private String cityLetter;

    public CityData(String name, String code, String cityLetter) {
        this.name = name;
        this.code = code;
        this.cityLetter = cityLetter;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCityLetter() {
        return cityLetter;
    }
}
