/*
 * Shows rows from a list of string maps read by the keys "date", "name", "remark" and "id", and
 * opens GoodsPublicActivity when a row's name is tapped. setFlag chooses the "type" extra sent
 * with that intent: 3 when the flag is 1, otherwise 4. The click listener reads the field at click
 * time, so changing the flag also affects rows already on screen. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.veldalor.staff.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.staff.activity.R;
import com.veldalor.staff.activitygoods.GoodsPublicActivity;
import com.veldalor.staff.utils.TheUtils;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ListSendGoodsAdapter extends BaseAdapter {

	private List<Map<String, String>> list;
	private ViewHolder holder;
	private Context context;
	/**
	 * Starts at 0, which sends type 4 on click until setFlag(1) is called.
	 */
	private int flag = 0;// 标志位

	/** 封装类加载 **/
	private final class ViewHolder {
		@ViewInject(R.id.tv_send_name)
		private TextView tv_send_name;
		@ViewInject(R.id.tv_send_time)
		private TextView tv_send_time;
		@ViewInject(R.id.tv_send_remark)
		private TextView tv_send_remark;
	}

	public ListSendGoodsAdapter(List<Map<String, String>> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	public void setFlag(int i) {
		flag = i;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		holder = null;
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(
					R.layout.item_list_send_goods, null);
			holder = new ViewHolder();
			x.view().inject(holder, converView);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		// 显示收货信息
		String[] datestrings = list.get(position).get("date").split(" ");
		// Splits the date on spaces and stacks the first two parts, so "a b" shows as "a" above
		// "b". A value with no space makes index 1 throw, and parts after a second space are
		// dropped.
		holder.tv_send_time.setText(datestrings[0] + "\n" + datestrings[1]);
		holder.tv_send_name.setText(list.get(position).get("name"));
		holder.tv_send_remark.setText(list.get(position).get("remark"));

		// 名称点击事件
		holder.tv_send_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String id = list.get(position).get("id");
				// The id is shown as a short toast before the activity is started.
				TheUtils.ToastShort(context, id);
				if (flag == 1) {
					context.startActivity(new Intent(context,
							GoodsPublicActivity.class).putExtra("type", 3)
							.putExtra("id", id));
				} else {
					context.startActivity(new Intent(context,
							GoodsPublicActivity.class).putExtra("type", 4)
							.putExtra("id", id));
				}
			}
		});
		return converView;
	}
}
