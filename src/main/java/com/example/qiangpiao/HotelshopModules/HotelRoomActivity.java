/*
 * Shows one hotel handed over by the previous screen, loads its rooms and photos over the network,
 * and opens the room booking screen when a room row is tapped. Loading has two steps: getNetData
 * sends a first GET through networkHelper, and onDataChanged, on an "ok" reply with a known
 * hotelId, builds the room query and hands it to hotelVolleyTools, whose result arrives in
 * getHotelRoomData. That method fills the room list, the amenities and traffic text, and three
 * horizontally scrolling photo grids, and each grid opens a dialog grid of the same photos. The
 * isFirst flag guards that one-time build, and the visibility of the content panel, progress bar,
 * prompt and refresh button shows which loading state the screen is in.
 */
package com.example.qiangpiao.HotelshopModules;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.Adapter.HotelImagePageAdapter;
import com.example.qiangpiao.Adapter.HotelRoomAdapter;
import com.example.qiangpiao.Adapter.HotelRoomIntroduceAdapter;
import com.example.qiangpiao.CommonTools.StringChangeMap;
import com.example.qiangpiao.DataEncapsulation.HotelHotelsDataList;
import com.example.qiangpiao.DataEncapsulation.HotelOrderEtailData;
import com.example.qiangpiao.DataEncapsulation.HotelReserveData;
import com.example.qiangpiao.DataEncapsulation.HotelResultData;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList.RoomDataList.HotelsList.Detail;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;
import com.example.qiangpiao.InterfaceTool.HotelDataInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.VolleyTools.HotelVolleyTools;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.example.qiangpiao.Whither.MainUrl;
import com.qiangpiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the receiver of the first network reply (VolleyDataInter),
 * and as the receiver of hotel results (HotelDataInter), of which only getHotelRoomData does any
 * work.
 */
public class HotelRoomActivity extends BaseActivity implements View.OnClickListener, VolleyDataInter, HotelDataInter {
	private final String TAG = "HotelRoomActivity";

	private TextView tv_train;
	private TextView tv_home;
	private NetworkImageView img_logo;
	private TextView tv_hotelName;
	private TextView tv_address;
	private TextView tv_phone;
	private TextView tv_starRate;
	private TextView tv_review;
	private TextView tv_features;
	private TextView tv_facilities;
	private TextView tv_generalAmenities;// 公共设施
	private ListView lv_room_information;
	private TextView tv_prompt;
	private Button but_refurbish;
	private ImageButton imgBut_back;
	private Button btn_back;

	private TextView tv_hotel_features;
	private TextView tv_traffic;
	private GridView grid_Exterior;/* 周边 */
	private GridView grid_Lobby_Reception;/* 前台/大堂 */
	private GridView grid_Public;/* 公共区域 */
	private GridView grid_image;/* 对话框中查看图片 */
	private HotelImagePageAdapter hotelImagePageAdapter;
	private LinearLayout HorSV_introduce;
	private LinearLayout ll_hotels_data;
	private ScrollView sv_hotel;

	private HorizontalScrollView HorSV_introduce_Exterior;/* 周边 */
	private HorizontalScrollView HorSV_introduce_Lobby;/* 前台/大堂 */
	private HorizontalScrollView HorSV_introduce_Public;/* 公共区域 */
	private KalendarActivity kalendarActivity;
	private NetworkHelper networkHelper;

	private HotelVolleyTools hotelVolleyTools;
	private HotelHotelsDataList hotelHotelsDataList;
	private HotelRoomDataList hotelRoomDataList;
	private Detail.ReviewEntity hotelReviewData;
	private Detail hotelDetailData;
	private HotelRoomAdapter hotelRoomAdapter;
	private HotelRoomIntroduceAdapter introduceAdapterExterior;
	private HotelRoomIntroduceAdapter introduceAdapterLobby;
	private HotelRoomIntroduceAdapter introduceAdapterPublic;

	/**
	 * Photo URL groups filled by getHotelRoomData and read again by the three grid click
	 * listeners; they stay null until a room result with images arrives, and their grids have no
	 * adapter before then.
	 */
	List<String> listExterior;
	List<String> listLobby_Reception;
	List<String> listPublic;
	private AlertDialog text_dialog;
	private ProgressBar progressBar;// 菊花图
	private LinearLayout include_hotel_room;
	/**
	 * Stays true until the first successful room result builds the adapters. getNetData reads it
	 * to decide whether to clear old data, getHotelRoomData builds the UI only while it is true,
	 * and onDestroy sets it back.
	 */
	private boolean isFirst = true;

