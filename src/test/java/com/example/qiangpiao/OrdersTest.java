/*
 * Exercises the order list (DemandActivity), the pay step (WXPayEntryActivity) and the web-page
 * screen (WebViewBrowser) through Robolectric-built activities. Each test first starts the backend
 * and a fresh database helper, saves orders through that helper, then opens a screen. The small
 * helpers rebuild adapter rows to read their texts, click a row and collect the activity it
 * starts, and look up an order's stored state by id. Where a tap depends on a backend reply, the
 * tests wait on a condition before reading the started intent. They then compare its extras, and
 * the states stored afterwards, with the codes in the backend's order data.
 */
package com.example.qiangpiao;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.qiangpiao.DataEncapsulation.HotelRoomOrderInfo;
import com.example.qiangpiao.DataEncapsulation.ObtainOrderInfo;
import com.example.qiangpiao.DataEncapsulation.WXPayEntryData;
import com.example.qiangpiao.DemandModules.DemandActivity;
import com.example.qiangpiao.HotelshopModules.HotelOrderEtailActivity;
import com.example.qiangpiao.ServiceClass.OrderStateService;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.Whither.FixedConnection;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.WebViewBrowser;
import com.qiangpiao.R;
import com.qiangpiao.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order list, the pay step and the web-page screen, against the stand-in, whose
 * data/orders.txt holds train 2000001 (0 unpaid), 2000002 (2 ticketed), flight 3000001 (1 unpaid),
 * 3000002 (3 ticketed).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Saved with every order; the tests expect it back as the mobile extra and as the phone or tel
     * query value.
     */
    private static final String PHONE = "13800138000";
    /**
     * A new helper is made per test, after Backend.start().
     */
    private DatebaseTools db;

    @Before
    public void setUp() {
        Backend.start();
        db = new DatebaseTools(RuntimeEnvironment.getApplication());
    }

    /** The order list as MainActivity's orders button opens it. */
    private DemandActivity orders() {
        // setup() runs create through resume, so the adapter is already filled when a test reads
        // it.
        return Robolectric.buildActivity(DemandActivity.class, new Intent().putExtra("position", "other")).setup().get();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.listView);
    }

    /** Taps row `position` and waits for the screen it opens. */
    private static Intent tap(DemandActivity a, int position) {
        ListView list = list(a);
        // The row view is built fresh for the click, and the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The decision waits on a backend reply, so the started activity only appears after looper
        // work. peek leaves it queued, so the next line can still take it.
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String status(ListView list, int position) {
        // A new row view is built on each call, so it shows the adapter's current data, not a
        // stale on-screen view.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_status)).getText().toString();
    }

    /**
     * Linear scan over all stored orders; returns null when no order has the id.
     */
    private static String state(DatebaseTools db, String id) {
        for (ObtainOrderInfo o : db.getOrderInfo()) {
            if (o.getId().equals(id)) {
                return o.getState();
            }
        }
        return null;
    }

    @Test
    public void orderListShowsEachKindAndAnUnpaidTrainOrderOpensThePayStep() {
        db.saveHotelOrderInfo(new HotelRoomOrderInfo("1001001", "RMB", "北京", "如家酒店", "大床房", "1", "", "含早",
                "2030-01-10", "2030-01-11", "1", "18:00", "20:00", 0L, 0L, true, false));
        db.saveFlightOrderInfo("3000002", "北京—广州", "广州", "CA1301", "2030-01-13 14:00", "1500", PHONE, 1);
        db.saveTrainOrderInfo("2000001", "北京", "上海", "G1", "二等座", "2030-01-10 08:00", "553.0", PHONE);
        DemandActivity a = orders();
        ListView list = list(a);
        // Three saved orders give three rows, newest first: train (row 0), flight (row 1), hotel
        // (row 2), the reverse of the save order.
        assertEquals(3, list.getAdapter().getCount());
        View train = list.getAdapter().getView(0, null, list);
        // Train row texts: from and to cities joined by "—", the code behind a label, and the
        // stored price string behind "¥", unchanged as "553.0".
        assertEquals("北京—上海", ((TextView) train.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("火车车次:G1", ((TextView) train.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("¥553.0", ((TextView) train.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("航 班 号:CA1301", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_code)).getText().toString());
        assertEquals("如家酒店", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_hotelName)).getText().toString());
        // one recycled row through hotel, train, hotel, flight shows each kind's lines
        View row = list.getAdapter().getView(2, null, list);
        // The hotel row's view is reused for the train, which checks that all five train lines are
        // visible on it, whatever the hotel binding set.
        list.getAdapter().getView(0, row, list);
        for (int id : new int[]{R.id.tv_city, R.id.tv_code, R.id.tv_price, R.id.tv_status, R.id.tv_seat})
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        list.getAdapter().getView(2, row, list);
        for (int id : new int[]{R.id.tv_hotelName, R.id.tv_roomName, R.id.tv_ratePlanName})
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        // The same view goes back from hotel to flight, and the flight code line must show again.
        list.getAdapter().getView(1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_code).getVisibility());

        // Row 0 is train 2000001, listed as code 0 (unpaid) in the order data, so it opens the pay
        // step.
        Intent pay = tap(a, 0);
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("index", 0));
        WXPayEntryData data = (WXPayEntryData) pay.getSerializableExtra("PayEntryData");
        assertEquals("pay", data.getPosition());
        assertEquals("2000001", data.getOrderId());
        // The price passes through as the stored string, not a reformatted number.
        assertEquals("553.0", data.getPrice());
        assertEquals(PHONE, data.getMobile());
        assertEquals("train", data.getType());
    }

    @Test
    public void hotelOrderOpensItsDetailLongPressCopiesMessageOpensOrdersPageAndBackGoesHome() {
        db.saveHotelOrderInfo(new HotelRoomOrderInfo("1001001", "RMB", "北京", "如家酒店", "大床房", "1", "", "含早",
                "2030-01-10", "2030-01-11", "1", "18:00", "20:00", 0L, 0L, true, false));
        // Opened with an "index" extra instead of "position", which the final BACK check relies
        // on.
        DemandActivity a = Robolectric.buildActivity(DemandActivity.class, new Intent().putExtra("index", 1)).setup().get();
        // A hotel row opens its detail screen, with the order id in the "id" extra.
        Intent detail = tap(a, 0);
        assertEquals(HotelOrderEtailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001001", detail.getStringExtra("id"));

        ListView list = list(a);
        // The listener is called directly, with a null view and position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1001001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.copy), ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.but_message).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewBrowser.class.getName(), page.getComponent().getClassName());
        // The orders-page button opens the fixed insertFrom=13 url in WebViewBrowser.
        assertEquals("http://h5.ticketing.example/orderIndex/?insertFrom=13", page.getStringExtra("url"));

        // Only ACTION_DOWN is sent; it alone starts MainActivity and finishes the list.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Train "0" and flight "1" are unpaid and go to the pay step; the other codes show the order's page. */
    @Test
    public void unpaidCodesOfEachKindPayTheOthersShowTheOrderPage() {
        db.saveTrainOrderInfo("2000002", "北京", "天津", "C2001", "二等座", "2030-01-11 09:30", "54.5", PHONE);
        // Saved with 2, this flight's row city gains "(往返)" (row 1 below); 3000002 is saved with
        // 1.
        db.saveFlightOrderInfo("3000001", "北京—上海", "上海", "MU5101", "2030-01-12 10:00", "1200", PHONE, 2);
        db.saveFlightOrderInfo("3000002", "北京—广州", "广州", "CA1301", "2030-01-13 14:00", "1500", PHONE, 1);
        // The controller is kept so the list can be paused and resumed at the end.
        ActivityController<DemandActivity> controller = Robolectric.buildActivity(DemandActivity.class,
                new Intent().putExtra("position", "other")).setup();
        DemandActivity a = controller.get();
        ListView list = list(a);
        // rows (newest first): flight 3000002, flight 3000001, train 2000002; all stored as unpaid
        assertEquals("未付款", status(list, 0));
        assertEquals("未付款", status(list, 2));
        assertEquals("北京—上海(往返)", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_city)).getText().toString());

        // Row 0 is flight 3000002, code 3 (ticketed), so the order page opens with searchType=1,
        // the order code and the phone, and state "3" is stored.
        Intent ticketed = tap(a, 0);
        assertEquals(WebViewBrowser.class.getName(), ticketed.getComponent().getClassName());
        assertEquals("http://h5.orderquery.example/doServlet?searchType=1&orderCode=3000002&tel=" + PHONE + "&action=orderSrch",
                ticketed.getStringExtra("url"));
        assertEquals("3", state(db, "3000002"));

        // Flight 3000001 has code 1 (unpaid), so the pay step opens with type "flight".
        Intent unpaidFlight = tap(a, 1);
        assertEquals(WXPayEntryActivity.class.getName(), unpaidFlight.getComponent().getClassName());
        assertEquals("flight", ((WXPayEntryData) unpaidFlight.getSerializableExtra("PayEntryData")).getType());

        // Train 2000002 has code 2 (ticketed); the train query uses searchType=0, and state "2" is
        // stored.
        Intent ticketedTrain = tap(a, 2);
        assertEquals(WebViewBrowser.class.getName(), ticketedTrain.getComponent().getClassName());
        assertEquals("http://h5.orderquery.example/doServlet?searchType=0&orderCode=2000002&tel=" + PHONE + "&action=orderSrch",
                ticketedTrain.getStringExtra("url"));
        assertEquals("2", state(db, "2000002"));

        // back on the list, the rows show the stored status texts
        controller.pause().resume();
        // Codes 3 and 2 both read 已出票, while the unpaid flight in row 1 still reads 未付款.
        assertEquals("已出票", status(list, 0));
        assertEquals("未付款", status(list, 1));
        assertEquals("已出票", status(list, 2));
    }

    @Test
    public void unknownOrderShowsTheErrorToast() {
        // 2999999 is not in the order data, so the tap gets no usable reply.
        db.saveTrainOrderInfo("2999999", "北京", "上海", "G1", "二等座", "2030-01-10 08:00", "553.0", PHONE);
        DemandActivity a = orders();
        ListView list = list(a);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Nothing is started here, so the wait is on the error toast instead of on a started
        // activity.
        Backend.idleUntil(() -> a.getString(R.string.url_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        // The failed lookup leaves the saved state "0" untouched.
        assertEquals("0", state(db, "2999999"));
    }

    /** The pay step as the order list opens it: shows the order, its button opens the pay page in "pay" mode. */
    @Test
    public void payStepShowsTheOrderAndOpensItsPayPage() throws Exception {
        // The extras mirror what the list sends: index 1, plus PayEntryData built from mode, order
        // id, price, mobile, type and the id again.
        Intent start = new Intent().putExtra("index", 1)
                .putExtra("PayEntryData", new WXPayEntryData("pay", "3000001", "1200", PHONE, "flight", "3000001"));
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class, start).setup().get();
        assertEquals(a.getString(R.string.pay_flight), ((TextView) a.findViewById(R.id.tv_order_type)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_order_id)).getText().toString().contains("3000001"));
        assertTrue(((TextView) a.findViewById(R.id.tv_order_price)).getText().toString().contains("1200"));

        // The pay button hands mode, order id, mobile and type to WebViewBrowser as separate
        // extras and finishes the pay step.
        a.findViewById(R.id.but_pay).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewBrowser.class.getName(), page.getComponent().getClassName());
        assertEquals("pay", page.getStringExtra("position"));
        assertEquals("3000001", page.getStringExtra("order_id"));
        assertEquals(PHONE, page.getStringExtra("mobile"));
        assertEquals("flight", page.getStringExtra("type"));
        assertTrue(page.getStringExtra("url").startsWith("http://h5.travel-pay.example/doServlet?"));
        // For a flight the pay url is doServlet, carrying orderId, amount and phone; a train gets
        // trainAlipay instead (see b below).
        assertTrue(page.getStringExtra("url").contains("orderId=3000001&amount=1200&phone=" + PHONE));
        assertTrue(a.isFinishing());

        Intent train = new Intent().putExtra("index", 1)
                .putExtra("PayEntryData", new WXPayEntryData("pay", "2000001", "553.0", PHONE, "train", "2000001"));
        WXPayEntryActivity b = Robolectric.buildActivity(WXPayEntryActivity.class, train).setup().get();
        b.findViewById(R.id.but_pay).performClick();
        assertTrue(shadowOf(b).getNextStartedActivity().getStringExtra("url").startsWith("http://h5.travel-pay.example/trainAlipay?"));
    }

    /** "pay" mode: asks the order's status on open; closing (BACK or 返回) starts OrderStateService, which stores the status it gets and shows it on the open orders list. */
    @Test
    public void payPageStoresTheStatusOnOpenAndItsServiceOnClose() {
        db.saveTrainOrderInfo("2000002", "北京", "天津", "C2001", "二等座", "2030-01-11 09:30", "54.5", PHONE);
        // The list is opened first, so the service's stored status can later be seen on an already
        // open list.
        ListView list = list(orders());
        // These are the same extras the pay button sets for train 2000002.
        Intent start = new Intent().putExtra("url", "http://h5.travel-pay.example/trainAlipay?orderId=2000002&amount=54.5&phone=" + PHONE)
                .putExtra("position", "pay").putExtra("order_id", "2000002").putExtra("mobile", PHONE).putExtra("type", "train");
        WebViewBrowser a = Robolectric.buildActivity(WebViewBrowser.class, start).setup().get();
        // Opening in "pay" mode stores the backend's code for 2000002, which is "2".
        Backend.idleUntil(() -> "2".equals(state(db, "2000002")));
        // In pay mode the home button's container is INVISIBLE, so it keeps its space but cannot
        // be tapped.
        assertEquals(View.INVISIBLE, ((View) a.findViewById(R.id.imgBut_home).getParent()).getVisibility());

        // The state is reset to "0" so that the later change can only come from the service.
        db.updateStatus("2000002", "0", false);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        // Robolectric only records started services, so the intent is taken here and the service
        // is built and run by hand on the next line.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(OrderStateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(OrderStateService.class, service).create().startCommand(0, 1);
        // status() rebuilds row 0, which reads 已出票 once the service has stored code 2 again.
        Backend.idleUntil(() -> "已出票".equals(status(list, 0)));

        // its title bar's 返回 starts the service too
        WebViewBrowser b = Robolectric.buildActivity(WebViewBrowser.class, start).setup().get();
        b.findViewById(R.id.imgBut_back).performClick();
        assertTrue(b.isFinishing());
        assertEquals(OrderStateService.class.getName(), shadowOf(b).getNextStartedService().getComponent().getClassName());
    }

    /** A page as the home screen opens it: loads the url, shows title and progress, the error prompt with refresh, home and back. */
    @Test
    public void webPageLoadsShowsTitleProgressErrorRefreshHomeAndBack() {
        // "other" mode with the fixed ticket url, as the home screen opens it.
        Intent start = new Intent().putExtra("url", FixedConnection.TicketUrl).putExtra("position", "other");
        WebViewBrowser a = Robolectric.buildActivity(WebViewBrowser.class, start).setup().get();
        WebView web = (WebView) ((LinearLayout) a.findViewById(R.id.linear_layout)).getChildAt(0);
        assertEquals(FixedConnection.TicketUrl, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads no pages, so the test drives the page callbacks by hand
        // through the clients the activity set.
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        // Page start shows progressBar; onPageFinished below hides it as GONE.
        client.onPageStarted(web, FixedConnection.TicketUrl, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());
        // The chrome client's progress, 60, is copied into the Progress bar.
        chrome.onProgressChanged(web, 60);
        assertEquals(60, ((ProgressBar) a.findViewById(R.id.Progress)).getProgress());
        chrome.onReceivedTitle(web, "景点门票");
        assertEquals("景点门票", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        client.onPageFinished(web, FixedConnection.TicketUrl);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());

        // On a load error the screen shows the nodata prompt and the refresh button, and loads an
        // empty url over the failed page.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", FixedConnection.TicketUrl);
        TextView prompt = a.findViewById(R.id.tv_prompt);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(a.getString(R.string.nodata), prompt.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.but_refurbish).getVisibility());
        assertEquals("", shadowOf(web).getLastLoadedUrl());
        // Refresh reloads the original url and hides the prompt again.
        a.findViewById(R.id.but_refurbish).performClick();
        assertEquals(FixedConnection.TicketUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, prompt.getVisibility());

        a.findViewById(R.id.imgBut_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Back in "other" mode finishes the screen without starting OrderStateService, unlike pay
        // mode.
        a.findViewById(R.id.imgBut_back).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedService());
    }
}
