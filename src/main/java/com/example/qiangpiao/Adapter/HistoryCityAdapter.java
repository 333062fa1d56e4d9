/*
 * Shows city names in single-text rows. The row whose name equals the city passed to the
 * constructor is drawn with the pressed text color and the list-item background. Every other row
 * gets the normal color and the grid background. Both colors are read once in the constructor, and
 * rows are reused through a holder kept in the view tag.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qiangpiao.DataEncapsulation.HotCityData;
import com.qiangpiao.R;

import java.util.List;

/**
 * Description: 历史城市的适配器
 */
public class HistoryCityAdapter extends BaseAdapter{


    /**
     * 数据的容器
     */
    private List<HotCityData> data;
    /**
     * Taken from the activity once and used to inflate each new row.
     */
    private LayoutInflater inflater;
    /**
     * 正常状态下字体颜色
     */
    private int text_normal;
    /**
     * 按下去的系列的字体颜色
     */
    private int text_pressed;
    /**
     * 当前选中的城市
     */
    private String selectcity;




    public HistoryCityAdapter(Activity activity, List<HotCityData> data,String city) {
        inflater = activity.getLayoutInflater();
        this.data = data;
        this.selectcity = city;
        // Resolved once to ARGB values so getView does not look them up again for each row.
        text_normal = activity.getResources().getColor(R.color.light_black);
        text_pressed = activity.getResources().getColor(R.color.white);
    }

    @Override
    public int getCount() {

        // A null list yields an empty grid instead of an exception.
        return data == null ? 0 : data.size();
    }

    @Override
    public HotCityData getItem(int position) {
        // No null check: this throws if the list is null.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder h;
        if(convertView == null){

            h = new ViewHolder();
            convertView = inflater.inflate(R.layout.plane_startcity_listitem, null);
            h.tv_content = (TextView) convertView.findViewById(R.id.tv_first_item);
            convertView.setTag(h);
        }else{
            h = (ViewHolder) convertView.getTag();
        }

        // An empty or null selection highlights no row. Every row whose name equals the selection
        // is highlighted, so duplicate names are all highlighted. Both branches set text, color
        // and background because a reused view may still show the other state.
        if("".equals(selectcity) || selectcity==null || !selectcity.equals(data.get(position).getName())){
            h.tv_content.setText(data.get(position).getName());
            h.tv_content.setTextColor(text_normal);
            h.tv_content.setBackgroundResource(R.drawable.plane_start_city_gridview_styles);
        }else{

            h.tv_content.setText(data.get(position).getName());
            h.tv_content.setTextColor(text_pressed);
            h.tv_content.setBackgroundResource(R.drawable.plane_start_city_list_item_styles);
        }

        return convertView;
    }

    /**
     * Stored in the row's tag to skip findViewById on reuse.
     */
    public class ViewHolder{
        /**
         * 城市名
         */
        private TextView tv_content;
    }
}
