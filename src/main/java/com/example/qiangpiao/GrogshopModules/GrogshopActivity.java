/*
 * Shows the hotel order detail layout with no further setup, listeners or data, so its views keep
 * their layout defaults.
 */
package com.example.qiangpiao.GrogshopModules;

import android.os.Bundle;

import com.example.qiangpiao.Whither.BaseActivity;
import com.qiangpiao.R;

public class GrogshopActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_order_detail);
	}
}
