/*
 * Fetches flight data and places flight orders over the network, then hands the results to a
 * FlightDataInter callback. Each request builds a new NetWorkData with its position, which comes
 * back with the reply: 1 means a flight list and 2 an order result. A reply whose ok field is
 * "true" is parsed into the matching type. A network error, a false ok or a JSON error goes
 * through returnFlight, which passes default objects instead. Nothing is reported unless
 * setDataInterface has set a callback.
 */
package com.example.qiangpiao.VolleyTools;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.CommonTools.StringChangeMap;
import com.example.qiangpiao.DataEncapsulation.FlightDataJson;
import com.example.qiangpiao.DataEncapsulation.FlightOrderData;
import com.example.qiangpiao.DataEncapsulation.FlightResultData;
import com.example.qiangpiao.DataEncapsulation.FlightoOrderResult;
import com.example.qiangpiao.InterfaceTool.FlightDataInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.Whither.MainApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票订单数据获取工具类
 */
public class FlightVolleyTools implements VolleyDataInter {
    private FlightDataInter callBack;

    /**
     * Never filled here, so every failed flight lookup passes this same empty list.
     */
    private List<FlightResultData> list = new ArrayList<>();
    private FlightoOrderResult result;
    private NetworkHelper networkHelper;
    private RequestQueue requestQueue;

    private MainApplication application;

    /**
     * 构造函数
     * @param context 创建该类的上下文
     */
    public FlightVolleyTools(Context context) {
        this.requestQueue = Volley.newRequestQueue(context);
        result = new FlightoOrderResult();

        application = (MainApplication) context.getApplicationContext();
    }

    /**
     * 绑定回调接口
     * @param anInterface 回调接口，注意命名
     */
    public void setDataInterface (FlightDataInter anInterface) {
        this.callBack = anInterface;
    }

    /**
     * 获取网络数据
     * @param Url 网络地址
     * @param position 序号
     * @param TAG 请求标签
     */
    public void getFlightData(String Url, int position, String TAG) {
        // A fresh helper per call, so each reply carries its own request's position; the listener
        // is set before the request is queued.
        networkHelper = new NetWorkData(application,TAG,position);
        networkHelper.setVolleyDataInter(this);
        networkHelper.sendGetRequest(Url,null);
    }

    public void placeOrder(String[] Field, String[] value,String[] values, String serviceTime, int position, String TAG){
        // Both maps use the same Field keys, one paired with value and one with values, and both
        // get the same requestTime before EncryUtils.filter_sort builds the query string.
        Map<String, String> map = StringChangeMap.getMap(Field, value);
        Map<String, String> map_code = StringChangeMap.getMap(Field, values);
        map.put("requestTime", serviceTime);
        map_code.put("requestTime", serviceTime);

        String Url = "http://api.ticketapp.example/ticket-flight-order?" + EncryUtils.filter_sort(map,map_code);
        getFlightData(Url,position,TAG);
    }

    @Override
    public void onDataChanged(JSONObject response, int position) {
        if (callBack != null)
            try {
                // A missing ok field throws JSONException and is handled like a failed reply;
                // positions other than 1 and 2 report nothing even when ok is true.
                if ("true".equals(response.get("ok").toString()))
                    switch (position) {
                        case 1:
                            FlightDataJson json = JsonUtil.getObject(response.toString(),FlightDataJson.class);
                            callBack.getFlightData(json.getResult(),true);
                            break;

                        case 2:
                            FlightOrderData data = JsonUtil.getObject(response.toString(),FlightOrderData.class);
                            // The order callback takes no success flag, so on failure it receives
                            // the shared default result instead.
                            callBack.getFlightOrder(data.getResult());
                            break;
                    }
                else
                    returnFlight(position);
            } catch (JSONException e) {
                e.printStackTrace();
                returnFlight(position);
            }
    }

    @Override
    public void onErrorHappened(VolleyError error, int position) {
        returnFlight(position);
    }

    private void returnFlight(int position){
        if (callBack != null){
            switch (position) {
                case 1:
                    callBack.getFlightData(list,false);
                    break;

                case 2:
                    callBack.getFlightOrder(result);
                    break;
            }
        }
    }
}
