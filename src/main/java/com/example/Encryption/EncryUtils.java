package com.example.Encryption;

import com.example.qiangpiao.HotelshopModules.HotelReserveActivity;

import java.util.Map;

/**
 * 请求参数处理：参数名排序，去掉空值，参数值 URL 编码（UTF-8），用 "&" 连接，拼在 "?" 之后
 */
public class EncryUtils {

    /**
     * @param map 请求参数
     * @return 参数字符串 k=v&k=v
     */
    public static String filter_and_sorts(Map<String, String> map) {
        return HotelReserveActivity.getStrings(map);
    }

    /**
     * @param map 请求参数，它的值放进参数字符串
     * @param map_code 与 map 参数名相同的另一组值（签名用；没有签名密钥，不参与拼接）
     * @return 参数字符串 k=v&k=v
     */
    public static String filter_sort(Map<String, String> map, Map<String, String> map_code) {
        return filter_and_sorts(map);
    }
}
