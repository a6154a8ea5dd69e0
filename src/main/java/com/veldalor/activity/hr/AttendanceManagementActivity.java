/*
 * Shows the human-resources menu: a banner image sized from a stored screen width and a two-tile
 * grid. Tapping the first tile opens the attendance record list, and the second opens the
 * attendance time settings.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterSmartOfficeActivity;
import com.veldalor.staff.activity.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_smartoffice)
public class AttendanceManagementActivity extends BaseActivity {
	
	private Context context = this;
	@ViewInject(R.id.gridView)
	private GridView gridView;
	@ViewInject(R.id.smart_img)
	private ImageView smart_img;
	private String flag; // 标志位
	/**
	 * Parallel arrays: index i gives the label and icon of grid position i, which the click switch
	 * below maps to a screen.
	 */
	String partName[] = new String[] { "考勤记录", "考勤设置"};
	private int partIcon[] = new int[] { R.mipmap.attendance_record, R.mipmap.attendance_setting};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}
	
	private void initView(){
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		super.SetTitleName("人力资源");
		flag = getIntent().getStringExtra("flag");
		// The width is read from the "ScreenProperties" preferences and falls back to 1080 when it
		// has not been stored.
		int X = getSharedPreferences("ScreenProperties",
				Context.MODE_PRIVATE).getInt("WindowWidth", 1080);
		// Keeps a 1086:466 aspect ratio with integer division; a width of 1080 gives 1080*466/1086
		// = 463.
		int Y = X * 466 / 1086;
		LinearLayout.LayoutParams RelativeParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, Y);
		smart_img.setLayoutParams(RelativeParams);// 设置图片宽高
		// A transparent selector removes the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}


	
	private void initData() {
		AdapterSmartOfficeActivity adapter = new AdapterSmartOfficeActivity(context, partName, partIcon);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions other than 0 and 1 do nothing; adding a tile requires a case here as
				// well as entries in both arrays.
				switch (position) {
					case 0:
						startActivity(new Intent(context, AttendanceManagementListActivity.class));
						break;
					case 1:
						startActivity(new Intent(context, AttendanceSettingTimeActivity.class));
						break;
				}
			}
		});
	}
	
}
