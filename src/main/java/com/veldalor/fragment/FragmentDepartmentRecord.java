/*
 * Lists the logged-in staff member's business records at department level. onCreateView inflates
 * fragment_department, and initView resets dataList, finds the ListView and calls getData. Only
 * when the network check passes, getData opens a progress dialog and posts getBusinessRecordOld
 * with "2" and the login staff number. The callback parses the reply with getBusinessRecordHyJson.
 * An empty result and a transport error both end in the same failure toast, while a non-empty
 * result goes to TreatmentOne, which reads the first row's ret code. FragmentGroupRecord follows
 * the same path with "1" and its own layout.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veldalor.adapter.AdapterRecordList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述：部门业务记录
 */

public class FragmentDepartmentRecord extends Fragment {
    private ListView listView;
    private View view;
    private Context context;
    private CustomProgressDialog customProgress;

    private AdapterRecordList adapterRecordList;
    private List<Map<String, String>> dataList;  //申请业务数据
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        view = inflater.inflate(R.layout.fragment_department, container, false);
        initView();
        return view;
    }

    /**
     * Stores the context for use before onCreateView. If the fragment is created another way, such
     * as by the system after a restore, context is null and onCreateView takes it from
     * getActivity().
     */
    public static FragmentDepartmentRecord getInstance(Context context) {
        FragmentDepartmentRecord fragmentDeputyManage = new FragmentDepartmentRecord();
        fragmentDeputyManage.context = context;
        return fragmentDeputyManage;
    }

    private void initView() {
        dataList = new ArrayList<Map<String, String>>();
        listView = (ListView) view.findViewById(R.id.listview);
        getData();
    }

    private void getData() {
        // With no network there is no dialog and no request, so the list stays without an adapter.
        if (NetWork.isNetWork(context)) {
            customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
            RequestParams params = StructuralParametersDao.getBusinessRecordOld("2", MySettings.login_staffNum);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    AnalysisJsonDao dao = new AnalysisJsonDao(result);

                    dataList = dao.getBusinessRecordHyJson();
                    // An empty parse result is reported as a failure, with the same toast and
                    // dialog dismissal as a network error.
                    if (dataList.size() <= 0) {
                        TheUtils.ToastShort(context, "数据获取失败");
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    } else {//成功
                        TreatmentOne();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    TheUtils.ToastShort(context, "数据获取失败");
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
    }

    //处理申请业务数据
    private void TreatmentOne() {
        // Putting the constant first keeps a missing ret from matching either branch. Any ret
        // other than "0" or "-24" binds nothing and only closes the dialog below.
        if ("0".equals(dataList.get(0).get("ret"))) {
            adapterRecordList = new AdapterRecordList(context, dataList);
            listView.setAdapter(adapterRecordList);
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
