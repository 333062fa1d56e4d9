/*
 * Shows a list of image URLs, one NetworkImageView per row, loaded through the application's image
 * loader. The tag passed at construction selects a branch in getView, but the four handled values,
 * 0 to 3, all load the same URL. For any other value the image is left as it was. Debug messages
 * go to the log under "LJM", and number counts the getView calls that find a non-null list.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

import java.util.List;

/**
 * Description: 房间图片的适配器
 */
public class HotelRoomIntroduceAdapter extends BaseAdapter {


    /**
     * The caller's list of image URLs; clear empties that same list.
     */
    private List<String> data;
    private LayoutInflater inflater;
    private Activity activity;
    private MainApplication application;

    /**
     * Fixed for the adapter's lifetime. It selects the switch branch in getView; values outside
     * 0–3 never set an image, so reused rows keep their old picture.
     */
    private int tag;

    public HotelRoomIntroduceAdapter(Activity activity,int tag,List<String> data){

        this.activity = activity;
        this.tag = tag;
        inflater = activity.getLayoutInflater();
        // Requires the Application to be MainApplication; otherwise the cast throws.
        application = (MainApplication) activity.getApplication();
        this.data = data;
    }
    /**
     * 清空数据
     */
    public void clear(){
        // Empties the caller's list itself and refreshes; a null list is left alone without a
        // refresh.
        if(data != null){
            data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0: data.size();
    }

    @Override
    public String getItem(int position) {
        // No null check: a null list throws.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Incremented on every bind while the list is non-null, never reset, and only used in the log
     * text.
     */
    private  int number;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;

        if(convertView == null){
            h = new Holder();
            convertView = inflater.inflate(R.layout.hotel_room_introduce_adapter,null);
            h.img_intriduce = (NetworkImageView) convertView.findViewById(R.id.img_intriduce);
            convertView.setTag(h);

        }else{
            h = (Holder) convertView.getTag();
        }

        Log.d("LJM","测试方法这4.5");

        if(data !=null){
            Log.d("LJM","测试方法这4"+(++number));
            // Each handled case makes the same setImageUrl call with the row's URL; only the log
            // output differs.
            switch (tag){
                case 0:

                    Log.d("LJM","测试方法这5");
                    h.img_intriduce.setImageUrl(data.get(position),application.getImageLoader());
                    break;
                case 1:

                    h.img_intriduce.setImageUrl(data.get(position),application.getImageLoader());
                    break;
                case 2:
                    h.img_intriduce.setImageUrl(data.get(position),application.getImageLoader());
                    break;
                case 3:

                    Log.d("LJM","daole");
                    h.img_intriduce.setImageUrl(data.get(position),application.getImageLoader());

                    break;

            }
        }


        return convertView;
    }

    /**
     * Held in the row's tag so the image view is looked up once per inflated row.
     */
    public class Holder{

        private NetworkImageView img_intriduce;
    }
}
