/*
 * Binds follow-up records to list rows, each with a title, a priority dot and a formatted date.
 * Each record is a map read under "Title", "Priority" and "Date". getView reuses rows: a new row
 * is inflated once, xUtils injects its views into a ViewHolder kept in the view's tag, and
 * recycled rows read the holder back.
 */
package com.veldalor.staff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.utils.TheUtils;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @说明 后续跟进的adapter
 */
public class AdapterBusinessFollowUp extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> data;
	/**
	 * Kept as a field but set afresh in each getView call, so it only ever refers to the row being
	 * bound.
	 */
	private ViewHolder holder;

	public AdapterBusinessFollowUp(Context context,
			List<Map<String, String>> data) {
		super();
		this.context = context;
		this.data = data;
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
		// Only new rows inflate and inject; recycled rows read the holder from the tag and skip
		// the view lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_business_follow_up_item, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 后续跟进的标题
		holder.follow_up_title.setText(data.get(position).get("Title"));
		// 优先级
		String priority = data.get(position).get("Priority");
		// Priority may arrive as "1" or "1.0", and both forms are matched. A missing priority
		// throws here. Values outside 1 to 3 show no dot.
		if (priority.equals("1") || priority.equals("1.0")) {
			Glide.with(context).load(R.drawable.red_point_one)
					.error(R.drawable.red_point_one)
					.placeholder(R.drawable.red_point_one)
					.into(holder.follow_up_priority);
		} else if (priority.equals("2") || priority.equals("2.0")) {
			// For levels two and three, the placeholder and error images are still the level-one
			// dot.
			Glide.with(context).load(R.drawable.red_point_two)
					.error(R.drawable.red_point_one)
					.placeholder(R.drawable.red_point_one)
					.into(holder.follow_up_priority);
		} else if (priority.equals("3") || priority.equals("3.0")) {
			Glide.with(context).load(R.drawable.red_point_three)
					.error(R.drawable.red_point_one)
					.placeholder(R.drawable.red_point_one)
					.into(holder.follow_up_priority);
		} else {
			// Clearing cancels any Glide load still pending for a recycled row, so an earlier dot
			// cannot appear after the image is emptied.
			Glide.clear(holder.follow_up_priority);
			holder.follow_up_priority.setImageDrawable(null);
		}
		// 具体哪天须把时间转换一下
		String time = data.get(position).get("Date");
		// The raw "Date" string is handed to TheUtils.timet, and its result is shown as is.
		holder.follow_up_time.setText(TheUtils.timet(time));
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.follow_up_title)
		private TextView follow_up_title;
		@ViewInject(R.id.follow_up_priority)
		private ImageView follow_up_priority;
		@ViewInject(R.id.follow_up_time)
		private TextView follow_up_time;
	}
}
