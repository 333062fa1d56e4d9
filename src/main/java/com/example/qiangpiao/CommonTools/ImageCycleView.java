/*
 * Shows a list of images in a ViewPager that advances on its own every CYCLE_TIME ms and marks the
 * current page with one dot per image. setImageResources rebuilds the dots and the adapter, resets
 * to dot 0, and starts or restarts the single repeating cycleTask on the main-looper handler. Page
 * changes, whether from a swipe or from the task, reach showDot through the page listener.
 * Detaching from the window cancels the task.
 */
package com.example.qiangpiao.CommonTools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.qiangpiao.Adapter.ImageCycleAdapter;
import com.example.qiangpiao.DataEncapsulation.ImageData;
import com.example.qiangpiao.InterfaceTool.ImageCycleViewInter;
import com.qiangpiao.R;

import java.util.List;

/**
 * 广告轮播控件：自动翻页的 ViewPager，底部圆点指示当前页
 */
public class ImageCycleView extends FrameLayout {
    // 自动翻页间隔（毫秒）
    private static final long CYCLE_TIME = 3000;
    private ViewPager viewPager;
    private LinearLayout layout_cycle_dots;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first: with 3 pages, page 2 goes to (2+1)%3 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
            // Reposts itself, so one post keeps the cycle running until removeCallbacks.
            handler.postDelayed(this, CYCLE_TIME);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.image_cycle_view, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewPager_cycle);
        layout_cycle_dots = (LinearLayout) findViewById(R.id.layout_cycle_dots);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * 设置轮播图片，多于一张时自动翻页
     * @param cycleViewInter 加载和点击图片的回调
     * @param data 图片数据
     */
    public void setImageResources(ImageCycleViewInter cycleViewInter, List<ImageData> data) {
        layout_cycle_dots.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.image_cycle_dot);
            dot.setPadding(6, 0, 6, 0);
            layout_cycle_dots.addView(dot);
        }
        viewPager.setAdapter(new ImageCycleAdapter(getContext(), data, cycleViewInter));
        showDot(0);
        // Cancels any earlier post first, so repeated calls never run two cycles at once; a single
        // image or an empty list leaves the cycle stopped.
        handler.removeCallbacks(cycleTask);
        if (data.size() > 1) {
            handler.postDelayed(cycleTask, CYCLE_TIME);
        }
    }

    /** 选中当前页的圆点 */
    private void showDot(int position) {
        for (int i = 0; i < layout_cycle_dots.getChildCount(); i++) {
            layout_cycle_dots.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }
}
