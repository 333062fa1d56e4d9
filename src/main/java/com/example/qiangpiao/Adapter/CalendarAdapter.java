/*
 * Fills a month grid of day cells for date picking. Each item is a string "year-month,day" with a
 * blank day for padding cells. Each bind resets the cell, colours the weekend columns, and marks
 * today. It then marks the selected day with a label chosen by positions and stores that cell in
 * MyCalendar.view, and last greys days before today or beyond totalDays. Because the greying runs
 * last, it overrides the text colours set for today and the selection.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qiangpiao.CommonTools.MyCalendar;
import com.qiangpiao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 机票日历界面的适配器
 *
 */
public class CalendarAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Items are split on the comma. The part before it must be "yyyy-MM" so that joining it with a
     * two-digit day gives the "yyyy-MM-dd" form used for nowday and select_day.
     */
    private List<String> gridList;
    /**
     * Compared as text with "yyyy-MM-dd" strings; null or a single space means nothing is
     * selected.
     */
    private String select_day;
    private String nowday;
    /**
     * Chooses the selected cell's label: 3 gives leave, 4 check_in, 5 Departure, and 1, 2 or any
     * other value give set_out.
     */
    private int positions;
    private int white;
    private int black;
    private int weekendTextColor;
    private int unavailableTextColor;
    private int backgroundColor;
    private int nowTextColor;
    /**
     * Shared by all instances and set from outside. The default 0 greys every day, because past
     * days fail the first check and today and later give daysFromNow >= 0.
     */
    public static int totalDays;
    private SimpleDateFormat simpleDateFormat;
    /**
     * One day in milliseconds, 86,400,000, which fits in an int. Being static, it is reassigned by
     * each constructor.
     */
    private static long Millisecond;

    public CalendarAdapter(Activity activity, List<String> dates, String select_day,int positions) {
        this.inflater = activity.getLayoutInflater();
        this.gridList = dates;
        this.select_day=select_day;
        this.positions=positions;
        // Today is fixed once when the adapter is built, so a grid kept open past midnight still
        // treats the old day as today.
        nowday=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		white=activity.getResources().getColor(R.color.white);
		black=activity.getResources().getColor(R.color.black);
        weekendTextColor=activity.getResources().getColor(R.color.green);
        unavailableTextColor=activity.getResources().getColor(R.color.unclick);
        backgroundColor=activity.getResources().getColor(R.color.blue);
        nowTextColor=activity.getResources().getColor(R.color.deep_yellow);
        simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Millisecond=1000*24*60*60;
    }

    @Override
    public int getCount() {
        return gridList == null ? 0 : gridList.size();
    }

    @Override
    public String getItem(int position) {
        return gridList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            
            convertView = inflater.inflate(R.layout.plane_calendar_gridview_item, null);
            viewHolder.tv_calendar_day = (TextView) convertView.findViewById(R.id.tv_calendar_day);
            viewHolder.tv_calendar_price = (TextView) convertView.findViewById(R.id.tv_calendar_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        
        
        String[] date = getItem(position).split(",");
    
        viewHolder.tv_calendar_day.setText(date[1]);
        // A reused cell may have shown the selected day: back to the layout's background, no label.
        convertView.setBackgroundColor(white);
        viewHolder.tv_calendar_price.setText("");
        // Positions 0, 7, 14 and so on satisfy position%7==0, and 6, 13, 20 and so on satisfy
        // (position+1)%7==0. So the first and last columns of a seven-wide grid are coloured as
        // weekend.
        if((position+1)%7==0||position%7==0){
        	viewHolder.tv_calendar_day.setTextColor(weekendTextColor);
        } else {
        	viewHolder.tv_calendar_day.setTextColor(black);
        }
      
        
        // Padding cells hold a single space and skip all date logic. Any other day text must parse
        // as an integer.
        if (!" ".equals(date[1])) {
        	String day=date[1];
        	// Pads to two digits, so day 5 becomes "05" and the built string matches the
        	// "yyyy-MM-dd" format.
        	if (Integer.parseInt(day)<10) {
				day="0"+date[1];
			}
            /**
			 * 当前日期
			 */
			if ((date[0] + "-" + day).equals(nowday)) {
				// Today shows a label instead of its number. If today is also selected, the block
				// below puts the number back.
				viewHolder.tv_calendar_day.setText(R.string.now);
				viewHolder.tv_calendar_day.setTextColor(nowTextColor);
			}
            /**
			 * 标记已选日期
			 */
			if (select_day != null && !" ".equals(select_day)) {
				if ((date[0] + "-" + day).equals(select_day)) {
					// 标记已选
					convertView.setBackgroundColor(backgroundColor);
					viewHolder.tv_calendar_day.setTextColor(white);
					viewHolder.tv_calendar_day.setText(date[1]);
					viewHolder.tv_calendar_price.setTextColor(white);
					
					if (positions == 1) {
                        viewHolder.tv_calendar_price.setText(R.string.set_out);

                    } else if (positions==2) {
                        viewHolder.tv_calendar_price.setText(R.string.set_out);
                    } else if (positions == 3) {
                        viewHolder.tv_calendar_price.setText(R.string.leave);

                    } else if (positions == 4) {
                        viewHolder.tv_calendar_price.setText(R.string.check_in);
                    } else if (positions == 5) {
                        viewHolder.tv_calendar_price.setText(R.string.Departure);
                    }else{
                    	 viewHolder.tv_calendar_price.setText(R.string.set_out);
                    }
					// Set only when the selected day is bound, so it holds the last view bound for
					// that day.
					MyCalendar.view=convertView;
				}
			}
			
			
			/**
			 * 所有日期颜色变化
			 * 今天之前的日期及超出可选天数(totalDays)的日期置灰
			 */
			try {
				// Parsing uses the same pattern as nowday, so both times are local midnights and
				// their difference divides into whole days.
				long dayTime=simpleDateFormat.parse(date[0]+"-"+day).getTime();
				if (dayTime<simpleDateFormat.parse(nowday).getTime()) {
					viewHolder.tv_calendar_day.setTextColor(unavailableTextColor);
				}
				// Integer division truncates. For a day 3 days after today this gives 3, so with
				// totalDays 3 that day is greyed and only offsets 0 to 2 stay normal.
				long daysFromNow=(dayTime-simpleDateFormat.parse(nowday).getTime())/Millisecond;
				if (daysFromNow>=totalDays) {
					viewHolder.tv_calendar_day.setTextColor(unavailableTextColor);
				}
			} catch (ParseException e) {
				// On a parse failure the cell keeps the colours set above and is not greyed.
				e.printStackTrace();
			}
			

		}
        
        

        return convertView;

    }

    public class ViewHolder {
       
        private TextView tv_calendar_day;
        private TextView tv_calendar_price;
    }
}
