/*
 * Process-wide state shared through the Application object and static fields. onCreate seeds the
 * static isConnected flag and keeps it current with a connectivity broadcast receiver. It also
 * creates the Volley request queue and image loader, and configures the universal image loader
 * singleton that screens use to show pictures. Activities register in a stack through addActivity,
 * so delALLActivity can finish them newest first and end the process. The remaining fields are
 * in-memory train, flight and hotel settings with built-in defaults; they are read and replaced
 * through getters and setters and reset with each new process.
 */
package com.example.qiangpiao.Whither;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.qiangpiao.CommonTools.BitmapCache;
import com.example.qiangpiao.VersionUpdates.UpDataIntentService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qiangpiao.R;

import java.util.Stack;

/**
 * 获取Application 的管理工具
 */
public class MainApplication extends Application {
    /**
     * Created lazily by addActivity; null until the first activity registers.
     */
    private Stack<Activity> ActivityStack = null;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private BitmapCache bitmapCache;
    final private String TAG = "whithers";
    /**
     * Static so code without the Application instance can read it; the receiver in onCreate keeps
     * isConnected current.
     */
    public static boolean isConnected,isSuccess;
    public static final int OPTION_ZERO = 0;
    public static final int OPTION_ONE = 1;
    public static final int OPTION_TWO = 2;
    public static final int OPTION_THREE = 3;
    public static final int OPTION_FOUR = 4;
    public static final int OPTION_FIFTH = 5;
    public static final int OPTION_SIX = 6;
    public static final int OPTION_SEVEN = 7;
    public static final int OPTION_EIGHT = 8;
    /**
     * MainActivity skips the update check while isupdated is true, and BaseActivity refuses to
     * open the city list while isdownload is true.
     */
    public static boolean isupdated = false;
    public static boolean isdownload = false;

    /**股票数据的固定网址*/
    private String stock_url = "http://data.ticket-service.example/html/stock/guide.html";
    /**
     * isFirst and isFirstFlight start true in every new process; MainActivity requests the
     * settings timestamp only while both hold.
     */
    private boolean isFirst = true;
    /**
     * Train defaults are plain fields, so changes made through setters last only for this process.
     */
    private long train_before_booking = 30L;    //火车提前订票的天数
    private int train_before_sell = 60;            //火车票提前售票小时数
    private int train_ins_price = 20;              //保险单价
    private int max_passenger = 4;                 //乘车人上限
    private int freight = 20;                      //出票运费
    private int advance_sale_days = 60;           //火车提前售票天数

    /**系统设置的属性*/
    private int Exterior = 0;                        //外景
    private int Lobby_Reception = 1;          //大堂
    private int Public = 2;                            //公共区域
    private int Room = 3;                                //房间

    private String rule_url = "http://data.ticket-service.example/html/rule_train.html";
    private String wechat_callback_url = "http://data.ticket-service.example/train-order/pay/wechat_callback";
    private String train_ins_rule_url = "http://data.ticket-service.example/html/rule_train_ins.html";


    private boolean isFirstFlight = true;
    /**
     * Flight defaults behave the same way: built in and replaced only in memory.
     */
    private long flight_before_booking = 30L;   //航班提前订票的天数
    private int flight_before_sell = 365;           //提前售票天数
    private int ins_price = 30;               //保险单价
    private int flight_freight = 20;          //出票运费
    private int delay_ins_price = 30;         //航班延误险
    private int flight_advance_sale_days = 3;  //航班提前售票天数

    private String flight_rule_url = "http://data.ticket-service.example/html/rule_flight.html";
    private String flight_wechat_callback_url = "http://data.ticket-service.example/flight-order/pay/wechat_callback";
    private String flight_delay_ins_rule_url = "http://data.ticket-service.example/html/rule_flight_delay_ins.html";
    private String flight_ins_rule_url = "http://data.ticket-service.example/html/rule_flight_ins.html";

    /**
     * Also passed into the universal loader config as its defaults, so displayImage calls without
     * options use the stub, empty and error images set here.
     */
    private DisplayImageOptions options;


