/*
 * Orders flight results by departure time, trip duration or fare, picked by a position code and a
 * direction that are set before sorting. compare looks only at the first cabin and the first
 * segment of each result. Durations come from costTime, which subtracts HH:mm times and, when the
 * arrival is earlier than the departure, redoes the subtraction with full dates built from nowTime
 * and the day after it.
 */
package com.example.qiangpiao.PlaneModules;

import com.example.qiangpiao.DataEncapsulation.FlightCabinList;
import com.example.qiangpiao.DataEncapsulation.FlightResultData;
import com.example.qiangpiao.DataEncapsulation.FlightSegmentList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;

public class ResultComparator implements Comparator<FlightResultData> {
	private int position;
	private boolean isASC;
	private int result;

	private SimpleDateFormat format;
	private SimpleDateFormat dateFormat;
	private SimpleDateFormat simpleDateFormat;
	/**
	 * Date text in yyyy-MM-dd form, which may have more text after the day. It serves as the
	 * departure date when a flight arrives the next day.
	 */
	private String nowTime;
	private Calendar calendar;

	public ResultComparator(String nowTime) {
		this.nowTime = nowTime;
		this.format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		this.simpleDateFormat = new SimpleDateFormat("HH:mm");
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	/**
	 * Position 1 sorts by departure time, 2 by duration and 3 by the first cabin's fare. Other
	 * values match no case.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public void setASC(boolean ASC) {
		isASC = ASC;
	}

	@Override
	public int compare(FlightResultData lhs, FlightResultData rhs) {
		FlightCabinList lhsCabin, rhsCabin;
		if(lhs.getCabinList() != null) {
			lhsCabin = lhs.getCabinList().get(0);
		} else {
			lhsCabin = null;
		}
		if (rhs.getCabinList() != null) {
			rhsCabin = rhs.getCabinList().get(0);
		} else {
			rhsCabin = null;
		}
		FlightSegmentList lhsSegment, rhsSegment;
		if(lhs.getSegmentList() != null) {
			lhsSegment = lhs.getSegmentList().get(0);
		} else {
			lhsSegment = null;
		}
		if (rhs.getSegmentList() != null) {
			rhsSegment = rhs.getSegmentList().get(0);
		} else {
			rhsSegment = null;
		}
		if (isASC) {
			switch (position) {
				case 1:
					try {
						// Both times parse onto the same epoch day, so the gap is under 86,400,000
						// ms and fits in an int.
						result = (int) (simpleDateFormat.parse(lhsSegment.getDep_time())
								.getTime() -
								simpleDateFormat.parse(rhsSegment.getDep_time()).getTime());
					} catch (ParseException e) {
						e.printStackTrace();

					}
					break;
				case 2:
					result = (int) (costTime(lhsSegment) - costTime(rhsSegment));
					break;
				case 3:
					// Fares are held as text and are compared as parsed floats.
					result = Float.compare(Float.parseFloat(lhsCabin.getFare()),
							Float.parseFloat(rhsCabin.getFare()));
					break;
				default:
					break;
			}
		} else {
			// Descending order swaps the operands of the ascending branch.
			switch (position) {
				case 1:
					try {
						result = (int)(simpleDateFormat.parse(rhsSegment.getDep_time()).getTime() -
								simpleDateFormat.parse(lhsSegment.getDep_time()).getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					result = (int)(costTime(rhsSegment) - costTime(lhsSegment));
					break;
				case 3:
					result = Float.compare(Float.parseFloat(rhsCabin.getFare()),
							Float.parseFloat(lhsCabin.getFare()));
				default:
					break;
			}
		}
		return result;
	}

	public String costTimes(FlightSegmentList segmentList) {
		long time = costTime(segmentList);
		// For example, 9,000,000 ms gives 2 whole hours and 1,800,000 ms left over, which prints
		// as "2h30m".
		String Hour = String.valueOf(time / (1000 * 60 * 60));
		String Minute = String.valueOf(time % (1000 * 60 * 60) / (1000 * 60));
		return Hour + "h" + Minute + "m";
	}

	public long costTime(FlightSegmentList segmentList) {
		long time = 0;
		try {
			time = simpleDateFormat.parse(segmentList.getArr_time()).getTime() -
					simpleDateFormat.parse(segmentList.getDep_time()).getTime();
			// Arrival is on the next day: compare full date-times instead
			if (time < 0) {
				time = format.parse(getNextDay(this.nowTime) + " " + segmentList.getArr_time())
						.getTime() -
						format.parse(this.nowTime + " " + segmentList.getDep_time()).getTime();

			}
		} catch (ParseException e) {
			// An unparsable time counts as a zero duration.
			e.printStackTrace();
			time = 0;
		}
		return time;
	}

	private String getNextDay(String time) {
		calendar = Calendar.getInstance();
		String setTime[] = time.split("-");
		int year = Integer.parseInt(setTime[0]);
		int month = Integer.parseInt(setTime[1]);
		int day = Integer.parseInt(setTime[2].substring(0, 2));
		// Calendar months count from zero. add rolls the date over month and year ends.
		calendar.set(year, month - 1, day);
		calendar.add(Calendar.DAY_OF_MONTH, +1);
		return this.dateFormat.format(calendar.getTime()).toString();
	}

}
