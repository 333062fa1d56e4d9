/*
 * Loads train or flight booking settings from the server and stores them in MainApplication.
 * getSetParameter picks the endpoint by position, 1 for train and 2 for flight, appends the given
 * query string and sends a GET through a new NetWorkData. The reply returns here with that same
 * position. When ok is "true", the result object is parsed, each setting is copied into the
 * application, and the matching first-launch flag is cleared. Errors are ignored, so the
 * application keeps whatever values it already held.
 */
package com.example.qiangpiao.VolleyTools;

import com.android.volley.VolleyError;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.DataEncapsulation.FlightSetting;
import com.example.qiangpiao.DataEncapsulation.TrainSetting;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.Whither.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSettingTools implements VolleyDataInter{
    private final String TAG = "GetSettingTools";
    private NetworkHelper networkHelper;
    private MainApplication application;

    public GetSettingTools(MainApplication application) { this.application = application; }

    /**
     * synchronized serializes calls on this instance, each of which replaces networkHelper and
     * sends a request.
     */
    public synchronized void getSetParameter(String requestUrl,int position){
        this.networkHelper = new NetWorkData(application,TAG,position);
        // Any position other than 1 or 2 leaves url null, and that null is passed to
        // sendGetRequest as is.
        String url = null;
        switch (position) {
            case 1:
                url ="http://api.ticketapp.example/ticket-train-data?" + requestUrl;
                break;
            case 2:
                url = "http://api.ticketapp.example/ticket-flight-data?" + requestUrl;
                break;
        }
        networkHelper.sendGetRequest(url,null);
        networkHelper.setVolleyDataInter(this);
    }

    @Override
    public void onDataChanged(JSONObject response, int position) {
        try {
            if ("true".equals(response.get("ok").toString())){
                switch (position){
                    case 1:
                        // Only the result object is parsed here, not the whole reply as in the
                        // flight and hotel tools.
                        TrainSetting trainSetting = JsonUtil.getObject(response.get("result")
                                .toString(),TrainSetting.class);
                        application.setTrain_before_booking(trainSetting.getBefore_booking());  //提前预订天数
                        application.setTrain_before_sell(trainSetting.getBefore_sell());
                        application.setTrain_ins_price(trainSetting.getIns_price());        //保险费用
                        application.setMax_passenger(trainSetting.getMax_passenger());   //最大旅客人数
                        application.setFreight(trainSetting.getExpress_price());//邮费
                        application.setAdvance_sale_days(trainSetting.getAdvance_sale_days());
                        application.setWechat_callback_url(trainSetting.getWechat_callback_url());
                        application.setRule_url(trainSetting.getRule_url());  //规则介绍
                        application.setTrain_ins_rule_url(trainSetting.getIns_rule_url());     //保险规则
                        // Cleared only after a train settings reply succeeds, so a failed load
                        // leaves the flag as it was.
                        application.setIsFirst(false);  //是否初次启动APP
                        break;
                    case 2:
                        FlightSetting flightSetting = JsonUtil.getObject(response.get("result").toString(),FlightSetting.class);
                        application.setFlight_before_booking(flightSetting.getBefore_booking());    //提前预订天数
                        application.setFlight_before_sell(flightSetting.getBefore_sell());
                        application.setIns_price(flightSetting.getIns_price());                 //保险费用
                        application.setFlight_freight(flightSetting.getExpress_price());      // 邮费
                        application.setDelay_ins_price(flightSetting.getDelay_ins_price());  // 延误险费用
                        application.setFlight_advance_sale_days(flightSetting.getAdvance_sale_days());// 预售天数
                        application.setFlight_rule_url(flightSetting.getRule_url());   //规则介绍
                        application.setFlight_wechat_callback_url(flightSetting.getWechat_callback_url());
                        application.setFlight_delay_ins_rule_url(flightSetting.getDelay_ins_rule_url());  //延误险规则
                        application.setFlight_ins_rule_url(flightSetting.getIns_rule_url());   //险种规则
                        // Likewise cleared only after a flight settings reply succeeds.
                        application.setIsFirstFlight(false);
                        break;
                }
            }
        } catch (JSONException e) {
            // A missing ok or result field ends here, before any setter runs, so the application
            // is left untouched.
            e.printStackTrace();
        }
    }

    /**
     * Failures change no settings, and the caller receives no notice of them.
     */
    @Override
    public void onErrorHappened(VolleyError error, int position) {

    }
}
