/*
 * Lists hotel search results; each row shows the name, address, lowest rate, a star string and a
 * network-loaded thumbnail. ResultComparator sorts the list in place whenever a list is given to
 * the constructor or setData, and again whenever sortData is called. sortData sets the
 * comparator's direction and position before sorting and then redraws. Thumbnails load through the
 * image loader held by MainApplication. Sorting and clear act on the caller's list object itself,
 * so the caller sees the same order and contents.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList.RoomDataList.HotelsList.Detail;
import com.example.qiangpiao.DataEncapsulation.HotelHotelsDataList;
import com.example.qiangpiao.HotelshopModules.ResultComparator;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

import java.util.Collections;
import java.util.List;

public class HotelshopAdapter extends BaseAdapter{

    /**
     * Caller's list. This adapter sorts it and clears it in place.
     */
    private List<HotelHotelsDataList> data;
    private LayoutInflater inflater;
    private Activity activity;
    private ResultComparator comparator;
    private MainApplication application;
    private String starRate;

    public HotelshopAdapter(Activity activity, List<HotelHotelsDataList> data){
        this.data = data;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        comparator = new ResultComparator();
        application = (MainApplication) activity.getApplication();
        // Initial order is ascending with comparator position 3, the same default that setData
        // applies.
        sortData(true, 3);
    }

    public void clear(){
        if(this.data != null){
            this.data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list and re-sorts it with the default order. The redraw comes from the notify
     * inside sortData.
     */
    public void setData(List<HotelHotelsDataList> DataList, String fromTime){
        this.data = DataList;
        sortData(true, 3);
    }

    /**
     * The comparator instance is shared, so its direction and position stay set until the next
     * call. A null list is ignored and no redraw happens.
     */
    public void sortData(boolean isASC, int position){
        if(this.data != null){
            comparator.setASC(isASC);
            comparator.setPosition(position);
            Collections.sort(data, comparator);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public HotelHotelsDataList getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.text_layout, null);
            holder.tv_hotels_name = (TextView) convertView.findViewById(R.id.tv_hotels_name);
            holder.tv_address_name = (TextView) convertView.findViewById(R.id.tv_address_name);
            holder.tv_lowRate = (TextView) convertView.findViewById(R.id.tv_lowRate);
            holder.tv_starRate = (TextView) convertView.findViewById(R.id.tv_starRate);
            holder.img_logo = (NetworkImageView) convertView.findViewById(R.id.img_logo);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        HotelHotelsDataList dataList = data.get(position);
        Detail detailData = dataList.getDetail();
        holder.tv_hotels_name.setText(detailData.getHotelName());
        // Lowest rate followed by two spaces and "起" ("from").
        holder.tv_lowRate.setText(dataList.getLowRate()+"  起");
        holder.tv_address_name.setText(detailData.getAddress());
        holder.tv_starRate.setText(getStarRate(detailData.getStarRate()));

        // Loads the thumbnail through the application's shared ImageLoader. Setting the URL on
        // every bind replaces whatever image a recycled row was showing.
        holder.img_logo.setImageUrl(detailData.getThumbNailUrl(), application.getImageLoader());
        return convertView;
    }

    /**
     * Turns the numeric rate into a string one star longer than the number, capped at five stars.
     * For example, 1 gives two stars, 3 gives four, and 4 through 8 all give five. 0, negative
     * numbers and values above 8 fall through to one star. The result is also stored in the
     * starRate field, which every call overwrites.
     */
    public String getStarRate(int number){
        starRate = "★";
        switch (number){
            case 1:
                starRate = "★★";
                break;
            case 2:
                starRate = "★★★";
                break;
            case 3:
                starRate = "★★★★";
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                starRate = "★★★★★";
                break;
        }
        return starRate;
    }

    /**
     * Per-row holder for the views found when the row was inflated.
     */
    public class Holder{
        private TextView tv_hotels_name, tv_address_name,
                tv_lowRate, tv_starRate;
        private NetworkImageView img_logo;
    }
}
