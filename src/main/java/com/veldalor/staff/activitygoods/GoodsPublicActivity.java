/*
 * Shows an order's goods list, with the title and bottom action bar chosen by the "type" extra: 1
 * is shipping, 2 is signing, 3 is a signing-record detail and 4 is shipping-info detail. onCreate
 * reads type and id, then runs initView, getFindViewById, getTypeShow and initData in that order.
 * That order matters because getTypeShow and initData use views found earlier. initData wires the
 * rescan and confirm buttons and fills ten ShopGoodsModel rows into an AdapterShopGoods. setShow
 * is passed true only when type is 2.
 */
package com.veldalor.staff.activitygoods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.staff.activity.BaseActivity;
import com.veldalor.staff.activity.MipcaActivityCapture;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.adapter.AdapterShopGoods;
import com.veldalor.staff.model.ShopGoodsModel;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品详情
 */
@SuppressLint("NewApi")
public class GoodsPublicActivity extends BaseActivity{
	private Context context=GoodsPublicActivity.this;
	/** 参数：listView */
	private ListView listView;
	/**
	 * 数据处理
	 */
	private AdapterShopGoods adapterShopGoods;
	private List<ShopGoodsModel> data;
	
	/**参数： 订单号-> 收货人-> 收货电话-> 收货地址-> 备注  */
	private TextView orderID_tv,orderName_tv,orderTel_tv,orderAddress_tv,orderRemarks_tv;
	
	/**参数：再次扫描-> 确认发货*/
	private TextView again,send;
	/**高度*/
	private int textviewHeight=0;
	/** 发货-1 签收-2 签收记录详情-3  发货信息详情-4*/
	private int type=1;
	/**订单ID*/
	private String id="";
	
	private LinearLayout endView;
	
	private CustomDialog.Builder ibuilder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_public);
		
		// Defaults to 1 when the extra is missing. A value outside 1 to 4 leaves the title unset
		// and endView at its layout visibility.
		type=getIntent().getIntExtra("type", 1);
		// Null when the extra is absent, and the toast below then shows whatever getStringExtra
		// returned.
		id=getIntent().getStringExtra("id");
		TheUtils.ToastShort(context, id);
		
		initView();
	}
	
	private void initView() {
		super.setTitle();
		super.BackButtonV(0);
		super.MenuButtonV(0);
		getFindViewById();
	}
 
	private void getFindViewById() {
		listView=(ListView) findViewById(R.id.xlistview);
		
		
		orderID_tv=(TextView) findViewById(R.id.orderID_tv);
		orderName_tv=(TextView) findViewById(R.id.orderName_tv);
		orderTel_tv=(TextView) findViewById(R.id.orderTel_tv);
		orderAddress_tv=(TextView) findViewById(R.id.orderAddress_tv);
		orderRemarks_tv=(TextView) findViewById(R.id.orderRemarks_tv);
		
		endView=(LinearLayout) findViewById(R.id.endView);
		send=(TextView) findViewById(R.id.send);
		again=(TextView) findViewById(R.id.again);
		// Must run after endView and send are assigned, since getTypeShow changes both.
		getTypeShow();
	}
	
	private void getTypeShow() {
		if(type==1){
			super.SetTitleName("发货");
			endView.setVisibility(View.VISIBLE);
			send.setText("确认发货");
		}else if(type==2){
			super.SetTitleName("签收");
			endView.setVisibility(View.VISIBLE);
			send.setText("确认签收");
		}else if(type==3){
			super.SetTitleName("签收记录详情");
			endView.setVisibility(View.GONE);
		}else if(type==4){
			super.SetTitleName("发货信息详情");
			endView.setVisibility(View.GONE);
		}
		initData();
	}
	
	
	private void initData() {
	
		again.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the scanner without a "type" extra, unlike the location screen, which
				// passes 2.
				startActivity(new Intent(context,MipcaActivityCapture.class));
			}
		});
		
		
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only types 1 and 2 react. In types 3 and 4 endView is hidden, so the button is
				// not shown.
				if(type==1){
					 ibuilder = new CustomDialog.Builder(context);
					 ibuilder.setMessage("已确认");
					 ibuilder.setPositiveButton("继续扫描", new DialogInterface.OnClickListener(){
			        	public void onClick(DialogInterface dialog,int which){
			        		dialog.dismiss();
			        		Intent itimer = new Intent(context,MipcaActivityCapture.class);
			        		// CLEAR_TOP makes an existing scanner instance in the task come
			        		// forward, finishing the activities above it, instead of stacking a
			        		// new copy.
			        		itimer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        		startActivity(itimer);
			        	}
			          });
					 ibuilder.setNegativeButton("返回首页", new DialogInterface.OnClickListener(){
			        	public void onClick(DialogInterface dialog,int which){
			        		dialog.dismiss();
			        		Intent itimer = new Intent(context,MainDistributionActivity.class);
			        		itimer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        		startActivity(itimer);
			        	}
			          });
					 ibuilder.create().show();
				}else if(type==2){
					// Signing shows a single message dialog in "pic" mode with the check icon,
					// rather than the two-choice dialog used for shipping.
					TheUtils.setMessageDialog(context, "已确认",
							"pic", R.drawable.yes_gou);
				}
			}
		});
		//-------------- 商品数据 -------------
		data =new ArrayList<ShopGoodsModel>();
		// Builds ten rows; row i gets id "i", count "i*10" and name suffix i, so i=3 gives "3",
		// "30" and 可口可乐3.
		for(int i=0;i<10;i++){
			ShopGoodsModel shopGoodsModel=new ShopGoodsModel();
			shopGoodsModel.setGoodsID(i+"");
			shopGoodsModel.setGoodsCount(i*10+"");
			shopGoodsModel.setGoodsName("可口可乐"+i);
			shopGoodsModel.setGoodsPicture("2130837582");
			
			data.add(shopGoodsModel);
		}
		adapterShopGoods =new AdapterShopGoods(data, context);
		// The adapter's show flag is set before setAdapter, so the list draws with it from the
		// first pass.
		if(type==2){
			adapterShopGoods.setShow(true);
		}else{
			adapterShopGoods.setShow(false);
		}
		listView.setAdapter(adapterShopGoods);
	}
	

}
