/*
 * Turns a train's departure date, start time and travel duration into the arrival instant, and
 * formats dates as month and day with Chinese unit characters. endTime falls back to the departure
 * day if parsing fails.
 */
package com.example.qiangpiao.CommonTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 火车出发、到达日期显示
 */
public class TimeContrast {
    private SimpleDateFormat showFormat = new SimpleDateFormat("MM月dd日");

    /**
     * @param day MM-dd
     * @return MM月dd日
     */
    public String transformationTime(String day) {
        String[] monthDay = day.split("-");
        return monthDay[0] + "月" + monthDay[1] + "日";
    }

    /**
     * 到达时间 = 出发日期时间 + 历时
     * @param depDate 出发日期 yyyy-MM-dd...
     * @param startTime 出发时间 HH:mm
     * @param costTime 历时 HH:mm（小时可以超过 24）
     */
    public static Date arrivalTime(String depDate, String startTime, String costTime) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Only the first ten characters of depDate are used, so any trailing time part is ignored;
        // depDate must be at least ten characters long.
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(depDate.substring(0, 10) + " " + startTime));
        String[] cost = costTime.split(":");
        // Calendar.add carries overflow: a 22:30 start plus 05:45 lands at 04:15 the next day,
        // which is why endTime can show a later date.
        calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(cost[0].trim()));
        calendar.add(Calendar.MINUTE, Integer.parseInt(cost[1].trim()));
        return calendar.getTime();
    }

    /**
     * 到达日期
     * @return 到达日期 MM月dd日
     */
    public String endTime(String depDate, String startTime, String costTime) {
        try {
            return showFormat.format(arrivalTime(depDate, startTime, costTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return transformationTime(depDate.substring(5, 10));
        }
    }
}
