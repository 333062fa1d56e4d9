/*
 * Requests hotel data and reports the parsed results to a HotelDataInter callback. getHotelData
 * creates a NetWorkData for each call, and the position it carries back selects the type: 1 hotel
 * list, 2 room list, 3 reservation, 4 order detail. A reply whose ok is "true" is parsed whole
 * into that type and passed on with true. A false ok or a network error goes through returnHotel,
 * which passes default values with false. Replies are dropped while no callback is set.
 */
package com.example.qiangpiao.VolleyTools;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.DataEncapsulation.HotelDataJson;
import com.example.qiangpiao.DataEncapsulation.HotelOrderEtailData;
import com.example.qiangpiao.DataEncapsulation.HotelReserveData;
import com.example.qiangpiao.DataEncapsulation.HotelResultData;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;
import com.example.qiangpiao.InterfaceTool.HotelDataInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.Whither.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店订单数据获取工具类
 */
public class HotelVolleyTools implements VolleyDataInter {
    private HotelDataInter callBack;
    /**
     * Shared defaults handed out by returnHotel, so every failed call at position 1 or 3 receives
     * the same instance.
     */
    private HotelResultData resultData = new HotelResultData();
    private HotelReserveData reserveData = new HotelReserveData();
    private NetworkHelper networkHelper;

    private MainApplication application;

    /**
     * 构造函数
     * @param context 创建该类的上下文
     */
    public HotelVolleyTools(Context context) {
        application = (MainApplication) context.getApplicationContext();
    }

    /**
     * 绑定回调接口
     * @param anInterface 回调接口，注意命名
     */
    public void setDataInterface (HotelDataInter anInterface) {
        this.callBack = anInterface;
    }

    /**
     * 获取网络数据
     * @param url 网络地址
     * @param position 序号
     * @param TAG 请求标签
     */
    public void getHotelData(String url, int position, String TAG) {
        this.networkHelper = new NetWorkData(application,TAG,position);
        // Sends the request, then registers this tool as the helper's listener; the reply returns
        // through that listener.
        networkHelper.sendGetRequest(url,null);
        networkHelper.setVolleyDataInter(this);
    }

    @Override
    public void onDataChanged(JSONObject response, int position) {

        if (callBack != null)
            try {
                // A missing ok field throws JSONException, which is only printed, so in that case
                // the callback is not called at all.
                if ("true".equals(response.get("ok").toString()))
                    switch (position) {
                        case 1:
                            // Each successful case logs the full reply text at debug level before
                            // parsing it.
                            Log.d("HTV","酒店网络请求正确后的数据one\n" + response.toString());
                            HotelDataJson json = JsonUtil.getObject(response.toString(), HotelDataJson.class);
                            callBack.getHotelData(json.getResult(), true);
                            break;

                        case 2:
                            Log.d("HTV","酒店网络请求正确后的数据two\n" + response.toString());
                            HotelRoomDataList list = JsonUtil.getObject(response.toString(),HotelRoomDataList.class);
                            callBack.getHotelRoomData(list,true);
                            break;

                        case 3:
                            Log.d("HTV","酒店网络请求正确后的数据three\n" + response.toString());
                            HotelReserveData data = JsonUtil.getObject(response.toString(),HotelReserveData.class);
                            callBack.getHotelOrder(data,true);
                            break;
                        case 4:
                            Log.d("HTV","酒店网络请求正确后的数据four\n" + response.toString());
                            HotelOrderEtailData etailData = JsonUtil.getObject(response.toString(),HotelOrderEtailData.class);
                            callBack.getHotelOrderDetail(etailData,true);
                            break;
                    }
                else
                    returnHotel(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onErrorHappened(VolleyError error, int position) {
        Log.d("HTV","数据连接错误：HotelVolleyTools  --  115L");
        returnHotel(position);
    }

    /**
     * Failure values differ by position: 1 and 3 get the shared defaults, 2 gets null, so the room
     * callback must handle null, and 4 gets a new empty detail object.
     */
    private void returnHotel(int position){
        if (callBack != null){
            switch (position) {
                case 1:
                    callBack.getHotelData(resultData,false);
                    break;
                case 2:
                    callBack.getHotelRoomData(null, false);
                    break;
                case 3:
                    callBack.getHotelOrder(reserveData, false);
                    break;
                case 4:
                    callBack.getHotelOrderDetail(new HotelOrderEtailData(), false);
                    break;
            }
        }
    }
}
