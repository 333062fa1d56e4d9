/*
 * Robolectric tests that drive the train booking screens in the order a user meets them: search
 * form, date picker, train list, seat list and order form, then check the sorting and code tables
 * those screens use. Each screen after the first is opened from the intent the previous one
 * started, taken from shadowOf(...).getNextStartedActivity() and replayed through start, so the
 * extras really travel between screens. Settings on the shared MainApplication are changed before
 * a screen opens, and dialogs and toasts are read back as the latest ones Robolectric recorded.
 * Every read of data a screen loads comes after a Backend.idleUntil call with the condition that
 * read needs.
 */
package com.example.qiangpiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.example.qiangpiao.Adapter.SelectSeatAdapter;
import com.example.qiangpiao.Adapter.TrainAdapter;
import com.example.qiangpiao.CommonTools.MyCalendar;
import com.example.qiangpiao.DataEncapsulation.ObtainOrderInfo;
import com.example.qiangpiao.DataEncapsulation.TrainDataTransfer;
import com.example.qiangpiao.DemandModules.DemandActivity;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.TrainModules.Login12306Activity;
import com.example.qiangpiao.TrainModules.MyDialog;
import com.example.qiangpiao.TrainModules.SeatConversion;
import com.example.qiangpiao.TrainModules.SelectSeatActivity;
import com.example.qiangpiao.TrainModules.SelectTrainActivity;
import com.example.qiangpiao.TrainModules.TrainActivity;
import com.example.qiangpiao.TrainModules.TrainPurchaseAcitivity;
import com.example.qiangpiao.TrainModules.TrainScheduleActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Train part: search, date picker, train list, seats, order form; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {
    /**
     * The running application; tests write presale days and the passenger limit into it before
     * opening screens, and read insurance and freight from it to work out expected totals.
     */
    private MainApplication app;

    @Before
    public void setUp() {
        // Runs before each test and before the application is fetched.
        Backend.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Today shifted by offset days in the given pattern; "yyyy-MM-dd E" appends the weekday name
     * in the default locale, and "u" gives the ISO weekday number, 1 for Monday to 7 for Sunday.
     */
    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries into month and year, so an offset across a month end still gives a
        // real date.
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /**
     * Also reads EditText views, since EditText extends TextView.
     */
    private static String str(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the component on the given intent itself, then runs create, start, resume and visible
     * through setup(), so the activity reads the extras the previous screen put on that intent.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** The train list for Beijing to Shanghai tomorrow, as TrainActivity hands it on. */
    private SelectTrainActivity trainList(String depDate) {
        // Only the two stations and the departure date are given; the other three constructor
        // arguments are null.
        SelectTrainActivity a = start(SelectTrainActivity.class, new Intent()
                .putExtra("Train", new TrainDataTransfer("北京", "上海", depDate, null, null, null)));
        ListView list = a.findViewById(R.id.list_train_list);
        // Tests index rows right after this, so the list must hold at least one.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return a;
    }

    /**
     * Builds a fresh row view from the adapter and passes the position as both position and id,
     * which runs the list's item click listener.
     */
    private static void click(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    /** Seats of G101 tomorrow, opened as a tap on its row does. */
    private SelectSeatActivity seats() {
        SelectTrainActivity trains = trainList(day(1, "yyyy-MM-dd E"));
        ListView list = trains.findViewById(R.id.list_train_list);
        TrainAdapter adapter = (TrainAdapter) list.getAdapter();
        // Walks forward until the G101 row with no bound check, so it relies on G101 being in the
        // list.
        int g101 = 0;
        while (!"G101".equals(adapter.getItem(g101).get("trainCode"))) g101++;
        click(list, g101);
        // The intent started by the tap carries the chosen row as "Train" and the date as
        // "depDate" (checked at 227 and 228).
        SelectSeatActivity a = start(SelectSeatActivity.class, shadowOf(trains).getNextStartedActivity());
        ListView seats = a.findViewById(R.id.list_train_seat);
        // Waits for the seat rows before returning.
        Backend.idleUntil(() -> seats.getAdapter() != null && seats.getAdapter().getCount() > 0);
        return a;
    }

    /** The order form for the first seat of G101 with tickets, opened as its book button does. */
    private TrainPurchaseAcitivity orderForm() {
        SelectSeatActivity seats = seats();
        ListView list = seats.findViewById(R.id.list_train_seat);
        int i = 0;
        while ((Integer) ((SelectSeatAdapter) list.getAdapter()).getItem(i).get("number") == 0) i++;
        list.getAdapter().getView(i, null, list).findViewById(R.id.but_book).performClick();
        Intent next = shadowOf(seats).getNextStartedActivity();
        // Stale data would show a toast instead of starting the form (see 259 to 262), so this
        // fails here rather than later on a null intent.
        assertEquals(TrainPurchaseAcitivity.class.getName(), next.getComponent().getClassName());
        return start(TrainPurchaseAcitivity.class, next);
    }

    /**
     * Opens the passenger dialog, enters the name and an 18-digit ID number, and confirms.
     */
    private static void addPassenger(TrainPurchaseAcitivity a, String name) {
        a.findViewById(R.id.but_add_passenger).performClick();
        // The dialog the click just opened, since it is the most recent AlertDialog.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        ((EditText) d.findViewById(R.id.et_credentials_number)).setText("110101199001011234");
        d.findViewById(R.id.but_sure).performClick();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void searchFormHandsStationsAndDateToTheTrainList() {
        // Opens the search form with the "position" extra set to "other".
        TrainActivity a = start(TrainActivity.class, new Intent().putExtra("position", "other"));
        // Reports the two stations by name and code, once with index 1 and once with index 2.
        a.returnCity("北京", "BJP", 1);
        a.returnCity("上海", "SHH", 2);
        a.findViewById(R.id.tv_date).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(TrainScheduleActivity.class.getName(), picker.getComponent().getClassName());
        // With no day chosen yet, the picker is opened with today, without a weekday.
        assertEquals(day(0, "yyyy-MM-dd"), picker.getStringExtra("selectDay"));
        a.returnDay(day(2, "yyyy-MM-dd"));
        a.findViewById(R.id.but_search).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectTrainActivity.class.getName(), next.getComponent().getClassName());
        TrainDataTransfer t = (TrainDataTransfer) next.getSerializableExtra("Train");
        assertEquals("北京", t.getFrom());
        assertEquals("上海", t.getTo());
        assertEquals(day(2, "yyyy-MM-dd E"), t.getDepDate());
    }

    @Test
    public void schedulePickerReturnsADayInsideTheTrainPresale() {
        // With a presale of 5 days, offset 4 is accepted and offset 5 is refused below.
        app.setTrain_before_sell(5);
        List<String> got = new ArrayList<>();
        // The listener is registered on an instance that is never started, and the assertions
        // expect the started picker to call it, so this registration must outlive that instance.
        new TrainScheduleActivity().setMonitorInterface(got::add);
        TrainScheduleActivity a = start(TrainScheduleActivity.class, new Intent()
                .putExtra("selectDay", day(1, "yyyy-MM-dd")).putExtra("position", 1));
        // Picks are only made once the static MyCalendar.isCheck flag is set.
        Backend.idleUntil(() -> MyCalendar.isCheck);
        // Offset 5 is beyond the presale, so no day is reported and the picker stays open.
        pick(a, day(5, "yyyy-MM-dd"));
        assertTrue(got.isEmpty());
        assertFalse(a.isFinishing());
        // Offset 4 is reported once, in yyyy-MM-dd, and the picker closes.
        pick(a, day(4, "yyyy-MM-dd"));
        assertEquals(Arrays.asList(day(4, "yyyy-MM-dd")), got);
        assertTrue(a.isFinishing());
    }

    /** A calendar cell that showed the selected day, reused for a plain weekday, shows only that day. */
    @Test
    public void calendarCellReusedForAWeekdayDropsTheSelection() {
        TrainScheduleActivity a = start(TrainScheduleActivity.class, new Intent()
                .putExtra("selectDay", day(1, "yyyy-MM-dd")).putExtra("position", 1));
        // Starts at offset 2 so the day is never the selected one (offset 1), then skips Saturday
        // and Sunday; "6" and "7" are the only one-digit values that compare at or above "6", so
        // at most two steps are taken.
        int plain = 2;
        while (day(plain, "u").compareTo("6") >= 0) plain++;
        // Bound with no convertView, the selected day's price line shows the set_out text.
        View cell = cell(a, day(1, "yyyy-MM-dd"), null);
        assertEquals(a.getString(R.string.set_out), ((TextView) cell.findViewById(R.id.tv_calendar_price)).getText().toString());
        // The same view is passed back as convertView, as a grid recycling a cell, so every
        // attribute the selected state changed must be reset.
        cell = cell(a, day(plain, "yyyy-MM-dd"), cell);
        assertEquals(a.getResources().getColor(R.color.white), ((ColorDrawable) cell.getBackground()).getColor());
        assertEquals(a.getResources().getColor(R.color.black), ((TextView) cell.findViewById(R.id.tv_calendar_day)).getCurrentTextColor());
        assertEquals("", ((TextView) cell.findViewById(R.id.tv_calendar_price)).getText().toString());
    }

    /** The date's calendar cell, bound onto convertView. */
    private static View cell(Activity a, String date, View convertView) {
        // Grid items are "yyyy-MM," followed by the day with no leading zero, so "yyyy-MM-05"
        // becomes "yyyy-MM,5".
        String item = date.substring(0, 7) + "," + Integer.parseInt(date.substring(8));
        // Looks through every month view added under linear_add_Calendar, because the date may
        // fall in a later month.
        ViewGroup months = a.findViewById(R.id.linear_add_Calendar);
        for (int m = 0; m < months.getChildCount(); m++) {
            GridView grid = months.getChildAt(m).findViewById(R.id.grid_calendar);
            for (int i = 0; i < grid.getAdapter().getCount(); i++)
                if (item.equals(grid.getAdapter().getItem(i))) return grid.getAdapter().getView(i, convertView, grid);
        }
        // The date is not in any shown month.
        throw new AssertionError("no cell for " + date);
    }

    /**
     * Same search as cell, but performs the grid's item click on the found position.
     */
    private static void pick(Activity a, String date) {
        String item = date.substring(0, 7) + "," + Integer.parseInt(date.substring(8));
        ViewGroup months = a.findViewById(R.id.linear_add_Calendar);
        for (int m = 0; m < months.getChildCount(); m++) {
            GridView grid = months.getChildAt(m).findViewById(R.id.grid_calendar);
            for (int i = 0; i < grid.getAdapter().getCount(); i++)
                if (item.equals(grid.getAdapter().getItem(i))) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    return;
                }
        }
        throw new AssertionError("no cell for " + date);
    }

    @Test
    public void trainListShowsTheTrainsAndOpensSeatsOrTheRuleDialog() {
        String dep = day(1, "yyyy-MM-dd E");
        SelectTrainActivity a = trainList(dep);
        ListView list = a.findViewById(R.id.list_train_list);
        TrainAdapter adapter = (TrainAdapter) list.getAdapter();
        // The count label is the row count followed by the R.string.train text.
        assertEquals(adapter.getCount() + a.getString(R.string.train), str(a, R.id.tv_number));
        int soldOut = -1, open = -1;
        // soldOut is the G107 row; open is overwritten on each match, so it ends as the last other
        // row not priced "无票".
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("G107".equals(adapter.getItem(i).get("trainCode"))) soldOut = i;
            else if (!"无票".equals(adapter.getItem(i).get("price"))) open = i;
        }
        assertEquals("无票", adapter.getItem(soldOut).get("price"));
        click(list, open);
        Intent seats = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectSeatActivity.class.getName(), seats.getComponent().getClassName());
        // The seat screen gets the tapped row's map itself and the date string exactly as the list
        // had it.
        assertEquals(adapter.getItem(open), seats.getSerializableExtra("Train"));
        assertEquals(dep, seats.getStringExtra("depDate"));

        // A sold-out row shows a MyDialog instead of starting an activity.
        click(list, soldOut);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialog && dialog.isShowing());
        View more = dialog.findViewById(R.id.no_ticket_layout_click);
        // Clicks only once the dialog's link has a listener attached.
        Backend.idleUntil(more::hasOnClickListeners);
        more.performClick();
        // The link leads to MainActivity and closes the dialog.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void seatListShowsFaresAndTicketsAndStaleDataRefreshes() {
        SelectSeatActivity a = seats();
        ListView list = a.findViewById(R.id.list_train_seat);
        SelectSeatAdapter adapter = (SelectSeatAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add((String) adapter.getItem(i).get("seatName"));
        // G101 offers exactly these three classes, in this order.
        assertEquals(Arrays.asList("商务座", "一等座", "二等座"), names);
        View row = adapter.getView(2, null, list);
        // The price is shown as "¥" followed by the row's price value unchanged.
        assertEquals("¥" + adapter.getItem(2).get("price"), ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        // a day change reloads: its data is new, so booking opens the form
        adapter.setNowTime(System.currentTimeMillis() - 301000);
        a.findViewById(R.id.tv_after_day).performClick();
        // The same adapter instance is reused for the new day's rows.
        Backend.idleUntil(() -> adapter.getCount() > 0);
        int open = 0;
        while ((Integer) adapter.getItem(open).get("number") == 0) open++;
        adapter.getView(open, null, list).findViewById(R.id.but_book).performClick();
        assertEquals(TrainPurchaseAcitivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // data older than five minutes: booking reloads instead of opening the form
        adapter.setNowTime(System.currentTimeMillis() - 301000);
        // Uses the row view built before the reload, whose book button still calls the adapter.
        row.findViewById(R.id.but_book).performClick();
        assertEquals(a.getString(R.string.latest_data), ShadowToast.getTextOfLatestToast());
        // No activity was started by the stale booking.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void orderFormSendsTheOrderSavesItAndOpensTheOrders() {
        TrainPurchaseAcitivity a = orderForm();
        addPassenger(a, "张三");
        LinearLayout rows = a.findViewById(R.id.layout_passenger);
        assertEquals(1, rows.getChildCount());
        // ticket plus insurance per passenger, plus the issuing freight, from the train settings
        double price = Double.parseDouble((String) ((HashMap<?, ?>) a.getIntent().getSerializableExtra("seat")).get("price"));
        // With one passenger the total is ticket plus insurance plus freight; a ticket of 100.0
        // with insurance 20 and freight 10 passes 130.0 to the train_total format.
        assertEquals(a.getString(R.string.train_total, price + app.getTrain_ins_price() + app.getFreight()), str(a, R.id.tv_total));
        // the 12306 account saved on its screen comes back to the form and pre-fills that screen
        a.findViewById(R.id.tv_12306).performClick();
        Login12306Activity login = start(Login12306Activity.class, shadowOf(a).getNextStartedActivity());
        // With empty fields the add button leaves the login screen open.
        login.findViewById(R.id.btn_12306_add).performClick();
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.et_12306_name)).setText("user12306");
        ((EditText) login.findViewById(R.id.et_12306_pw)).setText("pw");
        login.findViewById(R.id.btn_12306_add).performClick();
        // The result arrives with request code 119 and null data, so the form must take the
        // account name from what the login screen saved.
        shadowOf(a).receiveResult(new Intent(a, Login12306Activity.class), 119, null);
        assertEquals("user12306", str(a, R.id.tv_12306));
        // A new login screen fills in the saved name and password.
        Login12306Activity again = start(Login12306Activity.class, new Intent());
        assertEquals("user12306", str(again, R.id.et_12306_name));
        assertEquals("pw", str(again, R.id.et_12306_pw));

        ((EditText) a.findViewById(R.id.et_contact_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_contact_phone)).setText("13800138000");
        a.findViewById(R.id.but_submit).performClick();
        DatebaseTools db = new DatebaseTools(a);
        // The order is checked in the local database once it has at least one entry.
        Backend.idleUntil(() -> !db.getOrderInfo().isEmpty());
        ObtainOrderInfo order = db.getOrderInfo().get(0);
        assertEquals("train", order.getType());
        assertEquals("G101", order.getCode());
        // A newly sent order has state "0".
        assertEquals("0", order.getState());
        assertEquals("13800138000", order.getMobile());
        // After sending, the latest AlertDialog is the prompt offering to open the orders.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.findViewById(R.id.but_open).performClick();
        Intent orders = shadowOf(a).getNextStartedActivity();
        assertEquals(DemandActivity.class.getName(), orders.getComponent().getClassName());
        // The orders screen is opened with index 1, and the form closes.
        assertEquals(1, orders.getIntExtra("index", 0));
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void sortsOrderByDepartureDurationAndPriceWithSoldOutLast() {
        List<HashMap<String, Object>> rows = new ArrayList<>();
        // A leaves at 08:00 and takes 05:30 for 300.5; B leaves at 06:10 and takes 12:05 with no
        // tickets; C leaves at 20:05 and takes 04:59 for 120.
        rows.add(row("A", "08:00", "05:30", "300.5"));
        rows.add(row("B", "06:10", "12:05", "无票"));
        rows.add(row("C", "20:05", "04:59", "120"));
        TrainAdapter adapter = new TrainAdapter(RuntimeEnvironment.getApplication(), rows);
        // Ascending departure gives 06:10, 08:00, 20:05, so the sold-out B comes first here.
        adapter.startTimeSort(true);
        assertEquals("BAC", codes(adapter));
        adapter.startTimeSort(false);
        assertEquals("CAB", codes(adapter));
        // Ascending duration is 04:59, 05:30, 12:05.
        adapter.costSort(true);
        assertEquals("CAB", codes(adapter));
        adapter.costSort(false);
        assertEquals("BAC", codes(adapter));
        // Ascending price puts 120 before 300.5 and the "无票" row after both; descending reverses
        // the whole order, so B comes first.
        adapter.priceSort(true);
        assertEquals("CAB", codes(adapter));
        adapter.priceSort(false);
        assertEquals("BAC", codes(adapter));
    }

    private static HashMap<String, Object> row(String code, String start, String cost, String price) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("trainCode", code);
        m.put("startTime", start);
        m.put("costTime", cost);
        m.put("price", price);
        return m;
    }

    private static String codes(TrainAdapter adapter) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) s.append(adapter.getItem(i).get("trainCode"));
        return s.toString();
    }

    @Test
    public void dayBeforeAndAfterStayInsideTodayAndThePresale() {
        // With 3 presale days, only offsets 0 to 2 can be shown.
        app.setTrain_before_sell(3);
        SelectTrainActivity a = trainList(day(0, "yyyy-MM-dd E"));
        // The list starts on today, so going back a day only shows the select_time toast.
        a.findViewById(R.id.tv_before_day).performClick();
        assertEquals(a.getString(R.string.select_time), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_after_day).performClick();
        a.findViewById(R.id.tv_after_day).performClick();
        TextSwitcher time = a.findViewById(R.id.tv_time);
        // Two steps forward show offset 2 in the switcher's current view.
        assertEquals(day(2, "yyyy-MM-dd E"), ((TextView) time.getCurrentView()).getText().toString());
        // A third step would reach offset 3, outside the presale, so the toast names the limit of
        // 3 between two strings.
        a.findViewById(R.id.tv_after_day).performClick();
        assertEquals(a.getString(R.string.select_ticket_time) + 3 + a.getString(R.string.select_ticket_times),
                ShadowToast.getTextOfLatestToast());
        // after a day change the data is as old as that load: a tap opens the seats
        ReflectionHelpers.setField(a, "nowTime", System.currentTimeMillis() - 301000);
        a.findViewById(R.id.tv_before_day).performClick();
        ListView list = a.findViewById(R.id.list_train_list);
        // Waits for both the hidden progress bar and new rows, so the tap below hits reloaded
        // data.
        Backend.idleUntil(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE && list.getAdapter().getCount() > 0);
        int open = 0;
        while ("无票".equals(((TrainAdapter) list.getAdapter()).getItem(open).get("price"))) open++;
        click(list, open);
        assertEquals(SelectSeatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passengersStopAtTheMaximumAndDeletingOneUpdatesTheTotal() {
        // With a limit of 1, the second add below must be refused.
        app.setMax_passenger(1);
        TrainPurchaseAcitivity a = orderForm();
        addPassenger(a, "李四");
        // Kept so the test can show that the refused add opened no new dialog.
        Dialog first = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.but_add_passenger).performClick();
        assertEquals(a.getString(R.string.train_max_passenger, 1), ShadowToast.getTextOfLatestToast());
        assertTrue(first == ShadowDialog.getLatestDialog());
        LinearLayout rows = a.findViewById(R.id.layout_passenger);
        // One passenger gives a non-zero total; deleting the row brings it to ¥0.0 and removes the
        // saved train passenger.
        assertFalse(str(a, R.id.tv_total).endsWith("¥0.0"));
        rows.getChildAt(0).findViewById(R.id.imaBut_delete).performClick();
        assertEquals(0, rows.getChildCount());
        assertTrue(str(a, R.id.tv_total).endsWith("¥0.0"));
        assertTrue(new DatebaseTools(a).getPassenger("train").isEmpty());
        // the added passenger stays among the saved contacts and can be picked from them; a row
        // reused for an adult or a child shows only that contact's own texts
        new DatebaseTools(a).savePassenger("public", "小明", "儿童票", "", "", "2020-01-01");
        a.findViewById(R.id.but_contact).performClick();
        ListView contacts = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_contact);
        // Row 0 is bound onto a view first bound for row 1, the child, as a list recycling a row.
        View row = contacts.getAdapter().getView(0, contacts.getAdapter().getView(1, null, contacts), contacts);
        // Row 0 (李四, an adult) shows an empty type, so the child's label was cleared.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        // Bound back for the child, the row shows "儿童" and the child's empty certificate number,
        // not 李四's.
        row = contacts.getAdapter().getView(1, row, contacts);
        assertEquals("儿童", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_certificate_number)).getText().toString());
        // Picking contact 0 adds one passenger row and saves 李四 as a train passenger again.
        click(contacts, 0);
        assertEquals(1, rows.getChildCount());
        assertEquals("李四", new DatebaseTools(a).getPassenger("train").get(0).get("name"));
    }

    @Test
    public void seatConversionGivesTheCodesTheOrderSends() {
        // Codes 3, 5, 6, 8 and 10 are not used by any name.
        String[] names = {"无座", "硬座", "软座", "硬卧", "软卧", "高级软卧", "特等座", "一等座", "二等座", "商务座"};
        String[] codes = {"0", "1", "2", "4", "7", "9", "11", "12", "13", "14"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(codes[i], SeatConversion.getSeatNumber(names[i]));
            // getSeatr may add text after the name, so only the start is compared.
            assertTrue(SeatConversion.getSeatr(codes[i]).startsWith(names[i]));
        }
        // G/D/C trains are type "2"; adult tickets are "1" and child tickets "2".
        assertEquals("2", SeatConversion.getTrainType("高铁/动车(G/D/C)"));
        assertEquals("1", SeatConversion.getPassagerType("成人票"));
        assertEquals("2", SeatConversion.getPassagerType("儿童票"));
    }
}
