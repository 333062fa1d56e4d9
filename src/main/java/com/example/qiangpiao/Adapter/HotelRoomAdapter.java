/*
 * Lists the rooms of the first hotel in a room-search result, reading every value through
 * data.getResult().getHotels().get(0).getRooms(). Each row shows the room name, its average low
 * rate, bed type, a broadband label and a picture loaded with the application's image loader. A
 * last line joins the first rate plan's name with a cancel-rule label. getBroadnet and
 * getChangeRule turn code strings into display text and fall back to "无". clear drops the
 * reference to the result rather than emptying it, after which getCount reports zero.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

/**
 * Description: 酒店房间列表的适配器
 */
public class HotelRoomAdapter extends BaseAdapter{

    /**
     * The whole search result; only the first hotel's rooms are ever read from it.
     */
    private HotelRoomDataList data;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Cast from the activity's Application; supplies the image loader for room pictures.
     */
    private MainApplication application;


    public HotelRoomAdapter(Activity activity,HotelRoomDataList data){
        this.activity = activity;
        this.data = data;
        inflater = activity.getLayoutInflater();
        application = (MainApplication) activity.getApplication();
    }

    /**
     * 清空数据
     */
    public void clear(){

        if(data != null){
            // Only this adapter's reference is dropped; the caller's result object is left
            // unchanged.
            data = null;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // Only data is checked for null. A null result, an empty hotel list or a null room list
        // still throws here.
        return data!=null ? data.getResult().getHotels().get(0).getRooms().size() :0;
    }

    @Override
    public HotelRoomDataList.RoomDataList.HotelsList.RoomsData getItem(int position) {
        // Unguarded, so this throws after clear has set data to null.
        return data.getResult().getHotels().get(0).getRooms().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder h;

        if(convertView == null){
            h = new Holder();
            // Each new row is inflated without a parent and its views are cached in a Holder.
            convertView = inflater.inflate(R.layout.hotel_select_room_list,null);
            h.tv_lowRate = (TextView) convertView.findViewById(R.id.tv_lowRate);
            h.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);
            h.tv_ratePlanName = (TextView) convertView.findViewById(R.id.tv_ratePlanName);
            h.tv_bedType = (TextView) convertView.findViewById(R.id.tv_bedType);
            h.tv_broadnet = (TextView) convertView.findViewById(R.id.tv_broadnet);
            h.img_roomPicture = (NetworkImageView) convertView.findViewById(R.id.img_roomPicture);
            convertView.setTag(h);
        }else {
            h = (Holder) convertView.getTag();
        }

        if(data != null){
            // The guards check the result, the room list and the room itself, but hotel index 0 is
            // still read unchecked. When they fail, the row's views are not reset, so a reused row
            // keeps what it showed before.
            if(data.getResult() != null && data.getResult().getHotels().get(0).getRooms() !=null && data.getResult().getHotels().get(0).getRooms().get(position)!=null){

                //房间名字
                h.tv_Name.setText(data.getResult().getHotels().get(0).getRooms().get(position).getName());
                //价格
                h.tv_lowRate.setText("均价：￥"+data.getResult().getHotels().get(0).getRooms().get(position).getLowRate()+"   起");
                //床的尺寸
                h.tv_bedType.setText(data.getResult().getHotels().get(0).getRooms().get(position).getBedType());
                //宽带
                h.tv_broadnet.setText(getBroadnet(data.getResult().getHotels().get(0).getRooms().get(position).getBroadnet()));
                //图片
                h.img_roomPicture.setImageUrl(data.getResult().getHotels().get(0).getRooms().get(position).getImageUrl(),application.getImageLoader());

                // Only the first rate plan and its first guarantee rule are read. A null plan name,
                // or a room without rate plans, shows an empty line. A missing rule passes "   ",
                // which getChangeRule turns into "无".
                if(data.getResult().getHotels().get(0).getRooms().get(position).getRatePlans() != null){
                    //价格计划及取消规则
                    h.tv_ratePlanName.setText(data.getResult().getHotels().get(0).getRooms().get(position).getRatePlans().get(0).getRatePlanName()==null ? "" : data.getResult().getHotels().get(0).getRooms().get(position).getRatePlans().get(0).getRatePlanName().toString()+ "   " +getChangeRule(data.getResult().getHotels().get(0).getRooms().get(position).getRatePlans().get(0).getGuaranteeRules()==null || data.getResult().getHotels().get(0).getRooms().get(position).getRatePlans().get(0).getGuaranteeRules().isEmpty() ? "   " : (data.getResult().getHotels().get(0).getRooms().get(position).getRatePlans().get(0).getGuaranteeRules().get(0).getChangeRule()==null ? "   " : data.getResult().getHotels().get(0).getRooms().get(position).getRatePlans().get(0).getGuaranteeRules().get(0).getChangeRule().toString())));
                }else{
                    // Cleared explicitly so a reused row does not keep an earlier room's plan
                    // text.
                    h.tv_ratePlanName.setText("");
                }

            }
        }

        return convertView;
    }

    /**
     * 取消规则
     */
    private String getChangeRule(String get_rule) {
        String rule = "无";
        // A switch on a String throws NullPointerException on null, which is why the caller passes
        // "   " instead. Codes not listed keep "无", and three different codes all map to "允许取消".
        switch (get_rule) {
            case "NoChange":

                rule = "不可取消";
                break;
            case "NeedSomeDay":

                rule = "允许取消";
                break;
            case "NeedCheckinTime":

                rule = "允许取消";
                break;
            case "NeedCheckin24hour":

                rule = "允许取消";
                break;
        }
        return rule;
    }

    /**
     * 宽带
     */
    private String getBroadnet(String get_broadnet) {
        String broadnet = "无";
        // A null code throws NullPointerException; "0" and any unknown code both give "无".
        // Example: "3" gives "免费WIFI".
        switch (get_broadnet) {
            case "0":

                broadnet = "无";
                break;
            case "1":

                broadnet = "免费宽带";
                break;
            case "2":

                broadnet = "收费宽带";
                break;
            case "3":

                broadnet = "免费WIFI";
                break;
            case "4":

                broadnet = "收费WIFI";
                break;
        }

        return broadnet;
    }


    /**
     * Caches the six views of a room row between binds.
     */
    public class Holder{

        //房间名字
        private TextView tv_Name;
        //房间图片
        private NetworkImageView img_roomPicture;
        //介绍
        private TextView tv_ratePlanName;
        //价格
        private TextView tv_lowRate;
        //床类型
        private TextView tv_bedType;
        //宽带
        private TextView tv_broadnet;

    }
}
