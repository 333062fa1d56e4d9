/*
 * Base class that builds Volley requests, queues them through MainApplication.addNetRequest under
 * a tag, and acts as both success and error listener for them. A reply goes from onResponse or
 * onErrorResponse to the subclass's dispose method. That method may call notifyDataChanged or
 * notifyErrorHappened to reach the VolleyDataInter, along with the position fixed at construction.
 * The listener is set separately with setVolleyDataInter, and notifications are dropped until it
 * is.
 */
package com.example.qiangpiao.VolleyTools;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.Whither.MainApplication;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class NetworkHelper implements Response.Listener<JSONObject>, Response.ErrorListener {

    private VolleyDataInter volleyDataInter;
    /**
     * Returned with every callback, so one listener can tell several helpers apart.
     */
    private int position;
    private MainApplication application;

    public NetworkHelper(MainApplication application, String TAG, int position) {
        this.TAG = TAG;
        this.position = position;
        this.application = application;
    }

    /**
     * Tag passed to addNetRequest with each queued request.
     */
    private String TAG;

    protected NetworkRequest getRequestForGet(String url, List<NameValuePair> valuePairs) {
        // Null pairs select the constructor that takes only the url; in both cases this helper is
        // both the success and the error listener.
        return valuePairs == null ? new NetworkRequest(url, this, this)
                : new NetworkRequest(url, valuePairs, this, this);
    }

    protected NetworkRequest getRequestForPost(String url, Map<String,String> params) {
        return new NetworkRequest(Request.Method.POST, url, params, this, this);
    }

    public void sendGetRequest(String url, List<NameValuePair> valuePairs) {
        application.addNetRequest(getRequestForGet(url, valuePairs), TAG);
    }

    public void sendPostRequest(String url, Map<String,String> params){
        application.addNetRequest(getRequestForPost(url,params),TAG);
    }
    /**
     * error时调用
     * @param error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        disposeVolleyError(error);
    }

    /**
     * 响应时调用
     * @param response
     */
    @Override
    public void onResponse(JSONObject response) {
        disposeResponse(response);
    }
    /**
     * 数据变化被调用的方法
     * @param response
     */
    protected abstract void disposeResponse(JSONObject response);
    /**
     * error变化被调用的方法
     * @param volleyError
     */
    protected abstract void disposeVolleyError(VolleyError volleyError);
    /**
     * 设置数据改变的监听
     * @param listener
     */
    public void setVolleyDataInter(VolleyDataInter listener){
        this.volleyDataInter = listener;
    }

    /**
     * notify控制
     * @param response
     */
    protected void notifyDataChanged(JSONObject response) {
        if (volleyDataInter != null) {
            volleyDataInter.onDataChanged(response,position);
        }
    }
    protected void notifyErrorHappened(VolleyError error) {
        if (volleyDataInter != null) {
            volleyDataInter.onErrorHappened(error,position);
        }
    }

}
