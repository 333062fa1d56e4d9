/*
 * Runs the hotel booking form: it shows the stay passed in by the previous screen, collects one
 * guest name per room, a phone number and an arrival time window, and decides from the first
 * guarantee rule of the rate plan whether credit-card guarantee fields are needed. Submitting is a
 * two-step exchange: getNetData sends a first request (card validation when a guarantee is
 * required, otherwise a server-time request), and onDataChanged answers it by building the
 * create-order query. The outcome comes back through getHotelOrder, which saves the order locally
 * and opens the order detail page. The isReserve and isCVV flags and the order parameters captured
 * in getNetData are shared between those steps, so they must not be changed between the first
 * request and its answer.
 */
package com.example.qiangpiao.HotelshopModules;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.qiangpiao.CommonTools.StringChangeMap;
import com.example.qiangpiao.DataEncapsulation.HotelOrderEtailData;
import com.example.qiangpiao.DataEncapsulation.HotelReserveData;
import com.example.qiangpiao.DataEncapsulation.HotelResultData;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;
import com.example.qiangpiao.DataEncapsulation.HotelRoomOrderInfo;
import com.example.qiangpiao.InterfaceTool.HotelDataInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.VolleyTools.HotelVolleyTools;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.qiangpiao.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店预订页面
 */
public class HotelReserveActivity extends BaseActivity implements View.OnClickListener, VolleyDataInter, HotelDataInter {
    /**
     * simpleDateFormat parses and prints the yyyy-MM-dd stay dates; format gives the current clock
     * time as HH:mm:ss so that its first two characters are the hour.
     */
    private SimpleDateFormat simpleDateFormat, format;
    /**
     * isReserve is true when the current room count and arrival time require a guarantee; warrant
     * is the guarantee flag passed in by the caller; isCVV records which first request was sent,
     * so onDataChanged knows how to read its reply.
     */
    private boolean isReserve = false, warrant, isCVV = false;
    private TextView tv_detailed, tv_hotel_name, tv_time, tv_from_time, tv_to_time,
            tv_room_name, tv_room_information, tv_room_changeRule, tv_home, tv_TotalRate,
            tv_guaranteeRules_time, tv_reserve_title, tv_warrant, tv_prompt;
    private EditText et_people_number, et_people_number2, et_people_number3, et_people_number4,
            et_people_number5, et_people_number6, et_people_number7, et_people_number8,
            et_phone_number, et_guaranteeRules_credentials, et_guaranteeRules_number,
            et_guaranteeRules_name, et_guaranteeRules_phone, et_guaranteeRules_cvv;
    private ImageButton imgBut_back;
    private Spinner sp_room_number, sp_credentialsType;
    private TextView tv_slow_new_time, tv_slow_old_time;
    private AlertDialog text_dialog, dialog_room_RatePlans;
    private Button but_sure, btn_subscribe, but_refurbish;
    /**
     * Values copied out of the form by getNetData just before a submit and read again when the
     * replies arrive; averageRate holds the per-room price for the whole stay as display text with
     * a two-character currency prefix.
     */
    private String et, et2, et3, et4, et5, et6, et7, et8, phone, hotelName, roomName, time_year_moon,
            ratePlanName, averageRate, fromTime, toTime, severalDays, changeRule,
            roomNumber, city, earliestArrivalTime, latestArrivalTime, credentialsType, cvvNumber,
            credentials, bankNumber, bankNumbername, bankNumberPhone, base64Token;
    private LinearLayout ll_guaranteeRules_all;
    private int position;
    private ProgressDialog progressDialog;
    private static DatebaseTools datebaseTools;
    // 设置默认的值
    private int number = 0, time_Number = 6;
    private NumberPicker np_new_time_Number, np_old_time_Number;
    String[] newNumOne;
    String[] newNumTwo;
    String[] oldNumOne;
    String[] oldNumTwo;
    private ImageView img_prompt_logo;
    private NetworkHelper networkHelper;
    private HotelVolleyTools hotelVolleyTools;

    /*
    * 预定页面获取值的数据类
    * */
    private HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData ratePlansData;
    /**
     * Intent extra keys shared with the calling screen and reused as keys in the extras handed to
     * the order detail page.
     */
    private String Title = "Hotel", Warrant = "b", Position = "position", FromTime = "fromTime",
            ToTime = "toTime", SeveralDays = "severalDays", City = "city", ChangeRule = "changeRule",
            HotelName = "hotelName", RoomName = "roomName", RatePlanName = "ratePlanName",
            AverageRate = "averageRate";

