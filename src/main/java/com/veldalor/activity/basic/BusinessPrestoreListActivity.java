/*
 * Lists prestored customers. When a network is available, onCreate posts the request from
 * StructuralParametersDao.getPrestoreData behind a progress dialog. AnalysisJsonDao parses the
 * response into a list of maps whose first entry carries a ret status code, and TreatmentOne
 * chooses what to show from that code. Tapping a row opens AddBusinessActivity for that record and
 * closes this list.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterBusinessPrestoreList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.XListView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 预存客户列表
 */
@ContentView(R.layout.activity_prestore_list)
public class BusinessPrestoreListActivity extends BaseActivity{
	@ViewInject(R.id.listview_prestor)
	private XListView listview_prestor;

	private Context mContext=this;
	private List<Map<String, String>> dataList;
	private AdapterBusinessPrestoreList adapter;
	private CustomProgressDialog customProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		initView();
		getData();
	}
	/**
	 * 初始化界面
	 */
	private void initView(){
		super.setTitle();
		super.SetTitleName("预存客户列表");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
	}
	/**
	 * 获取数据
	 */
	public void getData(){
		// With no network nothing is requested and no message is shown.
		if(NetWork.isNetWork(mContext)){
			customProgress = CustomProgressDialog.show(mContext, "获取数据中...", true, null);

			RequestParams params = StructuralParametersDao.getPrestoreData();
			x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {//成功
					// An empty result is reported and closes the dialog here; a non-empty one goes
					// to TreatmentOne, which dismisses it itself.
					dataList=new AnalysisJsonDao(result).getPrestorList();
					if(dataList.size()>0){
						TreatmentOne();
					}else{
						TheUtils.ToastShort(mContext, "暂无数据");
						if(customProgress!=null){
							customProgress.dismiss();
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					TheUtils.ToastShort(mContext, "获取数据失败");
					if(customProgress!=null){
						customProgress.dismiss();
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onFinished() {

				}
			});
		}
	}

	private void TreatmentOne(){
		// ret 0 shows the list, -100 and 100 report no data (100 also empties dataList), -24 calls
		// TheUtils.LoginAgain; any other code only dismisses the dialog below.
		if("0".equals(dataList.get(0).get("ret"))){
			adapter=new AdapterBusinessPrestoreList(dataList, mContext);
			listview_prestor.setAdapter(adapter);

			listview_prestor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {//该方法pos从1开始

					//跳到添加营业部界面，并带上选中项的ID
					Intent intent = new Intent(mContext, AddBusinessActivity.class);
					// Passes flag 1 and the tapped row's businessID; for example tapping the first
					// row gives pos 1, which reads dataList index 0. finish() closes this list so
					// Back does not return to it.
					intent.putExtra("addSaveOrPrestore",1);
					intent.putExtra("businessID",dataList.get(pos-1).get("businessID"));//数据从0开始，位置从1开始
					startActivity(intent);
					finish();
				}
			});


		}else if("-100".equals(dataList.get(0).get("ret"))){
			TheUtils.ToastShort(mContext, "暂无数据");
		}else if("-24".equals(dataList.get(0).get("ret"))){
			TheUtils.LoginAgain(mContext);
		}else if("100".equals(dataList.get(0).get("ret"))){
			dataList.clear();
			TheUtils.ToastShort(mContext, "暂无记录");
		}

		// Runs after every branch so the dialog closes whatever ret code arrived.
		if(customProgress!=null){
			customProgress.dismiss();
		}
	}

}
