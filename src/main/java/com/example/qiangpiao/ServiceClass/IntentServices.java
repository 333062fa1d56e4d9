/*
 * Runs a background refresh of one platform's city data on the IntentService worker thread.
 * startCityUpdate packs the platform service URL, platform name and locally saved version into an
 * Intent. onHandleIntent fetches the platform JSON and compares the first result's version with
 * the saved one. Only when they differ does it download that platform's city list and pass it to
 * DatebaseTools.saveCityData. MainApplication.isdownload is true for the whole run and is reset in
 * finally, so it is false again whether the run saves, skips or throws.
 */
package com.example.qiangpiao.ServiceClass;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * 后台更新城市数据：向平台服务查询该平台的城市数据版本，与本地版本不同时下载城市列表并保存
 */
public class IntentServices extends IntentService {
    /**
     * Intent extra keys; they are private, so only startCityUpdate fills them.
     */
    private static final String EXTRA_URL = "com.example.qiangpiao.ServiceClass.extra.URL";
    private static final String EXTRA_NAME = "com.example.qiangpiao.ServiceClass.extra.NAME";
    private static final String EXTRA_VERSION = "com.example.qiangpiao.ServiceClass.extra.VERSION";

    public IntentServices() {
        super("IntentServices");
    }

    /**
     * 启动城市数据更新
     * @param url 平台服务地址（MainUrl.CITY）
     * @param name 平台名（MainUrl.CITY_NAME）
     * @param version 本地保存的城市数据版本
     */
    public static void startCityUpdate(Context context, String url, String name, String version) {
        Intent intent = new Intent(context, IntentServices.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_VERSION, version);
        context.startService(intent);
    }

    /** 同步 GET，返回 JSON */
    static JSONObject getJson(String url) throws Exception {
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole body
        // as one token. An empty body makes next() throw, and callers' catch blocks absorb that.
        // OrderStateService reuses this method.
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String name = intent.getStringExtra(EXTRA_NAME);
        // Set before any network call so the flag covers the whole download, including failures.
        MainApplication.isdownload = true;
        try {
            JSONObject platform = getJson(intent.getStringExtra(EXTRA_URL));
            // Comparing through toString() accepts both a JSON boolean true and the string "true".
            if ("true".equals(platform.get("ok").toString())) {
                // Only the first element of result is read. A saved version of null, meaning
                // nothing has been stored yet, never equals it, so a first run always downloads.
                String version = platform.getJSONArray("result").getJSONObject(0).getString("version");
                if (!version.equals(intent.getStringExtra(EXTRA_VERSION))) {
                    // name serves both as the platformCode query value and as the platform key the
                    // cities are stored under.
                    JSONObject cities = getJson(MainUrl.CITY_URL + "platformCode=" + name);
                    if ("true".equals(cities.get("ok").toString())) {
                        new DatebaseTools(this).saveCityData(name, version, cities.getJSONArray("result"));
                    }
                }
            }
        } catch (Exception e) {
            // A failure before saveCityData leaves the old cities and version in place, because
            // saveCityData writes inside one transaction.
            e.printStackTrace();
        } finally {
            MainApplication.isdownload = false;
        }
    }
}
