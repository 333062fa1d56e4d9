/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader, evicting the least
 * recently used once their total byte size passes an eighth of the heap limit.
 */
package com.example.qiangpiao.CommonTools;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的图片内存缓存
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private LruCache<String, Bitmap> cache;

    public BitmapCache() {
        // 最多使用可用内存的 1/8，按图片字节数计算
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Bytes per row times rows, so the size uses the same byte units as the budget;
                // for example, a 64 MB heap limit gives an 8 MB cache.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
