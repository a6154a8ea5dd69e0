/*
 * Loads the logged-in staff member's records for MySettings.login_staffNum once, when the view is
 * created, and shows them in a plain ListView. getData posts the request and parses the reply into
 * dataList, and TreatmentOne then reads the status in the first row's "ret". There is no refresh,
 * so the list changes only when the view is built again.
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
import org.xutils.x;

public class FragmentPersonalRecord extends Fragment {

    private View view;
    private Context mContext;

    private ListView listView;
    private List<Map<String, String>> dataList;
    private AdapterRecordList adapterRecordList;

    private CustomProgressDialog customProgress;

    /**
     * Stores the given context for later use; onCreateView falls back to the host activity when
     * none was set.
     */
    public static FragmentPersonalRecord getInstance(Context mContext) {
        FragmentPersonalRecord jsfw_fragment = new FragmentPersonalRecord();
        jsfw_fragment.mContext = mContext;
        return jsfw_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }

        view = inflater.inflate(R.layout.fragment_personal, container, false);

        initView();

        return view;

    }

    private void initView() {
        dataList = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.listview);
        getData();
    }

    /**
     * Without a network nothing is requested and no message appears, so the list stays without an
     * adapter.
     */
    private void getData() {
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true,
                    null);
            // The first argument is fixed at "0"; the staff number comes from the static login
            // setting read at request time.
            x.http().post(StructuralParametersDao.getBusinessRecordOld("0", MySettings.login_staffNum), new Callback.CommonCallback<String>() {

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
                    dataList = new AnalysisJsonDao(result).getBusinessRecordHyJson();
                    // An empty parse result is reported with the same failure toast as a network
                    // error, not as "no data".
                    if (dataList.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(mContext, "数据获取失败");
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Only "0" fills the list, status row included, and "-24" sends the user to log in again. Any
     * other value leaves the list as it was, and the dialog is dismissed on every path.
     */
    private void TreatmentOne() {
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
