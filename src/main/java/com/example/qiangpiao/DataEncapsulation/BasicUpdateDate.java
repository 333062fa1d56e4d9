/*
 * Carries the list of update entries from the result field and exposes it through one getter.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.util.List;

/**
 * 版本更新接口返回数据 {"ok":..,"result":[{"name":..,"value":..}]}
 */
public class BasicUpdateDate {
    private List<UpdateRequestData> result;

    public List<UpdateRequestData> getResult() {
        return result;
    }
}
