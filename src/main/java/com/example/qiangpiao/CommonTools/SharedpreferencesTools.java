/*
 * Reads and writes a few strings in two private preference files. The file named by CITY holds the
 * located city and the train departure city under fixed keys, and the other file holds account
 * entries under keys the caller chooses. Every getter returns null when nothing is stored, and
 * every save uses commit, so the value is written when the method returns.
 */
package com.example.qiangpiao.CommonTools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的简单数据：定位城市、火车出发城市、12306 账号信息
 */
public class SharedpreferencesTools {
    private static final String CITY = "city";
    private static final String LOCATION = "location";
    private static final String TRAIN_START_CITY = "train_start_city";
    private static final String INFOS_12306 = "infos_12306";

    private static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 定位城市，没有时为 null */
    public static String getLocation(Context context) {
        // Only read here; nothing in this class writes the LOCATION key.
        return getPreferences(context, CITY).getString(LOCATION, null);
    }

    /** 保存火车出发城市 */
    public static void saveTrainStartCity(Context context, String city) {
        getPreferences(context, CITY).edit().putString(TRAIN_START_CITY, city).commit();
    }

    /** 火车出发城市，没有时为 null */
    public static String getTrainStartCity(Context context) {
        return getPreferences(context, CITY).getString(TRAIN_START_CITY, null);
    }

    /** 保存 12306 账号信息 */
    public static void save12306Infos(Context context, String key, String value) {
        getPreferences(context, INFOS_12306).edit().putString(key, value).commit();
    }

    /** 12306 账号信息，没有时为 null */
    public static String getInfos(Context context, String key) {
        return getPreferences(context, INFOS_12306).getString(key, null);
    }
}
