/*
 * Static lookups that translate between the display strings used by the train screens and the
 * numeric codes for seat types, train types, passenger types, sex and order states. Any value not
 * listed, including null, yields null.
 */
package com.example.qiangpiao.TrainModules;

public class SeatConversion {
	// 列车座位类型转换
	public static String getSeatNumber(String seatName) {
		// A base sleeper name and its berth variants share one code: all four names tested before
		// "4" map to "4", and the three before "7" map to "7". The non-short-circuit | evaluates
		// every equals call but gives the same result as ||.
		return "无座".equals(seatName) ? "0" : "硬座".equals(seatName) ? "1"
				: "软座".equals(seatName) ? "2" : "硬卧".equals(seatName)
						| "硬卧中铺".equals(seatName) | "硬卧上铺".equals(seatName)
						| "硬卧下铺".equals(seatName) ? "4" : "软卧".equals(seatName)
						| "软卧下铺".equals(seatName) | "软卧上铺".equals(seatName) ? "7"
						: "高级软卧".equals(seatName) | "高级软卧下铺".equals(seatName)
								| "高级软卧上铺".equals(seatName) ? "9" : "特等座".equals(seatName) ? "11"
								: "一等座".equals(seatName) ? "12" : "二等座".equals(seatName) ? "13"
										: "商务座".equals(seatName) ? "14" : null;
	}

	// 列车座位类型转换
	public static String getSeatr(String number) {
		// Not the inverse of getSeatNumber, because several codes share one name and "10" is
		// absent. "3" gives the same name as "4", which getSeatNumber turns back into "4", and "8"
		// comes back as "9".
		return "0".equals(number) ? "无座" : "1".equals(number) ? "硬座" : "2"
				.equals(number) ? "软座" : ("3".equals(number) | "4"
				.equals(number)) ? "硬卧下铺" : ("5".equals(number) | "6"
				.equals(number) | "7".equals(number)) ? "软卧下铺" : ("8"
				.equals(number) | "9".equals(number)) ? "高级软卧" : "11".equals(number) ? "特等座"
				: "12".equals(number) ? "一等座" : "13".equals(number) ? "二等座"
						: "14".equals(number) ? "商务座" : null;// 3、4：硬卧下铺
																// 5、6、7：软卧下铺
																// 8、9：高级软卧
	}

	// 车次类型
	public static String getTrainType(String trainType) {
		// Only the two exact labels are matched; any other text gives null.
		return "高铁/动车(G/D/C)".equals(trainType) ? "2"
				: "普通(Z/K/T数字等)".equals(trainType) ? "1" : null;
	}

	// 乘客类型：1代表成人票，2代表儿童票，3代表婴儿票
	public static String getPassagerType(String trainType) {
		return "成人票".equals(trainType) ? "1" : "儿童票".equals(trainType) ? "2"
				: "婴儿票".equals(trainType) ? "3" : null;
	}

	// 性别：1男0女
	public static String getPassagerSex(String passager) {
		return "男".equals(passager) ? "1" : "女".equals(passager) ? "0" : null;
	}

	// 车票订单状态
	public static String getOrderStatus(String status) {
		// Codes are not contiguous: 0 to 3, 8, 10 and 993 to 999 are matched, and any other code
		// returns null.
		return "0".equals(status) ? "未付款" : "1".equals(status) ? "已付款" : "2"
				.equals(status) ? "已出票" : "3".equals(status) ? "未出全退"
				: "8".equals(status) ? "已退款" : "10".equals(status) ? "已全退"
						: "993".equals(status) ? "A_B" : "994".equals(status) ? "申请退票"
								: "995".equals(status) ? "自愿退票"
										: "996".equals(status) ? "已退差价"
												: "997".equals(status) ? "退差价"
														: "998".equals(status) ? "新订单"
																: "999".equals(status) ? "取消"
																		: null;
	}

	// 机票订单状态：1未付款2已付款3已出票4申请退票5申请废票6已退款7已取消8未确定9已确定
	public static String getFlightOrderStatus(String status) {
		// Flight states start at 1, unlike getOrderStatus, so "0" returns null here.
		return "1".equals(status) ? "未付款" : "2".equals(status) ? "已付款" : "3"
				.equals(status) ? "已出票" : "4".equals(status) ? "申请退票"
				: "5".equals(status) ? "申请废票" : "6".equals(status) ? "已退款"
						: "7".equals(status) ? "已取消" : "8".equals(status) ? "未确定"
								: "9".equals(status) ? "已确定" : null;
	}

}
