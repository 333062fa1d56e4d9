/*
 * Pairs a city name with its code for the hot and history city lists. Both are set once in the
 * constructor and only read after that.
 */
package com.example.qiangpiao.DataEncapsulation;

/**
 * 热门城市/历史城市数据：城市名、城市代码
 */
public class HotCityData {
    private String name;
    private String code;

    public HotCityData(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
