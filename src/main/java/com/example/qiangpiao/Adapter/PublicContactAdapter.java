/*
 * Lists stored contacts with a delete button on each row. setData swaps in a new list and redraws
 * it. A delete removes the contact in two places: the database, through DatebaseTools by the
 * contact's id, and the in-memory list, before the rows redraw. The database and the displayed
 * list stay in step only if both steps run for the same index.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.qiangpiao.DataEncapsulation.PublicContactData;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.qiangpiao.R;

import java.util.List;

public class PublicContactAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * Backing list. A delete removes items from it directly, so the caller's list loses them too.
     */
    private List<PublicContactData> data;
    private DatebaseTools datebaseTools;

    public PublicContactAdapter(Activity activity, List<PublicContactData> getData){
        inflater = activity.getLayoutInflater();
        this.data = getData;
        // Database helper created once per adapter; only the delete buttons use it.
        datebaseTools = new DatebaseTools(activity);
    }

    public void setData(List<PublicContactData> getData){
        this.data = getData;
        notifyDataSetChanged();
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
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.public_contact_list_item, null);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_certificate = (TextView) convertView.findViewById(R.id.tv_certificate);
            holder.tv_certificate_number = (TextView) convertView.findViewById(R.id.tv_certificate_number);
            holder.imaBut_delete = (ImageButton) convertView.findViewById(R.id.imaBut_delete);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Adult-ticket rows show the credential type and number and no type tag. Other rows show
        // the first two characters of the type and the birth date, so their type must be non-null
        // and at least two characters long. Each branch sets every text, as rows are reused.
        if("成人票".equals(data.get(position).getType())){
            holder.tv_name.setText(data.get(position).getName());
            holder.tv_type.setText("");
            holder.tv_certificate.setText(data.get(position).getCredentials());
            holder.tv_certificate_number.setText(data.get(position).getCredentials_number());
        }else {
            holder.tv_name.setText(data.get(position).getName());
            holder.tv_type.setText(data.get(position).getType().substring(0,2));
            holder.tv_certificate.setText(data.get(position).getBirth());
            holder.tv_certificate_number.setText("");
        }
        // A new listener is set on every bind, so a recycled button deletes the row it now shows.
        // The captured position is used at click time for both steps: first the database delete by
        // the id at that index, then removal of that index from the list. For example, deleting
        // row 1 of three shifts the third contact to index 1, and notifyDataSetChanged rebinds
        // every row with its new position.
        holder.imaBut_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datebaseTools.deletePublicPassenger(data.get(position).getPerseid());
                data.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Per-row holder for the text views and the delete button found when the row was inflated.
     */
    public class ViewHolder{
        private TextView tv_type, tv_name, tv_certificate, tv_certificate_number;
        private ImageButton imaBut_delete;
    }
}
