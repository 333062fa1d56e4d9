/*
 * Shows a web page from the starting Intent in a WebView built in code, with JavaScript alert and
 * confirm dialogs, the page title, load progress and a retry prompt when loading fails. The isShow
 * flag picks the indicator: progressBar for the first load or a refresh, Progress for later
 * navigations. When the "position" extra is "pay", it also chains two requests through
 * NetWorkData. The server time comes first as request 1, then an order status query signed with
 * that time as request 2, whose status is saved through DatebaseTools. Leaving a pay page by the
 * back button or the back key calls OrderStateService.startOrderStatusQuery with the same type,
 * order id and mobile.
 */
package com.example.qiangpiao.Whither;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.CommonTools.JsonUtil;
import com.example.qiangpiao.DataEncapsulation.OrderInformation;
import com.example.qiangpiao.DataEncapsulation.TicketInformation;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.ServiceClass.OrderStateService;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.VersionUpdates.FileUtil;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.qiangpiao.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The codes 1 and 2 given to the NetWorkData constructors are the values onDataChanged switches
 * on.
 */
public class WebViewBrowser extends BaseActivity implements
		View.OnClickListener, VolleyDataInter {
	/**
	 * TAG also serves as the request tag, so onDestroy can cancel this screen's pending requests
	 * by name.
	 */
	private final String TAG = "WebViewBrowser";
	private WebView webView;

	private ProgressBar progressBar;
	private ProgressBar Progress;
	private ImageButton imgBut_back, imgBut_home;
	private TextView tv_title, tv_prompt;
	private ImageView img_prompt_logo;
	private Button but_refurbish;
	private String Url;
	/**
	 * This flag is true from a fresh load until onPageFinished clears it. While it is true,
	 * onPageStarted shows progressBar; afterwards it shows Progress.
	 */
	private boolean isShow = false;
	private LinearLayout linearLayout;
	/**
	 * The only value compared against is "pay", which turns on the order status requests and the
	 * hand-off on exit.
	 */
	private String position;
	private DatebaseTools datebaseTools;
	/**
	 * These fields are set only in pay mode. type must be "train" or "flight" for
	 * getOrderStatusUrl to build a URL.
	 */
	private String order_id,mobile,type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		inVoking();
		initRecognition();
		// This must follow initRecognition, because it attaches listeners to buttons that
		// initRecognition looks up; run earlier, the fields would still be null.
		initMonitorEvent();
	}

	private void initRecognition() {
		position = intent.getStringExtra("position");
		Url = intent.getStringExtra("url");

		linearLayout = (LinearLayout) widget(R.id.linear_layout);

		imgBut_back = (ImageButton) widget(R.id.imgBut_back);
		imgBut_home = (ImageButton) widget(R.id.imgBut_home);
		// Hides the button's parent as INVISIBLE, not GONE, so the title bar layout keeps its
		// space.
		if (intent.getBooleanExtra("isShow", false)) {
			((View) imgBut_home.getParent()).setVisibility(View.INVISIBLE);
		}
		tv_title = (TextView) widget(R.id.tv_title);
		but_refurbish = (Button) widget(R.id.but_refurbish);
		img_prompt_logo = (ImageView) widget(R.id.img_prompt_logo);
		tv_prompt = (TextView) widget(R.id.tv_prompt);
		progressBar = (ProgressBar) widget(R.id.progressBar);
		Progress = (ProgressBar) widget(R.id.Progress);
		webView = new WebView(this);

		// Settings are applied before the clients are set and before loadUrl, so the first load
		// already uses them.
		setWebView(webView);

		webChromeClient = new webChromeClient();
		webViewClient = new webViewClient();

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);

		webView.loadUrl(Url);
		// Marks the initial load, so that the page start that follows shows progressBar.
		isShow = true;

		linearLayout.addView(webView);
		// In pay mode, the server time request starts here and its response continues in
		// onDataChanged case 1.
		if ("pay".equals(position)) {
			((View) imgBut_home.getParent()).setVisibility(View.INVISIBLE);
			order_id = intent.getStringExtra("order_id");
			mobile= intent.getStringExtra("mobile");
			type = intent.getStringExtra("type");
			datebaseTools = new DatebaseTools(this);
			networkHelper= new NetWorkData(application, TAG, 1);
			networkHelper.setVolleyDataInter(this);
			networkHelper.sendGetRequest(MainUrl.SERVER_TIME, null);
			
		}
	}

	private void initMonitorEvent() {
		imgBut_back.setOnClickListener(this);
		imgBut_home.setOnClickListener(this);
		but_refurbish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBut_back:
			// Leaves the screen the same way as onKeyDown when the WebView has no history.
			application.delOneActivity(this);
			if ("pay".equals(position)){
				OrderStateService.startOrderStatusQuery(this,type,order_id,mobile);
			}
			break;
		case R.id.but_refurbish:
			// Reloads Url, which onReceivedError set to the failing address and
			// shouldOverrideUrlLoading to the last link, so the retry targets the page that
			// actually failed.
			if (MainApplication.isConnected) {
				img_prompt_logo.setVisibility(View.INVISIBLE);
				tv_prompt.setVisibility(View.INVISIBLE);
				but_refurbish.setVisibility(View.INVISIBLE);
				webView.loadUrl(Url);
				isShow = true;
			} else {
				openNetwoekDialog.openNetWork();
				img_prompt_logo.setVisibility(View.VISIBLE);
				tv_prompt.setVisibility(View.VISIBLE);
				tv_prompt.setText(R.string.no_net);
				but_refurbish.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.imgBut_home:
			skipPage(MainActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * @param webView
	 *            配置相关信息
	 */
	private void setWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持打开新窗口
		webSettings.setDatabaseEnabled(true); // 设置数据库可用
		// This runs before the geolocation database path under DATA_PATH is handed to the WebView.
		FileUtil.createFiles();
		webSettings.setGeolocationDatabasePath(MainUrl.DATA_PATH + "/webView");
		webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

		// 低版本先不自动加载图片，页面加载完成后再开启
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setLoadsImagesAutomatically(true);
		} else {
			webSettings.setLoadsImagesAutomatically(false);
		}
		// Removes the interface named searchBoxJavaBridge_ before any page loads, so page scripts
		// cannot reach it.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		// 设置内核支持来下载文件
		webView.setDownloadListener(new MyDownloadFiled());
	}

	// 下载的文件，使用内核自带的下载功能，调用其他软件下载
	private class MyDownloadFiled implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Hands the download URL to whatever app handles ACTION_VIEW. If none exists, the
			// exception is only printed and the user sees nothing.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private void skipPage(Class<?> clazz) {
		// Reuses the shared skipIntent and only changes its target class.
		skipIntent.setClass(this, clazz);
		startActivity(skipIntent);
	}

	public class webChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Returning true tells the WebView this app shows the dialog. The page script waits
			// until result.confirm is called, which is why the dialog cannot be cancelled and OK
			// is the only way out.
			android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
					WebViewBrowser.this);
			builder.setTitle("温馨提醒");
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					});
			builder.setIcon(R.mipmap.icon);
			builder.setCancelable(false);
			builder.create();
			builder.show();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// OK calls confirm, so the page's confirm returns true; the neutral Cancel button
			// calls cancel, so it returns false. The dialog cannot be dismissed otherwise, so one
			// of the two always runs.
			android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
					WebViewBrowser.this);
			builder.setTitle("温馨提醒");
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					});
			builder.setNeutralButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					});
			builder.setIcon(R.mipmap.icon);
			builder.setCancelable(false);
			builder.create();
			builder.show();
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			tv_title.setText(title);
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// newProgress runs from 0 to 100 and goes straight to the bar.
			Progress.setProgress(newProgress);
		}
	}

	public class webViewClient extends WebViewClient {

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时拒绝加载
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Before KITKAT, image loading starts off, so the first finished page turns it on; the
			// check keeps this to a single change.
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
			progressBar.setVisibility(View.GONE);
			Progress.setVisibility(View.GONE);
			isShow = false;
			super.onPageFinished(view, url);
		}

		/**
		 * Notify the host application that a page has started loading. This
		 * method is called once for each main frame load so a page with
		 * iframes or framesets will call onPageStarted one time for the main
		 * frame. This also means that onPageStarted will not be called when
		 * the contents of an embedded frame changes, i.e. clicking a link
		 * whose target is an iframe.
		 *
		 * @param view
		 *            The WebView that is initiating the callback.
		 * @param url
		 *            The url to be loaded.
		 * @param favicon
		 *            The favicon for this page if it already exists in the
		 *            database.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Picks the indicator by isShow: progressBar for a fresh load, Progress for navigation
			// inside the page.
			if (isShow) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				Progress.setVisibility(View.VISIBLE);
			}
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Give the host application a chance to take over the control when a new
		 * url is about to be loaded in the current WebView. If WebViewClient is not
		 * provided, by default WebView will ask Activity Manager to choose the
		 * proper handler for the url. If WebViewClient is provided, return {@code
		 * true} means the host application handles the url, while return {@code
		 * false} means the current WebView handles the url. This method is not
		 * called for requests using the POST "method".
		 *
		 * @param view
		 *            The WebView that is initiating the callback.
		 * @param url
		 *            The url to be loaded.
		 * @return True if the host application wants to leave the current WebView
		 *         and handle the url itself, otherwise return false.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads in this same WebView, and Url is updated so a refresh reloads the
			// latest page. Returning true is needed because loadUrl has already been called here.
			Url = url;
			webView.loadUrl(url);
			return true;
		}

		// 加载页面有错的时候执行
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Saves the failing URL for but_refurbish, clears the broken page and shows the
			// no-data prompt with the retry button.
			Url = failingUrl;
			view.stopLoading();
			view.clearView();
			webView.loadUrl("");
			tv_prompt.setVisibility(View.VISIBLE);
			tv_prompt.setText(R.string.nodata);
			but_refurbish.setVisibility(View.VISIBLE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	private webViewClient webViewClient;
	private webChromeClient webChromeClient;

	private NetworkHelper networkHelper;

	/**
	 * Replaces the request 1 helper with a new one using code 2, so this response reaches
	 * onDataChanged case 2.
	 */
	private void getOrderStatus(String requestTime){
		networkHelper = new NetWorkData(application, TAG, 2);
		networkHelper.setVolleyDataInter(this);
		String requestURL = getOrderStatusUrl(type, order_id, mobile, requestTime, user);
		networkHelper.sendGetRequest(requestURL,null);
	}

	/**
	 * 按订单类型（train / flight）查询订单状态的地址，OrderStateService 也用它
	 */
	public static String getOrderStatusUrl(String type, String order_id, String mobile, String requestTime, String user){
		// A train order uses SERVICE_ORDER with key "id" at TRIAN_ORDER_STATE; a flight order uses
		// FLIGHT_ORDER_SERVICE with key "orderId" at FLIGHT_ORDER. For example, with type "flight"
		// and order id "123", the map is action=findOrder, phone, requestTime, username,
		// service=quna-flight-order-service and orderId=123, and EncryUtils turns it into the
		// query after "?". Any other type returns null, and a null type throws
		// NullPointerException.
		String requestURL = null;
		Map<String, String> map = new HashMap<>();
		map.put("action","findOrder");
		map.put("phone",mobile);
		map.put("requestTime", requestTime);
		map.put("username", user);
		if (type.equals("train")) {
			map.put("service", MainUrl.SERVICE_ORDER);
			map.put("id", order_id);
			 requestURL =  MainUrl.TRIAN_ORDER_STATE + EncryUtils.filter_and_sorts(map);
		}else if (type.equals("flight")){
			map.put("service",MainUrl.FLIGHT_ORDER_SERVICE);
			map.put("orderId",order_id);
			 requestURL = MainUrl.FLIGHT_ORDER + EncryUtils.filter_and_sorts(map);
		}
		return requestURL;
	}

	@Override
	public void onDataChanged(JSONObject response, int position) {
		switch (position){
			case 1:
				try {
					if ("true".equals(response.get("ok").toString())){
						getOrderStatus(response.get("result").toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				TicketInformation information = JsonUtil.getObject(response.toString(), TicketInformation.class);
				if ("true".equals(information.getOk())){
					OrderInformation order = information.getResult();
					datebaseTools.updateStatus(order_id, order.getStatus(), false);
				}
				break;
		}
	}

	@Override
	public void onErrorHappened(VolleyError error, int position) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key first walks the WebView history and hides any error prompt. Only with no
		// history left does it leave, the same way as imgBut_back. Returning true consumes the key
		// either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				img_prompt_logo.setVisibility(View.GONE);
				tv_prompt.setVisibility(View.GONE);
				but_refurbish.setVisibility(View.GONE);
				webView.goBack();
			} else{
				application.delOneActivity(this);
				if ("pay".equals(position)){
					OrderStateService.startOrderStatusQuery(this,type,order_id,mobile);
				}
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from the layout and stopped before destroy. Requests tagged with
		// TAG are cancelled only in pay mode, since only pay mode starts any.
		linearLayout.removeAllViews();
		webView.stopLoading();
		webView.removeAllViews();
		webView.destroy(); // WebView close
		if (webView != null) {
			webView = null;
		}
		if ("pay".equals(position)){
			application.cancelNetRequest(TAG);
		}
		super.onDestroy();
	}

}
