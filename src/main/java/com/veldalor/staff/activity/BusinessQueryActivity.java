/*
 * Loads the business record list with one POST and shows it through AdapterRecordList, while the
 * details view opens BusinessQueryDetailsActivity. A non-empty response is judged by the "ret" of
 * its first row: 0 binds the list and -24 sends the user to log in again. An empty list or a
 * request error shows a failure toast. The progress dialog is dismissed on each path that follows
 * a request.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.staff.R;
import com.veldalor.staff.adapter.AdapterRecordList;
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_query)
public class BusinessQueryActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.listview)
	private ListView listView;
	@ViewInject(R.id.details)
	private TextView details;
	private CustomProgressDialog customProgress;
	private Context context = this;
	private List<Map<String, String>> dataList;
	private AdapterRecordList adapterRecordList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("业务记录");
		super.BackButtonV(0);
		super.MenuButtonV(0);
		details.setOnClickListener(this);
		// Starts as an empty list, so the field is not null before the response replaces it.
		dataList = new ArrayList<Map<String, String>>();
	}

	private void initData() {
		// Offline, no request is made and no message is shown.
		if (NetWork.isNetWork(this)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			x.http().post(StructuralParametersDao.getBusinessRecordHyParams("2"), new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					dataList = new AnalysisJsonDao(result).getBusinessRecordHyJson();
					if (dataList.size() > 0) {
						TreatmentOne();
					} else {
						TheUtils.ToastShort(context, "数据获取失败");
						if (customProgress != null) {
							customProgress.dismiss();
						}
					}
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TheUtils.ToastShort(context, "数据获取失败");
					if (customProgress != null) {
						customProgress.dismiss();
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}
			});
		}
	}

	private void TreatmentOne() {
		// Any other ret value leaves the list empty and only closes the dialog.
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
		case R.id.details:
			// Opens the details screen without extras and without waiting for a result.
			startActivity(new Intent(context, BusinessQueryDetailsActivity.class));
			break;

		default:
			break;
		}
	}
}
