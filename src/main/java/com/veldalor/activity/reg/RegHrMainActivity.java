/*
 * Shows the HR home screen: a banner sized from the stored screen width and a grid of three
 * entries that open person management, department management and attendance management. The grid's
 * labels, icons and click targets are tied together only by position.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.hr.AttendanceManagementActivity;
import com.veldalor.adapter.AdapterSmartOfficeActivity;
import com.veldalor.staff.activity.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: HR主界面
 */
@ContentView(R.layout.activity_reg_hr_main)
public class RegHrMainActivity extends BaseActivity {
	@ViewInject(R.id.smart_img)
	private ImageView  smart_img;
	private Context mContext = this;
	@ViewInject(R.id.gridView)
	private GridView gridView;
	/**
	 * partName and partIcon are matched by index and must keep the same length and order as the
	 * cases in onItemClick.
	 */
	String[] partName = { "人员管理", "部门管理", "考勤管理" };
	private int[] partIcon = { R.mipmap.person_manage,R.mipmap.depart_manage,R.mipmap.attendance_management};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("HR");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		SharedPreferences sp = getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
		int WindowWidth = sp.getInt("WindowWidth", 1080);
		// Keeps the banner at a 1086:466 width-to-height ratio. Multiplying before dividing keeps
		// integer precision; for example, the default width 1080 gives 1080*466/1086 = 463.
		int height=WindowWidth*466/1086;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,height);
		smart_img.setLayoutParams(layoutParams);
		// A color value of 0 is fully transparent, so taps on grid items draw no visible selection
		// highlight.
		gridView.setSelector(new ColorDrawable(0));
	}

	private void initData() {
		AdapterSmartOfficeActivity adapter = new AdapterSmartOfficeActivity(
				mContext, partName, partIcon);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions outside 0–2 match no case and do nothing.
				switch (position) {
				case 0://人员管理
					Intent intent1 = new Intent(mContext,
							PersonManageDepartmentListActivity.class);
					startActivity(intent1);
					break;
				case 1://部门管理
					Intent intent = new Intent(mContext, RegHrDepartmentManageActivity.class);
					startActivity(intent);
					break;
				case 2://考勤管理
					startActivity(new Intent(mContext,AttendanceManagementActivity.class));
					break;
				
				}
			}
		});
	}

}
