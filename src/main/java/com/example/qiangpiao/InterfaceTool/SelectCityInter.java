package com.example.qiangpiao.InterfaceTool;

/**
 * 城市选择回调接口
 */
public interface SelectCityInter {
    /**
     * @param city 城市名
     * @param code 城市代码
     * @param position 标识
     */
    void returnCity(String city, String code, int position);
}
