/*
 * Displays a list of train maps and sorts it in place by departure time, travel duration or lowest
 * price, redrawing after each sort. All three sort entry points go through one comparator that
 * turns a row into a number with value: HH:mm fields become minutes and price becomes a double,
 * with the no-ticket marker ranked above every price. Because sorting reorders the list object it
 * holds, the caller's list is reordered too.
 */
package com.example.qiangpiao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qiangpiao.VolleyTools.TrainVolleyTools;
import com.qiangpiao.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 选车页车次列表的适配器。每行读 "trainCode"、"from"、"to"、"startTime"(HH:mm)、"endTime"(HH:mm)、
 * "costTime"(HH:mm) 和 "price"（有票座位的最低票价，全部无票时为 "无票"）
 */
public class TrainAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HashMap<String, Object>> data;

	public TrainAdapter(Context context, List<HashMap<String, Object>> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		if (data != null) {
			data.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 替换数据
	 */
	public void setList(List<HashMap<String, Object>> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 按出发时间排序
	 * @param isASC 早到晚（true），晚到早（false）
	 */
	public void startTimeSort(boolean isASC) {
		sort("startTime", isASC);
	}

	/**
	 * 按耗时排序
	 * @param isASC 短到长（true），长到短（false）
	 */
	public void costSort(boolean isASC) {
		sort("costTime", isASC);
	}

	/**
	 * 按价格排序，无票的车次视为最贵
	 * @param isASC 低到高（true），高到低（false）
	 */
	public void priceSort(boolean isASC) {
		sort("price", isASC);
	}

	/**
	 * A null list is skipped; an empty or single-row list sorts trivially but still triggers a
	 * redraw.
	 */
	private void sort(final String key, final boolean isASC) {
		if (data == null) {
			return;
		}
		Collections.sort(data, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
				int result = Double.compare(value(lhs, key), value(rhs, key));
				// Descending order negates the ascending result; ties compare as 0 either way, and
				// Collections.sort is stable, so equal rows keep their relative order.
				return isASC ? result : -result;
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * 排序用的数值：时间 HH:mm 换算成分钟，价格取数字，无票为最大
	 */
	private double value(HashMap<String, Object> map, String key) {
		// A missing key becomes the text "null" here, so every row must carry the key being sorted
		// on.
		String text = String.valueOf(map.get(key));
		if ("price".equals(key)) {
			// No-ticket rows map to Double.MAX_VALUE, so they sort last when ascending and first
			// when descending; any other price must be numeric text.
			return TrainVolleyTools.NO_TICKET.equals(text) ? Double.MAX_VALUE : Double.parseDouble(text);
		}
		String[] time = text.split(":");
		// Example: "02:35" gives 2*60+35 = 155 minutes; an hour above 23 is simply multiplied, so
		// durations longer than a day still order correctly.
		return Integer.parseInt(time[0].trim()) * 60 + Integer.parseInt(time[1].trim());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.train_list_item, null);
			holder.tv_trainCode = (TextView) convertView.findViewById(R.id.tv_trainCode);
			holder.tv_startTime = (TextView) convertView.findViewById(R.id.tv_startTime);
			holder.tv_endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
			holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
			holder.tv_to = (TextView) convertView.findViewById(R.id.tv_to);
			holder.tv_costTime = (TextView) convertView.findViewById(R.id.tv_costTime);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> map = data.get(position);
		holder.tv_trainCode.setText(String.valueOf(map.get("trainCode")));
		holder.tv_startTime.setText(String.valueOf(map.get("startTime")));
		holder.tv_endTime.setText(String.valueOf(map.get("endTime")));
		holder.tv_from.setText(String.valueOf(map.get("from")));
		holder.tv_to.setText(String.valueOf(map.get("to")));
		holder.tv_costTime.setText(String.valueOf(map.get("costTime")));
		// 无票时只显示 "无票"，选车页以此判断
		String price = String.valueOf(map.get("price"));
		holder.tv_price.setText(TrainVolleyTools.NO_TICKET.equals(price) ? TrainVolleyTools.NO_TICKET : "¥" + price);
		return convertView;
	}

	public class ViewHolder {
		private TextView tv_trainCode, tv_startTime, tv_endTime, tv_from, tv_to,
				tv_costTime, tv_price;
	}
}
