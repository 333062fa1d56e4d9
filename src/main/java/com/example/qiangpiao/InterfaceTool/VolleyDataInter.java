package com.example.qiangpiao.InterfaceTool;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 网络请求回调接口（NetworkHelper 使用）
 */
public interface VolleyDataInter {
    /**
     * 请求成功
     * @param response 返回的json
     * @param position 请求标识
     */
    void onDataChanged(JSONObject response, int position);

    /**
     * 请求失败
     * @param error 错误信息
     * @param position 请求标识
     */
    void onErrorHappened(VolleyError error, int position);
}
