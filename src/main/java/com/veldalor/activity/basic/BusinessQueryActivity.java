/*
 * Shows the business records screen. On create, if a network is available, it posts a record query
 * for the logged-in staff number with argument "2". It parses the rows into dataList and shows
 * them through AdapterRecordList. A ret of "0" fills the ListView and "-24" sends the user to log
 * in again. The details button opens BusinessQueryDetailsActivity.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterRecordList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 业务查询主界面
 */
@ContentView(R.layout.activity_business_query)
public class BusinessQueryActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 上下文对象
	 */
	private Context context = BusinessQueryActivity.this;

	private AdapterRecordList adapterRecordList;
	private CustomProgressDialog customProgress;

	private List<Map<String, String>> dataList;

	@ViewInject(R.id.listview)
	private ListView listView;

	/**
	 * 详情
	 */
	@ViewInject(R.id.details)
	private TextView details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {

		super.setTitle();
		super.SetTitleName("业务记录");

		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);

		details.setOnClickListener(this);
		// Starts with an empty list so dataList is never null before a response arrives.
		dataList = new ArrayList<Map<String, String>>();

	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// With no network, no request is made and no progress dialog appears, so the list stays
		// empty.
		if (NetWork.isNetWork(this)) {

			// The dialog is dismissed on error, on an empty result, or at the end of TreatmentOne.
			customProgress = CustomProgressDialog.show(this, "数据获取中...",
					true, null);
			x.http().post(
					StructuralParametersDao.getBusinessRecordHyParams("2",
							MySettings.login_staffNum),
					new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(Callback.CancelledException cex) {

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							TheUtils.ToastShort(context, "数据获取失败");
							if (customProgress != null) {
								customProgress.dismiss();
							}
						}

						@Override
						public void onFinished() {

						}

						@Override
						public void onSuccess(String result) {
							// Replaces the empty placeholder list with the parsed rows.
							dataList = new AnalysisJsonDao(result)
									.getBusinessRecordHyJson();
							// An empty parse gets the same toast as a network error.
							if (dataList.size() > 0) {
								TreatmentOne();
							} else {
								TheUtils.ToastShort(context, "数据获取失败");
								if (customProgress != null) {
									customProgress.dismiss();
								}
							}
						}
					});
		}

	}

	/**
	 * 数据处理
	 */
	private void TreatmentOne() {
		// The first row's ret decides the outcome. Codes other than "0" and "-24" leave the list
		// unset and only dismiss the dialog.
		if ("0".equals(dataList.get(0).get("ret"))) {
			adapterRecordList = new AdapterRecordList(context, dataList);
			listView.setAdapter(adapterRecordList);
		} else if ("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the detail screen without passing any extras.
		case R.id.details:
			// 业务记录
			startActivity(new Intent(context,
					BusinessQueryDetailsActivity.class));
			break;
		default:
			break;
		}
	}

}
