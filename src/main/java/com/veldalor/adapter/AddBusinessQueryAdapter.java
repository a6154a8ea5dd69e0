/*
 * Lists registration records, each a string map, as rows showing the shop name, address and
 * account, plus one action button. While binding, the row's check_status and the static
 * AddBusinessQueryActivity.interfaceTpe are turned into a code in the static checkList at the
 * row's index. The button's label and enabled state then come from that code. The return-visit
 * action looks at the stored coordinates: if both are zero it starts BusinessReturnActivityNew for
 * result 1001 from the host activity, and otherwise it opens BusinessReturnDetailsActivity. The
 * re-register action opens the part of MySettings.qrCode that follows "text=".
 */
package com.veldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.activity.basic.AddBusinessQueryActivity;
import com.veldalor.activity.basic.BusinessReturnActivityNew;
import com.veldalor.activity.basic.BusinessReturnDetailsActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddBusinessQueryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each map is read through the keys shopname, addr, uname, check_status, latitude, longitude
	 * and member_id.
	 */
	private List<Map<String, String>> list;
	/**
	 * One field shared by all rows. Each click listener overwrites it just before reading it, so
	 * no value carries over between clicks.
	 */
	private boolean showD =false;
	private ViewHolder holder;
	/**
	 * This list is static, so it is shared by every instance and outlives them. The constructor
	 * inserts rather than clears, so older entries shift behind the new -1 placeholders. Codes: 1
	 * and 5 mean under review, 2 and 4 mean return visit, 3 means re-register, -1 gives the
	 * layout's own label and no action.
	 */
	public static List<Integer> checkList = new ArrayList<Integer>();

	/**
	 * Each click listener casts context to AddBusinessQueryActivity before starting the location
	 * screen, so that branch needs this adapter to be built with that activity.
	 */
	public AddBusinessQueryAdapter(List<Map<String, String>> list,
			Context context) {
		this.list = list;
		this.context = context;
		for (int i = 0; i < list.size(); i++) {
			// Seeding here is what lets getView read and replace checkList at any position from 0
			// to list.size() - 1 without an index error.
			checkList.add(i,-1);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int index = position;
		holder = null;
		if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_add_business_query, null);
				holder = new ViewHolder();
				x.view().inject(holder, convertView);
				convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}



		holder.get_name.setText(list.get(position).get("shopname"));
		holder.get_address.setText(list.get(position).get("addr"));
		holder.tv_account.setText(list.get(position).get("uname"));

		String check_status=list.get(position).get("check_status");


		// Read at bind time. "0" takes the member branch and "1" the supplier branch. Any other
		// value assigns no code, so the row keeps whatever checkList already held at that index.
		if("0".equals(AddBusinessQueryActivity.interfaceTpe)){
			if ("0".equals(check_status) || "1".equals(check_status)) {
				// Removing and then adding at the same index replaces the entry, which works like
				// set(index, 1) and keeps the list length unchanged.
				checkList.remove(index);
				checkList.add(index, 1);
			} else if("2".equals(check_status)){
				checkList.remove(index);
				checkList.add(index, 2);
				// A new listener is attached on every bind, replacing whatever a recycled view
				// carried from another row.
				holder.tv_return.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Missing or empty coordinates, or the literal string "null", count as 0.
                        // Non-numeric text makes Float.valueOf throw NumberFormatException.
                        String latitude = "0";
                        String longitude = "0";
                        if (list.get(position).get("latitude") != null&&!list.get(position).get("latitude").equals("null")&&!list.get(position).get("latitude").equals("")) {
                            latitude = list.get(position).get("latitude");
                        }
                        if (list.get(position).get("longitude") != null&&!list.get(position).get("longitude").equals("null")&&!list.get(position).get("longitude").equals("")) {
                            longitude = list.get(position).get("longitude");
                        }
                        // Non-numeric text throws NumberFormatException here. For example, "0" and
                        // "0" give showD true, while "30.5" and "0" give showD false.
                        float latitude1 = Float.valueOf(latitude);
                     float longitude1 = Float.valueOf(longitude);
                        if (latitude1 == 0 && longitude1 == 0) {
                            showD = true;
                        } else {
                            showD = false;
                        }
						String shopOrSupplier="member";
						// interfaceTpe is read again at click time rather than at bind time, so if
						// it changed in between, the extras follow the new value.
						if("0".equals(AddBusinessQueryActivity.interfaceTpe)) {
							//店铺注册
							shopOrSupplier = "member";
						} else if("1".equals(AddBusinessQueryActivity.interfaceTpe)){
							//供应商注册
							shopOrSupplier = "supplier";
						}
						boolean hasAddress;
						// A missing or empty addr is passed as hasAddress false.
						if("".equals(list.get(position).get("addr"))||list.get(position).get("addr")==null){
							hasAddress=false;
						}else {
							hasAddress=true;
						}
						// Request code 1001 is passed to the host activity's
						// startActivityForResult.
						if (showD) {
							//需要定位
							((AddBusinessQueryActivity)context).startActivityForResult(new Intent(context, BusinessReturnActivityNew.class).putExtra("showD", showD)
									.putExtra("member_id", list.get(position).get("member_id"))
									.putExtra("type", "2")
									.putExtra("shopOrSupplier", shopOrSupplier)
									.putExtra("hasAddress",hasAddress)
									, 1001);

						}else if(!showD){
							//不需要定位
                            String type = "0";
                            // Maps "member" to type "0" and "supplier" to type "1".
                            if(shopOrSupplier.equals("member")){
                                type = "0";
                            }else if(shopOrSupplier.equals("supplier")){
                                type = "1";
                            }
							context.startActivity(new Intent(context,BusinessReturnDetailsActivity.class)
									.putExtra("shop_id",list.get(position).get("member_id"))
									.putExtra("type", type)
							);
						}
					}
				});
			}else if("3".equals(check_status)){
					//审核不通过，重新注册，打开二维码中的链接
					checkList.remove(index);
					checkList.add(index, 3);
					holder.tv_return.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Takes the text between the first and second "text=". For example,
							// "abc?text=xyz" gives "xyz". If qrCode has no "text=", index 1 does
							// not exist and this line throws ArrayIndexOutOfBoundsException.
							String Newurl = MySettings.qrCode.split("text=")[1];
							Uri uri = Uri.parse(Newurl);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(intent);

						}
					});

			}
		}else if("1".equals(AddBusinessQueryActivity.interfaceTpe)){
			// In supplier mode, status "1" becomes code 4 with the same return-visit flow, and
			// status "0" becomes code 5. Other statuses assign no code.
			if ("1".equals(check_status) ) {
				checkList.remove(index);
				checkList.add(index, 4);
				holder.tv_return.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        String latitude = "0";
                        String longitude = "0";
                        if (list.get(position).get("latitude") != null&&!list.get(position).get("latitude").equals("null")&&!list.get(position).get("latitude").equals("")) {
                            latitude = list.get(position).get("latitude");
                        }
                        if (list.get(position).get("longitude") != null&&!list.get(position).get("longitude").equals("null")&&!list.get(position).get("longitude").equals("")) {
                            longitude = list.get(position).get("longitude");
                        }
                        float latitude1 = Float.valueOf(latitude);
                        float longitude2 = Float.valueOf(longitude);

                        if (latitude1 == 0 && longitude2 == 0) {
                            showD = true;
                        } else {
                            showD = false;
                        }
						String shopOrSupplier="member";
						if("0".equals(AddBusinessQueryActivity.interfaceTpe)) {
							//店铺注册
							shopOrSupplier = "member";
						} else if("1".equals(AddBusinessQueryActivity.interfaceTpe)){
							//供应商注册
							shopOrSupplier = "supplier";
						}
						boolean hasAddress;
						if("".equals(list.get(position).get("addr"))||list.get(position).get("addr")==null){
							hasAddress=false;
						}else {
							hasAddress=true;
						}
						// Same split as the member flow: both coordinates zero leads to the
						// location screen with result code 1001, and anything else leads to the
						// details screen.
						if (showD) {
							//需要定位
							((AddBusinessQueryActivity)context).startActivityForResult(new Intent(context, BusinessReturnActivityNew.class).putExtra("showD", showD)
									.putExtra("member_id", list.get(position).get("member_id"))
									.putExtra("type", "2")
									.putExtra("shopOrSupplier", shopOrSupplier)
									.putExtra("hasAddress",hasAddress)
									, 1001);

                            String shopType = AddBusinessQueryActivity.interfaceTpe;

						}else if(!showD){
                            //不需要定位
                            String type = "0";
                            if(shopOrSupplier.equals("member")){
                                type = "0";
                            }else if(shopOrSupplier.equals("supplier")){
                                type = "1";
                            }

                            context.startActivity(new Intent(context,BusinessReturnDetailsActivity.class)
                                    .putExtra("shop_id",list.get(position).get("member_id"))
                                    .putExtra("type", type)
                            );
                        }
					}
				});
			}else if("0".equals(check_status)){
				checkList.remove(index);
				checkList.add(index, 5);
			}
		}
			// Maps the row's code to the button. Codes 1 and 5 disable it, 2, 3 and 4 enable it,
			// and -1 gives it the layout's own label and no action.
			if(checkList.get(position)==1){
				holder.tv_return.setText("审核中...");
				holder.tv_return.setEnabled(false);
			}else if(checkList.get(position)==2){
				holder.tv_return.setText("回访");
				holder.tv_return.setEnabled(true);
			}else if(checkList.get(position)==3){
				holder.tv_return.setText("重新注册");
				holder.tv_return.setEnabled(true);
			}else if(checkList.get(position)==4){
				holder.tv_return.setText("回访");
				holder.tv_return.setEnabled(true);
			}else if(checkList.get(position)==5){
				holder.tv_return.setText("审核中...");
				holder.tv_return.setEnabled(false);
			}else {
				holder.tv_return.setText("回访");
				holder.tv_return.setEnabled(true);
				// Only the -1 case clears the listener, so a recycled view drops the previous
				// row's action.
				holder.tv_return.setOnClickListener(null);
			}


		return convertView;
	}

	private final class ViewHolder {
		@ViewInject(R.id.get_name)
		private TextView get_name;
		@ViewInject(R.id.get_address)
		private TextView get_address;
		@ViewInject(R.id.tv_account)
		private TextView tv_account;
		@ViewInject(R.id.tv_return)
		private TextView tv_return;
	}

}
