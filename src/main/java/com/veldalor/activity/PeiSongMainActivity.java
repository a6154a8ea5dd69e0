/*
 * Shows the delivery menu screen. After xUtils injects the views, initView sizes the header
 * picture from a stored screen width, and initData fills the grid with five labelled tiles. A
 * tapped tile's position opens the matching goods activity. The label array, the icon array and
 * the switch in the click listener are all read by position, so their order must stay in step.
 */
package com.veldalor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldalor.activity.goods.GetGoodsPositionActivity;
import com.veldalor.activity.goods.ListSendGoodsActivity;
import com.veldalor.activity.goods.PlanningRouteActivity;
import com.veldalor.activity.goods.ReceiptRecordActivity;
import com.veldalor.activity.goods.SendGoodsCarActivity;
import com.veldalor.adapter.AdapterMainActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.view.ListViewForGridView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_yunmanage)
public class PeiSongMainActivity extends BaseActivity {
	private Context context = this;
	private AdapterMainActivity adapter;
	@ViewInject(R.id.picture)
	private ImageView picture;
	@ViewInject(R.id.gridView)
	private ListViewForGridView gridView;

	/**
	 * Tile labels. Entry i is paired with partIconPeisong[i] and opens the activity handled by
	 * case i in the click listener below.
	 */
	private String[] partNamePeisong = { "订单发货", "路线设置", "订单签收", "发货记录",
			"签收记录" };
	private int[] partIconPeisong = { R.mipmap.button16_fahuo_new,
			R.mipmap.button20_luxianshezhi_new,
			R.mipmap.button17_qianshou_new, R.mipmap.button18_fahuolist_new,
			R.mipmap.button19_qianshoulist_new };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView, because initView dereferences the injected picture
		// and gridView fields.
		x.view().inject(this);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 替换GridView的背景画

		SharedPreferences setting = getSharedPreferences("ScreenProperties",
				Context.MODE_PRIVATE);
		// Falls back to 1080 when no width has been stored, which gives a height of 1080 * 466 /
		// 1086 = 463 pixels after integer division.
		int widthPixels = setting.getInt("WindowWidth", 1080);
		// Keeps the picture at a 1086:466 width-to-height proportion of the screen width. The
		// multiplication comes first so that the division does not truncate the ratio to zero.
		int ImageHeight = widthPixels * 466 / 1086;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ImageHeight);
		picture.setLayoutParams(params); // 此处设置刚才设置的布局参数
	}

	private void initData() {
		adapter = new AdapterMainActivity(context, partNamePeisong,
				partIconPeisong);
		adapter.setText("订单发货");
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long l) {
				// Positions outside 0 to 4 fall through without starting anything.
				switch (position) {
				case 0:
					startActivity(new Intent(context,
							SendGoodsCarActivity.class));
					break;
				case 1:
					startActivity(new Intent(context,
							PlanningRouteActivity.class));
					break;
				case 2:
					startActivity(new Intent(context,
							GetGoodsPositionActivity.class));
					break;
				case 3:
					startActivity(new Intent(context,
							ListSendGoodsActivity.class));
					break;
				case 4:
					startActivity(new Intent(context,
							ReceiptRecordActivity.class));
					break;
				}
			}
		});
	}
}