	private String fromTime;
	private String toTime;
	private String city;
	private String hotelName;
	private String hotelId;
	private String starRate;// 酒店星级
	private int position;
	private float coordinateY;
	/**
	 * Intent extra keys, used both to read this screen's input in initGetData and to pass the same
	 * values on to the booking screen.
	 */
	private String Title = "Hotel";
	private String City = "city";
	private String Position = "position";
	private String FromTime = "fromTime";
	private String ToTime = "toTime";
	private String SeveralDays;

	/**
	 * Parallel lists: each type 8 image appends its URL here and its room id to listRoomNumber, so
	 * equal indexes belong together when both are sent to the booking screen.
	 */
	private ArrayList<String> listRoom = new ArrayList<String>();/* 酒店房间图片 */
	private ArrayList<String> listRoomNumber = new ArrayList<String>();/*
																	 * 房间编号ID
																	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_room);
		// Views must be found before initMonitorEvent attaches listeners and starts loading.
		// initImageDialog must run before any grid click can show the dialog.
		inVoking();
		initRecognition();
		initMonitorEvent();
		initImageDialog();
		// getNetData has already been called from initMonitorEvent, so hotelId and the dates
		// set here are read only when the responses come back. If hotelId is still null
		// then, onDataChanged shows the no-data prompt.
		initGetData();
	}

	/**
	 * Reads the extras and fills the header views. The serialized hotel extra must be present,
	 * because getDetail and getReview are called on it with no null check. position defaults to 1
	 * when the extra is missing.
	 */
	private void initGetData() {
		hotelHotelsDataList = (HotelHotelsDataList) intent
				.getSerializableExtra(Title);
		position = intent.getIntExtra(Position, 1);
		fromTime = intent.getStringExtra(FromTime);
		toTime = intent.getStringExtra(ToTime);
		city = intent.getStringExtra(City);
		SeveralDays = intent.getStringExtra("severalDays");

		hotelDetailData = hotelHotelsDataList.getDetail();
		hotelReviewData = hotelDetailData.getReview();
		hotelId = hotelHotelsDataList.getHotelId();

		hotelName = hotelDetailData.getHotelName();
		tv_train.setText(city);
		img_logo.setImageUrl(hotelDetailData.getThumbNailUrl(),
				application.getImageLoader());
		tv_hotelName.setText("酒店：" + hotelName);

		tv_address.setText("地址：" + hotelDetailData.getAddress());
		tv_phone.setText("电话：" + hotelDetailData.getPhone());

		// The numeric star level is turned into a string of ★ signs by getStarRate below.
		tv_starRate.setText("星级：" + getStarRate(hotelDetailData.getStarRate()));

		tv_review.setText("评价：" + "好评：" + hotelReviewData.getGood() + "/好评率"
				+ hotelReviewData.getScore());
		// A null features string is replaced by the fallback text "敬请期待".
		tv_features.setText(hotelDetailData.getFeatures() != null ? hotelDetailData
				.getFeatures() : "敬请期待");

		tv_facilities.setText(PriceConversion.getFacilities(hotelHotelsDataList
				.getFacilities()));
	}

	private void initRecognition() {
		imgBut_back = (ImageButton) widget(R.id.imgBut_back);
		tv_train = (TextView) widget(R.id.tv_train);
		tv_home = (TextView) widget(R.id.tv_home);
		img_logo = (NetworkImageView) widget(R.id.img_logo);
		tv_hotelName = (TextView) widget(R.id.tv_hotelName);
		tv_address = (TextView) widget(R.id.tv_address);
		tv_phone = (TextView) widget(R.id.tv_phone);
		tv_starRate = (TextView) widget(R.id.tv_starRate);
		tv_review = (TextView) widget(R.id.tv_review);
		tv_features = (TextView) widget(R.id.tv_features);
		tv_facilities = (TextView) widget(R.id.tv_facilities);
		lv_room_information = (ListView) widget(R.id.lv_room_information);
		tv_prompt = (TextView) widget(R.id.tv_prompt);
		but_refurbish = (Button) widget(R.id.but_refurbish);
		progressBar = (ProgressBar) widget(R.id.progressBar);
		include_hotel_room = (LinearLayout) widget(R.id.include_hotel_room);

		ll_hotels_data = (LinearLayout) widget(R.id.ll_hotels_data);
		tv_generalAmenities = (TextView) widget(R.id.tv_generalAmenities);
		tv_traffic = (TextView) widget(R.id.tv_traffic);
		grid_Exterior = (GridView) widget(R.id.grid_Exterior);
		grid_Lobby_Reception = (GridView) widget(R.id.grid_Lobby_Reception);
		grid_Public = (GridView) widget(R.id.grid_Public);
		HorSV_introduce = (LinearLayout) widget(R.id.HorSV_introduce);
		HorSV_introduce_Exterior = (HorizontalScrollView) widget(R.id.HorSV_introduce_Exterior);
		HorSV_introduce_Lobby = (HorizontalScrollView) widget(R.id.HorSV_introduce_Lobby);
		HorSV_introduce_Public = (HorizontalScrollView) widget(R.id.HorSV_introduce_Public);
        // Registering this activity as the data interface is what routes the room response into
        // getHotelRoomData, so it has to happen before initMonitorEvent triggers the first
        // request.
        hotelVolleyTools=new HotelVolleyTools(this);
		hotelVolleyTools.setDataInterface(this);
	}

