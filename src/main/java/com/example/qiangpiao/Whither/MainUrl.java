/*
 * Holds the endpoint URLs, request parameter-name lists and service and action codes that the
 * app's network requests are built from. Most data URLs are DOMAIN plus a servlet path ending in
 * "?" or "&", so callers append a query string or one more key=value pair. The string arrays list
 * the request keys for train, flight and hotel queries and orders. DATA_PATH is computed when the
 * class loads, from the external storage directory, and gives the app's local folder.
 */
package com.example.qiangpiao.Whither;

import android.os.Environment;

/**
 * 
* @Description 接口类
*
 */
public class MainUrl {
	// 应用ID
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	// 商户ID
	public static final String MCH_ID = "YOUR_MCH_ID";
	// 密钥
	public static final String API_KEY = "YOUR_API_KEY";
	/**
	 * These absolute payment endpoints are not built from DOMAIN, so changing DOMAIN leaves them
	 * untouched.
	 */
	public static final String WECHAT_ORDERQUERY = "https://api.mch.weixin.qq.com/pay/orderquery";
	// 微信统一下单的ur
	public static final String WECHAT_ORDER = "https://api.mch.weixin.qq.com/pay/unifiedorder";
	/**
	 * PayOrder and PayOrders hold the same string, and both end in "?" so a query string can be
	 * appended directly.
	 */
	public static final String PayOrder = "http://h5.travel-pay.example/doServlet?";
	public static final String PayTrain = "http://data.travel.example/quna-train-order?";
	public static final String PayTrains = "http://h5.travel-pay.example/trainAlipay?";
	public static final String PayOrders = "http://h5.travel-pay.example/doServlet?";
	// 域名地址
	public static final String DOMAIN = "http://data.travel.example/";
	// 判断是否有新版本
	public static final String UPDATE_PATH = DOMAIN + "quna-setting?"
			+ "service=quna-setting-service&action=findVersionAndroid";
	// 下载流量链接地址
	public static final String STOCK_URL = DOMAIN + "quna-setting?"
			+ "service=quna-setting-service&action=findSettingByName&name=channel_stock_url";
	// 下载广告链接地址
	public static final String IMAGE_URL_VERSION = DOMAIN + "quna-setting?"
			+ "service=quna-setting-service&action=findSettingByName&name=advertising_version";
	/**
	 * Uses the advertising service's findAll action rather than findSettingByName, so it returns
	 * the list itself and not one named setting.
	 */
	public static final String IMAGE_URL_DATA = DOMAIN + "quna-setting?"
			+ "service=quna-setting-advertising-service&action=findAll";
	// 获取服务器时间
	public static final String SERVER_TIME = DOMAIN + "quna-setting?"
			+ "service=quna-setting-datetime-service&action=getLongSystemTime";
	/**
	 * Ends in "&" so that the platform URLs below can append "code=..." directly. For example,
	 * FLIGHT_URL becomes DOMAIN +
	 * "quna-setting?service=quna-setting-platform-service&action=findByParams&code=FLIGHT".
	 */
	public static final String VERSION_URL = DOMAIN + "quna-setting?"
			+ "service=quna-setting-platform-service&action=findByParams&";// 判断平台关闭与否
	public static final String FLIGHT_URL = VERSION_URL + "code=FLIGHT";// 判断飞机平台关闭与否
	public static final String TRAIN_URL = VERSION_URL + "code=TRAIN";// 判断火车平台关闭与否
	public static final String HOTEL_URL = VERSION_URL + "code=HOTEL";// 判断酒店平台关闭与否
	/**
	 * This is evaluated once, at class load. Concatenating the File from
	 * getExternalStorageDirectory gives its path string, and WebViewBrowser builds its WebView
	 * geolocation database path under it.
	 */
	public static final String DATA_PATH = Environment
			.getExternalStorageDirectory() + "/Qiangpiao";
	/**
	 * CITY and CITY_NAME are parallel arrays: index 0 pairs FLIGHT_URL with "FLIGHT" and index 1
	 * pairs TRAIN_URL with "TRAIN". HOTEL_URL has no entry in either.
	 */
	public static final String[] CITY = { FLIGHT_URL, TRAIN_URL };
	public static final String[] CITY_NAME = { "FLIGHT", "TRAIN" };
	/**
	 * Follows the same "&"-terminated pattern as VERSION_URL, but the three city URLs below append
	 * a platformCode key instead of code.
	 */
	public static final String CITY_URL = DOMAIN + "quna-setting?"
			+ "service=quna-setting-cities-service&action=findByParams&";// 城市列表
	public static final String FLIGHT_City_URL = CITY_URL
			+ "platformCode=FLIGHT";// 飞机城市列表
	public static final String TRAIN_City_URL = CITY_URL + "platformCode=TRAIN";// 火车城市列表
	public static final String HOTEL_City_URL = CITY_URL + "platformCode=HOTEL";// 酒店城市列表
	/**
	 * TRAIN_SET and TRIAN_Data hold the same base URL.
	 */
	public static final String TRAIN_SET = DOMAIN + "quna-train-data?";

	// 地址-------------------------------------------------------------------------------

