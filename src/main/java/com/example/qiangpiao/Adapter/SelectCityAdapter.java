/*
 * Lists cities grouped under their initial letter and highlights the currently selected city. The
 * constructor also fills the static CityActivity.sections and alphaIndexer with the start of each
 * letter group, for use by the letter index. getView applies the same previous-row comparison to
 * show a letter header only on the first row of each group. The list must already be ordered by
 * letter. A letter that recurs after a gap starts a new group and overwrites its earlier index
 * entry.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qiangpiao.CityList.CityActivity;
import com.example.qiangpiao.DataEncapsulation.CityData;
import com.qiangpiao.R;

import java.util.HashMap;
import java.util.List;

public class SelectCityAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<CityData> mdata;
    private String SelectCity;
    private int text_normal, text_pressed;

    public SelectCityAdapter(Activity activity, String SelectCity, List<CityData> getdata){
        this.inflater = activity.getLayoutInflater();
        this.mdata = getdata;
        this.SelectCity = SelectCity;
        text_normal = activity.getResources().getColor(R.color.light_black);
        text_pressed = activity.getResources().getColor(R.color.blue);

        // sections has one slot per city, and only slots that start a letter group get a letter;
        // the rest stay null. For example, the letters A, A, B give sections [A, null, B] and
        // alphaIndexer {A=0, B=2}.
        CityActivity.sections = new String[getdata.size()];
        CityActivity.alphaIndexer = new HashMap<String, Integer>();

        // 记录每个首字母第一次出现的位置，供字母索引使用
        for (int i = 0; i < getdata.size(); i++) {
            String currentStr = getdata.get(i).getCityLetter().toString();
            // The first row is compared with a single space, which does not equal its letter, so
            // row 0 starts a group.
            String previewStr = (i - 1) >= 0 ? getdata.get(i-1).getCityLetter() : " ";
            if (!previewStr.equals(currentStr)) {
                String letter = getdata.get(i).getCityLetter();
                CityActivity.alphaIndexer.put(letter, i);
                CityActivity.sections[i] = letter;
            }
        }
    }

    /**
     * Empties the list in place without calling notifyDataSetChanged. The static index built in
     * the constructor keeps its entries.
     */
    public void clear(){
        if(this.mdata != null && !mdata.isEmpty()){
            this.mdata.clear();
        }
    }

    @Override
    public int getCount() {
        return this.mdata == null ? 0 : this.mdata.size();
    }

    @Override
    public CityData getItem(int position) {
        return this.mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.plane_startcity_listitems, null);
            holder = new ViewHolder();
            holder.tv_city_titles = (TextView) convertView.findViewById(R.id.tv_city_titles);
            holder.tv_city_items = (TextView) convertView.findViewById(R.id.tv_city_items);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_city_items.setText(mdata.get(position).getName());
        // Highlights by exact name match with the city passed in. SelectCity must be non-null,
        // because equals is called on it.
        if(SelectCity.equals(mdata.get(position).getName())){
            holder.tv_city_items.setTextColor(text_pressed);
        }else {
            holder.tv_city_items.setTextColor(text_normal);
        }
        String currentStr = mdata.get(position).getCityLetter();
        String previewStr = (position-1)>=0 ? mdata.get(position-1).getCityLetter() : " ";
        // A header shows only when this row's letter differs from the previous row's. Otherwise
        // the header is set to GONE, so a recycled row does not keep an old header.
        if (!previewStr.equals(currentStr)){
            holder.tv_city_titles.setVisibility(View.VISIBLE);
            holder.tv_city_titles.setText(currentStr);
        }
        else{
            holder.tv_city_titles.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder{
        private TextView tv_city_titles;
        private TextView tv_city_items;
    }
}
