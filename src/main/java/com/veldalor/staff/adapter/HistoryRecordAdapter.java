/*
 * Supplies list rows for HistoryRecord entries, each row showing a record's content text and its
 * date. The adapter reads straight from the list it was given, so AddData appends into that same
 * list and then calls notifyDataSetChanged so the bound list view redraws. getView inflates the
 * row layout only when no recycled view is offered. It injects the two text views into a
 * ViewHolder and stores the holder as the view's tag, so reused rows skip the lookup.
 */
package com.veldalor.staff.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.model.HistoryRecord;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("SimpleDateFormat")
public class HistoryRecordAdapter extends BaseAdapter {

	private List<HistoryRecord> HistoryRecordList;
	private ViewHolder holder;
	private LinearLayout showgoods;
	private Context context;
	private ImageLoader loader;
	private DisplayImageOptions options;
	String strNameString;// 产品名称参数
	String strPriceString;// 产品价格参数
	String strPicString;// 产品图片参数

	public HistoryRecordAdapter(Context context,
			List<HistoryRecord> HistoryRecordList) {
		// The list is kept by reference, not copied; getCount and getItem read it live, so the
		// list must be non-null before the adapter is bound.
		this.HistoryRecordList = HistoryRecordList;
		this.context = context;
		loader = ImageLoader.getInstance();
		// Shows the default shop logo while an image loads, for an empty URI and on failure, and
		// caches results both in memory and on disk. RGB_565 uses two bytes per pixel instead of
		// four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_logo_default)
				.showImageForEmptyUri(R.drawable.shop_logo_default)
				.showImageOnFail(R.drawable.shop_logo_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return HistoryRecordList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return HistoryRecordList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an item's id shifts whenever rows are inserted before
		// it.
		return arg0;
	}

	public void AddData(List<HistoryRecord> HistoryRecordList) {
		// Appends into the list passed to the constructor, so a caller still holding that list
		// sees the new items too.
		this.HistoryRecordList.addAll(HistoryRecordList);
		this.notifyDataSetChanged();
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// Any exception while binding is printed and swallowed, and the view is returned as it
		// stands, which for a recycled view may still show an earlier row's text.
		try {
			holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.history_record_item, null);
				holder = new ViewHolder();
				x.view().inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				// A recycled view carries the holder set by an earlier call, so no injection is
				// repeated.
				holder = (ViewHolder) convertView.getTag();
			}

				holder.tv_comment.setText(HistoryRecordList.get(position)
						.getConte());
				holder.tv_time.setText(HistoryRecordList.get(position)
						.getDate());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.tv_comment)
		public TextView tv_comment;
		@ViewInject(R.id.tv_time)
		public TextView tv_time;

	}
}
