/*
 * Loads a problem list for the staff ID held by PermissionsBusinessProblemListActivity and shows
 * it in a pull-to-refresh list filtered by one of three tabs. A tab click, a pull refresh or a
 * matching result from a detail screen each call initData. initData posts a query built from
 * userID and checked_type, parses the reply into dataList, and lets TreatmentOne read the status
 * row to decide what to show. checked_type is shared state: it shapes the request and, on item
 * click, picks which detail activity opens and which extras it gets. userID is read only once, so
 * the static staff ID must be set before this view is created.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldalor.activity.basic.BusinessProblemDetailsActivity;
import com.veldalor.activity.basic.PermissionsBusinessProblemDetailActivity;
import com.veldalor.activity.basic.PermissionsBusinessProblemListActivity;
import com.veldalor.adapter.AdapterPermissionsProblemList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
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

public class FragmentPermissionsProblemYesSolve extends Fragment implements View.OnClickListener {

    private View view;
    private Context mContext;
    private CustomProgressDialog customProgress;
    private XListViewNoScrollview mListView;
    private AdapterPermissionsProblemList adapter;
    private List<Map<String, String>> dataList;
    private String userID;
    /**
     * Request code used for both detail launches and checked again in onActivityResult.
     */
    private int FRAGMENTYES_CODE = 154;
    private TextView tv_geren;
    private TextView tv_bumen;
    private TextView tv_xietong;
    /**
     * Tab filter sent with the query: "1" for tv_geren, "2" for tv_bumen, "3" for tv_xietong. It
     * starts at "1" to match the highlight set in initView.
     */
    private String checked_type = "1";

    /**
     * Stores the given context so that callbacks have one even before attachment. A fragment built
     * any other way gets the host activity in onCreateView.
     */
    public static FragmentPermissionsProblemYesSolve getInstance(Context mContext) {
        FragmentPermissionsProblemYesSolve jsfw_fragment = new FragmentPermissionsProblemYesSolve();
        jsfw_fragment.mContext = mContext;
        return jsfw_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        view = inflater.inflate(R.layout.fragment_problem_yes_solve, container, false);

        initView();

        return view;
    }

    /**
     * Data is requested before the list lookup below. This order works because initData finds the
     * list view itself, and the lookup here still covers the no-network case, where initData does
     * nothing.
     */
    private void initView() {
        dataList = new ArrayList<>();
        // Read once here, so a later change to the static staffID reaches the query only after the
        // view is recreated.
        userID = PermissionsBusinessProblemListActivity.staffID;

        initData();
        mListView = (XListViewNoScrollview) view.findViewById(R.id.listview_problem);
        // Paging is off: load-more is disabled and the footer is hidden, so the whole result shows
        // as a single page.
        mListView.setPullLoadEnable(false);
        // 是否可以上拉刷新
        mListView.stopLoadMore();
        mListView.mFooterView.showfooter(false);
        mListView.setXListViewListener(new XListViewNoScrollview.IXListViewListener() {

            @Override
            public void onRefresh() {
                // stopRefresh runs as soon as the request is sent, not when it returns; the
                // progress dialog opened by initData covers the wait.
                initData();
                mListView.stopRefresh();
                // The label gets the current local time, formatted as year-month-day hour:minute.
                mListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            }

            @Override
            public void onLoadMore() {
            }
        });
        tv_geren = (TextView) view.findViewById(R.id.tv_geren);
        tv_bumen = (TextView) view.findViewById(R.id.tv_bumen);
        tv_xietong = (TextView) view.findViewById(R.id.tv_xietong);
        tv_geren.setOnClickListener(this);
        tv_bumen.setOnClickListener(this);
        tv_xietong.setOnClickListener(this);
        // Starting highlight for tab "1", matching the initial value of checked_type.
        tv_geren.setBackgroundResource(R.drawable.shape_button_blue);
        tv_geren.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Without a network it does nothing, leaving the current list and item listener as they are.
     * Otherwise it opens a progress dialog, posts the query for the current tab and replaces the
     * item click listener.
     */
    private void initData() {
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "获取数据中...", true,
                    null);
            // Looked up here again so the method works even when called from initView before that
            // method assigns mListView.
            mListView = (XListViewNoScrollview) view.findViewById(R.id.listview_problem);


            mListView.setPullLoadEnable(false);
            // 是否可以上拉刷新
            mListView.stopLoadMore();
            mListView.mFooterView.showfooter(false);
            // The first argument is fixed at "1"; only userID and checked_type vary between calls.
            x.http().post(StructuralParametersDao.getQueryInfoNew("1", userID, checked_type), new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {
                    // A new list replaces dataList. The item listener reads dataList at click
                    // time, so it follows the latest response, while an adapter built earlier
                    // keeps the list it was given.
                    dataList = new AnalysisJsonDao(result).getQueryInfo();
                    // An empty parse result skips TreatmentOne, so the empty list is shown and the
                    // dialog dismissed here.
                    if (dataList.size() > 0) {
                        TreatmentOne();
                    } else {
                        adapter = new AdapterPermissionsProblemList(dataList, mContext);
                        mListView.setAdapter(adapter);
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }
            });
            // Registered again on every request made with a network; the new listener replaces the
            // old one and reads the same field.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // position counts the list header, so shift by one
                    String problem_id = dataList.get(position - 1).get("problem_id");
                    String problem_content = dataList.get(position - 1).get("problem_content");
                    String problem_title = dataList.get(position - 1).get("problem_title");
                    String priority = dataList.get(position - 1).get("priority");
                    String collaboration_department = dataList.get(position - 1).get("collaboration_department");
                    String area = dataList.get(position - 1).get("area");
                    String city = dataList.get(position - 1).get("city");
                    String department = dataList.get(position - 1).get("department");
                    String user_name = dataList.get(position - 1).get("user_name");
                    // Tab "1" opens BusinessProblemDetailsActivity with the core fields and
                    // clickable false. Tabs "2" and "3" open
                    // PermissionsBusinessProblemDetailActivity, which also gets area, city,
                    // department and user_name plus the static names from
                    // PermissionsBusinessProblemListActivity.
                    if (checked_type.equals("1")) {
                        startActivityForResult(new Intent(mContext, BusinessProblemDetailsActivity.class)
                                .putExtra("problem_id", problem_id)
                                .putExtra("problem_content", problem_content)
                                .putExtra("problem_title", problem_title)
                                .putExtra("priority", priority)
                                .putExtra("collaboration_department", collaboration_department)
                                .putExtra("jiejue", true)
                                .putExtra("clickable", false), FRAGMENTYES_CODE);
                    } else {
                        startActivityForResult(new Intent(mContext, PermissionsBusinessProblemDetailActivity.class)
                                .putExtra("problem_id", problem_id)
                                .putExtra("problem_content", problem_content)
                                .putExtra("problem_title", problem_title)
                                .putExtra("priority", priority)
                                .putExtra("collaboration_department", collaboration_department)
                                .putExtra("jiejue", true)
                                .putExtra("province_name", PermissionsBusinessProblemListActivity.province_name)
                                .putExtra("department_name", PermissionsBusinessProblemListActivity.department_name)
                                .putExtra("city_name", PermissionsBusinessProblemListActivity.city_name)
                                .putExtra("area", area)
                                .putExtra("city", city)
                                .putExtra("department", department)
                                .putExtra("user_name", user_name), FRAGMENTYES_CODE);

                    }
                }
            });
        }
    }


    /**
     * The first row carries the status in "ret". "0" shows the rows; "-100" toasts and shows an
     * empty list; "-24" asks for login again; "100" shows an empty list. Any other value changes
     * nothing, and the dialog is dismissed in every case.
     */
    private void TreatmentOne() {
        // The list goes to the adapter as it is, status row included.
        if ("0".equals(dataList.get(0).get("ret"))) {
            adapter = new AdapterPermissionsProblemList(dataList, mContext);
            mListView.setAdapter(adapter);
        } else if ("-100".equals(dataList.get(0).get("ret"))) {
            // Cleared so that the status row is not shown; the item listener then also sees an
            // empty list.
            dataList.clear();
            adapter = new AdapterPermissionsProblemList(dataList, mContext);
            mListView.setAdapter(adapter);
            TheUtils.ToastShort(mContext, "暂无数据");
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            // The list and adapter stay as they were before this response.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(dataList.get(0).get("ret"))) {
            dataList.clear();
            adapter = new AdapterPermissionsProblemList(dataList, mContext);
            mListView.setAdapter(adapter);
            TheUtils.ToastShort(mContext, "暂无记录");
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a detail screen launched from here returns 103 or 100, the list reloads for the
        // current tab. Any other result code keeps the list.
        if (requestCode == FRAGMENTYES_CODE) {
            if (resultCode == 103) {
                initData();
            } else if (resultCode == 100) {
                initData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab sets checked_type, restyles all three labels so that only the chosen one is
        // blue with white text, and reloads. The request is asynchronous, so reloading before or
        // after the restyle shows the same result.
        switch (v.getId()) {
            case R.id.tv_geren:
                checked_type = "1";
                initData();
                tv_geren.setBackgroundResource(R.drawable.shape_button_blue);
                tv_bumen.setBackgroundResource(R.drawable.shape_button_white);
                tv_xietong.setBackgroundResource(R.drawable.shape_button_white);
                tv_geren.setTextColor(getResources().getColor(R.color.white));
                tv_bumen.setTextColor(getResources().getColor(R.color.blue_2299ee));
                tv_xietong.setTextColor(getResources().getColor(R.color.blue_2299ee));
                break;
            case R.id.tv_bumen:
                checked_type = "2";
                tv_geren.setBackgroundResource(R.drawable.shape_button_white);
                tv_bumen.setBackgroundResource(R.drawable.shape_button_blue);
                tv_xietong.setBackgroundResource(R.drawable.shape_button_white);
                tv_geren.setTextColor(getResources().getColor(R.color.blue_2299ee));
                tv_bumen.setTextColor(getResources().getColor(R.color.white));
                tv_xietong.setTextColor(getResources().getColor(R.color.blue_2299ee));
                initData();
                break;
            case R.id.tv_xietong:
                checked_type = "3";
                tv_geren.setBackgroundResource(R.drawable.shape_button_white);
                tv_bumen.setBackgroundResource(R.drawable.shape_button_white);
                tv_xietong.setBackgroundResource(R.drawable.shape_button_blue);
                tv_geren.setTextColor(getResources().getColor(R.color.blue_2299ee));
                tv_bumen.setTextColor(getResources().getColor(R.color.blue_2299ee));
                tv_xietong.setTextColor(getResources().getColor(R.color.white));
                initData();
                break;
        }
    }
}
