package com.example.qiangpiao.InterfaceTool;

/**
 * 购票提示窗口回调接口
 */
public interface TicktWindowInter {
    /**
     * @param result true 重新下单，false 另一按钮
     */
    void returnResult(boolean result);
}
