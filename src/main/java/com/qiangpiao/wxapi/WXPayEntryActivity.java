/*
 * Shows an order awaiting payment, read from the serializable "PayEntryData" extra, and on the pay
 * button hands it to WebViewBrowser with a payment page URL built from the order's id, price and
 * mobile. The base URL and the target labels depend on whether the order type is "train". Every
 * exit path, whether the back image button, the hardware back key or paying, ends by passing this
 * activity to application.delOneActivity. The listeners in onCreate are attached only after
 * initRecognition, because that method assigns the button fields.
 */
package com.qiangpiao.wxapi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.qiangpiao.DataEncapsulation.WXPayEntryData;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainUrl;
import com.example.qiangpiao.Whither.WebViewBrowser;
import com.qiangpiao.R;

/**
 * 微信支付的替身（stand-in）：不含支付 SDK，不收款。显示待支付的订单，支付按钮以 WebViewBrowser 的
 * "pay" 模式打开该订单的支付网页；订单保持未付款
 */
public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton imgBut_back;
    private Button but_pay;
    private TextView tv_order_type, tv_order_id, tv_order_price, tv_order_mobile;
    // 待支付的订单
    private WXPayEntryData payEntryData;
    /**
     * SEPARATE joins each key to its value and AND joins the pairs, giving a key=value&key=value
     * query.
     */
    private final String SEPARATE = "=";
    private final String AND = "&";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        inVoking();
        initRecognition();
        imgBut_back.setOnClickListener(this);
        but_pay.setOnClickListener(this);
    }

    private void initRecognition() {
        // Every label below and payOrder read this object, so the activity needs the extra.
        payEntryData = (WXPayEntryData) intent.getSerializableExtra("PayEntryData");
        imgBut_back = widget(R.id.imgBut_back);
        but_pay = widget(R.id.but_pay);
        tv_order_type = widget(R.id.tv_order_type);
        tv_order_id = widget(R.id.tv_order_id);
        tv_order_price = widget(R.id.tv_order_price);
        tv_order_mobile = widget(R.id.tv_order_mobile);

        // Any type other than exactly "train", null included, shows the flight label.
        tv_order_type.setText("train".equals(payEntryData.getType()) ? R.string.pay_train : R.string.pay_flight);
        tv_order_id.setText(getString(R.string.pay_order_id, payEntryData.getOrderId()));
        tv_order_price.setText(getString(R.string.pay_price, payEntryData.getPrice()));
        tv_order_mobile.setText(getString(R.string.pay_mobile, payEntryData.getMobile()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBut_back:
                application.delOneActivity(this);
                break;
            case R.id.but_pay:
                payOrder();
                break;
        }
    }

    /** 打开订单的支付网页，关闭网页时 WebViewBrowser 查询并保存订单状态 */
    private void payOrder() {
        // Parameters follow the base URL directly with nothing inserted between them, e.g. order
        // 42, price 99.5 and mobile 13800138000 append "orderId=42&amount=99.5&phone=13800138000".
        StringBuffer url = new StringBuffer("train".equals(payEntryData.getType()) ? MainUrl.PayTrains : MainUrl.PayOrders);
        url.append("orderId").append(SEPARATE).append(payEntryData.getOrderId());
        url.append(AND).append("amount").append(SEPARATE).append(payEntryData.getPrice());
        url.append(AND).append("phone").append(SEPARATE).append(payEntryData.getMobile());
        skipIntent.putExtra("url", url.toString());
        // Besides the URL, the browser receives the order's position, id, mobile and type
        // unchanged from the order data.
        skipIntent.putExtra("position", payEntryData.getPosition());
        skipIntent.putExtra("order_id", payEntryData.getOrderId());
        skipIntent.putExtra("mobile", payEntryData.getMobile());
        skipIntent.putExtra("type", payEntryData.getType());
        skipIntent.setClass(this, WebViewBrowser.class);
        startActivity(skipIntent);
        // The activity is handed to delOneActivity right after the browser starts, as on the back
        // paths.
        application.delOneActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back button and returns true to consume
        // the event, so the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            application.delOneActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
