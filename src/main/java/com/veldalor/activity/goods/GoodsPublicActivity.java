/*
 * Android screen that loads one order by id and, depending on the integer type passed in the
 * Intent, lets the user confirm shipping or signing for it, rescan, or depart or close the vehicle
 * run. onCreate reads the extras, initView wires the three buttons, getTypeShow sets the title and
 * labels and then starts the order query. Every network action follows one pattern: show the
 * progress dialog, post through xUtils, parse the JSON with AnalysisJsonDao into a map field, then
 * a Treatment method branches on its "ret" value and dismisses the dialog. The button handlers
 * depend on the order map filled by that first query.
 */
package com.veldalor.activity.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.adapter.AdapterShopGoods;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.model.ShopGoodsModel;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *	订单信息Activity 发货或签收页面  合并版
 */
@ContentView(R.layout.activity_goods_public)    
@SuppressLint("NewApi")
public class GoodsPublicActivity extends BaseActivity implements View.OnClickListener {
	 /**
	  * Kept as a field so the anonymous listeners and callbacks below can reach the activity,
	  * where "this" would mean the inner class.
	  */
	 private Context context = this;
	
	/**
	 * The annotated views are bound by x.view().inject in onCreate and stay null until then.
	 */
	@ViewInject(R.id.xlistview)
	private ListView listView;// 货品信息
	/**
	 * Shown for types 1 and 2 and hidden for 3 and 4 by getTypeShow; for any other type it keeps
	 * its layout default.
	 */
	@ViewInject(R.id.endView) private LinearLayout endView;// 收车，确认发货，重新扫描view
	
	@ViewInject(R.id.orderID_tv) private TextView orderID_tv;// 订单编号
	@ViewInject(R.id.orderName_tv) private TextView orderName_tv;// 收货人
	@ViewInject(R.id.orderTel_tv) private TextView orderTel_tv;// 收货人电话
	@ViewInject(R.id.orderAddress_tv) private TextView orderAddress_tv;// 收货地址
	@ViewInject(R.id.orderRemarks_tv) private TextView orderRemarks_tv;// 备注信息
	
	@ViewInject(R.id.send) private TextView send;// 确认发货，签收
	@ViewInject(R.id.again) private TextView again;// 重新扫描
	@ViewInject(R.id.doEnd) private TextView doEnd;// 收车，发车

	/**
	 * Read from the Intent in onCreate with 1 as the default; every later branch keys on this
	 * value.
	 */
	private int type = 1 ;// 1 发货  2 签收 3签收明细 4发货明细
	/**
	 * Overwritten in onCreate with the "id" extra, which is null when the extra is absent, and
	 * passed unchanged to GetOrderMsgNew.
	 */
	private String id = "" ;// 单据ID
	/*
	 * 发车时所用到的字段，有第一个扫码页面跳转而来
	 */
	private String carID;// 车辆ID
	/**
	 * Filled only for types 1 and 2; for other types both stay null. They are forwarded to scanner
	 * restarts and to the depart and close requests.
	 */
	private String carName;// 车牌号
	
	
	/**
	 * Replaced on each request; every result path checks it for null before dismissing.
	 */
	private CustomProgressDialog customProgress;// 加载动画
	/**
	 * Starts null and stays null when there is no network, so onClick checks for null before size.
	 */
	private Map<String, Object> data;// 订单明细数据的Map<>
	/**
	 * Each of saveMap, departMap, closeMap and sureGetMap holds one parsed reply and is read only
	 * by its own Treatment method.
	 */
	private Map<String, String> saveMap;//扫码确认发货Map<>
	private AdapterShopGoods adapterShopGoods;//listView的适配器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);// 必须放在onCreate方法和setContentView方法之后，不然报错
		
		// Must be read before initView, because getTypeShow branches on it.
		type = getIntent().getIntExtra("type", 1);
		id = getIntent().getStringExtra("id");
		if(type == 1){// 发货页面
			carID = getIntent().getStringExtra("carID");
			carName = getIntent().getStringExtra("carName");
		}else if(type == 2){// 签收页面
			carID = getIntent().getStringExtra("carID");
			carName = getIntent().getStringExtra("carName");
		}
		
