/*
 * Pager adapter that shows one ImageView for each ImageData entry and recycles the views the pager
 * drops. destroyItem moves a removed view into viewList, and instantiateItem takes a view from
 * that pool before it creates a new one. This keeps the number of views close to the number the
 * pager keeps attached. Image loading and click handling go to the ImageCycleViewInter, which
 * receives the image URL and the entry's visit URL.
 */
package com.example.qiangpiao.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.qiangpiao.DataEncapsulation.ImageData;
import com.example.qiangpiao.InterfaceTool.ImageCycleViewInter;

import java.util.ArrayList;
import java.util.List;

public class ImageCycleAdapter extends PagerAdapter {
    /**
     * Pool of detached ImageViews waiting to be reused.
     */
    private List<ImageView> viewList;
    private List<ImageData> dataList;
    private Context context;
    private LinearLayout.LayoutParams params;
    private ImageCycleViewInter cycleViewInter;

    public ImageCycleAdapter(Context context, List<ImageData> dataList, ImageCycleViewInter viewInter){
        this.context = context;
        this.cycleViewInter = viewInter;
        this.viewList = new ArrayList<>();
        this.dataList = dataList;
        this.params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing by identity
        // matches a page to its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = (ImageView) object;
        container.removeView(imageView);
        // Pools the removed view for the next instantiateItem.
        viewList.add(imageView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageData imageData = dataList.get(position);
        String imageUrl = imageData.getImage_url();
        ImageView imageView;
        if(viewList.isEmpty()){
            imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }else {
            // Takes the oldest pooled view. It already has its layout params and scale type from
            // when it was created.
            imageView = viewList.remove(0);
        }
        // A new listener is set on every bind, so a reused view reports its current position and
        // visit URL. The visit URL is read from dataList at click time.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cycleViewInter != null)
                    cycleViewInter.onImageClick(position, view, dataList.get(position).getVisit_url());
            }
        });
        // The URL tag is set before displayImage is called, so the view already carries its
        // current URL when loading starts.
        imageView.setTag(imageUrl);
        container.addView(imageView);
        if(cycleViewInter != null)
            cycleViewInter.displayImage(imageUrl, imageView);
        return imageView;
    }
}
