/*
 * Fetches detail records for PermissionsBusinessProblemDetailActivity.problem_id, passing "2" as
 * the second argument of getProblemDetails, and lists them with
 * AdapterPermissionsBusinessProblemDetail as soon as the view is inflated. getData opens a
 * progress dialog and posts the request. onSuccess parses the reply with AnalysisJsonDao and
 * routes a non-empty list to TreatmentOne and an empty one to TreatmentTwo. Both dismiss the
 * dialog, and an empty reply or an unknown status shows the same no-records toast.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalor.activity.basic.PermissionsBusinessProblemDetailActivity;
import com.veldalor.adapter.AdapterPermissionsBusinessProblemDetail;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForScrollView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

public class FragmentProblemDetailsSynergy extends Fragment {
	private View view;
	private Context mContext;
	private ListViewForScrollView xlistview;
	private List<Map<String, String>> data;
	private AdapterPermissionsBusinessProblemDetail adapter;
	private CustomProgressDialog customProgress;

	/**
	 * The context is set directly on the field. getData uses it, and onCreateView falls back to
	 * the host activity when the system rebuilds the fragment with its no-argument constructor.
	 */
	public static FragmentProblemDetailsSynergy getInstance(Context mContext) {
		FragmentProblemDetailsSynergy f = new FragmentProblemDetailsSynergy();
		f.mContext = mContext;
		return f;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		if (mContext == null) {
			mContext = getActivity();
		}
		view = inflater.inflate(R.layout.fragment_problem_details, container, false);
		initView();
		return view;
	}

	private void initView() {
		// Empty until onSuccess replaces it with the parsed list, after which TreatmentOne reads
		// it.
		data = new ArrayList<>();
		xlistview = (ListViewForScrollView) view.findViewById(R.id.xListview);
		// The selector is transparent, so a pressed row is not highlighted.
		xlistview.setSelector(new ColorDrawable(0));
		getData();
	}

	private void getData() {
		// Without a network no request is made, so no dialog and no message appear and the list
		// stays blank.
		if (NetWork.isNetWork(mContext)) {
			customProgress = CustomProgressDialog.show(mContext, "获取数据中...", true, null);
			// problem_id is taken from the activity's static field when the view is created, so it
			// must be set before this fragment appears.
			x.http().post(StructuralParametersDao.getProblemDetails(
					PermissionsBusinessProblemDetailActivity.problem_id, "2"),
					new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String jsonStr) {
							data = new AnalysisJsonDao(jsonStr).getProblemDetails();
							if (data.size() > 0) {
								TreatmentOne();
							} else {
								TreatmentTwo();
							}
						}

						// onCancelled and onFinished do nothing, so only the onSuccess and
						// onError paths dismiss the dialog.
						@Override
						public void onError(Throwable throwable, boolean b) {
							TheUtils.ToastShort(mContext, "数据获取失败");
							if (customProgress != null) {
								customProgress.dismiss();
							}
						}

						@Override
						public void onCancelled(CancelledException e) {

						}

						@Override
						public void onFinished() {

						}
					});
		}
	}

	private void TreatmentTwo() {
		TheUtils.ToastShort(mContext, "暂无协同记录");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	private void TreatmentOne() {
		// The first row's ret covers the whole reply: "0" shows every row through a new adapter,
		// "-24" sends the user to log in again, and any other value gives the no-records toast.
		if (data.get(0).get("ret").equals("0")) {
			adapter = new AdapterPermissionsBusinessProblemDetail(mContext, data);
			xlistview.setAdapter(adapter);
		} else if (data.get(0).get("ret").equals("-24")) {
			TheUtils.LoginAgain(mContext);
		} else {
			TheUtils.ToastShort(mContext, "暂无协同记录");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
}
