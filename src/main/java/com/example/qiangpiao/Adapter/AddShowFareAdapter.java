/*
 * Same row binding as the flight passenger list, but for train passengers. Deleting a row calls
 * delectTrainPassenger with the row's "perseid", removes the map from the shared list, redraws,
 * and then calls TrainPurchaseAcitivity.renovateData. The list passed to the constructor is used
 * directly, so changes here and in clearList are seen by the caller.
 */
package com.example.qiangpiao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.TrainModules.TrainPurchaseAcitivity;
import com.qiangpiao.R;

import java.util.HashMap;
import java.util.List;

public class AddShowFareAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Maps need "type", "name" and "perseid", plus "credentials" and "credentials_number" for
	 * adults or "birth" for others. A missing key fails at toString.
	 */
	private List<HashMap<String,Object>>data;
	private DatebaseTools datebaseTools;
	public AddShowFareAdapter(Context context,List<HashMap<String,Object>>data) {
		this.data=data;
		this.inflater = LayoutInflater.from(context);
		datebaseTools=new DatebaseTools(context);
	}
	
	/**
	 * Does not call notifyDataSetChanged; the caller has to refresh afterwards.
	 */
	public void clearList() {  
        if (data != null) {  
            data.clear();  
        }  
    }
	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = inflater.inflate(R.layout.train_ticket_passenger_item, null);
			holder.imaBut_delete=(ImageButton) convertView.findViewById(R.id.imaBut_delete);
			holder.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_certificate = (TextView) convertView.findViewById(R.id.tv_certificate);
			holder.tv_certificate_number=(TextView) convertView.findViewById(R.id.tv_certificate_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Adult rows show document name and number and leave the type blank. Other rows show the
		// type and put the birth value where the document name goes.
		if("成人票".equals(data.get(position).get("type").toString())){
			holder.tv_name.setText(data.get(position).get("name").toString());
	        holder.tv_certificate.setText(data.get(position).get("credentials").toString());
	        holder.tv_certificate_number.setText(data.get(position).get("credentials_number").toString());
			holder.tv_type.setText("");
		}else{
			// Cleared because recycled rows may still hold an adult's document number.
			holder.tv_certificate_number.setText("");
	        holder.tv_name.setText(data.get(position).get("name").toString());
	        holder.tv_type.setText(data.get(position).get("type").toString());
	        holder.tv_certificate.setText(data.get(position).get("birth").toString());
		}
		// Re-registered on each bind so the click deletes the record currently shown, not one from
		// an earlier bind.
		holder.imaBut_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "perseid" is cast to Integer, so it must be stored as one. The database row is
				// deleted before the list entry so the id is still readable.
				datebaseTools.delectTrainPassenger((Integer) data.get(position).get("perseid"));
				data.remove(position);
				notifyDataSetChanged();
				TrainPurchaseAcitivity.renovateData();
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder {  
        private TextView tv_name;  
        private TextView tv_type;  
        private TextView tv_certificate;
        private TextView tv_certificate_number;
        private ImageButton imaBut_delete;
    }
	

}
