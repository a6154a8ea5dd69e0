/*
 * Shows a department list for a chosen province and city, taken from a three-level nested list
 * passed by intent. initData takes the inner list at province_index + 1 and city_index + 1, so
 * both indexes are offset by one against the outer lists, and drops the 全部 entry from that list.
 * Tapping an item does nothing.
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
 * 部门列表界面
 * 
 */
@ContentView(R.layout.activity_business_data_list)
public class BusinessDataDepartmentListActivity extends BaseActivity {
	@ViewInject(R.id.xlistView_data)
	private ListView xlistView;

	private Context mContext = BusinessDataDepartmentListActivity.this;
	private ArrayList<String> all_list;
	private AdapterBusinessDataList adapter;

	private ArrayList<String> data_province;
	private ArrayList<ArrayList<String>> data_city;
	/**
	 * Indexed by province, then city, then department name.
	 */
	private ArrayList<ArrayList<ArrayList<String>>> data_department;
	private int province_index;
	private int city_index;
	private int department_index;
	private String province_name;
	private String city_name;
	private String department_name;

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
		initData();
	}

	/**
	 * 方法名：initData 功能：初始化数据
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	private void initData() {
		Intent intent = getIntent();
		data_province = (ArrayList<String>) intent
				.getSerializableExtra("data_province");
		data_city = (ArrayList<ArrayList<String>>) intent
				.getSerializableExtra("data_city");
		data_department = (ArrayList<ArrayList<ArrayList<String>>>) intent
				.getSerializableExtra("data_department");
		province_index = intent.getIntExtra("province_index", 0);
		city_index = intent.getIntExtra("city_index", 0);
		// Each index defaults to 0 when its extra is absent, which, with the +1 offset below,
		// picks the second entry at each level.
		department_index = intent.getIntExtra("department_index", 0);
		province_name = intent.getStringExtra("province_name");
		city_name = intent.getStringExtra("city_name");
		department_name = intent.getStringExtra("department_name");
		// Example: province_index 0 and city_index 2 read data_department.get(1).get(3); the
		// data_department extra must be present and both indexes in range.
		all_list = data_department.get(province_index + 1).get(
				city_index + 1);
		// Removes the first 全部 entry, if there is one, so it is not listed.
		all_list.remove("全部");
		xlistView.setAdapter(adapter);
		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
}
