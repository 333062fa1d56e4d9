/*
 * Declares no fields, so its serializable instances carry no data.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class HotelHAvailPolicysData implements Serializable {
}
