/*
 * Shows a paged list of shop records, 10 per page, queried with AddBusinessQueryActivity's static
 * shop name and type and the MySettings login fields. There are three request paths: initData on
 * creation, getRefreshData on pull-to-refresh (page reset to 1), and getLoadMoreData on
 * pull-to-load (page advanced). First and refresh loads put their page in dataList and go to
 * TreatmentOne, Two or Three, which rebuild dataAll and the adapter. Load-more appends to dataAll
 * and goes to TreatmentFour or Five, which use the adapter built earlier and extend the static
 * AddBusinessQueryAdapter.checkList. The progress dialog is shared and dismissed on each
 * completion path.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalor.activity.basic.AddBusinessQueryActivity;
import com.veldalor.adapter.AddBusinessQueryAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.XListViewNoScrollview;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

public class FragmentRegisterAfter extends Fragment {

	private CustomProgressDialog customProgress;
	private List<Map<String, String>> dataList;
	private View view;
	private AddBusinessQueryAdapter adapter;
	/**
	 * The one list handed to the adapter. It is cleared and refilled, never replaced, so
	 * notifyDataSetChanged sees appended rows.
	 */
	private List<Map<String, String>> dataAll = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> refreshData;
	private XListViewNoScrollview listview_add;
	/**
	 * One-based number of the page last requested. Load-more increments it first and decrements it
	 * on failure or an empty page, so the next pull retries the same number.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.listview_fragment_register, container, false);
		initView();
		initData();
		return view;
	}

	private void initView() {
		dataList = new ArrayList<Map<String, String>>();
		listview_add = (XListViewNoScrollview) view.findViewById(R.id.listview_add);
		listview_add.setXListViewListener(new XListViewNoScrollview.IXListViewListener() {
			public void onRefresh() {
				// Clears the loaded rows and resets to page 1 before fetching.
				dataAll.clear();
				// The adapter is null until a first or refresh load has succeeded with status "0".
				if (adapter != null) {
					// Shows the emptied list right away, before the refresh response arrives.
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getRefreshData();
			}

			public void onLoadMore() {
				page++;
				getLoadMoreData();
			}
		});
		listview_add.setPullLoadEnable(true);
		listview_add.setPullRefreshEnable(true);
	}

	private void getLoadMoreData() {
		customProgress = CustomProgressDialog.show(getActivity(), "数据获取中...", true, null);
		x.http().post(StructuralParametersDao.getshopsNewInfo(String.valueOf(page), "10", AddBusinessQueryActivity.shopname,
				AddBusinessQueryActivity.interfaceTpe, "1", MySettings.login_staffNum, MySettings.login_is_cooperation,
				MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {

					public void onSuccess(String result) {
						AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(result);
						List<Map<String, String>> data = analysisJsonDao.getshopsNewJoin();
						// A page without rows or with a status other than 0 adds nothing and ends paging here;
						// -24 asks for a new login.
						if (data.size() == 0 || !"0".equals(data.get(0).get("ret"))) {
							// Undoes the increment made in onLoadMore.
							page--;
							listview_add.stopLoadMore();
							if (data.size() > 0 && "-24".equals(data.get(0).get("ret"))) {
								TheUtils.LoginAgain(getActivity());
							} else {
								TheUtils.ToastShort(getActivity(), "已显示全部数据");
							}
							if (customProgress != null) {
								customProgress.dismiss();
							}
							return;
						}
						// The page is treated as the last one when realPage equals pageCount.
						// Integer.equals compares the values, so "3" and "3" go to TreatmentFour,
						// which turns pull-to-load off, while "2" and "3" go to TreatmentFive,
						// which keeps it on.
						if (Integer.valueOf(data.get(0).get("realPage")).equals(Integer.valueOf(data.get(0).get("pageCount")))) {

							dataAll.addAll(data);;
							TreatmentFour();
						} else {
							dataAll.addAll(data);

							TreatmentFive();
						}
					}

					public void onError(Throwable ex, boolean isOnCallback) {
						// Same rollback as an empty page, so a retry requests the same number.
						page--;
						listview_add.stopLoadMore();
						TheUtils.ToastShort(getActivity(), "数据获取失败");
						if (customProgress != null) {
							customProgress.dismiss();
						}
					}

					public void onCancelled(Callback.CancelledException cex) {

					}

					public void onFinished() {

					}
				});
	}

	private void getRefreshData() {
		customProgress = CustomProgressDialog.show(getActivity(), "数据获取中...", true, null);
		x.http().post(StructuralParametersDao.getshopsNewInfo(String.valueOf(page), "10", AddBusinessQueryActivity.shopname,
				AddBusinessQueryActivity.interfaceTpe, "1", MySettings.login_staffNum, MySettings.login_is_cooperation,
				MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {

					public void onSuccess(String result) {
						AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(result);
						refreshData = analysisJsonDao.getshopsNewJoin();
						// TreatmentOne and TreatmentTwo read dataList, so it must hold this
						// response before they run.
						dataList = refreshData;
						// onload turns pull-to-load back on, so it runs before the branches below.
						onload();
						// TreatmentOne and TreatmentTwo fill dataAll from this page. Exactly 10 means
						// a full page, so more may follow. 1 to 9 turns pull-to-load off. None goes
						// to TreatmentThree.
						if (refreshData.size() > 0 && refreshData.size() == 10) {
							listview_add.setPullLoadEnable(true);
							// mFooterView is a static field of XListViewNoScrollview, so this
							// changes the footer of that shared instance.
							XListViewNoScrollview.mFooterView.showfooter(true);
							// Selection state is cleared before the list is rebuilt from page 1.
							AddBusinessQueryAdapter.checkList.clear();
							TreatmentOne();
						} else if (refreshData.size() > 0 && refreshData.size() < 10) {
							listview_add.setPullLoadEnable(false);
							XListViewNoScrollview.mFooterView.showfooter(false);
							AddBusinessQueryAdapter.checkList.clear();
							TreatmentTwo();
						} else {
							TreatmentThree();
						}
					}

					public void onError(Throwable ex, boolean isOnCallback) {
						listview_add.stopRefresh();
						TheUtils.ToastShort(getActivity(), "数据获取失败");
						if (customProgress != null) {
							customProgress.dismiss();
						}
					}

					public void onCancelled(Callback.CancelledException cex) {

					}

					public void onFinished() {

					}
				});
	}

	private void initData() {
		// Without a network nothing is requested and the list stays empty with no message.
		if (NetWork.isNetWork(getActivity())) {
			customProgress = CustomProgressDialog.show(getActivity(), "数据获取中...", true, null);

			x.http().post(StructuralParametersDao.getshopsNewInfo(String.valueOf(page), "10", AddBusinessQueryActivity.shopname,
					AddBusinessQueryActivity.interfaceTpe, "1", MySettings.login_staffNum, MySettings.login_is_cooperation,
					MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {

						public void onSuccess(String result) {
							AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(result);
							dataList = analysisJsonDao.getshopsNewJoin();
							// Exactly 10 rows goes to TreatmentOne and leaves paging on. For
							// example, 7 rows goes to TreatmentTwo, which shows "all shown" and
							// turns paging off. 0 rows goes to TreatmentThree, and so does any
							// size above 10.
							if (dataList.size() > 0 && dataList.size() == 10) {
								AddBusinessQueryAdapter.checkList.clear();
								TreatmentOne();

							} else if (dataList.size() > 0 && dataList.size() < 10) {
								AddBusinessQueryAdapter.checkList.clear();
								TreatmentTwo();

							} else {
								TreatmentThree();
							}
						}

						public void onError(Throwable ex, boolean isOnCallback) {
							TheUtils.ToastShort(getActivity(), "数据获取失败");
							if (customProgress != null) {
								customProgress.dismiss();
							}
						}

						public void onCancelled(Callback.CancelledException cex) {

						}

						public void onFinished() {

						}
					});
		}
	}

	private void TreatmentOne() {
		// The first row's "ret" is the status: "0" shows the rows, "-24" asks for a new login, and
		// "100" shows a no-information toast. The dialog is dismissed in every case.
		if ("0".equals(dataList.get(0).get("ret"))) {
			// Clears before adding so a refresh replaces the earlier pages instead of appending to
			// them.
			dataAll.clear();
			dataAll.addAll(dataList);
			adapter = new AddBusinessQueryAdapter(dataAll, getActivity());
			listview_add.setAdapter(adapter);
			listview_add.setPullLoadEnable(true);
			listview_add.setPullRefreshEnable(true);
			// Stops both pull indicators and stamps the refresh time.
			onload();
		} else if ("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(getActivity());
		} else if ("100".equals(dataList.get(0).get("ret"))) {
			TheUtils.ToastShort(getActivity(), "暂无信息");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	private void TreatmentTwo() {
		if ("0".equals(dataList.get(0).get("ret"))) {
			dataAll.clear();
			dataAll.addAll(dataList);
			adapter = new AddBusinessQueryAdapter(dataAll, getActivity());
			listview_add.setAdapter(adapter);
			onload();
			TheUtils.ToastShort(getActivity(), "已显示全部数据");
			// Runs after onload, because onload turns pull-to-load back on.
			listview_add.setPullLoadEnable(false);
			XListViewNoScrollview.mFooterView.showfooter(false);
			listview_add.setPullRefreshEnable(true);
		} else if ("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(getActivity());
		} else if ("100".equals(dataList.get(0).get("ret"))) {
			TheUtils.ToastShort(getActivity(), "暂无信息");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}

	}

	/**
	 * Turns off both pulls, so after an empty result neither refresh nor load-more can be
	 * triggered from the list.
	 */
	private void TreatmentThree() {
		TheUtils.ToastLong(getActivity(), "暂无数据");
		listview_add.setPullLoadEnable(false);
		listview_add.setPullRefreshEnable(false);
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	private void TreatmentFour() {
		if ("0".equals(dataList.get(0).get("ret"))) {
			TheUtils.ToastShort(getActivity(), "已显示全部数据");
			for (int i = 0; i < dataList.size(); i++) {
				// add(index, value) inserts at that position, so checkList needs at least
				// (page-1)*10 entries beforehand. On page 3 the entries go to indices 20 onward.
				AddBusinessQueryAdapter.checkList.add((page - 1) * 10 + i, -1);
			}
			adapter.notifyDataSetChanged();
			onload();
			// Also placed after onload so that pull-to-load stays off.
			listview_add.setPullLoadEnable(false);
			XListViewNoScrollview.mFooterView.showfooter(false);
		} else if ("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(getActivity());
		} else if ("100".equals(dataList.get(0).get("ret"))) {
			TheUtils.ToastShort(getActivity(), "暂无信息");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	private void TreatmentFive() {
		if ("0".equals(dataList.get(0).get("ret"))) {
			// Inserts 10 markers, one per slot of a full page. On page 2 they go to indices 10 to
			// 19.
			for (int i = 0; i < 10; i++) {
				AddBusinessQueryAdapter.checkList.add((page - 1) * 10 + i, -1);
			}
			adapter.notifyDataSetChanged();
			onload();
		} else if ("-24".equals(dataList.get(0).get("ret"))) {
			TheUtils.LoginAgain(getActivity());
		} else if ("100".equals(dataList.get(0).get("ret"))) {
			TheUtils.ToastShort(getActivity(), "暂无信息");
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * Stops the refresh and load-more indicators, sets the time label to the current time
	 * formatted as year-month-day hour:minute, and turns pull-to-load on. Any caller that wants
	 * pull-to-load off must disable it after calling this.
	 */
	private void onload() {
		listview_add.stopRefresh();
		listview_add.stopLoadMore();
		@SuppressWarnings("deprecation")
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		listview_add.setRefreshTime(str);
		listview_add.setPullLoadEnable(true);
	}

}