	private void initMonitorEvent() {
		kalendarActivity = new KalendarActivity();
		imgBut_back.setOnClickListener(this);
		tv_home.setOnClickListener(this);
		but_refurbish.setOnClickListener(this);
		// Created with TAG, the same tag onDestroy passes to cancelNetRequest, so requests from
		// this helper can be cancelled with the screen.
		networkHelper = new NetWorkData(application, TAG, 2);
		getNetData();
		lv_room_information.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position parameter here is the tapped row and shadows the position field.
				// The booking screen gets the whole room data list plus that row index, not a
				// single room.
				Bundle bundle=new Bundle();
				bundle.putSerializable(Title, hotelRoomDataList);
				skipIntent.putExtras(bundle);
				skipIntent.putExtra(Position, position);
				skipIntent.putExtra("hotelName", hotelName);
				skipIntent.putExtra(FromTime, fromTime);
				skipIntent.putExtra(ToTime, toTime);
				skipIntent.putExtra(City, city);
				skipIntent.putExtra("severalDays", SeveralDays);
				skipIntent.putStringArrayListExtra("list", listRoom);
				skipIntent.putStringArrayListExtra("listRoomNumber",
						listRoomNumber);
				skipPage(HotelRoomSubscribeActivity.class);
			}
		});
		//周边
		grid_Exterior.setOnItemClickListener(ClickListenerExterior);
		//前台/大堂
		grid_Lobby_Reception.setOnItemClickListener(ClickListenerLobby);
		//公共区域
		grid_Public.setOnItemClickListener(ClickListenerPublic);
	}

	/**
	 * Handles the back, home and refresh views of the layout, and also the dialog's btn_back,
	 * which initImageDialog registers with this same listener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgBut_back:
				application.delOneActivity(this);
				break;

			case R.id.tv_home:
				skipPage(MainActivity.class);
				break;

			case R.id.but_refurbish:
				getNetData();
				break;

			// btn_back exists only inside the image dialog, so this case can fire only after
			// initImageDialog has run.
			case R.id.btn_back:
				text_dialog.dismiss();
				break;
		}
	}

	/**
	 * 跳转页面
	 *
	 * @param pClass
	 */
	private void skipPage(Class<?> pClass) {
		skipIntent.setClass(this, pClass);
		startActivity(skipIntent);
	}

	public void getNetData() {
		// On a refresh after a successful load, old rows and exterior images are cleared before
		// the new request. Both adapters must be non-null, so nothing is cleared if either was
		// never stored.
		if (!isFirst && hotelRoomAdapter != null
				&& introduceAdapterExterior != null) {
			hotelRoomAdapter.clear();
			introduceAdapterExterior.clear();
		}
		// With a connection, the panel is hidden and the progress bar shown until a callback
		// replaces them. Without one, the no-network prompt and the refresh button are shown at
		// once and no request is sent.
		if (MainApplication.isConnected) {
			include_hotel_room.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tv_prompt.setVisibility(View.INVISIBLE);
			but_refurbish.setVisibility(View.INVISIBLE);
			networkHelper.sendGetRequest("http://data.service.example/quna-setting?service=quna-setting-datetime-service&action=getLongSystemTime",
					null);
			networkHelper.setVolleyDataInter(this);
		} else {
			include_hotel_room.setVisibility(View.GONE);
			openNetwoekDialog.openNetWork();
			tv_prompt.setVisibility(View.VISIBLE);
			tv_prompt.setText(R.string.no_net);
			but_refurbish.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting isFirst and cancelling requests tagged TAG means a late response cannot
		// rebuild views of a destroyed screen through this helper.
		isFirst = true;
		application.cancelNetRequest(TAG);
	}

	/**
	 * 请求服务器成功时，请求网络数据（这一步获取不到网络数据的会失败）
	 */
	@Override
	public void onDataChanged(JSONObject web, int method) {
		// A null reply is ignored, so the screen stays in its loading state with the progress bar
		// visible.
		if (web != null) {
			// These values are combined with MainUrl.ROOM_HOTEL by StringChangeMap.getMap into the
			// query parameters; user is inherited from the base activity. fromTime and toTime are
			// read here, after initGetData has set them.
			String[] id_order = { "hotel_detail_format",
					"quna-hotel-info-service", fromTime, toTime, user, "1,2,3" };
			try {
				Map<String, String> map = StringChangeMap.getMap(MainUrl.ROOM_HOTEL, id_order);
				// getString throws JSONException when the reply has no "ok" key, and the catch
				// below then shows the same no-data state as a false "ok" or a null hotelId.
				if ("true".equals(web.getString("ok").toString())
						&& hotelId != null) {
					map.put("hotelIds", hotelId);
					String Url = "http://data.service.example/hotel?"
							+ EncryUtils.filter_and_sorts(map);
					Log.d("DEV", "这是酒店房间信息的URL" + Url);
					// The request method code from the first call is passed through unchanged,
					// along with TAG for cancelling.
					hotelVolleyTools.getHotelData(Url, method, TAG);
				} else {
					include_hotel_room.setVisibility(View.GONE);
					tv_prompt.setVisibility(View.VISIBLE);
					tv_prompt.setText(R.string.no_hotel_data);
					but_refurbish.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				include_hotel_room.setVisibility(View.GONE);
				tv_prompt.setVisibility(View.VISIBLE);
				tv_prompt.setText(R.string.no_hotel_data);
				but_refurbish.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取网络数据错误，抛出异常时执行方法
	 */
	@Override
	public void onErrorHappened(VolleyError volleyError, int method) {
		// The prompt is made visible but its text is not changed, so it shows whatever text was
		// last set.
		include_hotel_room.setVisibility(View.GONE);
		tv_prompt.setVisibility(View.VISIBLE);
		but_refurbish.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Required by HotelDataInter; this screen does nothing with order data.
	 */
	@Override
	public void getHotelOrder(HotelReserveData resData, boolean isList) {

	}

	@Override
	public void getHotelOrderDetail(HotelOrderEtailData orderDetailData, boolean isList) {

	}

	@Override
	public void getHotelRoomData(HotelRoomDataList hotelRoomData, boolean isList) {
		// The progress bar is hidden first, so every path below ends the loading state.
		progressBar.setVisibility(View.GONE);
		if (hotelRoomData == null) {
			tv_prompt.setVisibility(View.VISIBLE);
			// isList chooses the message: no_hotel_data only sets the prompt text, while the other
			// case also hides the panel and offers the refresh button.
			if (isList) {
				tv_prompt.setText(R.string.no_hotel_data);
			} else {
				progressBar.setVisibility(View.GONE);
				include_hotel_room.setVisibility(View.GONE);
				tv_prompt.setText(R.string.no_hotel_datas);
				but_refurbish.setVisibility(View.VISIBLE);
			}
			return;
		}
		// A result is used only when its count is non-zero and its hotel list is non-null; after
		// that only the hotel at index 0 is read.
		if (hotelRoomData.getResult().getCount() != 0
				&& hotelRoomData.getResult().getHotels() != null) {
			this.hotelRoomDataList = hotelRoomData;// 房间数据封装类
			// When isFirst is already false, the else branch below shows the no-data prompt
			// instead of rebuilding the views.
			if (isFirst) {
				hotelRoomAdapter = new HotelRoomAdapter(this, hotelRoomData);
				lv_room_information.setAdapter(hotelRoomAdapter);

				// 酒店介绍
				if (hotelRoomData.getResult().getHotels().get(0)
						.getDetail() != null) {
					tv_generalAmenities
							.setText(hotelRoomData.getResult().getHotels()
									.get(0).getDetail()
									.getGeneralAmenities() != null ? hotelRoomData
									.getResult().getHotels().get(0)
									.getDetail().getGeneralAmenities()
									: "敬请期待");// 公共设施
					tv_traffic.setText(hotelRoomData.getResult()
							.getHotels().get(0).getDetail().getTraffic() != null ? hotelRoomData
							.getResult().getHotels().get(0).getDetail()
							.getTraffic() : "敬请期待");// 交通
				} else {
					tv_generalAmenities.setText("敬请期待");// 公共设施
					tv_traffic.setText("敬请期待");// 交通
				}
				if (hotelRoomData.getResult().getHotels().get(0)
						.getImages() != null) {
					List<HotelRoomDataList.RoomDataList.HotelsList.ImagesData> imList = hotelRoomData.getResult()
							.getHotels().get(0).getImages();
					listExterior = new ArrayList<String>();
					listLobby_Reception = new ArrayList<String>();
					listPublic = new ArrayList<String>();
					for (int i = 0; i < imList.size(); i++) {
						// Images are grouped by type: 5 and 6 are surroundings, 1 to 3 are front
						// desk and lobby, 10 to 12 are public areas, and 8 is rooms. Any other
						// type is dropped. The location used for each image is the index returned
						// by getNoWaterMarkIndex.
						if ((5 == imList.get(i).getType())
								| (6 == imList.get(i).getType())) {
							/* 酒店周边 */
							listExterior.add(imList
									.get(i)
									.getLocations()
									.get(PriceConversion
											.getNoWaterMarkIndex(imList.get(i)
													.getLocations()))
									.getUrl());
						} else if ((1 == imList.get(i).getType())
								| (2 == imList.get(i).getType())
								| (3 == imList.get(i).getType())) {
							/* 前台/大堂 */
							listLobby_Reception.add(imList
									.get(i)
									.getLocations()
									.get(PriceConversion
											.getNoWaterMarkIndex(imList.get(i)
													.getLocations()))
									.getUrl());
						} else if ((10 == imList.get(i).getType())
								| (11 == imList.get(i).getType())
								| (12 == imList.get(i).getType())) {
							/* 公共区域 */
							listPublic.add(imList
									.get(i)
									.getLocations()
									.get(PriceConversion
											.getNoWaterMarkIndex(imList.get(i)
													.getLocations()))
									.getUrl());
						} else if ((8 == imList.get(i).getType())) {
							// Room photos go into the parallel room lists, not into a grid, and
							// are sent on only through the row click intent.
							listRoom.add(imList
									.get(i)
									.getLocations()
									.get(PriceConversion
											.getNoWaterMarkIndex(imList.get(i)
													.getLocations()))
									.getUrl());
							listRoomNumber.add(imList.get(i).getRoomId());
						}
					}
					// Java passes the adapter reference by value, so the adapter that setGridView
					// builds is bound to the grid but not stored back into
					// introduceAdapterExterior or the other two fields.
					setGridView(grid_Exterior, introduceAdapterExterior,
							null, application.getExterior(),
							listExterior, 1);
					setGridView(grid_Lobby_Reception,
							introduceAdapterLobby, null,
							application.getLobby_Reception(),
							listLobby_Reception, 1);
					setGridView(grid_Public, introduceAdapterPublic,
							null, application.getPublic(),
							listPublic, 1);
				} else {
					// With no image list at all, the whole introduction strip holding the three
					// grids is hidden.
					HorSV_introduce.setVisibility(View.GONE);
				}
				// The content panel becomes visible only here, on the first successful build.
				include_hotel_room.setVisibility(View.VISIBLE);
				isFirst = false;
			} else {
				include_hotel_room.setVisibility(View.GONE);
				tv_prompt.setVisibility(View.VISIBLE);
				tv_prompt.setText(R.string.no_hotel_data);
				but_refurbish.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		} else {
			include_hotel_room.setVisibility(View.GONE);
			tv_prompt.setVisibility(View.VISIBLE);
			tv_prompt.setText(R.string.no_hotel_data);
			but_refurbish.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/*
	 * 周边
	 */
	private AdapterView.OnItemClickListener ClickListenerExterior = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The dialog grid shows every image of the tapped group, with one image per screen
			// width. The tapped position is not used, so the dialog always starts from the group's
			// first image.
			setGridView(grid_image, null, hotelImagePageAdapter, 0,
					listExterior, 0);
			text_dialog.show();
		}
	};
	/*
	 * 前台/大堂
	 */
	private AdapterView.OnItemClickListener ClickListenerLobby = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			setGridView(grid_image, null, hotelImagePageAdapter, 0,
					listLobby_Reception, 0);
			text_dialog.show();
		}
	};
	/*
	 * 公共区域
	 */
	private AdapterView.OnItemClickListener ClickListenerPublic = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			setGridView(grid_image, null, hotelImagePageAdapter, 0, listPublic,
					0);
			text_dialog.show();
		}
	};

	/**
	 * 给gridview加内容并设置宽度
	 */
	public void setGridView(GridView grid_image,
							HotelRoomIntroduceAdapter introduceAdapter,
							HotelImagePageAdapter imagePageAdapter, int iwd,
							List<String> imList, int whichOne) {
		// Sizes the grid so that imagesPerScreen images fill one screen width and the rest scroll
		// sideways. Width = screen width × image count / images per screen, with integer division.
		// Example: a 1080 px screen with 6 images and 4 per screen gives 1080 × 6 / 4 = 1620 px
		// and columns of 1080 / 4 = 270 px. In the dialog mode, 3 images give 3240 px with 1080 px
		// columns. An empty list gives a width of 0.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int imageCount;
		/* 每屏显示的图片数目 */
		int imagesPerScreen;
		// whichOne 1 builds an introduction adapter from iwd and the URLs with wrap-content
		// height. Any other value builds a page adapter that fills the dialog's height and ignores
		// iwd.
		if (whichOne == 1) {
			imagesPerScreen = 4;
			/* 设置显示 */
			introduceAdapter = new HotelRoomIntroduceAdapter(this, iwd, imList);
			imageCount = introduceAdapter.getCount();
			grid_image.setAdapter(introduceAdapter);
			/* 设置建议显示宽度 */
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels
					* imageCount / imagesPerScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
			grid_image.setLayoutParams(params);
		} else {
			imagesPerScreen = 1;
			/* 设置显示 */
			imagePageAdapter = new HotelImagePageAdapter(this, imList);
			imageCount = imagePageAdapter.getCount();
			grid_image.setAdapter(imagePageAdapter);
			/* 设置建议显示宽度 */
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels
					* imageCount / imagesPerScreen, LinearLayout.LayoutParams.MATCH_PARENT);
			grid_image.setLayoutParams(params);
		}

		/* 设置每列宽度 */
		grid_image.setColumnWidth(dm.widthPixels / imagesPerScreen);

		grid_image.setStretchMode(GridView.NO_STRETCH);
		// Both branches set the column count to the image count, so every image lies in a single
		// row whose width was computed above.
		if (imageCount <= 3) {
			grid_image.setNumColumns(imageCount);
		} else {
			grid_image.setNumColumns(imageCount);
		}
	}

	/**
	 * 初始化自定义的对话框
	 */
	private void initImageDialog() {
		// Builds the dialog once and keeps it, and the grid click listeners only refill grid_image
		// and show it. grid_image is assigned here, so no listener may run before this method.
		text_dialog = new AlertDialog.Builder(this).create();
		View text_dialog_view = getLayoutInflater().inflate(
				R.layout.hotel_image_glance_over, null);
		text_dialog.setView(text_dialog_view);
		// Besides btn_back, a touch outside the dialog also closes it.
		text_dialog.setCanceledOnTouchOutside(true);

		btn_back = (Button) text_dialog_view.findViewById(R.id.btn_back);
		grid_image = (GridView) text_dialog_view.findViewById(R.id.grid_image);
		btn_back.setOnClickListener(this);

	}

	/***
	 * 根据酒店星级返回星号字符串
	 */

	public String getStarRate(int starLevel) {
		// Maps the level to a string of ★ signs and also stores it in the starRate field. Levels 1
		// to 3 give one more star than the level (2 gives ★★★), levels 4 to 8 all give five stars,
		// and any other value, 0 included, gives one star.
		starRate = "★";
		switch (starLevel) {
			case 1:
				starRate = "★★";
				break;

			case 2:
				starRate = "★★★";
				break;

			case 3:
				starRate = "★★★★";
				break;

			case 4:
				starRate = "★★★★★";
				break;
			case 5:
				starRate = "★★★★★";
				break;
			case 6:
				starRate = "★★★★★";
				break;
			case 7:
				starRate = "★★★★★";
				break;
			case 8:
				starRate = "★★★★★";
				break;

		}

		return starRate;

	}

	/**
	 * Required by HotelDataInter; this screen ignores hotel list results.
	 */
	@Override
	public void getHotelData(HotelResultData resData, boolean isList) {

	}

}
