/*
 * Lets the user pick a city from three sources, recent history, a hot-city grid and the full
 * lettered list, and hands the choice back through a static SelectCityInter callback together with
 * the departure/destination flag read from the intent. onCreate reads the views, builds the
 * adapters from DatebaseTools for the given type, and then builds the letter index from the static
 * sections and alphaIndexer that SelectCityAdapter fills, so that order must hold. Every pick is
 * first written to a per-type history in SharedPreferences, then reported, then the screen closes
 * through the application's activity list.
 */
package com.example.qiangpiao.CityList;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qiangpiao.Adapter.HistoryCityAdapter;
import com.example.qiangpiao.Adapter.HotCityAdapter;
import com.example.qiangpiao.Adapter.SelectCityAdapter;
import com.example.qiangpiao.DataEncapsulation.CityData;
import com.example.qiangpiao.DataEncapsulation.HotCityData;
import com.example.qiangpiao.InterfaceTool.SelectCityInter;
import com.example.qiangpiao.SqliteTools.DatebaseTools;
import com.example.qiangpiao.Whither.BaseActivity;
import com.qiangpiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市选择界面：历史城市、热门城市和按首字母排列的城市列表（机票、火车、酒店共用）
 * 传入 "type" 平台名（FLIGHT/TRAIN）、"position" 1 出发地 2 目的地、"city" 当前城市；
 * 选中的城市通过 setOnCitySelectData 设置的回调返回
 */
