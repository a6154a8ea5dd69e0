/*
 * Shows one page of sign history for the logged-in staff member between
 * AttendanceRecordsActivity.startTime and endTime, fetched once when the view is created. initData
 * posts the query, then TreatmentOne handles a non-empty reply by its status row and TreatmentTwo
 * handles an empty one; both close the progress dialog. The time range is read from static fields
 * at request time, so those fields must be set before this view is built.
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

import com.veldalor.activity.basic.AttendanceRecordsActivity;
import com.veldalor.activity.basic.SignDetailsActivity;
import com.veldalor.adapter.AdapterSignHistoryNew;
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
import org.xutils.x;

public class FragmentPersonalRecordSign extends Fragment {

    private View view;
    private Context mContext;
    private CustomProgressDialog customProgress;
    private XListViewNoScrollview listview_add;
    private List<Map<String, String>> dataList;
    /**
     * Page number sent with the query. Nothing here changes it, so only page 1 is fetched.
     */
    private int pageCount = 1;

    /**
     * Keeps the given context; onCreateView uses the host activity if this was not called.
     */
    public static FragmentPersonalRecordSign getInstance(Context mContext) {
        FragmentPersonalRecordSign jsfw_fragment = new FragmentPersonalRecordSign();
        jsfw_fragment.mContext = mContext;
        return jsfw_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        view = inflater.inflate(R.layout.activity_sign_history_record, container, false);

        initView();

        return view;
    }

    private void initView() {
        // Starts empty and is replaced by the parsed reply in onSuccess.
        dataList = new ArrayList<>();
        listview_add = (XListViewNoScrollview) view.findViewById(R.id.listview);
        initData();

    }

    private void initData() {
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
            // The staff number is passed twice, as the first and fourth arguments; the range comes
            // from AttendanceRecordsActivity's static times.
            x.http().post(StructuralParametersDao.getSignHistoryNew(MySettings.login_staffNum, AttendanceRecordsActivity.startTime, AttendanceRecordsActivity.endTime, MySettings.login_staffNum,
                    String.valueOf(pageCount)), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dataList = new AnalysisJsonDao(result).getSignHistoryNew();
                    // An empty parse result goes to TreatmentTwo; any rows at all go to
                    // TreatmentOne, which checks the status.
                    if (dataList.size() > 0) {
                        TreatmentOne();
                    } else {
                        TreatmentTwo();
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
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Handles an empty reply with a no-data toast and closes the dialog. The list keeps whatever
     * adapter it already had.
     */
    private void TreatmentTwo() {
        TheUtils.ToastShort(mContext, "暂无数据");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    private void TreatmentOne() {
        // Row 0 must carry a "ret" key. "0" shows the whole list, status row included, and only
        // this branch makes items clickable.
        if (dataList.get(0).get("ret").equals("0")) {
            AdapterSignHistoryNew adapterSignHistory = new AdapterSignHistoryNew(mContext, dataList);
            listview_add.setAdapter(adapterSignHistory);
            listview_add.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each tap shows the tapped position in a toast, then opens
                    // SignDetailsActivity with no extras.
                    TheUtils.ToastShort(mContext, String.valueOf(position));
                    startActivity(new Intent(mContext, SignDetailsActivity.class));
                }
            });
        } else if (dataList.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);
        } else {
            TheUtils.ToastShort(mContext, "暂无签到信息");
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
