/*
 * Shows a grid of nine vehicle entries built in code, lets the user mark one, and on confirm opens
 * SendGoodsPositionActivity with that vehicle's id. A grid tap records the id in carID and hands
 * the position to the adapter. The confirm button reads carID, so the user must tap a vehicle
 * before the next screen can open.
 */
package com.veldalor.staff.activitygoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.veldalor.staff.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.adapter.AdapterListCar;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.utils.TheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendGoodsCarActivity extends BaseActivity implements
		View.OnClickListener {
	private GridView gridView;
	private TextView name, isOk;
	private Context context = this;
	private AdapterListCar adapter;
	private List<Map<String, String>> data;
	/**
	 * Stays null until a grid item is tapped; onClick treats null as no selection.
	 */
	private String carID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendgoods_car);
		initView();
		// initView must run first, because initData sets the adapter on the gridView that initView
		// looks up.
		initData();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("发货车辆确认");
		super.BackButtonV(0);
		super.MenuButtonV(0);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(android.R.color.transparent);
		name = (TextView) findViewById(R.id.name);
		isOk = (TextView) findViewById(R.id.isOk);
		name.setText(MySettings.login_username);
		isOk.setOnClickListener(this);
	}

	private void initData() {
		// 车辆列表
		data = new ArrayList<>();
		// Builds ids "0" to "8" with matching names, e.g. i = 3 gives id "3" and name "3号车".
		for (int i = 0; i < 9; i++) {
			Map<String, String> map = new HashMap<>();
			map.put("id", i + "");
			map.put("name", i + "号车");
			data.add(map);
		}
		adapter = new AdapterListCar(context, data);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter gets the tapped position, then notifyDataSetChanged redraws every
				// cell so the grid can reflect the new choice.
				adapter.setPosition(position);
				carID = data.get(position).get("id");
				adapter.notifyDataSetChanged();
				TheUtils.ToastShort(context, carID);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.isOk:
			// With no tap yet, a toast asks for a vehicle and no screen opens.
			if (carID == null) {
				TheUtils.ToastShort(context, "请选择车辆");
				break;
			}
			Intent intent = new Intent(context, SendGoodsPositionActivity.class);
			// The id is passed as a String extra under the key "carID".
			intent.putExtra("carID", carID);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
