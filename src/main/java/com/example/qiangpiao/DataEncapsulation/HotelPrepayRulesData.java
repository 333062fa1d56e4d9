/*
 * An empty serializable type that declares no fields or methods.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class HotelPrepayRulesData implements Serializable{
}
