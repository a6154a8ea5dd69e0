/*
 * Shows the department attendance history for the logged-in staff member. onCreateView inflates
 * the same layout as the city attendance fragment. When the network check passes, initView opens a
 * progress dialog and calls initData. initData posts getSignHistoryNew with the static date range
 * from AttendanceRecordsActivity and findId. The reply is parsed by getSignHistoryNew into string
 * rows: an empty list goes to TreatmentTwo for a no-data toast, and a non-empty one goes to
 * TreatmentOne, which decides from the first row's ret code. Both handlers and the error callback
 * close the dialog.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalor.activity.basic.AttendanceRecordsActivity;
import com.veldalor.adapter.AdapterSignDepartment;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.XListViewNoScrollview;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述：部门考勤记录
 */

public class FragmentDepartmentRecordSign extends Fragment {

    @Nullable
    private View view;
    private Context mContext;
    private CustomProgressDialog customProgress;

    private List<Map<String, String>> dataList;
    private String thisTime;
    private String startTime;
    private String endTime;
    private XListViewNoScrollview listview_add;
    /**
     * Sent as the fourth request argument. Nothing in this class reassigns it, so every request
     * carries "0".
     */
    private String findId = "0";

    /**
     * onCreateView replaces the stored context with getActivity() only when it is null, as after a
     * system restore that skips this factory.
     */
    public static FragmentDepartmentRecordSign getInstance(Context context) {
        FragmentDepartmentRecordSign fragmentDepartment = new FragmentDepartmentRecordSign();
        fragmentDepartment.mContext = context;
        return fragmentDepartment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        view = inflater.inflate(R.layout.activity_sign_department_record, container, false);
        initView();
        return view;
    }

    private void initView() {
        dataList = new ArrayList<Map<String, String>>();
        listview_add = (XListViewNoScrollview) view.findViewById(R.id.listview);
        thisTime = TheUtils.getThisTime();
        // When offline, the request is skipped, so no dialog opens and the list gets no adapter.
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
            initData();
        }
    }

    private void initData() {
        RequestParams params = StructuralParametersDao.getSignHistoryNew(MySettings.login_staffNum,
                AttendanceRecordsActivity.startTime, AttendanceRecordsActivity.endTime,findId,"1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AnalysisJsonDao dao = new AnalysisJsonDao(result);
                dataList = dao.getSignHistoryNew();
                if (dataList.size() <= 0) {
                    TreatmentTwo();//没数据
                } else { //有数据
                    TreatmentOne();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TheUtils.ToastShort(mContext, "数据获取失败");
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void TreatmentTwo() {
        TheUtils.ToastShort(mContext, "暂无数据");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    private void TreatmentOne() {
        //分析是否请求成功
        if (dataList.get(0).get("ret").equals("0")) {
            AdapterSignDepartment adapter = new AdapterSignDepartment(mContext, dataList);
            listview_add.setAdapter(adapter);
        } else if (dataList.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);
        }
        // Runs after either branch or neither, so an unknown code still closes the dialog.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
