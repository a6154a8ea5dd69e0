/*
 * Adapts two parallel arrays of labels and drawable resource ids into rows, each with an icon, a
 * text and a red badge. Each row's height is a third of the window width stored in the
 * "ScreenProperties" preferences. Rows whose label is one of two specific names get a fixed 45dp
 * icon, and three other labels are drawn gray. On every other row, recycled views get back the
 * color and icon params captured when they were inflated. The badge flags set through showRed and
 * showRed2 are read only while a row is being bound, so a change shows once positions 2 or 3 are
 * bound again.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdapterSmartOfficeActivity extends BaseAdapter{

	private Context context;
	/**
	 * Indexed by position together with partIcon; getCount uses only this array's length, so
	 * partIcon must be at least as long, or binding throws ArrayIndexOutOfBoundsException.
	 */
	private String[] partName;
	private int[] partIcon;
	/**
	 * Reassigned on every getView call, so it only holds the row currently being bound.
	 */
	private ViewHolder holder;
	private boolean showRed =false;
	private boolean showRed2 =false;



	public AdapterSmartOfficeActivity(Context context, String[] partName, int[] partIcon) {
		this.context = context;
		this.partName = partName;
		this.partIcon = partIcon;
	}

	@Override
	public int getCount() {
		int size = partName.length;
		return size;
	}
	@Override
	public Object getItem(int position) {
		return partName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Only stores the flag; nothing is redrawn here.
	 */
	public void showRed(boolean showRed) {
		this.showRed=showRed;
	}

	public void showRed2(boolean showRed2) {
		this.showRed2=showRed2;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder=null;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_mainactivity_item,null);
			holder=new ViewHolder();
			x.view().inject(holder,convertView);
			// Captured once, right after inflation and before any row changes them, so a recycled
			// view can undo the gray color or the 45dp icon left by a previous row.
			holder.defaultTextColors = holder.item_text.getTextColors();
			holder.defaultIconParams = holder.item_icon.getLayoutParams();
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
		// Falls back to 1080 when no width was saved, giving rows 1080/3 = 360 px tall.
		int WindowWidth = sharedPreferences.getInt("WindowWidth",1080);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, WindowWidth/3);
		holder.rl_all.setLayoutParams(params1);

		// Loads the drawable resource id for this position into the icon through Glide.
		Glide.with(context).load(partIcon[position]).into(holder.item_icon);

		holder.item_text.setText(partName[position]);
		// These three entries are drawn in gray. Rows with other names get the layout's own color back.
		if("协同办公".equals(partName[position])||"公司通知".equals(partName[position])||"业务汇报".equals(partName[position])){
			holder.item_text.setTextColor(ContextCompat.getColor(context,R.color.gray_cccccc));
		}else {
			holder.item_text.setTextColor(holder.defaultTextColors);
		}
		if("扫描店铺".equals(partName[position])||"扫描商品".equals(partName[position])){
			// Both sides are 45dp converted to pixels by TheUtils.dip2px, centred horizontally and
			// pinned to the top of the row.
			ViewGroup.LayoutParams params =  new RelativeLayout.LayoutParams(TheUtils.dip2px(context, 45),TheUtils.dip2px(context, 45));
			((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
			((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
			holder.item_icon.setLayoutParams(params);
		}else {
			// Without this reset, a recycled view that last showed one of the two scan entries
			// would keep the 45dp size.
			holder.item_icon.setLayoutParams(holder.defaultIconParams);
		}

		// The red badge is only driven at positions 2 and 3, by showRed and showRed2. Other
		// positions keep it hidden.
		if(position!=2&&position!=3){
			holder.red_icon.setVisibility(View.INVISIBLE);
		}
		if(position==2){
			if (showRed){
				holder.red_icon.setVisibility(View.VISIBLE);
			}else {
				holder.red_icon.setVisibility(View.INVISIBLE);
			}
		}
		if(position==3){
			if (showRed2){
				holder.red_icon.setVisibility(View.VISIBLE);
			}else {
				holder.red_icon.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_text)
		private TextView item_text;
		@ViewInject(R.id.item_icon)
		private ImageView item_icon;
		@ViewInject(R.id.red)
		private TextView red_icon;
		@ViewInject(R.id.rl_all)
		private RelativeLayout rl_all;
		private ColorStateList defaultTextColors;
		private ViewGroup.LayoutParams defaultIconParams;

	}





}
