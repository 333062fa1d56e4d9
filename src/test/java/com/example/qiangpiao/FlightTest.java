/*
 * Drives the flight screens in Robolectric against the local server. The tests cover
 * PlaneActivity's city and date pickers and its sortable result list, and FlightTicketActivity's
 * passenger dialogs, totals, input checks and order submission. ResultComparator and FlightAdapter
 * are then checked on fixed JSON flights. Screens are linked by taking the next started intent
 * from the activity's shadow and building it, so each hop also checks the intent's target and
 * extras. Network replies arrive only while Backend.idleUntil runs the main looper. Passengers and
 * orders go through DatebaseTools' local store.
 */
package com.example.qiangpiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qiangpiao.Adapter.FlightAdapter;
import com.example.qiangpiao.CityList.CityActivity;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.CommonTools.MyCalendar;
import com.example.qiangpiao.DataEncapsulation.FlightResultData;
import com.example.qiangpiao.DataEncapsulation.ObtainOrderInfo;
import com.example.qiangpiao.DemandModules.DemandActivity;
import com.example.qiangpiao.HotelshopModules.KalendarActivity;
import com.example.qiangpiao.PlaneModules.FlightTicketActivity;
import com.example.qiangpiao.PlaneModules.PlaneActivity;
import com.example.qiangpiao.PlaneModules.ResultComparator;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.WebViewBrowser;
import com.qiangpiao.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flight part: search with its list, the booking form; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FlightTest {
    /**
     * The Robolectric application, cast to MainApplication for its settings getters.
     */
    private MainApplication app;

    @Before
    public void setUp() {
        Backend.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Returns today plus offset days as yyyy-MM-dd; Calendar.add carries over month and year ends.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String str(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // Overwrites the intent's component with c, so an intent taken from getNextStartedActivity
        // can be replayed as the real start.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** The search screen as the home screen opens it. */
    private static PlaneActivity plane() {
        // "other" is the position extra the home screen's buttons send, as HomeTest checks.
        return start(PlaneActivity.class, new Intent().putExtra("position", "other"));
    }

    /** Searches what the screen holds and waits for the list. */
    private static PlaneActivity search(PlaneActivity a) {
        a.findViewById(R.id.but_search).performClick();
        ListView list = a.findViewById(R.id.list_flight);
        // Waits for at least one row, so a search that lists nothing times out after 20 s instead
        // of passing.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return a;
    }

    private static List<String> column(FlightAdapter adapter, boolean fare) {
        List<String> got = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            FlightResultData f = adapter.getItem(i);
            // Takes the first cabin's fare or the first segment's departure time of each row, in
            // display order.
            got.add(fare ? f.getCabinList().get(0).getFare() : f.getSegmentList().get(0).getDep_time());
        }
        return got;
    }

    /** The booking form for the first listed flight, opened as a tap on its row does. */
    private FlightTicketActivity booking(PlaneActivity plane) {
        ListView list = plane.findViewById(R.id.list_flight);
        // getView builds a fresh row view for the click; the list's item listener gets position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(plane).getNextStartedActivity();
        assertEquals(FlightTicketActivity.class.getName(), next.getComponent().getClassName());
        // day(2) is the date the booking test set through returnDay, passed on to the form.
        assertEquals(day(2), next.getStringExtra("date"));
        return start(FlightTicketActivity.class, next);
    }

    /** The calendar cell of a date, bound to its grid so that a click picks it. */
    private static View cell(Activity k, String date) {
        // Grid items are year-month, a comma and the day without its leading zero, so a day of 04
        // is matched as 4.
        String item = date.substring(0, 7) + "," + Integer.parseInt(date.substring(8));
        ViewGroup months = k.findViewById(R.id.linear_add_Calendar);
        for (int m = 0; m < months.getChildCount(); m++) {
            GridView grid = months.getChildAt(m).findViewById(R.id.grid_calendar);
            for (int i = 0; i < grid.getAdapter().getCount(); i++)
                if (item.equals(grid.getAdapter().getItem(i))) {
                    View v = grid.getAdapter().getView(i, null, grid);
                    final int at = i;
                    // The row from getView has no click wiring of its own, so its listener
                    // forwards the click to the grid's item click at that index, which is what
                    // picks the date.
                    v.setOnClickListener(x -> grid.performItemClick(x, at, at));
                    return v;
                }
        }
        // Reached only when no month's grid holds the date.
        throw new AssertionError("no cell for " + date);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void searchPicksCitiesAndDateAndListsTheFlightsSortable() throws Exception {
        PlaneActivity a = plane();
        a.findViewById(R.id.tv_from_city).performClick();
        Intent city = shadowOf(a).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), city.getComponent().getClassName());
        // The city picker is asked for a flight city with position 1, the departure field.
        assertEquals("FLIGHT", city.getStringExtra("type"));
        assertEquals(1, city.getIntExtra("position", 0));
        // Seeds the FLIGHT city cache with one hot city before CityActivity starts, so its hot
        // grid has exactly one entry.
        new DatebaseTools(app).saveCityData("FLIGHT", "1", new JSONArray("[{name:'北京',code:'BJS',cityLetter:'B',hot:true}]"));
        GridView hot = start(CityActivity.class, city).findViewById(R.id.grid_hot_city);
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        // Picking the hot city updates the search screen without any activity result, as this
        // assert shows.
        assertEquals("北京", str(a, R.id.tv_from_city));
        // returnCity is the callback the pickers use; position 2 fills the destination.
        a.returnCity("上海", "SHA", 2);
        a.findViewById(R.id.tv_date).performClick();
        Intent date = shadowOf(a).getNextStartedActivity();
        assertEquals(KalendarActivity.class.getName(), date.getComponent().getClassName());
        assertEquals(1, date.getIntExtra("position", 0));
        // The calendar opens on the last sale day, which is advance-sale days minus one counted
        // from today.
        assertEquals(day(app.getFlight_advance_sale_days() - 1), date.getStringExtra("select_day"));
        KalendarActivity k = start(KalendarActivity.class, date);
        // Waits on the static MyCalendar.isCheck flag before any cell is read.
        Backend.idleUntil(() -> MyCalendar.isCheck);
        assertEquals(a.getString(R.string.set_out), ((TextView) cell(k, day(app.getFlight_advance_sale_days() - 1))
                .findViewById(R.id.tv_calendar_price)).getText().toString());   // CalendarAdapter's flight label
        // Clicking the day(4) cell writes that date back to the search screen's date field.
        cell(k, day(4)).performClick();
        assertEquals(day(4), str(a, R.id.tv_date));

        search(a);
        FlightAdapter adapter = (FlightAdapter) ((ListView) a.findViewById(R.id.list_flight)).getAdapter();
        // The prompt is the row count followed by the flight_count string, e.g. 3 rows give "3"
        // plus that text.
        assertEquals(adapter.getCount() + a.getString(R.string.flight_count), str(a, R.id.tv_prompt));
        for (int i = 0; i < adapter.getCount(); i++)   // PEK or PKX to SHA or PVG
            assertTrue(Arrays.asList("CA1501", "MU5102", "HO1252").contains(adapter.getItem(i).getSegmentList().get(0).getFlight_no()));
        List<String> fares = column(adapter, true);
        // Results arrive sorted by the first cabin's fare, ascending, compared as floats.
        for (int i = 1; i < fares.size(); i++) assertTrue(Float.parseFloat(fares.get(i - 1)) <= Float.parseFloat(fares.get(i)));
        List<String> times = column(adapter, false);
        // A plain string sort gives time order for zero-padded HH:mm values.
        Collections.sort(times);
        // The first tap sorts by departure early to late and the second reverses it; the label
        // follows each state.
        a.findViewById(R.id.tv_sort_start).performClick();
        assertEquals(times, column(adapter, false));
        assertEquals(a.getString(R.string.morning_to_night), str(a, R.id.tv_sort_start));
        a.findViewById(R.id.tv_sort_start).performClick();
        Collections.reverse(times);
        assertEquals(times, column(adapter, false));
        assertEquals(a.getString(R.string.late_to_early), str(a, R.id.tv_sort_start));
    }

    @Test
    public void bookingPlacesTheOrderSavesItAndOpensTheOrders() {
        PlaneActivity plane = plane();
        plane.returnCity("北京", "BJS", 1);
        plane.returnCity("上海", "SHA", 2);
        plane.returnDay(day(2), 1);
        search(plane);
        // Kept so the saved order can be compared with this flight's number and departure.
        FlightResultData chosen = ((FlightAdapter) ((ListView) plane.findViewById(R.id.list_flight)).getAdapter()).getItem(0);
        FlightTicketActivity a = booking(plane);
        // Adds an adult with an ID number, then a child selected by the child radio button and
        // given a birth date; each pass fills the latest AlertDialog.
        for (boolean adult : new boolean[] { true, false }) {
            a.findViewById(R.id.but_add_passenger).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) d.findViewById(R.id.et_name)).setText(adult ? "张三" : "张小三");
            if (adult) {
                ((EditText) d.findViewById(R.id.et_credentials_number)).setText("110101199001011234");
            } else {
                d.findViewById(R.id.rb_child).performClick();
                ((EditText) d.findViewById(R.id.et_birth)).setText("2018-06-01");
            }
            d.findViewById(R.id.but_sure).performClick();
        }
        ViewGroup passengers = a.findViewById(R.id.layout_passenger);
        assertEquals(2, passengers.getChildCount());
        assertEquals("儿童票", ((TextView) passengers.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());
        ((EditText) a.findViewById(R.id.et_contact_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_contact_phone)).setText("13800138000");
        // The insurance rule link opens WebViewBrowser on the URL held in the application
        // settings.
        a.findViewById(R.id.tv_ins_rule).performClick();
        Intent rule = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewBrowser.class.getName(), rule.getComponent().getClassName());
        assertEquals(app.getFlight_ins_rule_url(), rule.getStringExtra("url"));

        a.findViewById(R.id.but_submit).performClick();
        // The orders screen starts only after the server's reply, so the test waits for it.
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent orders = shadowOf(a).getNextStartedActivity();
        assertEquals(DemandActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("index", 0));
        // The store starts empty in each test, so the first row is the new order. It is of type
        // flight and state "1", with the flight number as its code and the date plus departure
        // time as its start time.
        ObtainOrderInfo order = new DatebaseTools(a).getOrderInfo().get(0);
        assertEquals("flight", order.getType());
        assertEquals("1", order.getState());
        assertEquals(chosen.getSegmentList().get(0).getFlight_no(), order.getCode());
        assertEquals(day(2) + " " + chosen.getSegmentList().get(0).getDep_time(), order.getStartTime());
    }

    // ------------------------------------------------------------------ rules

    private static FlightResultData flight(String no, String dep, String arr, String fare, String seats) {
        // Builds a one-segment flight from JSON by swapping single quotes for double. Cabin V
        // takes the given fare and seats; cabin Y is fixed at the 1240 full fare with 9 seats.
        // Airport fee 50, adult fuel 20 and child fuel 10 feed the total test.
        return JsonUtil.getObject(("{'cabinList':[{'cabin':'V','fare':'" + fare + "','child_fare':'620.0','left_seat':'" + seats
                + "'},{'cabin':'Y','fare':'1240.0','child_fare':'620.0','left_seat':'9'}],'segmentList':[{'flight_no':'" + no
                + "','company':'中国国际航空','dep_time':'" + dep + "','arr_time':'" + arr + "','dep_airport':'北京首都国际机场',"
                + "'arr_airport':'上海虹桥国际机场','dep_code':'PEK','arr_code':'SHA','mile':'1088','origin_price':'1240.0',"
                + "'airport_fee':'50','fuel_fee':'20','child_fuel_fee':'10','share_flight_no':'0','plane_no':'波音737','stop':'0'}]}")
                .replace('\'', '"'), FlightResultData.class);
    }

    @Test
    public void comparatorOrdersByDepartureDurationAndPriceEitherWay() {
        FlightResultData early = flight("CA1501", "08:00", "10:15", "640.0", "5");
        FlightResultData night = flight("ZH9102", "23:30", "01:10", "980.0", "5");   // lands the next day
        // costTimes: 08:00 to 10:15 is 2h15m, and 23:30 to 01:10 wraps past midnight, 30m plus
        // 1h10m = 1h40m.
        ResultComparator c = new ResultComparator(day(2));
        assertEquals("2h15m", c.costTimes(early.getSegmentList().get(0)));
        assertEquals("1h40m", c.costTimes(night.getSegmentList().get(0)));
        // orderby 1 is departure (08:00 before 23:30, so -1), 2 is duration (2h15m longer than
        // 1h40m, so 1) and 3 is price (640 below 980, so -1). Descending must flip each sign.
        int[][] signs = { { 1, -1 }, { 2, 1 }, { 3, -1 } };   // orderby, sign of compare(early, night) ascending
        for (int[] s : signs) {
            c.setPosition(s[0]);
            c.setASC(true);
            assertEquals(s[1], Integer.signum(c.compare(early, night)));
            c.setASC(false);
            assertEquals(-s[1], Integer.signum(c.compare(early, night)));
        }
    }

    @Test
    public void adapterShowsSeatsPriceAndDiscount() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The rows are given dearest first; the adapter puts the cheaper flight first.
        FlightAdapter adapter = new FlightAdapter(a, new ArrayList<>(Arrays.asList(flight("CA1501", "08:00", "10:15", "1240.0", "12"),
                flight("MU5102", "09:00", "11:10", "640.5", "3"))), day(2));
        // 3 seats show as 3张 and 12 as 有票. A trailing .0 is dropped, so 1240.0 shows as ¥1240. The
        // discount is fare over the 1240 origin price in tenths: 640.5/1240 ≈ 0.5165 shows as
        // 5.2折, and 1240/1240 shows as 全价.
        String[][] rows = { { "3张", "¥640.5", "经济舱5.2折" }, { "有票", "¥1240", "经济舱全价" } };   // cheapest first
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.tv_discount)).getText().toString());
        }
    }

    /** The booking form for a given flight, as the search hands it on. */
    private FlightTicketActivity form(FlightResultData f) {
        // Opens the form with the extras the search hands on: the flight under "Flight", the date
        // day(2) and the two city names.
        return start(FlightTicketActivity.class, new Intent().putExtra("Flight", f).putExtra("date", day(2))
                .putExtra("from", "北京").putExtra("to", "上海"));
    }

    @Test
    public void orderTotalCountsFaresFeesInsuranceAndFreightPerPassenger() {
        DatebaseTools db = new DatebaseTools(app);
        // Passengers saved under "flight" before the form starts are the ones the form lists, two
        // here.
        db.savePassenger("flight", "张三", "成人票", "二代身份证", "110101199001011234", "");
        db.savePassenger("flight", "张小三", "儿童票", "", "", "2018-06-01");
        FlightTicketActivity a = form(flight("CA1501", "08:00", "10:15", "640.0", "5"));
        // adult 640 + 50 + 20, child 620 + 50 + 10
        assertEquals(a.getString(R.string.flight_total, 1390.0), str(a, R.id.tv_total));
        a.findViewById(R.id.cb_ins).performClick();
        a.findViewById(R.id.cb_delay_ins).performClick();
        a.findViewById(R.id.cb_freight).performClick();
        // Insurance and delay insurance are charged per passenger, twice here, while freight is
        // added once per order.
        double extras = 2 * (app.getIns_price() + app.getDelay_ins_price()) + app.getFlight_freight();
        assertEquals(a.getString(R.string.flight_total, 1390.0 + extras), str(a, R.id.tv_total));
        ViewGroup passengers = a.findViewById(R.id.layout_passenger);
        // Deleting the child's row removes one passenger and recomputes the total.
        passengers.getChildAt(1).findViewById(R.id.imaBut_delete).performClick();   // the child
        assertEquals(1, passengers.getChildCount());
        // With one adult left: 640 + 50 + 20 = 710. extras/2 holds one passenger's two insurances
        // plus half the freight, and the added freight/2 makes the freight whole again.
        assertEquals(a.getString(R.string.flight_total, 710.0 + extras / 2 + app.getFlight_freight() / 2.0), str(a, R.id.tv_total));
    }

    @Test
    public void bookingAsksForPassengersAndContactAndReportsARefusedOrder() {
        FlightTicketActivity a = form(flight("XX999", "08:00", "10:15", "640.0", "5"));
        a.findViewById(R.id.but_submit).performClick();
        // With no passengers, submitting stops at a toast before any request is sent.
        assertEquals(a.getString(R.string.flight_no_passenger), ShadowToast.getTextOfLatestToast());
        new DatebaseTools(app).savePassenger("flight", "张三", "成人票", "二代身份证", "110101199001011234", "");
        // Called after saving the passenger so that the open form sees it on the next submit.
        FlightTicketActivity.renovateData();
        a.findViewById(R.id.but_submit).performClick();
        // With a passenger but empty contact fields, submitting stops at the contact toast.
        assertEquals(a.getString(R.string.flight_no_contact), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_contact_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_contact_phone)).setText("13800138000");
        a.findViewById(R.id.but_submit).performClick();
        // The submit button is enabled again once the reply has been handled, so its state marks
        // the end of the request.
        Backend.idleUntil(() -> a.findViewById(R.id.but_submit).isEnabled());   // the stand-in knows no XX999
        assertEquals(a.getString(R.string.flight_order_fail), ShadowToast.getTextOfLatestToast());
        // A refused order opens no screen and leaves the local order store empty.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertTrue(new DatebaseTools(app).getOrderInfo().isEmpty());
    }
}
