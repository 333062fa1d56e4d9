package com.example.qiangpiao.CommonTools;

import com.google.gson.Gson;

/**
 * json 转换成实体类（Gson 按声明的字段名对应 json 的键，大小写一致，非静态内部类也可以创建）
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    /**
     * @param json json 字符串
     * @param cls 实体类
     * @return 实体类对象
     */
    public static <T> T getObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
