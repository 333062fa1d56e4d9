package com.example.qiangpiao.InterfaceTool;

import com.example.qiangpiao.DataEncapsulation.HotelOrderEtailData;
import com.example.qiangpiao.DataEncapsulation.HotelReserveData;
import com.example.qiangpiao.DataEncapsulation.HotelResultData;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;

/**
 * 酒店数据回调接口（HotelVolleyTools 使用），boolean 为 true 表示获取成功
 */
public interface HotelDataInter {
    /** 酒店列表 */
    void getHotelData(HotelResultData resultData, boolean ok);

    /** 酒店房间 */
    void getHotelRoomData(HotelRoomDataList roomData, boolean ok);

    /** 酒店下单 */
    void getHotelOrder(HotelReserveData reserveData, boolean ok);

    /** 酒店订单详情 */
    void getHotelOrderDetail(HotelOrderEtailData detailData, boolean ok);
}
