/*
 * Lists unresolved problems for the staff member whose id comes from
 * PermissionsBusinessProblemListActivity.staffID, under three tabs that set checked_type to "1",
 * "2" or "3". initData posts the query with "0", the user id and the checked type, parses the
 * reply into dataList, and hands a non-empty result to TreatmentOne, which binds a new adapter or
 * reacts to the "ret" status. Tab clicks, pull-to-refresh and result codes 103 or 100 from a
 * detail screen all call initData again. Tapping a row opens one of two detail screens, chosen by
 * the tab, with the row's fields as extras. Load-more is disabled, and the list is fetched in one
 * request without paging.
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

public class FragmentPermissionsProblemNoSolve extends Fragment implements View.OnClickListener {
    private View view;
    private Context mContext;
    /**
     * Request code 0x99 (153), used by both startActivityForResult calls and checked in
     * onActivityResult.
     */
    private int FRAGMENTNO_CODE = 0X99;  //请求码
    private CustomProgressDialog customProgress;
    private XListViewNoScrollview mListView;
    /**
     * Replaced by each reply; the row click listener reads it at tap time, so taps map to the
     * latest list.
     */
    private List<Map<String, String>> dataList;
    /**
     * Copied once in initView, so later changes to the static staffID are not seen here.
     */
    private String userID;
    /**
     * Current tab, "1" at start to match the highlighted tv_geren; sent with each query and used
     * to choose the detail screen.
     */
    private String checked_type = "1";
    private TextView tv_geren, tv_bumen, tv_xietong;
    private AdapterPermissionsProblemList adapter ;

    /**
     * mContext is set here, and falls back to the host activity if the system rebuilds the
     * fragment with its no-argument constructor. It is used for the network check, the dialog,
     * toasts and intents.
     */
    public static FragmentPermissionsProblemNoSolve getInstance(Context context) {
        FragmentPermissionsProblemNoSolve demoListFragment = new FragmentPermissionsProblemNoSolve();
        demoListFragment.mContext = context;
        return demoListFragment;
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

    private void initView() {
        dataList = new ArrayList<>();

        // Read before initData because the request sends it.
        userID = PermissionsBusinessProblemListActivity.staffID;
        // Runs before mListView is found here; initData looks the list view up itself before
        // setting the click listener, and the reply callbacks that use mListView run later.
        initData();
        mListView = (XListViewNoScrollview) view.findViewById(R.id.listview_problem);
        // Load-more is turned off and the footer hidden because onLoadMore does nothing.
        mListView.setPullLoadEnable(false);
        mListView.stopLoadMore();
        XListViewNoScrollview.mFooterView.showfooter(false);
        /*XListVeiw 刷新和加载更多*/
        mListView.setXListViewListener(new XListViewNoScrollview.IXListViewListener() {
            @Override
            public void onRefresh() {
                initData();
                // The header is stopped at once rather than when the reply arrives; the dialog
                // from initData covers the wait.
                mListView.stopRefresh();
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
        // Highlights the first tab to match the starting checked_type of "1".
        tv_geren.setBackgroundResource(R.drawable.shape_button_blue);
        tv_geren.setTextColor(getResources().getColor(R.color.white));

    }

    private void initData() {
        // Offline, no request is sent and no row click listener is set.
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "获取数据中...", true, null);
            // Each call posts the fixed "0", the user id and the current tab type.
            x.http().post(StructuralParametersDao.getQueryInfoNew("0", userID, checked_type), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    dataList = new AnalysisJsonDao(s).getQueryInfo();
                    //处理得到的数据
                    if (dataList.size() > 0) {
                        TreatmentOne();//处理数据的方法
                    } else {
                        // An empty result still binds a new adapter over the empty list, so rows
                        // from an earlier tab are cleared.
                        adapter = new AdapterPermissionsProblemList(dataList, mContext);
                        mListView.setAdapter(adapter);
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgress != null) {customProgress.dismiss();}
                    }
                }
                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgress != null) {customProgress.dismiss();}
                }
                @Override
                public void onCancelled(CancelledException e) {
                }
                @Override
                public void onFinished() {
                }
            });
            //条目点击事件
            mListView = (XListViewNoScrollview) view.findViewById(R.id.listview_problem);
            // Set on every initData call, replacing the previous listener; it is attached right
            // after the request is posted, before the reply.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position is shifted down by one to index dataList, so position 1
                    // reads row 0.
                    String problem_id = dataList.get(position - 1).get("problem_id");
                    String problem_content = dataList.get(position - 1).get("problem_content");
                    String problem_title = dataList.get(position - 1).get("problem_title");
                    String priority = dataList.get(position - 1).get("priority");
                    String collaboration_department = dataList.get(position - 1).get("collaboration_department");
                    String area = dataList.get(position - 1).get("area");
                    String city = dataList.get(position - 1).get("city");
                    String department = dataList.get(position - 1).get("department");
                    String user_name = dataList.get(position - 1).get("user_name");

                    // Tab "1" opens BusinessProblemDetailsActivity with buttons disabled; other
                    // tabs open PermissionsBusinessProblemDetailActivity and add location and user
                    // fields from the row and from the list activity's statics.
                    if (checked_type.equals("1")) {
                        Intent intent = new Intent(mContext, BusinessProblemDetailsActivity.class);
                        intent.putExtra("problem_id", problem_id)
                                .putExtra("problem_content", problem_content)
                                .putExtra("problem_title", problem_title)
                                .putExtra("priority", priority)
                                .putExtra("collaboration_department", collaboration_department)
                                .putExtra("jiejue", false)//问题是否解决
                                .putExtra("clickable", false);//控制按钮是否能响应
                        // Started from the fragment so the result returns to this fragment's
                        // onActivityResult.
                        startActivityForResult(intent, FRAGMENTNO_CODE);
                    } else {
                        Intent intent = new Intent(mContext, PermissionsBusinessProblemDetailActivity.class);
                        intent.putExtra("problem_id", problem_id)
                                .putExtra("problem_content", problem_content)
                                .putExtra("problem_title", problem_title)
                                .putExtra("priority", priority)
                                .putExtra("collaboration_department", collaboration_department)
                                .putExtra("jiejue", false)//问题是否解决
                                .putExtra("province_name", PermissionsBusinessProblemListActivity.province_name)
                                .putExtra("department_name", PermissionsBusinessProblemListActivity.department_name)
                                .putExtra("city_name", PermissionsBusinessProblemListActivity.city_name)
                                .putExtra("area", area)
                                .putExtra("city", city)
                                .putExtra("department", department)
                                .putExtra("user_name", user_name);
                        startActivityForResult(intent, FRAGMENTNO_CODE);
                    }
                }
            });
        }
    }

    private void TreatmentOne() {
        // Status "0" binds the parsed rows; "-24" asks for login again and keeps the old adapter,
        // and any status not handled here only dismisses the dialog.
        if ("0".equals(dataList.get(0).get("ret"))) {
            adapter = new AdapterPermissionsProblemList(dataList, mContext);
            mListView.setAdapter(adapter);
        } else if ("-100".equals(dataList.get(0).get("ret"))) {
            // dataList is emptied and rebound, so nothing from this reply is shown as a problem
            // row.
            dataList.clear();
            adapter = new AdapterPermissionsProblemList(dataList, mContext);
            mListView.setAdapter(adapter);
            TheUtils.ToastShort(mContext, "暂无数据");
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(dataList.get(0).get("ret"))) {
            // 100, like -100, empties the list and rebinds it, so rows from an earlier tab do not
            // remain.
            dataList.clear();
            adapter = new AdapterPermissionsProblemList(dataList, mContext);
            mListView.setAdapter(adapter);
            TheUtils.ToastShort(mContext, "暂无记录");
        }
        // The dialog is dismissed whatever the status was.
        if (customProgress != null) {customProgress.dismiss();}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 103 and 100 both reload the list; any other result code, such as a plain back
        // press, leaves it unchanged.
        if (requestCode == FRAGMENTNO_CODE) {
            if (resultCode == 103) {
                initData();
            } else if (resultCode == 100) {
                initData();
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Each tab case sets the selected tab to a blue background with white text and the other
        // two to a white background with blue text.
        switch (v.getId()) {
            case R.id.tv_geren:
                // Set before initData, which sends it and which the row click listener reads to
                // choose the detail screen.
                checked_type = "1";
                tv_geren.setBackgroundResource(R.drawable.shape_button_blue);
                tv_bumen.setBackgroundResource(R.drawable.shape_button_white);
                tv_xietong.setBackgroundResource(R.drawable.shape_button_white);
                tv_geren.setTextColor(getResources().getColor(R.color.white));
                tv_bumen.setTextColor(getResources().getColor(R.color.blue_2299ee));
                tv_xietong.setTextColor(getResources().getColor(R.color.blue_2299ee));
                initData();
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
            default:
                break;
        }
    }
}
