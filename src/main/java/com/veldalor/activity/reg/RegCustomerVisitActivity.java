/*
 * Shows a customer-visit menu made of a banner image sized from the stored screen width and a grid
 * of three entries. Each grid entry opens a different screen, and a title button opens
 * RegBusinessFollowUpActivity. The grid is filled from parallel name and icon arrays whose order
 * must match the position switch in initData.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.basic.AddBusinessQueryActivity;
import com.veldalor.activity.basic.BusinessProblemMainActivity;
import com.veldalor.activity.basic.BusinessReturnActivityNew;
import com.veldalor.adapter.AdapterSmartOfficeActivity;
import com.veldalor.staff.activity.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_smartoffice)
public class RegCustomerVisitActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.smart_img)
	private ImageView smart_img;
	@ViewInject(R.id.gridView)
	private GridView gridView;
	@ViewInject(R.id.title_btn)
	private TextView title_btn;
	private Context context = this;

	/**
	 * Index i of partName goes with index i of partIcon and with case i of the item-click switch,
	 * so reordering one requires reordering all three.
	 */
	String[] partName = new String[] { "新增客户", "客户回访", "问题汇报" };
	private int[] partIcon = new int[] { R.mipmap.button2_xinzeng_new, R.mipmap.button3_huifang_new, R.mipmap.button13_wenti_new };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		super.SetTitleName("客户拜访");
		title_btn.setVisibility(View.VISIBLE);
		title_btn.setOnClickListener(this);
		// Despite its name, this holds the stored window width in pixels, and it falls back to
		// 1080 when the preference was never saved.
		int dpi = getSharedPreferences("ScreenProperties", MODE_PRIVATE).getInt("WindowWidth", 1080);
		// keep the banner image at a 1086:466 aspect ratio of the screen width
		int height = dpi * 466 / 1086;
		// For a width of 1080 the height is 1080 * 466 / 1086 = 463 after integer division;
		// multiplying before dividing keeps that precision.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		smart_img.setLayoutParams(lp);
		// A transparent selector removes the default highlight drawn over a grid cell when it is
		// pressed.
		gridView.setSelector(new ColorDrawable(0));
	}

	private void initData() {
		AdapterSmartOfficeActivity apAdapterSmartOfficeActivity = new AdapterSmartOfficeActivity(context, partName, partIcon);
		gridView.setAdapter(apAdapterSmartOfficeActivity);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				switch (pos) {
				// 新增客户
				case 0:
					startActivity(new Intent(context, AddBusinessQueryActivity.class));
					break;
				// 客户回访
				case 1:
					// Opens the return-visit list with type "1".
					startActivity(new Intent(context, BusinessReturnActivityNew.class).putExtra("type", "1"));
					break;
				// 问题汇报
				case 2:
					startActivity(new Intent(context, BusinessProblemMainActivity.class));
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn:
			// The title button leads to the follow-up screen, which is reachable separately from
			// the three grid entries.
			startActivity(new Intent(context, RegBusinessFollowUpActivity.class));
			break;
		default:
			break;
		}
	}
}
