/*
 * Shows the petitions received by the logged-in staff member as a paged pull-to-refresh list, and
 * opens a detail screen for the tapped row. initData fetches page 1 and replaces the rows in
 * getListdata. getMoreData fetches the next page and appends to that same list, which the adapter
 * reads. Both send the type and status filters and page_size through
 * StructuralParametersDao.getmanagePetitionNew, then pass the parsed rows to TreatmentOne or
 * TreatmentThree, which read ret and total_page from the first row to set the list state. initView
 * must run before initData, and a detail screen that returns RESULT_OK triggers a reload from page
 * 1.
 */
package com.veldalor.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldalor.activity.petition.receive.BecomePetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.CarPetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.ExpensePetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.LeavePetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.OvertimePetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.PapersPetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.PaymentPetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.PetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.PurchasePetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.ReceivePetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.RecruitPetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.ResignationPetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.SealPetitionReceiveDetailsActivity;
import com.veldalor.activity.petition.receive.TravelPetitionReceiveDetailsActivity;
import com.veldalor.adapter.AdapterPetitionList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.XListView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FragmentReceive extends Fragment {
	private View view;
	// 列表
	private XListView listView;
	// 没有数据时显示的文本
	private TextView tv_no;

	private Context context;

	// 当前页返回的数据
	private List<Map<String, String>> listdata;
	// 列表显示的全部数据
	private List<Map<String, String>> getListdata;
	/**
	 * Built in TreatmentOne, or in TreatmentThree while still null, always over getListdata, so
	 * rows appended later appear after notifyDataSetChanged.
	 */
	private AdapterPetitionList adapter;

	// 进度对话框
	private CustomProgressDialog customProgressDialog;

	/**
	 * page_count is the last page requested, counting from 1. onLoadMore raises it before
	 * getMoreData, and the error and empty paths lower it again, so a failed page 2 leaves 1 and
	 * the next pull asks for page 2 again. page_size 10 goes with every request, and REQUEST_START
	 * is the request code that onActivityResult checks.
	 */
	private int page_count = 1, page_size = 10, REQUEST_START = 1001;

	/**
	 * Filter values sent with every request. They stay empty until setType or setStatus is called,
	 * and a change applies only from the next load.
	 */
	private String type = "", status = "";

	/**
	 * context is set here, or from the host activity when the system recreates the fragment, and
	 * every request, dialog and Intent uses it.
	 */
	public static FragmentReceive getInstance(Context mContext) {
		FragmentReceive fragmentReceive = new FragmentReceive();
		fragmentReceive.context = mContext;
		return fragmentReceive;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
		}
		view = inflater.inflate(R.layout.fragment_launch, container, false);

		// initView has to come first: it creates getListdata and finds listView, and initData's
		// callbacks use both.
		initView();
		initData();

		return view;
	}

	private void initView() {
		listView = (XListView) view.findViewById(R.id.listview);
		tv_no = (TextView) view.findViewById(R.id.tv_no);
		// Replaced by each parsed response; this empty list only covers the time before the first
		// one arrives.
		listdata = new ArrayList<Map<String, String>>();
		// Every branch reads the row at position - 1, so list position 0 maps to no data row and
		// position n maps to getListdata index n - 1. Types "0" to "14" pick a detail activity and
		// send id, status and type under REQUEST_START; a type that matches no branch does
		// nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if ("0".equals(getListdata.get(position - 1).get("type"))) {
					startActivityForResult(new Intent(context,
							PetitionReceiveDetailsActivity.class).putExtra(
							"id", getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("1".equals(getListdata.get(position - 1).get("type"))) {
					startActivityForResult(new Intent(context,
							ReceivePetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("2".equals(getListdata.get(position - 1).get("type"))) {
					startActivityForResult(new Intent(context,
							CarPetitionReceiveDetailsActivity.class).putExtra(
							"id", getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("3".equals(getListdata.get(position - 1).get("type"))) {
					startActivityForResult(new Intent(context,
							PaymentPetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("4".equals(getListdata.get(position - 1).get("type"))) {
					startActivityForResult(new Intent(context,
							ExpensePetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("5".equals(getListdata.get(position - 1).get("type"))) {
					startActivityForResult(new Intent(context,
							PurchasePetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("6".equals(getListdata.get(position - 1).get("type"))) {
					startActivityForResult(new Intent(context,
							PapersPetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("7".equals(getListdata.get(position - 1).get("type"))) {
					startActivityForResult(new Intent(context,
							SealPetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("8".equals(getListdata.get(position - 1).get("type"))) {
					startActivityForResult(new Intent(context,
							TravelPetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("9".equals(getListdata.get(position - 1).get("type"))) {
					startActivityForResult(new Intent(context,
							OvertimePetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("10".equals(getListdata.get(position - 1)
						.get("type"))) {
					// Type "10" opens the same activity as type "8"; only the type extra tells
					// them apart.
					startActivityForResult(new Intent(context,
							TravelPetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("11".equals(getListdata.get(position - 1)
						.get("type"))) {
					startActivityForResult(new Intent(context,
							BecomePetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("12".equals(getListdata.get(position - 1)
						.get("type"))) {
					startActivityForResult(new Intent(context,
							ResignationPetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("13".equals(getListdata.get(position - 1)
						.get("type"))) {
					startActivityForResult(new Intent(context,
							LeavePetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("14".equals(getListdata.get(position - 1)
						.get("type"))) {
					startActivityForResult(new Intent(context,
							RecruitPetitionReceiveDetailsActivity.class)
							.putExtra("id",
									getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type",
									getListdata.get(position - 1).get("type")),
							REQUEST_START);
				} else if ("66".equals(getListdata.get(position - 1)
						.get("type"))
						|| "null".equals(getListdata.get(position - 1).get(
								"type"))) {
					// Type "66" or the text "null" opens the generic detail screen with type
					// "1000" and no request code, so returning from it never reloads the list.
					startActivity(new Intent(context,
							PetitionReceiveDetailsActivity.class).putExtra(
							"id", getListdata.get(position - 1).get("id"))
							.putExtra("status",
									getListdata.get(position - 1).get("status"))
							.putExtra("type", "1000"));
				}

			}
		});
		// This instance is kept for the fragment's life: loads clear and refill it instead of
		// replacing it, so an adapter built on it stays current.
		getListdata = new ArrayList<Map<String, String>>();
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh starts again from page 1, because initData resets page_count.
				initData();
			}

			@Override
			public void onLoadMore() {
				// The page number is raised before the request so that getMoreData sends it; the
				// failure paths undo this.
				page_count = page_count + 1;
				getMoreData();
			}
		});
		// Both gestures start enabled; onload and unonload later switch load-more on or off
		// according to total_page.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 接收其它界面返回数据
		if (requestCode == REQUEST_START && resultCode == Activity.RESULT_OK) {
			// Only a detail screen started for REQUEST_START that ends with RESULT_OK causes a
			// full reload; a cancelled screen leaves the list as it is.
			initData();
		}
	}

	private void initData() {
		// Without a network nothing is requested and no dialog is shown.
		if (NetWork.isNetWork(context)) {
			// Reset before the params are built, so a refresh after paging asks for page 1.
			page_count = 1;
			customProgressDialog = CustomProgressDialog.show(context,
					"数据获取中", true, null);

			RequestParams params = StructuralParametersDao
					.getmanagePetitionNew("2", MySettings.login_staffNum, type,
							status, page_count + "", page_size + "");
			x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					// A failed refresh keeps the current rows and only stops the header and the
					// dialog.
					listView.stopRefresh();
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
					TheUtils.ToastShort(context, "数据获取失败");
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String arg0) {
					// Clearing and then adding replaces the rows: with 25 rows shown and 10
					// returned, 10 remain. The rows are added before ret is checked.
					getListdata.clear();
					listdata = new AnalysisJsonDao(arg0).getListPetition();
					getListdata.addAll(listdata);
					// An empty parse goes straight to cleanup here; notifyDataSetChanged lets an
					// existing adapter show the now cleared list.
					if (listdata.size() > 0) {
						TreatmentOne();
					} else {
						TheUtils.ToastShort(context, "暂无数据");
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						listView.stopRefresh();
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}
			});
		}
	}

	private void getMoreData() {
		if (NetWork.isNetWork(context)) {
			customProgressDialog = CustomProgressDialog.show(context,
					"数据获取中...", true, null);

			RequestParams params = StructuralParametersDao
					.getmanagePetitionNew("2", MySettings.login_staffNum, type,
							status, page_count + "", page_size + "");
			x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					// Undoes the increment from onLoadMore so the same page is asked for next
					// time.
					page_count--;
					listView.stopLoadMore();
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
					TheUtils.ToastShort(context, "数据获取失败");
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String arg0) {
					// Rows are appended only when the response carries status 0.
					listdata = new AnalysisJsonDao(arg0).getListPetition();
					if (listdata.size() > 0 && "0".equals(listdata.get(0).get("ret"))) {
						getListdata.addAll(listdata);
					}
					// Any non-empty response goes to TreatmentThree, which handles the non-zero
					// ret values. An empty one counts as no more data and undoes the page
					// increment.
					if (listdata.size() > 0) {
						TreatmentThree();
					} else {
						page_count--;
						listView.stopLoadMore();
						TheUtils.ToastShort(context, "无更多数据");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}
			});
		}
	}

	/**
	 * Handles the page-1 response. ret "0" builds a new adapter over getListdata and compares
	 * total_page with page_count (here 1): total_page "1" turns load-more off, while "3" keeps it
	 * on. ret "-24" calls TheUtils.LoginAgain, and ret "100" shows msg and empties the list. Any
	 * other ret leaves the list state alone, but the dialog is still dismissed.
	 */
	private void TreatmentOne() {// 首次加载数据
		if ("0".equals(listdata.get(0).get("ret"))) {
			adapter = new AdapterPetitionList(context, getListdata, "2");
			listView.setAdapter(adapter);
			// Integer.valueOf is unboxed against the int page_count, so the comparison is numeric;
			// equality means the last page has been loaded.
			if (Integer.valueOf(listdata.get(0).get("total_page")) == page_count) {
				TheUtils.ToastShort(context, "已无更多数据");
				unonload();
			} else {
				onload();
			}
		} else if ("-24".equals(listdata.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		} else if ("100".equals(listdata.get(0).get("ret"))) {
			TheUtils.ToastShort(context, listdata.get(0).get("msg"));
			getListdata.clear();
			adapter = new AdapterPetitionList(context, getListdata, "2");
			listView.setAdapter(adapter);
			unonload();
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	/**
	 * Handles a load-more response after getMoreData has already appended any ret "0" rows.
	 * Example: with total_page "3", page_count is 3 once page 3 arrives, so load-more is turned
	 * off. ret "-24" and "100" act as in TreatmentOne, except that "100" keeps the rows already
	 * shown.
	 */
	private void TreatmentThree() {// 刷新列表
		if ("0".equals(listdata.get(0).get("ret"))) {
			// The new rows were already appended in getMoreData. The adapter is made here when the
			// first load set none (it failed or brought no rows).
			if (adapter == null) {
				adapter = new AdapterPetitionList(context, getListdata, "2");
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			if (Integer.valueOf(listdata.get(0).get("total_page")) == page_count) {
				TheUtils.ToastShort(context, "已无更多数据");
				unonload();
			} else {
				onload();
			}
		} else if (listdata.get(0).get("ret").equals("-24")) {
			TheUtils.LoginAgain(context);
		} else if (listdata.get(0).get("ret").equals("100")) {
			TheUtils.ToastShort(context, listdata.get(0).get("msg"));
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	/**
	 * Ends both pull indicators, stamps the refresh time as yyyy-MM-dd HH:mm, and leaves load-more
	 * available.
	 */
	private void onload() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date()));
		listView.setPullLoadEnable(true);
	}

	/**
	 * Same as onload but turns load-more off; used after the last page or a ret "100" first load.
	 */
	private void unonload() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date()));
		listView.setPullLoadEnable(false);
	}

	/**
	 * Only stores the value; call it before a refresh for the new filter to take effect. setType
	 * works the same way for type.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

}
