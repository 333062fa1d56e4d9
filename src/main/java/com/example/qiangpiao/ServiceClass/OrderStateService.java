/*
 * Looks up one order's status in the background and passes it on to the local database and the
 * open order list. onHandleIntent first fetches the server time, then builds the status URL with
 * WebViewBrowser.getOrderStatusUrl from type, order id, mobile and that time, and fetches it. On
 * an "ok" answer it writes result.status into order_info through DatebaseTools.updateStatus. It
 * then posts DemandActivity.update to the main thread. A failed "ok" check or any exception ends
 * the run without touching the database.
 */
package com.example.qiangpiao.ServiceClass;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.example.qiangpiao.DemandModules.DemandActivity;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.Whither.MainUrl;
import com.example.qiangpiao.Whither.WebViewBrowser;

import org.json.JSONObject;

/**
 * 支付页关闭后，在后台查询该订单的状态并保存，再刷新打开着的订单列表
 */
public class OrderStateService extends IntentService {
    private static final String EXTRA_TYPE = "com.example.qiangpiao.ServiceClass.extra.TYPE";
    private static final String EXTRA_ORDER_ID = "com.example.qiangpiao.ServiceClass.extra.ORDER_ID";
    private static final String EXTRA_MOBILE = "com.example.qiangpiao.ServiceClass.extra.MOBILE";

    public OrderStateService() {
        super("OrderStateService");
    }

    /**
     * 启动订单状态查询
     * @param type "train" 或 "flight"
     */
    public static void startOrderStatusQuery(Context context, String type, String orderId, String mobile) {
        Intent intent = new Intent(context, OrderStateService.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_MOBILE, mobile);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        try {
            // 与 WebViewBrowser 相同：先取服务器时间，再按订单类型查询订单
            JSONObject time = IntentServices.getJson(MainUrl.SERVER_TIME);
            // The server time is an input to the status URL, so without it no query is made.
            if (!"true".equals(time.get("ok").toString())) {
                return;
            }
            // 用户名同 BaseActivity.user
            String url = WebViewBrowser.getOrderStatusUrl(type, orderId, intent.getStringExtra(EXTRA_MOBILE),
                    time.get("result").toString(), "sampleuser");
            JSONObject order = IntentServices.getJson(url);
            if ("true".equals(order.get("ok").toString())) {
                // Only the state column changes, for rows whose id equals orderId. If no row
                // matches, nothing changes, but the refresh below is still posted.
                new DatebaseTools(this).updateStatus(orderId, order.getJSONObject("result").getString("status"), false);
                // onHandleIntent runs on a worker thread, so the list refresh is handed to the
                // main looper rather than called directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DemandActivity.update();
                    }
                });
            }
        } catch (Exception e) {
            // Errors are only logged; the stored state stays as it was.
            e.printStackTrace();
        }
    }
}
