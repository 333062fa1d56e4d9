/*
 * Fetches train data with a GET through NetWorkData and turns the JSON into row maps for the
 * TrainDataInter callback. postVolleyData tags each request with a position, and that position
 * comes back in onDataChanged or onErrorHappened to pick the parser. Position 1 builds the train
 * list, 2 the seat list of the first result, and 3 parses the whole response as a
 * TicketInformation order. A response whose ok is not "true", or a network error, gives an empty
 * list with false, or an empty TicketInformation for position 3. Results that arrive before
 * setOnNetWorkData is called are dropped.
 */
package com.example.qiangpiao.VolleyTools;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.DataEncapsulation.TicketInformation;
import com.example.qiangpiao.DataEncapsulation.TrainDataJavaBean;
import com.example.qiangpiao.DataEncapsulation.TrainFareData;
import com.example.qiangpiao.DataEncapsulation.TrainInfoData;
import com.example.qiangpiao.DataEncapsulation.TrainTicketData;
import com.example.qiangpiao.InterfaceTool.TrainDataInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.Whither.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 火车票数据获取工具类
 * 1 车次列表：每行 trainCode、from、to、startTime、endTime、costTime，price（有票座位的最低票价，全部无票为 "无票"）
 * 2 某车次的座位：每行 seatName、price、number（余票数，Integer）
 * 3 下单：返回的订单信息交给 getPassagerMessage
 */
public class TrainVolleyTools implements VolleyDataInter {
    /** 无票标识（车次最低价、座位余票），选车页按此文字弹出改签退票规则 */
    public static final String NO_TICKET = "无票";
    private TrainDataInter callBack;
    private NetworkHelper networkHelper;
    private MainApplication application;

    /**
     * 构造函数
     * @param context 创建该类的上下文
     * @param activity 创建该类的界面
     */
    public TrainVolleyTools(Context context, Activity activity) {
        // Only the application object is kept, and postVolleyData builds each NetWorkData with it.
        application = (MainApplication) context.getApplicationContext();
    }

    /**
     * 绑定回调接口
     * @param anInterface 回调接口
     */
    public void setOnNetWorkData(TrainDataInter anInterface) {
        this.callBack = anInterface;
    }

    /**
     * 获取网络数据
     * @param url 网络地址
     * @param position 序号：1 车次列表，2 座位，3 下单
     * @param date 出发日期（已在 url 中）
     * @param trainType 车次类型（已在 url 中，由服务器筛选）
     * @param TAG 请求标签
     */
    public void postVolleyData(String url, int position, String date, String trainType, String TAG) {
        // A new helper is made for each call, so each request carries its own position back.
        networkHelper = new NetWorkData(application, TAG, position);
        networkHelper.setVolleyDataInter(this);
        networkHelper.sendGetRequest(url, null);
    }

    @Override
    public void onDataChanged(JSONObject response, int position) {
        if (callBack != null)
            try {
                // toString makes a boolean true and the string "true" match alike. If ok or result
                // is missing, the JSONException is only printed and the callback gets nothing.
                if ("true".equals(response.get("ok").toString()))
                    switch (position) {
                        case 1:
                            callBack.getNetWorkData(getTrains(response.getJSONArray("result")), true);
                            break;
                        case 2:
                            JSONArray result = response.getJSONArray("result");
                            // An empty result array is still reported as a success with an empty
                            // list. This differs from the failure path, which passes false.
                            callBack.getNetWorkData(result.length() == 0 ? new ArrayList<HashMap<String, Object>>()
                                    : getSeats(JsonUtil.getObject(result.get(0).toString(), TrainDataJavaBean.class)), true);
                            break;
                        case 3:
                            callBack.getPassagerMessage(JsonUtil.getObject(response.toString(), TicketInformation.class));
                            break;
                    }
                else
                    returnTrain(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onErrorHappened(VolleyError error, int position) {
        returnTrain(position);
    }

    /**
     * Handles failures. Position 3 gets an empty TicketInformation, and every other position gets
     * an empty list with false.
     */
    private void returnTrain(int position) {
        if (callBack != null) {
            if (position == 3)
                callBack.getPassagerMessage(new TicketInformation());
            else
                callBack.getNetWorkData(new ArrayList<HashMap<String, Object>>(), false);
        }
    }

    /** 车次列表 */
    private List<HashMap<String, Object>> getTrains(JSONArray result) throws JSONException {
        List<HashMap<String, Object>> trains = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            TrainDataJavaBean bean = JsonUtil.getObject(result.get(i).toString(), TrainDataJavaBean.class);
            TrainInfoData info = bean.getInfo();
            HashMap<String, Object> train = new HashMap<>();
            train.put("trainCode", info.getTrainCode());
            train.put("from", info.getFrom());
            train.put("to", info.getTo());
            train.put("startTime", info.getStartTime());
            train.put("endTime", info.getEndTime());
            train.put("costTime", info.getCostTime());
            // The lowest price is chosen only among seats with tickets left. For example, 二等座
            // "553.0" with 0 left, 一等座 "933.0" with 5 left and 商务座 "1748.0" with 2 left give
            // "933.0". The value stays the original string, and the prices must parse as numbers.
            String price = NO_TICKET;
            for (HashMap<String, Object> seat : getSeats(bean)) {
                String seatPrice = (String) seat.get("price");
                if ((Integer) seat.get("number") > 0
                        && (NO_TICKET.equals(price) || Double.parseDouble(seatPrice) < Double.parseDouble(price)))
                    price = seatPrice;
            }
            train.put("price", price);
            trains.add(train);
        }
        return trains;
    }

    /** 该车次有票价的座位：座位名、票价（卧铺取下铺）、余票数 */
    private List<HashMap<String, Object>> getSeats(TrainDataJavaBean bean) {
        TrainFareData fare = bean.getFare();
        TrainTicketData ticket = bean.getTicket();
        // Each row holds the seat name, the price string and the ticket count string, and the
        // output keeps this order.
        String[][] seats = {{"商务座", fare.getSwpj(), ticket.getSwyp()},
                {"特等座", fare.getTdpj(), ticket.getTdyp()},
                {"一等座", fare.getRz1pj(), ticket.getRz1yp()},
                {"二等座", fare.getRz2pj(), ticket.getRz2yp()},
                {"高级软卧", fare.getGwxpj(), ticket.getGwyp()},
                {"软卧", fare.getRwxpj(), ticket.getRwyp()},
                {"硬卧", fare.getYwxpj(), ticket.getYwyp()},
                {"软座", fare.getRzpj(), ticket.getRzyp()},
                {"硬座", fare.getYzpj(), ticket.getYzyp()},
                // 无座与硬座同价，动车组与二等座同价
                {"无座", fare.getYzpj() != null ? fare.getYzpj() : fare.getRz2pj(), ticket.getWzyp()}};
        List<HashMap<String, Object>> list = new ArrayList<>();
        for (String[] seat : seats) {
            // A seat with no price or a null count is left out. An empty count is kept as 0
            // tickets, and any other count must be an integer string.
            if (seat[1] != null && !seat[1].isEmpty() && seat[2] != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("seatName", seat[0]);
                map.put("price", seat[1]);
                map.put("number", seat[2].isEmpty() ? 0 : Integer.parseInt(seat[2]));
                list.add(map);
            }
        }
        return list;
    }
}
