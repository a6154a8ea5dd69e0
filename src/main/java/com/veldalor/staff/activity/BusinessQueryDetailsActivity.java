/*
 * Fetches business query details with one POST, parses them into QueryDetailsModel objects and
 * shows them through AdapterQueryDetails. The first model's ret decides the outcome: 0 binds the
 * list, -24 sends the user to log in again, and any other value only closes the progress dialog.
 * An empty result or a request error shows a failure toast.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.veldalor.staff.R;
import com.veldalor.staff.adapter.AdapterQueryDetails;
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

@ContentView(R.layout.activity_query_details)
public class BusinessQueryDetailsActivity extends BaseActivity {

	@ViewInject(R.id.listview)
	private ListView listView;

	private Context context = this;
	/**
	 * Null until the response arrives, then set to the parsed list.
	 */
	private List<QueryDetailsModel> data;
	private CustomProgressDialog customProgress;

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
	}

	private void initData() {
		// Offline, the screen stays empty with no message.
		if (NetWork.isNetWork(context)) {
			customProgress = CustomProgressDialog.show(this, "获取数据中...", true, null);
			x.http().post(StructuralParametersDao.getBusinessQueryDetailsParams(), new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					data = new AnalysisJsonDao(result).getBusinessQueryDetailsJson();
					if (data.size() > 0) {
						TreatmentOne();
					} else {
						TheUtils.ToastShort(context, "获取数据失败");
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
					TheUtils.ToastShort(context, "获取数据失败");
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
		// The status for the whole response is taken from the first model only.
		if ("0".equals(data.get(0).getRet())) {
			AdapterQueryDetails adapterQueryDetails = new AdapterQueryDetails(context, data);
			listView.setAdapter(adapterQueryDetails);
		} else if ("-24".equals(data.get(0).getRet())) {
			TheUtils.LoginAgain(context);
		}

		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
}
