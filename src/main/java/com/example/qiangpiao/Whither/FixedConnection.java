/*
 * Holds fixed web page addresses as public static constants that need no instance; in the shown
 * code, MainActivity hands CarUrl and TicketUrl to WebViewBrowser through the "url" extra.
 */
package com.example.qiangpiao.Whither;

/**
 * 固定网址工具类
 */
public class FixedConnection {
    /**导航网页*/
    public static final String NavigationUrl = "http://h5.nav-service.example/?insertFrom=13";
    /**酒店H5网页*/
    public static final String HotelUrl = "http://h5.ticket-service.example/hotelServlet?action=cities";
    /**汽车H5网页*/
    public static final String CarUrl = "http://coach.ticket-service.example/busticket_h5/index.htmls";
    /**旅行H5网页请求网址*/
    public static final String TravelUrl = "http://www.travel-partner.example/Mobile/Lvyou/Index.html";
    /**门票H5网页请求网址*/
    public static final String TicketUrl = "http://www.travel-partner.example/Mobile/MenPiao/Index.html";
    /**
     * A compile-time constant like the others, so its value is inlined into classes that use it,
     * and they must be rebuilt if it changes.
     */
    public static final String QueryUrl = "http://h5.ticket-service.example/orderIndex/?insertFrom=13";

}
