package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

/**
 * 订单中的乘客信息（OrderInformation.passengers 的元素）。
 * This class has no fields, so list entries of this type carry no data.
 */
public class PassengerMessage implements Serializable {
}
