/*
 * Shows the order history list, where each order's getType picks one of three row styles for a
 * single shared layout. Train rows show route, train number, optional seat, status, departure time
 * and price. Flight rows show the origin, with a round-trip marker for position 2, plus the flight
 * number, status, time and price. Hotel rows reuse the from, code and to fields for hotel, room
 * and rate plan names and hide the travel lines. setOrderInfos swaps the list and redraws.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qiangpiao.DataEncapsulation.ObtainOrderInfo;
import com.example.qiangpiao.TrainModules.SeatConversion;
import com.qiangpiao.R;

import java.util.List;

/**
 * 待出行界面的适配器——历史订单
 *
 */
public class DemandAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must not be null: getCount calls isEmpty on it directly.
     */
    private List<ObtainOrderInfo> orderInfo;
    public DemandAdapter(Activity activity, List<ObtainOrderInfo> orderInfos){
        this.inflater=activity.getLayoutInflater();
        this.orderInfo=orderInfos;
    }
    public void setOrderInfos(List<ObtainOrderInfo> orderInfos){
        this.orderInfo=orderInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both branches return the size, so an empty list gives 0 either way.
        return orderInfo.isEmpty()?0:orderInfo.size();
    }

    @Override
    public ObtainOrderInfo getItem(int position) {
        return orderInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.activity_demand_list_item,null);
            holder.img_logo=(ImageView)convertView.findViewById(R.id.img_logo);
            holder.tv_city=(TextView)convertView.findViewById(R.id.tv_city);
            holder.tv_seat=(TextView)convertView.findViewById(R.id.tv_seat);
            holder.tv_code=(TextView)convertView.findViewById(R.id.tv_code);
            holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            holder.tv_price=(TextView)convertView.findViewById(R.id.tv_price);
            holder.tv_status=(TextView)convertView.findViewById(R.id.tv_status);
            holder.tv_hotelName=(TextView)convertView.findViewById(R.id.tv_hotelName);
            holder.tv_roomName=(TextView)convertView.findViewById(R.id.tv_roomName);
            holder.tv_ratePlanName=(TextView)convertView.findViewById(R.id.tv_ratePlanName);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // An order whose type is none of the three matches no branch. Its row keeps whatever a
        // recycled view last showed, or the layout defaults when newly inflated.
        if ("train".equals(orderInfo.get(position).getType())){
            holder.img_logo.setImageResource(R.mipmap.railroad);
            // A recycled row may come from a hotel order, which hid these lines.
            holder.tv_city.setVisibility(View.VISIBLE);
            holder.tv_code.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            // Route text is the origin and destination joined by a dash.
            holder.tv_city.setText(orderInfo.get(position).getFrom()+"—"
                    +orderInfo.get(position).getTo());
            holder.tv_code.setText("火车车次:"+orderInfo.get(position).getCode());
            holder.tv_hotelName.setVisibility(View.GONE);
            holder.tv_roomName.setVisibility(View.GONE);
            holder.tv_ratePlanName.setVisibility(View.GONE);
            // The seat line is hidden when the seat is null or empty, so train rows without a seat
            // take no space.
            if(orderInfo.get(position).getSeat()==null||"".equals(orderInfo.get(position).getSeat())){
                holder.tv_seat.setVisibility(View.GONE);
            }else{
                holder.tv_seat.setVisibility(View.VISIBLE);
                holder.tv_seat.setText("坐席:"+orderInfo.get(position).getSeat());
            }
            // Train and flight orders map their state through different SeatConversion methods.
            holder.tv_status.setText(SeatConversion.getOrderStatus(orderInfo.get(position).getState()));
            holder.tv_time.setText("出发时间:"+orderInfo.get(position).getStartTime());
            holder.tv_price.setText("¥"+orderInfo.get(position).getPrice());
        }
        else if("flight".equals(orderInfo.get(position).getType())){
            holder.img_logo.setImageResource(R.mipmap.airplane);
            holder.tv_city.setVisibility(View.VISIBLE);
            holder.tv_code.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            // Only position 2 adds the round-trip marker; any other value shows the plain origin.
            if (orderInfo.get(position).getPosition()==2){
                holder.tv_city.setText(orderInfo.get(position).getFrom()+"(往返)");
            }else{
                holder.tv_city.setText(orderInfo.get(position).getFrom());
            }
            // Flight rows never show a seat line.
            holder.tv_seat.setVisibility(View.GONE);
            holder.tv_hotelName.setVisibility(View.GONE);
            holder.tv_roomName.setVisibility(View.GONE);
            holder.tv_ratePlanName.setVisibility(View.GONE);
            holder.tv_code.setText("航 班 号:"+orderInfo.get(position).getCode());
            holder.tv_status.setText(SeatConversion.getFlightOrderStatus(orderInfo.get(position).getState()));
            holder.tv_time.setText("出发时间:"+orderInfo.get(position).getStartTime());
            holder.tv_price.setText("¥"+orderInfo.get(position).getPrice());
        }else if("hotel".equals(orderInfo.get(position).getType())){
            holder.img_logo.setImageResource(R.mipmap.common_ico_hotel);
            holder.tv_seat.setVisibility(View.GONE);
            holder.tv_city.setVisibility(View.GONE);
            holder.tv_code.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
            // A recycled train or flight row hid the hotel lines.
            holder.tv_hotelName.setVisibility(View.VISIBLE);
            holder.tv_roomName.setVisibility(View.VISIBLE);
            holder.tv_ratePlanName.setVisibility(View.VISIBLE);
            // Hotel orders store the hotel name in "from", the room name in "code" and the rate
            // plan name in "to", so these getters are read for other meanings here.
            holder.tv_hotelName.setText(orderInfo.get(position).getFrom());
            holder.tv_roomName.setText(orderInfo.get(position).getCode());
            holder.tv_ratePlanName.setText(orderInfo.get(position).getTo());
            // Hotel time is shown without the departure prefix used for train and flight rows.
            holder.tv_time.setText(orderInfo.get(position).getStartTime());
        }

        return convertView;
    }
    public class ViewHolder{
        private ImageView img_logo;
        private TextView tv_city;
        private TextView tv_seat;
        private TextView tv_code;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_status;
        private TextView tv_hotelName;
        private TextView tv_roomName;
        private TextView tv_ratePlanName;
    }
}
