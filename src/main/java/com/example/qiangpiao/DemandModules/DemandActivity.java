/*
 * Lists the orders kept in the local database. When one is tapped, it asks the server for the
 * current time and then for that order's status. Depending on the order type and the status, it
 * then opens a payment screen, a web order-query page or the hotel order page. Volley replies come
 * back through onDataChanged, where the flag given to NetWorkData tells the two steps apart: 1 is
 * the time request and 2 is the status request. The tapped row's id, type, phone, price and WeChat
 * order are copied into fields, because both callbacks read them later. isCheck stays true while a
 * request is pending, and during that time the back key is ignored.
 */
package com.example.qiangpiao.DemandModules;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.Adapter.DemandAdapter;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.DataEncapsulation.OrderInformation;
import com.example.qiangpiao.DataEncapsulation.TicketInformation;
import com.example.qiangpiao.DataEncapsulation.WXPayEntryData;
import com.example.qiangpiao.HotelshopModules.HotelOrderEtailActivity;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.WebViewBrowser;
import com.qiangpiao.R;
import com.qiangpiao.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里是订单区域
 */

public class DemandActivity extends BaseActivity implements View.OnClickListener,VolleyDataInter {

	// 返回，编辑
	private ImageButton imgBut_back;
	private Button but_message;
	// 订单展示
	private ListView listView;
	/**
	 * Static so that update() can refresh the list from outside this activity; it and
	 * datebaseTools are replaced on each onCreate, and update() does nothing until the first
	 * onCreate has set them.
	 */
	private static DemandAdapter demandAdapter;
	private RelativeLayout layout_copy;
	// 数据库
	private static DatebaseTools datebaseTools;
	// 从那里跳到这个页面
	private int index;
	private String type;
	private View parentView;
	//Volley联网框架
	private NetworkHelper networkHelper;
	//网络联网进度的显示
	private boolean isCheck;
	/**
	 * Y position of the last ACTION_DOWN, compared against the ACTION_UP position in
	 * dispatchTouchEvent.
	 */
	private float coordinateY;
	//获取超值订单的ID
	private String order_id;
	//票的价格
	private String orderPrice;
	private String mobile;
	private String weChatOrder;
	private WXPayEntryData wxPayEntryData;
	/**
	 * Joiners used by viewOrders to build name=value pairs separated by &.
	 */
	private final String SEPARATE = "=";
	private final String AND = "&";
	private final String TAG = "PayEntryData";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getView(R.layout.activity_demand);
		setContentView(parentView);
		inVoking();
		// initRecognition must run before monitorEvent, because monitorEvent attaches the adapter
		// and listeners to the views and adapter created here.
		initRecognition();
		monitorEvent();
	}

	private void initRecognition() {
		// When index is 1, leaving by back or the back button first opens MainActivity; any other
		// value, including the default 0, only closes this page.
		index = intent.getIntExtra("index", 0);
		System.out.println(index);
		imgBut_back = (ImageButton) widget(R.id.imgBut_back);
		but_message = (Button) widget(R.id.but_message);
		listView = (ListView) widget(R.id.listView);
		layout_copy = (RelativeLayout) widget(R.id.layout_copy);

		datebaseTools = new DatebaseTools(this);
		// The adapter starts with the orders currently stored in the local database.
		demandAdapter = new DemandAdapter(this, datebaseTools.getOrderInfo());
	}

	@Override
	protected void onResume() {
		// Reloads from the database whenever the page comes back, so a status written in
		// onDataChanged appears after returning from a payment or query page.
		if (demandAdapter != null) {
			demandAdapter.setOrderInfos(datebaseTools.getOrderInfo());
		}
		super.onResume();
	}

	public static void update() {
		if (demandAdapter != null) {
			demandAdapter.setOrderInfos(datebaseTools.getOrderInfo());
		}
	}

	private void monitorEvent() {
		imgBut_back.setOnClickListener(this);
		but_message.setOnClickListener(this);
		listView.setAdapter(demandAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 获取订单ID
					order_id = demandAdapter.getItem(position).getId();
					// The row's values are kept in fields together with order_id above, because
					// the time and status callbacks run later and read them from these fields, not
					// from the row.
					type = demandAdapter.getItem(position).getType();
        			mobile = demandAdapter.getItem(position).getMobile();
					orderPrice = demandAdapter.getItem(position).getPrice();
					weChatOrder = demandAdapter.getItem(position).getWeChatOrder();
    			// 获取当前的网络时间
   			   	getOrderState();
			}

		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// A long press copies the order id to the clipboard instead of starting the status
				// lookup.
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setText(demandAdapter.getItem(position).getId());
				showToast(R.string.copy);
				// Returning true consumes the long press, so no item click is handled for it.
				return true;
			}
		});
	}

	/**
	 * 获取当前的网络时间
	 */
	private void getOrderState()
	{
		// Set before sending, so the back key is ignored until a response or an error clears it.
		isCheck = true;
		showDrogress(parentView);
		// Flag 1 marks the reply as the time step in onDataChanged.
		networkHelper = new NetWorkData(application,TAG, 1);
		networkHelper.setVolleyDataInter(this);
		networkHelper.sendGetRequest("http://data.ticketing.example/quna-setting?service=quna-setting-datetime-service&action=getLongSystemTime", null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBut_back://返回到主界面
			// Back from a page entered with index 1 opens MainActivity before this page is
			// removed.
			if (index == 1) {
				skipPage(MainActivity.class);
			}
			application.delOneActivity(this);
			break;
		case R.id.but_message:
			skipIntent.putExtra("position", "other");
			skipIntent.putExtra("url","http://h5.ticketing.example/orderIndex/?insertFrom=13");
			skipPage(WebViewBrowser.class);
			break;
		}
	}
	/**
	 * Extras already put on skipIntent by the caller are sent with this start.
	 */
	private void skipPage(Class<?> mClass) {
		skipIntent.setClass(this, mClass);
		startActivity(skipIntent);
	}
	@Override
	public void onDataChanged(JSONObject response, int flag) {
		switch (flag) {
			//获取现在的网络时间
			case 1:
			try {
				//判断是否请求的网络地址正确
    			if("true".equals(response.get("ok").toString()))
    			{
    				// The server time in result becomes requestTime of the status request; for
    				// hotel orders getOrderStatus sends nothing, so the hotel branch clears the
    				// pending state itself and opens the hotel page with the order id.
    				getOrderStatus(response.get("result").toString());
					if("hotel".equals(type))
					{
						skipIntent.putExtra("id", order_id);
						isCheck = false;
						hideDrogress();
						skipPage(HotelOrderEtailActivity.class);
					}
				}
    			else
    			{
    				// A reply whose ok is not "true" ends the wait here, without a status request.
    				showToast(R.string.url_error);
    				isCheck = false;
    				hideDrogress();
    			}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing ok or result key is handled in the same way as a network error.
				onErrorHappened(null, flag);
			}
			break;
			//获取此订单的状态
		case 2:
			TicketInformation ticketInformation = JsonUtil.getObject(response.toString(),
					TicketInformation.class);
			if("true".equals(ticketInformation.getOk()))
			{
				OrderInformation orderInformation = ticketInformation.getResult();
				// The new status is saved locally before routing, so the list shows it the next
				// time this page resumes.
				datebaseTools.updateStatus(order_id, orderInformation.getStatus(), false);
				if(type.equals("train"))
				{
					// Train orders with status "0" and flight orders with status "1" go to
					// payment; any other status opens the web order query, and hotel orders always
					// do so through viewOrders.
					if("0".equals(orderInformation.getStatus()))
					{
						dataMosaic();
					}
					else
					{
						viewOrders();
					}
				}
				else if(type.equals("flight"))
				{
					if("1".equals(orderInformation.getStatus()))
					{
						dataMosaic();
					}
					else
					{
						viewOrders();
					}
				}
				else if(type.equals("hotel"))
				{
					viewOrders();
				}
			}
			else
			{
				showToast(R.string.url_error);
			}
			// Runs whether ok was "true" or not, ending the pending state started in
			// getOrderState.
			isCheck = false;
			hideDrogress();
			break;
		}
	}
	/**
	 * 获取此订单的状态
	 */
	private void getOrderStatus(String time)
	{
		//说明不是酒店
		if(!type.equals("hotel"))
		{
			// Flag 2 routes this reply to the status branch of onDataChanged.
			networkHelper = new NetWorkData(application,TAG, 2);
			networkHelper.setVolleyDataInter(this);
			String url = null;
			// Parameters shared by both order types: train orders add "id" and flight orders add
			// "orderId", each with its own service name and endpoint, and
			// EncryUtils.filter_and_sorts turns the map into the query string.
			Map<String, String> map = new HashMap<String, String>();
			map.put("action", "findOrder");
			map.put("phone", mobile);
			map.put("requestTime", time);
			map.put("username", user);

			if(type.equals("train"))
			{
				map.put("service", "quna-train-order-service");
				map.put("id", order_id);
				url = "http://data.ticketing.example/quna-train-order?" + EncryUtils.filter_and_sorts(map);
			}
			else if(type.equals("flight"))
			{
				map.put("service", "quna-flight-order-service");
				map.put("orderId", order_id);
				url = "http://data.ticketing.example/quna-flight-order?" + EncryUtils.filter_and_sorts(map);
			}
			networkHelper.sendGetRequest(url, null);
		}
	}
	@Override
	public void onErrorHappened(VolleyError error, int flag) {
		// Also reached from the time step's JSON error with a null error, so every failure clears
		// the pending state and shows the same message.
		isCheck = false;
		hideDrogress();
		showToast(R.string.url_error);
	}
	//数据的拼接
	private void dataMosaic() {
		// Packs the tapped order's values under the key "PayEntryData", with index 1, for
		// WXPayEntryActivity.
		wxPayEntryData = new WXPayEntryData("pay", order_id,orderPrice,mobile,type,weChatOrder);
		Bundle bundle = new Bundle();
		bundle.putSerializable("PayEntryData", wxPayEntryData);
		skipIntent.putExtra("index", 1);
		skipIntent.putExtras(bundle);
		skipPage(WXPayEntryActivity.class);
	}
	private void viewOrders() {
		//如果是酒店的话，不会出现这个特殊的网页
		if(!"hotel".equals(type))
		{
			// For a train order with id A1 and phone P, the query part becomes
			// ?searchType=0&orderCode=A1&tel=P&action=orderSrch; flight orders use searchType=1.
			StringBuffer stringBuffer = new StringBuffer();
			if ("train".equals(type)) {
				stringBuffer.append("http://h5.orderquery.example/doServlet?").append("searchType").append(SEPARATE).append("0");
			} else if ("flight".equals(type)) {
				stringBuffer.append("http://h5.orderquery.example/doServlet?").append("searchType").append(SEPARATE).append("1");
			}
			stringBuffer.append(AND).append("orderCode").append(SEPARATE).append(order_id);
			stringBuffer.append(AND).append("tel").append(SEPARATE).append(mobile);
			stringBuffer.append(AND).append("action").append(SEPARATE).append("orderSrch");
			skipIntent.putExtra("url", stringBuffer.toString());
			Log.d("LJM", "这个URL是什么"+stringBuffer.toString());
			skipIntent.putExtra("position", "other");
			skipPage(WebViewBrowser.class);
		}
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a request is pending, a back press is consumed and ignored; otherwise it acts like
		// the back button in onClick.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(!isCheck)
			{
				if (index == 1) {
					skipPage(MainActivity.class);
				}
				application.delOneActivity(this);
				return true;
			}
		} else
			return super.onKeyDown(keyCode, event);
		// Reached for a back key while a request is pending, so the key is consumed.
		return true;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			coordinateY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float moveY = ev.getY();
			// Swiping up by more than 80 pixels hides layout_copy, and swiping down by more than
			// 80 shows it; for example, a press at y=500 released at y=400 gives -100 and hides
			// it.
			if (moveY - coordinateY < -80.0F) {
				layout_copy.setVisibility(View.GONE);
			} else if (moveY - coordinateY > 80.0F) {
				layout_copy.setVisibility(View.VISIBLE);
			}
			break;
		}
		// The event is always passed on, so the list still scrolls and receives clicks.
		return super.dispatchTouchEvent(ev);
	}
}
