/*
 * Shows a fixed list of four identity-document types as a single-choice list. The selected row
 * gets the highlight colour and a visible image, and every other row gets normal text with its
 * image hidden. setSaveSelsect only stores the chosen position, so rows change the next time the
 * list redraws. Each row also shows a hint whose text depends on the document type.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiangpiao.R;

/**
 * 添加乘机人－－乘车信息的适配器
 *
 */
public class AddFareAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Starts at 0, so the first type is highlighted before setSaveSelsect is ever called.
	 */
	private int selectPosition;
	private int text_normal;
	private int text_pressed;
	/**
	 * The order of this array fixes which label each position shows and which position
	 * setSaveSelsect selects.
	 */
	private int[]type={R.string.second_id,R.string.hongKong_pass,R.string.HVPS,R.string.passport};
	
	public AddFareAdapter(Activity activity) {
		this.inflater=activity.getLayoutInflater();
		this.activity=activity;
		this.text_normal=activity.getResources().getColor(R.color.black);
		this.text_pressed=activity.getResources().getColor(R.color.blue);
	}

	@Override
	public int getCount() {
		// The array is set once and never replaced, so the count is always 4.
		return type== null? 0: type.length;
	}
	//保存点击位置
	public void setSaveSelsect(int selectPosition){
		this.selectPosition=selectPosition;
	}
	@Override
	public String getItem(int position) {
		return activity.getString(type[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.train_select_train_seat_list_item, null);
			holder.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
			holder.img_type=(ImageView) convertView.findViewById(R.id.img_type);
			holder.tv_prompt=(TextView) convertView.findViewById(R.id.tv_prompt);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// The hint is made visible on every bind, for new and recycled rows alike.
		holder.tv_prompt.setVisibility(View.VISIBLE);
		
		if(selectPosition==position){
			holder.tv_type.setTextColor(text_pressed);
			holder.img_type.setVisibility(View.VISIBLE);
		}else{
			holder.tv_type.setTextColor(text_normal);
			holder.img_type.setVisibility(View.INVISIBLE);
		}
		holder.tv_type.setText(getItem(position));
		// This compares the resolved label text with a literal, so only the type whose string
		// resource resolves to that text gets the first hint. Every other type gets the second.
		if("二代身份证".equals(getItem(position))){
			holder.tv_prompt.setText("(第一次网上购票需核验)");
		}else{
			holder.tv_prompt.setText("(不核验,建议优先选择)");
		}
		
		return convertView;
	}
	public class ViewHolder{
		private TextView tv_type;
		private TextView tv_prompt;
		private ImageView img_type;
	}

}
