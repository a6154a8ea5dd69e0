/*
 * Lists performance records, each a map with a name and day, week, month and total counts. An
 * empty value is shown as "-". Two divider views are switched by row parity, and getView sets both
 * on every bind so recycled rows keep no stale state.
 */
package com.veldalor.staff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 业绩记录adapter
 */
public class AdapterRecordList extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> data;
	private ViewHolder holder;

	public AdapterRecordList(Context context, List<Map<String, String>> data) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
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
					R.layout.item_record_list, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each key must be present, since calling equals on a missing value throws; only an empty
		// string becomes "-".
		holder.name
				.setText(data.get(position).get("name").equals("") ? "-" : data
						.get(position).get("name"));
		holder.number1
				.setText(data.get(position).get("day").equals("") ? "-" : data
						.get(position).get("day"));
		holder.number2
				.setText(data.get(position).get("week").equals("") ? "-" : data
						.get(position).get("week"));
		holder.number3
				.setText(data.get(position).get("month").equals("") ? "-" : data
						.get(position).get("month"));
		holder.number4.setText(data.get(position).get("sum").equals("") ? "-"
				: data.get(position).get("sum"));
		// 按奇偶行切换分隔线
		if (position % 2 == 1) {
			holder.line.setVisibility(View.VISIBLE);
			holder.line2.setVisibility(position != data.size() - 1 ? View.GONE : View.VISIBLE);
		}
		// Even rows hide line and always show line2.
		if (position % 2 == 0) {
			holder.line.setVisibility(View.GONE);
			holder.line2.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.name)
		private TextView name;
		@ViewInject(R.id.number1)
		private TextView number1;
		@ViewInject(R.id.number2)
		private TextView number2;
		@ViewInject(R.id.number3)
		private TextView number3;
		@ViewInject(R.id.number4)
		private TextView number4;
		@ViewInject(R.id.line)
		private TextView line;
		@ViewInject(R.id.line2)
		private TextView line2;
	}
}
