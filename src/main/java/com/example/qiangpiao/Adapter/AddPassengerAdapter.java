/*
 * Lists passenger records held as maps, one row per record. Adult tickets show the name and
 * document details, and other ticket types show the name, type and birth value. Each row's delete
 * button removes the record from the local database by its "perseid", removes it from the list,
 * redraws, and then calls FlightTicketActivity.renovateData. The list is kept by reference, so
 * deletions and clearList change the caller's list as well.
 */
package com.example.qiangpiao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.qiangpiao.PlaneModules.FlightTicketActivity;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.qiangpiao.R;

import java.util.HashMap;
import java.util.List;

/**
 * 机票－－添加乘机人的适配器
 *
 */
public class AddPassengerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Each map must hold "type", "name" and "perseid". Adults also need "credentials" and
     * "credentials_number", and others need "birth". Each value is read with toString, so a
     * missing key throws a NullPointerException during binding.
     */
    private List<HashMap<String,Object>>data;
    private DatebaseTools datebaseTools;

    public AddPassengerAdapter(Context context, List<HashMap<String,Object>>data) {
        this.data=data;
        this.inflater = LayoutInflater.from(context);
        datebaseTools=new DatebaseTools(context);
    }

    /**
     * Empties the shared list but does not notify the adapter, so the caller must refresh the
     * view.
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
            holder.imaBut_delete = (ImageButton) convertView.findViewById(R.id.imaBut_delete);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_certificate = (TextView) convertView.findViewById(R.id.tv_certificate);
            holder.tv_certificate_number = (TextView) convertView.findViewById(R.id.tv_certificate_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Exact text match on the type value; any other type, including null-safe mismatches,
        // falls to the else branch.
        if("成人票".equals(data.get(position).get("type").toString())){
            holder.tv_name.setText(data.get(position).get("name").toString());
            holder.tv_certificate.setText(data.get(position).get("credentials").toString());
            holder.tv_certificate_number.setText(data.get(position).get("credentials_number").toString());
            // Blanks the field the other branch fills, so a recycled row keeps no text from its
            // previous record.
            holder.tv_type.setText("");
        }else{
            holder.tv_certificate_number.setText("");
            holder.tv_name.setText(data.get(position).get("name").toString());
            holder.tv_type.setText(data.get(position).get("type").toString());
            holder.tv_certificate.setText(data.get(position).get("birth").toString());
        }
        // The listener is replaced on every bind, so it always captures the position of the record
        // now shown in this row.
        holder.imaBut_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The database delete runs first, while the map is still in the list. "perseid"
                // must hold an Integer, or the cast throws before anything is removed.
                datebaseTools.deletePassengerInfo((Integer) data.get(position).get("perseid"));
                // Removing by index shifts later records down by one. The redraw then rebinds
                // rows, giving their listeners the new positions.
                data.remove(position);
                notifyDataSetChanged();
                FlightTicketActivity.renovateData();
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
