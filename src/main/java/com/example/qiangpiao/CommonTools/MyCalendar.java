/*
 * Draws one month as a header, a seven-column weekday row and a grid of day cells that setTheDay
 * builds and CalendarAdapter renders. inDay, position and activity must be set before setTheDay,
 * because they go into the adapter it creates. Taps on the grid are turned into yyyy-MM-dd and
 * sent to one static listener shared by every instance, but only when the tapped cell is not a
 * blank.
 */
package com.example.qiangpiao.CommonTools;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qiangpiao.Adapter.CalendarAdapter;
import com.qiangpiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 一个月的日历：月份标题、星期表头和 CalendarAdapter 的日期格子
 */
public class MyCalendar extends LinearLayout {
    /** 当前选中的日期格子（CalendarAdapter 设置） */
    public static View view;
    /** 所有月份加载完成后为 true，之前点击日期无效 */
    public static boolean isCheck;
    /**
     * Static, so setting it once covers every month view, and a later call replaces it for all of
     * them.
     */
    private static OnDaySelectListener listener;
    private Activity activity;
    private String inDay;
    private int position;
    private TextView tv_calendar_month;
    private GridView grid_calendar;

    /** 日期选择监听，date 为 yyyy-MM-dd */
    public interface OnDaySelectListener {
        void onDaySelectListener(View view, String date);
    }

    public MyCalendar(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        activity.getLayoutInflater().inflate(R.layout.my_calendar, this, true);
        tv_calendar_month = (TextView) findViewById(R.id.tv_calendar_month);
        grid_calendar = (GridView) findViewById(R.id.grid_calendar);
        LinearLayout layout_week = (LinearLayout) findViewById(R.id.layout_calendar_week);
        for (String week : getResources().getStringArray(R.array.calendar_week)) {
            TextView tv_week = new TextView(activity);
            tv_week.setText(week);
            tv_week.setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives each weekday an equal share of the row.
            layout_week.addView(tv_week, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        grid_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View cell, int index, long id) {
                // 格子为 "yyyy-MM,d"，空白格为 "yyyy-MM, "
                String[] date = ((String) parent.getItemAtPosition(index)).split(",");
                if (isCheck && listener != null && !" ".equals(date[1])) {
                    // Single-digit days get a leading zero: cell "yyyy-MM,5" becomes "yyyy-MM-05",
                    // while "yyyy-MM,12" becomes "yyyy-MM-12".
                    listener.onDaySelectListener(cell, date[0] + (date[1].length() < 2 ? "-0" : "-") + date[1]);
                }
            }
        });
    }

    public static void setOnDaySelectListener(OnDaySelectListener onDaySelectListener) {
        listener = onDaySelectListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** 已选日期 yyyy-MM-dd */
    public void setInDay(String inDay) {
        this.inDay = inDay;
    }

    /** 选中日期下的标注，见 CalendarAdapter */
    public void setPosition(int position) {
        this.position = position;
    }

    /** 显示 date 所在的月份（星期日为每周第一天） */
    public void setTheDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moving to the 1st makes DAY_OF_WEEK below give the weekday on which the month starts.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String month = new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
        tv_calendar_month.setText(new SimpleDateFormat("yyyy年MM月").format(calendar.getTime()));
        List<String> days = new ArrayList<String>();
        // DAY_OF_WEEK runs from 1 for Sunday, so a month starting on Wednesday (4) gets three
        // blank cells before day 1.
        for (int i = 1; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(month + ", ");
        }
        // getActualMaximum gives this month's real length, including 29 for February in a leap
        // year.
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(month + "," + i);
        }
        grid_calendar.setAdapter(new CalendarAdapter(activity, days, inDay, position));
    }

    /** 不滚动、按内容撑开高度的日期表格 */
    public static class CalendarGridView extends GridView {
        public CalendarGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // An AT_MOST spec with a very large bound makes the grid measure every row, so its
            // height fits all the days instead of scrolling inside a parent.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
