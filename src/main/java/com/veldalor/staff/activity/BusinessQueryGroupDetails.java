/*
 * Fetches a business query list with one POST and binds the parsed QueryDetailsModel list to the
 * list view through AdapterQueryGroup. Unlike the other record screens, it checks no ret value, so
 * any non-empty result is shown as it is. An empty result or a request error shows a failure
 * toast. The progress dialog is dismissed on each path that follows a request.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.veldalor.staff.R;
import com.veldalor.staff.adapter.AdapterQueryGroup;
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.model.QueryDetailsModel;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomProgressDialog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_query_group)
public class BusinessQueryGroupDetails extends BaseActivity {

	@ViewInject(R.id.listview)
	private ListView listView;
	private CustomProgressDialog customProgress;
	private Context context = this;
	/**
	 * Null until a response is parsed.
	 */
	private List<QueryDetailsModel> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent().getStringExtra("id");
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("业务记录");
		super.BackButtonV(0);
		super.MenuButtonV(0);
	}

	private void initData() {
		// With no network nothing is requested and the list stays empty.
		if (NetWork.isNetWork(context)) {
			customProgress = CustomProgressDialog.show(this, "获取数据中...", true, null);
			x.http().post(StructuralParametersDao.getBusinessQueryListParams(), new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					data = new AnalysisJsonDao(result).getBusinessQueryListJson();
					if (data.size() > 0) {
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

		// No status check is made here, so every parsed row goes to the adapter.
		AdapterQueryGroup adapter = new AdapterQueryGroup(context, data);
		listView.setAdapter(adapter);
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

}
