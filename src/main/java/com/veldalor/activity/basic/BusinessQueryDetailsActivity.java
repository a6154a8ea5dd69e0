/*
 * Lists the current user's business groups. When the device has a network, it shows a progress
 * dialog and posts the request built by StructuralParametersDao, then parses the reply into a list
 * of string maps. TreatmentOne reads the status code from the first map and either fills the list
 * or prompts a new login, then dismisses the dialog. Tapping a row passes that row's group id and
 * name to the H5 team page.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterQueryDetails;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查询详情
 */
@ContentView(R.layout.activity_query_details)
public class BusinessQueryDetailsActivity extends BaseActivity {

	@ViewInject(R.id.listview)
	private ListView listView;

	/**
	 * Parsed rows. The first row also carries the "ret" status for the whole reply.
	 */
	private List<Map<String, String>> data;
	private Context context = this;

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
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
	}

	private void initData() {
		// With no network, the request is skipped silently, no dialog appears and the list stays
		// empty.
		if (NetWork.isNetWork(context)) {
			customProgress = CustomProgressDialog.show(this, "获取数据中...", true,null);
			x.http().post(StructuralParametersDao.getUserBusinessGroup(),new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String jsonStr) {
					data = new AnalysisJsonDao(jsonStr).getUserBusinessGroup();
					// An empty parse result skips TreatmentOne, so the dialog has to be dismissed
					// here.
					if (data.size()>0) {
						TreatmentOne();
					}else {
						TheUtils.ToastShort(context, "获取数据失败");
						if (customProgress != null) {
							customProgress.dismiss();
						}
					}
				}

				@Override
				public void onError(Throwable throwable, boolean isCallback) {
					TheUtils.ToastShort(context, "获取数据失败");
					if (customProgress != null) {
						customProgress.dismiss();
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException e) {
				}

				// onFinished does nothing, so each success and error path dismisses the dialog
				// itself.
				@Override
				public void onFinished() {

				}
			});
		}
	}

	private void TreatmentOne() {
		// Status "0" shows the rows, and "-24" triggers a new login. Any other code leaves the
		// list empty but still dismisses the dialog. For example, a reply whose first row has ret
		// "-24" never reaches the adapter.
		if ("0".equals(data.get(0).get("ret"))) {
			AdapterQueryDetails adapterQueryDetails = new AdapterQueryDetails(context, data);
			listView.setAdapter(adapterQueryDetails);
		} else if ("-24".equals(data.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
		// position is used as an index into data, the same list given to the adapter. The listener
		// is set for every status, but without an adapter there are no rows to tap.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				String groupid = data.get(position).get("groupid");
				String groupName = data.get(position).get("groupName");
				startActivity(new Intent(context,BusinessTeamActivityH5.class).putExtra("groupid", groupid).putExtra("groupName", groupName));
			}
		});
	}
	
}
