/*
 * Lists the logged-in staff member's business records at group level. onCreateView inflates
 * fragment_group, and initView finds the ListView and calls getData. Only when the network check
 * passes, getData shows a progress dialog and posts getBusinessRecordOld with "1" and the staff
 * number. The callback parses the reply with getBusinessRecordHyJson. An empty list and a
 * transport error both show the failure toast and close the dialog, and a non-empty list goes to
 * TreatmentOne. FragmentDepartmentRecord follows the same path with "2" and fragment_department.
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
 * 类描述：集团业务记录
 */

public class FragmentGroupRecord extends Fragment {
    private ListView listView;
    private View view;
    private Context mContext;
    private CustomProgressDialog customProgress;

    private AdapterRecordList adapterRecordList;
    private List<Map<String, String>> dataList;  //申请业务数据


    /**
     * The context is stored here. When the system rebuilds the fragment, onCreateView takes the
     * context from the activity instead.
     */
    public static FragmentGroupRecord getInstance(Context context) {
        FragmentGroupRecord fragmentDeputyManage = new FragmentGroupRecord();
        fragmentDeputyManage.mContext = context;
        return fragmentDeputyManage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        view = inflater.inflate(R.layout.fragment_group, container, false);
        initView();
        return view;
    }

    private void initView() {
        // onSuccess replaces this empty list with the parse result, and the adapter receives that
        // new list rather than this one.
        dataList = new ArrayList<Map<String, String>>();
        listView = (ListView) view.findViewById(R.id.listview);
        getData();
    }

    private void getData() {
        // When offline, nothing is requested and no dialog appears, so the list stays empty.
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
            RequestParams params = StructuralParametersDao.getBusinessRecordOld("1", MySettings.login_staffNum);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    AnalysisJsonDao dao = new AnalysisJsonDao(result);

                    dataList = dao.getBusinessRecordHyJson();
                    // A reply that parses to no rows is handled like a failed request, not like an
                    // empty history.
                    if (dataList.size() <= 0) {
                        TheUtils.ToastShort(mContext, "数据获取失败");
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    } else {//成功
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
    }

    //处理申请业务数据
    private void TreatmentOne() {
        // Only the first row's ret is read, and putting the constant first means a row without ret
        // matches neither branch. With "0" the full list, row 0 included, is bound; with "-24" the
        // user must log in again; any other code binds nothing.
        if ("0".equals(dataList.get(0).get("ret"))) {
            adapterRecordList = new AdapterRecordList(mContext, dataList);
            listView.setAdapter(adapterRecordList);
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            TheUtils.LoginAgain(mContext);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
