package com.example.qiangpiao.InterfaceTool;

import android.view.View;
import android.widget.ImageView;

/**
 * 广告轮播图回调接口
 */
public interface ImageCycleViewInter {
    /**
     * 加载图片
     * @param imageURL 图片地址
     * @param image 显示图片的控件
     */
    void displayImage(String imageURL, ImageView image);

    /**
     * 点击图片
     * @param position 图片位置
     * @param imageView 点击的控件
     * @param url 跳转地址
     */
    void onImageClick(int position, View imageView, String url);
}
