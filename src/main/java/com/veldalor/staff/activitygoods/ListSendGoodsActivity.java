/*
 * Shows a delivery-note list. initView sets the title, fills ten rows and hands them to a
 * ListSendGoodsAdapter in mode 1. It also makes the location icon visible and gives it a click
 * handler. Each row is a string map with the keys id, date, name and remark, and only id varies
 * from row to row. initDate has an empty body.
 */
package com.veldalor.staff.activitygoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.staff.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.adapter.ListSendGoodsAdapter;
import com.veldalor.staff.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 送货单
 */
public class ListSendGoodsActivity extends BaseActivity{
	private Context context=ListSendGoodsActivity.this;
	
	private ListView listView;
	private List<Map<String, String>> list;
	private ListSendGoodsAdapter adapter;
	
	private CircleImageView icon_image;
	private TextView text_name;
	private ImageView image_location;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_goods);
		
		initView();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName(R.string.list_send_goods);
		super.BackButtonV(0);
		super.MenuButtonV(0);
		
		// Ten rows are built before the adapter exists, so the list is complete when setAdapter
		// first draws it; row i has id "i".
		list=new ArrayList<Map<String,String>>();
		for(int i=0;i<10;i++){
			Map<String, String> map=new HashMap<String, String>();
			map.put("id", i+"");
			map.put("date", "2016-8-24 19:32");
			map.put("name", "张三");
			map.put("remark", "待收款");
			list.add(map);
		}
		
		icon_image=(CircleImageView) findViewById(R.id.icon_image);
		text_name=(TextView) findViewById(R.id.text_name);
		
		image_location=(ImageView) findViewById(R.id.image_location);
		
		listView=(ListView) findViewById(R.id.listview);
		adapter=new ListSendGoodsAdapter(list, context);
		// The flag is set before setAdapter, so the first layout already uses mode 1.
		adapter.setFlag(1);
		listView.setAdapter(adapter);
		
		// The icon is made visible here, so it shows on this screen whatever visibility the layout
		// gives it.
		image_location.setVisibility(View.VISIBLE);
		image_location.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
			}
		});
		
	}
	public void initDate(){
		
	}
}
