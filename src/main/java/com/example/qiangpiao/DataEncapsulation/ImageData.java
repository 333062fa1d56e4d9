/*
 * One banner slide: the image address to load and the address to open on tap. Both are fixed at
 * construction.
 */
package com.example.qiangpiao.DataEncapsulation;

/**
 * 广告轮播图数据：图片地址和点击跳转地址
 */
public class ImageData {
    private String image_url;
    private String visit_url;

    public ImageData(String image_url, String visit_url) {
        this.image_url = image_url;
        this.visit_url = visit_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVisit_url() {
        return visit_url;
    }
}
