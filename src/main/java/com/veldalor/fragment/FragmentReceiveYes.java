/*
 * Loads up to 20 receipt records for the date range held in ReceiptRecordActivity's static fields
 * and shows them in a list; tapping a row opens GoodsPublicActivity for that order. onCreateView
 * and setFresh both run initView, which checks the network, shows a progress dialog and posts the
 * request. On success the parsed rows go to TreatmentOne when there are any, or to TreatmentTwo
 * when there are none. Both of those and the error callback dismiss the dialog. The list field
 * holds the rows of the latest load and is replaced on each reload.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldalor.activity.goods.GoodsPublicActivity;
import com.veldalor.activity.goods.ReceiptRecordActivity;
import com.veldalor.adapter.AdapterListSendGoods;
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
import org.xutils.x;

public class FragmentReceiveYes extends Fragment {
	private View view;
	/**
	 * Replaced by a new list on every initView call and again by the parsed response, so it only
	 * ever holds the latest load.
	 */
	private List<Map<String, String>> list;
	private Context mContext;
	private ListView listView;
	private CustomProgressDialog customProgress;
	private AdapterListSendGoods mAdapterListSendGoods;

	/**
	 * The context is set here, or from the host activity when the system recreates the fragment.
	 * initView uses it for the network check, the progress dialog and the adapter.
	 */
	public static FragmentReceiveYes getInstance(Context mContext) {
		FragmentReceiveYes sf = new FragmentReceiveYes();
		sf.mContext = mContext;
		return sf;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mContext == null)
			mContext = getActivity();
		view = inflater.inflate(R.layout.fragment_receive_yes, container, false);
		initView();
		return view;
	}

	/**
	 * Reloads from scratch by rerunning initView, which starts a new request with a new dialog.
	 */
	public void setFresh() {
		initView();
	}

	public void initView() {
		// Reset before the network check, so without a connection the list is empty and no request
		// or dialog is made.
		list = new ArrayList<Map<String, String>>();
		if (NetWork.isNetWork(mContext)) {

			customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);

			// The start and end times are read from ReceiptRecordActivity's static fields when the
			// request is built, so they must be set before this runs.
			x.http().post(StructuralParametersDao.GetListReceiveNew("1", ReceiptRecordActivity.startTime,
					ReceiptRecordActivity.endTime, "1", "20", MySettings.login_company_categroy_id,
					MySettings.login_is_cooperation, MySettings.login_staffNum), new Callback.CommonCallback<String>() {
						public void onSuccess(String result) {
							AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(result);
							list = analysisJsonDao.GetListReceive();
							// TreatmentOne reads list.get(0), so it is only reached with at least
							// one row.
							if (list.size() > 0) {
								TreatmentOne();
							} else {
								TreatmentTwo();
							}
						}

						public void onError(Throwable ex, boolean isOnCallback) {
							TheUtils.ToastShort(mContext, "数据获取失败");
							if (customProgress != null)
								customProgress.dismiss();
						}

						public void onCancelled(Callback.CancelledException cex) {

						}

						public void onFinished() {

						}
					});

		}
	}

	public void TreatmentOne() {
		// The first row carries the response status in "ret". "0" binds the rows to the list view,
		// "-24" asks for a new login, and any other value leaves the view as it was. The dialog is
		// dismissed in every case.
		if ("0".equals(list.get(0).get("ret"))) {
			ListView listView = (ListView) view.findViewById(R.id.listview);
			mAdapterListSendGoods = new AdapterListSendGoods(list, mContext);
			mAdapterListSendGoods.setTag("yes");
			listView.setAdapter(mAdapterListSendGoods);
			// Captures this load's rows, so a later reload that replaces the field does not change
			// what the click handler reads.
			final List<Map<String, String>> rows = list;
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					// arg2 indexes the list this adapter was built from, so rows match what is
					// shown.
					startActivity(new Intent(mContext, GoodsPublicActivity.class).putExtra("type", 3)
							.putExtra("id", rows.get(arg2).get("order_id"))
							.putExtra("pay_sign_status", rows.get(arg2).get("pay_sign_status")));
				}
			});
		} else if ("-24".equals(list.get(0).get("ret"))) {
			TheUtils.LoginAgain(mContext);
		}
		if (customProgress != null)
			customProgress.dismiss();
	}

	public void TreatmentTwo() {
		TheUtils.ToastShort(mContext, "暂无数据");
		if (customProgress != null)
			customProgress.dismiss();
	}

}
