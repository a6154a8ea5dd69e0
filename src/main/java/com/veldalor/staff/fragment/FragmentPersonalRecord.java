/*
 * Fetches a list of records with the argument "0" and shows it in the injected ListView. Creating
 * the view calls initView, which resets dataList and starts the request in getData. Only after
 * that does xUtils inflate fragment_personal and inject listView, so results arrive to a view that
 * already exists. A non-empty parse result goes to TreatmentOne, which reads the first map's
 * "ret": "0" binds an AdapterRecordList, and "-24" forces a new login. Failures and empty results
 * show a toast instead. The progress dialog covering the request is closed in each of these cases.
 */
package com.veldalor.staff.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veldalor.staff.activity.R;
import com.veldalor.staff.adapter.AdapterRecordList;
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_personal)
public class FragmentPersonalRecord extends Fragment {

    private Context context = getActivity();
    /**
     * Filled by x.view().inject in onCreateView; it stays null until then.
     */
    @ViewInject(R.id.listview)
    private ListView listView;
    /**
     * Null whenever no request was sent; each dismiss is guarded.
     */
    private CustomProgressDialog customProgress;
    /**
     * Rebuilt from the new rows whenever a response with ret "0" arrives.
     */
    private AdapterRecordList adapterRecordList;
    /**
     * The empty list set in initView is replaced by whatever the parser returns.
     */
    private List<Map<String, String>> dataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView starts the network request, so loading begins before inflation.
        initView();
        // xUtils inflates the @ContentView layout and sets the @ViewInject fields before returning
        // the root.
        return x.view().inject(this, inflater, container);
    }

    private void initView() {
        dataList = new ArrayList<>();
        getData();
    }

    private void getData() {
        // 网络判断
        boolean netWorkState = NetWork.isNetWork(getActivity());

        //有网络链接时，联网获取数据
        if (netWorkState) {
            // Offline, the method does nothing: no dialog, no request and no message.
            customProgress = CustomProgressDialog.show(getActivity(), "数据获取中...", true, null);
            // Sends "0", the same argument that the business query fragment uses with this
            // builder.
            x.http().post(StructuralParametersDao.getBusinessRecordHyParams("0"), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dataList = new AnalysisJsonDao(result).getBusinessRecordHyJson();
                    // Empty output from the parser is treated as a failure, which protects the
                    // get(0) in TreatmentOne.
                    if (dataList.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(getActivity(), "数据获取失败");
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(getActivity(), "数据获取失败");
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

    private void TreatmentOne() {
        // Only the first row's status is checked, and it governs the whole list.
        String ret = dataList.get(0).get("ret");
        if ("0".equals(ret)) {
            adapterRecordList = new AdapterRecordList(getActivity(), dataList);
            listView.setAdapter(adapterRecordList);
        } else if ("-24".equals(ret)) {
            // For "-24" the user is sent to log in again and the rows are not shown.
            TheUtils.LoginAgain(getActivity());
        }
        // Runs whatever the status was, so the dialog is never left open after a response reaches
        // here.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
