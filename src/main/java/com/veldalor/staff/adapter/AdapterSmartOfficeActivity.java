/*
 * Fills the smart-office grid exactly as the home-page adapter does: parallel name and icon
 * arrays, cells one third of the screen width tall, and the same three labels greyed. It reuses
 * the home-page item layout and has no first-cell label override. A ViewHolder kept in each view's
 * tag lets recycled cells skip the view lookup.
 */
package com.veldalor.staff.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.staff.activity.AppStartActivity;
import com.veldalor.staff.activity.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @说明 智能办公页显示内容的adapter
 */
public class AdapterSmartOfficeActivity extends BaseAdapter {
	private Context context;
	private String[] partName;
	private int[] partIcon;
	/**
	 * Set afresh in each getView call, so it only refers to the row being bound.
	 */
	private ViewHolder holder;

	public AdapterSmartOfficeActivity(Context context, String[] partName,
			int[] partIcon) {
		super();
		this.context = context;
		this.partName = partName;
		this.partIcon = partIcon;
	}

	@Override
	public int getCount() {
		return partName.length;
	}

	@Override
	public Object getItem(int position) {
		return partName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_mainactivity_item, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			// The layout's own colours are captured once per inflated cell, so later binds can
			// restore them.
			holder.defaultTextColors = holder.item_text.getTextColors();
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A WindowWidth of 720, for example, gives 240-pixel cells.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				AppStartActivity.WindowWidth / 3);
		holder.rl_all.setLayoutParams(lp);
		// partIcon must be at least as long as partName, which sets getCount.
		Glide.with(context).load(partIcon[position]).into(holder.item_icon);
		holder.item_text.setText(partName[position]);
		// 这几项文字置灰
		if ("协同办公".equals(partName[position])
				|| "公司通知".equals(partName[position])
				|| "业务汇报".equals(partName[position])) {
			holder.item_text.setTextColor(context.getResources().getColor(
					R.color.gray_cccccc));
		} else {
			// Restores the captured colours, since a recycled cell may still be grey.
			holder.item_text.setTextColor(holder.defaultTextColors);
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_icon)
		private ImageView item_icon;
		@ViewInject(R.id.item_text)
		private TextView item_text;
		@ViewInject(R.id.rl_all)
		private RelativeLayout rl_all;
		private ColorStateList defaultTextColors;
	}
}
