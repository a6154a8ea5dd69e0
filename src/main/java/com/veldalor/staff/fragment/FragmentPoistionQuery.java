/*
 * Shows a person's position list: the staff id is taken from BusinessQueryPersonalActivity, posted
 * as the request, and the parsed rows are displayed with AdapterQueryPersonItem. onCreateView
 * reads the id, starts the asynchronous request, and then lets xUtils inflate fragment_position
 * and inject listView before any response arrives. Unlike the record fragments, this one does not
 * check a "ret" status: any non-empty result is shown directly. An empty result shows a no-data
 * toast, and a network error shows a failure toast. A progress dialog covers the request and is
 * closed in each of these outcomes.
 */
package com.veldalor.staff.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.veldalor.staff.activity.BusinessQueryPersonalActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.adapter.AdapterQueryPersonItem;
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_position)
@SuppressLint("NewApi")
public class FragmentPoistionQuery extends Fragment {

    /**
     * Injected at the end of onCreateView; only the callback, which runs later, uses it.
     */
    @ViewInject(R.id.listview)
    private ListView listView;
    /**
     * Remains null when offline; dismiss calls check for that.
     */
    private CustomProgressDialog customProgress;
    /**
     * Static, so the last parsed list is shared by every instance and visible to other classes
     * until the next response replaces it.
     */
    public static List<Map<String, String>> dataList;
    /**
     * Starts empty and is copied from the activity's static field when the view is created.
     */
    private String staffID = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();
        initData();

        return x.view().inject(this, inflater, container);
    }

    private void initView() {
        // The id is read once per onCreateView, so a later change in the activity takes effect
        // only on the next view creation.
        staffID = BusinessQueryPersonalActivity.staffID;
    }

    private void initData() {
        getData();
    }

    private void getData() {
        // 网络判断
        boolean netWorkState = NetWork.isNetWork(getActivity());

        //有网络链接时，联网获取数据
        if (netWorkState) {
            customProgress = CustomProgressDialog.show(getActivity(), "数据获取中...", true, null);
            // The staff id is the only input to the request parameters.
            x.http().post(StructuralParametersDao.getPersonPositionListParams(staffID), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dataList = new AnalysisJsonDao(result).getPersonPositionListJson();
                    // Empty results get the no-data toast rather than the failure toast, which is
                    // kept for onError.
                    if (dataList.size() > 0) {
                        TreatmentOne();
                    } else {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Toast.makeText(getActivity(), "数据获取失败", Toast.LENGTH_SHORT).show();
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
        // Binds the rows without checking a status field, because the request is handled as
        // successful once it returns data.
        AdapterQueryPersonItem adapterQueryPersonItem = new AdapterQueryPersonItem(getActivity(), dataList);
        listView.setAdapter(adapterQueryPersonItem);
        // This dismiss ends the dialog on the success path.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