    /**
     * Create-order parameters captured in getNetData and placed into the query string by
     * onDataChanged.
     */
    private String hotelId, roomTypeId, ratePlanId, arrivalDate, departureDate, customerType, paymentType,
            currencyCode, numberOfRooms, numberOfCustomers, totalPrice, customerInfo;
    private final String TAG = "HotelReserveActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout when the soft keyboard opens, so the lower input fields can still be
        // scrolled into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_hotel_reserve);
        // The order matters: initTimeDialog creates the two NumberPickers that initMonitorEvent
        // and initGetData use, and initRecognition creates the date formats that initGetData
        // needs.
        inVoking();
        initRecognition();
        initTimeDialog();
        initMonitorEvent();
        initGetData();
    }

    private void initRecognition() {
        tv_detailed = (TextView) widget(R.id.tv_detailed);
        tv_hotel_name = (TextView) widget(R.id.tv_hotel_name);
        tv_time = (TextView) widget(R.id.tv_time);
        tv_from_time = (TextView) widget(R.id.tv_from_time);
        tv_to_time = (TextView) widget(R.id.tv_to_time);
        tv_room_name = (TextView) widget(R.id.tv_room_name);
        tv_room_information = (TextView) widget(R.id.tv_room_information);
        tv_room_changeRule = (TextView) widget(R.id.tv_room_changeRule);
        imgBut_back = (ImageButton) widget(R.id.imgBut_back);
        tv_home = (TextView) widget(R.id.tv_home);
        tv_TotalRate = (TextView) widget(R.id.tv_TotalRate);
        tv_warrant = (TextView) widget(R.id.tv_warrant);
        sp_room_number = (Spinner) widget(R.id.sp_room_number);
        tv_slow_new_time = (TextView) widget(R.id.tv_slow_new_time);
        tv_slow_old_time = (TextView) widget(R.id.tv_slow_old_time);
        btn_subscribe = (Button) widget(R.id.btn_subscribe);
        ll_guaranteeRules_all = (LinearLayout) widget(R.id.ll_guaranteeRules_all);
        img_prompt_logo = (ImageView) widget(R.id.img_prompt_logo);
        tv_prompt = (TextView) widget(R.id.tv_prompt);
        but_refurbish = (Button) widget(R.id.but_refurbish);

        et_people_number = (EditText) widget(R.id.et_people_number);
        // 第2个房间入住人姓名
        et_people_number2 = (EditText) widget(R.id.et_people_number2);
        // 第3个房间入住人姓名
        et_people_number3 = (EditText) widget(R.id.et_people_number3);
        // 第4个房间入住人姓名
        et_people_number4 = (EditText) widget(R.id.et_people_number4);
        // 第5个房间入住人姓名
        et_people_number5 = (EditText) widget(R.id.et_people_number5);
        // 第6个房间入住人姓名
        et_people_number6 = (EditText) widget(R.id.et_people_number6);
        // 第7个房间入住人姓名
        et_people_number7 = (EditText) widget(R.id.et_people_number7);
        // 第8个房间入住人姓名
        et_people_number8 = (EditText) widget(R.id.et_people_number8);

        et_phone_number = (EditText) widget(R.id.et_phone_number);

        et_guaranteeRules_credentials = (EditText) widget(R.id.et_guaranteeRules_credentials);
        tv_guaranteeRules_time = (TextView) widget(R.id.tv_guaranteeRules_time);
        et_guaranteeRules_number = (EditText) widget(R.id.et_guaranteeRules_number);
        et_guaranteeRules_name = (EditText) widget(R.id.et_guaranteeRules_name);
        et_guaranteeRules_phone = (EditText) widget(R.id.et_guaranteeRules_phone);
        et_guaranteeRules_cvv = (EditText) widget(R.id.et_guaranteeRules_cvv);
        sp_credentialsType = (Spinner) widget(R.id.sp_credentialsType);

        // Both formats are created here, before initGetData, which uses them to parse the stay
        // dates and to find the current hour.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        format = new SimpleDateFormat("HH:mm:ss");
        // Order-creation replies from this helper come back to this activity through
        // getHotelOrder.
        hotelVolleyTools = new HotelVolleyTools(this);
        hotelVolleyTools.setDataInterface(this);

    }

    private void initMonitorEvent() {
        imgBut_back.setOnClickListener(this);
        tv_home.setOnClickListener(this);
        btn_subscribe.setOnClickListener(this);
        but_refurbish.setOnClickListener(this);

        tv_slow_new_time.setOnClickListener(this);
        tv_slow_old_time.setOnClickListener(this);
        tv_guaranteeRules_time.setOnClickListener(this);
        // When the room count changes, the spinner resizes the name fields, recomputes the total
        // and rechecks the guarantee, because an amount guarantee depends on the number of rooms.
        sp_room_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String[] roomOptions = getResources().getStringArray(R.array.roomNember);
                String str = roomOptions[position];
                // Only the first character of the option text is read as the count, so the options
                // must start with a single digit from 1 to 8.
                String roomCount = str.substring(0, 1);
                setNameView(roomCount);
                // The total is the count times the per-stay price without its "￥ " prefix; for
                // example averageRate "￥ 600" with three rooms shows "￥ 1800".
                tv_TotalRate.setText("￥ " + (Integer.parseInt(roomCount) * Long.parseLong(averageRate.substring(2))));
                isguaranteeRules();
                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                parent.setVisibility(View.INVISIBLE);
            }
        });
        // Whenever the early-arrival wheel scrolls, the late-arrival wheel is moved to the next
        // index so the window starts out non-empty.
        np_new_time_Number.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                np_old_time_Number.setValue(np_new_time_Number.getValue() + 1);
            }
        });
        // Requests sent through this helper carry TAG, which onDestroy uses to cancel anything
        // still pending.
        networkHelper = new NetWorkData(application, TAG, 3);
    }

    /**
     * Reads the booking extras, derives the per-stay price, fills the summary views, sets up the
     * time wheels and then evaluates the guarantee rule, which reads the time those wheels put on
     * screen.
     */
    private void initGetData() {
        ratePlansData = (HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData) intent.getSerializableExtra("RoomSubscribe");
        toTime = intent.getStringExtra(ToTime);
        fromTime = intent.getStringExtra(FromTime);
        severalDays = intent.getStringExtra(SeveralDays);
        city = intent.getStringExtra(City);
        changeRule = intent.getStringExtra(ChangeRule);
        hotelName = intent.getStringExtra(HotelName);
        roomName = intent.getStringExtra(RoomName);
        ratePlanName = intent.getStringExtra(RatePlanName);
        try {
            // The nightly rate is multiplied by the number of nights, found by dividing the date
            // difference in milliseconds by 86,400,000; for example "￥ 300" over a two-night stay
            // gives "￥ 600". If either date fails to parse, averageRate stays null.
            averageRate = "￥ " + Long.parseLong(intent.getStringExtra(AverageRate).substring(2)) *
                    ((simpleDateFormat.parse(toTime).getTime() - simpleDateFormat.parse(fromTime).getTime()) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        position = intent.getIntExtra(Position, 0);
        warrant = intent.getBooleanExtra(Warrant, false);
        tv_detailed.setText(city);
        tv_hotel_name.setText(hotelName);
        tv_time.setText(severalDays);
        tv_from_time.setText(fromTime);
        tv_to_time.setText(toTime);
        tv_room_name.setText(roomName);
        tv_room_information.setText(ratePlanName);
        tv_room_changeRule.setText(getChangeRule(changeRule));
        tv_TotalRate.setText(averageRate);
        newNumOne = getResources().getStringArray(R.array.hotelNewNumOne);
        oldNumOne = getResources().getStringArray(R.array.hotelOldNumOne);
        newNumTwo = getResources().getStringArray(R.array.hotelNewNumTwo);
        oldNumTwo = getResources().getStringArray(R.array.hotelOldNumTwo);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard if it is showing, so the form does not open with it up.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        setTimeNumber();
        isguaranteeRules();
        // The database helper is held in a static field and replaced each time this page is
        // created; getHotelOrder uses it to store the placed order.
        datebaseTools = new DatebaseTools(this);
    }

    /**
     * Fills the early and late arrival wheels from the resource arrays and puts their starting
     * choices into the two time text views.
     */
    private void setTimeNumber() {
        // 当默认时间为当天时候
        if (fromTime.equals(simpleDateFormat.format(new Date()))) {

            // 当天时从当前小时开始显示可选的到店时间
            int hour = Integer.parseInt(format.format(new Date()).substring(0, 2));
            // On a same-day stay between 07:00 and 22:59 the early wheel begins at the current
            // hour's entry of newNumOne and the late wheel six entries further back in oldNumOne;
            // for example at hour 10 they start at index 10 and index 4. Each maximum is the
            // length of the shown slice minus one, so every index maps to a displayed value.
            if (hour > 6 && hour < 23) {
                np_new_time_Number.setMaxValue(Arrays.copyOfRange(newNumOne, hour, newNumOne.length - 1).length);
                np_new_time_Number.setMinValue(0);
                np_new_time_Number.setWrapSelectorWheel(false);
                np_new_time_Number.setDisplayedValues(Arrays.copyOfRange(newNumOne, hour, newNumOne.length));
                np_new_time_Number.setValue(0);
                np_old_time_Number.setMaxValue(Arrays.copyOfRange(oldNumOne, hour - 6, oldNumOne.length - 1).length);
                np_old_time_Number.setMinValue(0);
                np_old_time_Number.setWrapSelectorWheel(false);
                np_old_time_Number.setDisplayedValues(Arrays.copyOfRange(oldNumOne, hour - 6, oldNumOne.length));
                np_old_time_Number.setValue(0);
                tv_slow_new_time.setText(np_new_time_Number.getDisplayedValues()[0]);
                tv_slow_old_time.setText(np_old_time_Number.getDisplayedValues()[0]);
            } else {
                // Late at night or in the early morning of the same day, the fixed second set of
                // arrays is shown in full instead.
                np_new_time_Number.setMaxValue(newNumTwo.length - 1);
                np_new_time_Number.setMinValue(0);
                np_new_time_Number.setWrapSelectorWheel(false);
                np_new_time_Number.setDisplayedValues(newNumTwo);
                np_new_time_Number.setValue(0);
                np_old_time_Number.setMaxValue(oldNumTwo.length - 1);
                np_old_time_Number.setMinValue(0);
                np_old_time_Number.setWrapSelectorWheel(false);
                np_old_time_Number.setDisplayedValues(oldNumTwo);
                np_old_time_Number.setValue(0);
                tv_slow_new_time.setText(np_new_time_Number.getDisplayedValues()[0]);
                tv_slow_old_time.setText(np_old_time_Number.getDisplayedValues()[0]);
            }
        } else {
            // For a future arrival date the early wheel starts at entry 6 of newNumOne and
            // preselects index 5 of that slice (entry 11 of the array), while the late wheel shows
            // all of oldNumOne and preselects index 10.
            np_new_time_Number.setMaxValue(Arrays.copyOfRange(newNumOne, 6, newNumOne.length - 1).length);
            np_new_time_Number.setMinValue(0);
            np_new_time_Number.setWrapSelectorWheel(false);
            np_new_time_Number.setDisplayedValues(Arrays.copyOfRange(newNumOne, 6, newNumOne.length));
            np_new_time_Number.setValue(5);
            np_old_time_Number.setMaxValue(oldNumOne.length - 1);
            np_old_time_Number.setMinValue(0);
            np_old_time_Number.setWrapSelectorWheel(false);
            np_old_time_Number.setDisplayedValues(oldNumOne);
            np_old_time_Number.setValue(10);
            tv_slow_new_time.setText(np_new_time_Number.getDisplayedValues()[5]);
            tv_slow_old_time.setText(np_old_time_Number.getDisplayedValues()[10]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBut_back:
                // The back button leaves through the application's delOneActivity instead of
                // calling finish here.
                application.delOneActivity(this);
                break;
            case R.id.tv_home:
                skipPage(MainActivity.class);
                break;
            // Retry repeats the whole submit path, including validation of the form.
            case R.id.but_refurbish:
                getNetData();
                break;
            case R.id.tv_slow_new_time:
            case R.id.tv_slow_old_time:
                // Both arrival fields open the same dialog, so the window is always edited as a
                // pair.
                tv_reserve_title.setText("请选择到店时间：");
                text_dialog.show();
                break;
            case R.id.tv_guaranteeRules_time:
                selectMonthTime();
                break;
            case R.id.btn_subscribe:
                // 判断到店时间为不是空时候 执行网络请求预定房间
                if (!"".equals(tv_slow_new_time.getText().toString())) {
                    // An arrival time is set by setTimeNumber, so this branch normally runs and
                    // getNetData does the remaining validation.
                    getNetData();
                } else {
                    showToast("请选择到店时间");
                }
                break;
            case R.id.but_sure:
                // The picked indexes are compared, not the times: the late index must be at least
                // the early index. For example early 3 and late 2 is rejected, because 2 + 1 <= 3,
                // while early 3 and late 3 is accepted.
                if (np_old_time_Number.getValue() + 1 <= np_new_time_Number.getValue()) {
                    showToast("最晚到店时间必须大于最早到店时间");
                } else {
                    tv_slow_new_time.setText(np_new_time_Number.getDisplayedValues()[np_new_time_Number.getValue()]);
                    tv_slow_old_time.setText(np_old_time_Number.getDisplayedValues()[np_old_time_Number.getValue()]);
                    // A new latest arrival time can switch a time guarantee on or off, so the rule
                    // is checked again before the dialog closes.
                    isguaranteeRules();
                    text_dialog.dismiss();
                }
                break;
        }
    }

    private void skipPage(Class<?> clazz) {
        skipIntent.setClass(HotelReserveActivity.this, clazz);
        startActivity(skipIntent);
    }

    /**
     * 根据担保规则判断是否需要担保 需要时显示担保信息
     */
    private void isguaranteeRules() {
        // Only the first guarantee rule is consulted. No guarantee applies when there is no rate
        // plan, no rule list, or the caller's warrant flag is false.
        if (ratePlansData != null) {
            if (ratePlansData.getGuaranteeRules() != null) {
                if (!warrant) {
                    ll_guaranteeRules_all.setVisibility(View.GONE);
                    tv_warrant.setVisibility(View.GONE);
                    isReserve = false;
                } else if (ratePlansData.getGuaranteeRules().get(0).isAmountGuarantee() &&
                        (ratePlansData.getGuaranteeRules().get(0).getAmount() >
                                Integer.parseInt(sp_room_number.getSelectedItem().toString().substring(0, 1)))) {
                    tv_warrant.setVisibility(View.GONE);
                    ll_guaranteeRules_all.setVisibility(View.GONE);
                    isReserve = false;
                } else
                    // 最后判断最晚到达时间
                    if (ratePlansData.getGuaranteeRules().get(0).isTimeGuarantee()) {
                        // Start and end of the guarantee window are compared through
                        // PriceConversion.getTimess; start <= end is treated as a window within
                        // one day, and start > end as one that runs past midnight.
                        long time1 = PriceConversion.getTimess(ratePlansData.getGuaranteeRules().get(0).getStartTime());
                        long time2 = PriceConversion.getTimess(ratePlansData.getGuaranteeRules().get(0).getEndTime());
                        if (time1 <= time2) {
                            // Arrivals up to 06:00 are on the next day, so always after the start time.
                            if (Integer.parseInt(tv_slow_old_time.getText().toString().substring(0, 2)) > 6 &&
                                    PriceConversion.getTimess(tv_slow_old_time.getText().toString().substring(0, 8)) <
                                    PriceConversion.getTimess(ratePlansData.getGuaranteeRules().get(0).getStartTime())) {
                                // A latest arrival after 06:00 but before the window start needs
                                // no guarantee.
                                tv_warrant.setVisibility(View.GONE);
                                ll_guaranteeRules_all.setVisibility(View.GONE);
                                isReserve = false;
                            } else {
                                isReserve = true;
                                ll_guaranteeRules_all.setVisibility(View.VISIBLE);
                                tv_warrant.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For a window running past midnight, the guarantee is needed when the
                            // latest arrival is at or before 06:00 (next day) or at or after the
                            // window start.
                            if (Integer.parseInt(tv_slow_old_time.getText().toString().substring(0, 2)) <= 6 ||
                                    (PriceConversion.getTimess(tv_slow_old_time.getText().toString().
                                            substring(0, 8)) >= PriceConversion.getTimess(ratePlansData.
                                            getGuaranteeRules().get(0).getStartTime()))) {
                                isReserve = true;
                                ll_guaranteeRules_all.setVisibility(View.VISIBLE);
                                tv_warrant.setVisibility(View.VISIBLE);
                            } else {
                                tv_warrant.setVisibility(View.GONE);
                                ll_guaranteeRules_all.setVisibility(View.GONE);
                                isReserve = false;
                            }
                        }
                    } else {
                        // A rule that matches neither the amount exemption nor a time guarantee
                        // always requires the card fields.
                        isReserve = true;
                        ll_guaranteeRules_all.setVisibility(View.VISIBLE);
                        tv_warrant.setVisibility(View.VISIBLE);
                    }
            } else {
                ll_guaranteeRules_all.setVisibility(View.GONE);
                tv_warrant.setVisibility(View.GONE);
                isReserve = false;
            }
        } else {
            ll_guaranteeRules_all.setVisibility(View.GONE);
            tv_warrant.setVisibility(View.GONE);
            isReserve = false;
        }
    }

    /**
     * 网络请求预定酒店
     */
    public void getNetData() {
        // Without a connection the form is not read at all; the no-network prompt and retry button
        // are shown instead.
        if (MainApplication.isConnected) {
            img_prompt_logo.setVisibility(View.INVISIBLE);
            tv_prompt.setVisibility(View.INVISIBLE);
            but_refurbish.setVisibility(View.INVISIBLE);
            if (ratePlansData != null) {
                hotelId = ratePlansData.getHotelCode().toString();
                roomTypeId = ratePlansData.getRoomTypeId().toString();
                ratePlanId = ratePlansData.getRatePlanId().toString();
                arrivalDate = fromTime;
                departureDate = toTime;
                customerType = ratePlansData.getCustomerType().toString();
                paymentType = ratePlansData.getPaymentType().toString();
                currencyCode = ratePlansData.getCurrencyCode().toString();
                // The single-digit room count is sent both as the number of rooms and as the
                // number of customers.
                numberOfCustomers = roomNumber = sp_room_number.getSelectedItem().toString().substring(0, 1);
                numberOfRooms = roomNumber;

                et = et_people_number.getText().toString();
                et2 = et_people_number2.getText().toString();
                et3 = et_people_number3.getText().toString();
                et4 = et_people_number4.getText().toString();
                et5 = et_people_number5.getText().toString();
                et6 = et_people_number6.getText().toString();
                et7 = et_people_number7.getText().toString();
                et8 = et_people_number8.getText().toString();
                phone = et_phone_number.getText().toString();
                // "%20" is an already URL-encoded space between the date and the first eight
                // characters (HH:mm:ss) of the picked time, because this value is appended to the
                // query string without further encoding.
                earliestArrivalTime = arrivalDate + "%20" + tv_slow_new_time.getText().toString().substring(0, 8);
                // The latest arrival date moves to the next day when the picked time is 06:00 or
                // earlier, as worked out by latestArrivalDay.
                latestArrivalTime = latestArrivalDay(arrivalDate, tv_slow_old_time.getText().toString()) + "%20" +
                        tv_slow_old_time.getText().toString().substring(0, 8);
                credentials = et_guaranteeRules_credentials.getText().toString();
                credentialsType = sp_credentialsType.getSelectedItem().toString();

                // The card expiry text yyyy-MM becomes yyyy,MM so that it fits the comma-separated
                // creditCardInfo value built in onDataChanged.
                time_year_moon = tv_guaranteeRules_time.getText().toString().replace("-", ",");
                cvvNumber = et_guaranteeRules_cvv.getText().toString();
                bankNumber = et_guaranteeRules_number.getText().toString();
                bankNumbername = et_guaranteeRules_name.getText().toString();
                bankNumberPhone = et_guaranteeRules_phone.getText().toString();
                // Drops the two-character "￥ " prefix, leaving only the number.
                totalPrice = tv_TotalRate.getText().toString().substring(2);
                // The checks run in a fixed order: names filled for every room, name format and no
                // duplicates, contact phone, and then, when a guarantee applies, the ID number,
                // card number, holder name and holder phone. The first check that fails shows its
                // toast and stops the submit.
                if (PriceConversion.isPeopleNumber(roomNumber, et, et2, et3, et4, et5, et6, et7, et8)) {
                    if (PriceConversion.isNameType(roomNumber, et, et2, et3, et4, et5, et6, et7, et8)) {
                        customerInfo = PriceConversion.getName(roomNumber, et, et2, et3, et4, et5, et6, et7, et8);
                        if (PriceConversion.isPhone(phone)) {
                            if (isReserve) {
                                // The card number is encrypted before the ID checks, and isCVV is
                                // set so the reply is read as a card validation result.
                                base64Token = getEncryption(bankNumber);
                                isCVV = true;
                                // An identity-card number gets a format check; any other document
                                // type only has to be non-empty.
                                if ("身份证".equals(credentialsType)) {
                                    if (PriceConversion.isredentials(credentials)) {
                                    } else {
                                        showToast("请输入正确证件号码");
                                        return;
                                    }
                                } else {
                                    if ("".equals(credentials)) {
                                        showToast("请输入正确证件号码");
                                        return;
                                    }
                                }
                                if (PriceConversion.isBankNumber(bankNumber)) {
                                    if (PriceConversion.isbankNumbername(bankNumbername)) {
                                        if (PriceConversion.isPhone(bankNumberPhone)) {
                                            // 到这里就可以去验证信用卡并提交订单了
                                            showProgressDialog();

                                            Log.d("LJM", "酒店订需要单担保银行卡判断网络请求URL:\n" +
                                                    "http://data.hotelbooking.example/hotel?service=quna-hotel-order-service&action=validate_creditcard");
                                            // The encrypted card number is already URL-encoded by
                                            // getEncryption, so it is appended as it is. The reply
                                            // is handled by onDataChanged.
                                            networkHelper.sendGetRequest("http://data.hotelbooking.example/hotel?service=quna-hotel-order-service&action=validate_creditcard&" +
                                                    "creditCardNo=" + base64Token, null);
                                            networkHelper.setVolleyDataInter(this);
                                        } else {
                                            showToast("请输入正确手机号码");
                                        }
                                    } else {
                                        showToast("请输入正确持卡人姓名");
                                    }
                                } else {
                                    showToast("请输入正确的银行卡号");
                                }
                            } else {
                                isCVV = false;
                                showProgressDialog();

                                Log.d("LJM", "酒店订单不需要担保获取服务器连接的网络请求URL:\n" + "http://data.hotelbooking.example/quna-setting?service=quna-setting-datetime-service&action=getLongSystemTime");
                                // With no guarantee the first request only fetches the server
                                // time; onDataChanged checks only its "ok" flag before creating
                                // the order.
                                networkHelper.sendGetRequest("http://data.hotelbooking.example/quna-setting?service=quna-setting-datetime-service&action=getLongSystemTime", null);
                                networkHelper.setVolleyDataInter(this);
                            }
                        } else {
                            showToast("请输入正确手机号码");
                        }
                    } else {
                        showToast("请输入正确的姓名并且姓名不可以相同");
                    }
                } else {
                    showToast("请完成房间入住姓名");
                }
            }
        } else {
            // A dialog may still be open from an earlier attempt, so it is dismissed before the
            // no-network prompt appears.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            openNetwoekDialog.openNetWork();
            img_prompt_logo.setVisibility(View.VISIBLE);
            tv_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText(R.string.no_net);
            but_refurbish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        // A new dialog is created for every submit, and the reply handlers dismiss whichever one
        // was created last.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提交订单");
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void onDataChanged(JSONObject response, int position) {
        // Request values in the order StringChangeMap.getMap pairs them with the SUBSCRIDE_HOTEL
        // template, taken from the fields captured when the submit started.
        String[] value = {"create_order", "quna-hotel-order-service", hotelId, roomTypeId, ratePlanId, arrivalDate, departureDate
                , customerType, paymentType, numberOfRooms, numberOfCustomers
                , currencyCode, totalPrice, customerInfo, phone};
        if (response != null) {
            try {
                Map<String, String> map = StringChangeMap.getMap(MainUrl.SUBSCRIDE_HOTEL, value);
                // Any reply whose "ok" is not "true", or any parse or encoding error, ends the
                // submit with the no-network prompt and a retry button.
                if ("true".equals(response.get("ok").toString())) {
                    if (isCVV) {// 需要担保判断
                        // For a guaranteed order the reply must report IsValid "true"; otherwise
                        // the card is rejected and no order is created.
                        if ("true".equals(response.getJSONObject("result").get("IsValid").toString())) {
                            // creditCardInfo is a comma list: encrypted card number, CVV, expiry
                            // as yyyy,MM, URL-encoded holder name, document type in English,
                            // document number and holder phone. When no verify code is needed the
                            // CVV slot holds the literal text "null".
                            if ("false".equals(response.getJSONObject("result").get("IsNeedVerifyCode").toString())) {
                                String Url = "http://data.hotelbooking.example/hotel?" + getStrings(map) + "&" + "earliestArrivalTime=" + earliestArrivalTime +
                                        "&" + "latestArrivalTime=" + latestArrivalTime + "&" + "creditCardInfo=" + base64Token + ",null,"
                                        + time_year_moon + "," + URLEncoder.encode(bankNumbername, "utf-8").toString() + "," + getIdentityCard(credentialsType)
                                        + "," + credentials + "," + bankNumberPhone;
                                // The log line keeps only the part of the URL before
                                // "&creditCardInfo=".
                                Log.d("LJM", "酒店创建订单担保不需要cvv码的URL：\n" + Url.substring(0, Url.indexOf("&creditCardInfo=")));
                                hotelVolleyTools.getHotelData(Url, position, "HotelReserveActivity");
                            } else {
                                // Same layout as above, but with the CVV the user typed.
                                String Url = "http://data.hotelbooking.example/hotel?" + getStrings(map) + "&" + "earliestArrivalTime=" + earliestArrivalTime +
                                        "&" + "latestArrivalTime=" + latestArrivalTime + "&" + "creditCardInfo=" + base64Token + "," + cvvNumber
                                        + "," + time_year_moon + "," + URLEncoder.encode(bankNumbername, "utf-8").toString() + "," + getIdentityCard(credentialsType)
                                        + "," + credentials + "," + bankNumberPhone;
                                Log.d("LJM", "酒店创建订单担保需要cvv码的URL：\n" + Url.substring(0, Url.indexOf("&creditCardInfo=")));
                                hotelVolleyTools.getHotelData(Url, position, "HotelReserveActivity");
                            }
                        } else {
                            showToast("您的信用卡不可用");
                            progressDialog.dismiss();
                        }

                    } else {
                        // A non-guaranteed order carries only the common parameters and the two
                        // arrival times.
                        String Url = "http://data.hotelbooking.example/hotel?" + getStrings(map) + "&" + "earliestArrivalTime=" + earliestArrivalTime +
                                "&" + "latestArrivalTime=" + latestArrivalTime;
                        Log.d("LJM", "酒店创建订单不需要担保的URL:" + Url);
                        hotelVolleyTools.getHotelData(Url, position, "HotelReserveActivity");
                    }
                } else {
                    progressDialog.dismiss();
                    img_prompt_logo.setVisibility(View.VISIBLE);
                    tv_prompt.setVisibility(View.VISIBLE);
                    tv_prompt.setText(R.string.no_net);
                    but_refurbish.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                img_prompt_logo.setVisibility(View.VISIBLE);
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(R.string.no_net);
                but_refurbish.setVisibility(View.VISIBLE);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                img_prompt_logo.setVisibility(View.VISIBLE);
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(R.string.no_net);
                but_refurbish.setVisibility(View.VISIBLE);
            }
        } else {
            progressDialog.dismiss();
            img_prompt_logo.setVisibility(View.VISIBLE);
            tv_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText(R.string.no_net);
            but_refurbish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flags and counters when the page is destroyed, and cancels any request still
        // pending under TAG.
        number = 0;
        time_Number = 6;
        isReserve = false;
        isCVV = false;
        application.cancelNetRequest(TAG);
    }

    /**
     * 转换退改规则的显示文字
     *
     * @param str
     * @return
     */
    private String getChangeRule(String str) {
        // Maps the rate plan's change-rule code to display text; every code except NoChange means
        // cancellation is allowed. An unlisted code returns null, and a null code throws
        // NullPointerException in the switch.
        String strings = null;
        switch (str) {
            case "NeedSomeDay"://需要提前几天
                strings = "允许取消";
                break;
            case "NeedCheckinTime":
                strings = "允许取消";
                break;
            case "NeedCheckin24hour"://需要提前24小时
                strings = "允许取消";
                break;
            case "NoChange"://不允许取消
                strings = "不可取消";
                break;
        }
        return strings;
    }

    @Override
    public void getHotelData(HotelResultData resultData, boolean error) {
    }

    @Override
    public void getHotelRoomData(HotelRoomDataList hotelRoomData, boolean error) {
    }

    /**
     * 最晚到店时间在 06:00 及以前的是入住日的次日，预订和订单确认页都按此给出最晚到店的日期
     */
    public static String latestArrivalDay(String arrivalDate, String latestTime) {
        // Example: a latest time of "18:00..." keeps the arrival date, while "05:00..." or
        // "06:00..." moves it to the next day.
        if (Integer.parseInt(latestTime.substring(0, 2)) > 6) {
            return arrivalDate;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The next day is found by adding 86,400,000 ms to the parsed date and formatting it
            // again as yyyy-MM-dd; a date that cannot be parsed gives null.
            return format.format(new Date(format.parse(arrivalDate).getTime() + (24 * 60 * 60 * 1000)));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a query string from the map with keys in sorted order, skipping null or blank values
     * and URL-encoding only the values; for example {b="x y", a="1", c=""} gives "a=1&b=x+y".
     */
    public static String getStrings(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        List<String> keys = new ArrayList<String>();
        keys.addAll(map.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            String temp = map.get(key);
            if (temp == null || temp.trim().length() == 0) {
                continue;
            }
            try {
                sb.append(key).append("=").append(URLEncoder.encode(temp, "utf-8"))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Every appended pair ends with "&", so the last character is removed; an empty map gives
        // an empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public void onErrorHappened(VolleyError error, int position) {
        // Called when the first request fails. It shows a submit-failure prompt and the retry
        // button but keeps the entered form.
        tv_prompt.setVisibility(View.VISIBLE);
        tv_prompt.setText("订单提交失败");
        but_refurbish.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
    }

    @Override
    public void getHotelOrder(HotelReserveData data, boolean isFinal) {
        // A null result means the order request failed; only a non-final failure offers the retry
        // button.
        if (data == null) {
            tv_prompt.setVisibility(View.VISIBLE);
            if (isFinal) {
                progressDialog.dismiss();
                tv_prompt.setText("预定失败");
            } else {
                progressDialog.dismiss();
                tv_prompt.setText("预定失败");
                but_refurbish.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (data.isOk()) {
            if (data.getResult() != null) {
                // Missing result values get defaults: an empty order id, "RMB" as currency, and -1
                // for cancel time and guarantee amount.
                String orderId = data.getResult().getOrderId() != null ? data.getResult().getOrderId().toString() : "";
                String currencyCode = data.getResult().getCurrencyCode() != null ? data.getResult().getCurrencyCode().toString() : "RMB";
                // The first eight characters of each arrival field are the HH:mm:ss part stored
                // with the order.
                String newTime = tv_slow_new_time.getText().toString().substring(0, 8);
                String oldTime = tv_slow_old_time.getText().toString().substring(0, 8);
                long cancelTime = data.getResult().getCancelTime() != null ? data.getResult().getCancelTime() : (long) -1;
                long guaranteeAmount = data.getResult().getGuaranteeAmount() != null ? data.getResult().getGuaranteeAmount() : (long) -1;
                boolean instantConfirm = data.getResult().isInstantConfirm() ? true : false;
                // key and dat are parallel arrays; the detail page reads the value at each index
                // under the key at the same index.
                String[] key = {"orderId", "currencyCode", City, HotelName, RoomName, "roomNumber", ChangeRule, RatePlanName, FromTime, ToTime, SeveralDays, "newTime", "oldTime"};
                String[] dat = {orderId, currencyCode, city, hotelName, roomName, roomNumber, changeRule, ratePlanName, fromTime, toTime, severalDays, newTime, oldTime};
                skipIntent.putExtra("cancelTime", cancelTime);
                skipIntent.putExtra("guaranteeAmount", guaranteeAmount);
                skipIntent.putExtra("isInstantConfirm", instantConfirm);
                skipIntent.putExtra("isCVV", isCVV);
                skipIntent.putExtra("key", key);
                skipIntent.putExtra("data", dat);
                // The stored copy holds the cancellation text from getChangeRules, which turns any
                // code other than NoChange into "允许取消", while the intent extras keep the raw
                // change-rule code.
                HotelRoomOrderInfo hotelRoomOrderInfo = new HotelRoomOrderInfo(orderId, currencyCode, city, hotelName, roomName, roomNumber, getChangeRules(changeRule),
                        ratePlanName, fromTime, toTime, severalDays, newTime, oldTime, cancelTime, guaranteeAmount, instantConfirm, isCVV);
                datebaseTools.saveHotelOrderInfo(hotelRoomOrderInfo);
                showToast("订单提交成功..等待确认");
                progressDialog.dismiss();
                // The detail page starts only after the order has been saved and the progress
                // dialog dismissed.
                skipPage(HotelOrderDetailActivity.class);
            } else {
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText("预定失败");
                but_refurbish.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        } else {
            // A reply with ok false keeps the user on the form with the entered values so they can
            // correct them.
            showToast("订单请求失败..请核对信息");
            progressDialog.dismiss();
        }
    }

    @Override
    public void getHotelOrderDetail(HotelOrderEtailData data, boolean isFinal) {

    }

    /**
     * Unlike getChangeRule, this never returns null; any unknown or null code gives "允许取消".
     */
    private String getChangeRules(String str) {
        String strings;
        if ("NoChange".equals(str)) {
            strings = "不可取消";
        } else if ("NeedSomeDay".equals(str)) {
            strings = "允许取消";
        } else if ("NeedCheckinTime".equals(str)) {
            strings = "允许取消";
        } else {
            strings = "允许取消";
        }
        return strings;
    }

    /**
     * 证件类型 英文转义
     *
     * @param type
     * @return
     */
    private static String getIdentityCard(String type) {
        // Anything other than the passport and other labels, including the identity-card label, is
        // sent as IdentityCard.
        String str;
        if ("护照".equals(type)) {
            str = "Passport";
        } else if ("其他".equals(type)) {
            str = "Other";
        } else {
            str = "IdentityCard";
        }
        return str;
    }

    private void initTimeDialog() {
        // The time dialog is built once and reused; its pickers and confirm button are stored in
        // fields that setTimeNumber, initMonitorEvent and onClick use, so this must run before
        // them.
        text_dialog = new AlertDialog.Builder(this).create();
        View text_dialog_view = getLayoutInflater().inflate(R.layout.hotel_reserve_new_time_data, null);
        text_dialog.setView(text_dialog_view);
        text_dialog.setCanceledOnTouchOutside(true);
        but_sure = (Button) text_dialog_view.findViewById(R.id.but_sure);
        tv_reserve_title = (TextView) text_dialog_view.findViewById(R.id.tv_reserve_title);
        np_new_time_Number = (NumberPicker) text_dialog_view.findViewById(R.id.np_new_time_Number);
        np_old_time_Number = (NumberPicker) text_dialog_view.findViewById(R.id.np_old_time_Number);
        but_sure.setOnClickListener(this);
    }

    private void selectMonthTime() {
        Calendar calendar = Calendar.getInstance();
        // The current yyyy-MM text of the expiry field is parsed through DateUtil and used as the
        // dialog's starting year and month.
        Date d = DateUtil.strToDate("yyyy-MM", tv_guaranteeRules_time.getText().toString());
        calendar.setTime(d);
        MonPickerDialog dialog = new MonPickerDialog(HotelReserveActivity.this,
                AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Only the year and month are taken from the picker, and the field is
                        // written back as yyyy-MM.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        tv_guaranteeRules_time.setText(DateUtil.clanderTodatetime(calendar, "yyyy-MM"));
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * 使用DES/CBC加密字符串 返回Base64编码的密文（已做URL编码，可直接放入请求参数）
     */
    private String getEncryption(String strMsg) {
        // Encrypts text with DES in CBC mode using PKCS5 padding, then Base64-encodes it without
        // line breaks and URL-encodes the result, so callers can append it to a query string as it
        // is.
        String algorithm;    //加密算法
        String keyEncrypt;    //密钥
        algorithm = "DES";    //设置加密算法为DES
        keyEncrypt = "YOUR_KEY";
        Key key = new SecretKeySpec(keyEncrypt.getBytes(), algorithm);
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The key bytes are used as the IV as well, so the same input always produces the same
            // output.
            IvParameterSpec iv = new IvParameterSpec(keyEncrypt.getBytes());//CBC模式下需自己设置向量
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return URLEncoder.encode(Base64.encodeToString(cipher.doFinal(strMsg.getBytes("utf-8")), Base64.NO_WRAP), "utf-8");//base64编码
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when any step above throws; the caller then puts null into the request.
        return null;
    }

    /**
     * 根据入住人数量 更改默认显示姓名
     *
     * @param roomCount:入住人数量
     */
    private void setNameView(String roomCount) {
        // Name field one is always left visible; for a count of N the fields 2..N are shown and
        // the rest hidden, and an unlisted count leaves the fields as they were.
        switch (roomCount) {
            case "1":
                et_people_number2.setVisibility(View.GONE);
                et_people_number3.setVisibility(View.GONE);
                et_people_number4.setVisibility(View.GONE);
                et_people_number5.setVisibility(View.GONE);
                et_people_number6.setVisibility(View.GONE);
                et_people_number7.setVisibility(View.GONE);
                et_people_number8.setVisibility(View.GONE);
                break;
            case "2":
                et_people_number2.setVisibility(View.VISIBLE);
                et_people_number3.setVisibility(View.GONE);
                et_people_number4.setVisibility(View.GONE);
                et_people_number5.setVisibility(View.GONE);
                et_people_number6.setVisibility(View.GONE);
                et_people_number7.setVisibility(View.GONE);
                et_people_number8.setVisibility(View.GONE);
                break;
            case "3":
                et_people_number2.setVisibility(View.VISIBLE);
                et_people_number3.setVisibility(View.VISIBLE);
                et_people_number4.setVisibility(View.GONE);
                et_people_number5.setVisibility(View.GONE);
                et_people_number6.setVisibility(View.GONE);
                et_people_number7.setVisibility(View.GONE);
                et_people_number8.setVisibility(View.GONE);
                break;
            case "4":
                et_people_number2.setVisibility(View.VISIBLE);
                et_people_number3.setVisibility(View.VISIBLE);
                et_people_number4.setVisibility(View.VISIBLE);
                et_people_number5.setVisibility(View.GONE);
                et_people_number6.setVisibility(View.GONE);
                et_people_number7.setVisibility(View.GONE);
                et_people_number8.setVisibility(View.GONE);
                break;
            case "5":
                et_people_number2.setVisibility(View.VISIBLE);
                et_people_number3.setVisibility(View.VISIBLE);
                et_people_number4.setVisibility(View.VISIBLE);
                et_people_number5.setVisibility(View.VISIBLE);
                et_people_number6.setVisibility(View.GONE);
                et_people_number7.setVisibility(View.GONE);
                et_people_number8.setVisibility(View.GONE);
                break;
            case "6":
                et_people_number2.setVisibility(View.VISIBLE);
                et_people_number3.setVisibility(View.VISIBLE);
                et_people_number4.setVisibility(View.VISIBLE);
                et_people_number5.setVisibility(View.VISIBLE);
                et_people_number6.setVisibility(View.VISIBLE);
                et_people_number7.setVisibility(View.GONE);
                et_people_number8.setVisibility(View.GONE);
                break;
            case "7":
                et_people_number2.setVisibility(View.VISIBLE);
                et_people_number3.setVisibility(View.VISIBLE);
                et_people_number4.setVisibility(View.VISIBLE);
                et_people_number5.setVisibility(View.VISIBLE);
                et_people_number6.setVisibility(View.VISIBLE);
                et_people_number7.setVisibility(View.VISIBLE);
                et_people_number8.setVisibility(View.GONE);
                break;
            case "8":
                et_people_number2.setVisibility(View.VISIBLE);
                et_people_number3.setVisibility(View.VISIBLE);
                et_people_number4.setVisibility(View.VISIBLE);
                et_people_number5.setVisibility(View.VISIBLE);
                et_people_number6.setVisibility(View.VISIBLE);
                et_people_number7.setVisibility(View.VISIBLE);
                et_people_number8.setVisibility(View.VISIBLE);
                break;
        }
    }
}
