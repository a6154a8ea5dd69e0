/*
 * Lists ranking rows, each a string map, in the item_business_rank layout, showing each row's
 * zero-padded rank, name, typeName and num. Tapping a row's details view opens
 * BusinessRankActivity again for the city named in that row. The tap handler reads
 * BusinessRankActivity's static fields (tag, type_num, province_name, department_name, type) when
 * it runs, so they must already hold the current screen's filters.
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

public class AdapterBusinessRankCity extends BaseAdapter {
	/**
	 * Rows are read by the keys name, typeName and num; the caller's list is kept by reference,
	 * not copied.
	 */
	private List<Map<String, String>> datalist;
	private ViewHolder holder;
	private Context mContext;
	private View mView;

	public AdapterBusinessRankCity(List<Map<String, String>> datalist,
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

	/**
	 * Getting the size needs a non-null list, because the constructor stores whatever is passed.
	 */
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view already carries its holder in its tag, so inflation and xUtils injection
		// run only once per view.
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
		// Ranks below 10 get a leading zero: position 0 shows "01", position 9 shows "10" and
		// position 99 shows "100".
		if ((String.valueOf(position + 1)).length() == 1) {
			holder.avatar.setText("0" + String.valueOf(position + 1));
		} else {
			holder.avatar.setText(String.valueOf(position + 1));
		}
		holder.tv_province.setText(datalist.get(position).get("name"));
		// A row without typeName shows "null:", because string concatenation turns null into
		// "null".
		holder.tv_name.setText(datalist.get(position).get("typeName") + ":");
		holder.tv_number.setText(datalist.get(position).get("num"));
		
		// The listener is replaced on each bind, so a recycled view opens the row it now shows.
		holder.tv_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String cityName = datalist.get(position).get("name");
				String TimeSet="昨日";
				String TypeSet="拜访客户";
				// A tag other than "1", "2" or "3", including null, keeps the default label, the
				// same one "1" gives.
				if("1".equals(BusinessRankActivity.tag)){
					TimeSet="昨日";
				}else if("2".equals(BusinessRankActivity.tag)){
					TimeSet="本周";
				}else if("3".equals(BusinessRankActivity.tag)){
					TimeSet="本月";
				}
				
				// type_num "1" to "10" picks the label sent as index; any other value, including
				// null, keeps the label for "1".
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
				// Only the city comes from the row; province, department and type come from
				// BusinessRankActivity's statics, and group and person are sent as empty strings.
				mContext.startActivity(new Intent(mContext, BusinessRankActivity.class)
				.putExtra("province_name", BusinessRankActivity.province_name)
				.putExtra("city_name", cityName)
				.putExtra("department_name",
						BusinessRankActivity.department_name)
				.putExtra("group_name", "").putExtra("person_name", "").putExtra("index", TypeSet)
				.putExtra("timeSet", TimeSet)
			    .putExtra("type", BusinessRankActivity.type+1));
			}
		});
		return convertView;

	}

}
