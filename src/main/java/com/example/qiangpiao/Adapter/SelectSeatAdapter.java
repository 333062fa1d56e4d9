/*
 * Binds seat rows for one train and guards booking with a freshness window: nowTime records when
 * the current list was obtained, and a book tap older than VALID_TIME asks the owning
 * SelectSeatActivity to refresh instead of opening the order form. The constructor and setList
 * both restamp nowTime, and setNowTime lets the activity restamp it without replacing the list.
 * When the data is fresh, the tap passes the train map, the seat map and depDate as extras to
 * TrainPurchaseAcitivity.
 */
package com.example.qiangpiao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.qiangpiao.TrainModules.SelectSeatActivity;
import com.example.qiangpiao.TrainModules.TrainPurchaseAcitivity;
import com.example.qiangpiao.VolleyTools.TrainVolleyTools;
import com.qiangpiao.R;

import java.util.HashMap;
import java.util.List;

/**
 * 选座页座位列表的适配器。每行读 "seatName"、"price" 和 "number"（余票数）；
 * 预订时数据超过5分钟则通知选座页刷新，否则带车次、座位和日期进入填写订单页
 */
public class SelectSeatAdapter extends BaseAdapter {
	// 数据有效时长：5分钟
	private static final long VALID_TIME = 300000;
	private Context context;
	private LayoutInflater inflater;
	private List<HashMap<String, Object>> data;
	private HashMap<String, Object> train;
	private String depDate;
	private SelectSeatActivity activity;
	// 数据获取时间
	private long nowTime;

	public SelectSeatAdapter(Context context, List<HashMap<String, Object>> data,
			HashMap<String, Object> train, String depDate, SelectSeatActivity activity) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.train = train;
		this.depDate = depDate;
		this.activity = activity;
		// Counting starts at construction, so the data is taken to be fetched just before the
		// adapter is built.
		this.nowTime = System.currentTimeMillis();
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		if (data != null) {
			// Empties the held list in place rather than dropping it, so the caller's list object,
			// which is the same object, becomes empty too.
			data.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 替换数据和出发日期，数据获取时间随之更新
	 */
	public void setList(List<HashMap<String, Object>> data, String depDate) {
		this.data = data;
		this.depDate = depDate;
		// Replacing the list restarts the five-minute window for the new data.
		this.nowTime = System.currentTimeMillis();
		notifyDataSetChanged();
	}

	/**
	 * 更新数据获取时间
	 */
	public void setNowTime(long nowTime) {
		this.nowTime = nowTime;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.train_seat_list_item, null);
			holder.tv_seat = (TextView) convertView.findViewById(R.id.tv_seat);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.but_book = (Button) convertView.findViewById(R.id.but_book);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HashMap<String, Object> seat = data.get(position);
		// "number" must hold integer text; anything else makes parseInt throw while the row is
		// drawn.
		int number = Integer.parseInt(String.valueOf(seat.get("number")));
		holder.tv_seat.setText(String.valueOf(seat.get("seatName")));
		holder.tv_price.setText("¥" + seat.get("price"));
		// 无票的座位不能预订
		holder.tv_number.setText(number > 0 ? number + "张" : TrainVolleyTools.NO_TICKET);
		holder.but_book.setEnabled(number > 0);
		holder.but_book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: a tap 301000 ms after nowTime exceeds 300000, so the user is told to
				// refresh; at exactly 300000 ms booking still proceeds.
				if (System.currentTimeMillis() - nowTime > VALID_TIME) {
					activity.noticeRefurbish();
				} else {
					Intent intent = new Intent(context, TrainPurchaseAcitivity.class);
					intent.putExtra("Train", train);
					// seat is captured as a final local on each getView call, so each button books
					// the row it currently shows even after views are recycled.
					intent.putExtra("seat", seat);
					intent.putExtra("depDate", depDate);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private TextView tv_seat, tv_price, tv_number;
		private Button but_book;
	}
}
