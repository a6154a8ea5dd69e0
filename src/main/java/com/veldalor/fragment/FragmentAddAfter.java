/*
 * Shows a paged list of business records in a pull-to-refresh list. Pages of 10 come from
 * StructuralParametersDao.GetCustomMessageAdd, sent with the shop name and interface type held on
 * AddBusinessQueryActivity. The first load, pull-to-refresh and load-more each post a request and
 * parse the reply with AnalysisJsonDao, and all three fill the shared dataAll list that the
 * adapter displays. A page of exactly 10 rows keeps load-more enabled, a shorter page turns it
 * off, and a "-24" status in the first row sends the user to log in again. Tapping a row opens its
 * follow-up details.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.veldalor.activity.basic.AddBusinessQueryActivity;
import com.veldalor.activity.basic.BusinessFollowUpDetailsActivity;
import com.veldalor.adapter.AdapterBusinessFollowUp;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.XListViewNoScrollview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

public class FragmentAddAfter extends Fragment {

	private View view;
	private XListViewNoScrollview listview_add;
	private AdapterBusinessFollowUp adapter;
	/**
	 * One-based page number sent with each request. Load-more raises it before the request and
	 * lowers it again when the request fails or returns no rows.
	 */
	private int page = 1;
	/**
	 * Rows of the latest first-load or load-more response; the Treatment methods read the status
	 * from its first row.
	 */
	private List<Map<String, String>> dataList;
	private List<Map<String, String>> refreshData;
	/**
	 * Every row shown so far; the adapter is built over this list and notified after the list is
	 * cleared or extended.
	 */
	private List<Map<String, String>> dataAll = new ArrayList<>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.listview_fragment_add_after, container, false);

		initView();

		initData();

		return view;
	}

	private void initView() {
		dataList = new ArrayList<>();

		listview_add = (XListViewNoScrollview) view.findViewById(R.id.listview_add);

		listview_add.setXListViewListener(new XListViewNoScrollview.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clears the shown rows and resets to page 1 before reloading, so the refresh
				// response replaces the old rows instead of following them.
				dataAll.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getRefreshData();
			}

			@Override
			public void onLoadMore() {

				// The page is raised before the request; the failure paths in getLoadMoreData
				// lower it again.
				page++;
				getLoadMoreData();
			}
		});
		listview_add.setPullLoadEnable(true);
		listview_add.setPullRefreshEnable(true);

		listview_add.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions run one ahead of dataAll indexes, so position 1 maps to row 0.
				String BusinessID = dataAll.get(position - 1).get("BusinessID");
				// Opens the details screen with request code 1001, passing the row's BusinessID
				// under the "businessID" extra.
				startActivityForResult(new Intent(getActivity(), BusinessFollowUpDetailsActivity.class)
						.putExtra("businessID", BusinessID), 1001);
			}
		});
	}

	private void initData() {

		// Without a network nothing is requested and the list stays empty.
		if (NetWork.isNetWork(getActivity())) {
			x.http().post(StructuralParametersDao.GetCustomMessageAdd(String.valueOf(page), "10", AddBusinessQueryActivity.shopname, AddBusinessQueryActivity.interfaceTypeRight), new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String s) {
					dataList = new AnalysisJsonDao(s).GetCustomMessageAdd();
					// Exactly 10 rows means more pages may exist, 1 to 9 rows is the last page,
					// and 0 rows means there is no data.
					if (dataList.size() > 0 && dataList.size() == 10) {
						TreatmentOne();
					} else if (dataList.size() > 0 && dataList.size() < 10) {
						TreatmentTwo();
					} else {
						TreatmentThree();
					}
				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					TheUtils.ToastShort(getActivity(), "数据获取失败");
				}

				@Override
				public void onCancelled(Callback.CancelledException e) {

				}

				@Override
				public void onFinished() {

				}
			});
		}
	}

	// ----------------------------------------上拉加载获取数据---------------------------------------------------//
	private void getLoadMoreData() {
		x.http().post(StructuralParametersDao.GetCustomMessageAdd(String.valueOf(page), "10",
				AddBusinessQueryActivity.shopname, AddBusinessQueryActivity.interfaceTypeRight),
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String s) {
						List<Map<String, String>> data = new AnalysisJsonDao(s).GetCustomMessageAdd();
						// TreatmentFour and TreatmentFive read the status of this page.
						dataList = data;
						// Load-more rows are appended only when the response carries status 0.
						if (data.size() > 0 && "0".equals(data.get(0).get("ret"))) {
							dataAll.addAll(data);
						}
						// TreatmentFour and TreatmentFive decide by the dataList status set above,
						// so a page that has rows but a non-zero status reaches them without
						// having been appended.
						if (data.size() > 0 && data.size() < 10) {
							TreatmentFour();
						} else if (data.size() > 0 && data.size() == 10) {
							TreatmentFive();
						} else {
							// An empty page rolls the counter back: if page 3 comes back empty,
							// page returns to 2, and the next pull asks for page 3 again.
							page--;
							listview_add.stopLoadMore();
							TheUtils.ToastShort(getActivity(), "已显示全部数据");
						}
					}

					@Override
					public void onError(Throwable throwable, boolean b) {
						// A failed request rolls the page back in the same way, so a retry asks
						// for the same page.
						page--;
						listview_add.stopLoadMore();
						TheUtils.ToastShort(getActivity(), "数据获取失败");
					}

					@Override
					public void onCancelled(Callback.CancelledException e) {

					}

					@Override
					public void onFinished() {

					}
				});
	}

	/**
	 * 获取增加数据-----下拉刷新数据
	 **/
	private void getRefreshData() {
		x.http().post(StructuralParametersDao.GetCustomMessageAdd(String.valueOf(page), "10",
				AddBusinessQueryActivity.shopname, AddBusinessQueryActivity.interfaceTypeRight),
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String s) {
						refreshData = new AnalysisJsonDao(s).GetCustomMessageAdd();
						// Refresh rows are added whatever their status; onRefresh has already
						// emptied dataAll.
						dataAll.addAll(refreshData);
						// onload turns pull-to-load back on, so it runs before the branches below.
						onload();
						// Exactly 10 rows re-enables load-more. Any shorter page, including an
						// empty one, hides the footer and disables load-more.
						if (refreshData.size() > 0 && refreshData.size() == 10) {
							listview_add.setPullLoadEnable(true);
							XListViewNoScrollview.mFooterView.showfooter(true);
						} else if (refreshData.size() < 10) {
							listview_add.setPullLoadEnable(false);
							XListViewNoScrollview.mFooterView.showfooter(false);
						}
						// Reuses the adapter built by TreatmentOne or TreatmentTwo, or builds one
						// when no first load has set it.
						if (adapter == null) {
							adapter = new AdapterBusinessFollowUp(getActivity(), dataAll);
							listview_add.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(Throwable throwable, boolean b) {
						// On failure only the refresh indicator stops, and the list stays empty
						// because onRefresh already cleared it.
						listview_add.stopRefresh();
						TheUtils.ToastShort(getActivity(), "数据获取失败");
					}

					@Override
					public void onCancelled(Callback.CancelledException e) {

					}

					@Override
					public void onFinished() {

					}
				});
	}

	/**
	 * Handles a full first page: on status "0" it replaces dataAll with the page, installs a new
	 * adapter and leaves both pull gestures on. Any status other than "0" or "-24" changes
	 * nothing.
	 */
	private void TreatmentOne() {
		if ("0".equals(dataList.get(0).get("ret"))) {
			dataAll.clear();
			dataAll.addAll(dataList);
			adapter = new AdapterBusinessFollowUp(getActivity(), dataAll);
			listview_add.setAdapter(adapter);
			listview_add.setPullLoadEnable(true);
			listview_add.setPullRefreshEnable(true);
			onload();
		} else if ("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(getActivity());
		}
	}

	/**
	 * Handles a short first page. onload re-enables load-more, so load-more is switched off after
	 * it, and the footer is hidden because no further page exists.
	 */
	private void TreatmentTwo() {
		if ("0".equals(dataList.get(0).get("ret"))) {
			dataAll.clear();
			dataAll.addAll(dataList);
			adapter = new AdapterBusinessFollowUp(getActivity(), dataAll);
			listview_add.setAdapter(adapter);
			onload();
			TheUtils.ToastShort(getActivity(), "已显示全部数据");
			XListViewNoScrollview.mFooterView.showfooter(false);
			listview_add.setPullRefreshEnable(true);
			listview_add.setPullLoadEnable(false);
		} else if ("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(getActivity());
		}
	}

	/**
	 * With no rows both gestures are disabled, so the user cannot pull to retry on this screen.
	 */
	private void TreatmentThree() {
		TheUtils.ToastLong(getActivity(), "暂无数据");
		listview_add.setPullLoadEnable(false);
		listview_add.setPullRefreshEnable(false);
	}

	/**
	 * Handles the last load-more page. getLoadMoreData has already appended the rows, so this only
	 * notifies the adapter, which must already exist from a first load or refresh. It then turns
	 * load-more off after onload.
	 */
	private void TreatmentFour() {
		if ("0".equals(dataList.get(0).get("ret"))) {
			TheUtils.ToastShort(getActivity(), "已显示全部数据");
			adapter.notifyDataSetChanged();
			onload();
			listview_add.setPullLoadEnable(false);
			XListViewNoScrollview.mFooterView.showfooter(false);
		} else if ("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(getActivity());
		}
	}

	/**
	 * Handles a full load-more page: it notifies the adapter and leaves load-more on for the next
	 * page.
	 */
	private void TreatmentFive() {
		if ("0".equals(dataList.get(0).get("ret"))) {
			adapter.notifyDataSetChanged();
			onload();
		} else if ("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(getActivity());
		}
	}

	/**
	 * 刷新加载XListView调用的方法
	 */
	private void onload() {
		// Stops both progress indicators, stamps the refresh time as yyyy-MM-dd HH:mm and always
		// re-enables load-more, so a caller that wants load-more off must disable it afterwards.
		listview_add.stopRefresh();
		listview_add.stopLoadMore();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String dateTimeStart = formatter.format(curDate);
		listview_add.setRefreshTime(dateTimeStart);
		listview_add.setPullLoadEnable(true);
	}

}
