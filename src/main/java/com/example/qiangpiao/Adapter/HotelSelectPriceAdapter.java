/*
 * Supplies a fixed list of hotel price-range filter options and marks the chosen one. The caller
 * sets the chosen index with setSaveSelsect. getView then gives that row the pressed colour and a
 * visible icon, and gives every other row the normal colour and a hidden icon. The setter does not
 * call notifyDataSetChanged, so a new choice appears only when the rows are redrawn.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiangpiao.R;

public class HotelSelectPriceAdapter extends BaseAdapter{

    private String[] data;
    /**
     * Index into data of the chosen option. It starts at 0, the first entry, "不限" (no limit).
     */
    private int saveSelsect = 0;
    private int text_normal, text_pressed;
    private LayoutInflater inflater;

    public HotelSelectPriceAdapter(Activity activity){
        data = new String[]{"不限", "¥150以下", "¥150-300", "¥301-450", "¥451-600", "¥601-800", "¥801-1000", "¥1000以上"};
        inflater = activity.getLayoutInflater();
        // Both colours are resolved once here, so getView only assigns ints.
        text_normal = activity.getResources().getColor(R.color.black);
        text_pressed = activity.getResources().getColor(R.color.blue);
    }

    public void setSaveSelsect(int saveSelsect){
        this.saveSelsect = saveSelsect;
    }
    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public String getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hotel_select_price_seat_list_item, null);
            holder.tv_Price = (TextView) convertView.findViewById(R.id.tv_type);
            holder.img_Price = (ImageView) convertView.findViewById(R.id.img_type);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set colour and visibility, because a recycled row may still carry the
        // other state. INVISIBLE rather than GONE keeps the icon's space, so the text does not
        // shift when the selection moves.
        if(saveSelsect == position){
            holder.tv_Price.setTextColor(text_pressed);
            holder.img_Price.setVisibility(View.VISIBLE);
        }else {
            holder.tv_Price.setTextColor(text_normal);
            holder.img_Price.setVisibility(View.INVISIBLE);
        }
        holder.tv_Price.setText(data[position]);
        return convertView;
    }

    public class ViewHolder{
        private TextView tv_Price;
        private ImageView img_Price;
    }
}
