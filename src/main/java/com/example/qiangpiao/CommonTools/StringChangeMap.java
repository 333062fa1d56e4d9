package com.example.qiangpiao.CommonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数处理：键数组和值数组按下标对应，转换成 Map（调用处还会 put 其他参数）
 */
public class StringChangeMap {
    /**
     * @param keys 参数名
     * @param values 参数值，可以比参数名少，少的参数名不加入
     * @return keys[i] = values[i]
     */
    public static Map<String, String> getMap(String[] keys, String[] values) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }
}