public class CityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 首字母索引：SelectCityAdapter 填写，每个字母第一次出现的位置 */
	public static String[] sections;
	/**
	 * Static, so it is shared by every instance and holds the index of the most recently built
	 * list.
	 */
	public static HashMap<String, Integer> alphaIndexer;
	// 选择城市的回调（静态，调用方通过 new CityActivity() 设置）
	private static SelectCityInter selectCityInter;
	// 历史城市保存的文件名和最多条数
	private static final String HISTORY = "city_history";
	/**
	 * Upper bound on stored entries, counting the city just picked.
	 */
	private static final int HISTORY_MAX = 8;

	private ImageButton imgBut_back;
	private TextView tv_history_city;
	private GridView grid_history_city, grid_hot_city;
	private ListView lv_city;
	private LinearLayout ll_city_letter;

	private SelectCityAdapter selectCityAdapter;
	private HotCityAdapter hotCityAdapter;
	private HistoryCityAdapter historyCityAdapter;
	private DatebaseTools datebaseTools;
	// 平台名、当前城市、出发地/目的地
	private String type, city;
	/**
	 * Passed unchanged to the callback; defaults to 1 when the intent omits it.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		inVoking();
		initRecognition();
		initGetData();
	}

	private void initRecognition() {
		imgBut_back = widget(R.id.imgBut_back);
		tv_history_city = widget(R.id.tv_history_city);
		grid_history_city = widget(R.id.grid_history_city);
		grid_hot_city = widget(R.id.grid_hot_city);
		lv_city = widget(R.id.lv_city);
		ll_city_letter = widget(R.id.ll_city_letter);
		imgBut_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				application.delOneActivity(CityActivity.this);
			}
		});
		grid_history_city.setOnItemClickListener(this);
		grid_hot_city.setOnItemClickListener(this);
		lv_city.setOnItemClickListener(this);
	}

	private void initGetData() {
		type = intent.getStringExtra("type");
		position = intent.getIntExtra("position", 1);
		// A missing city becomes an empty string before it is handed to the three adapters.
		city = intent.getStringExtra("city") == null ? "" : intent.getStringExtra("city");
		datebaseTools = new DatebaseTools(this);

		List<HotCityData> historyList = getHistory();
		historyCityAdapter = new HistoryCityAdapter(this, historyList, city);
		grid_history_city.setAdapter(historyCityAdapter);
		if (historyList.isEmpty()) {
			tv_history_city.setVisibility(View.GONE);
			grid_history_city.setVisibility(View.GONE);
		}
		hotCityAdapter = new HotCityAdapter(this, datebaseTools.getHotCity(type), city);
		grid_hot_city.setAdapter(hotCityAdapter);
		selectCityAdapter = new SelectCityAdapter(this, city, datebaseTools.getCityData(type));
		lv_city.setAdapter(selectCityAdapter);
		// Must come after the SelectCityAdapter is constructed, because the letters are read from
		// the static index that adapter fills.
		setLetters();
	}

	/**
	 * 右侧首字母索引，点击跳到该字母的第一个城市
	 */
	private void setLetters() {
		for (final String letter : sections) {
			// Null slots in sections get no button.
			if (letter == null) {
				continue;
			}
			TextView tv_letter = new TextView(this);
			tv_letter.setText(letter);
			tv_letter.setGravity(Gravity.CENTER);
			tv_letter.setTextColor(getColors(R.color.blue));
			tv_letter.setPadding(0, 2, 0, 2);
			tv_letter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lv_city.setSelection(alphaIndexer.get(letter));
				}
			});
			ll_city_letter.addView(tv_letter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dispatches by which view raised the click; anything other than the list or the hot grid
		// is treated as the history grid, the only other view given this listener.
		if (parent == lv_city) {
			CityData cityData = selectCityAdapter.getItem(position);
			selectCity(cityData.getName(), cityData.getCode());
		} else if (parent == grid_hot_city) {
			HotCityData cityData = hotCityAdapter.getItem(position);
			selectCity(cityData.getName(), cityData.getCode());
		} else {
			HotCityData cityData = historyCityAdapter.getItem(position);
			selectCity(cityData.getName(), cityData.getCode());
		}
	}

	/**
	 * 记入历史，回调给调用页面，然后关闭
	 */
	private void selectCity(String name, String code) {
		// History is saved before the callback and before closing, so the pick is already stored
		// even if the callback throws.
		saveHistory(name, code);
		if (selectCityInter != null) {
			selectCityInter.returnCity(name, code, position);
		}
		application.delOneActivity(this);
	}

	/**
	 * 该平台最近选过的城市，最近的在前；每项存为 "城市名,代码"，项之间以 ";" 分隔
	 */
	private List<HotCityData> getHistory() {
		List<HotCityData> list = new ArrayList<HotCityData>();
		String history = getSharedPreferences(HISTORY, MODE_PRIVATE).getString(type, "");
		for (String item : history.split(";")) {
			// The limit of 2 keeps any further commas inside the code part; items without a comma,
			// including the single empty item from an empty history string, are dropped.
			String[] values = item.split(",", 2);
			if (values.length == 2) {
				list.add(new HotCityData(values[0], values[1]));
			}
		}
		return list;
	}

	private void saveHistory(String name, String code) {
		StringBuilder history = new StringBuilder(name + "," + code);
		int count = 1;
		for (HotCityData data : getHistory()) {
			// Duplicates are matched by name only. Example: picking a new city Z with eight stored
			// A–H writes Z,A..G and drops H, while picking the stored B writes B,A,C..H and keeps
			// eight.
			if (count < HISTORY_MAX && !name.equals(data.getName())) {
				history.append(";").append(data.getName()).append(",").append(data.getCode());
				count++;
			}
		}
		SharedPreferences preferences = getSharedPreferences(HISTORY, MODE_PRIVATE);
		// commit writes synchronously, so the next getHistory, here or on the next visit, reads
		// the new list.
		preferences.edit().putString(type, history.toString()).commit();
	}

	/**
	 * 设置选择城市的回调
	 */
	public void setOnCitySelectData(SelectCityInter selectCityInter) {
		// Stored statically, so a callback set on any instance, even one never shown, is used by
		// the instance the system starts, and it stays set until replaced.
		CityActivity.selectCityInter = selectCityInter;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back closes through the application's activity list, the same path as the back
			// button, and consumes the event.
			application.delOneActivity(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