    @Override
    public void onCreate (){
        super.onCreate ();
        // 网络状态：启动时读取一次，之后随网络变化广播更新
        BroadcastReceiver netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the current state itself and ignores the intent, which is why the direct
                // call below can pass null.
                NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                isConnected = info != null && info.isConnected();
            }
        };
        // This direct call fills isConnected at startup instead of waiting for the first
        // broadcast.
        netReceiver.onReceive(this, null);
        // Registered on the application, so it stays active for the life of the process.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        //获取到RequestQueue对象
        requestQueue = Volley.newRequestQueue (getApplicationContext ());
        //获取BitmapCache对象
        bitmapCache = new BitmapCache();
        // Volley ImageLoader backed by BitmapCache, shared through getImageLoader.
        imageLoader = new ImageLoader (requestQueue,bitmapCache);
        options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.ic_stub)
                .showImageForEmptyUri(R.mipmap.ic_empty)
                .showImageOnFail(R.mipmap.ic_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // LIFO processing loads the most recently requested image first.
        // denyCacheImageMultipleSizesInMemory keeps one decoded size per URI in memory, and disc
        // cache files are named by the MD5 of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Must run before any displayImage call on this singleton, such as the one in
        // MainActivity.displayImage.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**向Stack中添加Activity*/
    public void addActivity(Activity activity){
        if (ActivityStack == null){
            ActivityStack = new Stack<Activity>();
        }
        // Duplicates are kept, so an activity added twice appears twice.
        ActivityStack.add(activity);
    }

    /**移除指定Activity*/
    public void delOneActivity(Activity activity){
        if (ActivityStack != null && ActivityStack.size() > 0 && activity != null){
            // Finishes before removing; Stack.remove(Object) drops only the first matching entry.
            activity.finish();
            ActivityStack.remove(activity);
        }
    }

    /**移除掉栈中所有Activity*/
    public void delALLActivity(){
        if (ActivityStack != null){
        while (ActivityStack.size() > 0){
            // Works from the top of the stack, newest activity first.
            Activity temp = ActivityStack.lastElement();
            // delOneActivity ignores null, so a null entry would never be removed and the loop
            // would spin; breaking out stops that.
            if (temp == null){
                break;
            }
            delOneActivity(temp);
        }
        if (UpDataIntentService.notificationManager != null){
            // Cancels notification id 1 on the update service's manager, if that manager exists.
            UpDataIntentService.notificationManager.cancel(1);
        }
            // Ends the process. This runs only when the stack has been created, because a null
            // stack skips the whole block.
            System.exit(0);
        }
    }

    /**
     * Lazy fallback; onCreate normally creates the queue already.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader(){
        // Rebuilds the loader with the shared BitmapCache if it is missing.
        if (imageLoader == null){
            imageLoader = new ImageLoader(getRequestQueue(),bitmapCache);
        }
        return this.imageLoader;
    }

    /**添加请求到请求队列*/
    public <T> void  addNetRequest(Request<T> req,String tag){
        // A null or empty tag falls back to TAG, so such requests are cancelled under that tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG:tag);
        getRequestQueue ().add(req);
    }

    public void cancelNetRequest(String tag){
        // With no queue yet, there is nothing to cancel.
        if (requestQueue != null){
            requestQueue.cancelAll(tag);
        }
    }

    public int getRoom() {
        return Room;
    }

    public void setRoom(int room) {
        Room = room;
    }

    public int getExterior() {
        return Exterior;
    }

    public void setExterior(int exterior) {
        Exterior = exterior;
    }

    public int getLobby_Reception() {
        return Lobby_Reception;
    }

    public void setLobby_Reception(int lobby_Reception) {
        Lobby_Reception = lobby_Reception;
    }

    public int getPublic() {
        return Public;
    }

    public void setPublic(int aPublic) {
        Public = aPublic;
    }

    public int getMax_passenger() {
        return max_passenger;
    }

    public void setMax_passenger(int max_passenger) {
        this.max_passenger = max_passenger;
    }


    public boolean isFirstFlight() {
        return isFirstFlight;
    }

    public void setIsFirstFlight(boolean isFirstFlight) {
        this.isFirstFlight = isFirstFlight;
    }

    public long getFlight_before_booking() {
        return flight_before_booking;
    }

    public void setFlight_before_booking(long flight_before_booking) {
        this.flight_before_booking = flight_before_booking;
    }

    public int getFlight_before_sell() {
        return flight_before_sell;
    }

    public void setFlight_before_sell(int flight_before_sell) {
        this.flight_before_sell = flight_before_sell;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public long getTrain_before_booking() {
        return train_before_booking;
    }

    public void setTrain_before_booking(long train_before_booking) {
        this.train_before_booking = train_before_booking;
    }

    public int getTrain_before_sell() {
        return train_before_sell;
    }

    public void setTrain_before_sell(int train_before_sell) {
        this.train_before_sell = train_before_sell;
    }

    public int getIns_price() {
        return ins_price;
    }

    public void setIns_price(int ins_price) {
        this.ins_price = ins_price;
    }

    /**
     * Returns the live stack, not a copy, so changes made through it affect delALLActivity.
     */
    public Stack<Activity> getActivityStack() {
        return ActivityStack;
    }

    /**
     * null is accepted here; addActivity then starts a new stack.
     */
    public void setActivityStack(Stack<Activity> activityStack) {
        ActivityStack = activityStack;
    }

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public int getFlight_freight() {
        return flight_freight;
    }

    public void setFlight_freight(int flight_freight) {
        this.flight_freight = flight_freight;
    }

    public int getDelay_ins_price() {
        return delay_ins_price;
    }

    public void setDelay_ins_price(int delay_ins_price) {
        this.delay_ins_price = delay_ins_price;
    }

    public int getAdvance_sale_days() {
        return advance_sale_days;
    }

    public void setAdvance_sale_days(int advance_sale_days) {
        this.advance_sale_days = advance_sale_days;
    }

    public int getFlight_advance_sale_days() {
        return flight_advance_sale_days;
    }

    public void setFlight_advance_sale_days(int flight_advance_sale_days) {
        this.flight_advance_sale_days = flight_advance_sale_days;
    }

    public String getRule_url() {
        return rule_url;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }

    public String getWechat_callback_url() {
        return wechat_callback_url;
    }

    public void setWechat_callback_url(String wechat_callback_url) {
        this.wechat_callback_url = wechat_callback_url;
    }

    public String getFlight_wechat_callback_url() {
        return flight_wechat_callback_url;
    }

    public void setFlight_wechat_callback_url(String flight_wechat_callback_url) {
        this.flight_wechat_callback_url = flight_wechat_callback_url;
    }

    public int getTrain_ins_price() {
        return train_ins_price;
    }

    public void setTrain_ins_price(int train_ins_price) {
        this.train_ins_price = train_ins_price;
    }

    public String getFlight_rule_url() {
        return flight_rule_url;
    }

    public void setFlight_rule_url(String flight_rule_url) {
        this.flight_rule_url = flight_rule_url;
    }

    public String getTrain_ins_rule_url() {
        return train_ins_rule_url;
    }

    public void setTrain_ins_rule_url(String train_ins_rule_url) {
        this.train_ins_rule_url = train_ins_rule_url;
    }

    public String getFlight_delay_ins_rule_url() {
        return flight_delay_ins_rule_url;
    }

    public void setFlight_delay_ins_rule_url(String flight_delay_ins_rule_url) {
        this.flight_delay_ins_rule_url = flight_delay_ins_rule_url;
    }

    public String getFlight_ins_rule_url() {
        return flight_ins_rule_url;
    }

    public void setFlight_ins_rule_url(String flight_ins_rule_url) {
        this.flight_ins_rule_url = flight_ins_rule_url;
    }

    public String getStock_url() {
        return stock_url;
    }

    public void setStock_url(String stock_url) {
        this.stock_url = stock_url;
    }
}
