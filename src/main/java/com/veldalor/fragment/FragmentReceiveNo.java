/*
 * Loads the receive records for the date range held in ReceiptRecordActivity.startTime and endTime
 * and shows them in a plain ListView through AdapterListSendGoods tagged "no". initView sends one
 * request and passes the parsed rows to TreatmentOne, or to TreatmentTwo when none come back;
 * setFresh repeats the same request. Tapping a row opens GoodsPublicActivity for that record.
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
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FragmentReceiveNo extends Fragment {

	private View view;
	private Context mContext;
	private List<Map<String, String>> list;
	private AdapterListSendGoods mAdapterListSendGoods;
	// 进度对话框
	private CustomProgressDialog customProgress;

	/**
	 * mContext is set here, or from the host activity when the system recreates the fragment, and
	 * requests, dialogs and Intents use it.
	 */
	public static FragmentReceiveNo getInstance(Context mContext) {
		FragmentReceiveNo fragmentReceiveNo = new FragmentReceiveNo();
		fragmentReceiveNo.mContext = mContext;
		return fragmentReceiveNo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (mContext == null) {
			mContext = getActivity();
		}
		view = inflater.inflate(R.layout.fragment_receive_no, container, false);
		initView();
		return view;
	}

	/**
	 * Reloads by running initView again. onCreateView must have run first, because TreatmentOne
	 * looks up the ListView in view.
	 */
	public void setFresh() {
		initView();
	}

	public void initView() {
		// Starts empty and is replaced by the parsed response on success; a failed request leaves
		// it empty.
		list = new ArrayList<Map<String, String>>();
		// 判断是否有网络
		if (NetWork.isNetWork(mContext)) {
			customProgress = CustomProgressDialog.show(mContext, "数据获取中...",
					true, null);
			// Always asks for page "1" with size "20" plus the login fields from MySettings; this
			// fragment fetches no further pages.
			RequestParams params = StructuralParametersDao.GetListReceiveNew(
					"2", ReceiptRecordActivity.startTime,
					ReceiptRecordActivity.endTime, "1", "20",
					MySettings.login_company_categroy_id,
					MySettings.login_is_cooperation, MySettings.login_staffNum);
			x.http().post(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException e) {

				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					TheUtils.ToastShort(mContext, "数据获取失败");
					if (customProgress != null) {
						customProgress.dismiss();
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String jsonStr) {
					list = new AnalysisJsonDao(jsonStr).GetListReceive();
					if (list.size() > 0) {
						TreatmentOne();
					} else {
						TreatmentTwo();
					}

				}

			});
		}
	}

	/** 数据返回后的逻辑处理 */
	public void TreatmentOne() {
		// Only ret "0" builds a new adapter and a new click listener, on every load. ret "-24"
		// calls TheUtils.LoginAgain, and other values leave the list unchanged.
		if ("0".equals(list.get(0).get("ret"))) {
			ListView listView = (ListView) view.findViewById(R.id.listview);
			// Captured so that clicks read the rows of this load, even after a later load replaces
			// the list field.
			final List<Map<String, String>> shownList = list;
			mAdapterListSendGoods = new AdapterListSendGoods(list, mContext);
			mAdapterListSendGoods.setTag("no");
			listView.setAdapter(mAdapterListSendGoods);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A plain ListView is used here, so position indexes the shown list directly. The
					// integer type 3 and the row's order_id are passed on.
					startActivity(new Intent(mContext, GoodsPublicActivity.class).putExtra("type",3).putExtra("id",shownList.get(position).get("order_id")));
				}
			});
		} else if ("-24".equals(list.get(0).get("ret"))) {
			TheUtils.LoginAgain(mContext);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * Only the message and the dialog change, so rows from an earlier load stay on screen.
	 */
	public void TreatmentTwo() {
		TheUtils.ToastShort(mContext, "暂无数据");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
}
