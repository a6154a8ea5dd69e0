/*
 * Shows a pull-to-refresh, pageable list of history rows for the logged-in company category,
 * fetched by POSTing the category id, page number and page size through xUtils. initData fetches a
 * page and replaces the shown rows, and getMoreData fetches the next page and appends to them;
 * both parse the response into row maps in datalist and hand off to TreatmentOne or
 * TreatmentThree, which branch on the first row's status. getListdata is the one list every
 * adapter built here wraps, so it is changed in place. page is shared by both paths: refresh
 * resets it to 1 and load-more moves it forward or back.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AttendanceSettingHistoryListAdapter;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_attendance_history_list)
public class AttendanceSettingHistoryListActivity extends BaseActivity {

    /**
     * The activity itself, passed to network checks, toasts, progress dialogs and adapters.
     */
    private Context context = AttendanceSettingHistoryListActivity.this;

    @ViewInject(R.id.listview)
    private XListView listview;

    private AttendanceSettingHistoryListAdapter adapter;
    private CustomProgressDialog customProgressDialog;

    /**
     * Rows of the latest response only; the Treatment methods read its first row and its size.
     */
    private List<Map<String, String>> datalist;
    /**
     * All rows currently shown; every adapter built here gets this same object, so refresh and
     * load-more edit it rather than replace it.
     */
    private List<Map<String, String>> getListdata;

    /**
     * page is the 1-based page number sent with each request and pageCount the page size; a
     * response of exactly 10 rows is read as a sign that more pages may follow.
     */
    private int page = 1, pageCount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills listview from the layout, so it must run before initView, which calls
        // methods on listview.
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("历史记录");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.PrestoreBtnV(View.GONE);

        getListdata = new ArrayList<>();

        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes initData fetch the first page again and replace the
                // list rather than append to it.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request is sent and is stepped back when
                // the page comes back empty or the request fails.
                page += 1;
                getMoreData();
            }
        });
        // Both gestures start enabled; unonload later turns load-more off once a short or empty
        // page shows the end was reached.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
    }

    private void initData() {
        // When there is no network, nothing is requested and no dialog is shown.
        if (NetWork.isNetWork(context)) {
            customProgressDialog = CustomProgressDialog.show(context, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.showWorkTime(MySettings.login_company_categroy_id,
                            page + "", pageCount + ""),
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // Clearing before appending makes a refresh replace the list instead
                            // of extending it. The adapter holds this same list object, so it must
                            // be cleared in place, not reassigned.
                            // datalist holds only the rows of this response. Its first row's "ret"
                            // and "msg" carry the request status, which the Treatment methods
                            // read.
                            datalist = new AnalysisJsonDao(s).showWorkTime();
                            // An empty parse result is treated as a network failure: only the
                            // dialog and the refresh indicator are stopped, and the shown rows
                            // stay.
                            if (datalist.size() > 0) {
                                if ("0".equals(datalist.get(0).get("ret"))) {
                                    getListdata.clear();
                                    getListdata.addAll(datalist);
                                }
                                // Called for every status, not only "0", so that TreatmentOne can
                                // handle re-login and the "100" message case.
                                TreatmentOne();
                            } else {
                                TheUtils.ToastShort(context, "网络异常");
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                                listview.stopRefresh();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            TheUtils.ToastShort(context, "网络异常");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                            listview.stopRefresh();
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

    private void getMoreData() {
        if (NetWork.isNetWork(context)) {
            customProgressDialog = CustomProgressDialog.show(context, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.showWorkTime(MySettings.login_company_categroy_id,
                            page + "", pageCount + ""),
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            datalist = new AnalysisJsonDao(s).showWorkTime();
                            // Rows are appended to the shown list only when their status is "0".
                            if (datalist.size() > 0) {
                                if ("0".equals(datalist.get(0).get("ret"))) {
                                    getListdata.addAll(datalist);
                                }
                                TreatmentThree();
                            } else {
                                // Stepping the page back lets the next pull ask for the same page
                                // again; for example, if page 3 comes back empty, page returns to
                                // 2 and the next load-more requests 3.
                                page -= 1;
                                TheUtils.ToastShort(context, "无更多数据");
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                                listview.stopLoadMore();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // A failed request also gives back the page it advanced, so no page is
                            // skipped on retry.
                            page -= 1;
                            TheUtils.ToastShort(context, "网络异常");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                            listview.stopLoadMore();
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

    /**
     * On status "0" it wraps getListdata in a new adapter. "-24" sends the user to log in again.
     * "100" shows the server message, empties the list and turns load-more off. Any other status
     * only stops the refresh indicator and closes the dialog.
     */
    private void TreatmentOne() {
        if ("0".equals(datalist.get(0).get("ret"))) {
            adapter = new AttendanceSettingHistoryListAdapter(getListdata, context);
            listview.setAdapter(adapter);
            // For example, a full page of 10 rows keeps load-more enabled, while 7 rows marks the
            // last page and disables it.
            if (datalist.size() == 10) {
                onload();
            } else {
                unonload();
            }
        } else if ("-24".equals(datalist.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        }else if("100".equals(datalist.get(0).get("ret"))){
            TheUtils.ToastShort(context,datalist.get(0).get("msg"));
            getListdata.clear();
            adapter = new AttendanceSettingHistoryListAdapter(getListdata, context);
            listview.setAdapter(adapter);
            unonload();
        }
        listview.stopRefresh();
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * The load-more counterpart of TreatmentOne. On "100" it shows the message and disables
     * load-more but keeps the rows already shown, where TreatmentOne empties them.
     */
    private void TreatmentThree() {
        if ("0".equals(datalist.get(0).get("ret"))) {
            // getMoreData already appended the new rows to the list the adapter holds. If the
            // first load built no adapter, one is built here.
            if (adapter == null) {
                adapter = new AttendanceSettingHistoryListAdapter(getListdata, context);
                listview.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Same end-of-data test as TreatmentOne: fewer than 10 new rows also tells the user
            // that nothing more is left.
            if (datalist.size() == 10) {
                onload();
            } else {
                TheUtils.ToastShort(context, "已无更多数据");
                unonload();
            }
        } else if (datalist.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(context);
        } else if (datalist.get(0).get("ret").equals("100")) {
            TheUtils.ToastShort(context, datalist.get(0).get("msg"));
            unonload();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Stops both indicators, stamps the current time as the last refresh in yyyy-MM-dd HH:mm form,
     * and leaves load-more enabled.
     */
    private void onload() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        listview.setPullLoadEnable(true);
    }

    /**
     * Same as onload but disables load-more; a later refresh that returns a full page turns it
     * back on through onload.
     */
    private void unonload() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        listview.setPullLoadEnable(false);
    }
}
