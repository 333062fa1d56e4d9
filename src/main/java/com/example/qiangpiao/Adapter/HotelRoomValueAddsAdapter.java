/*
 * Binds the value-add entries of one rate plan to list rows, each showing a description and a
 * service-type label. getView reads the value-add list from the held rate plan for every row and
 * passes the type code through getTypeCode to get the label. Where the plan, its list or a field
 * is null, getView shows the placeholder text "无服务" instead. clear drops the rate plan, so
 * getCount falls to zero and the list redraws empty.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;
import com.qiangpiao.R;

public class HotelRoomValueAddsAdapter extends BaseAdapter{

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Rate plan whose value-add list backs the rows; it becomes null after clear.
     */
    private HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData data;

    public HotelRoomValueAddsAdapter(Activity activity, HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData data){
        this.activity = activity;
        this.data = data;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Notifies only when there was data, so a second clear does not trigger another redraw.
     */
    public void clear(){
        if(this.data != null){
            this.data = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Either the plan or its list may be null, and either case gives zero rows.
        if(this.data != null && this.data.getValueAdds() != null)
            return this.data.getValueAdds().size();
        return 0;
    }

    @Override
    public HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData.ValueAddsData getItem(int position) {
        if(this.data.getValueAdds() != null)
            return this.data.getValueAdds().get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Valueadapter holder;
        if(convertView == null){
            holder = new Valueadapter();
            // The holder is stored as the row's tag, so recycled rows skip the findViewById
            // lookups.
            convertView = inflater.inflate(R.layout.hotel_valueadapter_room_adapter, null);
            holder.tv_Description = (TextView) convertView.findViewById(R.id.tv_Description);
            holder.tv_TypeCode = (TextView) convertView.findViewById(R.id.tv_TypeCode);
            convertView.setTag(holder);
        }else {
            holder = (Valueadapter) convertView.getTag();
        }
        if(this.data != null){
            if(this.data.getValueAdds() != null) {
                // A null description shows the placeholder. A null type code passes the
                // placeholder into getTypeCode, which matches no case there and returns the
                // breakfast label.
                holder.tv_Description.setText(this.data.getValueAdds().get(position).getDescription() == null ? "无服务" : this.data.getValueAdds().get(position).getDescription().toString());
                holder.tv_TypeCode.setText(getTypeCode(this.data.getValueAdds().get(position).getTypeCode() == null ? "无服务" : this.data.getValueAdds().get(position).getTypeCode().toString()));
            } else {
                holder.tv_Description.setText("无服务");
                holder.tv_TypeCode.setText("无服务");
            }
        } else {
            holder.tv_Description.setText("无服务");
            holder.tv_TypeCode.setText("无服务");
        }
        return convertView;
    }

    /**
     * Maps a two-digit code to a "服务类型：" label. Codes 01 to 03 are meals, 04 is broadband, 05 a
     * service fee, 06 a government tax and 99 a special breakfast. Any other code keeps the
     * initial value, so "01" and "07" display the same text. A null argument would throw a
     * NullPointerException in the string switch, which is why getView substitutes the placeholder
     * first.
     */
    public String getTypeCode(String TypeCode){
        String typeCode = "服务类型：早餐";
        switch (TypeCode){
            case "01":
                typeCode = "服务类型：早餐";
                break;
            case "02":
                typeCode = "服务类型：午餐";
                break;
            case "03":
                typeCode = "服务类型：晚餐";
                break;
            case "04":
                typeCode = "服务类型：宽带上网";
                break;
            case "05":
                typeCode = "服务类型：服务费";
                break;
            case "06":
                typeCode = "服务类型：政府税";
                break;
            case "99":
                typeCode = "服务类型：特殊早餐";
                break;
        }
        return typeCode;
    }

    /**
     * Per-row holder for the two text views found when the row was inflated.
     */
    class Valueadapter{
        private TextView tv_Description, tv_TypeCode;
    }
}