		// Runs after injection, since it touches the bound views.
		initView();
	}

	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);// 特别说明0隐藏1显示
		super.MenuButtonV(View.VISIBLE);// 特别说明0隐藏1显示
		
		send.setOnClickListener(this);
		again.setOnClickListener(this);
		doEnd.setOnClickListener(this);
		
		getTypeShow();
	}
	
	private void getTypeShow(){
		if(type == 1){// 确认发货界面
			super.SetTitleName("发货");
			
			endView.setVisibility(View.VISIBLE);
			send.setText("确认发货");
			doEnd.setText("发车");
		}else if(type == 2){// 确认签收界面
			super.SetTitleName("签收");
			
			endView.setVisibility(View.VISIBLE);
			send.setText("确认签收");
			doEnd.setText("收车");
		}else if(type == 3){// 签收明细界面
			super.SetTitleName("签收记录详情");
			
			endView.setVisibility(View.GONE);
		}else if(type == 4){// 发货明细界面
			super.SetTitleName("发货信息详情");
			
			endView.setVisibility(View.GONE);
		}
		// Called for all four types, so the detail screens load the same order data as the action
		// screens.
		initData();
	}

	private Map<String, String> departMap;// 发车返回结果
	private Map<String, String> closeMap;// 收车返回结果
	private Map<String, String> sureGetMap;// 确认收货返回Map<>

	
	private void initData() {
		// Without a network nothing is requested and no message is shown here.
		if (NetWork.isNetWork(this)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			// Set to an empty map before posting, so a button pressed while loading fails the size
			// check and is rejected.
			data = new HashMap<String, Object>();
			
			x.http().post(StructuralParametersDao.GetOrderMsgNew(id, MySettings.login_is_cooperation, MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					requestFailed();
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String jsonStr) {
					// The parsed map replaces data; an empty result goes to TreatmentTwo and
					// leaves data empty.
					data = new AnalysisJsonDao(jsonStr).GetOrderMsg();
					if (data.size() > 0) {
						TreatmentOne();
					}else {
						TreatmentTwo() ;
					}
				}
				
			});
		}
	}

	/**
	 *	data返回值处理 
	 */
	private void TreatmentOne(){
		// Only ret "0" fills the list and header fields; the "goods" entry is cast unchecked to a
		// list of ShopGoodsModel.
		if("0".equals(data.get("ret"))){
			List<ShopGoodsModel> listData = (List<ShopGoodsModel>) data.get("goods");
			adapterShopGoods = new AdapterShopGoods(listData, context);
			
			// Amounts are shown only on the sign screen, type 2.
			if(type == 2){// 签收页面，货品金额显示
				adapterShopGoods.setShow(true);
			}else {
				adapterShopGoods.setShow(false);// 在确认是发货的时候则隐藏此项
			}
			// For type 3, status "2" and "3" both turn off setQianshou; a missing extra or any
			// other value leaves the adapter default.
			if (type == 3) {// 签收记录详情页面，判断状态来隐藏货品金额
				String pay_sign_status = getIntent().getStringExtra("pay_sign_status");
				if (pay_sign_status != null) {
					if (pay_sign_status.equals("2")) {// 签收状态的时候不显示货品金额，按钮
						adapterShopGoods.setQianshou(false);
					} else if (pay_sign_status.equals("3")) {
						adapterShopGoods.setQianshou(false);
					}
				}
			}
			listView.setAdapter(adapterShopGoods);
			
			orderID_tv.setText((String)data.get("order_id"));
			orderName_tv.setText((String)data.get("shopname"));
			orderTel_tv.setText((String)data.get("tel"));
			orderAddress_tv.setText((String)data.get("address"));
			orderRemarks_tv.setText((String)data.get("remarks"));
		}else if("-24".equals(data.get("ret"))){
			TheUtils.LoginAgain(context);
		}else if("100".equals(data.get("ret"))){
			TheUtils.ToastShort(context, "订单明细不存在");
			// After clearing, data.size() is 0, so later send and doEnd presses show "order does
			// not exist" instead of posting. For a ret other than "0", "-24" or "100" the map
			// keeps its entries, so doEnd's size-only check can still pass.
			data.clear();// 不保留为订单明细，按钮提示订单不存在
		}
		// Reached on every ret branch, so the dialog closes whatever the server answered.
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 * Shared onError handler for all five requests.
	 */
	private void requestFailed(){
		if (customProgress != null) {
			customProgress.dismiss();
		}
		TheUtils.ToastShort(context, "网络请求失败");
	}
	
	/**
	 * False when "goods" is missing or empty; this guard lets doSureSave and doSureSign read
	 * goods.get(0).
	 */
	private boolean hasGoods(){
		List<?> goods = (List<?>) data.get("goods");
		return goods != null && !goods.isEmpty();
	}
	
	/**
	 * Used by every request when its parsed map is empty.
	 */
	private void TreatmentTwo(){
		TheUtils.ToastShort(context, "暂无数据");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 *	扫码返回数据处理 
	 */
	private CustomDialog.Builder ibuilder;
	/**
	 * ret "0" shows a dialog offering to keep scanning; "-24" goes to LoginAgain; anything else,
	 * including a missing ret, is reported as already scanned.
	 */
	private void TreatmentThree(){
		if (saveMap.get("ret") != null && saveMap.get("ret").equals("0")) {
			ibuilder = new CustomDialog.Builder(context);
			ibuilder.setMessage("发货成功");
			
			ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});

			ibuilder.setNegativeButton("继续扫描", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					if (TheUtils.isCameraPermission()) {// 判断是否启动相机扫码权限
						// Restarts the scanner in ship mode with the same vehicle, so the next
						// order joins this run.
						Intent intent = new Intent(context, MipcaActivityCapture.class).putExtra("type", 1).putExtra("carID", carID).putExtra("carName", carName);
						// With CLEAR_TOP, if the scanner is already in the task, the activities
						// above it, this one included, are finished.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 原activity不摧毁，只是跳转回去时候，把跳转经过的所有activity摧毁
						startActivity(intent);
					} else {
						TheUtils.setMessageDialog(context, "未开启相机权限", "text", 0);
					}
				}
			});

			ibuilder.create().show();
			
			// Disabling send blocks a second submission for the same order on this screen.
			send.setClickable(false);
			send.setText("已发货");
		}else if (saveMap.get("ret") != null && saveMap.get("ret").equals("-24")) {
			TheUtils.LoginAgain(context);
		}else {
			TheUtils.ToastShort(context, "该订单已扫描");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 *	发车返回结果处理 
	 */
	private void TreatmentFour(){
		// Success returns to MainActivity with CLEAR_TOP, dropping the screens stacked above it;
		// "100", "-24" and other values only toast or log in again.
		if (departMap.get("ret") != null && departMap.get("ret").equals("0")) {
			TheUtils.ToastShort(context, "发车成功");
			
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 原activity不摧毁，只是跳转回去时候，把跳转经过的所有activity摧毁
			startActivity(intent);
		}else if(departMap.get("ret") != null && departMap.get("ret").equals("100")){
			TheUtils.ToastShort(context, "发货信息查询失败或已发车");
		}else if (departMap.get("ret") != null && departMap.get("ret").equals("-24")) {
			TheUtils.LoginAgain(context);
		} else {
			TheUtils.ToastShort(context, "发车失败");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 *	收车返回结果处理  
	 */
	private void TreatmentFive(){
		// Same ret branching as TreatmentFour; only success clears the stored route.
		if (closeMap.get("ret") != null && closeMap.get("ret").equals("0")) {
			TheUtils.ToastShort(context, "收车成功");
			
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 原activity不摧毁，只是跳转回去时候，把跳转经过的所有activity摧毁
			startActivity(intent);
			
			/*
			 * 收车成功，清空已保存的离线地址
			 */
			SharedPreferences sp = getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("isSAVE", 0);
			editor.remove("start_lat");
			editor.remove("start_lon");
			editor.remove("end_lat");
			editor.remove("end_lon");
			editor.remove("passList_size");
			editor.remove("passList");
			editor.commit();
		}else if(closeMap.get("ret") != null && closeMap.get("ret").equals("100")){
			TheUtils.ToastShort(context, "已收车");
		}else if (closeMap.get("ret") != null && closeMap.get("ret").equals("-24")) {
			TheUtils.LoginAgain(context);
		} else {
			TheUtils.ToastShort(context, "收车失败");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 *	签收返回的结果处理  
	 */
	public static String getMoney = "1" ;// 1 =》 主管收款 0=》业务员收款
	public void TreatmentSix(){
		// Mirrors TreatmentThree for signing; success also sets getMoney back to "1".
		if (sureGetMap.get("ret") != null && sureGetMap.get("ret").equals("0")) {
			ibuilder = new CustomDialog.Builder(context);
			ibuilder.setMessage("签收成功");
			
			ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});

			ibuilder.setNegativeButton("继续扫描", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					// Restarts the scanner in sign mode with the same vehicle.
					Intent intent = new Intent(context, MipcaActivityCapture.class).putExtra("type", 2).putExtra("carID", carID).putExtra("carName", carName);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 原activity不摧毁，只是跳转回去时候，把跳转经过的所有activity摧毁
					startActivity(intent);
				}
			});

			ibuilder.create().show();
			
			send.setClickable(false);
			send.setText("已签收");
			getMoney = "1" ;// 1 =》 主管收款 0=》业务员收款 
		}else if (sureGetMap.get("ret") != null && sureGetMap.get("ret").equals("100")) {
			TheUtils.ToastShort(context, "已签收，请检查订单信息");
		}else if (sureGetMap.get("ret") != null && sureGetMap.get("ret").equals("-24")) {
			TheUtils.LoginAgain(context);
		} else {
			TheUtils.ToastShort(context, "签收失败");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		// The three buttons share this handler; type decides which request each one starts.
		switch (v.getId()) {
		case R.id.send:// 确认发货，确认签收
			if(type == 1){// 确认发货
				// Needs the order map and a non-empty goods list, because doSureSave reads the
				// first item.
				if(data != null && data.size()>0 && hasGoods()){//在请求到订单明细数据的情况下才能确认发货
					doSureSave();// 确认发货
				}else {
					TheUtils.ToastShort(context, "您扫描的订单不存在");
				}
			}else if(type == 2){// 确认签收
				if(data != null && data.size()>0 && hasGoods()){// 在请求到订单明细数据的情况下才能确认签收
					doSureSign();// 确认签收
				}else {
					TheUtils.ToastShort(context, "您扫描的订单不存在");
				}
			}
			break;
		case R.id.again:// 重新扫描
			if (TheUtils.isCameraPermission()){// 判断是否启动相机扫码权限
				if(type == 1){
					// Both branches pass the current type, so the scanner reopens in the same
					// mode; for types 3 and 4 nothing starts.
					startActivity(new Intent(context, MipcaActivityCapture.class).putExtra("type", type).putExtra("carID", carID).putExtra("carName", carName));
				}else if(type == 2){
					startActivity(new Intent(context, MipcaActivityCapture.class).putExtra("type", type).putExtra("carID", carID).putExtra("carName", carName));
				}
			} else {
				TheUtils.setMessageDialog(context, "未开启相机权限", "text", 0);
			}
			break;
		case R.id.doEnd:// 收车，发车
			// Checks only that the order map is non-empty, not that it holds goods, so depart or
			// close can run for an order with no goods.
			if(data != null && data.size()>0){// 在请求到订单明细数据的情况下才能确认收车或发车
				if(type == 1){// 发车
					// The request is sent only from the positive button; cancel just closes the
					// dialog.
					ibuilder = new CustomDialog.Builder(context);
					ibuilder.setMessage("确认本车次完成装货");

					ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							depart();// 发车
						}
					});

					ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});

					ibuilder.create().show();
				}else if(type == 2){// 收车
					ibuilder = new CustomDialog.Builder(context);
					ibuilder.setMessage("确认本车次完成送货");

					ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							closeCar();// 收车
						}
					});

					ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});

					ibuilder.create().show();
				}
			}else {
				TheUtils.ToastShort(context, "您扫描的订单不存在");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 确认发货
	 */
	private void doSureSave(){// 扫码后，确认发货
		if (NetWork.isNetWork(this)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			// hasGoods has already ensured the list is non-empty, so index 0 exists.
			List<ShopGoodsModel> goods = (List<ShopGoodsModel>) data.get("goods");
			String qianFlag = goods.get(0).getReceivable();
			String pay_sign_status = "2";// 1 不存在收款，2存在收款
			// Only the first item's receivable decides the flag. Example: null, "0" or "0.00"
			// gives "1"; "12.50" or "0.000" gives "2", since the match is on exact strings.
			if(qianFlag == null || "0".equals(qianFlag) || "0.0".equals(qianFlag) || "0.00".equals(qianFlag)){// 不存在收款
				pay_sign_status = "1";// 1 不存在收款，2存在收款
			}
			// The total amount also comes from the first item alone; carID and carName tie the
			// shipment to this vehicle run.
			x.http().post(StructuralParametersDao.GoGoodsPublicNew((String)data.get("order_id"), MySettings.login_is_cooperation, MySettings.login_company_categroy_id, MySettings.login_staffNum, carID, carName, goods.get(0).getTotal_amount(), pay_sign_status, (String)data.get("shopname")), new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					requestFailed();
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String jsonStr) {
					// An empty parse goes to TreatmentTwo rather than TreatmentThree.
					saveMap = new AnalysisJsonDao(jsonStr).GoGoodsPublic();
					
					if (saveMap.size() > 0) {
						TreatmentThree();
					}else {
						TreatmentTwo() ;
					}
				}
			});
		}
	}
	
	/**
	 *	发车
	 */
	private void depart(){// 扫码后，确认发车
		if (NetWork.isNetWork(this)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			// Sends only vehicle and staff fields, no order id, so it acts on the whole run.
			x.http().post(StructuralParametersDao.GoDepartNew(MySettings.login_is_cooperation, MySettings.login_company_categroy_id, MySettings.login_staffNum, carID, carName), new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					requestFailed();
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String jsonStr) {
					departMap = new AnalysisJsonDao(jsonStr).GoDepart();
					
					if (departMap.size() > 0) {
						TreatmentFour();
					}else {
						TreatmentTwo() ;
					}
				}
				
			});
		}
	}
	
	/**
	 * 收车
	 */
	public void closeCar(){
		if (NetWork.isNetWork(this)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			// Like depart, but with an extra leading "0" argument passed as-is to CloseCarNew.
			x.http().post(StructuralParametersDao.CloseCarNew("0",MySettings.login_is_cooperation, MySettings.login_company_categroy_id, MySettings.login_staffNum, carID, carName), new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					requestFailed();
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String jsonStr) {
					// An empty parse goes to TreatmentTwo; otherwise TreatmentFive handles the
					// reply.
					closeMap = new AnalysisJsonDao(jsonStr).CloseCar();
					
					if (closeMap.size() > 0) {
						TreatmentFive();
					}else {
						TreatmentTwo() ;
					}
				}
				
			});
		}
	}
	
	/**
	 * 确认收货
	 */
	private void doSureSign(){
		if (NetWork.isNetWork(this)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			List<ShopGoodsModel> goods = (List<ShopGoodsModel>) data.get("goods");
			// getMoney is static, so it is shared by every instance of this screen. It becomes "0"
			// only when receivable is exactly "0" (not "0.00"). A "0" left by an earlier order is
			// set back to "1" before the request is sent; a "2" from confirming collection is kept.
			if("0".equals(goods.get(0).getReceivable())){// 是否收款，1主管收款，0业务员收款
				getMoney = "0" ;
			}else if("0".equals(getMoney)){
				getMoney = "1" ;
			}
			// The first item's receivable is sent unchanged, next to the getMoney value just
			// chosen.
			x.http().post(StructuralParametersDao.DoSureSignNew((String)data.get("order_id"), goods.get(0).getReceivable(), getMoney, MySettings.login_is_cooperation,MySettings.login_company_categroy_id, MySettings.login_staffNum), new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					requestFailed();
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String jsonStr) {
					// An empty parse goes to TreatmentTwo; otherwise TreatmentSix handles the
					// reply and may reset getMoney.
					sureGetMap = new AnalysisJsonDao(jsonStr).DoSureSign();
					
					if(sureGetMap.size() > 0){
						TreatmentSix() ;
					}else{
						TreatmentTwo() ;
					}	
				}
			});
		}
	}
}
