/*
 * Lists the first day of each month the date picker must show, from this month through the month
 * holding the last selectable day, and never fewer than two months.
 */
package com.example.qiangpiao.CommonTools;

import com.example.qiangpiao.Adapter.CalendarAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历要显示的月份：从本月起，到可选天数（CalendarAdapter.totalDays）的最后一天所在的月份，至少两个月
 */
public class DateCalculation {

    /**
     * @return 每个月一项，该月 1 日 yyyy-MM-dd
     */
    public List getTrainDateList() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<String> list = new ArrayList<String>();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, CalendarAdapter.totalDays - 1);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Example with 30 selectable days starting on the 15th: last is the 13th of next month, so
        // this month and next are added, and the following first-of-month lies after last, which
        // ends the loop.
        while (list.size() < 2 || !month.after(last)) {
            list.add(format.format(month.getTime()));
            month.add(Calendar.MONTH, 1);
        }
        return list;
    }
}
