/*
 * Feeds a list of image URLs to a paged image view, one full-width NetworkImageView per item,
 * loading each image through the application's shared Volley ImageLoader. Rows are recycled
 * through a Holder kept in the view tag, so inflation and view lookup happen once per row view.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

import java.util.List;

/**
 * Description: 图片浏览对话框的适配器，每列一张整屏宽的图片
 */
public class HotelImagePageAdapter extends BaseAdapter {

    private List<String> data;
    private LayoutInflater inflater;
    private MainApplication application;

    public HotelImagePageAdapter(Activity activity, List<String> data) {
        inflater = activity.getLayoutInflater();
        application = (MainApplication) activity.getApplication();
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows nothing instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        if (convertView == null) {
            h = new Holder();
            convertView = inflater.inflate(R.layout.hotel_image_page_adapter, null);
            h.img_page = (NetworkImageView) convertView.findViewById(R.id.img_page);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        // Set on every call, recycled or not, because a reused row still shows the URL of the item
        // it held before.
        h.img_page.setImageUrl(data.get(position), application.getImageLoader());
        return convertView;
    }

    public class Holder {
        private NetworkImageView img_page;
    }
}