	public static final String SERVICE_QUERY = "quna-train-data-service";// 火车数据查询接口
	public static final String ACTION_QUERY = "findTrainInfo";// 事务
	public static final String SERVICE_ORDER = "quna-train-order-service";// 订单的服务
	public static final String ACTION_ORDER = "insertOrder";// 事务
	public static final String TIP = "support_replacement_ticket_rule2_url";// 改签退票规则地址代号
	/**
	 * The last key is the TIP constant and not a literal, so it always matches the single entry of
	 * Field_TIP_QUERY.
	 */
	public static final String Field_QUERY[] = { "service", "action",
			"username", "from", "to", "depDate", "trainCode", "seatType",
			"trainType", TIP };
	public static final String Field_TIP_QUERY[] = { TIP };
	/**
	 * These are the parameter names for creating a train order, used together with SERVICE_ORDER
	 * and ACTION_ORDER.
	 */
	public static final String Field_ORDER[] = { "service", "action",
			"train_id", "ticket_type", "src", "dst", "dep_datetime",
			"arr_datetime", "ticket_price", "quantity", "amount",
			"contact_name", "contact_phone", "username", "passenger_info",
			"insert_from", "child_quantity", "member_id", "contact_address",
			"express_price", "fee_price", "pay_of_fees", "other_ticket_type",
			"express_info" };
	public static final String FLIGHT_DATA = DOMAIN + "quna-flight-data?";
	public static final String SERVICE_FLIGHT = "quna-flight-data-service";// 飞机票服务
	public static final String ACTION_FLIGHT = "findSpecialFlight";// 飞机票事务
	public static final String FLIGHT_IMG = "http://static.travel.example/flight/icon/";
	public static final String Field_FLIGHT[] = { "service", "action", "src",
			"dst", "date", "username" };
	public static final String FLIGHT_ORDER = DOMAIN + "quna-flight-order?";
	public static final String FLIGHT_ORDER_SERVICE = "quna-flight-order-service";
	public static final String FLIGHT_ORDER_ACTION = "saveOrder";
	public static final String FLIGHT_Certificate_Service = "quna-flight-setting-service";//验证证件
	public static final String FLIGHT_Certificate_Action = "findCardType";
	public static final String TRAIN_STATE_ACTION = "updateOrderStatus";//更新火车票订单状态
	/**
	 * These are the parameter names for saving a flight order with FLIGHT_ORDER_SERVICE and
	 * FLIGHT_ORDER_ACTION at FLIGHT_ORDER.
	 */
	public static final String[] Field_FLIGHT_ORDER = { "action",
			"contact_info", "flight_info", "passenger_info", "service",
			"total_amount", "trip_type", "username", "insert_from","shippingInfo" };
	public static final String ACTION_HOTEL = "hotel_list";// 酒店的事务 列表
	public static final String ACTION_SUBSCRIDE_HOTEL = "create_order";// 酒店的事务
																		// 生成订单
	public static final String ACTION_ROOM_HOTEL = "quna-hotel-info-service";// 房型接口
	public static final String SERVICE_HOTEL = "quna-hotel-info-service";// 酒店查询
	/**
	 * This URL, ORDER_ETAIL_HOTEL and CREDITCARD_HOTEL all end with "=", so the caller appends the
	 * order id or card number as the last value.
	 */
	public static final String ORDER_DETAIL_HOTEL = DOMAIN
			+ "hotel?service=quna-hotel-order-service&action=cancel_order&orderId=";//取消酒店订单
	public static final String SERVICE_SUBSCRIDE_HOTEL = "quna-hotel-order-service";
	public static final String ORDER_ETAIL_HOTEL = DOMAIN
			+ "hotel?service=quna-hotel-order-service&action=find_order&orderId=";//酒店查询URL
	public static final String CREDITCARD_HOTEL = DOMAIN
			+ "hotel?service=quna-hotel-order-service&action=validate_creditcard&creditCardNo=";//验证信用卡
	public static final String[] SUBSCRIDE_HOTEL = { "action", "service",
			"hotelId", "roomTypeId", "ratePlanId", "arrivalDate",
			"departureDate", "customerType", "paymentType", "numberOfRooms",
			"numberOfCustomers", "currencyCode", "totalPrice", "customerInfo",
			"phone" };
	public static final String[] ROOM_HOTEL = { "action", "service",
			"arrivalDate", "departureDate", "username", "options" };
	public static final String HOTEL_DATA = DOMAIN + "hotel?";// 酒店数据
	public static final String RESULTYPE_HOTEL = "1,2,3";
	public static final String SERVICE_ROOM_HOTEL = "hotel_detail_format";
	public static final String[] FIELD_HOTEL = { "service", "action",
			"resultType", "arrivalDate", "departureDate", "username",
			"pageSize", "lowRate", "highRate", "starRate", "queryText" };
	/**
	 * This is the base that WebViewBrowser.getOrderStatusUrl uses for train orders. It holds the
	 * same string as PayTrain, and the sorted query from EncryUtils is appended after its "?".
	 */
	public static final String TRIAN_ORDER_STATE = DOMAIN + "quna-train-order?";// 火车票订单状态
	public static final String TRIAN_Data = DOMAIN + "quna-train-data?";
	/**
	 * These are the key names for a train order status request, which pairs with
	 * TRAIN_STATE_ACTION.
	 */
	public static final String[] FIELD_TRIAN_ORDER = { "action", "id",
			"service", "status", "username" };

	// 地址-------------------------------------------------------------------------------
}
