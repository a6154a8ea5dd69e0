/*
 * Lists business data entries for one level and, on a tap, opens the H5 page for the next level
 * down. The level extra picks the source: 国 reads data_guo, 省 reads one entry of data_sheng, and 市
 * reads one entry of data_shi. A tap starts BusinessDataNationalActivityH5 with the level moved
 * one step down (国 to 省, 省 to 市, 市 to 部). For the first two steps it also passes the tapped entry
 * and its position.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterBusinessDataList;
import com.veldalor.staff.activity.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 业务数据列表界面
 * 
 */
@ContentView(R.layout.activity_business_data_list)
public class BusinessDataListActivity extends BaseActivity {
	@ViewInject(R.id.xlistView_data)
	private ListView xlistView;

	private Context mContext = BusinessDataListActivity.this;
	private ArrayList<String> all_list;
	private AdapterBusinessDataList adapter;
	/**
	 * Read in initView and again on every tap, so it must stay set for the life of the screen.
	 */
	private String level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("业务数据");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		super.SearchButtonV(View.GONE);
		level = getIntent().getStringExtra("level");
		if ("省".equals(level)) {
			ArrayList<ArrayList<String>> data = (ArrayList<ArrayList<String>>) getIntent()
					.getSerializableExtra("data_sheng");
			int city_index = getIntent().getIntExtra("city_index", 0);
			// city_index defaults to 0 when absent, which selects the first city list.
			all_list = data.get(city_index);
		} else if ("市".equals(level)) {
			ArrayList<ArrayList<ArrayList<String>>> data = (ArrayList<ArrayList<ArrayList<String>>>) getIntent()
					.getSerializableExtra("data_shi");
			int city_index = getIntent().getIntExtra("city_index", 0);
			int area_index = getIntent().getIntExtra("area_index", 0);
			// Example: city_index 1 and area_index 2 list data_shi.get(1).get(2).
			all_list = data.get(city_index).get(area_index);
		} else if ("国".equals(level)) {
			ArrayList<String> data = (ArrayList<String>) getIntent()
					.getSerializableExtra("data_guo");
			// Removes the first 全国 entry before listing, so tap positions count from the first
			// remaining entry.
			data.remove("全国");
			all_list = data;
		}
		xlistView.setAdapter(adapter);
		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						BusinessDataNationalActivityH5.class);
				if (level.equals("国")) {
					intent.putExtra("level", "省");
					ArrayList<ArrayList<String>> data = (ArrayList<ArrayList<String>>) getIntent()
							.getSerializableExtra("data_guo");
					// On the national list, the tap position indexes data_guo, read again from the
					// intent, whose entries are taken here as lists of names.
					ArrayList<String> all_city = data.get(position);
					intent.putExtra("data", all_city);
					intent.putExtra("city_index", position);
				} else if (level.equals("省")) {
					intent.putExtra("level", "市");
					ArrayList<String> data = (ArrayList<String>) getIntent()
							.getSerializableExtra("data_shi");
					String all_department = data.get(position);
					intent.putExtra("data_area", all_department);
					intent.putExtra("area_index", position);
				} else if (level.equals("市")) {
					// The department step passes nothing but the new level.
					intent.putExtra("level", "部");
				}
				startActivity(intent);
			}
		});
	}
}
