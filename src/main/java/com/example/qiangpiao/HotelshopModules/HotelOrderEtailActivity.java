/*
 * Shows one hotel order's details and lets the user cancel it. Loading takes two steps: getNetData
 * first calls a system-time service through networkHelper, and only when that reply's ok field is
 * "true" does onDataChanged ask hotelVolleyTools for the order by orderId. The order detail is
 * handled in getHotelOrderDetail, which fills the views and sets the cancel button from the order
 * status. Cancelling goes through a confirmation dialog and a second networkHelper request whose
 * reply also lands in onDataChanged, so the isCancelRequest flag tells the two replies apart. Two
 * progress dialogs are kept: progressDialogData for loading, and progressDialog, which exists only
 * after a confirmed cancel, so every error path null-checks it.
 */
package com.example.qiangpiao.HotelshopModules;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.qiangpiao.DataEncapsulation.HotelOrderEtailData;
import com.example.qiangpiao.DataEncapsulation.HotelReserveData;
import com.example.qiangpiao.DataEncapsulation.HotelResultData;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;
import com.example.qiangpiao.InterfaceTool.HotelDataInter;
import com.example.qiangpiao.InterfaceTool.VolleyDataInter;
import com.example.qiangpiao.VolleyTools.HotelVolleyTools;
import com.example.qiangpiao.VolleyTools.NetWorkData;
import com.example.qiangpiao.VolleyTools.NetworkHelper;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店订单详细页面
 */
public class HotelOrderEtailActivity extends BaseActivity implements View.OnClickListener, VolleyDataInter, HotelDataInter{
    /**
     * The same string is given to NetWorkData, to getHotelData and to cancelNetRequest in
     * onDestroy, so onDestroy cancels with the tag the requests were made with.
     */
    private final String TAG = "HotelOrderEtailActivity";

    private View parentView;
    private ImageButton imgBut_back;                //返回上一页
    private TextView tv_detailed;                   //订单详情
    private TextView tv_home;                       //查询主页

    private TextView tv_OrderId;                    //订单号
    private TextView tv_hotelName;                  //酒店名字
    private TextView tv_Time;                       //入住时间
    private TextView tv_old_new_Time;               //最早到店时间-最新到店时间
    private TextView tv_roomName;                   //房型名字
    private TextView tv_ratePlanName;               //价格计划
    private TextView tv_cancelTime;                 //取消时间
    private TextView tv_roomNumber;                 //定几间房
    private TextView tv_changeRule;                 //修改规则
    private TextView tv_guaranteeAmount;            //保证金金额
    private TextView tv_point;                      //保证金提示信息
    private TextView tv_creditCard_name;            //信用卡人姓名
    private TextView tv_creditCard_mobile;          //信用卡移动电话
    private TextView tv_valueAdds;                  //增值服务
    private Button btn_cancel;                      //取消订单
    private int text_orange;                        //设置颜色值

    /**
     * Intent extra key under which the launching screen passes the order number; it is read once
     * in initGetData.
     */
    private String ID="id";                  //订单号参数
    /**
     * Order number from the intent; it is shown in tv_OrderId and URI-encoded into both the
     * find_order and the cancel_order URLs.
     */
    private  String orderId;

