/*
 * Shows the booking options for one room type of a hotel. initGetData reads everything from the
 * launching intent: the serialized room data, the room's index, the stay details, and two string
 * lists of room IDs and room counts. It then picks that room from the first hotel of the result
 * and passes it, with the other values, to HotelRoomSubscribeAdapter for the list. When the data
 * is missing or its count is zero, the prompt text is shown instead. Back and home are the only
 * clicks handled.
 */
package com.example.qiangpiao.HotelshopModules;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qiangpiao.Adapter.HotelRoomSubscribeAdapter;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.qiangpiao.R;

import java.util.List;

/**
 * 房型预定页面
 */
public class HotelRoomSubscribeActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = "HotelRoomSubscribeActivity";

    private ImageButton imgBut_back;                    //返回按钮
    private TextView tv_home;                           //主页
    private ListView lv_room_subscribe;                 //定单列表
    private TextView tv_train;                          //酒店名字
    private TextView tv_room_name;                      //房型名字

    private ImageView img_prompt_logo;                  //提示logo
    private TextView tv_prompt;                         //提示字眼

    private List<String> listRoom;                      //房型号主键ID
    private List<String> listRoomNumber;                //定间数量
    private HotelRoomDataList dataList;                 //酒店房型信息
    private String roomName;                            //房型名字
    /**
     * Index into the first hotel's rooms list. It defaults to 1, the second room, when the intent
     * has no "position" extra.
     */
    private int position;                               //对应房型所在的条目

    private HotelRoomSubscribeAdapter subscribeAdapter; //房型预定适配器

    private String fromTime;                            //入住时间
    private String toTime;                              //离店时间
    private String severalDays;                         //入住几天
    private String city;                                //城市
    private String hotelName;                           //酒店名字

    /**
     * Intent extra keys; they must match the keys the launching screen writes. Title names the
     * serialized HotelRoomDataList.
     */
    private String FromTime = "fromTime";               //入住时间
    private String ToTime = "toTime";                   //离店时间
    private String SeveralDays = "severalDays";         //入住几天
    private String City = "city";                       //城市
    private String HotelName = "hotelName";             //酒店名字
    private String Title = "Hotel";                     //集合数据

    private HotelRoomDataList.RoomDataList.HotelsList.RoomsData roomsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_room_subscribe);
        inVoking();
        // Views are looked up before initGetData writes to them and attaches the adapter.
        initRecognition();
        initMonitorEvent();
        initGetData();
    }

    /**
     * 获取数据方法
     */
    private void initGetData() {
        // getSerializableExtra returns null when the extra is absent. That case is handled by the
        // prompt branch below.
        dataList = (HotelRoomDataList) intent.getSerializableExtra(Title);                          //获取房型数据
        position=intent.getIntExtra("position",1);
        hotelName = intent.getStringExtra(HotelName);                                               //上一级界面传递过来的酒店名字
        fromTime = intent.getStringExtra(FromTime);                                                 //入住时间
        toTime = intent.getStringExtra(ToTime);                                                     //离店时间
        severalDays = intent.getStringExtra(SeveralDays);                                           //入住几天
        city = intent.getStringExtra(City);                                                         //城市

        // getStringArrayListExtra returns null when the extra is missing. Both lists go to the
        // adapter as received.
        listRoom = intent.getStringArrayListExtra("list");                                          //接收过来的数据为 数组对对象（对应房型ID集合）
        listRoomNumber = intent.getStringArrayListExtra("listRoomNumber");                          //接收过来的数据为 数组对对象（对应房型预定数量集合）

        tv_train.setText(hotelName);
        // tv_prompt is made visible only here and in the zero-count branch.
        if(dataList == null){
            tv_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText(R.string.no_hotel_data);
        }else if(dataList.getResult().getCount()!=0){
            // roomsData and roomName come from the same list element, so the adapter and the
            // header describe one room.
            roomsData=dataList.getResult().getHotels().get(0).getRooms().get(position);
            roomName=dataList.getResult().getHotels().get(0).getRooms().get(position).getName();
            tv_room_name.setText(roomName);
            // The adapter receives the room, its index, the stay details and both ID and count
            // lists in this fixed argument order.
            subscribeAdapter = new HotelRoomSubscribeAdapter(this,roomsData,position,roomName,hotelName,severalDays,fromTime,toTime,city,listRoom,listRoomNumber);
            lv_room_subscribe.setAdapter(subscribeAdapter);
        }else{
            tv_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText(R.string.no_hotel_data);
        }
    }

    /**
     * 控件初始化方法
     */
    private void initRecognition() {
        lv_room_subscribe = (ListView) widget(R.id.lv_room_subscribe);
        tv_home = (TextView) widget(R.id.tv_home);
        imgBut_back = (ImageButton) widget(R.id.imgBut_back);
        tv_train = (TextView) widget(R.id.tv_train);
        tv_room_name = (TextView) widget(R.id.tv_room_name);
        img_prompt_logo = (ImageView) widget(R.id.img_prompt_logo);
        tv_prompt = (TextView) widget(R.id.tv_prompt);
    }

    /**
     * 监听初始化方法
     */
    private void initMonitorEvent() {
        tv_home.setOnClickListener(this);
        imgBut_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBut_back://返回上一页
                application.delOneActivity(this);
                break;
            case R.id.tv_home://返回主页
                skipPage(MainActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the application to cancel any pending requests made with this screen's TAG.
        application.cancelNetRequest(TAG);
    }

    /**
     * 页面跳转
     * @param clazz
     */
    public void skipPage(Class<?> clazz) {
        // Only the target class of the shared skipIntent changes; this activity stays open after
        // the main screen starts.
        skipIntent.setClass(this,clazz);
        startActivity(skipIntent);
    }

}
