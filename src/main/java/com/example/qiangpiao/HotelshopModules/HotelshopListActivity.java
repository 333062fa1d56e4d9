/*
 * Shows a paged list of hotels for the city and check-in date handed over by the previous screen,
 * and lets the user step or pick the date, sort the list and open one hotel's room page.
 * getNetData resets paging and asks for the city list. onDataChanged finds the city's code, builds
 * the hotel query URL and has HotelVolleyTools fetch page index. getHotelData then replaces or
 * appends the list. isFirst acts as a busy flag that blocks sorting and paging until a page lands,
 * number chooses replace or append, and fromTime, toTime, ToTime and istoTime decide which dates
 * onItemClick sends on.
 */
package com.example.qiangpiao.HotelshopModules;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.Adapter.HotelshopAdapter;
import com.example.qiangpiao.CommonTools.StringChangeMap;
import com.example.qiangpiao.DataEncapsulation.HotelDataTransfer;
import com.example.qiangpiao.DataEncapsulation.HotelHotelsDataList;
import com.example.qiangpiao.DataEncapsulation.HotelOrderEtailData;
import com.example.qiangpiao.DataEncapsulation.HotelReserveData;
import com.example.qiangpiao.DataEncapsulation.HotelResultData;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;
import com.example.qiangpiao.InterfaceTool.HotelDataInter;
import com.example.qiangpiao.InterfaceTool.HotelshopInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.TrainModules.AutoTextView;
import com.example.qiangpiao.VolleyTools.HotelVolleyTools;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.qiangpiao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelshopListActivity extends BaseActivity implements View.OnClickListener, HotelshopInter, VolleyDataInter,HotelDataInter ,AdapterView.OnItemClickListener{
	/**
	 * Values held by number: 0 makes getHotelData replace the list with the first page, and 2
	 * makes it append a further page.
	 */
	private static final int  WHAT_DID_LOAD_DATA         = 0;
	private static final int  WHAT_DID_REFRESH           = 1;
	private static final int  WHAT_DID_MORE              = 2;
	private RelativeLayout    rl_hotel_list;
	private RecyclerView      list_hotelshop;
	private ListView          mListView;
	private LinearLayout      layout_time;
	private LinearLayout      layout_sort;
	private LinearLayout      layout_price;
	private LinearLayout      layout_star;
	private LinearLayout      layout_days;
	private ImageButton       imgBut_back;
	private ImageView         img_prompt_logo;
	private ImageView         img_star;
	private ImageView         img_price;
	private TextView          tv_prompt;
	private Button            but_refurbish;
	private TextView          tv_after_day;
	private TextView          tv_before_day;
	private TextView          tv_price;
	private TextView          tv_star;
	private AutoTextView      tv_time;
	private TextView          tv_train;
	private TextView          tv_number;
	private TextView          tv_home;
	private ProgressBar       progressBar;
	private HotelVolleyTools  hotelVolleyTools;
	private HotelshopAdapter  hotelshopAdapter;
	/**
	 * The list the adapter shows. A first page replaces this reference with the returned list, and
	 * later pages are added to it with addAll.
	 */
	private List<HotelHotelsDataList>     mList             = new ArrayList<HotelHotelsDataList>();
	private List<HotelHotelsDataList>     mListTemporary    = new ArrayList<HotelHotelsDataList>();
	private HotelDataTransfer hotelDataTransfer;
	/**
	 * fromTime is the current check-in. ToTime and toTime both start as the "endTime" extra, and
	 * their roles are set out in selectTime.
	 */
	private String            fromTime;  
	private String            ToTime;
	private String            toTime;
	private String            city;
	private String            keywords;
	private String            Url;
	private String            price;
	private String            starLevel;
	private String            SeveralDays;
	/**
	 * Page number sent as pageIndex. It starts at 1 and grows by one for each page fetched on
	 * scroll.
	 */
	private int          	  index        = 1;
	private int               number       = WHAT_DID_LOAD_DATA;
	private int             font_normal;
	private int             font_pressed;
	private int             text_pressed;
	private int             text_normal;
	private float       	  coordinateY;//坐标
	private int				  height;
	private int				  width;
	private long         	  nowTime;//当前时间
	private String            Title             = "Hotel";
	/**
	 * True while a first-page or next-page request is pending. getHotelData sets it to false once
	 * a page is shown, and onClick and the scroll listener only sort or fetch when it is false.
	 */
	private boolean           isFirst           = true;
	private boolean           isStarASC         = true;
	private boolean           isPriceASC        = true;
	private boolean           istoTime          = false;   
	/**
	 * One day in milliseconds, 86,400,000. This still fits in an int before it is widened to long.
	 */
	private long              Millisecond       = 1000 * 3600 * 24; 
	private KalendarActivity  kalendarActivity;
	private Calendar          calendar;
	private String            select_time;
	private SimpleDateFormat  simpleDateFormat;//设置日期格式
	private SimpleDateFormat  format;          //设置时间格式
	private HotelResultData   hotelResultData;
	private NetworkHelper     networkHelper;
	private SwipeRefreshLayout swipeRefreshLayout;
	private HotelshopListActivity hotelshopListActivity;
	private int               Position;
	private  final String TAG = "HotelshopListActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelshop_list);
		getWindowDisplay();
		inVoking();
		initRecognition();
		initMonitorEvent();
		initGetData();
	}

	/**
	 * Stores 60% and 30% of the display's width and height. For example, a 1080 by 1920 screen
	 * gives 648 and 576.
	 */
	private void getWindowDisplay() {
		final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = (int) (wm.getDefaultDisplay().getWidth() * 0.6);
		height = (int) (wm.getDefaultDisplay().getHeight() * 0.3);
	}

	/**
	 * Looks up the views and the four colours. text_pressed dims the day buttons while they are
	 * disabled and text_normal restores them, and font_pressed and font_normal mark which sort is
	 * active. Registering this activity on HotelVolleyTools routes its results to getHotelData.
	 */
	private void initRecognition() {
		rl_hotel_list      = (RelativeLayout) widget(R.id.rl_hotel_list);
		mListView          = (ListView)        widget(R.id.lv_down_view);
		layout_time        = (LinearLayout)    widget(R.id.layout_time);
		layout_sort        = (LinearLayout)    widget(R.id.layout_sort);
		layout_price       = (LinearLayout)    widget(R.id.layout_price);
		layout_star        = (LinearLayout)    widget(R.id.layout_star);
		layout_days        = (LinearLayout)    widget(R.id.layout_days);
		imgBut_back        = (ImageButton)     widget(R.id.imgBut_back);
		img_prompt_logo    = (ImageView)       widget(R.id.img_prompt_logo);
		img_star           = (ImageView)       widget(R.id.img_star);
		img_price          = (ImageView)       widget(R.id.img_price);
		tv_prompt          = (TextView)        widget(R.id.tv_prompt);
		but_refurbish      = (Button)          widget(R.id.but_refurbish);
		tv_before_day      = (TextView)        widget(R.id.tv_before_day);
		tv_after_day       = (TextView)        widget(R.id.tv_after_day);
		tv_price           = (TextView)        widget(R.id.tv_price);
		tv_star            = (TextView)        widget(R.id.tv_star);
		tv_time            = (AutoTextView)    widget(R.id.tv_time);
		tv_train           = (TextView)        widget(R.id.tv_train);
		tv_number          = (TextView)        widget(R.id.tv_number);
		tv_home            = (TextView)        widget(R.id.tv_home);
		progressBar        = (ProgressBar)     widget(R.id.progressBar);
		text_pressed       = this.getColors(R.color.lights_black);
		font_normal        = this.getColors(R.color.black);
		font_pressed       = this.getColors(R.color.white);
		text_normal        = this.getColors(R.color.white);
		hotelVolleyTools   = new HotelVolleyTools(this);
		hotelVolleyTools.setDataInterface(this);
		hotelResultData    = new HotelResultData();
	}

	/**
	 * onCreate runs this after initMonitorEvent has already sent the first request, and the
	 * response handler later reads the city, dates, price, star level and keywords set here. The
	 * format then parse round trip cuts nowTime to whole seconds, and getTime measures how stale
	 * the data is from that point.
	 */
	private void initGetData() {
		hotelDataTransfer    = (HotelDataTransfer) intent.getSerializableExtra(Title);
		city                 = hotelDataTransfer.getCity();
		fromTime             = hotelDataTransfer.getFromTime();
		ToTime               = intent.getStringExtra("endTime");
		toTime               = intent.getStringExtra("endTime");
		SeveralDays          = intent.getStringExtra("severalDays");
		price                = hotelDataTransfer.getPrice();
		starLevel            = hotelDataTransfer.getStarLevel();
		keywords             = hotelDataTransfer.getKeywords();
		tv_train.setText(city);
		tv_time.setText(fromTime);
		hotelshopListActivity= new HotelshopListActivity();
		simpleDateFormat     = new SimpleDateFormat("yyyy-MM-dd");
		format               = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			nowTime          = format.parse(format.format(new Date())).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar             = Calendar.getInstance();
	}

	private void initMonitorEvent() {
		kalendarActivity = new KalendarActivity();
		but_refurbish    .setOnClickListener(this); 
		mListView        .setOnItemClickListener(this);
		imgBut_back      .setOnClickListener(this);
		layout_time      .setOnClickListener(this);
		layout_price     .setOnClickListener(this);
		layout_star      .setOnClickListener(this);
		tv_home          .setOnClickListener(this);
		tv_time          .setOnClickListener(this);
		tv_before_day    .setOnClickListener(this);
		tv_after_day     .setOnClickListener(this); 
		// The date controls start disabled and dimmed, and getHotelData enables them once a page
		// has arrived.
		tv_time          .setClickable(false);
		layout_time      .setClickable(false);
		tv_before_day    .setClickable(false);
		tv_before_day    .setTextColor(text_pressed);
		tv_after_day     .setClickable(false);
		tv_after_day     .setTextColor(text_pressed);
		// Requests are tagged with TAG, the same tag that onDestroy passes to cancelNetRequest.
		networkHelper    = new NetWorkData(application, TAG, 1);
		getNetData();
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page once the list stops at its last item
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					mListView.setClickable(true);
					// A false isFirst means a page is shown and nothing is pending. Setting it
					// back to true before the request stops a second fetch. For example, with page
					// 1 shown, the list stopping at its end asks for page 2, and number 2 makes
					// the result get appended.
					if (!isFirst) {
						setShowView();
						index += 1;
						isFirst = true;
						number = WHAT_DID_MORE;
						// Url and Position were stored by onDataChanged, so paging works only
						// after one successful city lookup.
						hotelVolleyTools.getHotelData(Url + "&pageIndex=" + index, Position, TAG);
						Log.d("LJM", "酒店列表加载的URL:\n" + Url + "&pageIndex=" + index);
						
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A refresh tap sets isFirst to true first, so getNetData skips its block that clears the
		// adapter and resets the sort labels.
		switch (v.getId()) {
		case R.id.imgBut_back:
			application.delOneActivity(this);
			break;
		case R.id.tv_time:
		case R.id.layout_time:
			seleceTime(1);
			break;
		case R.id.tv_home:
			skipPage(MainActivity.class);
			break;
		case R.id.but_refurbish:
			isFirst = true;
			getNetData();
			break;
		case R.id.tv_before_day:
			selectTime(1);
			break;
		case R.id.tv_after_day:
			selectTime(2);
			break;
		// Sorting needs a shown page and no pending request. The price flag is passed and then
		// flipped, so taps alternate direction. Choosing price also puts the star sort back to
		// ascending with its default label, and the star case mirrors this. The adapter gets key 3
		// for price and key 1 for star.
		case R.id.layout_price:       
			if (!isFirst) {
				tv_star.setTextColor(font_normal);
				tv_price.setTextColor(font_pressed);
				tv_star.setText(R.string.short_to_much);
				img_star.setImageResource(R.mipmap.hotel_star_level_short_to_much);
				img_price.setImageResource(R.mipmap.train_price_pressed);
				isStarASC = true;
				if (isPriceASC) {
					hotelshopAdapter.sortData(isPriceASC, 3);
					tv_price.setText(R.string.low_to_high);
					isPriceASC = false;
				}else {
					hotelshopAdapter.sortData(isPriceASC, 3);
					tv_price.setText(R.string.high_to_low);
					isPriceASC = true;
				}
			}
			break;
		case R.id.layout_star:
			if (!isFirst) {
				tv_star.setTextColor(font_pressed);
				tv_price.setTextColor(font_normal);
				tv_price.setText(R.string.low_to_high);
				img_price.setImageResource(R.mipmap.train_price);
				img_star.setImageResource(R.mipmap.hotel_star_level_much_to_short);
				isPriceASC = true;
				if (isStarASC) {
					hotelshopAdapter.sortData(isStarASC, 1);
					tv_star.setText(R.string.short_to_much);
					isStarASC = false;
				}else {
					hotelshopAdapter.sortData(isStarASC, 1);
					tv_star.setText(R.string.much_to_short);
					isStarASC = true;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Formats the calendar's date as yyyy-MM-dd. The same pattern is used to parse fromTime,
	 * toTime and ToTime.
	 */
	private String getDate(Calendar cal) {
		return simpleDateFormat.format(cal.getTime()).toString();
	}

	/**
	 * Position 1 steps check-in back one day and position 2 steps it forward one day. Both start
	 * from fromTime loaded into the calendar.
	 */
	private  void selectTime(int position) {
		// Every date step starts by clearing istoTime, so only a step onto or past the passed checkout, or a
		// calendar pick, can set it.
		istoTime = false;
		setCalendar(fromTime);
		select_time = fromTime;
		switch (position) {
		case 1:
			try {
				// Refuses to step back when check-in is already today or earlier. A check-in of
				// tomorrow can move to today, but a check-in of today stays.
				if (simpleDateFormat.parse(select_time).getTime() 
						<= simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime()) {
					showToast(R.string.select_time);
					return;
				}
				// A new check-in on or after the passed checkout stays one night, as a forward step does.
				if (simpleDateFormat.parse(select_time).getTime() - Millisecond >= simpleDateFormat.parse(ToTime).getTime()) {
					istoTime = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.add(Calendar.DATE, -1);
			tv_time.previous();
			tv_time.setText(getDate(calendar));
			fromTime = getDate(calendar);
			calendar.add(Calendar.DATE, 1);
			break;
		case 2:
			try {
				// Counts whole days from today to the current check-in. Say getTrain_before_sell
				// returns 30: a check-in 28 days ahead may move to 29, while one 29 days ahead is
				// refused.
				long time = (simpleDateFormat.parse(select_time).getTime() 
						- simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime()) / Millisecond;
				if (time >= (application.getTrain_before_sell() - 1)) {
					showToast(getString(R.string.select_ticket_time) 
							+ String.valueOf(application.getTrain_before_sell())
							+ getString(R.string.select_ticket_times));
					return;
				}
				// ToTime keeps the checkout date passed in and never changes, while toTime follows
				// every date step. When the new check-in reaches the passed checkout, istoTime
				// makes the room page get the day after the new check-in instead.
				if (simpleDateFormat.parse(ToTime).getTime() <= simpleDateFormat.parse(select_time).getTime() + Millisecond) {
					showToast("你选择的日期已经超出你离店日期\n请重新选择离店日期：否则离店日期为你选择日期的后一天");
					istoTime = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The first add gives the new check-in and the second gives the day after it for
			// toTime.
			calendar.add(Calendar.DATE, 1);
			tv_time.next();
			tv_time.setText(getDate(calendar));
			fromTime = getDate(calendar);
			calendar.add(Calendar.DATE, 1);
			break;
		default:
			break;
		}
		// In both directions toTime ends as the day after the new fromTime.
		toTime = getDate(calendar);
		getNetData();
	}

	/**
	 * Returns true when the list was loaded less than 300000 ms (five minutes) ago. Otherwise it
	 * resets paging and sorting, restarts the clock, reloads and returns false, so onItemClick
	 * stops. A parse failure also returns false.
	 */
	private boolean getTime() {
		try {
			boolean isRefurbish = false;
			// data older than five minutes is reloaded
			if ((format.parse(format.format(new Date())).getTime() - nowTime) > 300000) {
				showToast(R.string.latest_data);
				nowTime = format.parse(format.format(new Date())).getTime();
				index        = 1;
				number       = WHAT_DID_LOAD_DATA;
				isFirst      = true;
				isStarASC    = true;
				isPriceASC   = true;
				getNetData();
			}else {
				isRefurbish = true;
			}
			return isRefurbish;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Splits on '-' and takes the year, the month and the first two characters of the third piece.
	 * A trailing time such as " 12:00" is therefore ignored, but the day must have two digits. The
	 * month is lowered by one because Calendar months count from 0, so "07" is set as 6.
	 */
	private void setCalendar(String data) {
		String [] set_time = data.split("-");
		final int year = Integer.parseInt(set_time[0]);
		final int month = Integer.parseInt(set_time[1]);
		final int day = Integer.parseInt(set_time[2].substring(0, 2));
		calendar.set(year, month - 1, day);
	}


	/**
	 * When a page is shown and an adapter exists, clears it and puts the sort labels back to their
	 * defaults. When connected, it then sends the city-list request, whose reply comes to
	 * onDataChanged. Offline, it shows the no-network prompt and the refresh button instead.
	 */
	public void  getNetData(){
		if (!isFirst && hotelshopAdapter != null) {
			hotelshopAdapter.clear();
			tv_star.setTextColor(font_normal);
			tv_price.setTextColor(font_pressed);
			tv_price.setText(R.string.low_to_high);
			tv_star.setText(R.string.short_to_much);
			img_star.setImageResource(R.mipmap.train_start);
			img_price.setImageResource(R.mipmap.train_price_pressed);
			isStarASC = true;
			isPriceASC = true;
		}
		if (MainApplication.isConnected) {
			mList.clear();
			// 重新查询从第一页开始，替换而不是追加列表；请求返回前不能排序、翻页
			index = 1;
			number = WHAT_DID_LOAD_DATA;
			isFirst = true;
			setShowView();
			networkHelper.sendGetRequest("http://data.ticketing.example/quna-setting?service=quna-setting-cities-service&action=findByParams&platformCode=HOTEL", null);
			networkHelper.setVolleyDataInter(this);
		} else {
			openNetwoekDialog.openNetWork();
			img_prompt_logo.setVisibility(View.VISIBLE);
			tv_prompt.setVisibility(View.VISIBLE);
			tv_prompt.setText(R.string.no_net);
			but_refurbish.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Puts the screen into its busy state: spinner on, list and date controls disabled, prompt
	 * hidden. getHotelData reverses this when a result arrives.
	 */
	private void setShowView() {
		progressBar.setVisibility(View.VISIBLE);
		mListView.setClickable(false);
		mListView.setEnabled(false);
		tv_before_day.setClickable(false);
		tv_before_day.setTextColor(text_pressed);
		tv_after_day.setClickable(false);
		tv_after_day.setTextColor(text_pressed);
		img_prompt_logo.setVisibility(View.INVISIBLE);
		tv_prompt.setVisibility(View.INVISIBLE);
		but_refurbish.setVisibility(View.INVISIBLE);
		tv_time.setClickable(false);
		layout_time.setClickable(false);
	}

	private void  seleceTime(int position) {
		// Sends the check-in as its first 10 characters (yyyy-MM-dd) together with position, and
		// the picked day returns through returnDay.
		skipIntent.putExtra("select_day", fromTime.substring(0, 10));
		kalendarActivity.setCallBakc(this);
		skipIntent.putExtra("position", position);
		skipPage(KalendarActivity.class);

	}

	/**
	 * Reuses the shared skipIntent, so extras put by earlier calls, such as select_day and
	 * position, remain on it for later screens.
	 */
	private void skipPage(Class<?> class1) {
		skipIntent.setClass(this, class1);
		startActivity(skipIntent);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float Y;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			coordinateY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// swiping up hides the day and sort bars, swiping down shows them
			Y = ev.getY();
			if ((Y - coordinateY) < -100) {
				layout_days.setVisibility(View.GONE);
				layout_sort.setVisibility(View.GONE);
			}else if ((Y - coordinateY) > 100) {
				layout_days.setVisibility(View.VISIBLE);
				layout_sort.setVisibility(View.VISIBLE);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Applies a day picked in the calendar. The old and new check-in are compared to choose the
	 * text view's previous or next transition. toTime becomes the picked day plus one, and
	 * istoTime makes onItemClick send it.
	 */
	@Override
	public void returnDay(String selectTime, int position) {
		setCalendar(selectTime);
		try {
			if(simpleDateFormat.parse(fromTime).getTime() > simpleDateFormat.parse(getDate(calendar)).getTime()){
				tv_time.previous();
			}else {
				tv_time.next();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tv_time.setText(getDate(calendar));
		fromTime = getDate(calendar);//开始时间
		calendar.add(Calendar.DATE, 1);
		toTime = getDate(calendar);
		istoTime = true;
		getNetData();
	}

	/**
	 * Puts the paging, sort and date flags back to their start values and cancels the requests
	 * made under TAG.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		index        = 1;
		number       = WHAT_DID_LOAD_DATA;
		isFirst      = true;
		isStarASC    = true;
		isPriceASC   = true;
		istoTime     = false;
		application.cancelNetRequest(TAG);
		
	}

	@Override
	public void onDataChanged(JSONObject value, int position) {
		int num = -1;
		int res = -1;
		if (value != null) {
			// StringChangeMap pairs these values with the keys in MainUrl.FIELD_HOTEL, so their
			// order must match that key list. The dates are cut to their first 10 characters, the
			// yyyy-MM-dd part.
			String [] values = new String[]{"quna-hotel-info-service", "hotel_list", "1,2,3", 
					fromTime.substring(0, 10), toTime.substring(0, 10), user, "20", 
					PriceConversion.lowRate(price), PriceConversion.highRate(price), starLevel, keywords};
			try {
				final JSONArray array = value.getJSONArray("result");
				final Map<String, String> map = StringChangeMap.getMap(MainUrl.FIELD_HOTEL, values);
				if (array == null || array.length() == 0) {
					tv_prompt.setVisibility(View.VISIBLE);
					tv_prompt.setText(R.string.no_hotel_data);
					but_refurbish.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < array.length(); i++) {
						if (city.equals(array.getJSONObject(i).getString("name"))) {
							num = i;
							break;
						}
					}
				}
				// Builds the query only when "ok" is the string "true" and the city was found.
				// pageIndex is left out of Url and added on each request, so the scroll listener
				// can reuse Url for later pages.
				if ("true".equals(value.get("ok").toString()) && num != res) {
					map.put("cityId", array.getJSONObject(num).getString("code"));
					Url = "http://data.ticketing.example/hotel?" + EncryUtils.filter_and_sorts(map);
					Position = position;
					Log.d("LJM", "酒店列表URL：\n" + Url);
					hotelVolleyTools.getHotelData(Url + "&pageIndex=" + index, position, TAG);
				}else {
					tv_prompt.setVisibility(View.VISIBLE);
					tv_prompt.setText(R.string.no_hotel_data);
					but_refurbish.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}

			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onErrorHappened(VolleyError error, int position) {
		tv_prompt.setVisibility(View.VISIBLE);
		but_refurbish.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void getHotelData(HotelResultData mhotelResultData, boolean isSourceDataEmpty) {
		progressBar.setVisibility(View.GONE);
		mListView.setClickable(true);
		tv_before_day.setClickable(true);
		tv_before_day.setTextColor(text_normal);
		tv_after_day.setClickable(true);
		tv_after_day.setTextColor(text_normal);
		tv_time.setClickable(true);
		layout_time.setClickable(true);
		mListView.setEnabled(true);
		if (mhotelResultData == null) {
			tv_prompt.setVisibility(View.VISIBLE);
			if (isSourceDataEmpty) {
				tv_prompt.setText(R.string.no_hotel_data);
			}else{
				tv_prompt.setText(R.string.no_hotel_datas);
				but_refurbish.setVisibility(View.VISIBLE);
			}
			return;
		}
		if (mhotelResultData.getCount() != 0) {
			hotelResultData = mhotelResultData;
			if (isFirst) {
				// number chooses between replacing the list (0, first page) and appending to it
				// (2, next page). It is set back to 0 by getNetData, loadData, getTime and onDestroy.
				switch (number) {
				case WHAT_DID_LOAD_DATA:
					// 加载数据
					Log.d("LJM", "0");
					mList = mhotelResultData.getHotels();
					// A first page gets a new adapter over the new list, so any sort order held by
					// the old adapter is dropped.
					hotelshopAdapter  = new HotelshopAdapter(this, mList);
					mListView.setAdapter(hotelshopAdapter);
					loadData(mList);
					break;

				case WHAT_DID_MORE:
					Log.d("LJM", "2");
					// The clear empties the previous page's list, whose items were already copied
					// into mList by addAll.
					mListTemporary.clear();
					mListTemporary = mhotelResultData.getHotels();
					if (!mListTemporary.isEmpty()) {
						mList.addAll(mListTemporary);
					}
					hotelshopAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				// From here, sorting and fetching on scroll are allowed until the next request
				// sets isFirst to true again.
				isFirst = false;
			}else {
				hotelshopAdapter.setData(mList, fromTime);
			}
		}else {
			tv_prompt.setVisibility(View.VISIBLE);
			tv_prompt.setText(R.string.no_hotel_data);
			but_refurbish.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps paging on page 1 and replace mode. getHotelData sets isFirst to false only after this
	 * returns. The adapter is notified only when the page has items.
	 */
	private void loadData(List<HotelHotelsDataList> mhotelShopLists) {
		isFirst          = true;
		index            = 1;
		number           = WHAT_DID_LOAD_DATA;
		if (!mhotelShopLists.isEmpty()) {
			hotelshopAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The room, order and order-detail callbacks of HotelDataInter take no action on this screen.
	 */
	@Override
	public void getHotelRoomData(HotelRoomDataList rooData, boolean isSourceDataEmpty) {

	}

	@Override
	public void getHotelOrder(HotelReserveData reserveData, boolean isSourceDataEmpty) {

	}

	@Override
	public void getHotelOrderDetail(HotelOrderEtailData oderDetData, boolean isSourceDataEmpty) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Data older than five minutes is reloaded instead of opened, and the user must tap again
		// once it arrives.
		if (!getTime()) {
			return ;
		}
		HotelHotelsDataList hotelsDataList = hotelshopAdapter.getItem(position);
		Bundle bundle  = new Bundle();
		bundle.putSerializable(Title, hotelsDataList);
		skipIntent.putExtras(bundle);
		skipIntent.putExtra("fromTime", fromTime);
		// istoTime picks the checkout that is sent on. After a calendar pick or a day step that
		// reached the passed checkout it is toTime, which is the check-in plus one day. Otherwise it is the
		// original ToTime.
		String checkOut = istoTime ? toTime : ToTime;
		skipIntent.putExtra("toTime", checkOut);
		skipIntent.putExtra("city", city);
		try {
			// The nights of the stay that is sent, in the search screen's "N晚" form.
			SeveralDays = Math.round((double) (simpleDateFormat.parse(checkOut).getTime()
					- simpleDateFormat.parse(fromTime).getTime()) / Millisecond) + "晚";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		skipIntent.putExtra("severalDays", SeveralDays);
		skipPage(HotelRoomActivity.class);
		
	}
}
