/*
 * Lists problems for the logged-in staff number, filtered by the tab held in checked_type.
 * initData posts the query with "0", userID and checked_type. TreatmentOne then uses the "ret" of
 * the first parsed map to fill the list, empty it, ask for a new login or only show a toast. Tab
 * clicks, pull-to-refresh and a return from a detail screen with result 100 or 103 all call
 * initData again. Each reload therefore uses whatever checked_type holds at that moment. A row
 * click opens one of two detail activities, chosen by checked_type at click time.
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

/**
 * 未解决
 */

public class FragmentProblemNoSolve extends Fragment implements View.OnClickListener{

    private Context mContext;
    private View view;
    private XListViewNoScrollview mListView;
    private AdapterBusinessProblemList adapter;
    private List<Map<String,String>> dataList;
    private CustomProgressDialog customProgress;
    /**
     * This is the request code for detail screens opened from the list; onActivityResult reloads
     * only for this code.
     */
    private int FRAGMENTNO_CODE=151;

    private String userID;
    private String checked_type="1";//1 个人 2 部门 3 协同

    private TextView tv_geren,tv_bumen,tv_xietong;

    public static FragmentProblemNoSolve getInstance(Context context){
        FragmentProblemNoSolve fragment = new FragmentProblemNoSolve();
        fragment.mContext=context;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext==null){
            mContext=getActivity();
        }
        view = inflater.inflate(R.layout.fragment_problem_yes_solve, container, false);
        initView();

