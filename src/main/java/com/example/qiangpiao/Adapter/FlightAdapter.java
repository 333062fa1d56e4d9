/*
 * Binds a list of flight search results to list rows, one row per result, showing only its first
 * segment and its first cabin. The constructor and setData both sort the list ascending with
 * ordering mode 3, using a ResultComparator that also holds the current time string. sortData can
 * reorder the list later and then refreshes the view. getView reuses row views through a holder
 * kept in each row's tag, and formats the seats, price and discount with the private helpers
 * below. The adapter keeps the caller's list itself, not a copy, so sorting and clear change that
 * same list.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.qiangpiao.DataEncapsulation.FlightCabinList;
import com.example.qiangpiao.DataEncapsulation.FlightResultData;
import com.example.qiangpiao.DataEncapsulation.FlightSegmentList;
import com.example.qiangpiao.PlaneModules.ResultComparator;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * Description: 机票搜索的适配器
 */
public class FlightAdapter extends BaseAdapter {

    /**
     * Shared with the caller and sorted in place by sortData; may be null, which getCount reports
     * as zero rows.
     */
    private List<FlightResultData> data;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Holds the sort direction, the ordering mode and the current time. getView also uses it to
     * format each flight's total travel time.
     */
    private ResultComparator comparator;//排序
    /**
     * Cast from the activity's Application, so the app must run as MainApplication or the
     * constructor throws ClassCastException. Its image loader fetches the airline logos.
     */
    private MainApplication application;//图片加载器


    public FlightAdapter(Activity activity, List<FlightResultData> data, String now_time) {
        this.data = data;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        comparator = new ResultComparator(now_time);
        application = (MainApplication) activity.getApplication();
        // Results appear sorted ascending by mode 3 as soon as the adapter is built.
        sortData(true, 3);
    }

