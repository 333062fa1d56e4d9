/*
 * Home screen. onCreate inflates the layout, runs the base initialisation, binds the tiles and
 * builds a bottom menu popup, in that order. Each tile opens a module or a fixed web page through
 * skipPage, which refuses while offline. The menu key toggles the popup; back either closes it or
 * needs two presses within WAIT_TIME to quit through MainApplication. When both first-run flags
 * are set, the screen fetches a server timestamp, and onDataChanged uses it to request the train
 * and flight settings; carousel data comes from the local database.
 */
package com.example.qiangpiao.Whither;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.volley.VolleyError;
import com.example.Encryption.EncryUtils;
import com.example.qiangpiao.CommonTools.ImageCycleView;
import com.example.qiangpiao.DemandModules.DemandActivity;
import com.example.qiangpiao.HotelshopModules.HotelshopActivity;
import com.example.qiangpiao.InterfaceTool.ImageCycleViewInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.PlaneModules.PlaneActivity;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.TrainModules.TrainActivity;
import com.example.qiangpiao.VersionUpdates.VersionDialog;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiangpiao.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, VolleyDataInter ,ImageCycleViewInter{

    /**
     * Root view inflated in onCreate; the menu popup is anchored to it.
     */
    private View parentView;
    private Button But_demand,But_ticket,But_car,But_train;
    private ImageButton imgBut_plane,imgBut_hotel,imgBut_setting,imgBut_update,imgBut_exit;
    /**
     * Hides the base class's progress popup field. Inside this class popupWindow means the menu,
     * while hideDrogress still uses the base one.
     */
    private PopupWindow popupWindow;
    private ImageCycleView image_cycleView;
    private VersionDialog versionDialog;
    private DatebaseTools datebaseTools;
    /**
     * Whether the menu popup is showing. Both the dismiss listener and onKeyDown clear it.
     */
    private boolean is_show = false;

    final private String TAG = "MainActivity";
    private NetworkHelper networkHelper;
    /**
     * Time of the last back press that showed the exit toast. It is 0 at start, so the first press
     * always shows the toast.
     */
    private long Down_Time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getView(R.layout.activity_main);
        setContentView(parentView);
        // Must follow setContentView and come before the rest, because the helpers, skipIntent and
        // params it builds are used below.
        inVoking();
        initRecognition();
        initMonitorEvent();
        showPopupWindow();
    }

    /**初始化变量*/
    private void initRecognition(){
        // Both flags start true each launch, so the timestamp request goes out unless a setter has
        // cleared one of them.
        if (application.isFirstFlight() && application.isFirst()){
            // Request code 1 comes back as code in onDataChanged, which does not check it.
            networkHelper = new NetWorkData(application,TAG,1);
            networkHelper.sendGetRequest("http://data.ticket-service.example/quna-setting?service=quna-setting-datetime-service&action=getLongSystemTime",null);
            networkHelper.setVolleyDataInter(this);
        }
        // Replaces the intent that inVoking took from getIntent with an empty one.
        intent = new Intent();
        image_cycleView = widget(R.id.image_cycleView);
        imgBut_plane = widget(R.id.imgBut_plane);
        But_train = widget(R.id.But_train);
        imgBut_hotel = widget(R.id.imgBut_hotel);
        But_car = widget(R.id.But_car);
        But_ticket = widget(R.id.But_ticket);
        But_demand = widget(R.id.But_demand);

        versionDialog = new VersionDialog(MainActivity.this);
        datebaseTools = new DatebaseTools(this);
        // Carousel items come from the local database; image loading and clicks call back into
        // this activity through ImageCycleViewInter.
        image_cycleView.setImageResources(MainActivity.this,datebaseTools.getImageData());
    }

    /**初始化监听事件*/
    private void initMonitorEvent(){
        // Binds only the six home tiles; the menu buttons are bound in showPopupWindow.
        setOnClick(imgBut_plane);
        setOnClick(But_train);
        setOnClick(imgBut_hotel);
        setOnClick(But_car);
        setOnClick(But_ticket);
        setOnClick(But_demand);
    }

    /**设置监听事件*/
    private void setOnClick(View v){
        v.setOnClickListener(MainActivity.this);
    }

    /**按钮点击监听事件*/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBut_plane:
                skipPage(PlaneActivity.class);
                break;
            case R.id.But_train:
                skipPage(TrainActivity.class);
                break;
            case R.id.But_car:
            {
                // The url extra is set before skipPage, which adds position "other" and starts the
                // browser only when online.
                skipIntent.putExtra("url", FixedConnection.CarUrl);
                skipPage(WebViewBrowser.class);
            }
            break;
            case R.id.imgBut_hotel:
                skipPage(HotelshopActivity.class);
                break;
            case R.id.But_ticket:
            {
                skipIntent.putExtra("url", FixedConnection.TicketUrl);
                skipPage(WebViewBrowser.class);
            }
            break;
            case R.id.But_demand:
                skipPage(DemandActivity.class);
                break;
            // Update check: offline opens the network dialog, a download already marked by
            // isupdated only shows a toast, and otherwise the check runs with true.
            case R.id.imgBut_update: {
                if(!MainApplication.isConnected){
                    openNetwoekDialog.openNetWork();
                    return;
                }
                if (MainApplication.isupdated){
                    showToast(R.string.download_file);
                    return;
                }
                versionDialog.checkVersion(true);
            }
            break;
            case R.id.imgBut_exit:
                // Finishes every stacked activity and ends the process.
                application.delALLActivity();
                this.popupWindow.dismiss();
                break;
        }
    }

    /**
     * Every tile passes through here. Because skipIntent is shared, a url extra set by a web tile
     * stays on it for later launches.
     */
    private void skipPage(Class<?> cls){
        if (MainApplication.isConnected){
            skipIntent.putExtra("position","other");
            skipIntent.setClass(MainActivity.this, cls);
            startActivity(skipIntent);
        }else {
            openNetwoekDialog.openNetWork();
        }
    }
    private void showPopupWindow(){
        this.popupWindow = new PopupWindow();
        View pop_view = getView(R.layout.activity_main_popuwindow);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Colour 0x000000 has zero alpha, so the background is fully transparent. Setting it lets
        // outside touches dismiss the popup, as setOutsideTouchable asks.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(pop_view);
        // A touch outside closes the menu too; the flag follows it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                is_show = false;
            }
        });
        // The menu's buttons live in pop_view, so they are found with getWidget rather than
        // widget.
        imgBut_setting = getWidget(pop_view,R.id.imgBut_setting);
        imgBut_update = getWidget(pop_view,R.id.imgBut_update);
        imgBut_exit = getWidget(pop_view,R.id.imgBut_exit);
        setOnClick(imgBut_setting);
        setOnClick(imgBut_update);
        setOnClick(imgBut_exit);
    }
    /**监听返回键*/
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        boolean flag = true;
        // Only ACTION_DOWN is handled; back and menu are both consumed by returning true.
        if ((KeyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (is_show) {
                popupWindow.dismiss();
                is_show = false;
            } else {
                // Example: a press at 5000 ms shows the toast and stores 5000. A press at 5600 is
                // 600 ms later, within WAIT_TIME, and exits. One at 6200 would be 1200 ms later,
                // so it shows the toast again and restarts the window.
                if ((System.currentTimeMillis() - Down_Time) > WAIT_TIME) {
                    showToast(R.string.showtoast);
                    Down_Time = System.currentTimeMillis();
                } else {
                    application.delALLActivity();
                }
            }
        }else if ((KeyCode == KeyEvent.KEYCODE_MENU) && (event.getAction() == KeyEvent.ACTION_DOWN)){
            if (is_show) {
                popupWindow.dismiss();
                is_show = false;
            } else {
                // Anchored to parentView at the bottom edge with no offset.
                popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                is_show = true;
            }
        }
         else {
            // Other keys keep their default handling.
            flag = super.onKeyDown(KeyCode, event);
        }
        return flag;
    }

    /**当前时间戳*/
    @Override
    public void onDataChanged(JSONObject object, int code) {
        try {
            // get throws JSONException when ok or result is missing, which the catch below only
            // logs; any ok other than "true" sends nothing.
            if ("true".equals(object.get("ok").toString())) {
                Map<String, String> train_setTime = new HashMap<>();
                train_setTime.put("service", "quna-train-setting-service");
                train_setTime.put("action", "findSettingSimple");
                train_setTime.put("username", user);
                // Both settings requests carry the same server timestamp.
                train_setTime.put("requestTime", object.get("result").toString());
                // The map goes through EncryUtils.filter_and_sorts before sending; 1 marks the
                // train request and 2 the flight request.
                settingTools.getSetParameter(EncryUtils.filter_and_sorts(train_setTime), 1);

                Map<String, String> flight_setTime = new HashMap<>();
                flight_setTime.put("service", "quna-flight-setting-service");
                flight_setTime.put("action", "findSetting");
                flight_setTime.put("username", user);
                flight_setTime.put("requestTime", object.get("result").toString());
                settingTools.getSetParameter(EncryUtils.filter_and_sorts(flight_setTime), 2);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHappened(VolleyError error, int code) {

    }

    @Override
    public void displayImage(String imageURL, ImageView image) {
           // Uses the universal image loader singleton, which MainApplication.onCreate must have
           // initialised before the first call.
           ImageLoader.getInstance().displayImage(imageURL, image);
    }

    @Override
    public void onImageClick(int position, View imageView, String url) {
        // The "".equals form accepts null, so empty and null URLs both do nothing.
        if (!"".equals(url) && url != null){
            skipIntent.putExtra("url",url);
            skipPage(WebViewBrowser.class);
        }
    }

}
