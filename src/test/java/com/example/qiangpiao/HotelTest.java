package com.example.qiangpiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.qiangpiao.CityList.CityActivity;
import com.example.qiangpiao.CommonTools.MyCalendar;
import com.example.qiangpiao.Adapter.HotelImagePageAdapter;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.DataEncapsulation.HotelDataJson;
import com.example.qiangpiao.DataEncapsulation.HotelDataTransfer;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;
import com.example.qiangpiao.HotelshopModules.HotelRoomSubscribeActivity;
import com.example.qiangpiao.DataEncapsulation.HotelHotelsDataList;
import com.example.qiangpiao.HotelshopModules.HotelReserveActivity;
import com.example.qiangpiao.HotelshopModules.HotelRoomActivity;
import com.example.qiangpiao.HotelshopModules.PriceConversion;
import com.example.qiangpiao.HotelshopModules.HotelshopActivity;
import com.example.qiangpiao.HotelshopModules.HotelshopListActivity;
import com.example.qiangpiao.HotelshopModules.KalendarActivity;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.qiangpiao.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hotel part: search form, hotel list, rooms, rate plans, reserve with its order, and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Clicks the calendar cell of a day on a KalendarActivity once all months are in. */
    private static void pickDay(KalendarActivity k, String date) {
        Backend.idleUntil(() -> MyCalendar.isCheck);
        ViewGroup months = k.findViewById(R.id.linear_add_Calendar);
        for (int m = 0; m < months.getChildCount(); m++) {
            GridView grid = months.getChildAt(m).findViewById(R.id.grid_calendar);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                String[] cell = ((String) grid.getAdapter().getItem(i)).split(",");
                if (!" ".equals(cell[1]) && date.equals(cell[0] + "-" + (cell[1].length() < 2 ? "0" : "") + cell[1])) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    @Test
    public void searchFormPicksCityDatesAndFiltersThenOpensTheList() throws Exception {
        new DatebaseTools(RuntimeEnvironment.getApplication()).saveCityData("FLIGHT", "1", new JSONArray(
                "[{name:'北京',code:'BJS',cityLetter:'B',hot:true},{name:'上海',code:'SHA',cityLetter:'S',hot:true},{name:'杭州',code:'HGH',cityLetter:'H'}]"));
        HotelshopActivity a = Robolectric.buildActivity(HotelshopActivity.class,
                new Intent().putExtra("position", "other")).setup().get();

        a.findViewById(R.id.tv_city).performClick();
        Intent cityIntent = next(a, CityActivity.class);
        assertEquals("FLIGHT", cityIntent.getStringExtra("type"));
        CityActivity city = Robolectric.buildActivity(CityActivity.class, cityIntent).setup().get();
        ListView list = city.findViewById(R.id.lv_city);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(2, ((GridView) city.findViewById(R.id.grid_hot_city)).getAdapter().getCount());
        assertEquals(Integer.valueOf(2), CityActivity.alphaIndexer.get("S"));
        list.performItemClick(null, 2, 2);
        assertEquals("上海", text(a, R.id.tv_city));
        assertTrue(city.isFinishing());

        // check-in: the day after tomorrow; check-out follows one day later
        a.findViewById(R.id.tv_startTime).performClick();
        Intent in = next(a, KalendarActivity.class);
        KalendarActivity k = Robolectric.buildActivity(KalendarActivity.class, in).setup().get();
        pickDay(k, day(2));
        assertEquals(day(2), text(a, R.id.tv_startTime));
        assertEquals(day(3), text(a, R.id.tv_endTime));
        assertEquals("1晚", text(a, R.id.tv_severalDays));

        // check-out: the check-in day itself is refused, four nights later is taken
        a.findViewById(R.id.tv_endTime).performClick();
        Intent out = next(a, KalendarActivity.class);
        k = Robolectric.buildActivity(KalendarActivity.class, out).setup().get();
        pickDay(k, day(2));
        assertEquals(day(3), text(a, R.id.tv_endTime));
        pickDay(k, day(6));
        assertEquals(day(6), text(a, R.id.tv_endTime));
        assertEquals("4晚", text(a, R.id.tv_severalDays));

        a.findViewById(R.id.tv_star_level).performClick();
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_hotelshop_star_level)).performItemClick(null, 4, 4);
        a.findViewById(R.id.tv_select_price).performClick();
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_hotelshop_seat)).performItemClick(null, 3, 3);
        assertEquals("四星/高档", text(a, R.id.tv_star_level));
        a.findViewById(R.id.but_search).performClick();
        Intent search = next(a, HotelshopListActivity.class);
        HotelDataTransfer t = (HotelDataTransfer) search.getSerializableExtra("Hotel");
        assertEquals("上海", t.getCity());
        assertEquals(day(2), t.getFromTime());
        assertEquals("3", t.getPrice());
        assertEquals("4", t.getStarLevel());
        assertEquals(day(6), search.getStringExtra("endTime"));
        assertEquals("4晚", search.getStringExtra("severalDays"));
    }

    private static HotelHotelsDataList hotel(ListView list, int i) {
        return (HotelHotelsDataList) list.getAdapter().getItem(i);
    }

    /** What HotelshopActivity hands the list: Beijing, check-in in two days for one night, any price and star. */
    private static Intent listIntent() {
        return new Intent().putExtra("Hotel", new HotelDataTransfer("北京", day(2), day(3), "0", "null", ""))
                .putExtra("startTime", day(2)).putExtra("endTime", day(3)).putExtra("city", "北京").putExtra("severalDays", "1晚");
    }

    @Test
    public void hotelListLoadsSortsPagesMovesTheDayAndOpensAHotel() {
        HotelshopListActivity a = Robolectric.buildActivity(HotelshopListActivity.class, listIntent()).setup().get();
        ListView list = a.findViewById(R.id.lv_down_view);
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        for (int i = 1; i < 20; i++) assertTrue(hotel(list, i - 1).getLowRate() <= hotel(list, i).getLowRate());

        a.findViewById(R.id.layout_star).performClick();
        a.findViewById(R.id.layout_star).performClick();
        assertEquals(5, hotel(list, 0).getDetail().getStarRate());
        assertEquals(0, hotel(list, 19).getDetail().getStarRate());

        // the end of the list asks for the next page, which brings the last Beijing hotel
        list.setSelection(19);
        shadowOf(list).populateItems();
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.idleUntil(() -> list.getAdapter().getCount() == 21);

        a.findViewById(R.id.tv_after_day).performClick();
        Backend.idleUntil(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(20, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent room = next(a, HotelRoomActivity.class);
        assertEquals(hotel(list, 0).getHotelId(), ((HotelHotelsDataList) room.getSerializableExtra("Hotel")).getHotelId());
        assertEquals(day(3), room.getStringExtra("fromTime"));
        assertEquals(day(4), room.getStringExtra("toTime"));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A hotel as the stand-in's hotel_list gives it for a one-night stay from day(2). */
    private static HotelHotelsDataList listedHotel(String city, String id) throws Exception {
        HotelDataJson json = JsonUtil.getObject(get("http://data.ticketing.example/hotel?service=quna-hotel-info-service&action=hotel_list&cityId="
                + city + "&arrivalDate=" + day(2) + "&departureDate=" + day(3) + "&pageSize=20&pageIndex=1"), HotelDataJson.class);
        for (HotelHotelsDataList h : json.getResult().getHotels()) if (h.getHotelId().equals(id)) return h;
        throw new AssertionError(id);
    }

    private static Intent roomIntent(HotelHotelsDataList hotel) {
        return new Intent().putExtra("Hotel", hotel).putExtra("fromTime", day(2)).putExtra("toTime", day(3))
                .putExtra("city", "北京").putExtra("severalDays", "1晚");
    }

    @Test
    public void hotelRoomsShowWithPictureStripsAndARoomOpensItsPlans() throws Exception {
        HotelRoomActivity a = Robolectric.buildActivity(HotelRoomActivity.class, roomIntent(listedHotel("0101", "10001"))).setup().get();
        assertEquals("酒店：王府井丽晶酒店", text(a, R.id.tv_hotelName));
        assertEquals("星级：★★★★★", text(a, R.id.tv_starRate));
        ListView rooms = a.findViewById(R.id.lv_room_information);
        Backend.idleUntil(() -> rooms.getAdapter() != null);
        assertEquals(3, rooms.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.include_hotel_room).getVisibility());
        GridView exterior = a.findViewById(R.id.grid_Exterior);
        assertEquals(2, exterior.getAdapter().getCount());
        assertEquals(1, ((GridView) a.findViewById(R.id.grid_Public)).getAdapter().getCount());

        exterior.performItemClick(null, 0, 0);
        GridView viewer = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.grid_image);
        assertTrue(viewer.getAdapter() instanceof HotelImagePageAdapter);
        assertTrue(((String) viewer.getAdapter().getItem(1)).contains("/10001/t6"));

        rooms.performItemClick(null, 2, 2);
        Intent plans = next(a, HotelRoomSubscribeActivity.class);
        assertEquals(2, plans.getIntExtra("position", -1));
        assertEquals("王府井丽晶酒店", plans.getStringExtra("hotelName"));
        assertEquals("NeedSomeDay", plans.getStringExtra("changeRule"));
        assertEquals(Arrays.asList("001,001", "002,002", "003,003"), plans.getStringArrayListExtra("listRoomNumber"));
        assertEquals(3, ((HotelRoomDataList) plans.getSerializableExtra("Hotel")).getResult().getHotels().get(0).getRooms().size());
    }

    /** What HotelRoomActivity hands the plans screen for a room of hotel 10001, from the stand-in's hotel_detail_format. */
    private static Intent plansIntent(int room) throws Exception {
        HotelRoomDataList data = JsonUtil.getObject(get("http://data.service.example/hotel?service=quna-hotel-info-service&action=hotel_detail_format&hotelIds=10001&arrivalDate="
                + day(2) + "&departureDate=" + day(3) + "&options=1,2,3"), HotelRoomDataList.class);
        ArrayList<String> pictures = new ArrayList<>(), roomIds = new ArrayList<>();
        for (HotelRoomDataList.RoomDataList.HotelsList.ImagesData image : data.getResult().getHotels().get(0).getImages()) {
            if (image.getType() == 8) {
                pictures.add(image.getLocations().get(PriceConversion.setImageWaterMark(image.getLocations())).getUrl());
                roomIds.add(image.getRoomId());
            }
        }
        return new Intent().putExtra("Hotel", data).putExtra("position", room).putExtra("hotelName", "王府井丽晶酒店")
                .putExtra("fromTime", day(2)).putExtra("toTime", day(3)).putExtra("city", "北京").putExtra("changeRule", "NeedSomeDay")
                .putExtra("severalDays", "1晚").putStringArrayListExtra("list", pictures).putStringArrayListExtra("listRoomNumber", roomIds);
    }

    @Test
    public void roomPlansShowTheirTermsAndADetailDialogReserves() throws Exception {
        HotelRoomSubscribeActivity a = Robolectric.buildActivity(HotelRoomSubscribeActivity.class, plansIntent(1)).setup().get();
        assertEquals("标准双床房", text(a, R.id.tv_room_name));
        ListView plans = a.findViewById(R.id.lv_room_subscribe);
        assertEquals(4, plans.getAdapter().getCount());
        View row = plans.getAdapter().getView(1, null, plans);
        assertEquals(a.getIntent().getStringArrayListExtra("list").get(1), ((NetworkImageView) row.findViewById(R.id.img_roomPicture)).getImageURL());
        assertEquals("(每日双份早餐)", ((TextView) row.findViewById(R.id.tv_giftContent)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_warrant).getVisibility());
        assertEquals(View.VISIBLE, plans.getAdapter().getView(2, null, plans).findViewById(R.id.tv_warrant).getVisibility());

        row.findViewById(R.id.ll_room_Data).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("含双早", ((TextView) dialog.findViewById(R.id.tv_RatePlanName)).getText().toString());
        assertEquals("前台现付", ((TextView) dialog.findViewById(R.id.tv_PaymentType)).getText().toString());
        assertEquals(1, ((ListView) dialog.findViewById(R.id.lv_valueAdds)).getAdapter().getCount());
        dialog.findViewById(R.id.but_reserve).performClick();
        Intent reserve = next(a, HotelReserveActivity.class);
        HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData plan =
                (HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData) reserve.getSerializableExtra("RoomSubscribe");
        assertEquals("含双早", plan.getRatePlanName());
        assertEquals("￥ " + plan.getAverageRate(), reserve.getStringExtra("averageRate"));
        assertEquals("标准双床房", reserve.getStringExtra("roomName"));
    }
}
