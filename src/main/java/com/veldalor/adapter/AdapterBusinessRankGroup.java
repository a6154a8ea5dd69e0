/*
 * Lists ranking rows in the item_business_rank layout, each showing its zero-padded rank, name,
 * typeName and num. Tapping a row's details view opens BusinessRankActivity again for the group
 * named in that row. Province, city, department, tag, type_num and type are read from
 * BusinessRankActivity's static fields only when the tap happens, so whichever screen set them
 * last decides the filters sent.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.activity.basic.BusinessRankActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.view.CharAvatarView;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdapterBusinessRankGroup extends BaseAdapter {
	/**
	 * Each map is read by name, typeName and num; the list is the caller's own instance, not a
	 * copy.
	 */
	private List<Map<String, String>> datalist;
	private ViewHolder holder;
	private Context mContext;
	private View mView;

	public AdapterBusinessRankGroup(List<Map<String, String>> datalist,
			Context context) {
		this.datalist = datalist;
		this.mContext = context;

	}

	class ViewHolder {
		@ViewInject(R.id.avatar)
		private CharAvatarView avatar;
		@ViewInject(R.id.tv_province)
		private TextView tv_province;
		@ViewInject(R.id.tv_name)
		private TextView tv_name;
		@ViewInject(R.id.tv_number)
		private TextView tv_number;
		@ViewInject(R.id.tv_details)
		private TextView tv_details;

		ViewHolder() {
		}

	}

	@Override
	public int getCount() {

		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position, so ids change when rows are reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled views bring their holder in the tag; only a freshly inflated view is injected
		// and tagged.
		holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_business_rank, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// One-digit ranks are zero-padded: position 4 gives "05", position 10 gives "11".
		if ((String.valueOf(position + 1)).length() == 1) {
			holder.avatar.setText("0" + String.valueOf(position + 1));
		} else {
			holder.avatar.setText(String.valueOf(position + 1));
		}
		holder.tv_province.setText(datalist.get(position).get("name"));
		// A missing typeName is shown as "null:"; missing name or num values are passed to setText
		// as null.
		holder.tv_name.setText(datalist.get(position).get("typeName") + ":");
		holder.tv_number.setText(datalist.get(position).get("num"));
		
		// Setting the listener on every bind keeps a reused view tied to its current position.
		holder.tv_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String groupName = datalist.get(position).get("name");
				String TimeSet="昨日";
				String TypeSet="拜访客户";
				// tag values "1", "2" and "3" pick the time label; any other value keeps the "1"
				// label.
				if("1".equals(BusinessRankActivity.tag)){
					TimeSet="昨日";
				}else if("2".equals(BusinessRankActivity.tag)){
					TimeSet="本周";
				}else if("3".equals(BusinessRankActivity.tag)){
					TimeSet="本月";
				}
				
				// type_num is matched against "1" through "10"; no match leaves the default metric
				// label.
				if("1".equals(BusinessRankActivity.type_num)){
					TypeSet="拜访客户";
				}else if("2".equals(BusinessRankActivity.type_num)){
					TypeSet="累计注册量";
				}else if("3".equals(BusinessRankActivity.type_num)){
					TypeSet="累计自己注册";
				}else if("4".equals(BusinessRankActivity.type_num)){
					TypeSet="累计订单数量";
				}else if("5".equals(BusinessRankActivity.type_num)){
					TypeSet="累计订单金额";
				}else if("6".equals(BusinessRankActivity.type_num)){
					TypeSet="累计订单用户数量";
				}else if("7".equals(BusinessRankActivity.type_num)){
					TypeSet="累计预存款订金额";
				}else if("8".equals(BusinessRankActivity.type_num)){
					TypeSet="累计买买金订单量";
				}else if("9".equals(BusinessRankActivity.type_num)){
					TypeSet="累计买买金订单金额";
				}else if("10".equals(BusinessRankActivity.type_num)){
					TypeSet="累计买买金订单用户量";
				}
				// The row's name fills group_name, while province, city and department are copied
				// from BusinessRankActivity's statics and person_name is sent empty.
				mContext.startActivity(new Intent(mContext, BusinessRankActivity.class)
				.putExtra("province_name", BusinessRankActivity.province_name)
				.putExtra("city_name", BusinessRankActivity.city_name)
				.putExtra("department_name",
						BusinessRankActivity.department_name)
				.putExtra("group_name", groupName).putExtra("person_name", "").putExtra("index", TypeSet)
				.putExtra("timeSet", TimeSet)
				.putExtra("type", BusinessRankActivity.type+1));
				
				
			}
		});
		return convertView;

	}

}
