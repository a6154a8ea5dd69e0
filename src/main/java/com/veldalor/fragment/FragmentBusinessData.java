/*
 * Loads one employee's business records and lists them. onCreateView inflates the list and calls
 * getData, which shows a progress dialog and posts a request built from type "0" and
 * BusinessDataActivity.staffID. On success the parsed rows go to TreatmentOne, which checks the
 * first row's ret code and either sets an AdapterRecordList or asks the user to log in again. The
 * dialog is dismissed on success and on error. Nothing is requested when the network check fails.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veldalor.activity.basic.BusinessDataActivity;
import com.veldalor.adapter.AdapterRecordList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 员工记录的“业务数据”页：所选员工（BusinessDataActivity.staffID）的个人业务记录（type=0），按日、周、月和总计显示
 */
public class FragmentBusinessData extends Fragment {

    private View view;
    private Context mContext;
    private ListView listView;
    private List<Map<String, String>> dataList;
    private CustomProgressDialog customProgress;

    /**
     * The context stored here is absent when the fragment is created another way, such as by
     * system recreation, which is why onCreateView falls back to getActivity().
     */
    public static FragmentBusinessData getInstance(Context mContext) {
        FragmentBusinessData fragment = new FragmentBusinessData();
        fragment.mContext = mContext;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        view = inflater.inflate(R.layout.fragment_personal, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        getData();
        return view;
    }

    private void getData() {
        // Without a connection nothing is requested and no dialog is shown, so the list stays
        // empty.
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
            // staffID is read from the activity's static field at call time, so it must be set
            // before this fragment's view is created.
            x.http().post(StructuralParametersDao.getBusinessRecordHyParams("0", BusinessDataActivity.staffID),
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            dataList = new AnalysisJsonDao(result).getBusinessRecordHyJson();
                            // An empty parsed list counts as failure and closes the dialog here,
                            // because TreatmentOne reads the status from row 0.
                            if (dataList.size() > 0) {
                                TreatmentOne();
                            } else {
                                TheUtils.ToastShort(mContext, "数据获取失败");
                                if (customProgress != null) {
                                    customProgress.dismiss();
                                }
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

    private void TreatmentOne() {
        // Row 0 carries the server's ret code. "0" hands the whole list, row 0 included, to the
        // adapter, "-24" triggers a new login, and any other code shows nothing.
        if ("0".equals(dataList.get(0).get("ret"))) {
            listView.setAdapter(new AdapterRecordList(mContext, dataList));
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            TheUtils.LoginAgain(mContext);
        }
        // The dialog is closed after either branch, and also when ret matches neither.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