        return view;
    }

    private void initView() {
        // The staff number is read once when the view is built. Later changes to
        // MySettings.login_staffNum only take effect when the view is created again.
        userID= MySettings.login_staffNum;
        // The request starts before mListView is looked up. The callbacks that use the list run
        // once the response arrives.
        initData();
        mListView = (XListViewNoScrollview) view.findViewById(R.id.listview_problem);
        mListView.setPullLoadEnable(false);
        mListView.stopLoadMore();
        // The footer is hidden through a static field of XListViewNoScrollview, not through this
        // list instance.
        XListViewNoScrollview.mFooterView.showfooter(false);
        mListView.setXListViewListener(new XListViewNoScrollview.IXListViewListener() {
            @Override
            public void onRefresh() {
                // stopRefresh is called right after the request starts, not when data arrives. The
                // refresh time shown is the moment of the pull, to the minute.
                initData();
                mListView.stopRefresh();
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                mListView.setRefreshTime(format.format(new Date()));
            }

            @Override
            public void onLoadMore() {}
        });

        tv_geren = (TextView) view.findViewById(R.id.tv_geren);
        tv_bumen = (TextView) view.findViewById(R.id.tv_bumen);
        tv_xietong = (TextView) view.findViewById(R.id.tv_xietong);
        tv_geren.setOnClickListener(this);
        tv_bumen.setOnClickListener(this);
        tv_xietong.setOnClickListener(this);
        // This starting highlight matches the default checked_type "1". onClick has to keep the
        // highlight and checked_type in step.
        tv_geren.setBackgroundResource(R.drawable.shape_button_blue);
        tv_geren.setTextColor(getResources().getColor(R.color.white));
    }

    private void initData() {
        if (NetWork.isNetWork(mContext)){
            customProgress = CustomProgressDialog.show(mContext, "获取数据中...", true, null);
            x.http().post(StructuralParametersDao.getQueryInfoNew("0",userID,checked_type), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String R_json) {
                    dataList =new AnalysisJsonDao(R_json).getQueryInfo();
                    // An empty parse result still installs an empty adapter, so rows left from the
                    // previous tab or load are cleared.
                    if (dataList.size()>0){
                        TreatmentOne();
                    }else{
                        adapter = new AdapterBusinessProblemList(dataList,mContext);
                        mListView.setAdapter(adapter);
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgress!=null){
                            customProgress.dismiss();
                        }
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgress!=null){
                        customProgress.dismiss();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {}

                @Override
                public void onFinished() {}
            });
        }
    }

    private void TreatmentOne() {
        // Putting the literal first keeps a missing "ret" from throwing; it just falls through
        // every branch.
        if ("0".equals(dataList.get(0).get("ret"))){
            adapter = new AdapterBusinessProblemList(dataList,mContext);
            //设置是否隐藏小红点
            adapter.setGoneRed(true);
            mListView.setAdapter(adapter);
            // The listener is only attached when the status is "0", so rows are clickable only
            // after such a load.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // position - 1 skips the list header
                    String problem_id = dataList.get(position - 1).get("problem_id");
                    // With the header counted, tapping list position 3 reads dataList index 2.
                    String problem_content = dataList.get(position - 1).get("problem_content");
                    String problem_title = dataList.get(position - 1).get("problem_title");
                    String priority = dataList.get(position - 1).get("priority");
                    String collaboration_department = dataList.get(position - 1).get("collaboration_department");
                    String user_name_person= dataList.get(position - 1).get("user_name");
                    String area_person= dataList.get(position - 1).get("area");
                    String city_person= dataList.get(position - 1).get("city");
                    String department_person= dataList.get(position - 1).get("department");

                    // checked_type is read when the row is tapped. "1" opens
                    // BusinessProblemDetailsActivity with the problem fields. "2" and "3" open
                    // PermissionsBusinessProblemDetailActivity, which also gets the row's
                    // user_name, area, city and department.
                    if (checked_type.equals("1")){
                        startActivityForResult(new Intent(mContext,
                                BusinessProblemDetailsActivity.class)
                                .putExtra("problem_id", problem_id)
                                .putExtra("problem_content", problem_content)
                                .putExtra("problem_title", problem_title)
                                .putExtra("priority", priority)
                                .putExtra("collaboration_department", collaboration_department)
                                .putExtra("jiejue",false),FRAGMENTNO_CODE);
                    }else {
                        startActivityForResult(new Intent(mContext,
                                PermissionsBusinessProblemDetailActivity.class)
                                .putExtra("problem_id", problem_id)
                                .putExtra("problem_content", problem_content)
                                .putExtra("problem_title", problem_title)
                                .putExtra("priority", priority)
                                .putExtra("collaboration_department", collaboration_department)
                                .putExtra("jiejue",false)
                                .putExtra("user_name", user_name_person)
                                .putExtra("area", area_person)
                                .putExtra("city", city_person)
                                .putExtra("department", department_person),FRAGMENTNO_CODE);
                    }
                }
            });
        }else if ("-100".equals(dataList.get(0).get("ret"))){
            // Clearing the parsed list means the new adapter shows no rows, replacing the previous
            // load's content.
            dataList.clear();
            adapter = new AdapterBusinessProblemList(dataList,mContext);
            mListView.setAdapter(adapter);
            TheUtils.ToastShort(mContext, "暂无数据");
        }else if ("-24".equals(dataList.get(0).get("ret"))){
            // Re-login leaves the current list and adapter as they were.
            TheUtils.LoginAgain(mContext);
        }else if ("100".equals(dataList.get(0).get("ret"))){
            // "100", like "-100", swaps in an empty adapter, so rows from the previous tab or load
            // disappear.
            // Any status not listed leaves the list as it was.
            dataList.clear();
            adapter = new AdapterBusinessProblemList(dataList,mContext);
            mListView.setAdapter(adapter);
            TheUtils.ToastShort(mContext,"暂无记录");
        }
        // The dialog is closed after any status, including ones with no branch.
        if (customProgress!=null){
            customProgress.dismiss();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 100 and 103 both reload with the current tab; any other result code leaves the
        // list unchanged.
        if (requestCode==FRAGMENTNO_CODE){
            if (resultCode==100){
                initData();
            }else if (resultCode==103){
                initData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case stores the tab's type, makes that tab blue with white text and the other two
        // white with blue text, then reloads. The old rows stay visible until the reply replaces
        // them.
        switch (v.getId()){
            case R.id.tv_geren: {
                checked_type="1";
                tv_geren.setBackgroundResource(R.drawable.shape_button_blue);
                tv_bumen.setBackgroundResource(R.drawable.shape_button_white);
                tv_xietong.setBackgroundResource(R.drawable.shape_button_white);
                tv_geren.setTextColor(getResources().getColor(R.color.white));
                tv_bumen.setTextColor(getResources().getColor(R.color.blue_2299ee));
                tv_xietong.setTextColor(getResources().getColor(R.color.blue_2299ee));
                initData();
            }
                break;
            case R.id.tv_bumen: {
                // "2" selects the department list and sends
                // PermissionsBusinessProblemDetailActivity on a row click.
                checked_type="2";
                tv_geren.setBackgroundResource(R.drawable.shape_button_white);
                tv_bumen.setBackgroundResource(R.drawable.shape_button_blue);
                tv_xietong.setBackgroundResource(R.drawable.shape_button_white);
                tv_geren.setTextColor(getResources().getColor(R.color.blue_2299ee));
                tv_bumen.setTextColor(getResources().getColor(R.color.white));
                tv_xietong.setTextColor(getResources().getColor(R.color.blue_2299ee));
                initData();
            }
                break;
            case R.id.tv_xietong: {
                // "3" selects the collaboration list and, like "2", opens the permissions detail
                // screen with the person fields.
                checked_type="3";
                tv_geren.setBackgroundResource(R.drawable.shape_button_white);
                tv_bumen.setBackgroundResource(R.drawable.shape_button_white);
                tv_xietong.setBackgroundResource(R.drawable.shape_button_blue);
                tv_geren.setTextColor(getResources().getColor(R.color.blue_2299ee));
                tv_bumen.setTextColor(getResources().getColor(R.color.blue_2299ee));
                tv_xietong.setTextColor(getResources().getColor(R.color.white));
                initData();
            }
                break;
        }
    }
}
