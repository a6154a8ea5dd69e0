/*
 * Shows the business-problem menu as a two-cell grid, submit and records, built from parallel name
 * and icon arrays. Tapping position 0 opens BusinessProblemSubmitActivity and position 1 opens
 * BusinessProblemListActivity. The header image height scales with the screen width stored in
 * preferences.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * 业务问题主界面
 */
@ContentView(R.layout.activity_business_problem)
public class BusinessProblemMainActivity extends BaseActivity {

	/**
	 * 上下文对象
	 */
	private Context mContext = BusinessProblemMainActivity.this;

	@ViewInject(R.id.smart_img)
	private ImageView smart_img;

	/**
	 * 主界面名称
	 */
	private String[] probleName = { "问题提交", "问题记录" };
	/**
	 * 主界面图片
	 */
	private int[] probleIcon = { R.mipmap.problem_submit,
			R.mipmap.problem_record };

	@ViewInject(R.id.gridView)
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {

		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		super.SetTitleName("业务问题");

		SharedPreferences mSharedPreferences_two = getSharedPreferences(
				"ScreenProperties", MODE_PRIVATE);
		int SharedPreferences_width = mSharedPreferences_two.getInt(
				"WindowWidth", 1080);

		// Keeps a 466:1086 height-to-width ratio. For the default width of 1080 this gives
		// 1080*466/1086 = 463.4, which is truncated to 463.
		int title_bg_h = (SharedPreferences_width * 466) / 1086;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, title_bg_h);
		smart_img.setLayoutParams(layoutParams);

		// A transparent selector stops the grid from drawing its default highlight behind a
		// touched cell.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// probleName and probleIcon are parallel, so index i of each describes grid cell i. The
		// click switch below relies on the same order.
		AdapterSmartOfficeActivity adapter = new AdapterSmartOfficeActivity(
				mContext, probleName, probleIcon);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any position other than 0 or 1 does nothing.
				switch (position) {
				case 0:
					startActivity(new Intent(mContext,
							BusinessProblemSubmitActivity.class));
					break;
				case 1:
					startActivity(new Intent(mContext,
							BusinessProblemListActivity.class));
					break;

				default:
					break;
				}

			}
		});
	}
}
