/*
 * Lists ranking rows in the item_business_rank layout, each showing its zero-padded rank, name,
 * typeName and num. Tapping a row's details view opens BusinessDataActivity for the staff member
 * in that row. The intent carries the row's userid, username and name, plus province, city,
 * department and group taken from BusinessRankActivity's static fields. The time and metric labels
 * are derived from that activity's tag and type_num when the tap happens.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.activity.basic.BusinessDataActivity;
import com.veldalor.activity.basic.BusinessRankActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.view.CharAvatarView;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdapterBusinessRankPerson extends BaseAdapter {
	/**
	 * Besides name, typeName and num, each map should hold userid and username, which are sent on
	 * tap.
	 */
	private List<Map<String, String>> datalist;
	private ViewHolder holder;
	private Context mContext;

	public AdapterBusinessRankPerson(List<Map<String, String>> datalist,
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
		// Item ids are positions, not userid values.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuse depends on each inflated view carrying its holder as a tag, so getTag is only read
		// for views this adapter created.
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
		// Rank text pads one-digit ranks: position 0 gives "01", position 9 gives "10".
		if ((String.valueOf(position + 1)).length() == 1) {
			holder.avatar.setText("0" + String.valueOf(position + 1));
		} else {
			holder.avatar.setText(String.valueOf(position + 1));
		}
		holder.tv_province.setText(datalist.get(position).get("name"));
		holder.tv_name.setText(datalist.get(position).get("typeName") + ":");
		// Missing keys reach setText as null; a missing typeName becomes "null:" after
		// concatenation.
		holder.tv_number.setText(datalist.get(position).get("num"));
		
		// Each bind installs a fresh listener, so a reused row reports the position it currently
		// displays.
		holder.tv_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String staffName = datalist.get(position).get("name");
				String TimeSet="昨日";
				String TypeSet="拜访客户";
				// Unrecognised or null tag values fall back to the label for "1".
				if("1".equals(BusinessRankActivity.tag)){
					TimeSet="昨日";
				}else if("2".equals(BusinessRankActivity.tag)){
					TimeSet="本周";
				}else if("3".equals(BusinessRankActivity.tag)){
					TimeSet="本月";
				}
				
				// Values of type_num outside "1" to "10" keep the default metric label.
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
				// The group is sent under the key groupName, not group_name, and no type extra is
				// added, because the target here is BusinessDataActivity.
				mContext.startActivity(new Intent(mContext,BusinessDataActivity.class)
				.putExtra("province_name", BusinessRankActivity.province_name)
				.putExtra("city_name", BusinessRankActivity.city_name)
				.putExtra("department_name",BusinessRankActivity.department_name)
				.putExtra("groupName", BusinessRankActivity.group_name)
				.putExtra("staffID", datalist.get(position).get("userid"))
				.putExtra("userName", datalist.get(position).get("username"))
				.putExtra("staffName", staffName)
				.putExtra("index", TypeSet)
				.putExtra("timeSet", TimeSet)
				 );
				
				
			}
		});
		return convertView;

	}


}
