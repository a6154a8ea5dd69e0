/*
 * Shows a pull-to-refresh list of business problems fetched for the logged-in staff number,
 * filtered by one of three tabs whose choice is held in checked_type. initData posts the query
 * through xUtils and parses the reply into dataList. A non-empty list goes to TreatmentOne, which
 * reads the status in the first entry and then either binds the rows and their click handling,
 * shows an empty list with a notice, or asks for a new login. Tapping a row opens one of two
 * detail screens for a result. Certain result codes and every tab click rerun initData, so
 * dataList, adapter and customProgress are replaced on each load.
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
import com.veldalor.adapter.AdapterBusinessProblemList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.XListViewNoScrollview;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

public class FragmentProblemYesSolve extends Fragment implements View.OnClickListener {
    private Context mContext;
    private String userID;// 用户id
    private XListViewNoScrollview mListView;
    private AdapterBusinessProblemList adapter;

    private View view;

    private CustomProgressDialog customProgress;
    /**
     * Replaced by each successful load, and its first entry carries the "ret" status for the whole
     * reply. The row click handler reads this field at click time, so it uses whatever the latest
     * load stored.
     */
    private List<Map<String, String>> dataList; // 解析后的list

    /**
     * Request code used by both detail screens; onActivityResult reloads only for replies that
     * carry this code.
     */
    private int FRAGMENTYES_CODE = 152; // activity跳转CODE

    // 底部个人部门协同按钮
    private TextView tv_geren, tv_bumen, tv_xietong;
    // 当前选中的类型：1个人，2部门，3协同
    private String checked_type = "1";


    /**
     * Create through this factory: mContext is set here, and falls back to the host activity if
     * the system rebuilds the fragment with its no-argument constructor.
     */
    public static FragmentProblemYesSolve getInstance(Context mContext){
        FragmentProblemYesSolve mFrament = new FragmentProblemYesSolve();
        mFrament.mContext = mContext;
        return mFrament;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        // The view must be stored before initView runs, because initView looks up every child
        // through this field.
        view = inflater.inflate(R.layout.fragment_problem_yes_solve , container , false);
        initView();
        return view;
    }

    private void initView(){
        // userID must be read before initData, because the request is built from it.
        userID = MySettings.login_staffNum;
        // The first load is started before the list and tab views are looked up below; the
        // response callback uses mListView when the reply arrives.
        initData();
        mListView = (XListViewNoScrollview) view.findViewById(R.id.listview_problem);
        // Paging is off here: load-more is disabled and the footer is hidden, which is why
        // onLoadMore is left empty.
        mListView.setPullLoadEnable(false);
        mListView.stopLoadMore();
        mListView.mFooterView.showfooter(false);

        // 设置监听事件
        mListView.setXListViewListener(new XListViewNoScrollview.IXListViewListener() {
            public void onRefresh() {
                initData();
                // stopRefresh runs right after the request is started, not when the reply comes
                // back, so the header closes while initData's own progress dialog covers the wait.
                mListView.stopRefresh();

                // 获取当前时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                mListView.setRefreshTime(simpleDateFormat.format(new Date()));
            }

            public void onLoadMore() {
            }
        });

        tv_geren = (TextView) view.findViewById(R.id.tv_geren);
        tv_bumen = (TextView) view.findViewById(R.id.tv_bumen);
        tv_xietong = (TextView) view.findViewById(R.id.tv_xietong);
        tv_geren.setOnClickListener(this);
        tv_bumen.setOnClickListener(this);
        tv_xietong.setOnClickListener(this);

        // Only the personal tab is highlighted at start, matching checked_type's default of "1";
        // the other two keep their layout styling.
        tv_geren.setBackgroundResource(R.drawable.shape_button_blue);
        tv_geren.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * @remark ：获取接口数据
     */
    private void initData() {
        // With no network nothing happens: no dialog, no toast, and the current list stays as it
        // is.
        if (NetWork.isNetWork(mContext)) {
            // 弹出进度条，等待数据获取
            customProgress = CustomProgressDialog.show(mContext, "获取数据中...",
                    true, null);

            // The third argument is checked_type, so the selected tab goes into every request.
            x.http().post(StructuralParametersDao.getQueryInfoNew("1", userID, checked_type), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // 获取数据
                    dataList = new AnalysisJsonDao(s).getQueryInfo();
                    // An empty parse result binds an empty adapter and shows the no-data toast. A
                    // non-empty one has its status judged by TreatmentOne, which also dismisses
                    // the dialog.
                    if (dataList.size() > 0) {
                        TreatmentOne();
                    } else {
                        adapter = new AdapterBusinessProblemList(dataList, mContext);
                        mListView.setAdapter(adapter);
                        TheUtils.ToastShort(mContext, "暂无数据");
                        // 关闭进度条
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // On failure the previous rows stay on screen and only a toast is shown.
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

    /**
     * @remark ： 处理接口返回结果
     */
    private void TreatmentOne() {

        // The status code sits in the first entry's "ret" key. For example, a reply whose first
        // entry has ret "0" binds dataList as rows, while a code not matched below leaves the list
        // as it was and only closes the dialog.
        if ("0".equals(dataList.get(0).get("ret"))) { // 获取到数据

            adapter = new AdapterBusinessProblemList(dataList, mContext);
            adapter.setGoneRed(false);
            mListView.setAdapter(adapter);

            // ListView点击
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView,
                                        int position, long rowId) {

                    // 列表带有头部，位置需减一
                    String id = dataList.get(position - 1).get("problem_id");
                    // For example, tapping the first problem row gives position 1, so every field
                    // here is read from dataList.get(0).
                    String content = dataList.get(position - 1).get(
                            "problem_content");
                    String title = dataList.get(position - 1).get("problem_title");
                    String type = dataList.get(position - 1).get("priority");
                    String option = dataList.get(position - 1).get(
                            "collaboration_department");
                    // These four submitter fields are read on every click but sent only when the
                    // tab is "2" or "3".
                    String user_name_person = dataList.get(position - 1).get(
                            "user_name");
                    String area_person = dataList.get(position - 1).get("area");
                    String city_person = dataList.get(position - 1).get("city");
                    String department_person = dataList.get(position - 1).get("department");

                    // The personal tab opens BusinessProblemDetailsActivity with six extras; tabs
                    // "2" and "3" open PermissionsBusinessProblemDetailActivity with the same six
                    // plus the four submitter fields. Both set jiejue to true and use
                    // FRAGMENTYES_CODE, so their results come back to onActivityResult.
                    if (checked_type.equals("1")) {
                        // 个人界面跳转
                        startActivityForResult(
                                new Intent(mContext,
                                        BusinessProblemDetailsActivity.class).putExtra(
                                        "problem_id", id).putExtra("problem_content",
                                        content).putExtra("problem_title", title)
                                        .putExtra("priority", type).putExtra(
                                        "collaboration_department", option).putExtra(
                                        "jiejue", true), FRAGMENTYES_CODE);
                    } else {
                        // 部门、协同界面跳转
                        startActivityForResult(
                                new Intent(mContext,
                                        PermissionsBusinessProblemDetailActivity.class).putExtra("problem_id", id)
                                        .putExtra("problem_content", content).putExtra("problem_title", title)
                                        .putExtra("priority", type)
                                        .putExtra("collaboration_department", option)
                                        .putExtra("jiejue", true)
                                        .putExtra("user_name", user_name_person)
                                        .putExtra("area", area_person)
                                        .putExtra("city", city_person)
                                        .putExtra("department", department_person), FRAGMENTYES_CODE);
                    }
                }
            });
        } else if ("-100".equals(dataList.get(0).get("ret"))) {
            // 暂无数据，清空列表
            dataList.clear();
            // The list is cleared before binding so the status entry is not shown as a row; the
            // "100" branch below does the same with a different toast.
            adapter = new AdapterBusinessProblemList(dataList, mContext);
            mListView.setAdapter(adapter);
            TheUtils.ToastShort(mContext, "暂无数据");
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            // 需要重新登录
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(dataList.get(0).get("ret"))) {
            // 暂无记录，清空列表
            dataList.clear();
            adapter = new AdapterBusinessProblemList(dataList, mContext);
            mListView.setAdapter(adapter);
            TheUtils.ToastShort(mContext, "暂无记录");
        }
        // 关闭进度条
        if (customProgress != null) {
            // Dismissal sits after all branches, so every status, including unmatched ones, closes
            // the dialog.
            customProgress.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only replies to FRAGMENTYES_CODE with result 100 or 103 reload the list, keeping the
        // current tab; any other result leaves it unchanged.
        if (requestCode == FRAGMENTYES_CODE) {
            if (resultCode == 100) {
                initData();
            } else if (resultCode == 103) {
                initData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab sets checked_type, paints itself blue with white text and the other two white
        // with blue text, then reloads. Clicking the already selected tab still triggers a reload.
        switch (v.getId()) {
            case R.id.tv_geren:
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