    /**
     * 清除数据
     */
    public void clear() {
        // On a null list nothing is cleared and no refresh is signalled.
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 替换数据并重新排序
     */
    public void setData(List<FlightResultData> data, String now_time) {
        // If the new list is null, sortData skips both the sort and the refresh, so the view is
        // not told about the change here.
        this.data = data;
        comparator.setNowTime(now_time);
        sortData(true, 3);
    }

    /**
     * 对数据进行排序
     * @param is_asc 升序（true），降序（false）
     * @param orderby 以什么方式排
     */
    public void sortData(boolean is_asc, int orderby) {

        if (data != null) {
            // Direction and mode must be set before Collections.sort, because the comparator reads
            // them during every comparison.
            comparator.setASC(is_asc);
            comparator.setPosition(orderby);
            Collections.sort(data, comparator);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        
        return data == null ? 0 : data.size();
    }

    @Override
    public FlightResultData getItem(int position) {
        // No null check: this throws if called while the list is null.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder h;


        if (convertView == null) {
            h = new holder();
            // Inflated with no parent, so the row is built without the list's layout params.
            convertView = inflater.inflate(R.layout.plane_select_fight_list_item, null);
            h.img_logo = (NetworkImageView) convertView.findViewById(R.id.img_logo);
            h.tv_startTime = (TextView) convertView.findViewById(R.id.tv_startTime);
            h.tv_startCity = (TextView) convertView.findViewById(R.id.tv_startCity);
            h.tv_endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
            h.tv_endCity = (TextView) convertView.findViewById(R.id.tv_endCity);
            h.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            h.tv_airCompany = (TextView) convertView.findViewById(R.id.tv_airCompany);
            h.tv_fightType = (TextView) convertView.findViewById(R.id.tv_fightType);
            h.tv_costTime = (TextView) convertView.findViewById(R.id.tv_costTime);
            h.tv_shareFlight = (TextView) convertView.findViewById(R.id.tv_shareFlight);
            h.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            h.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            h.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
            convertView.setTag(h);
        } else {
            h = (holder) convertView.getTag();
        }

        // Only the first cabin and the first segment are shown; an empty cabin or segment list
        // throws IndexOutOfBoundsException here.
        FlightCabinList cabinList = data.get(position).getCabinList().get(0);
        // The logo URL is built from the first two characters of the flight number, so a flight
        // number shorter than two characters throws.
        FlightSegmentList segmentList = data.get(position).getSegmentList().get(0);

        //图片
        h.img_logo.setImageUrl("http://static.quna.com/flight/icon/" + segmentList.getFlight_no().substring(0, 2) + ".gif", application.getImageLoader());
        //起飞时间
        h.tv_startTime.setText(segmentList.getDep_time());
        //起飞机场
        h.tv_startCity.setText(segmentList.getDep_airport());
        //到达时间
        h.tv_endTime.setText(segmentList.getArr_time());
        //到达机场
        h.tv_endCity.setText(segmentList.getArr_airport());
        //里程
        h.tv_distance.setText(segmentList.getMile() + "km");
        //航空公司
        h.tv_airCompany.setText(segmentList.getCompany());
        //航班号
        h.tv_fightType.setText(segmentList.getFlight_no());
        //共享航班
        if ("1".equals(segmentList.getShare_flight_no())) {
            h.tv_shareFlight.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not
            // the flight is shared. Both branches set visibility because a reused row may carry
            // the other state.
            h.tv_shareFlight.setVisibility(View.INVISIBLE);
        }
        //花费的总时间
        h.tv_costTime.setText(comparator.costTimes(segmentList));
        //剩余票数
        h.tv_number.setText(getLeftSeat(cabinList.getLeft_seat()));
        //价格
        h.tv_price.setText(removePoint(cabinList.getFare()));
        //折扣价格
        h.tv_discount.setText(priceDiscount(segmentList.getOrigin_price(), cabinList.getFare()));


        return convertView;
    }

    /**
     * 去掉.0
     */
    private String removePoint(String price) {
        String price_result;
        // Checks the last two characters and drops a trailing ".0": "850.0" becomes "850", while
        // "850.5" is kept as is. Either way the R.string.price text is prefixed. A string shorter
        // than two characters throws.
        if (".0".equals(price.substring(price.length() - 2, price.length()))) {
            price_result = activity.getString(R.string.price) + price.substring(0, price.length() - 2);
        } else {
            price_result = activity.getString(R.string.price) + price;
        }
        return price_result;
    }

    /**
     * 剩余票数的判定
     */
    private String getLeftSeat(String leftSeat) {
        String number = "";
        // More than nine seats shows "有票", otherwise the count plus "张": "12" gives "有票", "5"
        // gives "5张". A non-numeric string throws NumberFormatException.
        if (Integer.valueOf(leftSeat) > 9) {
            number = "有票";
        } else {
            number = leftSeat + "张";
        }
        return number;
    }

    /**
     * 折扣的判定
     */
    private String priceDiscount(String originPrice, String Price) {
        String priceDiscount = "";
        float price = Float.parseFloat(Price);
        float origin_price = Float.parseFloat(originPrice);
        // Ratio of fare to original price on a 0–10 scale. Example: fare 680 and original 1200
        // give 5.666…, which rounds half up to 5.7 and shows "经济舱5.7折". A ratio of 10 or more
        // shows the full-price text. An original price of 0 with a positive fare gives Infinity,
        // which also takes that branch.
        float f = (price / origin_price) * 10;
        if (f >= 10) {
            priceDiscount = "经济舱全价";
        } else {
            // The float is widened to double, then rounded to one decimal place with HALF_UP
            // before being shown.
            BigDecimal b = new BigDecimal(f);
            float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            priceDiscount = "经济舱" + f1 + "折";
        }
        return priceDiscount;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public class holder {

        //航空公司的logo
        private NetworkImageView img_logo;
        //起飞时间
        private TextView tv_startTime;
        //起飞城市
        private TextView tv_startCity;
        //降落时间
        private TextView tv_endTime;
        //降落城市
        private TextView tv_endCity;
        //里程
        private TextView tv_distance;
        //航空公司
        private TextView tv_airCompany;
        //航班号
        private TextView tv_fightType;
        //共享航班
        private TextView tv_shareFlight;
        //所用时间
        private TextView tv_costTime;
        //票数
        private TextView tv_number;
        //折扣
        private TextView tv_discount;
        //价格
        private TextView tv_price;

    }


}
