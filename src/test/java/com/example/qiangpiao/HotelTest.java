/*
 * Drives the hotel booking screens under Robolectric, from the search form through the hotel list,
 * rooms, rate plans and reservation to an order's detail, checking what each screen shows and
 * which Intent it launches next. Most tests build a screen directly from the extras the previous
 * screen would send, so roomIntent, plansIntent and reserveIntent must keep the same keys and
 * value forms those screens use. Screens that load data are awaited through Backend.idleUntil with
 * a condition on their views, and every test first calls Backend.start. All dates are relative to
 * today through day(), and some helpers fetch backend replies directly with get() to rebuild the
 * data a screen would receive.
 */
package com.example.qiangpiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.android.volley.toolbox.NetworkImageView;
import com.example.qiangpiao.Adapter.*;
import com.example.qiangpiao.CityList.CityActivity;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.CommonTools.MyCalendar;
import com.example.qiangpiao.DataEncapsulation.*;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList.RoomDataList.HotelsList.ImagesData;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData;
import com.example.qiangpiao.HotelshopModules.*;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.qiangpiao.R;

import org.json.JSONArray;
import org.json.JSONObject;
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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The hotel part: search form, hotel list, rooms, rate plans, reserve with its order, and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    /**
     * JUnit runs this before every test, so each test calls Backend.start before it touches any
     * screen.
     */
    @Before
    public void setUp() { Backend.start(); }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity takes the recorded launch off the queue, so two calls in a row
        // see two different launches; if nothing was started it returns null and the next line
        // throws, which fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the views and
     * listeners set up in those steps exist once this returns.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    /**
     * Runs every task already queued on the main looper; clicks and dialogs whose effects are
     * posted need this before those effects can be asserted.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** The cancel dialogs put their action on the negative button "确认". */
    private static void confirm() {
        // Reads the most recent AlertDialog, so this must follow the click that opened the cancel
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the work posted by the confirm click start before the caller waits on its outcome.
        idle();
    }

    /**
     * The view must be a TextView or a subclass such as Button, otherwise the cast throws.
     */
    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Today moved by the given number of days, in the yyyy-MM-dd form the screens show and send;
     * day(0) is today, and month or year ends roll over through Calendar.add.
     */
    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Clicks a day's cell once all months are in. */
    private static void pickDay(KalendarActivity k, String date) {
        // Clicking before isCheck turns true could miss the cell of a month not yet added.
        Backend.idleUntil(() -> MyCalendar.isCheck);
        // Calendar items are keyed as year-month, a comma, then the day without a leading zero: a
        // date whose day part is 05 gives its first seven characters followed by ",5".
        String cell = date.substring(0, 7) + "," + Integer.parseInt(date.substring(8));
        ViewGroup months = k.findViewById(R.id.linear_add_Calendar);
        // Scans the months in order and clicks the first matching item; getView builds a real
        // cell, so the click listener receives a view rather than null.
        for (int m = 0; m < months.getChildCount(); m++) {
            GridView grid = months.getChildAt(m).findViewById(R.id.grid_calendar);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (cell.equals(grid.getAdapter().getItem(i))) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    return;
                }
            }
        }
        // Reached only when no month's grid holds the key, for example a date outside the months
        // shown.
        throw new AssertionError("no cell for " + date);
    }

    @Test
    public void searchFormPicksCityDatesAndFiltersThenOpensTheList() throws Exception {
        // Seeds the stored cities under type FLIGHT, the type the city button sends to the picker;
        // two entries are hot, which the hot-grid count below relies on.
        new DatebaseTools(RuntimeEnvironment.getApplication()).saveCityData("FLIGHT", "1", new JSONArray(
                "[{name:'北京',code:'BJS',cityLetter:'B',hot:true},{name:'上海',code:'SHA',cityLetter:'S',hot:true},{name:'杭州',code:'HGH',cityLetter:'H'}]"));
        HotelshopActivity a = start(HotelshopActivity.class, new Intent().putExtra("position", "other"));

        a.findViewById(R.id.tv_city).performClick();
        Intent pick = next(a, CityActivity.class);
        assertEquals("FLIGHT", pick.getStringExtra("type"));
        CityActivity city = start(CityActivity.class, pick);
        ListView list = city.findViewById(R.id.lv_city);
        // The list holds the three cities in letter order B, H, S, so the letter index maps S to
        // position 2, which is the city clicked next.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(2, ((GridView) city.findViewById(R.id.grid_hot_city)).getAdapter().getCount());
        assertEquals(Integer.valueOf(2), CityActivity.alphaIndexer.get("S"));
        // The search screen's city text changes right after the click, with no result handling in
        // between, and the picker finishes.
        list.performItemClick(null, 2, 2);
        assertEquals("上海", text(a, R.id.tv_city));
        assertTrue(city.isFinishing());
        // again: 上海 is recent; a hot city is picked
        a.findViewById(R.id.tv_city).performClick();
        // A second picker shows the city chosen the first time as its first recent entry.
        city = start(CityActivity.class, next(a, CityActivity.class));
        GridView recent = city.findViewById(R.id.grid_history_city);
        assertEquals("上海", ((HotCityData) recent.getAdapter().getItem(0)).getName());
        ((GridView) city.findViewById(R.id.grid_hot_city)).performItemClick(null, 0, 0);
        assertEquals("北京", text(a, R.id.tv_city));

        // check-in: the day after tomorrow; check-out follows one day later
        a.findViewById(R.id.tv_startTime).performClick();
        KalendarActivity k = start(KalendarActivity.class, next(a, KalendarActivity.class));
        // Choosing a check-in moves the check-out to the following day: day(2) gives day(3).
        pickDay(k, day(2));
        assertEquals(day(2), text(a, R.id.tv_startTime));
        assertEquals(day(3), text(a, R.id.tv_endTime));

        // check-out: the check-in day itself is refused, four nights later is taken
        a.findViewById(R.id.tv_endTime).performClick();
        k = start(KalendarActivity.class, next(a, KalendarActivity.class));
        // A check-out on the check-in day itself is ignored, leaving day(3).
        pickDay(k, day(2));
        assertEquals(day(3), text(a, R.id.tv_endTime));
        // day(6) is accepted and the night count becomes 6 − 2 = 4.
        pickDay(k, day(6));
        assertEquals(day(6), text(a, R.id.tv_endTime));
        assertEquals("4晚", text(a, R.id.tv_severalDays));

        // Star row 4 and price row 3 arrive in the search as codes "4" and "3", the row-to-code
        // mapping that priceAndStarLabelsGiveTheCodesAndBoundsTheSearchSends checks.
        a.findViewById(R.id.tv_star_level).performClick();
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_hotelshop_star_level)).performItemClick(null, 4, 4);
        a.findViewById(R.id.tv_select_price).performClick();
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_hotelshop_seat)).performItemClick(null, 3, 3);
        a.findViewById(R.id.but_search).performClick();
        Intent search = next(a, HotelshopListActivity.class);
        // City, check-in, price and star codes travel inside the HotelDataTransfer; check-out and
        // the night count go as separate string extras.
        HotelDataTransfer t = (HotelDataTransfer) search.getSerializableExtra("Hotel");
        assertEquals("北京", t.getCity());
        assertEquals(day(2), t.getFromTime());
        assertEquals("3", t.getPrice());
        assertEquals("4", t.getStarLevel());
        assertEquals(day(6), search.getStringExtra("endTime"));
        assertEquals("4晚", search.getStringExtra("severalDays"));
    }

    /**
     * Reads the adapter's current item, so it reflects whatever order the last sort left.
     */
    private static HotelHotelsDataList hotel(ListView list, int i) { return (HotelHotelsDataList) list.getAdapter().getItem(i); }

    /**
     * Starts the list as the search screen would for three nights, with price code "0" and star
     * code "null", the first rows of the price and star pickers.
     */
    @Test
    public void hotelListLoadsSortsPagesMovesTheDayAndOpensAHotel() {
        // as HotelshopActivity starts it, for three nights
        HotelshopListActivity a = start(HotelshopListActivity.class, new Intent().putExtra("Hotel", new HotelDataTransfer("北京", day(2), day(5), "0", "null", ""))
                .putExtra("startTime", day(2)).putExtra("endTime", day(5)).putExtra("city", "北京").putExtra("severalDays", "3晚"));
        ListView list = a.findViewById(R.id.lv_down_view);
        // Waits for both the adapter and the full first page of 20 before asserting on order.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        // Each neighbouring pair is compared, so the first page arrives in non-decreasing LowRate
        // order.
        for (int i = 1; i < 20; i++) assertTrue(hotel(list, i - 1).getLowRate() <= hotel(list, i).getLowRate());

        // After two clicks on the star header a 5-star hotel is first and a 0-star hotel last, so
        // this sequence ends with stars ordered from high to low.
        a.findViewById(R.id.layout_star).performClick();
        a.findViewById(R.id.layout_star).performClick();
        assertEquals(5, hotel(list, 0).getDetail().getStarRate());
        assertEquals(0, hotel(list, 19).getDetail().getStarRate());

        // the list's end asks for page 2: the 21st hotel
        list.setSelection(19);
        // Lays out the rows after selecting the last one, then fires the idle scroll state through
        // the list's private mOnScrollListener to act as the user reaching the end; page 2 adds
        // one hotel, bringing the count to 21.
        shadowOf(list).populateItems();
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.idleUntil(() -> list.getAdapter().getCount() == 21);

        // a day forward stays within the stay: the check-out is kept
        a.findViewById(R.id.tv_after_day).performClick();
        // Moving forward from day(2) gives day(3) while check-out stays day(5); the reload starts
        // over at a 20-hotel first page and no toast is shown.
        Backend.idleUntil(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(20, list.getAdapter().getCount());
        assertNull(ShadowToast.getLatestToast());

        // Opening a hotel sends the shifted dates and the night count recomputed from them, 5 − 3
        // = 2.
        list.performItemClick(null, 0, 0);
        Intent room = next(a, HotelRoomActivity.class);
        assertEquals(hotel(list, 0).getHotelId(), ((HotelHotelsDataList) room.getSerializableExtra("Hotel")).getHotelId());
        assertEquals(day(3), room.getStringExtra("fromTime"));
        assertEquals(day(5), room.getStringExtra("toTime"));
        assertEquals("2晚", room.getStringExtra("severalDays"));

        // a calendar pick past the check-out: one night from the picked day
        a.findViewById(R.id.tv_time).performClick();
        // day(6) lies past the day(5) check-out, so check-out becomes the next day, day(7).
        pickDay(start(KalendarActivity.class, next(a, KalendarActivity.class)), day(6));
        Backend.idleUntil(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        list.performItemClick(null, 0, 0);
        room = next(a, HotelRoomActivity.class);
        assertEquals(day(6), room.getStringExtra("fromTime"));
        assertEquals(day(7), room.getStringExtra("toTime"));

        // a day back onto the original check-out: still one night
        a.findViewById(R.id.tv_before_day).performClick();
        // Back one day from day(6) lands on day(5), and check-out stays day(6): one night.
        Backend.idleUntil(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        list.performItemClick(null, 0, 0);
        room = next(a, HotelRoomActivity.class);
        assertEquals(day(5), room.getStringExtra("fromTime"));
        assertEquals(day(6), room.getStringExtra("toTime"));
        assertEquals("1晚", room.getStringExtra("severalDays"));
    }

    @Test
    public void hotelListStillSortsAfterARefusedDayBackOrAClosedCalendar() {
        // Check-in is today, day(0), so the day-back button below has no earlier day to move to.
        HotelshopListActivity a = start(HotelshopListActivity.class, new Intent().putExtra("Hotel", new HotelDataTransfer("北京", day(0), day(1), "0", "null", ""))
                .putExtra("startTime", day(0)).putExtra("endTime", day(1)).putExtra("city", "北京").putExtra("severalDays", "1晚"));
        ListView list = a.findViewById(R.id.lv_down_view);
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        // The refused move shows the select_time toast and reloads nothing.
        a.findViewById(R.id.tv_before_day).performClick();
        assertEquals(a.getString(R.string.select_time), ShadowToast.getTextOfLatestToast());
        // One click now puts a 0-star hotel first, so the refused day change left the header's
        // sort working.
        a.findViewById(R.id.layout_star).performClick();
        assertEquals(0, hotel(list, 0).getDetail().getStarRate());
        // The calendar is launched and never used; the following header click still switches the
        // order, to 5 stars first.
        a.findViewById(R.id.tv_time).performClick();
        next(a, KalendarActivity.class);
        a.findViewById(R.id.layout_star).performClick();
        assertEquals(5, hotel(list, 0).getDetail().getStarRate());
    }

    /**
     * Reads the whole reply as UTF-8 text; try-with-resources closes the stream even when reading
     * fails.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** A hotel as hotel_list gives it for one night from day(2). */
    private static HotelHotelsDataList listedHotel(String city, String id) throws Exception {
        // Requests the first 20 hotels of a city for day(2) to day(3), deserialises them with
        // JsonUtil and returns the one with the given id.
        HotelDataJson json = JsonUtil.getObject(get("http://data.ticketing.example/hotel?service=quna-hotel-info-service&action=hotel_list&cityId=" + city
                + "&arrivalDate=" + day(2) + "&departureDate=" + day(3) + "&pageSize=20&pageIndex=1"), HotelDataJson.class);
        // An id not on that page fails with an AssertionError that names it.
        for (HotelHotelsDataList h : json.getResult().getHotels()) if (h.getHotelId().equals(id)) return h;
        throw new AssertionError(id);
    }

    private static Intent roomIntent(HotelHotelsDataList hotel) {
        // The extras the list sends to HotelRoomActivity, fixed to one night from day(2).
        return new Intent().putExtra("Hotel", hotel).putExtra("fromTime", day(2)).putExtra("toTime", day(3)).putExtra("city", "北京").putExtra("severalDays", "1晚");
    }

    @Test
    public void hotelRoomsShowWithPictureStripsAndARoomOpensItsPlans() throws Exception {
        // Hotel 10001 of city 0101 is used for its room types and exterior pictures.
        HotelRoomActivity a = start(HotelRoomActivity.class, roomIntent(listedHotel("0101", "10001")));
        assertEquals("酒店：王府井丽晶酒店", text(a, R.id.tv_hotelName));
        ListView rooms = a.findViewById(R.id.lv_room_information);
        // The room list gets its adapter only once the detail reply has been handled.
        Backend.idleUntil(() -> rooms.getAdapter() != null);
        assertEquals(3, rooms.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.include_hotel_room).getVisibility());
        GridView exterior = a.findViewById(R.id.grid_Exterior);
        assertEquals(2, exterior.getAdapter().getCount());

        // Tapping an exterior picture opens a dialog whose grid uses HotelImagePageAdapter,
        // holding image URLs as strings.
        exterior.performItemClick(null, 0, 0);
        GridView viewer = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.grid_image);
        assertTrue(viewer.getAdapter() instanceof HotelImagePageAdapter);
        assertTrue(((String) viewer.getAdapter().getItem(1)).contains("/10001/t6"));

        // The third room sends its position, 2, and the room ids of the room pictures, one "id,id"
        // entry for each.
        rooms.performItemClick(null, 2, 2);
        Intent plans = next(a, HotelRoomSubscribeActivity.class);
        assertEquals(2, plans.getIntExtra("position", -1));
        assertEquals(Arrays.asList("001,001", "002,002", "003,003"), plans.getStringArrayListExtra("listRoomNumber"));

        // a hotel without pictures shows its rooms and its introduction, not its picture area
        HotelRoomActivity plain = start(HotelRoomActivity.class, roomIntent(listedHotel("0201", "20007")));
        // Hotel 20007 has no pictures; its rooms still load and the introduction strip is hidden.
        Backend.idleUntil(() -> ((ListView) plain.findViewById(R.id.lv_room_information)).getAdapter() != null);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.include_hotel_room).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.HorSV_introduce).getVisibility());
        ((ListView) plain.findViewById(R.id.lv_room_information)).performItemClick(null, 0, 0);
        ListView plainPlans = start(HotelRoomSubscribeActivity.class, next(plain, HotelRoomSubscribeActivity.class)).findViewById(R.id.lv_room_subscribe);
        // The plans of a room in a hotel without pictures still bind, the first showing its plan
        // name.
        assertEquals("不含早", ((TextView) plainPlans.getAdapter().getView(0, null, plainPlans).findViewById(R.id.tv_RatePlanName)).getText().toString());
    }

    /** As HotelRoomActivity starts the plans of a room of hotel 10001 (hotel_detail_format). */
    private static Intent plansIntent(int room) throws Exception {
        // Fetches the hotel_detail_format reply for hotel 10001, the data HotelRoomActivity
        // receives for that hotel.
        HotelRoomDataList data = JsonUtil.getObject(get("http://data.service.example/hotel?service=quna-hotel-info-service&action=hotel_detail_format&hotelIds=10001&arrivalDate="
                + day(2) + "&departureDate=" + day(3) + "&options=1,2,3"), HotelRoomDataList.class);
        // Two parallel lists: the picture URL and the room id at the same index belong to the same
        // image.
        ArrayList<String> pictures = new ArrayList<>(), roomIds = new ArrayList<>();
        for (ImagesData image : data.getResult().getHotels().get(0).getImages()) {
            // Only images whose type equals 8 go into the lists.
            if (image.getType() == 8) {
                // Of an image's locations, only the one at the index
                // PriceConversion.getNoWaterMarkIndex returns is kept.
                pictures.add(image.getLocations().get(PriceConversion.getNoWaterMarkIndex(image.getLocations())).getUrl());
                roomIds.add(image.getRoomId());
            }
        }
        // The whole detail reply travels as the Hotel extra; position selects the room among that
        // hotel's rooms.
        return new Intent().putExtra("Hotel", data).putExtra("position", room).putExtra("hotelName", "王府井丽晶酒店")
                .putExtra("fromTime", day(2)).putExtra("toTime", day(3)).putExtra("city", "北京")
                .putExtra("severalDays", "1晚").putStringArrayListExtra("list", pictures).putStringArrayListExtra("listRoomNumber", roomIds);
    }

    @Test
    public void roomPlansShowTheirTermsAndADetailDialogReserves() throws Exception {
        // Room 1 is the hotel's second room type, with four rate plans.
        HotelRoomSubscribeActivity a = start(HotelRoomSubscribeActivity.class, plansIntent(1));
        assertEquals("标准双床房", text(a, R.id.tv_room_name));
        ListView plans = a.findViewById(R.id.lv_room_subscribe);
        assertEquals(4, plans.getAdapter().getCount());
        // A row's picture is the picture-list entry at the row's own index, here 1.
        View row = plans.getAdapter().getView(1, null, plans);
        assertEquals(a.getIntent().getStringArrayListExtra("list").get(1), ((NetworkImageView) row.findViewById(R.id.img_roomPicture)).getImageURL());
        assertEquals("(每日双份早餐)", ((TextView) row.findViewById(R.id.tv_giftContent)).getText().toString());
        // Row 1 shows no guarantee marker while row 2 shows one; row 3 cannot be cancelled.
        assertEquals(View.GONE, row.findViewById(R.id.tv_warrant).getVisibility());
        assertEquals(View.VISIBLE, plans.getAdapter().getView(2, null, plans).findViewById(R.id.tv_warrant).getVisibility());
        assertEquals("允许取消", ((TextView) row.findViewById(R.id.tv_changeRule)).getText().toString());
        View noChange = plans.getAdapter().getView(3, null, plans);
        assertEquals("不可取消", ((TextView) noChange.findViewById(R.id.tv_changeRule)).getText().toString());
        // Reserving from row 3 passes the rule code NoChange and b as true.
        noChange.findViewById(R.id.but_reserve).performClick();
        Intent reserve = next(a, HotelReserveActivity.class);
        assertEquals("NoChange", reserve.getStringExtra("changeRule"));
        assertTrue(reserve.getBooleanExtra("b", false));

        // a plan without guarantee, after guaranteed rows were shown
        row.findViewById(R.id.ll_room_Data).performClick();
        // Row 2's guaranteed view was built before this dialog, so the hidden marker checks that
        // its state is not carried over.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_warrant).getVisibility());
        assertEquals("含双早", ((TextView) dialog.findViewById(R.id.tv_RatePlanName)).getText().toString());
        assertEquals("前台现付", ((TextView) dialog.findViewById(R.id.tv_PaymentType)).getText().toString());
        assertEquals(1, ((ListView) dialog.findViewById(R.id.lv_valueAdds)).getAdapter().getCount());
        // The reserve Intent carries the whole plan and its average rate behind the "￥ " prefix,
        // the string the reserve screen later parses.
        dialog.findViewById(R.id.but_reserve).performClick();
        reserve = next(a, HotelReserveActivity.class);
        assertFalse(reserve.getBooleanExtra("b", true));
        RatePlansData plan = (RatePlansData) reserve.getSerializableExtra("RoomSubscribe");
        assertEquals("含双早", plan.getRatePlanName());
        assertEquals("￥ " + plan.getAverageRate(), reserve.getStringExtra("averageRate"));
    }

    @Test
    public void soldOutPlansAndPlansOrRoomsWithoutTheirPartsBindOnRecycledRowsAndOpen() throws Exception {
        // The plan data is read back from the intent and edited before the screen starts with that
        // same intent.
        Intent intent = plansIntent(1);
        var rooms = ((HotelRoomDataList) intent.getSerializableExtra("Hotel")).getResult().getHotels().get(0).getRooms();
        // From room 1, plan 0 loses its gifts and guarantee rules and plan 3 becomes sold out with
        // a gift lacking content; room 2 gets no plans at all.
        RatePlansData plain = rooms.get(1).getRatePlans().get(0), soldOut = rooms.get(1).getRatePlans().get(3);
        plain.setGifts(new ArrayList<>());
        plain.setGuaranteeRules(new ArrayList<>());
        soldOut.setStatus(false);
        soldOut.getGifts().get(0).setGiftContent(null);
        rooms.get(2).setRatePlans(null);
        HotelRoomSubscribeActivity a = start(HotelRoomSubscribeActivity.class, intent);
        ListView plans = a.findViewById(R.id.lv_room_subscribe);

        // a sold-out plan's row says so and books nothing; recycled for a plan without gifts or rules it books that plan
        View row = plans.getAdapter().getView(3, null, plans);
        // Row 3 is built first and then rebound as row 0, so every field the sold-out state
        // changes must be reset on rebinding.
        Button reserve = row.findViewById(R.id.but_reserve);
        assertEquals("订完", reserve.getText().toString());
        assertFalse(reserve.isEnabled());
        // Rebound to plan 0, the button is enabled again, the empty gift list shows the
        // placeholder text and the absence of rules reads as cancellable.
        plans.getAdapter().getView(0, row, plans);
        assertTrue(reserve.isEnabled());
        assertEquals("(服务详情：敬请期待)", ((TextView) row.findViewById(R.id.tv_giftContent)).getText().toString());
        assertEquals("允许取消", ((TextView) row.findViewById(R.id.tv_changeRule)).getText().toString());
        reserve.performClick();
        assertEquals("不含早", ((RatePlansData) next(a, HotelReserveActivity.class).getSerializableExtra("RoomSubscribe")).getRatePlanName());

        // the sold-out plan's details, its gift without content
        plans.getAdapter().getView(3, null, plans).findViewById(R.id.ll_room_Data).performClick();
        // In the sold-out plan's detail dialog a gift with null content shows as empty text, and
        // the button stays disabled.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_GiftContent)).getText().toString());
        assertEquals("订完", ((Button) dialog.findViewById(R.id.but_reserve)).getText().toString());
        assertFalse(dialog.findViewById(R.id.but_reserve).isEnabled());

        // the room list's row recycled for a room without plans, whose plans screen is empty
        HotelRoomAdapter roomList = new HotelRoomAdapter(a, (HotelRoomDataList) intent.getSerializableExtra("Hotel"));
        View roomRow = roomList.getView(1, null, plans);
        assertEquals("不含早   无", ((TextView) roomRow.findViewById(R.id.tv_ratePlanName)).getText().toString());
        roomList.getView(2, roomRow, plans);
        assertEquals("", ((TextView) roomRow.findViewById(R.id.tv_ratePlanName)).getText().toString());
        // The plans screen for room 2 starts with an empty list.
        HotelRoomSubscribeActivity none = start(HotelRoomSubscribeActivity.class, new Intent(intent).putExtra("position", 2));
        assertEquals(0, ((ListView) none.findViewById(R.id.lv_room_subscribe)).getAdapter().getCount());
    }

    /** As the plans screen starts HotelReserveActivity for a plan of room 002 of hotel 10001. */
    private static Intent reserveIntent(int plan) throws Exception {
        // Reuses plansIntent's data; room index 1 and the given plan index pick the rate plan.
        HotelRoomDataList data = (HotelRoomDataList) plansIntent(1).getSerializableExtra("Hotel");
        RatePlansData p = data.getResult().getHotels().get(0).getRooms().get(1).getRatePlans().get(plan);
        // b is true when the plan has guarantee rules; averageRate uses the same "￥ " prefix as
        // the plans screen, and changeRule is fixed to NeedSomeDay.
        return new Intent().putExtra("RoomSubscribe", p).putExtra("city", "北京").putExtra("hotelName", "王府井丽晶酒店")
                .putExtra("fromTime", day(2)).putExtra("toTime", day(3)).putExtra("severalDays", "1晚").putExtra("roomName", "标准双床房")
                .putExtra("b", p.getGuaranteeRules() != null).putExtra("position", plan).putExtra("averageRate", "￥ " + p.getAverageRate())
                .putExtra("ratePlanName", p.getRatePlanName()).putExtra("changeRule", "NeedSomeDay");
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String value) { ((TextView) a.findViewById(id)).setText(value); }

    /** Picks the latest arrival (index k is hour k+7) and confirms. */
    private static void latestArrival(HotelReserveActivity a, int index) {
        // Opens the arrival dialog from the latest-time text and sets only its latest picker; the
        // earliest picker keeps its current value.
        a.findViewById(R.id.tv_slow_old_time).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_old_time_Number)).setValue(index);
        dialog.findViewById(R.id.but_sure).performClick();
    }

    @Test
    public void reserveWithACardGuaranteeMakesTheOrderSavesItAndItsConfirmationCancelsIt() throws Exception {
        HotelReserveActivity a = start(HotelReserveActivity.class, reserveIntent(2));
        // substring(2) drops the two-character "￥ " prefix to recover the nightly rate.
        long rate = Long.parseLong(reserveIntent(2).getStringExtra("averageRate").substring(2));
        ((Spinner) a.findViewById(R.id.sp_room_number)).setSelection(1);
        // Spinner position 1 means two rooms, as the "2间" on the detail confirms, so the total is
        // 2 × rate.
        idle();
        assertEquals("￥ " + 2 * rate, text(a, R.id.tv_TotalRate));
        type(a, R.id.et_people_number, "张三");
        type(a, R.id.et_people_number2, "李四");
        type(a, R.id.et_phone_number, "13812345678");
        // Index 18 is hour 25, shown as 01:00:00 of the next day; that is past the plan's
        // guarantee start, so the card section appears.
        latestArrival(a, 18);
        assertEquals("01:00:00(次日)", text(a, R.id.tv_slow_old_time));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_guaranteeRules_all).getVisibility());

        // The expiry picker is a MonPickerDialog; updateDate takes a zero-based month, so month
        // index 4 shows as 05 in the year-month text.
        a.findViewById(R.id.tv_guaranteeRules_time).performClick();
        DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(month instanceof MonPickerDialog);
        month.updateDate(2029, 4, 1);
        month.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2029-05", text(a, R.id.tv_guaranteeRules_time));
        type(a, R.id.et_guaranteeRules_credentials, "110101199003071234");
        type(a, R.id.et_guaranteeRules_number, "6011111111111117");
        type(a, R.id.et_guaranteeRules_name, "张三");
        type(a, R.id.et_guaranteeRules_phone, "13812345678");
        // Submitting waits on the backend until a launch is recorded; peeking leaves it on the
        // queue for next() to take.
        a.findViewById(R.id.btn_subscribe).performClick();
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = next(a, HotelOrderDetailActivity.class);
        // Element 0 of the data array is the new order id.
        String orderId = detail.getStringArrayExtra("data")[0];
        assertTrue(detail.getBooleanExtra("isCVV", false));
        // The guarantee amount equals the two-room total, 2 × rate.
        assertEquals(2 * rate, detail.getLongExtra("guaranteeAmount", 0));
        boolean saved = false;
        // The order counts as saved when some stored row's id, type and origin concatenate to the
        // order id, "hotel" and the hotel name.
        for (ObtainOrderInfo o : new DatebaseTools(a).getOrderInfo()) saved |= (o.getId() + o.getType() + o.getFrom()).equals(orderId + "hotel王府井丽晶酒店");
        assertTrue(saved);

        HotelOrderDetailActivity d = start(HotelOrderDetailActivity.class, detail);
        assertEquals(orderId, text(d, R.id.tv_OrderId));
        // The late arrival crosses midnight, so the time ends with the check-out day, day(3), at
        // 01:00:00.
        assertTrue(text(d, R.id.tv_old_new_Time).endsWith(day(3) + " 01:00:00"));
        assertEquals("2间", text(d, R.id.tv_roomNumber));
        // Cancelling needs the dialog's confirm; the detail finishes once the backend has
        // answered, and find_order then reports status C.
        d.findViewById(R.id.btn_cancel).performClick();
        confirm();
        Backend.idleUntil(d::isFinishing);
        assertTrue(get("http://data.hotelapi.example/hotel?service=quna-hotel-order-service&action=find_order&orderId=" + orderId).contains("\"Status\":\"C\""));

        // the arrival moved back to 16:00 needs no card, and the next order is made without one, for a 177 number
        latestArrival(a, 9);
        type(a, R.id.et_phone_number, "17712345678");
        assertEquals(View.GONE, a.findViewById(R.id.ll_guaranteeRules_all).getVisibility());
        a.findViewById(R.id.btn_subscribe).performClick();
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertFalse(next(a, HotelOrderDetailActivity.class).getBooleanExtra("isCVV", true));
    }

    /** An order as HotelReserveActivity's create_order makes it: plan 0 of room 002, one room. */
    private static String order() throws Exception {
        // Builds the create_order request by hand for plan 0 with one room and one guest, priced
        // at one average rate.
        RatePlansData p = (RatePlansData) reserveIntent(0).getSerializableExtra("RoomSubscribe");
        String reply = get("http://data.hotelbooking.example/hotel?service=quna-hotel-order-service&action=create_order&hotelId=10001&roomTypeId="
                + p.getRoomTypeId() + "&ratePlanId=" + p.getRatePlanId() + "&arrivalDate=" + day(2) + "&departureDate=" + day(3)
                + "&numberOfRooms=1&numberOfCustomers=1&totalPrice=" + p.getAverageRate() + "&customerInfo=%E5%BC%A0%E4%B8%89&phone=13812345678");
        // The reply's result.OrderId is read as a long and returned as text.
        return String.valueOf(new JSONObject(reply).getJSONObject("result").getLong("OrderId"));
    }

    @Test
    public void orderDetailFromTheOrdersListShowsTheOrderAndCancelsIt() throws Exception {
        String id = order();
        // The screen receives only the order id and loads the rest; the hotel name appearing means
        // that load has finished.
        HotelOrderEtailActivity a = start(HotelOrderEtailActivity.class, new Intent().putExtra("id", id));
        Backend.idleUntil(() -> "王府井丽晶酒店".equals(text(a, R.id.tv_hotelName)));
        assertEquals("1间", text(a, R.id.tv_roomNumber));
        assertEquals("张三", text(a, R.id.tv_creditCard_name));
        // This order has no value-adds, so that text stays empty.
        assertEquals("", text(a, R.id.tv_valueAdds));
        assertEquals("取消订单", text(a, R.id.btn_cancel));
        // After confirming the cancel, the button text turns to 已取消 and the screen finishes.
        a.findViewById(R.id.btn_cancel).performClick();
        confirm();
        Backend.idleUntil(a::isFinishing);
        assertEquals("已取消", text(a, R.id.btn_cancel));
    }

    @Test
    public void failedRoomsAndOrderRequestsEndTheirWaiting() throws Exception {
        // Order id 404 is unknown to the backend; the loading dialog is captured right after start
        // so the wait can watch it close before the failure toast is checked.
        HotelOrderEtailActivity e = start(HotelOrderEtailActivity.class, new Intent().putExtra("id", "404"));
        Dialog wait = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> !wait.isShowing());
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());

        // a cancel the backend refuses (an order it doesn't know)
        HotelOrderDetailActivity d = start(HotelOrderDetailActivity.class, new Intent().putExtra("key", new String[]{"orderId", "fromTime", "newTime", "oldTime"})
                .putExtra("data", new String[]{"404", day(2), "11:00:00", "17:00:00"}));
        // The detail here is built by hand with parallel key and data arrays; the refused cancel
        // still closes its waiting dialog and shows a retry toast.
        d.findViewById(R.id.btn_cancel).performClick();
        confirm();
        Dialog cancelling = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> !cancelling.isShowing());
        assertEquals("订单取消失败请重试", ShadowToast.getTextOfLatestToast());

        // a hotel the backend doesn't know: its rooms request is refused
        HotelHotelsDataList unknown = listedHotel("0101", "10002");
        unknown.setHotelId("404");
        HotelRoomActivity r = start(HotelRoomActivity.class, roomIntent(unknown));
        Backend.idleUntil(() -> r.findViewById(R.id.but_refurbish).getVisibility() == View.VISIBLE);
        assertEquals(r.getString(R.string.no_hotel_datas), text(r, R.id.tv_prompt));
    }

    @Test
    public void priceAndStarLabelsGiveTheCodesAndBoundsTheSearchSends() {
        // A bare Activity is enough to host both adapters.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        HotelSelectPriceAdapter prices = new HotelSelectPriceAdapter(host);
        // For price row i the code is i and the bounds are low[i] and high[i]: row 2 gives code 2,
        // from 150 to 300, and rows 0 and 7 both reach 999999.
        String[] low = "0 0 150 301 451 601 801 1001".split(" "), high = "999999 150 300 450 600 800 1000 999999".split(" ");
        for (int i = 0; i < 8; i++) {
            String code = PriceConversion.getPriceNumber(prices.getItem(i));
            assertEquals(String.valueOf(i), code);
            assertEquals(low[i], PriceConversion.lowRate(code));
            assertEquals(high[i], PriceConversion.highRate(code));
        }
        HotelSelectStarLevelAdapter stars = new HotelSelectStarLevelAdapter(host);
        // Star rows map to codes in order; row 0 gives the string "null" and row 2 a
        // comma-separated list.
        String[] levels = "null A 0,1,2 3 4 5".split(" ");
        for (int i = 0; i < 6; i++) assertEquals(levels[i], PriceConversion.getStarLevel(stars.getItem(i)));
    }

    @Test
    public void hotelsSortByLowRateOrStarEitherWay() {
        // Three hotels: a with rate 300 and 5 stars, b with 100 and 3, c with 200 and 4.
        List<HotelHotelsDataList> hotels = JsonUtil.getObject("{result:{Count:3,Hotels:[{HotelId:'a',LowRate:300,Detail:{StarRate:5}},"
                + "{HotelId:'b',LowRate:100,Detail:{StarRate:3}},{HotelId:'c',LowRate:200,Detail:{StarRate:4}}]}}", HotelDataJson.class).getResult().getHotels();
        ResultComparator comparator = new ResultComparator();
        // Each case is a position digit, + or - for the direction, then the expected ids; ordering
        // by rate or by stars both give b, c, a ascending and a, c, b descending.
        for (String o : new String[]{"3+bca", "3-acb", "1+bca", "1-acb"}) {
            // Subtracting '0' turns the digit character into the number 1 or 3.
            comparator.setPosition(o.charAt(0) - '0');
            comparator.setASC(o.charAt(1) == '+');
            // Sorts the same list in place each round; the keys are distinct, so the result does
            // not depend on the previous order.
            Collections.sort(hotels, comparator);
            String ids = "";
            for (HotelHotelsDataList h : hotels) ids += h.getHotelId();
            assertEquals(o.substring(2), ids);
        }
    }

    @Test
    public void guaranteeFollowsThePlanAndTheLatestArrivalWhichMustFollowTheEarliest() throws Exception {
        // Plan 0 has no guarantee rules, so even a latest arrival of 20:00 (index 13) needs no
        // card.
        HotelReserveActivity none = start(HotelReserveActivity.class, reserveIntent(0));
        latestArrival(none, 13);
        assertEquals(View.GONE, none.findViewById(R.id.ll_guaranteeRules_all).getVisibility());
        // Plan 3 shows the card section as soon as the screen opens.
        HotelReserveActivity always = start(HotelReserveActivity.class, reserveIntent(3));
        assertEquals(View.VISIBLE, always.findViewById(R.id.ll_guaranteeRules_all).getVisibility());

        // guaranteed from 18:00: the default 11:00-17:00 needs none, later does
        HotelReserveActivity timed = start(HotelReserveActivity.class, reserveIntent(2));
        // Plan 2 starts at the default 11:00 to 17:00, before its 18:00 guarantee start, so no
        // card is needed until index 11 sets 18:00.
        assertEquals("11:00:00", text(timed, R.id.tv_slow_new_time));
        assertEquals("17:00:00", text(timed, R.id.tv_slow_old_time));
        assertEquals(View.GONE, timed.findViewById(R.id.ll_guaranteeRules_all).getVisibility());
        latestArrival(timed, 11);
        assertEquals("18:00:00", text(timed, R.id.tv_slow_old_time));
        assertEquals(View.VISIBLE, timed.findViewById(R.id.ll_guaranteeRules_all).getVisibility());

        // earliest 20:00 (index i is hour i+6): a latest of 19:00 is refused, 21:00 taken
        timed.findViewById(R.id.tv_slow_new_time).performClick();
        // Earliest index 14 is hour 20 and latest index 12 is hour 19, so the dialog refuses with
        // a toast, stays open and leaves 18:00 in place.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_new_time_Number)).setValue(14);
        ((NumberPicker) dialog.findViewById(R.id.np_old_time_Number)).setValue(12);
        dialog.findViewById(R.id.but_sure).performClick();
        assertEquals("最晚到店时间必须大于最早到店时间", ShadowToast.getTextOfLatestToast());
        assertEquals("18:00:00", text(timed, R.id.tv_slow_old_time));
        assertTrue(dialog.isShowing());
        ((NumberPicker) dialog.findViewById(R.id.np_old_time_Number)).setValue(14);
        // Latest index 14, hour 21, follows the 20:00 earliest, so both times are taken.
        dialog.findViewById(R.id.but_sure).performClick();
        assertEquals("20:00:00", text(timed, R.id.tv_slow_new_time));
        assertEquals("21:00:00", text(timed, R.id.tv_slow_old_time));
    }
}