    private HotelVolleyTools hotelVolleyTools;       //类实例化
    private NetworkHelper networkHelper;
    private ProgressDialog progressDialog;          //取消订单
    private ProgressDialog progressDialogData;      //列表数据
    /**
     * Set just before the cancel_order request goes out, and cleared only on a successful cancel
     * or in onDestroy. While it is true, onDataChanged treats a reply as the cancel result instead
     * of the system-time reply. A failed cancel leaves it true.
     */
    private boolean isCancelRequest=false;          //当前请求是否为取消订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView=getView(R.layout.activity_hotel_order_etail);
        setContentView(parentView);
        inVoking();
        // Views must be looked up before listeners are attached. networkHelper is created in
        // initMonitorEvent, so both steps must run before initGetData writes to tv_detailed and
        // starts the request.
        initRecognition();
        initMonitorEvent();
        initGetData();
    }

    private void initRecognition() {
        imgBut_back= (ImageButton) widget(R.id.imgBut_back);
        tv_detailed= (TextView) widget(R.id.tv_detailed);
        tv_home= (TextView) widget(R.id.tv_home);

        tv_OrderId= (TextView) widget(R.id.tv_OrderId);
        tv_hotelName= (TextView) widget(R.id.tv_hotelName);
        tv_Time= (TextView) widget(R.id.tv_Time);
        tv_old_new_Time= (TextView) widget(R.id.tv_old_new_Time);
        tv_roomName= (TextView) widget(R.id.tv_roomName);
        tv_ratePlanName= (TextView) widget(R.id.tv_ratePlanName);
        tv_cancelTime= (TextView) widget(R.id.tv_cancelTime);
        tv_roomNumber= (TextView) widget(R.id.tv_roomNumber);
        tv_changeRule= (TextView) widget(R.id.tv_changeRule);
        tv_creditCard_name= (TextView) widget(R.id.tv_creditCard_name);
        tv_creditCard_mobile= (TextView) widget(R.id.tv_creditCard_mobile);
        tv_valueAdds= (TextView) widget(R.id.tv_valueAdds);
        tv_guaranteeAmount= (TextView) widget(R.id.tv_guaranteeAmount);
        tv_point= (TextView) widget(R.id.tv_point);
        btn_cancel= (Button) widget(R.id.btn_cancel);
        // Holds the color resource ID, not a color value. It is resolved with
        // getResources().getColor each time a button background is set.
        text_orange=R.color.text_orange;

        // Registers this activity's HotelDataInter methods as the receiver of the order-detail
        // lookup started in onDataChanged.
        hotelVolleyTools=new HotelVolleyTools(this);
        hotelVolleyTools.setDataInterface(this);
    }

    private void initMonitorEvent() {
        imgBut_back.setOnClickListener(this);
        tv_home.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // Built here because getNetData, called from initGetData, sends its first request through
        // it.
        networkHelper=new NetWorkData(application,TAG,4);//获取该类的实例化并进行获取数据
    }

    private void initGetData() {
        orderId=intent.getStringExtra(ID);
        tv_detailed.setText("订单详细");
        getNetData();

    }

    /**
     * 拉取网络数据
     */
    public void getNetData() {
        // The loading dialog is shown even when offline, which is why the else branch below
        // dismisses it again.
        showDialogData();
        if (MainApplication.isConnected) {
            // The body of this reply is never read. A reply whose ok is "true" only triggers the
            // find_order request in onDataChanged.
            networkHelper.sendGetRequest("http://data.hotelapi.example/quna-setting?service=quna-setting-datetime-service&action=getLongSystemTime", null);
            networkHelper.setVolleyDataInter(this);
        } else {
            // progressDialog stays null until the user has confirmed a cancel at least once, hence
            // the check.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialogData.dismiss();
            openNetwoekDialog.openNetWork();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBut_back://返回上一页
                application.delOneActivity(this);
                break;
            case R.id.tv_home://返回主页
                // Opens the main screen without closing this one.
                skipPage(MainActivity.class);
                break;
            case R.id.btn_cancel:   //取消订单方案
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出信息框方法
     */
    private void showDialog() {
        // setCancelable(false) forces a choice between the two buttons. The positive button,
        // labelled "取消", only closes the dialog. The negative one, labelled "确认", sends
        // cancel_order, so labels and roles must change together.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("是否确定取消订单");
        dialog.setCancelable(false);
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is set before the request goes out, so the reply is routed to the
                // cancel branch of onDataChanged.
                showProgressDialog();
                isCancelRequest=true;
                networkHelper.sendGetRequest("http://data.hotelapi.example/hotel?service=quna-hotel-order-service&action=cancel_order&orderId="+Uri.encode(orderId),null);
                networkHelper.setVolleyDataInter(HotelOrderEtailActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    public void onDataChanged(JSONObject response,int position) {// 返回数据的方法 （会有两个请求方法取不同的数据，用的同一个方法返回）
        // Both the system-time reply and the cancel reply arrive here, and isCancelRequest decides
        // which one this is. The ok field is compared as the string "true".
        if(response!=null){
            try {
                if("true".equals(response.getString("ok").toString())){
                    if(isCancelRequest){
                        // getJSONObject throws JSONException when result is absent, which lands in
                        // the catch below. Success requires result.Successs to be true. On failure
                        // the button stays clickable for another try.
                        if(response.getJSONObject("result")==null||!response.getJSONObject("result").getBoolean("Successs")){
                            progressDialog.dismiss();
                            showToast("订单取消失败请重试");
                        }else {
                            // On success the button is relabelled, disabled and coloured, and the
                            // screen is handed to delOneActivity.
                            isCancelRequest=false;
                            btn_cancel.setText("已取消");
                            btn_cancel.setClickable(false);
                            btn_cancel.setBackgroundColor(getResources().getColor(text_orange));
                            showToast("订单取消成功");
                            progressDialog.dismiss();
                            application.delOneActivity(this);
                        }
                    }else{
                        // Second loading step: the order lookup goes through hotelVolleyTools with
                        // the same position and TAG, and its result is handled in
                        // getHotelOrderDetail, not here.
                        hotelVolleyTools.getHotelData("http://data.hotelapi.example/hotel?service=quna-hotel-order-service&action=find_order&orderId="+Uri.encode(orderId),position,TAG);
                        Log.d("DEV","http://data.hotelapi.example/hotel?service=quna-hotel-order-service&action=find_order&orderId="+Uri.encode(orderId));
                    }
                }else{
                    // A reply whose ok is not "true" ends both waits with the same toast,
                    // whichever request it answered.
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    progressDialogData.dismiss();
                    showToast("正在处理请稍候");
                }
            } catch (JSONException e) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                progressDialogData.dismiss();
                showToast("正在处理请稍候");
                e.printStackTrace();
            }
        }else{
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            progressDialogData.dismiss();
            showToast("正在处理请稍候");
        }
    }

    /**
     * 请求数据失败。
     */
    @Override
    public void onErrorHappened(VolleyError error,int position) {
        // A network failure of either request ends both waits the same way as a bad reply.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        progressDialogData.dismiss();
        showToast("正在处理请稍候");
        Log.d("DEV","进到返回数据了失败");
    }

    /**
     * Of the HotelDataInter callbacks, only getHotelOrderDetail has a body on this screen.
     */
    @Override
    public void getHotelData(HotelResultData resultData, boolean isValid) {

    }

    @Override
    public void getHotelRoomData(HotelRoomDataList roomList, boolean isValid) {

    }

    @Override
    public void getHotelOrder(HotelReserveData reserveData, boolean isValid) {

    }
    @Override
    public void getHotelOrderDetail(HotelOrderEtailData orderDEtailData, boolean isValid) {
        // Every view below is filled from getResult(). The loading dialog is dismissed at the end
        // of each branch.
        if(orderDEtailData.isOk()){//OK
            if(orderDEtailData!=null&&orderDEtailData.getResult()!=null){//查询返回数据不为空
                Log.d("DEV","获取到的数据是什么orderDEtailData-->"+orderDEtailData);
                // The order number shown comes from the intent, not from the reply.
                tv_OrderId.setText(orderId);
                tv_hotelName.setText(orderDEtailData.getResult().getHotelName());   //酒店名字
                tv_Time.setText("入住日期\n"+ PriceConversion.getWeeks(Long.valueOf(orderDEtailData.getResult().getArrivalDate()))+"\n离店日期\n"+PriceConversion.getWeeks(Long.valueOf(orderDEtailData.getResult().getDepartureDate())));//入住日期离店日期
                tv_old_new_Time.setText("最早到店时间\n"+PriceConversion.getWeek(Long.valueOf(orderDEtailData.getResult().getEarliestArrivalTime()))
                        +"\n最晚到店时间\n"+PriceConversion.getWeek(Long.valueOf(orderDEtailData.getResult().getLatestArrivalTime()))); //最早到店时间,最晚到店时间
                tv_roomName.setText(orderDEtailData.getResult().getRoomTypeName());                 //房型名字
                tv_ratePlanName.setText(orderDEtailData.getResult().getRatePlanName());             //房型位置-->（价格计划说明名字）
                tv_cancelTime.setText(PriceConversion.getWeek(Long.valueOf(orderDEtailData.getResult().getCancelTime()))+"\n之前可以取消");    //取消时间
                // The room-count text is getNumberOfCustomers with the 间 suffix.
                tv_roomNumber.setText(orderDEtailData.getResult().getNumberOfCustomers()+"间");    //定几间房
                if(orderDEtailData.getResult().getGuaranteeRule()!=null){
                    // The text is getChangeRule of changeRule, where a null changeRule is replaced
                    // by "允许取消", which getChangeRule also maps to "允许取消". It is followed by "(首晚)"
                    // when guaranteeType is null or "FirstNightCost", and "(全额)" for any other
                    // type. For example, "NoChange" with "FirstNightCost" shows "不可取消(首晚)".
                    tv_changeRule.setText(getChangeRule(orderDEtailData.getResult().getGuaranteeRule().getChangeRule()!=null?orderDEtailData.getResult().getGuaranteeRule().getChangeRule():"允许取消")+(orderDEtailData.getResult().getGuaranteeRule().getGuaranteeType()==null?"(首晚)":("FirstNightCost".equals(orderDEtailData.getResult().getGuaranteeRule().getGuaranteeType()))?"(首晚)":"(全额)"));//确认单上修改规则
                    tv_point.setText(orderDEtailData.getResult().getGuaranteeRule().getDescription());
                }else{//酒店没有修改规则所以更改为默认修改规则
                    // Without a guarantee rule the default text is shown and the hint view is
                    // hidden.
                    tv_changeRule.setText("允许取消");
                    tv_point.setVisibility(View.GONE);
                }
                // The guarantee amount line shows getTotalPrice with 元 appended.
                tv_guaranteeAmount.setText(orderDEtailData.getResult().getTotalPrice()+"元"); //保证金金额
                // A null contact hides both card-holder lines instead of leaving them blank.
                if(orderDEtailData.getResult().getContact()!=null){
                    tv_creditCard_name.setText(orderDEtailData.getResult().getContact().getName());      //信用卡用户名
                    tv_creditCard_mobile.setText(orderDEtailData.getResult().getContact().getMobile());     //信用卡移动电话
                }else{
                    tv_creditCard_name.setVisibility(View.GONE);
                    tv_creditCard_mobile.setVisibility(View.GONE);
                }
                // Only the first value-add is shown, through its toString. A null or empty list
                // gives empty text.
                tv_valueAdds.setText((orderDEtailData.getResult().getValueAdds()!=null&&!orderDEtailData.getResult().getValueAdds().isEmpty())?(orderDEtailData.getResult().getValueAdds().get(0)).toString():"");//增值服务
                //根据订单状态设置取消按钮
                if("A".equals(orderDEtailData.getResult().getStatus())||
                        "N".equals(orderDEtailData.getResult().getStatus())||
                        "V".equals(orderDEtailData.getResult().getStatus())){
                    // Reached for status A, N or V, the only case where the button stays clickable
                    // and can open the cancel dialog. C, D, E and Z below mark it as already
                    // cancelled. Any other status, null included, disables it as not cancellable.
                    btn_cancel.setText("取消订单");
                }else if("C".equals(orderDEtailData.getResult().getStatus())||
                        "D".equals(orderDEtailData.getResult().getStatus())||
                        "E".equals(orderDEtailData.getResult().getStatus())||
                        "Z".equals(orderDEtailData.getResult().getStatus())){
                    btn_cancel.setText("已取消..");
                    btn_cancel.setClickable(false);
                    btn_cancel.setBackgroundColor(getResources().getColor(text_orange));
                }else{//其他状态
                    btn_cancel.setText("无法取消订单");
                    btn_cancel.setClickable(false);
                    btn_cancel.setBackgroundColor(getResources().getColor(text_orange));
                }
                Log.d("DEV","墙面："+orderId+"--"+orderDEtailData.getResult().getHotelName()+"\n"+PriceConversion.getWeeks(Long.valueOf(orderDEtailData.getResult().getArrivalDate()))+"<-->"+PriceConversion.getWeeks(Long.valueOf(orderDEtailData.getResult().getDepartureDate()))+"\n最早到店时间："+PriceConversion.getWeek(Long.valueOf(orderDEtailData.getResult().getEarliestArrivalTime()))
                        +"\n最晚到店时间："+PriceConversion.getWeek(Long.valueOf(orderDEtailData.getResult().getLatestArrivalTime()))+"\n"+orderDEtailData.getResult().getRoomTypeName()+"\n"+orderDEtailData.getResult().getRatePlanName()+"\n"
                        +PriceConversion.getWeek(Long.valueOf(orderDEtailData.getResult().getCancelTime()))+"\n之前可以取消\n"+orderDEtailData.getResult().getNumberOfCustomers()+"间\n");
                // Dismissed only after all views are filled.
                progressDialogData.dismiss();
            }else{//查询返回数据为空
                progressDialogData.dismiss();
                showToast("数据获取失败");
                Log.d("DEV","数据获取失败哦");
            }
        }else{//返回结果不为OK
            progressDialogData.dismiss();
            showToast("数据获取失败");
            Log.d("DEV","数据获取失败哦");
        }
    }

    /**
     * 获取修改规则
     * @param str
     * @return
     */
    private String getChangeRule(String str){
        //1取消策略不同返回值不同
        return "NoChange".equals(str)?"不可取消":
                "NeedSomeDay".equals(str)?"允许取消":
                        "NeedCheckinTime".equals(str)?"允许取消":"允许取消";
    }

    /**
     * 判断状态
     * @param str
     * @return
     */
    private String getStatus(String str){
        //状态
        return "UnProcess".equals(str)?"未处理":
                "Succeed".equals(str)?"成功":
                        "Processing".equals(str)?"处理中":"失败";
    }

    /**
     * 页面跳转
     * @param clazz
     */
    private void skipPage(Class<?> clazz) {
        // Only the target class of the shared skipIntent is changed before it is started; this
        // activity is not closed here.
        skipIntent.setClass(this,clazz);
        startActivity(skipIntent);
    }

    /**
     * 显示取消订单等待框
     */
    private void showProgressDialog() {
        // A new dialog is created for each confirmed cancel. Because it is cancelable, the back
        // key can close it while the request keeps running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("取消订单");
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * 显示数据获取等待框
     */
    private void showDialogData() {
        // Created on every getNetData call, and onCreate always calls getNetData, so it is
        // non-null by the time any reply or error handler dismisses it.
        progressDialogData = new ProgressDialog(this);
        progressDialogData.setTitle("正在获取数据");
        progressDialogData.setMessage("请稍后...");
        progressDialogData.setCancelable(true);
        progressDialogData.show();
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the routing flag and asks the application to cancel pending requests made with
        // this screen's TAG.
        isCancelRequest=false;
        application.cancelNetRequest(TAG);
    }
}
