/*
 * Shows the signed-in user's avatar and name over a scaled header image, then fetches a list of
 * business follow-ups with one POST and binds it to the list view. The response is parsed into
 * string maps. The "ret" value of the first row decides whether the list is shown, the user is
 * sent to log in again, or a no-data toast appears. An empty or failed response gives a failure
 * toast instead. Tapping a row opens its details for a result, and a return with code 999 repeats
 * the fetch.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.staff.R;
import com.veldalor.staff.adapter.AdapterBusinessFollowUp;
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CircleImageView;
import com.veldalor.staff.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新增业务跟进列表
 */
@ContentView(R.layout.activity_business_follow_up)
public class BusinessFollowUpActivity extends BaseActivity {

	@ViewInject(R.id.f_listview)
	private ListView f_listview;
	@ViewInject(R.id.title_bg)
	private ImageView title_bg;
	@ViewInject(R.id.title_icon)
	private CircleImageView circleImageView;
	@ViewInject(R.id.title_name)
	private TextView title_name;
	/**
	 * Created on each fetch and dismissed by whichever of TreatmentOne or TreatmentTwo ends it; it
	 * stays null when there is no network, which is why every dismiss checks it first.
	 */
	private CustomProgressDialog customProgress;
	private List<Map<String, String>> dataList;
	private AdapterBusinessFollowUp adapter;

	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView() {
		super.setTitle();
		super.BackButtonV(0);
		super.MenuButtonV(0);
		super.SetTitleName("新增业务跟进");
		f_listview = (ListView) findViewById(R.id.f_listview);

		title_bg = (ImageView) findViewById(R.id.title_bg);
		// Keeps the header at a 400:1080 height-to-width ratio, multiplying before dividing to
		// keep integer precision, e.g. a width of 720 gives 288000 / 1080 = 266 pixels.
		int backgroudHeight = 400 * AppStartActivity.WindowWidth / 1080;
		RelativeLayout.LayoutParams laparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, backgroudHeight);
		title_bg.setLayoutParams(laparams);

		circleImageView = (CircleImageView) findViewById(R.id.title_icon);
		title_name = (TextView) findViewById(R.id.title_name);

		// If the avatar URL fails to load, the bundled follow-up icon is shown instead.
		Glide.with(context).load(MySettings.login_HeadIcon).error(R.drawable.follow_up_icon).into(circleImageView);
		title_name.setText(MySettings.login_username);
	}

	private void initData() {
		// Without a network nothing is requested and no message is shown.
		if (NetWork.isNetWork(this)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			x.http().post(StructuralParametersDao.GetBusinessFollowList(), new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					dataList = new AnalysisJsonDao(result).GetBusinessFollowList();
					// An empty parse result is handled the same way as a request error.
					if (dataList.size() > 0) {
						TreatmentOne();
					} else {
						TreatmentTwo();
					}
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TreatmentTwo();
				}

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}
			});
		}
	}

	public void TreatmentOne() {
		// The status for the whole response is read from the first row only; a value other than 0,
		// -24 or 100 leaves the list unchanged and just closes the dialog.
		if ("0".equals(dataList.get(0).get("ret"))) {
			adapter = new AdapterBusinessFollowUp(context, dataList);
			f_listview.setAdapter(adapter);
			f_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// Reads dataList at click time, so after a reload the position indexes into
					// the newest list; request code 1001 must match the check in onActivityResult.
					startActivityForResult(new Intent(context, BusinessFollowUpDetailsActivity.class).putExtra("businessID", dataList.get(position).get("BusinessID")), 1001);
				}
			});
		} else if ("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		} else if ("100".equals(dataList.get(0).get("ret"))) {
			TheUtils.ToastShort(context, "暂无新增业务");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentTwo() {
		TheUtils.ToastShort(context, "数据获取失败");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; the reload shows a new progress dialog and replaces the adapter.
		if (resultCode == 999 && requestCode == 1001) {
			initData();
		}
	}

}
